package com.solbevik.gethelpnow

import android.app.Activity
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solbevik.gethelpnowmain.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * What a device does around the app and Robolectric does not: starts the activities the app asks
 * for, lets the app's background loads finish, and taps what a person would.
 */
object Host {

    /**
     * Runs the main looper until done() holds, the clock going on as it does on a device; the
     * app's loads run on background threads.
     */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5))
            Thread.sleep(5)
        }
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Starts the app from its launcher and returns the activity it opens. */
    fun startApp(): MainNavHostActivity {
        val load = Robolectric.buildActivity(LoadActivity::class.java).setup().get()
        waitFor { load.isFinishing }
        return launch(shadowOf(load).nextStartedActivity) as MainNavHostActivity
    }

    /** Starts the activity an intent names, as the system would. */
    fun launch(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        idle()
        return activity
    }

    /**
     * Lets bindService reach the service the manifest declares for this action, built as the
     * system builds it.
     */
    fun bindService(action: String) {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(action).setPackage(app.packageName)
        val info = app.packageManager.resolveService(intent, 0)!!.serviceInfo
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.buildService(Class.forName(info.name) as Class<Service>, intent).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(info.packageName, info.name), service.onBind(intent))
    }

    /** The user's answer to the permission dialog the activity asked for last. */
    fun answerPermissionRequest(activity: Activity, granted: Boolean) {
        val request = shadowOf(activity).lastRequestedPermission
        if (granted) shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        val data = Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(request.requestedPermissions.size) { result })
        Activity::class.java.getDeclaredMethod("dispatchRequestPermissionsResult", Int::class.java, Intent::class.java)
            .apply { isAccessible = true }.invoke(activity, request.requestCode, data)
        idle()
    }

    /** The next activity the app asked the system to start. */
    fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** The shown views under root, depth first. */
    fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else listOf()

    fun texts(root: View, id: Int): List<String> =
        views(root).filter { it.id == id && it.isShown }.map { (it as TextView).text.toString() }

    /** Taps the home screen card with this title. */
    fun tapCard(activity: Activity, title: String) {
        val titleView = views(activity.window.decorView).first { it.id == R.id.titleTextView && (it as TextView).text == title }
        var card = titleView.parent as View
        while (card.findViewById<View>(R.id.button) == null) card = card.parent as View
        card.findViewById<View>(R.id.button).performClick()
        idle()
    }
}
