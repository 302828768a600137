/*
 * Tap actions for a sponsored tile, which Gson maps from their serialized JSON names.
 */
package com.solbevik.gethelpnow.models.config

import com.google.gson.annotations.SerializedName

enum class SponsoredAction {
    @SerializedName("myStrengthAd") MY_STRENGTH_AD,
    @SerializedName("external") EXTERNAL
}
