package com.solbevik.gethelpnow

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.solbevik.gethelpnow.models.Notification
import com.solbevik.gethelpnow.services.DataService
import com.solbevik.gethelpnow.services.NotificationService
import java.util.Calendar
import java.util.UUID

/**
 * The launcher: loads the config and provider data, then opens the main screen.
 */
class LoadActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read before the load starts, so the stored inbox is posted before the block below runs.
        val inbox = NotificationService.shared.getNotifications()

        DataService.shared.loadConfigData {
            runOnUiThread {
                // On the first start the inbox is empty and the config's welcome message goes in.
                val welcome = DataService.shared.configData?.welcomeNotification
                if (welcome != null && inbox.value.isNullOrEmpty()) {
                    NotificationService.shared.addNotification(Notification(
                        UUID.randomUUID().toString(),
                        welcome.title,
                        welcome.body,
                        Calendar.getInstance().time,
                        true,
                        welcome.image
                    ))
                }
                startActivity(Intent(this, MainNavHostActivity::class.java))
                finish()
            }
        }
    }
}
