/*
 * Shows the details of one provider, looked up by the id in the fragment's arguments from the
 * shared provider data in DataService. setUpViews fills a vertical layout and removes each
 * optional header and label pair when its value is missing. It then appends one row per service
 * and attaches tap handlers that dial, text, open the website, share a vCard or open the map, each
 * logging an analytics event. The provider field is assigned before any handler is attached, so
 * every click handler and the map callback can read it. The map view's lifecycle is forwarded from
 * the fragment's own lifecycle.
 */
package com.solbevik.gethelpnow.ui.providerDetail

import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.provider.Telephony.Sms
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat

import com.solbevik.gethelpnow.BaseFragment
import com.solbevik.gethelpnow.R
import com.solbevik.gethelpnow.data.Provider
import com.solbevik.gethelpnow.data.Service
import com.solbevik.gethelpnow.services.DataService
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

import kotlinx.android.synthetic.main.fragment_provider_detail.*

import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.textColor
import org.jetbrains.anko.topPadding

class ProviderDetailFragment: BaseFragment(), OnMapReadyCallback {

    /**
     * Callers put the provider id string under providerIdKey in the fragment arguments.
     */
    companion object Keys {
        const val providerIdKey: String = "providerId"
    }

    /**
     * Assigned in onMapReady, after getMapAsync has delivered the map.
     */
    private lateinit var mMap: GoogleMap

    /**
     * Set in onViewCreated only when the lookup succeeds; setUpViews, which attaches every handler
     * that reads it, runs only after that.
     */
    private lateinit var provider: Provider

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_provider_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Verify required parameters
        if (arguments == null) return
        // Missing arguments, a missing id or missing provider data return early, leaving the
        // inflated layout unfilled and without handlers.
        val providerId = arguments!!.getString(providerIdKey) ?: return

        // Get relevant provider
        val providerData = DataService.shared.providerData ?: return
        // The id "crisisCare" is special-cased to the crisisCare entry of the provider data rather
        // than being looked up by getProvider.
        val provider = if (providerId == "crisisCare")
            providerData.crisisCare
        else
            providerData.getProvider(providerId)
        if (provider == null) return

        // Update properties
        this.provider = provider

        // Set up views
        setUpViews(provider)

        // Analytics tracking
        logEvent("Provider_Details_Viewed", bundleOf("item_name" to replaceNonAlphaNumeric(provider.name, "_")))
    }

    // Shared Methods

    private fun setUpViews(provider: Provider) {
        // Setup views
        name.text = provider.name
        shareButton.setOnClickListener {
            shareContactCard()
        }

        // Add optional fields

        // Hotline
        val hotline = provider.hotline
        // Removing both header and label keeps an empty section from showing; a null and an empty
        // hotline are treated alike.
        if (hotline == null || hotline.isEmpty()) {
            linearLayout.removeView(hotlineHeader)
            linearLayout.removeView(hotlineLabel)
        } else {
            hotlineLabel.text = provider.hotline
            hotlineLabel.setOnClickListener {
                logEvent("Provider_Called", bundleOf("item_name" to replaceNonAlphaNumeric(provider.name, "_")))
                // Hands the number to whatever app handles tel: URIs through ACTION_VIEW.
                val callIntent = Intent(Intent.ACTION_VIEW, Uri.parse("tel:${provider.hotline}"))
                startActivity(callIntent)
            }
        }

        // Crisis Text Line
        val crisisTextLine = provider.crisisTextLine
        if (crisisTextLine == null || crisisTextLine.isEmpty()) {
            linearLayout.removeView(crisisTextLineHeader)
            linearLayout.removeView(crisisTextLineLabel)
        } else {
            crisisTextLineLabel.text = provider.crisisTextLine

            // Only link the crisis text line if the user has an SMS app installed
            val smsApp = Sms.getDefaultSmsPackage(this.requireContext())
            // getDefaultSmsPackage returns null when no default SMS app is set; the number then
            // stays plain, with no underline and no click handler.
            if (smsApp != null) {
                crisisTextLineLabel.paintFlags = crisisTextLineLabel.paintFlags + Paint.UNDERLINE_TEXT_FLAG
                crisisTextLineLabel.setOnClickListener {
                    logEvent("Provider_Texted", bundleOf("item_name" to replaceNonAlphaNumeric(provider.name, "_")))
                    // The toast names the keyword, and sendCrisisText then opens the SMS app with
                    // the same "HOME" body filled in.
                    Toast.makeText(this.activity, "Text HOME to: ${provider.crisisTextLine}", Toast.LENGTH_LONG).show()
                    sendCrisisText()
                }
            }
        }

        // Phone
        val phone = provider.phone
        if (phone == null || phone.isEmpty()) {
            linearLayout.removeView(phoneHeader)
            linearLayout.removeView(phoneLabel)
        } else {
            phoneLabel.text = provider.phone
            phoneLabel.setOnClickListener {
                logEvent("Provider_Called", bundleOf("item_name" to replaceNonAlphaNumeric(provider.name, "_")))
                val callIntent = Intent(Intent.ACTION_VIEW, Uri.parse("tel:${provider.phone}"))
                startActivity(callIntent)
            }
        }

        // Website URL
        val websiteURL = provider.getWebsiteURL()
        // getWebsiteURL yields a java.net.URL or null; null removes the website section.
        if (websiteURL == null) {
            linearLayout.removeView(websiteHeader)
            linearLayout.removeView(websiteLabel)
        } else {
            websiteLabel.text = websiteURL.toExternalForm()
            websiteLabel.setOnClickListener {
                logEvent("Provider_Website", bundleOf("item_name" to replaceNonAlphaNumeric(provider.name, "_")))
                val websiteIntent = Intent(Intent.ACTION_VIEW, Uri.parse("$websiteURL"))
                startActivity(websiteIntent)
            }
        }

        // Address and map
        val address = provider.getAddress()
        // The address shows only when it is non-empty and the postal code is null or non-zero; a
        // postal code of 0 removes the address and the map.
        if (address.isNotEmpty() && (provider.postalCode == null || provider.postalCode != 0)) {
            addressLabel.text = provider.getAddress()
            // The map is set up only in this branch, so it is never started for a provider without
            // an address.
            setUpMap()
        } else {
            linearLayout.removeView(addressHeader)
            linearLayout.removeView(addressLabel)
            linearLayout.removeView(map)
        }

        // Payment types
        val paymentTypes = provider.paymentTypes.mapNotNull {
            DataService.shared.providerData?.getPaymentType(it)?.name
        }
        if (paymentTypes.isEmpty()) {
            linearLayout.removeView(paymentTypesHeader)
            linearLayout.removeView(paymentTypesLabel)
        } else {
            paymentTypesLabel.text = paymentTypes.joinToString()
        }

        // Services
        val services = provider.services.mapNotNull {
            DataService.shared.providerData?.getService(it.id)
        }.sortedBy { it.name }.sortedBy { it.type }
        if (services.isEmpty())
            // Services have no label of their own; their rows are appended after every other
            // section of linearLayout.
            linearLayout.removeView(servicesHeader)
        else {
            services.forEach {
                val serviceRow = getServiceRow(it)
                linearLayout.addView(serviceRow)
            }
        }
    }

    /**
     * Builds one horizontal row with an icon and the service name. The icon is set only when the
     * service has a type with a matching config; otherwise an empty 100-pixel image still takes up
     * room.
     */
    private fun getServiceRow(service: Service): LinearLayout {
        val row = LinearLayout(activity)
        row.orientation = LinearLayout.HORIZONTAL
        row.bottomPadding = 10
        val icon = ImageView(activity)
        val serviceType = service.type
        if (serviceType != null) {
            val serviceTypeConfig = DataService.shared.configData?.getConfigForServiceType(serviceType)
            if (serviceTypeConfig != null) {
                icon.setImageDrawable(serviceTypeConfig.iconDrawable(serviceTypeConfig.backgroundColorInt))
            }
        }
        val text = TextView(activity)
        text.text = service.name
        text.typeface = ResourcesCompat.getFont(requireActivity(), R.font.avenir_book)
        text.textColor = Color.BLACK
        text.textSize = 15f

        text.topPadding = 15
        row.addView(icon)
        row.addView(text)
        // layoutParams exist only after addView has given the ImageView default LinearLayout
        // params, so these sizes must be set after row.addView. The values are raw pixels, not dp.
        icon.layoutParams.width = 100
        icon.layoutParams.height = 100
        icon.setPadding(icon.paddingLeft, icon.paddingTop, 15, icon.paddingBottom)
        return row
    }

    private fun shareContactCard() {
        // Analytics logging
        logEvent("Provider_Shared", bundleOf("item_name" to replaceNonAlphaNumeric(provider.name, "_")))
        val contactCard = provider.getContactCard()
        // The authority must match a FileProvider declared for the app, and the contact card file
        // must lie in its configured paths, or getUriForFile throws.
        val uri = FileProvider.getUriForFile(requireActivity(), "com.solbevik.gethelpnowmain", contactCard)
        val sendIntent = Intent()
        with(sendIntent) {
            // Gives the receiving app read access to the content URI of the vCard.
            sendIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.type = "text/x-vcard"
            sendIntent.putExtra(Intent.EXTRA_STREAM, uri)
            sendIntent.putExtra(Intent.EXTRA_TEXT, provider.name)
        }
        val shareIntent = Intent.createChooser(sendIntent, "Share: ${provider.name}")
        startActivity(shareIntent)
    }

    /**
     * Opens an SMS app addressed to the crisis text line number with the body set to "HOME"
     * through the sms_body extra.
     */
    private fun sendCrisisText() {

        val smsUri = Uri.fromParts("sms", provider.crisisTextLine, null)

        val sendIntent = Intent(Intent.ACTION_VIEW)
        sendIntent.data = smsUri
        sendIntent.putExtra("sms_body", "HOME")
        startActivity(sendIntent)
    }

    private fun setUpMap() {
        // Returns silently when the fragment has no view. The id comes from a different R package
        // than the layout import.
        val mapView = view?.findViewById<MapView>(com.solbevik.gethelpnowmain.R.id.map) ?: return
        // An empty bundle is passed, so no saved map state is restored; getMapAsync later calls
        // onMapReady.
        mapView.onCreate(bundleOf())
        mapView.getMapAsync(this)
    }

    // The map follows the screen; it is gone from the layout when the provider has no address.
    override fun onResume() {
        super.onResume()
        map?.onResume()
    }

    override fun onPause() {
        map?.onPause()
        // The map is paused before super, mirroring onResume, where it resumes after super.
        super.onPause()
    }

    override fun onDestroyView() {
        map?.onDestroy()
        super.onDestroyView()
    }

    // Map Methods
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap

        val settings = googleMap.uiSettings
        // Hiding the map toolbar leaves the click listeners below as the way to open an external
        // map.
        settings.isMapToolbarEnabled = false

        // Handle map interactions
        mMap.setOnMapClickListener {
            val providerMapUri = Uri.parse("geo:${provider.latitude},${provider.longitude}?q=${Uri.encode(provider.name)}")
            var mapIntent = Intent(Intent.ACTION_VIEW, providerMapUri)
            // setPackage limits the intent to the Google Maps app.
            mapIntent.setPackage("com.google.android.apps.maps")

            logEvent("Provider_Map", bundleOf("item_name" to replaceNonAlphaNumeric(provider.name, "_")))

            startActivity(mapIntent)
        }
        mMap.setOnMarkerClickListener {
            logEvent("Provider_Map", bundleOf("item_name" to replaceNonAlphaNumeric(provider.name, "_")))
            // Returning false keeps the default marker behaviour of showing the title and centring
            // on the marker.
            false
        }

        // Add the marker
        val latitude = provider.latitude
        val longitude = provider.longitude
        // When either coordinate is missing, no marker is added and the camera keeps its default
        // position.
        if (latitude != null && longitude != null) {
            val coordinate = LatLng(latitude, longitude)
            mMap.addMarker(MarkerOptions().position(coordinate)
                    .title(provider.name))
            // newLatLng recentres the camera without changing the zoom.
            mMap.moveCamera(CameraUpdateFactory.newLatLng(coordinate))
        }
    }

}
