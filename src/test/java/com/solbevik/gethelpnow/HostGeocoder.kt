package com.solbevik.gethelpnow

import android.location.Address
import android.location.Geocoder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Locale

/**
 * The device's geocoding service, which the host provides: answers every lookup, forward or
 * reverse, with the address a test sets.
 */
@Implements(Geocoder::class)
class HostGeocoder {
    companion object {
        var answer: Address? = null

        fun answer(zip: String, latitude: Double, longitude: Double) {
            answer = Address(Locale.US).apply { postalCode = zip; this.latitude = latitude; this.longitude = longitude }
        }
    }

    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> = listOfNotNull(answer)

    @Implementation
    fun getFromLocationName(locationName: String, maxResults: Int): List<Address> = listOfNotNull(answer)
}
