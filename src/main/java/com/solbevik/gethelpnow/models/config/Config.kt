package com.solbevik.gethelpnow.models.config

import java.io.Serializable
import java.net.URL

/**
 * This is the main configuration object from the JSON
 *
 * @param sponsorURL The URL for the sponsor front end
 * @param title The title to display in the header of the app.
 * @param welcomeNotification The initial message that comes in for the user
 * @param providerFileURL The URL for a JSON file to load the providers from
 */
data class Config(
    val sponsorURL: URL?,
    val appStoreURL: URL?,
    val title: String,
    val sections: List<Section>,
    val welcomeNotification: NotificationConfig,
    val providerFileURL: URL
): Serializable {
    /**
     * Returns the first ServiceFilterTile, in section order and then tile order, whose typeFilter
     * exactly equals type; null when none matches.
     */
    fun getConfigForServiceType(type: String): ServiceFilterTile? {

        // Other tile kinds are dropped, so only filter tiles are searched.
        val filterSections = this.sections.map {
            it.tiles
        }.flatten().filterIsInstance<ServiceFilterTile>()

        return filterSections.find {
            it.typeFilter == type
        }
    }
}
