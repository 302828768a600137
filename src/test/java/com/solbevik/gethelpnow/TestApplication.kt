package com.solbevik.gethelpnow

import android.Manifest
import android.content.ContentProvider
import android.content.pm.PackageManager
import androidx.lifecycle.MutableLiveData
import com.google.firebase.FirebaseApp
import com.solbevik.gethelpnow.models.Notification
import com.solbevik.gethelpnow.services.DataService
import com.solbevik.gethelpnow.services.NotificationService
import com.squareup.picasso.Picasso
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.file.Files

/**
 * The host's part of the start that Robolectric leaves out: Android grants the install-time
 * permissions and runs the manifest's content providers before Application.onCreate. Robolectric
 * keeps one process for all tests, so the process-wide singletons start afresh here too.
 */
class TestApplication : GetHelpNowApplication() {

    override fun onCreate() {
        val info = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS or PackageManager.GET_PROVIDERS)
        // Location is a runtime permission, which the user grants or refuses.
        shadowOf(this).grantPermissions(*info.requestedPermissions.filter { it != Manifest.permission.ACCESS_FINE_LOCATION }.toTypedArray())

        FirebaseApp.clearInstancesForTest()
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        newProcess()

        // On a device java.io.tmpdir is the app's cache directory, which the FileProvider shares;
        // the JVM fixed its own at start, so the cache directory becomes a link to it.
        val cache = cacheDir
        cache.delete()
        Files.createSymbolicLink(cache.toPath(), File(System.getProperty("java.io.tmpdir")).toPath())

        info.providers?.forEach {
            (Class.forName(it.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(this, it)
        }
        super.onCreate()
    }

    companion object {
        /** Forgets what the app's singletons hold in memory, as a new process would. */
        fun newProcess() {
            DataService.shared.configData = null
            DataService.shared.providerData = null
            NotificationService.shared.areNotificationsLoaded = false
            field("notifications").set(NotificationService.shared, listOf<Notification>())
            field("notificationsLiveData").set(NotificationService.shared, MutableLiveData<List<Notification>>(listOf()))
        }

        private fun field(name: String) = NotificationService::class.java.getDeclaredField(name).apply { isAccessible = true }
    }
}
