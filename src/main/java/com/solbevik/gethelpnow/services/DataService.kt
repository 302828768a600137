/*
 * Loads two JSON documents, an app config and provider data, on a background thread and keeps the
 * parsed results in the two nullable fields of one shared instance. Each document is read from the
 * network, then from the copy saved by the last load, then from a bundled asset, and is parsed by
 * Gson with custom adapters for Tile and Uri. The provider data's URL comes from the parsed
 * config, so config must load first. Once a field is set, later loads return it without reading
 * anything again.
 */
package com.solbevik.gethelpnow.services

import android.content.Context
import android.net.Uri
import com.solbevik.gethelpnow.Constants
import com.solbevik.gethelpnow.GetHelpNowApplication
import com.solbevik.gethelpnow.data.GetHelpNowData
import com.solbevik.gethelpnow.models.config.Config
import com.solbevik.gethelpnow.models.config.Tile
import com.solbevik.gethelpnow.models.config.deserializers.TileDeserializer
import com.solbevik.gethelpnow.models.config.deserializers.UriTypeAdapter
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import java.io.OutputStreamWriter
import java.io.Serializable
import java.net.URL
import org.jetbrains.anko.doAsync

class DataService {

    var configData: Config? = null
    var providerData: GetHelpNowData? = null

    companion object {
        /**
         * Every access returns the same instance, built on first use through Holder.
         */
        val shared: DataService by lazy { Holder.INSTANCE }
    }

    fun loadConfigData(complete: () -> Unit) {
        // doAsync runs the block on a background thread, so complete() is called there too, after
        // both fields are assigned; callers that touch views must move back to the UI thread
        // themselves.
        doAsync {
            configData = loadConfigData()
            // If no config could be read or parsed, providerData is set to null and the provider
            // file is not fetched.
            providerData = configData?.let { loadProviderData(it) }

            complete()
        }
    }

    private fun loadConfigData(): Config? {
        // Returning the field early makes a second call reuse the first result rather than hit the
        // network again.
        if (configData != null) return configData

        val url = Constants.shared.configFileURL
        val fileName = Constants.shared.configFileName

        // Sources are tried in order: network, then the copy saved by the last load, then the
        // bundled asset. Each reader returns null on any exception, the network's also on a reply
        // that is not a JSON object (a login portal's page, say).
        var json = getJSONFileFromWeb(url) ?: getJSONFileFromCache(fileName) ?: getJSONFileFromFile(fileName)

        var config: Config? = null
        if (json != null) {
            // Whichever source was read is written back to private storage once it parses, so
            // the next offline start reads that copy.
            val gsonBuilder = GsonBuilder()
            gsonBuilder.registerTypeAdapter(Tile::class.java, TileDeserializer())
            gsonBuilder.registerTypeAdapter(Uri::class.java, UriTypeAdapter())
            config = gsonBuilder.create().fromJson(json, Config::class.java)
            saveTextFile(json, fileName)

        }

        return config
    }

    /**
     * Takes the config as a parameter because the provider file's URL is one of its fields.
     */
    private fun loadProviderData(config: Config): GetHelpNowData? {
        // As with the config, a value from an earlier load is returned unchanged.
        if (providerData != null) return providerData

        val url = config.providerFileURL
        val fileName = Constants.shared.dataFileName

        // The same network, saved-copy, asset fallback as the config, with the data file's name
        // used for both local reads.
        var json = getJSONFileFromWeb(url) ?: getJSONFileFromCache(fileName) ?: getJSONFileFromFile(fileName)

        var data: GetHelpNowData? = null
        if (json != null) {
            val gsonBuilder = GsonBuilder()
            gsonBuilder.registerTypeAdapter(Tile::class.java, TileDeserializer())
            gsonBuilder.registerTypeAdapter(Uri::class.java, UriTypeAdapter())
            data = gsonBuilder.create().fromJson(json, GetHelpNowData::class.java)
            // The raw text is saved under the data file name only after Gson has built the object.
            saveTextFile(json, fileName)

        }

        return data
    }

    private fun saveTextFile(data: String, fileName: String) {
        // MODE_PRIVATE replaces any earlier file of this name in the app's own storage.
        val jsonFile = GetHelpNowApplication.context.openFileOutput(fileName, Context.MODE_PRIVATE)
        val writer = OutputStreamWriter(jsonFile)
        writer.apply {
            write(data)
            // close() flushes the writer, so the text reaches the file before this returns.
            close()
        }
    }

    /**
     * The function is inline so T can be reified, which lets T::class.java name the target class
     * at run time.
     */
    private inline fun <reified T : Serializable> getData(url: URL, fileName: String): T? {
        var json = getJSONFileFromWeb(url) ?: getJSONFileFromCache(fileName) ?: getJSONFileFromFile(fileName)
        var data: T? = null
        if (json != null) {
            val gsonBuilder = GsonBuilder()
            gsonBuilder.registerTypeAdapter(Tile::class.java, TileDeserializer())
            gsonBuilder.registerTypeAdapter(Uri::class.java, UriTypeAdapter())
            data = gsonBuilder.create().fromJson(json, T::class.java)
            saveTextFile(json, fileName)

        }

        return data
    }

    private fun getJSONFileFromWeb(url: URL): String? {
        return try {
            // The whole reply is read into memory; takeIf yields null when the top-level value is
            // an array or primitive, and parseString throws on malformed text, which the catch
            // below also turns into null.
            url.openStream().bufferedReader().use { it.readText() }.takeIf { JsonParser.parseString(it).isJsonObject }
        }
        catch (e: Exception) {
            null
        }
    }

    private fun getJSONFileFromCache(fileName: String): String? {
        return try {
            // openFileInput throws when no earlier load has saved this file, giving null so the
            // asset is tried next.
            GetHelpNowApplication.context.openFileInput(fileName).bufferedReader().use { it.readText() }
        }
        catch (e: Exception) {
            null
        }
    }

    private fun getJSONFileFromFile(fileName: String): String? {
        return try {
            // Reads the copy packaged in the app's assets, the last fallback; a missing asset also
            // yields null.
            GetHelpNowApplication.context.resources.assets.open(fileName).bufferedReader().use { it.readText() }
        }
        catch (e: Exception) {
            null
        }
    }

    /**
     * The JVM initializes this object once, on the first access to INSTANCE.
     */
    private object Holder { val INSTANCE = DataService() }
}
