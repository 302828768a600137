/*
 * Converts android Uri values to and from JSON strings for Gson. Writing emits the Uri's text, or
 * JSON null for a null Uri. Reading accepts a string or a null token and yields null for any other
 * token.
 */
package com.solbevik.gethelpnow.models.config.deserializers

import android.net.Uri
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class UriTypeAdapter : TypeAdapter<Uri>() {
    @Throws(IOException::class)
    override fun write(out: JsonWriter?, value: Uri?) {
        out?.value(value?.toString())
    }

    @Throws(IOException::class)
    override fun read(`in`: JsonReader?): Uri? {
        if (`in` == null) return null
        return when (`in`.peek()) {
            JsonToken.STRING -> {
                val string = `in`.nextString()
                // A parse failure gives null instead of an exception.
                try { Uri.parse(string) } catch (ex: Exception) { null }
            }
            JsonToken.NULL -> {
                `in`.nextNull()
                null
            }
            else ->  null
        }
    }
}
