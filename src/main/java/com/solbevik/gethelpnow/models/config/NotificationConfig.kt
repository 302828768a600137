package com.solbevik.gethelpnow.models.config

import java.io.Serializable

/**
 * The welcome notification for the user
 *
 * @param title The title of the notification
 * @param body The body of the notification
 * @param image The image to display in the notification
 */
data class NotificationConfig(
    val title: String,
    val body: String,
    val image: String?
): Serializable
