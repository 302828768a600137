/*
 * A card whose icon, title and description are bound to child views like CategoryCard, plus an
 * optional top-to-bottom gradient background built from two colors. Each color setter rebuilds the
 * gradient, which appears only once both colors are non-null; for example, setting only the start
 * color shows nothing, then setting the end color adds the gradient, and changing either later
 * swaps in a new one.
 */
package com.solbevik.gethelpnow.ui.home

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.solbevik.gethelpnow.R

import org.jetbrains.anko.backgroundDrawable

class DynamicCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    var icon: Drawable? = null
        set(value) {
            field = value
            findViewById<ImageView>(R.id.categoryLogo1).setImageDrawable(value)
        }

    var title: String? = null
        set(value) {
            field = value
            findViewById<TextView>(R.id.categoryTitle1).text = value
        }

    var description: String? = null
        set(value) {
            field = value
            findViewById<TextView>(R.id.categoryDescription1).text = value
        }

    var gradientStartColor: Int? = null
        set(value) {
            field = value
            updateGradient()
        }

    var gradientEndColor: Int? = null
        set(value) {
            field = value
            updateGradient()
        }

    private var gradientDrawableView: View? = null

    /**
     * Removes any earlier gradient view first, so repeated color changes never stack views.
     */
    private fun updateGradient() {
        gradientDrawableView?.apply {
            // removeView resolves to the card itself, while this is the old gradient view.
            removeView(this)
            gradientDrawableView = null
        }

        // Copying the var properties into locals lets the null checks smart-cast them to Int.
        val startColor = gradientStartColor
        val endColor = gradientEndColor
        if (startColor != null && endColor != null) {
            val drawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(startColor, endColor))

            gradientDrawableView = View(context).apply {
                backgroundDrawable = drawable
            }

            // Index 0 puts the gradient behind all other children; with no layout params given,
            // the card's default params make it fill the card.
            addView(
                gradientDrawableView,
                0
            )
        }

    }
}
