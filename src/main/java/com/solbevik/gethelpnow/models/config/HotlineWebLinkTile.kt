package com.solbevik.gethelpnow.models.config

import android.net.Uri

class HotlineWebLinkTile(name: String, icon: String?, iconColor: String?, title: String, description: String, backgroundColor: String, val url: Uri): Tile(name, icon, iconColor, title, description, backgroundColor) {
    /**
     * Defaults for the no-argument constructor: empty text, no icon or icon colour, and a parsed
     * default url.
     */
    constructor(): this("", null, null, "", "", "", Uri.parse("http://hotline.example"))
}
