package com.solbevik.gethelpnow

import android.location.Address
import android.location.Geocoder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.IOException
import java.util.Locale

/**
 * The device's geocoding service, which the host provides: answers every lookup, forward or
 * reverse, with the address a test sets, or fails as it does offline.
 */
@Implements(Geocoder::class)
class HostGeocoder {
    companion object {
        var answer: Address? = null
        var offline = false

        fun answer(zip: String, latitude: Double, longitude: Double) {
            answer = Address(Locale.US).apply { postalCode = zip; this.latitude = latitude; this.longitude = longitude }
        }
    }

    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> = lookUp()

    @Implementation
    fun getFromLocationName(locationName: String, maxResults: Int): List<Address> = lookUp()

    private fun lookUp(): List<Address> = if (offline) throw IOException("Service not Available") else listOfNotNull(answer)
}
