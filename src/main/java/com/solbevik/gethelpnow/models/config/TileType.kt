/*
 * Lists the tile kinds; each @SerializedName gives the JSON tileType string that Gson maps to that
 * constant.
 */
package com.solbevik.gethelpnow.models.config

import com.google.gson.annotations.SerializedName

enum class TileType {
    @SerializedName("serviceFilter") SERVICE_FILTER,
    @SerializedName("webLink") WEB_LINK,
    @SerializedName("hotlineWebLink") HOTLINE_WEB_LINK,
    @SerializedName("providerLink") PROVIDER_LINK,
    @SerializedName("sponsored") SPONSORED
}
