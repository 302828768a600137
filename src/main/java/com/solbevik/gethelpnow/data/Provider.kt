/*
 * Describes one provider: its address, phone numbers, website, coordinates and the id arrays for
 * its types and services. The helpers build a parsed website URL, a one-line address and a vCard
 * file from these fields. equals and hashCode leave out id and compare the website through
 * getWebsiteURL, so the two stay consistent. Gson reads postalCode from the JSON key "zip".
 */
package com.solbevik.gethelpnow.data

import com.google.gson.annotations.SerializedName
import java.io.File
import java.io.FileWriter
import java.io.Serializable
import java.net.URL

data class Provider (
    val id: String,
    val name: String,
    val street: String,
    val city: String,
    val state: String,
    @SerializedName("zip") val postalCode: Int?,
    val phone: String?,
    val hotline: String?,
    val crisisTextLine: String?,
    val website: String,
    val latitude: Double?,
    val longitude: Double?,
    val providerTypes: Array<String>,
    val paymentTypes: Array<String>,
    val services: Array<ProviderService>
) : Serializable {
    /**
     * runCatching turns a website string that cannot be parsed, such as an empty one, into null
     * instead of an exception.
     */
    fun getWebsiteURL(): URL? {
        return runCatching {
            URL(website)
        }.getOrNull()
    }

    /**
     * Empty parts are dropped, and the rest are joined with ", ". For example, street "", city
     * "Oslo", state "NY" and postalCode 12345 give "Oslo, NY 12345".
     */
    fun getAddress(): String {
        return if (postalCode != null) {
            arrayOf(street, city, "$state $postalCode")
                .filter{ s -> s.isNotEmpty() }
                .joinToString()
        } else {
            arrayOf(street, city, state)
                .filter{ s -> s.isNotEmpty() }
                .joinToString()
        }
    }

    /**
     * Each call writes a new temporary .vcf file and returns it. The caller owns that file.
     */
    fun getContactCard(): File {
        val card = createTempFile("contact", ".vcf")
        val writer = FileWriter(card)
        writer.write("BEGIN:VCARD\r\n")
        writer.write("VERSION:3.0\r\n")
        writer.write("N:${name}\r\n")
        writer.write("FN:${name}\r\n")
        // phone wins over hotline. If both are null, no TEL line is written.
        if (phone != null) {
            writer.write("TEL;type=pref:${phone}\r\n")
        } else if (hotline != null) {
            writer.write("TEL;type=pref:${hotline}\r\n")
        }
        // e.g., ADR: address parts separated by ';'
        writer.write("ADR;TYPE=WORK:;;${street};${city};${state};${postalCode ?: ""};\r\n")
        // If the website does not parse, the URL line is written with an empty value.
        writer.write("URL;type=pref:${getWebsiteURL()?.toExternalForm() ?: ""}\r\n")
        writer.write("END:VCARD\r\n")
        // Closing flushes the buffered text to the file before it is returned.
        writer.close()
        return card
    }

    // Ignores the id, compares the website as a URL and arrays by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Provider

        if (name != other.name) return false
        if (street != other.street) return false
        if (city != other.city) return false
        if (state != other.state) return false
        if (postalCode != other.postalCode) return false
        if (phone != other.phone) return false
        if (hotline != other.hotline) return false
        if (crisisTextLine != other.crisisTextLine) return false
        // Two providers whose websites both fail to parse compare equal here, because both sides
        // are null.
        if (getWebsiteURL() != other.getWebsiteURL()) return false
        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false
        if (!providerTypes.contentEquals(other.providerTypes)) return false
        if (!paymentTypes.contentEquals(other.paymentTypes)) return false
        if (!services.contentEquals(other.services)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + street.hashCode()
        result = 31 * result + city.hashCode()
        result = 31 * result + state.hashCode()
        // The Int postal code is its own hash, and null counts as 0.
        result = 31 * result + (postalCode ?: 0)
        result = 31 * result + (phone?.hashCode() ?: 0)
        result = 31 * result + (hotline?.hashCode() ?: 0)
        result = 31 * result + (crisisTextLine?.hashCode() ?: 0)
        result = 31 * result + (getWebsiteURL()?.hashCode() ?: 0)
        result = 31 * result + (latitude?.hashCode() ?: 0)
        result = 31 * result + (longitude?.hashCode() ?: 0)
        result = 31 * result + providerTypes.contentHashCode()
        result = 31 * result + paymentTypes.contentHashCode()
        result = 31 * result + services.contentHashCode()
        return result
    }
}
