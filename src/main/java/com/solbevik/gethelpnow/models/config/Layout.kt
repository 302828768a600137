/*
 * Kinds of section layout, which Gson maps from the JSON strings "full" and "split".
 */
package com.solbevik.gethelpnow.models.config

import com.google.gson.annotations.SerializedName

enum class Layout {
    @SerializedName("full") FULL,
    @SerializedName("split") SPLIT
}
