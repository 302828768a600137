/*
 * Checks that DynamicCardView's setters put the icon and texts into the child views with the
 * matching ids, and that a gradient view goes in behind them only once both gradient colours are
 * set.
 */
package com.solbevik.gethelpnow

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import android.widget.TextView
import com.solbevik.gethelpnow.ui.home.DynamicCardView
import com.solbevik.gethelpnowmain.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DynamicCardViewTest {

    @Test
    fun contentGoesToItsViewsAndTheGradientGoesBehindOnceBothColoursAreSet() {
        val context = RuntimeEnvironment.getApplication()
        val card = DynamicCardView(context)
        val logo = ImageView(context).apply { id = R.id.categoryLogo1 }
        val title = TextView(context).apply { id = R.id.categoryTitle1 }
        val description = TextView(context).apply { id = R.id.categoryDescription1 }
        // The content views are added before any setter runs, so each setter finds its target
        // already in place.
        listOf(logo, title, description).forEach { card.addView(it) }

        val icon = ColorDrawable(Color.RED)
        card.icon = icon
        card.title = "Title"
        card.description = "Description"
        assertSame(icon, logo.drawable)
        assertEquals("Title", title.text.toString())
        assertEquals("Description", description.text.toString())

        // With only the start colour set, the card still holds just the three content views.
        card.gradientStartColor = Color.WHITE
        assertEquals(3, card.childCount)
        card.gradientEndColor = Color.BLUE
        assertEquals(4, card.childCount)
        // The gradient sits at index 0, so it is drawn first and stays behind the content.
        val gradient = card.getChildAt(0)
        val drawable = gradient.background as GradientDrawable
        assertEquals(GradientDrawable.Orientation.TOP_BOTTOM, drawable.orientation)
        assertTrue(drawable.colors!!.contentEquals(intArrayOf(Color.WHITE, Color.BLUE)))

        // A later colour change replaces the gradient view with a new one rather than recolouring
        // it, keeping the count at four.
        card.gradientStartColor = Color.GRAY
        assertEquals(4, card.childCount)
        assertNotSame(gradient, card.getChildAt(0))
    }
}
