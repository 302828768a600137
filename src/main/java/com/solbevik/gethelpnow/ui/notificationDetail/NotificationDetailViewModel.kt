/*
 * Looks up one notification by id from the shared NotificationService when it is constructed, and
 * exposes its fields as fixed values for the detail screen. If the lookup yields null, title and
 * body become empty strings, the date becomes the current time, the image stays null, and marking
 * as read does nothing. The nested factory passes the application and the id to the constructor.
 */
package com.solbevik.gethelpnow.ui.notificationDetail

import android.app.Application
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.solbevik.gethelpnow.R
import com.solbevik.gethelpnow.services.NotificationService
import java.util.Calendar

class NotificationDetailViewModel(application: Application, notificationId: String) :
        AndroidViewModel(application) {

    /**
     * The notification is read once, so later changes in the service are not reflected in the
     * values below.
     */
    private val notification = NotificationService.shared.getNotificationById(notificationId)

    val title = notification?.title ?: ""
    val body = notification?.body ?: ""
    /**
     * The fallback is the time of construction, not the time of display.
     */
    val date = notification?.date ?: Calendar.getInstance().time
    val image = notification?.image
    /**
     * The drawable is loaded only on first access.
     */
    val icon by lazy {
        ContextCompat.getDrawable(application, R.drawable.ic_notification_bell)
    }

    class NotificationDetailViewModelFactory(private val application: Application, private val notificationId: String) :
            ViewModelProvider.Factory {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // Reflection finds an (Application, String) constructor on the requested class; a
            // class without one makes getConstructor throw NoSuchMethodException.
            return modelClass.getConstructor(Application::class.java, String::class.java)
                    .newInstance(application, notificationId)
        }

    }

    fun markNotificationAsRead() {
        notification?.let {
            NotificationService.shared.markNotificationAsRead(it.id)
        }
    }
}
