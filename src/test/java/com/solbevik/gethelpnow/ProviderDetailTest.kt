/*
 * Robolectric tests of the provider detail screen. Each test opens a provider by id through the
 * navigation action, then reads its labels or taps them. tap clicks a view, lets the looper run
 * and returns whatever Host.nextStarted gives, so each action is checked by the intent it
 * launched. The three tests cover a provider with every field, providers that lack some fields,
 * and the crisis text line when no SMS app is set.
 */
package com.solbevik.gethelpnow

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.navigation.findNavController
import com.solbevik.gethelpnowmain.R
import org.jetbrains.anko.bundleOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowTelephony
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProviderDetailTest {

    private val main = Host.startApp()

    private fun open(providerId: String) {
        // The provider id travels in the argument bundle under the key providerId.
        main.findNavController(R.id.nav_host_fragment).navigate(R.id.actionShowProviderDetail, bundleOf("providerId" to providerId))
        Host.idle()
    }

    /**
     * Null-safe, so a label that the screen left out reads as null instead of throwing.
     */
    private fun text(id: Int) = main.findViewById<TextView>(id)?.text?.toString()

    private fun tap(id: Int): Intent? {
        main.findViewById<View>(id).performClick()
        Host.idle()
        return Host.nextStarted()
    }

    @Test
    fun aFullProviderShowsEveryFieldAndEachOneActs() {
        // A default SMS app is set so that the crisis text label gets a click action; the last
        // test covers the case without one.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.example.sms")
        open("riverside-counseling")
        assertEquals("Riverside Counseling Center", text(R.id.name))
        assertEquals("614-555-0102", text(R.id.hotlineLabel))
        assertEquals("614-555-0103", text(R.id.crisisTextLineLabel))
        assertEquals("https://riverside-counseling.example/", text(R.id.websiteLabel))
        assertEquals("245 River Road, Maple Falls, OH 43215", text(R.id.addressLabel))
        assertEquals("Medicaid, Private Insurance, Sliding Fee Scale", text(R.id.paymentTypesLabel))
        // Service rows come last, by type and then by name.
        val details = main.findViewById<View>(R.id.linearLayout)
        // Service rows are text views with no id whose parent's parent is the details layout,
        // which sets them apart from the labelled fields that have ids.
        val services = Host.views(details).filter { it is TextView && (it.parent as View).parent == details && it.id == View.NO_ID }
        assertEquals(listOf("Family Education", "Assessment and Referral", "Medication Management", "Outpatient Counseling"),
            services.map { (it as TextView).text.toString() })

        assertEquals(Uri.parse("tel:614-555-0102"), tap(R.id.hotlineLabel)!!.data)
        // The phone number differs from the hotline number, and each label dials its own.
        assertEquals(Uri.parse("tel:614-555-0101"), tap(R.id.phoneLabel)!!.data)
        assertEquals(Uri.parse("https://riverside-counseling.example/"), tap(R.id.websiteLabel)!!.data)

        // The crisis line opens an SMS to its number with HOME filled in, and a toast tells the
        // user the keyword.
        val sms = tap(R.id.crisisTextLineLabel)!!
        assertEquals("sms:614-555-0103", sms.dataString)
        assertEquals("HOME", sms.getStringExtra("sms_body"))
        assertEquals("Text HOME to: 614-555-0103", ShadowToast.getTextOfLatestToast())

        // Sharing wraps a send intent in a chooser; the inner intent streams a vCard from a
        // content provider whose authority is the app package.
        val share = tap(R.id.shareButton)!!
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val send = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/x-vcard", send.type)
        val card = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.solbevik.gethelpnowmain", card.authority)
        // Reading the card back through the content resolver checks that the provider really
        // serves it; the lines end in CRLF, and the preferred phone is the main number, not the
        // hotline.
        val vcard = RuntimeEnvironment.getApplication().contentResolver.openInputStream(card)!!.bufferedReader().readText()
        assertTrue(vcard, vcard.contains("FN:Riverside Counseling Center\r\nTEL;type=pref:614-555-0101\r\n"))
    }

    @Test
    fun fieldsTheProviderLacksAreHidden() {
        open("brookfield-family")
        // A missing field removes both its label and its header from the layout, so findViewById
        // returns null rather than a hidden view.
        assertNull(main.findViewById(R.id.phoneLabel))
        assertNull(main.findViewById(R.id.phoneHeader))
        assertNull(main.findViewById(R.id.crisisTextLineLabel))
        assertEquals("614-555-0112", text(R.id.hotlineLabel))

        // Going up leaves this detail screen before the next provider opens.
        main.findNavController(R.id.nav_host_fragment).navigateUp()
        open("cedar-grove-clinic")
        assertNull(main.findViewById(R.id.websiteLabel))
        assertNull(main.findViewById(R.id.hotlineLabel))
        assertEquals("740-555-0141", text(R.id.phoneLabel))
    }

    @Test
    fun crisisTextIsATapOnlyWithAnSmsApp() {
        // With no default SMS app, the label still shows its number but gets no click listener.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(null)
        open("crisisCare")
        assertEquals("County Crisis Care Line", text(R.id.name))
        assertFalse(main.findViewById<View>(R.id.crisisTextLineLabel).hasOnClickListeners())
    }
}
