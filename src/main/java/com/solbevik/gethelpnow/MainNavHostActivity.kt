/*
 * Hosts the main navigation graph. onCreate creates a low-importance notification channel on API
 * 26 and later, inflates the layout, and then ties the toolbar, drawer and navigation view to one
 * NavController. The About and notification-list handlers act as toggles: opening the screen
 * already shown goes back instead. The activity also listens for destination changes, so the
 * notification bell shows only on the home fragment. Analytics events go through a local logger
 * that rewrites non-alphanumeric runs in event names.
 */
package com.solbevik.gethelpnow

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.solbevik.gethelpnow.ui.appAd.AppAdActivity
import com.solbevik.gethelpnow.ui.home.HomeFragment
import com.google.android.material.navigation.NavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.android.synthetic.main.activity_main.*

class MainNavHostActivity : AppCompatActivity(), NavController.OnDestinationChangedListener {
    // Assigned in setUpToolbar; reading it before onCreate reaches that call would throw, since it
    // is lateinit.
    private lateinit var appBarConfiguration: AppBarConfiguration
    private var mFirebaseAnalytics: FirebaseAnalytics? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Create notification channel
        // Must be done at runtime prior to posting any notification on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = getString(R.string.default_notification_channel_id)
            val channelName = getString(R.string.default_notification_channel_name)
            val notificationManager = getSystemService(NotificationManager::class.java)
            // The channel is created again on every onCreate, but reusing the same id keeps a
            // single channel rather than adding duplicates.
            notificationManager?.createNotificationChannel(
                NotificationChannel(
                    channelId,
                    channelName,
                    NotificationManager.IMPORTANCE_LOW
                )
            )
        }

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // Must come before the toolbar and drawer_layout synthetic views are used below, or they
        // resolve to null.
        setContentView(R.layout.activity_main)

        toolbar.findViewById<ImageView>(R.id.notificationBell).setOnClickListener {
            showNotificationList()
        }

        setUpToolbar(toolbar)

    }

    private fun setUpToolbar(toolbar: Toolbar?) {
        val navController = findNavController(R.id.nav_host_fragment)
        // Registered before setup, so bell visibility is set as soon as a current destination
        // exists, not only on the first later change.
        navController.addOnDestinationChangedListener(this)

        // The openable layout makes top-level destinations show the drawer icon. The fallback
        // returns false, so navigating up with nothing left to pop reports that nothing happened.
        appBarConfiguration = AppBarConfiguration.Builder(navController.graph)
            .setOpenableLayout(drawer_layout)
            .setFallbackOnNavigateUpListener { false }
            .build()
        findViewById<NavigationView>(R.id.nav_view).setupWithNavController(navController)
        toolbar?.setupWithNavController(navController, appBarConfiguration)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return findNavController(R.id.nav_host_fragment).navigateUp()
    }

    fun sendFeedback(item: MenuItem) {
        // ACTION_SENDTO with a mailto: URI limits the choice to email apps, addressed to the
        // configured feedback address.
        val intent = Intent(Intent.ACTION_SENDTO).setData(Uri.parse("mailto:".plus(Constants.shared.feedbackAddress)))
        // Logged before the intent starts, so the event is recorded even if no email app takes it.
        logEvent("Feedback_Sent")
        startActivity(intent)
        closeDrawer()
    }

    fun shareApp(item: MenuItem) {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.google_play_app_name))
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.google_play_app_url))
        sendIntent.type = "text/plain"
        // createChooser shows the picker on every share rather than reusing a default app.
        startActivity(Intent.createChooser(sendIntent, "Share " + getString(R.string.google_play_app_name)))
        closeDrawer()
    }

    fun openMyStrengthAd(view: View) {
        startActivity(Intent(this@MainNavHostActivity, AppAdActivity::class.java))
    }

    fun showAbout(item: MenuItem) {
        showAbout()
    }

    private fun showAbout() {
        val navController = findNavController(R.id.nav_host_fragment)
        // Toggle: from the About screen this goes back; from anywhere else it navigates to About
        // through the graph action.
        if (navController.currentDestination?.id == R.id.aboutFragment) {
            navController.navigateUp()
        } else {
            navController.navigate(R.id.actionShowAbout)
        }
        closeDrawer()
    }

    private fun showNotificationList() {
        val navController = findNavController(R.id.nav_host_fragment)
        // Same toggle as showAbout, for the notification list reached from the toolbar bell.
        if (navController.currentDestination?.id == R.id.notificationListFragment) {
            navController.navigateUp()
        } else {
            navController.navigate(R.id.actionShowNotifications)
        }
        closeDrawer()
    }

    private fun closeDrawer() {
        drawer_layout.closeDrawer(GravityCompat.START)
    }

    private fun logEvent(event: String, parameters: Bundle? = null) {
        // Unlike BaseFragment, the pattern comes from a string resource, so the event names sent
        // depend on that resource's value.
        val eventName = replaceNonAlphaNumeric(event, "_")
        mFirebaseAnalytics?.logEvent(eventName, parameters)
    }

    private fun replaceNonAlphaNumeric(string: String, with: String = ""): String {
        // The regex is compiled again from the resource on every call.
        val regex = getString(R.string.regex_non_alpha_numeric).toRegex()
        return string.replace(regex, with)
    }

    fun onCrisisBannerClick(view: View) {
        val intent = Intent(Intent.ACTION_DIAL)
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call, so no call permission is needed.
        intent.data = Uri.parse("tel:18005550100")
        startActivity(intent)
    }

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {

        // The notification bell is only shown on the home screen
        if ((destination as? FragmentNavigator.Destination)?.className == HomeFragment::class.java.name) {
            toolbar?.findViewById<ImageView>(R.id.notificationBell)?.visibility = View.VISIBLE
        } else {
            toolbar?.findViewById<ImageView>(R.id.notificationBell)?.visibility = View.GONE
        }
    }
}
