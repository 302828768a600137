/*
 * Robolectric tests of the notification inbox. They drive the real activity from the bell button
 * through the list and detail screens, and feed in push messages by broadcasting the intent that
 * carries incoming messages. The helpers change or read the state that the tests assert on: push
 * returns once the shared inbox has grown, tapBell clicks the bell and lets the looper run, bell
 * reads the bell's icon resource, and rows renders each adapter row to read its title and
 * boldness. In these tests, tapping the bell from home opens the list, and tapping it from the
 * list returns home.
 */
package com.solbevik.gethelpnow

import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.navigation.findNavController
import com.solbevik.gethelpnow.services.NotificationService
import com.solbevik.gethelpnowmain.R
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // for the rows' real typefaces
class NotificationTest {

    /**
     * JUnit makes a new instance for each test method, so every test begins with its own started
     * activity and nav controller.
     */
    private val main = Host.startApp()
    private val nav = main.findNavController(R.id.nav_host_fragment)

    /** A data message as Google Play services hands it to the app. */
    private fun push(vararg data: Pair<String, String>) {
        val app = RuntimeEnvironment.getApplication()
        val inbox = NotificationService.shared.getNotifications()
        // Taken before the broadcast, so the wait below ends only once this message has added an
        // entry.
        val before = inbox.value!!.size
        // Bound by the messaging-event action before the broadcast is sent, so the broadcast is
        // not sent before the binding.
        Host.bindService("com.google.firebase.MESSAGING_EVENT")
        // A fresh random message id on every call keeps each push distinct from earlier ones in
        // the same run.
        val intent = Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.packageName)
            .putExtra("from", "123456789012").putExtra("google.message_id", UUID.randomUUID().toString())
        // Each pair becomes a plain string extra, which is the form that data fields such as
        // title, body and image_url take here.
        data.forEach { intent.putExtra(it.first, it.second) }
        app.sendBroadcast(intent)
        Host.waitFor { inbox.value!!.size > before }
    }

    private fun tapBell() {
        main.findViewById<View>(R.id.notificationBell).performClick()
        Host.idle()
    }

    /**
     * Reads the drawable resource id through the Robolectric shadow, so the new and plain bell
     * icons can be told apart.
     */
    private fun bell() = shadowOf(main.findViewById<ImageView>(R.id.notificationBell).drawable).createdFromResId

    /** Each inbox row as its title, and whether it shows bold. */
    private fun rows(list: ListView) = (0 until list.adapter.count).map { i ->
        val label = list.adapter.getView(i, null, list).findViewById<TextView>(R.id.label)
        // Each row is built with no recycled view, so its typeface matches the adapter's current
        // read state.
        label.text.toString() to label.typeface.isBold
    }

    @Test
    fun inboxListsTheNotificationsAndTheirDetailsMarkThemRead() {
        // Before any tap, the welcome notification is unread, so the bell starts with its new
        // icon.
        assertEquals(R.drawable.ic_notification_bell_new, bell())
        tapBell()
        assertEquals(R.id.notificationListFragment, nav.currentDestination!!.id)
        val list = main.findViewById<ListView>(R.id.notificationListView)
        assertEquals(listOf("Welcome to Help Directory" to true), rows(list))
        // The expected date label uses the same pattern and locale as the screen, dated today
        // because the welcome notification was created during this test's start.
        val today = SimpleDateFormat("MMM d, yyyy", Locale.US).format(Date())
        assertEquals(today, list.adapter.getView(0, null, list).findViewById<TextView>(R.id.subLabel).text.toString())

        // Position 0 is the welcome entry, the only row at this point.
        list.performItemClick(null, 0, 0)
        Host.idle()
        assertEquals(R.id.notificationDetailFragment, nav.currentDestination!!.id)
        assertEquals("Welcome to Help Directory", main.findViewById<TextView>(R.id.titleTextView).text.toString())
        assertEquals(today, main.findViewById<TextView>(R.id.dateTextView).text.toString())
        assertTrue(main.findViewById<TextView>(R.id.notificationBodyTextView).text.startsWith("Thanks for installing."))
        // The welcome message has no image, so the image view is gone rather than just empty.
        assertEquals(View.GONE, main.findViewById<View>(R.id.notificationImageView).visibility)

        nav.navigateUp()
        Host.idle()
        // After its detail has been opened, the row is no longer bold, so opening the detail marks
        // the notification read.
        assertEquals(listOf("Welcome to Help Directory" to false), rows(main.findViewById(R.id.notificationListView)))
        // With nothing unread, the bell tapped from the list leads home and drops its new icon.
        tapBell()
        assertEquals(R.id.homeFragment, nav.currentDestination!!.id)
        assertEquals(R.drawable.ic_notification_bell, bell())
    }

    @Test
    fun aPushMessageReachesTheInboxAndTheSystemTray() {
        // The image is slow to come, and memory is collected while the app waits for it.
        val imageAsked = CountDownLatch(1)
        // imageAsked signals that the image fetch has started; imageSent holds back the server's
        // reply until the test has forced garbage collection.
        val imageSent = CountDownLatch(1)
        // Port 8765 on localhost matches the image_url pushed below.
        val server = HttpServer.create(InetSocketAddress("localhost", 8765), 0)
        server.createContext("/hours.png") { exchange ->
            imageAsked.countDown()
            imageSent.await()
            // A 404 with no body, so the notification must still be posted when the image cannot
            // be fetched.
            exchange.sendResponseHeaders(404, -1)
            exchange.close()
        }
        server.start()
        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        try {
            push("title" to "Clinic hours", "body" to "Open late on Friday.", "image_url" to "http://localhost:8765/hours.png")
            // Waits up to ten seconds for the request, then collects garbage three times with
            // short pauses while the fetch is still pending.
            imageAsked.await(10, TimeUnit.SECONDS)
            repeat(3) { System.gc(); Thread.sleep(50) }
            imageSent.countDown()
            Host.waitFor { notifications.allNotifications.isNotEmpty() }
        } finally {
            // Counting down again releases the handler thread if a wait above threw, so the server
            // can stop; a second count down on a latch already at zero has no effect.
            imageSent.countDown()
            server.stop(0)
        }
        // single() also checks that exactly one tray notification was posted.
        val posted = notifications.allNotifications.single()
        assertEquals("Clinic hours", posted.extras.getString(android.app.Notification.EXTRA_TITLE))
        // Tapping the tray notification starts LoadActivity.
        assertEquals(LoadActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component!!.className)

        tapBell()
        val list = main.findViewById<ListView>(R.id.notificationListView)
        // The pushed message is listed above the welcome message, and both are unread.
        assertEquals(listOf("Clinic hours" to true, "Welcome to Help Directory" to true), rows(list))
        list.performItemClick(null, 0, 0)
        Host.idle()
        assertEquals("Open late on Friday.", main.findViewById<TextView>(R.id.notificationBodyTextView).text.toString())
        // The image view shows because the message had an image_url, even though the download
        // returned 404.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.notificationImageView).visibility)
    }

    @Test
    fun theInboxAndItsReadStateSurviveARestart() {
        push("title" to "Clinic hours", "body" to "Open late on Friday.")
        val pushed = NotificationService.shared.getNotifications().value!!.first { it.title == "Clinic hours" }
        // Only the pushed message is marked read; the welcome message stays unread.
        NotificationService.shared.markNotificationAsRead(pushed.id)

        // Clears the in-memory inbox, so anything read after this must come back from storage.
        TestApplication.newProcess()
        // This call starts the reload, and idling lets it finish before the value is read.
        NotificationService.shared.getNotifications()
        Host.idle()
        val inbox = NotificationService.shared.getNotifications().value!!
        // Read back from storage, the welcome message comes first and is still new, while the
        // pushed one keeps its read flag.
        assertEquals(listOf("Welcome to Help Directory" to true, "Clinic hours" to false), inbox.map { it.title to it.isNew })
        // Bodies must come back too, not only titles and flags.
        assertFalse(inbox.any { it.body.isEmpty() })
    }
}
