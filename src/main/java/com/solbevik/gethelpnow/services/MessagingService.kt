/*
 * Receives Firebase Cloud Messaging messages and turns each one that has a data payload into an
 * inbox entry in NotificationService plus a system notification that opens LoadActivity. When the
 * payload has an image URL, Picasso loads it on the main thread. The notification is posted once
 * the bitmap arrives, with the image as its large icon, or without it if loading fails. Without an
 * image it is posted at once. Every notification uses id 0, so each new one replaces the one
 * before.
 */
package com.solbevik.gethelpnow.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.solbevik.gethelpnow.LoadActivity
import com.solbevik.gethelpnow.R
import com.solbevik.gethelpnow.models.Notification
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import java.util.Calendar
import java.util.UUID
import org.jetbrains.anko.runOnUiThread

class MessagingService : FirebaseMessagingService() {
    private val TAG = "MessagingService"

    companion object {
        /** Picasso holds a target only weakly, so each one waiting for its image is kept here. */
        private val loadingTargets = mutableSetOf<Target>()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Log.d(TAG, "From: ${remoteMessage.from}")

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            Log.d(TAG, "Message data payload: " + remoteMessage.data)

            // The payload must carry title and body, because the !! below throws when either key
            // is absent; image_url is optional and passes through as null.
            val title = remoteMessage.data["title"]
            val body = remoteMessage.data["body"]
            val img = remoteMessage.data["image_url"]

            sendNotification(title!!, body!!, img)
        }
    }

    /**
     * The refreshed token is only logged.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.d(TAG, "Refreshed token: $token")
    }

    private fun sendNotification(messageTitle: String, messageBody: String, messageImage: String?) {
        val intent = Intent(this, LoadActivity::class.java)
        // CLEAR_TOP removes any activities above an existing LoadActivity in the task, so tapping
        // returns to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // FLAG_ONE_SHOT lets this pending intent be sent only once.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // The channel id must match the one created below for Android O and later.
        var builder = NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id))
                .setSmallIcon(R.drawable.logo)
                .setContentTitle(messageTitle)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists keeps its existing importance, so calling
            // this for every message leaves the first settings in place.
            val channel = NotificationChannel(getString(R.string.default_notification_channel_id), "Default Channel", NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }

        // Add notification to inbox
        NotificationService.shared.addNotification(Notification(
                UUID.randomUUID().toString(),
                messageTitle,
                messageBody,
                Calendar.getInstance().time,
                true,
                messageImage
        ))

        if (messageImage != null) {
            // Picasso requires into(Target) to be called on the main thread, so the load is
            // started there.
            runOnUiThread{
                val target = object : Target {
                    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                        // Dropping the target from the set lets it be collected once its callback
                        // has run.
                        loadingTargets.remove(this)
                        // BigTextStyle lets the full body show when the notification is expanded
                        // beside the large icon.
                        builder = builder.setLargeIcon(bitmap).setStyle(NotificationCompat.BigTextStyle().bigText(messageBody))
                        notificationManager.notify(0, builder.build())
                    }

                    override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
                        loadingTargets.remove(this)
                        // On failure the same notification is posted without an image.
                        notificationManager.notify(0, builder.build())
                    }

                    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
                }
                // The target is stored before the load starts, so it is strongly held while
                // Picasso works.
                loadingTargets.add(target)
                Picasso.get().load(messageImage).into(target)
            }
        }
        else {
            notificationManager.notify(0, builder.build())
        }
    }
}
