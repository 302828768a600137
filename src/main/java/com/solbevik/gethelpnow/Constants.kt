/*
 * Holds app-wide values in one shared instance, built lazily through a private holder the first
 * time shared is read. Building it reads string resources through the application context, so it
 * needs that context set first.
 */
package com.solbevik.gethelpnow

import android.net.Uri
import java.net.URL

class Constants {
    companion object {
        val shared: Constants by lazy {
            Holder.INSTANCE
        }
    }

    val feedbackAddress = GetHelpNowApplication.context.getString(R.string.feedback_email)
    val mileConversion = 0.000621371
    val zipCodeLength = 5
    val configFileURL = URL(GetHelpNowApplication.context.getString(R.string.config_file_url))
    val myStrengthUri: Uri = Uri.parse("https://signup.example/signup/examplehs?pc=GetHelpNow")
    val configFileName = "config.json"
    val dataFileName = "data.json"

    private object Holder {
        val INSTANCE = Constants()
    }
}
