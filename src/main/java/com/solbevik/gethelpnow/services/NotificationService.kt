/*
 * Keeps the notification list in memory, loads it from alerts.json in app storage the first time
 * it is requested, and publishes every change through LiveData. All changes pass through the
 * private notifications setter, which posts the new list to observers and, once loading has run,
 * rewrites the file. Callers reach the single instance through shared. A change made before
 * getNotifications has ever run is posted but not written to disk; addNotification loads first,
 * markNotificationAsRead does not.
 */
package com.solbevik.gethelpnow.services

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.solbevik.gethelpnow.GetHelpNowApplication
import com.solbevik.gethelpnow.models.Notification
import com.google.gson.GsonBuilder

import java.io.File
import java.io.OutputStreamWriter

class NotificationService {
    var areNotificationsLoaded : Boolean = false

    private var notifications : List<Notification> = listOf()
        /**
         * Assigning an equal list does nothing, so observers get no post and the file is not
         * written; postValue lets this setter run off the main thread.
         */
        private set(value) {
            if (field != value) {
                field = value
                notificationsLiveData.postValue(value)

                // getNotifications sets this flag before it reads the file, so the loaded list is
                // itself written back.
                if (this.areNotificationsLoaded) {
                    this.writeNotifications(value)
                }
            }
        }

    private val notificationsLiveData = MutableLiveData<List<Notification>>(notifications)
    private val notificationLiveDataMap : MutableMap<String, MutableLiveData<Notification>> = mutableMapOf()

    @Synchronized
    fun getNotifications() : LiveData<List<Notification>> {
        // The flag is set before reading, so a missing or unreadable file is tried only once and
        // the list then stays empty until something is added.
        if (!this.areNotificationsLoaded) {
            this.areNotificationsLoaded = true

            val file = File(GetHelpNowApplication.context.filesDir, "alerts.json")
            // Any failure, such as no file yet or bad JSON, is swallowed and leaves the list
            // unchanged.
            try {
                val json = file.readText()
                val gson = GsonBuilder().create()
                val data = gson.fromJson(json, Array<Notification>::class.java).toList()
                this.notifications = data
            } catch (e: Exception) {}
        }

        return notificationsLiveData
    }

    fun getNotificationById(id: String) : Notification? {
        return this.notifications.find { it.id == id }
    }

    @Synchronized
    fun addNotification(notification: Notification) {
        // Loading first makes the new entry append to the stored list and lets the setter persist
        // it.
        if (!this.areNotificationsLoaded) {
            this.getNotifications()
        }
        this.notifications += listOf(notification)

    }

    @Synchronized
    fun markNotificationAsRead(id: String) {
        // Only the entry with this id that is still new is replaced by a copy with the new flag
        // false; every other entry is kept as is.
        this.notifications = this.notifications.map {
            if (it.id == id && it.isNew) {
                Notification(
                    id,
                    it.title,
                    it.body,
                    it.date,
                    false,
                    it.image
                )
            } else {
                it
            }
        }
    }

    private fun writeNotifications(notifications: List<Notification>) {
        this.saveJsonFile(notifications, "alerts.json")
    }

    private fun <T> saveJsonFile(value: T, fileName: String) {
        val gson = GsonBuilder().create()
        try {
            val jsonString = gson.toJson(value)
            saveTextFile(jsonString, fileName)
        } catch (e: Exception) {}
    }

    private fun saveTextFile(text: String, fileName: String) {
        // MODE_PRIVATE replaces any existing file, so each save holds the whole list.
        val outputStreamWriter = OutputStreamWriter(GetHelpNowApplication.context.openFileOutput(fileName, Context.MODE_PRIVATE))
        outputStreamWriter.write(text)
        outputStreamWriter.close()
    }

    companion object {
        /**
         * The instance is created on first access through the nested Holder object.
         */
        val shared: NotificationService by lazy {
            Holder.service
        }
    }

    private object Holder {
        val service = NotificationService()
    }
}
