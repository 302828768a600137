/*
 * A card whose icon, title and description properties store each value and push it straight into a
 * child view looked up by id on every set.
 */
package com.solbevik.gethelpnow.ui.home

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.solbevik.gethelpnow.R

class CategoryCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    /**
     * The child views must already be inside the card, as from an inflated layout, before any
     * property is set, or the lookup yields null and the call on it fails.
     */
    var icon: Drawable? = null
        set(value) {
            field = value
            findViewById<ImageView>(R.id.iconImageView).setImageDrawable(value)
        }

    var title: String? = null
        set(value) {
            field = value
            // This id comes from the other R class, named here in full.
            findViewById<TextView>(com.solbevik.gethelpnowmain.R.id.titleTextView).text = value
        }

    var description: String? = null
        set(value) {
            field = value
            findViewById<TextView>(R.id.descriptionTextView).text = value
        }
}
