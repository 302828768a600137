/*
 * Shows a filter panel over the provider list and writes every choice into the parent fragment's
 * ProviderListViewModel. Age and payment checkboxes are built at runtime from the model's lists,
 * each tagged with its type id. Observers on the model's filter values re-check whichever box
 * carries the matching tag, so each group shows at most one checked box. Location comes either
 * from a typed zip code or from the device's location provider, and choosing one clears the other.
 * The panel's visibility follows shouldShowFilter, which the Done button toggles.
 */
package com.solbevik.gethelpnow.ui.providerList

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.solbevik.gethelpnow.BaseFragment
import com.solbevik.gethelpnow.R

import org.jetbrains.anko.childrenSequence
import org.jetbrains.anko.locationManager
import org.jetbrains.anko.textColor

class ProviderFilterFragment : BaseFragment(), LocationListener {
    /**
     * The provider list's model, which the parent fragment made; taken from it so the fragment
     * manager can rebuild this fragment with no arguments.
     */
    internal val viewModel: ProviderListViewModel by lazy {
        ViewModelProvider(requireParentFragment()).get(ProviderListViewModel::class.java)
    }
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult;
     * both must use the same value.
     */
    private var locationCode = 101
    /**
     * Minimum interval in milliseconds for requestLocationUpdates: 60000 × 5 = 300000 ms, five
     * minutes.
     */
    private val minimumTimeGPSUpdate = 60000L * 5

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_provider_filter, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // consume (disable) clicks from views underneath
        view.setOnClickListener {}

        // Both add views to containers found through requireView(), so they need the inflated view
        // and run before the observers that check those boxes.
        setUpAgeTypes()
        setUpPaymentTypes()

        // performClick toggles the box and runs its click listener, so tapping the label takes the
        // same path as tapping the box.
        requireView().findViewById<TextView>(R.id.myLocationText).setOnClickListener {
            requireView().findViewById<CheckBox>(R.id.myLocation).performClick()
        }

        // A click listener, not a checked-change listener, so it runs only on user taps or
        // performClick, never when code sets isChecked.
        requireView().findViewById<CheckBox>(R.id.myLocation).setOnClickListener {
            val zipInput = requireView().findViewById<EditText>(R.id.myZip)
            // Clearing the text fires the TextWatcher with an empty string; the next line then
            // replaces that with null.
            zipInput.text.clear()
            viewModel.setZipCode(null)

            val myLocationCheckbox = requireView().findViewById<CheckBox>(R.id.myLocation)
            // By the time a click listener runs, CheckBox has already toggled, so isChecked is the
            // new state.
            if (myLocationCheckbox.isChecked) {
                loadLocationFromGps()
            } else {
                viewModel.setLocation(null)
            }
        }

        requireView().findViewById<EditText>(R.id.myZip).onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // Setting isChecked directly does not run the checkbox's click listener above;
                    // only the zip code is sent to the model here.
                    requireView().findViewById<CheckBox>(R.id.myLocation).isChecked = false
                    viewModel.setZipCode(requireView().findViewById<EditText>(R.id.myZip).text.toString())
                } else if (!hasFocus) {
                    // Hides the keyboard once the zip field loses focus, using the window token of
                    // the fragment's root view.
                    val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                }
            }

        requireView().findViewById<EditText>(R.id.myZip).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each edit sends the whole current text, so the model always holds the field's
                // full contents; a null sequence is passed on as null.
                viewModel.setZipCode(s?.toString())
            }

        })

        requireView().findViewById<Button>(R.id.doneButton).setOnClickListener {
            // Filters are written to the model as they change, so Done only hides the panel.
            viewModel.toggleFilterVisibility()
        }

        requireView().findViewById<Button>(R.id.clearButton).setOnClickListener {
            // Resetting the views fires the TextWatcher with an empty zip; clearAllFilters runs
            // last so the model's reset comes after those callbacks.
            requireView().findViewById<CheckBox>(R.id.myLocation).isChecked = false
            requireView().findViewById<EditText>(R.id.myZip).text.clear()
            viewModel.clearAllFilters()
        }

        // INVISIBLE keeps the panel laid out while hidden; an invisible view receives no touches,
        // so the list underneath becomes reachable again.
        viewModel.shouldShowFilter.observe(viewLifecycleOwner, Observer { visible ->
            view.visibility = when (visible) {
                true -> View.VISIBLE
                false -> View.INVISIBLE
            }
        })

        // The group holds checkbox/label pairs; mapNotNull drops the labels so only checkboxes are
        // compared by tag.
        viewModel.ageTypeFilter.observe(viewLifecycleOwner, Observer<String> { selectedTag ->
            selectCheckBoxFromGroupByTag(
                requireView().findViewById<LinearLayout>(R.id.ageTypes).childrenSequence().mapNotNull { it as? CheckBox },
                selectedTag
            )
        })
        viewModel.paymentTypeFilter.observe(viewLifecycleOwner, Observer<String> { selectedTag ->
            selectCheckBoxFromGroupByTag(
                requireView().findViewById<GridLayout>(R.id.paymentTypes).childrenSequence().mapNotNull { it as? CheckBox },
                selectedTag
            )
        })
    }

    /**
     * With permission, uses the last known fix from the best enabled coarse, low-power provider,
     * or listens for one. Without permission, it asks, and onRequestPermissionsResult calls this
     * again once it is granted.
     */
    private fun loadLocationFromGps() {
        if (ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val locationManager = requireActivity().locationManager
            val criteria = Criteria().apply {
                accuracy = Criteria.ACCURACY_COARSE
                powerRequirement = Criteria.POWER_LOW
            }
            // With enabledOnly true, getBestProvider returns null when no enabled provider fits,
            // and the method then ends without setting a location.
            val provider = locationManager.getBestProvider(criteria, true) ?: return
            val location = locationManager.getLastKnownLocation(provider)

            // With no cached fix, the fragment listens for updates. onLocationChanged unregisters
            // after the first fix, and onDestroy when none came, so this acts as a single request.
            if (location == null) {
                locationManager.requestLocationUpdates(
                    provider,
                    minimumTimeGPSUpdate,
                    1f,
                    this
                )
            } else {
                viewModel.setLocation(location)
            }
        } else {
            // The fragment's own requestPermissions sends the answer back to this fragment's
            // onRequestPermissionsResult.
            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), locationCode)
        }
    }

    override fun onLocationChanged(location: Location) {
        viewModel.setLocation(location)
        requireActivity().locationManager.removeUpdates(this)
    }

    override fun onDestroy() {
        requireActivity().locationManager.removeUpdates(this)
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // firstOrNull treats an empty result, as when the request is cancelled, as a denial; only
        // one permission was asked for, so the first entry is it.
        if (requestCode == locationCode && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            loadLocationFromGps()
        }
    }

    override fun onProviderDisabled(provider: String) = Unit

    override fun onProviderEnabled(provider: String) = Unit

    override fun onStatusChanged(provider: String, status: Int, extras: Bundle) = Unit

    /**
     * Adds a checkbox and then its label to the ageTypes layout for each age type. Checking a box
     * writes its id to the model and unchecking writes null; the ageTypeFilter observer then
     * unchecks the rest of the group.
     */
    private fun setUpAgeTypes() {
        viewModel.ageTypes.forEach { ageType ->
            val checkbox = CheckBox(activity).apply {
                // A generated id gives the checkbox an id the label's labelFor can point to.
                id = View.generateViewId()
                tag = ageType.id
                setOnClickListener {
                    viewModel.setAgeType(if (isChecked) ageType.id else null)
                }
            }

            val label = TextView(activity).apply {
                text = ageType.name
                typeface = ResourcesCompat.getFont(activity!!, R.font.avenir_book)
                textColor = Color.BLACK
                textSize = 14f
                gravity = Gravity.CENTER_VERTICAL
                // Weight 1 gives the label the layout's spare space beside its checkbox.
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    1f
                )
                labelFor = checkbox.id
                setOnClickListener {
                    checkbox.performClick()
                }
            }

            requireView().findViewById<LinearLayout>(R.id.ageTypes).addView(checkbox)
            requireView().findViewById<LinearLayout>(R.id.ageTypes).addView(label)
        }
    }

    /**
     * Does the same as setUpAgeTypes for payment types, adding each checkbox and label to the
     * paymentTypes grid and writing through setPaymentType.
     */
    private fun setUpPaymentTypes() {
        viewModel.paymentTypes.forEach { paymentType ->
            val checkbox = CheckBox(activity).apply {
                id = View.generateViewId()
                tag = paymentType.id
                setOnClickListener {
                    viewModel.setPaymentType(if (isChecked) paymentType.id else null)
                }
            }

            val label = TextView(activity).apply {
                text = paymentType.name
                typeface = ResourcesCompat.getFont(activity!!, R.font.avenir_book)
                textColor = Color.BLACK
                textSize = 14f
                gravity = Gravity.CENTER_VERTICAL
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // 100 pixels of right padding, in raw pixels rather than dp, separate a label from
                // the next cell.
                setPadding(0, 0, 100, 0)
                labelFor = checkbox.id
                setOnClickListener {
                    checkbox.performClick()
                }
            }

            requireView().findViewById<GridLayout>(R.id.paymentTypes).addView(checkbox)
            requireView().findViewById<GridLayout>(R.id.paymentTypes).addView(label)
        }
    }

    /**
     * Checks a box exactly when its tag equals the given value. For example, with tags "a" and "b"
     * and a value of "b", only the second box ends up checked; a null value unchecks every box
     * whose tag is not null.
     */
    private fun selectCheckBoxFromGroupByTag(checkboxes: Sequence<CheckBox>, tag: Any?) {
        checkboxes.forEach {
            it.isChecked = it.tag == tag
        }
    }
}
