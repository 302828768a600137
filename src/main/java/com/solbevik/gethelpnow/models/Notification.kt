/*
 * Serializable notification with title, body, date and a new flag; only the image may be null.
 */
package com.solbevik.gethelpnow.models

import java.io.Serializable
import java.util.Date

data class Notification(
    val id: String,
    val title: String,
    val body: String,
    val date: Date,
    val isNew: Boolean,
    val image: String?
): Serializable
