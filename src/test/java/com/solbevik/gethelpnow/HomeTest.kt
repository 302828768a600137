/*
 * Starts the app through its launcher in each test and checks the home screen built from the
 * config data: one section per config section, one card per tile that has something to show, the
 * bell's icon, and where each kind of card leads.
 */
package com.solbevik.gethelpnow

import android.content.Intent
import android.graphics.Color
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.navigation.findNavController
import com.solbevik.gethelpnow.ui.appAd.AppAdActivity
import com.solbevik.gethelpnow.ui.home.CategoryCard
import com.solbevik.gethelpnow.ui.home.HomeSection
import com.solbevik.gethelpnowmain.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @Test
    fun homeShowsASectionPerConfigSectionAndACardPerTileWithServices() {
        val main = Host.startApp()
        assertEquals("Home", main.findViewById<Toolbar>(R.id.toolbar).title.toString())
        // Host.views walks depth first, so sections come out in screen order and sections[0] is
        // the topmost.
        val sections = Host.views(main.findViewById(R.id.sectionLayout)).filterIsInstance<HomeSection>()
        assertEquals(listOf("Get help now", "Find services", "Featured"), sections.map { it.heading })
        // Prevention has no services in the data, so its card is left out.
        assertEquals(
            listOf("Crisis Hotline", "Riverside Counseling Center", "Mental Health First Aid", "Treatment", "Support",
                "Job Resources", "Wellness App", "Community Workshops"),
            Host.texts(main.findViewById(R.id.sectionLayout), R.id.titleTextView)
        )

        // FULL: one card a row; SPLIT: two cards a row.
        val fullRows = sections[0].findViewById<LinearLayout>(R.id.stackView)
        // Only direct CardView children count: a FULL section adds its cards straight to its
        // stack, here the three cards of Get help now.
        assertEquals(3, Host.views(fullRows).count { it.parent == fullRows && it is CardView })
        val splitRows = sections[1].findViewById<LinearLayout>(R.id.stackView)
        // A SPLIT section stacks row layouts of up to two cards, so the three cards of Find
        // services (Treatment, Support and Job Resources) give rows of two and one.
        val rows = Host.views(splitRows).filter { it.parent == splitRows && it is LinearLayout }.map { it as LinearLayout }
        assertEquals(listOf(2, 1), rows.map { row -> Host.views(row).count { it is CardView } })

        val hotline = Host.views(sections[0]).filterIsInstance<CategoryCard>().first()
        assertEquals(Color.parseColor("#E0F4F6"), hotline.cardBackgroundColor.defaultColor)
        assertNotNull(hotline.findViewById<ImageView>(R.id.iconImageView).drawable)
    }

    @Test
    fun bellShowsTheNewDrawableWhileANotificationIsNew() {
        val main = Host.startApp()
        val bell = main.findViewById<ImageView>(R.id.notificationBell)
        // startApp goes through LoadActivity, which puts the config's welcome message into an
        // empty inbox, so the bell has a notification to report; createdFromResId names the
        // drawable resource the image came from.
        assertEquals(R.drawable.ic_notification_bell_new, shadowOf(bell.drawable).createdFromResId)
    }

    @Test
    fun tilesOpenTheirTargets() {
        val main = Host.startApp()
        val nav = main.findNavController(R.id.nav_host_fragment)

        Host.tapCard(main, "Treatment")
        assertEquals(R.id.serviceListFragment, nav.currentDestination!!.id)
        assertEquals("Treatment", main.findViewById<TextView>(R.id.headerLabel).text.toString())
        // Going back home puts the next card on screen again, since tapCard searches only the
        // views of the current window.
        nav.navigateUp()
        Host.idle()

        Host.tapCard(main, "Riverside Counseling Center")
        assertEquals(R.id.providerDetailFragment, nav.currentDestination!!.id)
        assertEquals("Riverside Counseling Center", main.findViewById<TextView>(R.id.name).text.toString())
        nav.navigateUp()
        Host.idle()

        for ((title, url) in listOf(
            "Crisis Hotline" to "https://hotline.example/call",
            "Mental Health First Aid" to "https://learn.example/first-aid",
            "Community Workshops" to "https://workshops.example/events"
        )) {
            // These cards only ask the system to view a web address, so home stays shown and the
            // loop can tap the next one.
            Host.tapCard(main, title)
            val intent = Host.nextStarted()!!
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(url, intent.dataString)
        }

        Host.tapCard(main, "Wellness App")
        assertEquals(AppAdActivity::class.java.name, Host.nextStarted()!!.component!!.className)
    }
}
