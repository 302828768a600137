package com.solbevik.gethelpnow.models.config

import android.net.Uri
import com.google.gson.annotations.SerializedName

class WebLinkTile (
        name: String,
        icon: String?,
        iconColor: String?,
        title: String,
        description: String,
        backgroundColor: String,
        url: Uri
) : Tile(name, icon, iconColor, title, description, backgroundColor) {
    /**
     * Gson uses this constructor, so a tile whose JSON has no url keeps this default.
     */
    constructor() : this("", null, null, "", "", "", Uri.parse("http://tiles.example"))

    /** Kept as text, since Uri is not Serializable; Gson fills it from the JSON's "url". */
    @SerializedName("url") private val link = url.toString()
    val url: Uri get() = Uri.parse(link)
}
