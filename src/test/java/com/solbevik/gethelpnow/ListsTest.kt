/*
 * Covers the Treatment service list, the Outpatient Counseling provider list and its filter panel,
 * and ordering providers by distance from a typed zip or the device's location. Geocoder lookups
 * are answered by HostGeocoder, whose companion fields each test sets, while the location manager
 * and the permission dialog are driven through Robolectric shadows and Host. Each test gets its
 * own app start from the field initializers, and the helpers build on one another: providerList
 * first opens the service list through the home card.
 */
package com.solbevik.gethelpnow

import android.Manifest
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.ImageButton
import android.widget.ListView
import android.widget.TextView
import androidx.navigation.findNavController
import com.solbevik.gethelpnow.ui.providerList.ProviderListFragment
import com.solbevik.gethelpnowmain.R
import org.jetbrains.anko.bundleOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostGeocoder::class])
class ListsTest {

    private val main = Host.startApp()
    private val nav = main.findNavController(R.id.nav_host_fragment)

    private fun serviceList(): ExpandableListView {
        Host.tapCard(main, "Treatment")
        return main.findViewById(R.id.serviceListView)
    }

    /**
     * Asks the adapter for a freshly inflated group view instead of reading the list's on-screen
     * rows; the list is passed as parent, and clicking the info button on this view still expands
     * the group in the list.
     */
    private fun group(list: ExpandableListView, i: Int) = list.expandableListAdapter.getGroupView(i, false, null, list)

    /** Opens the providers of Outpatient Counseling, the third treatment service by name. */
    private fun providerList(): ListView {
        // Services are listed by name, so position 2, with id 2, is Outpatient Counseling.
        serviceList().performItemClick(null, 2, 2)
        Host.idle()
        return main.findViewById(R.id.providerListView)
    }

    /** Each row as its name, with the distance line when it shows. */
    private fun rows(list: ListView) = (0 until list.adapter.count).map { i ->
        val row = list.adapter.getView(i, null, list)
        val sub = row.findViewById<TextView>(R.id.subLabel)
        // For example, "Riverside Counseling Center | 1.23 miles away from 43215" when a distance
        // shows, or the name alone when it does not.
        row.findViewById<TextView>(R.id.label).text.toString() + if (sub.visibility == View.VISIBLE) " | " + sub.text else ""
    }

    private fun check(groupId: Int, tag: String) {
        // Boxes are told apart by their tag, such as child, youth or private, within the given
        // group.
        Host.views(main.findViewById(groupId)).first { it is CheckBox && it.tag == tag }.performClick()
        Host.idle()
    }

    /** The user has granted the location permission and GPS is on. */
    private fun gpsAllowed(): LocationManager {
        val app = RuntimeEnvironment.getApplication()
        // Granting the permission up front means a tap on my location needs no permission dialog.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = app.getSystemService(LocationManager::class.java)
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        return locations
    }

    /**
     * The full list in name order, expected whenever no filter narrows it and no distance orders
     * it.
     */
    private val everyOutpatientProvider = listOf("Brookfield Family Services", "Cedar Grove Health Clinic", "Riverside Counseling Center")

    @Test
    fun serviceListShowsTheTypesServicesByNameAndOneDescriptionAtATime() {
        val list = serviceList()
        assertEquals("Treatment", main.findViewById<TextView>(R.id.headerLabel).text.toString())
        assertNotNull(main.findViewById<android.widget.ImageView>(R.id.headerImage).drawable)
        assertEquals(
            listOf("Assessment and Referral", "Medication Management", "Outpatient Counseling", "Residential Treatment"),
            (0 until list.expandableListAdapter.groupCount).map { group(list, it).findViewById<TextView>(R.id.label).text.toString() }
        )

        group(list, 1).findViewById<ImageButton>(R.id.infoIcon).performClick()
        assertTrue(list.isGroupExpanded(1))
        val child = list.expandableListAdapter.getChildView(1, 0, true, null, list)
        assertEquals("What is Medication Management?", child.findViewById<TextView>(R.id.header).text.toString())
        assertTrue(child.findViewById<TextView>(R.id.description).text.isNotEmpty())

        // Opening the info of group 3 collapses group 1, so at most one description shows.
        group(list, 3).findViewById<ImageButton>(R.id.infoIcon).performClick()
        assertTrue(list.isGroupExpanded(3))
        assertFalse(list.isGroupExpanded(1))
    }

    @Test
    fun providerListShowsTheServicesProvidersByNameAndOpensOne() {
        val list = providerList()
        assertEquals(R.id.providerListFragment, nav.currentDestination!!.id)
        // The title is the service name followed by Providers.
        assertEquals("Outpatient Counseling Providers", main.findViewById<TextView>(R.id.titleTextView).text.toString())
        assertEquals(everyOutpatientProvider, rows(list))

        list.performItemClick(null, 0, 0)
        Host.idle()
        assertEquals(R.id.providerDetailFragment, nav.currentDestination!!.id)
        assertEquals("Brookfield Family Services", main.findViewById<TextView>(R.id.name).text.toString())
    }

    @Test
    fun filterNarrowsByOneAgeAndOnePaymentTypeAndColoursTheButtonWhenBothAreSet() {
        val list = providerList()
        // The filter fragment's view is the one child of its container.
        val panel = main.findViewById<ViewGroup>(R.id.fragmentFilter).getChildAt(0)
        // The panel starts hidden but laid out, INVISIBLE rather than GONE, and the filter button
        // shows it.
        assertEquals(View.INVISIBLE, panel.visibility)
        main.findViewById<ImageButton>(R.id.filterButton).performClick()
        Host.idle()
        assertEquals(View.VISIBLE, panel.visibility)
        assertEquals(3, Host.views(main.findViewById(R.id.ageTypes)).count { it is CheckBox })

        check(R.id.ageTypes, "child")
        check(R.id.ageTypes, "youth")
        // One age type at a time; Cedar Grove offers outpatient counseling to adults only.
        assertEquals(listOf(false, true, false), Host.views(main.findViewById(R.id.ageTypes)).filterIsInstance<CheckBox>().map { it.isChecked })
        assertEquals(listOf("Brookfield Family Services", "Riverside Counseling Center"), rows(list))
        // An age type alone leaves the button without a colour filter.
        assertNull(main.findViewById<ImageButton>(R.id.filterButton).colorFilter)

        check(R.id.paymentTypes, "private")
        assertEquals(listOf("Riverside Counseling Center"), rows(list))
        // With an age and a payment type both set, the button gets a colour filter and its label a
        // new text colour.
        assertNotNull(main.findViewById<ImageButton>(R.id.filterButton).colorFilter)
        assertEquals(Color.parseColor("#FDE7E7"), main.findViewById<TextView>(R.id.filterButtonText).currentTextColor)

        // Clear drops both choices, giving back all three providers and the plain button with
        // black label text.
        main.findViewById<View>(R.id.clearButton).performClick()
        Host.idle()
        assertEquals(everyOutpatientProvider, rows(list))
        assertNull(main.findViewById<ImageButton>(R.id.filterButton).colorFilter)
        assertEquals(Color.BLACK, main.findViewById<TextView>(R.id.filterButtonText).currentTextColor)

        main.findViewById<View>(R.id.doneButton).performClick()
        Host.idle()
        assertEquals(View.INVISIBLE, panel.visibility)
    }

    @Test
    fun aFiveDigitZipOrdersByDistance() {
        val list = providerList()
        // The answer is set before typing, so the lookup the zip triggers gets it.
        HostGeocoder.answer("43215", 39.9612, -82.9988)
        val zip = main.findViewById<EditText>(R.id.myZip)
        // Four digits are not a full zip, so the list is not reordered and stays in name order.
        zip.setText("4321")
        Host.idle()
        assertEquals(everyOutpatientProvider, rows(list))

        zip.setText("43215")
        Host.idle()
        val shown = rows(list)
        assertEquals(listOf("Riverside", "Brookfield", "Cedar"), shown.map { it.substringBefore(" ") })
        // The distance has two decimals and names the zip it is measured from.
        assertTrue(shown[0], shown[0].matches(Regex("Riverside Counseling Center \\| \\d+\\.\\d\\d miles away from 43215")))

        main.findViewById<View>(R.id.clearButton).performClick()
        Host.idle()
        // Clear also empties the zip field, which returns the list to name order.
        assertEquals("", zip.text.toString())
        assertEquals(everyOutpatientProvider, rows(list))
    }

    @Test
    fun myLocationAsksForThePermissionThenUsesTheLastFix() {
        val list = providerList()
        HostGeocoder.answer("43081", 40.1262, -82.9291)
        val locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)
        // Both providers are on and hold the same last fix, so whichever one the app reads gives
        // the same point.
        for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
            shadowOf(locations).setProviderEnabled(provider, true)
            shadowOf(locations).setLastKnownLocation(provider, Location(provider).apply { latitude = 40.1262; longitude = -82.9291 })
        }

        main.findViewById<View>(R.id.myLocation).performClick()
        Host.idle()
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), shadowOf(main).lastRequestedPermission.requestedPermissions.toList())
        // A denied request leaves the list in name order with no distances.
        Host.answerPermissionRequest(main, granted = false)
        assertEquals(everyOutpatientProvider, rows(list))

        // Unchecked and checked again, it asks again, and the user grants it.
        main.findViewById<View>(R.id.myLocation).performClick()
        main.findViewById<View>(R.id.myLocation).performClick()
        // answerPermissionRequest grants the permission, delivers the result and runs the looper,
        // so the rows read next already use the last fix; 0.00 miles means Brookfield's stored
        // position rounds to that fix.
        Host.answerPermissionRequest(main, granted = true)
        val shown = rows(list)
        assertEquals("Brookfield Family Services | 0.00 miles away from 43081", shown[0])
    }

    @Test
    fun myLocationWithoutALastFixTakesOneUpdate() {
        val list = providerList()
        HostGeocoder.answer("43701", 39.9403, -82.0132)
        val locations = gpsAllowed()

        main.findViewById<View>(R.id.myLocation).performClick()
        Host.idle()
        // With no last fix set, the tap leaves the order unchanged until a location update
        // arrives.
        assertEquals(everyOutpatientProvider, rows(list))
        // One simulated GPS update is enough to order the list and name its reverse-geocoded zip.
        shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 39.9403; longitude = -82.0132 })
        Host.idle()
        assertEquals("Cedar Grove Health Clinic | 0.00 miles away from 43701", rows(list)[0])
    }

    @Test
    fun offlineAZipLeavesTheOrderAndMyLocationHasNoZip() {
        val list = providerList()
        // Offline, every geocoder lookup throws IOException, so the typed zip cannot be placed and
        // the list keeps name order.
        HostGeocoder.offline = true
        try {
            main.findViewById<EditText>(R.id.myZip).setText("43215")
            Host.idle()
            assertEquals(everyOutpatientProvider, rows(list))

            val locations = gpsAllowed()
            shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply { latitude = 40.1262; longitude = -82.9291 })
            main.findViewById<View>(R.id.myLocation).performClick()
            Host.idle()
            // The failed reverse lookup still lets the fix order the list, with Unknown Location
            // shown in place of a zip.
            assertEquals("Brookfield Family Services | 0.00 miles away from Unknown Location", rows(list)[0])
        } finally {
            // The flag lives in a companion object that outlives this test, so it is reset even
            // when an assert fails.
            HostGeocoder.offline = false
        }
    }

    @Test
    fun leavingBeforeTheFirstFixStopsTheUpdates() {
        providerList()
        val locations = gpsAllowed()
        main.findViewById<View>(R.id.myLocation).performClick()
        // Up leaves the provider list after the location request but before any fix arrives.
        nav.navigateUp()
        Host.idle()
        // A fix that still reached the left screen's filter would throw here.
        shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 39.9403; longitude = -82.0132 })
        Host.idle()
        // The late fix changes nothing, and the user stays on the service list.
        assertEquals(R.id.serviceListFragment, nav.currentDestination!!.id)
    }

    @Test
    fun theProviderListComesBackWhenTheActivityIsRecreated() {
        // The main activity is built directly here, without LoadActivity, and sent to the provider
        // list by destination id with the service id in its arguments.
        val screen = Robolectric.buildActivity(MainNavHostActivity::class.java).setup()
        screen.get().findNavController(R.id.nav_host_fragment)
            .navigate(R.id.providerListFragment, bundleOf(ProviderListFragment.serviceIdKey to "outpatient"))
        Host.idle()
        // Recreating destroys and rebuilds the activity, so the list must come back from the saved
        // navigation state and its arguments.
        screen.recreate()
        Host.idle()
        assertEquals(everyOutpatientProvider, rows(screen.get().findViewById(R.id.providerListView)))
    }
}
