/*
 * Drives the started main screen through the navigation drawer, the toolbar's Up button, the ad
 * screen reached from a home card and the analytics events those steps record. JUnit builds a new
 * instance per test, so the field initializers give each test its own app start and nav
 * controller.
 */
package com.solbevik.gethelpnow

import android.content.Intent
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.navigation.findNavController
import com.google.android.gms.measurement.api.AppMeasurementSdk
import com.google.android.material.navigation.NavigationView
import com.solbevik.gethelpnow.ui.appAd.AppAdActivity
import com.solbevik.gethelpnowmain.R
import org.jetbrains.anko.bundleOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DrawerAndAdTest {

    private val main = Host.startApp()
    private val nav = main.findNavController(R.id.nav_host_fragment)

    /**
     * Runs the menu item as a tap would and lets the looper settle, then returns the intent the
     * app asked the system to start, or null when none was started.
     */
    private fun drawerItem(id: Int): Intent? {
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(id, 0)
        Host.idle()
        return Host.nextStarted()
    }

    @Test
    fun drawerSendsFeedbackSharesTheAppAndTogglesAbout() {
        val feedback = drawerItem(R.id.menuFeedback)!!
        assertEquals(Intent.ACTION_SENDTO, feedback.action)
        assertEquals("mailto:feedback@helpdirectory.example", feedback.dataString)

        val share = drawerItem(R.id.menuShare)!!
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val send = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(main.getString(R.string.google_play_app_url), send.getStringExtra(Intent.EXTRA_TEXT))

        // About toggles: the first tap opens the About screen and hides the bell, and the second
        // returns home and shows the bell again.
        drawerItem(R.id.menuAbout)
        assertEquals(R.id.aboutFragment, nav.currentDestination!!.id)
        assertEquals(View.GONE, main.findViewById<View>(R.id.notificationBell).visibility)
        drawerItem(R.id.menuAbout)
        assertEquals(R.id.homeFragment, nav.currentDestination!!.id)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.notificationBell).visibility)
    }

    @Test
    fun toolbarUpGoesBack() {
        Host.tapCard(main, "Support")
        assertEquals(R.id.serviceListFragment, nav.currentDestination!!.id)
        val toolbar = main.findViewById<Toolbar>(R.id.toolbar)
        // Toolbar gives no direct handle on its Up button, so it is found as the image button
        // whose description matches the toolbar's navigation description.
        Host.views(toolbar).first { it is ImageButton && it.contentDescription == toolbar.navigationContentDescription }.performClick()
        Host.idle()
        assertEquals(R.id.homeFragment, nav.currentDestination!!.id)
    }

    @Test
    fun adScreenOpensTheSignUpPageAndGoesUp() {
        Host.tapCard(main, "Wellness App")
        // The card tap only records the start request, so Host.launch builds the ad activity from
        // that intent.
        val ad = Host.launch(Host.nextStarted()!!) as AppAdActivity
        ad.findViewById<View>(R.id.ctaButton).performClick()
        assertEquals(Constants.shared.myStrengthUri, Host.nextStarted()!!.data)

        // Up is handled, towards the parent activity the manifest names.
        assertTrue(shadowOf(ad).clickMenuItem(android.R.id.home))
        assertEquals(MainNavHostActivity::class.java.name, ad.supportParentActivityIntent!!.component!!.className)
    }

    @Test
    fun screensAndTapsAreRecordedUnderOneNameRule() {
        val events = mutableListOf<Pair<String, String?>>()
        // Each measurement event is kept as its name and item_name; the list is read from
        // waitFor's loop while events may arrive on another thread, so every access is
        // synchronized.
        AppMeasurementSdk.getInstance(main).registerOnMeasurementEventListener { _, name, params, _ ->
            synchronized(events) { events += name to params.getString("item_name") }
        }
        fun recorded(event: Pair<String, String?>) = synchronized(events) { event in events }

        // The provider's display name is expected as the item_name with spaces turned into
        // underscores, so Riverside Counseling Center is recorded as Riverside_Counseling_Center.
        main.findNavController(R.id.nav_host_fragment).navigate(R.id.actionShowProviderDetail, bundleOf("providerId" to "riverside-counseling"))
        Host.waitFor { recorded("Provider_Details_Viewed" to "Riverside_Counseling_Center") }
        drawerItem(R.id.menuFeedback)
        Host.waitFor { recorded("Feedback_Sent" to null) }
    }
}
