package com.solbevik.gethelpnow.models.config

import android.net.Uri
import com.google.gson.annotations.SerializedName

class HotlineWebLinkTile(name: String, icon: String?, iconColor: String?, title: String, description: String, backgroundColor: String, url: Uri): Tile(name, icon, iconColor, title, description, backgroundColor) {
    /**
     * Defaults for the no-argument constructor: empty text, no icon or icon colour, and a parsed
     * default url.
     */
    constructor(): this("", null, null, "", "", "", Uri.parse("http://hotline.example"))

    /** Kept as text, since Uri is not Serializable; Gson fills it from the JSON's "url". */
    @SerializedName("url") private val link = url.toString()
    val url: Uri get() = Uri.parse(link)
}
