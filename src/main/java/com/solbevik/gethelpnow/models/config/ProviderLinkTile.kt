/*
 * Tile that adds a provider id to the common Tile fields.
 */
package com.solbevik.gethelpnow.models.config

class ProviderLinkTile(name: String, icon: String?, iconColor: String?, title: String, description: String, backgroundColor: String, val providerId: String): Tile(name, icon, iconColor, title, description, backgroundColor) {
    /**
     * The no-argument constructor, with empty or null defaults, lets Gson create the object before
     * filling its fields from JSON.
     */
    constructor(): this("", null, null, "", "", "", "")
}
