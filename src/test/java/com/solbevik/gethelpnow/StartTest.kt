package com.solbevik.gethelpnow

import android.content.Context
import android.widget.TextView
import com.solbevik.gethelpnow.services.DataService
import com.solbevik.gethelpnow.services.NotificationService
import com.solbevik.gethelpnowmain.R
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class StartTest {

    private val context: Context get() = RuntimeEnvironment.getApplication()

    private fun bundledConfig() = context.assets.open("config.json").bufferedReader().readText()

    private fun load(): String {
        TestApplication.newProcess()
        var done = false
        DataService.shared.loadConfigData { done = true }
        Host.waitFor { done }
        return DataService.shared.configData!!.title
    }

    private fun cached() = context.openFileInput("config.json").bufferedReader().readText()

    @Test
    fun launcherOpensTheHomeScreenWithTheConfigTitle() {
        val main = Host.startApp()
        assertEquals("Find help near you", main.findViewById<TextView>(R.id.welcomeTextView).text.toString())
    }

    @Test
    fun configComesFromTheServerElseTheCacheElseTheBundledAsset() {
        assertEquals("Find help near you", load())
        assertEquals(bundledConfig(), cached())

        val served = bundledConfig().replace("Find help near you", "Served title")
        val server = HttpServer.create(InetSocketAddress("localhost", 8765), 0)
        server.createContext("/config.json") { exchange ->
            val body = served.toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            assertEquals("Served title", load())
            // data.json is not served, so the providers come from the bundled asset.
            assertEquals(6, DataService.shared.providerData!!.providers.size)
        } finally {
            server.stop(0)
        }
        assertEquals(served, cached())
        assertEquals("Served title", load())
    }

    @Test
    fun welcomeNotificationArrivesOnceOnTheFirstStart() {
        Host.startApp()
        Host.startApp()
        TestApplication.newProcess()
        Host.startApp()
        val inbox = NotificationService.shared.getNotifications().value!!
        assertEquals(listOf("Welcome to Help Directory"), inbox.map { it.title })
    }
}
