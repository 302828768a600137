/*
 * Robolectric tests of app start: the home title, the order in which config sources are chosen,
 * Java serialization of the config, and the one-time welcome notification. load resets the
 * in-memory singletons as a new process would, asks DataService to load the config and waits for
 * its callback, so each call goes through the full choice of source again. serving runs a local
 * server on port 8765 that answers /config.json for the length of a block, and cached reads the
 * copy the app keeps in its files directory.
 */
package com.solbevik.gethelpnow

import android.content.Context
import android.widget.TextView
import com.solbevik.gethelpnow.models.config.Config
import com.solbevik.gethelpnow.models.config.HotlineWebLinkTile
import com.solbevik.gethelpnow.models.config.SponsoredTile
import com.solbevik.gethelpnow.models.config.WebLinkTile
import com.solbevik.gethelpnow.services.DataService
import com.solbevik.gethelpnow.services.NotificationService
import com.solbevik.gethelpnowmain.R
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class StartTest {

    /**
     * A getter, so each use fetches the current application.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    private fun bundledConfig() = context.assets.open("config.json").bufferedReader().readText()

    private fun load(): String {
        // Clearing the in-memory config first makes this load fetch it again instead of reusing an
        // earlier result.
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
        // With no server running, the bundled asset is used and written to the cache unchanged.
        assertEquals("Find help near you", load())
        assertEquals(bundledConfig(), cached())

        val served = bundledConfig().replace("Find help near you", "Served title")
        serving(served) {
            assertEquals("Served title", load())
            // data.json is not served, so the providers come from the bundled asset.
            assertEquals(6, DataService.shared.providerData!!.providers.size)
        }
        assertEquals(served, cached())
        // After the server stops, the cached served config is used ahead of the bundled one.
        assertEquals("Served title", load())

        // A login portal's page in its place is neither used nor cached.
        serving("<html>Sign in to the network</html>") { assertEquals("Served title", load()) }
        // The cache still holds the last valid served config.
        assertEquals(served, cached())
    }

    private fun serving(config: String, block: () -> Unit) {
        val server = HttpServer.create(InetSocketAddress("localhost", 8765), 0)
        server.createContext("/config.json") { exchange ->
            val body = config.toByteArray()
            // The length is counted in bytes, not characters, so text that is not ASCII is still
            // sent whole.
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        // Stopping in finally frees port 8765 even when an assertion in the block fails, so a
        // later server can bind it.
        try { block() } finally { server.stop(0) }
    }

    @Test
    fun theConfigKeepsItsTilesColoursAndLinksThroughJavaSerialization() {
        load()
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(DataService.shared.configData) } }
        val copy = ObjectInputStream(ByteArrayInputStream(bytes.toByteArray())).readObject() as Config
        // Flattens every tile of every section into its title, colour ints and the url of
        // whichever subtype it is, with null for the others, so the original and the copy are
        // compared field by field.
        fun look(config: Config) = config.sections.flatMap { it.tiles }.map {
            listOf(it.title, it.backgroundColorInt, it.iconColorInt, (it as? WebLinkTile)?.url, (it as? HotlineWebLinkTile)?.url, (it as? SponsoredTile)?.url)
        }
        assertEquals(look(DataService.shared.configData!!), look(copy))
    }

    @Test
    fun welcomeNotificationArrivesOnceOnTheFirstStart() {
        // Two starts in one process and a third after a simulated restart must still leave exactly
        // one welcome message.
        Host.startApp()
        Host.startApp()
        TestApplication.newProcess()
        Host.startApp()
        val inbox = NotificationService.shared.getNotifications().value!!
        assertEquals(listOf("Welcome to Help Directory"), inbox.map { it.title })
    }
}
