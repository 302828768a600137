package com.solbevik.gethelpnow.models.config

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import com.solbevik.gethelpnow.GetHelpNowApplication
import com.solbevik.gethelpnow.R
import java.io.Serializable

// Note: You can add 'open' in front of extended classes
open class Tile (
        val name: String,
        val icon: String?,
        val iconColor: String?,
        val title: String,
        val description: String,
        val backgroundColor: String
) : Serializable {
    /**
     * Gson calls a no-argument constructor when one exists, so fields missing from the JSON keep
     * these defaults.
     */
    constructor() : this("", null, null, "", "", "")

    /**
     * Returns null for a null or unrecognised icon name. A non-null withColor tints the loaded
     * drawable in place with SRC_ATOP, which keeps its alpha; null leaves it untinted.
     */
    fun iconDrawable(withColor: Int?): Drawable? {
        val rawDrawable = when (icon) {
            "arrow-in-box" -> GetHelpNowApplication.getDrawable(R.drawable.ic_arrow_in_box)
            "iphone-image" -> GetHelpNowApplication.getDrawable(R.drawable.iphone_image)
            "heartinhand" -> GetHelpNowApplication.getDrawable(R.drawable.ic_heartinhand)
            "heart" -> GetHelpNowApplication.getDrawable(R.drawable.ic_heart)
            "house" -> GetHelpNowApplication.getDrawable(R.drawable.ic_house)
            "heartbeat" -> GetHelpNowApplication.getDrawable(R.drawable.ic_heartbeat)
            "telephone" -> GetHelpNowApplication.getDrawable(R.drawable.ic_telephone)
            "briefcase" -> GetHelpNowApplication.getDrawable(R.drawable.ic_briefcase)
            else -> null
        }
        return if (rawDrawable != null) {
            if(withColor != null) { rawDrawable.setColorFilter(withColor, PorterDuff.Mode.SRC_ATOP) }
            rawDrawable
        } else null
    }
    /**
     * Parsed on each read, so a malformed colour string throws IllegalArgumentException then, not
     * at load. A null iconColor gives null.
     */
    val iconColorInt: Int?  get() = iconColor?.let { Color.parseColor(it) }

    /**
     * Has no backing field, so neither Gson nor Java serialization writes or reads it.
     */
    val backgroundColorInt: Int? get() = Color.parseColor(backgroundColor)
}
