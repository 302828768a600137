package com.solbevik.gethelpnow.models.config

import android.net.Uri

class WebLinkTile (
        name: String,
        icon: String?,
        iconColor: String?,
        title: String,
        description: String,
        backgroundColor: String,
        val url: Uri
) : Tile(name, icon, iconColor, title, description, backgroundColor) {
    /**
     * Gson uses this constructor, so a tile whose JSON has no url keeps this default.
     */
    constructor() : this("", null, null, "", "", "", Uri.parse("http://tiles.example"))
}
