package com.solbevik.gethelpnow.models.config

/**
 *
 * @param name The name of the tile, used internally
 * @param icon The icon name to show
 * @param title The title to display
 * @param description The description for the contents
 * @param backgroundColor The background color to use for the tile
 * @param typeFilter The type of services to show in the screen
 */
class ServiceFilterTile(name: String, icon: String?, iconColor: String?, title: String, description: String, backgroundColor: String, val typeFilter: String): Tile(name, icon, iconColor, title, description, backgroundColor) {
    /**
     * The no-argument constructor leaves typeFilter empty, and getConfigForServiceType matches by
     * exact equality, so only an empty type would find this tile.
     */
    constructor(): this("", null, null, "", "", "", "")
}
