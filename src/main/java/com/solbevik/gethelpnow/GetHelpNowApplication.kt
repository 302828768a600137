/*
 * Keeps the application context in a companion property so code without its own context can reach
 * resources, and at startup asks Firebase for the instance ID, only logging when one arrives.
 */
package com.solbevik.gethelpnow

import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.core.content.ContextCompat
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.iid.FirebaseInstanceId

open class GetHelpNowApplication: Application() {
    companion object {
        lateinit var context: Context
            private set

        fun getDrawable(id: Int): Drawable? {
            return ContextCompat.getDrawable(context,id)
        }
    }

    override fun onCreate() {
        super.onCreate()

        FirebaseInstanceId.getInstance().instanceId
            .addOnCompleteListener(OnCompleteListener { task ->
                if (!task.isSuccessful) {
                    return@OnCompleteListener
                }

                Log.d("TEMP", "Instance ID token received")
            })

        // Assigned after the listener is registered but still within onCreate; anything reading
        // context earlier, such as Constants.shared or getDrawable, would throw because the
        // lateinit property is unset.
        context = this
    }
}
