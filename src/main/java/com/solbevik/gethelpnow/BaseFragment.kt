package com.solbevik.gethelpnow

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Base custom Fragment class
 *
 * This module can be used to hold shared code between fragments
 * in the application
 *
 * @property mFirebaseAnalytics - [FirebaseAnalytics?]
 */
open class BaseFragment: Fragment() {

    private var mFirebaseAnalytics: FirebaseAnalytics? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // context is null when the fragment is detached; analytics then stays null and logEvent
        // silently does nothing.
        context?.let { mFirebaseAnalytics = FirebaseAnalytics.getInstance(it) }
    }

    fun logEvent(event: String, parameters: Bundle? = null) {
        // Each run of non-alphanumeric characters becomes one "_", e.g. "Call Now!" logs as
        // "Call_Now_".
        val eventName = replaceNonAlphaNumeric(event, "_")
        mFirebaseAnalytics?.logEvent(eventName, parameters)
    }

    fun replaceNonAlphaNumeric(string: String, with: String = ""): String {
        return string.replace(Regex("[^a-zA-Z0-9]+"), with)
    }
}
