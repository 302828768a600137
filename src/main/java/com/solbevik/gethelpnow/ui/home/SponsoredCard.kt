/*
 * Sponsored tile card whose four properties each keep the value and push it into a child view: the
 * image into `iconImageView`, and title, description and callout into their text views. Children
 * are looked up on every set, so the setters must run after inflation, as `HomeSection` does.
 */
package com.solbevik.gethelpnow.ui.home

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.solbevik.gethelpnow.R

class SponsoredCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    var image: Drawable? = null
        set(value) {
            field = value
            findViewById<ImageView>(R.id.iconImageView).setImageDrawable(value)
        }

    var title: String? = null
        set(value) {
            field = value
            findViewById<TextView>(com.solbevik.gethelpnowmain.R.id.titleTextView).text = value
        }

    var description: String? = null
        set(value) {
            field = value
            findViewById<TextView>(R.id.descriptionTextView).text = value
        }

    var callout: String? = null
        set(value) {
            field = value
            findViewById<TextView>(R.id.calloutTextView).text = value
        }
}
