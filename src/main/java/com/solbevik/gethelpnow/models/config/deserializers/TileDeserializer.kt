/*
 * Chooses the concrete Tile subclass for a JSON object from its "tileType" field, then has the
 * same Gson context build that subclass from the whole object. The field is read through TileType,
 * so that enum's @SerializedName strings decide which branch matches.
 */
package com.solbevik.gethelpnow.models.config.deserializers

import com.solbevik.gethelpnow.models.config.HotlineWebLinkTile
import com.solbevik.gethelpnow.models.config.ProviderLinkTile
import com.solbevik.gethelpnow.models.config.ServiceFilterTile
import com.solbevik.gethelpnow.models.config.SponsoredTile
import com.solbevik.gethelpnow.models.config.Tile
import com.solbevik.gethelpnow.models.config.TileType
import com.solbevik.gethelpnow.models.config.WebLinkTile
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class TileDeserializer: JsonDeserializer<Tile> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Tile {
        val jsonObject = json!!.asJsonObject
        // A missing or unrecognised tileType comes back from Gson's enum handling as null, which
        // lands in the null branch.
        return when (context!!.deserialize<TileType?>(jsonObject.get("tileType"), TileType::class.java)) {
            TileType.SERVICE_FILTER -> context.deserialize<ServiceFilterTile>(json, ServiceFilterTile::class.java)
            TileType.WEB_LINK -> context.deserialize<WebLinkTile>(json, WebLinkTile::class.java)
            TileType.HOTLINE_WEB_LINK -> context.deserialize<HotlineWebLinkTile>(json, HotlineWebLinkTile::class.java)
            TileType.PROVIDER_LINK -> context.deserialize<ProviderLinkTile>(json, ProviderLinkTile::class.java)
            TileType.SPONSORED -> context.deserialize<SponsoredTile>(json, SponsoredTile::class.java)
            // The whole parse fails with this exception instead of falling back to a default tile.
            null -> throw IllegalArgumentException("Invalid tileType")
        }
    }
}
