package com.solbevik.gethelpnow.models.config

import android.net.Uri
import com.google.gson.annotations.SerializedName

/**
 *
 *
 * @param name The name of the tile
 * @param backgroundColor The background color to use for the tile.
 * @param callout The text above the title
 * @param title The title of the tile
 * @param description The text under the title, describing the tile
 * @param action What action the tap action of the tile should link to
 * @param url What URL the action should perform if 'external'
 */
class SponsoredTile(name: String, icon: String?, iconColor: String?, title: String, description: String, backgroundColor: String, val callout: String, val action: SponsoredAction, url: Uri?): Tile(name, icon, iconColor, title, description, backgroundColor) {
    /**
     * Defaults for the no-argument constructor: empty text, no icon, action MY_STRENGTH_AD and no
     * url, so readers must handle a null url.
     */
    constructor(): this("", null, null, "", "", "", "", SponsoredAction.MY_STRENGTH_AD, null)

    /** Kept as text, since Uri is not Serializable; Gson fills it from the JSON's "url". */
    @SerializedName("url") private val link = url?.toString()
    val url: Uri? get() = link?.let { Uri.parse(it) }
}
