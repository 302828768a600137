/*
 * One configured section: a heading, an optional subheading, its tiles, and how they are laid out
 * and rendered.
 */
package com.solbevik.gethelpnow.models.config

import java.io.Serializable

class Section(val heading: String, val subheading: String?, val tiles: List<Tile>, val layout: Layout, val component: Component): Serializable {
    /**
     * Defaults for Gson: an empty tile list, FULL layout and CARD component.
     */
    constructor(): this("", null, emptyList(), Layout.FULL, Component.CARD)
}
