package com.solbevik.gethelpnow

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * What a device does around the app and Robolectric does not: starts the activities the app asks
 * for, and lets the app's background loads finish.
 */
object Host {

    /** Runs the main looper until done() holds; the app's loads run on background threads. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Starts the app from its launcher and returns the activity it opens. */
    fun startApp(): MainNavHostActivity {
        val load = Robolectric.buildActivity(LoadActivity::class.java).setup().get()
        waitFor { load.isFinishing }
        return launch(shadowOf(load).nextStartedActivity) as MainNavHostActivity
    }

    /** Starts the activity an intent names, as the system would. */
    fun launch(intent: Intent): Activity {
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** The next activity the app asked the system to start. */
    fun nextStarted(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
}
