/*
 * Gives the notification list screen the shared inbox from NotificationService as LiveData sorted
 * latest date first; a nested factory builds any view model class whose constructor takes an
 * Application.
 */
package com.solbevik.gethelpnow.ui.notificationList

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.solbevik.gethelpnow.models.Notification
import com.solbevik.gethelpnow.services.NotificationService

class NotificationListViewModel(application: Application) : AndroidViewModel(application) {

    class NotificationListViewModelFactory(private val application: Application) :
            ViewModelProvider.Factory {
        /**
         * Looks up a public constructor with exactly one Application parameter by reflection; a
         * class without one makes getConstructor throw NoSuchMethodException when the view model
         * is created.
         */
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // This needs an (Application) constructor.
            return modelClass.getConstructor(Application::class.java).newInstance(application)
        }
    }

    /**
     * The inbox, newest first.
     */
    val dataSet: LiveData<List<Notification>> =
            Transformations.map(NotificationService.shared.getNotifications()) { notifications ->
                notifications.sortedByDescending { it.date }
            }
}
