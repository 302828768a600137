/*
 * Builds one titled section of the home screen, in which each configured tile becomes a tappable
 * card inside the vertical `stackView`. Setting `tiles` or `layout` reruns `layoutTiles`. That
 * method passes every tile through the `cardFor` overloads chosen by subtype, drops the ones that
 * give no card, and places the rest either one per line or two per horizontal row. Depending on
 * the tile, a card's button navigates through the nav controller with an argument bundle, opens a
 * URL with an `ACTION_VIEW` intent, or calls back into `MainNavHostActivity`. The property setters
 * look up child views by id, so these views must already be inflated into this layout.
 */
package com.solbevik.gethelpnow.ui.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.updateLayoutParams
import androidx.navigation.findNavController
import com.solbevik.gethelpnow.MainNavHostActivity
import com.solbevik.gethelpnow.R
import com.solbevik.gethelpnow.models.config.HotlineWebLinkTile
import com.solbevik.gethelpnow.models.config.Layout
import com.solbevik.gethelpnow.models.config.ProviderLinkTile
import com.solbevik.gethelpnow.models.config.ServiceFilterTile
import com.solbevik.gethelpnow.models.config.SponsoredAction
import com.solbevik.gethelpnow.models.config.SponsoredTile
import com.solbevik.gethelpnow.models.config.Tile
import com.solbevik.gethelpnow.models.config.WebLinkTile
import com.solbevik.gethelpnow.services.DataService
import com.solbevik.gethelpnow.ui.providerDetail.ProviderDetailFragment
import com.solbevik.gethelpnow.ui.serviceList.ServiceListFragment
import org.jetbrains.anko.bundleOf

class HomeSection @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The stored field is what reading returns, while the setter copies the value into
     * `headingTextView`.
     */
    var heading: String? = null
        set(value) {
            field = value
            findViewById<TextView>(R.id.headingTextView).text = value
        }

    var subheading: String? = null
        set(value) {
            field = value
            findViewById<TextView>(R.id.subheadingTextView).text = value
        }

    /**
     * Each assignment triggers `layoutTiles` immediately, using whatever `layout` is set at that
     * moment.
     */
    var tiles: List<Tile> = listOf()
        set(value) {
            field = value
            layoutTiles()
        }

    /**
     * `FULL` gives one card per line, and `SPLIT` pairs cards two to a row.
     */
    var layout: Layout = Layout.FULL
        set(value) {
            field = value
            layoutTiles()
        }

    /**
     * `mapNotNull` removes tiles whose card cannot be built, so spacers are only ever placed
     * between cards that exist.
     */
    private fun viewsForTiles(tiles: List<Tile>): List<View> {
        return tiles.mapNotNull { cardFor(it) }
    }

    private fun layoutTiles() {
        // This converts 8dp to pixels, so at a density of 2.0 the gap is 16 px, truncated by
        // `toInt`.
        val spacingSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 8.0f, resources.displayMetrics
        ).toInt()

        val stackView = findViewById<LinearLayout>(R.id.stackView)
        val views = viewsForTiles(tiles)

        when (layout) {
            Layout.FULL -> {
                // A spacer goes in only when `stackView` already has a child, so the first card
                // gets no leading gap.
                views.forEach { view ->
                    if (stackView.childCount > 0) {
                        // Add spacer
                        stackView.addView(Space(context).apply {
                            // The zero-width Space that is `spacingSize` tall forms the vertical
                            // gap between stacked items.
                            layoutParams = ViewGroup.LayoutParams(0, spacingSize)
                        })
                    }
                    stackView.addView(view)
                    view.updateLayoutParams<LinearLayout.LayoutParams> { weight = 1.0f }
                }
            }
            Layout.SPLIT -> {
                views.forEachIndexed { index, view ->
                    if (index % 2 == 0) {
                        val row = LinearLayout(context)
                        row.orientation = LinearLayout.HORIZONTAL
                        if (stackView.childCount > 0) {
                            // Add spacer
                            stackView.addView(Space(context).apply {
                                layoutParams = ViewGroup.LayoutParams(0, spacingSize)
                            })
                        }
                        stackView.addView(row)
                    }

                    // The card goes into the last child of the stack, which is the row opened at
                    // the latest even index. If that child is not a LinearLayout, the safe cast
                    // gives null and the card is not added.
                    val row = stackView.children.lastOrNull() as? LinearLayout
                    row?.apply {
                        // The Space that is `spacingSize` wide separates the two cards in a row,
                        // and only the second card gets one.
                        if (childCount > 0) {
                            // Add spacer
                            addView(Space(context).apply {
                                layoutParams = ViewGroup.LayoutParams(spacingSize, 0)
                            })
                        }
                        addView(view)
                        view.updateLayoutParams<LinearLayout.LayoutParams> { weight = 1.0f }
                    }
                }
            }
        }
    }

    /**
     * Each branch smart-casts to the matching typed overload, and any other tile subtype yields
     * null, so it is left off the screen.
     */
    private fun cardFor(tile: Tile): View? {
        return when (tile) {
            is ServiceFilterTile -> cardFor(tile)
            is WebLinkTile -> cardFor(tile)
            is HotlineWebLinkTile -> cardFor(tile)
            is ProviderLinkTile -> cardFor(tile)
            is SponsoredTile -> cardFor(tile)
            else -> null
        }
    }

    private fun cardFor(providerLinkTile: ProviderLinkTile): CategoryCard? {
        val card = categoryCardFor(providerLinkTile, R.layout.view_mini_card) ?: return null
        // The nav controller is found by this view's id on the host Activity, and the cast throws
        // if the context is not an Activity.
        card.findViewById<AppCompatButton>(R.id.button).setOnClickListener {
            (context as Activity)
                .findNavController(id)
                .navigate(
                    R.id.actionShowProviderDetail,
                    bundleOf(ProviderDetailFragment.providerIdKey to providerLinkTile.providerId)
                )
        }
        return card
    }

    private fun cardFor(hotlineWebLinkTile: HotlineWebLinkTile): CategoryCard? {
        val card = categoryCardFor(hotlineWebLinkTile, R.layout.view_mini_card) ?: return null
        card.findViewById<AppCompatButton>(R.id.button).setOnClickListener {
            // `startActivity` throws if no installed app can handle the `ACTION_VIEW` intent for
            // this URL.
            val intent = Intent(Intent.ACTION_VIEW, hotlineWebLinkTile.url)
            context.startActivity(intent)
        }
        return card
    }

    private fun cardFor(serviceFilterTile: ServiceFilterTile): CategoryCard? {
        // A card is built only when provider data is loaded and at least one service's type equals
        // `typeFilter`. If the data is missing or the match list is empty, the method returns
        // null.
        DataService.shared.providerData?.getServices { it.type == serviceFilterTile.typeFilter }?.let {
            // Skip categories that have no matching services
            if (it.isEmpty()) {
                return null
            }
        } ?: return null

        // Service filter tiles use the category card layout, while the other CategoryCard tiles
        // use the mini card.
        val card = categoryCardFor(serviceFilterTile, R.layout.view_category_card) ?: return null
        card.findViewById<AppCompatButton>(R.id.button).setOnClickListener {
            (context as Activity)
                .findNavController(id)
                .navigate(
                    R.id.actionShowServiceList,
                    bundleOf(ServiceListFragment.serviceIdKey to serviceFilterTile.typeFilter)
                )
        }
        return card
    }

    private fun cardFor(webLinkTile: WebLinkTile): CategoryCard? {
        val card = categoryCardFor(webLinkTile, R.layout.view_mini_card) ?: return null
        card.findViewById<AppCompatButton>(R.id.button).setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW, webLinkTile.url)
            context.startActivity(intent)
        }
        return card
    }

    /**
     * The view is inflated with this view as parent so it gets matching layout params, but it is
     * not attached, because `layoutTiles` adds it. The background falls back to white, the corner
     * radius is 6dp, and the icon is tinted with `iconColorInt`.
     */
    private fun categoryCardFor(tile: Tile, @LayoutRes layout: Int): CategoryCard? {
        val inflater = ContextCompat.getSystemService(context, LayoutInflater::class.java) ?: return null
        val view = inflater.inflate(layout, this, false) as CategoryCard
        view.apply {
            title = tile.title
            description = tile.description
            setCardBackgroundColor(tile.backgroundColorInt ?: Color.WHITE)
            radius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 6f, resources.displayMetrics
            )
            icon = tile.iconDrawable(tile.iconColorInt)
        }
        return view
    }

    private fun cardFor(sponsoredTile: SponsoredTile): SponsoredCard? {
        // This `when` lists both `SponsoredAction` values, so it needs no else branch.
        return when (sponsoredTile.action) {
            SponsoredAction.MY_STRENGTH_AD -> cardForMyStrengthAd(sponsoredTile)
            SponsoredAction.EXTERNAL -> cardForExternal(sponsoredTile)
        }
    }

    /**
     * This fills a sponsored card without a click handler, and both action-specific builders
     * attach their own.
     */
    private fun cardForActionless(sponsoredTile: SponsoredTile): SponsoredCard? {
        val inflater = ContextCompat.getSystemService(context, LayoutInflater::class.java) ?: return null
        val view = inflater.inflate(R.layout.view_sponsored_card, this, false) as SponsoredCard

        view.apply {
            title = sponsoredTile.title
            description = sponsoredTile.description
            callout = sponsoredTile.callout
            image = sponsoredTile.iconDrawable(sponsoredTile.iconColorInt)
            setCardBackgroundColor(sponsoredTile.backgroundColorInt ?: Color.WHITE)
        }

        return view
    }

    private fun cardForExternal(sponsoredTile: SponsoredTile): SponsoredCard? {
        if (sponsoredTile.action != SponsoredAction.EXTERNAL) return null
        // An external sponsored tile with no URL gives no card.
        val url = sponsoredTile.url ?: return null
        val card = cardForActionless(sponsoredTile) ?: return null

        card.findViewById<AppCompatButton>(R.id.button).setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW, url)
            context.startActivity(intent)
        }
        return card
    }

    private fun cardForMyStrengthAd(sponsoredTile: SponsoredTile): SponsoredCard? {
        val card = cardForActionless(sponsoredTile) ?: return null

        card.findViewById<AppCompatButton>(R.id.button).setOnClickListener {
            (context as? MainNavHostActivity)?.openMyStrengthAd(card)
        }

        return card
    }
}
