/*
 * Kinds of section component, which Gson maps from the JSON strings "card" and "resource".
 */
package com.solbevik.gethelpnow.models.config

import com.google.gson.annotations.SerializedName

enum class Component {
    @SerializedName("card") CARD,
    @SerializedName("resource") RESOURCE
}
