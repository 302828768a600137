/*
 * Holds the provider list for one service as LiveData for a screen: providers load once from
 * DataService, then age and payment filters narrow them, and a device location or zip code ranks
 * them by distance. Each change goes through one of two property setters, filteredProviders or
 * location. Each setter posts a fresh dataSet pair of (provider, distance) rows plus a location
 * label, so observers see the latest filter combined with the latest location. Filter values and
 * the filter-panel flags are exposed as separate LiveData.
 */
package com.solbevik.gethelpnow.ui.providerList

import android.app.Application
import android.graphics.drawable.Drawable
import android.location.Geocoder
import android.location.Location

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.solbevik.gethelpnow.Constants
import com.solbevik.gethelpnow.GetHelpNowApplication
import com.solbevik.gethelpnow.data.Provider
import com.solbevik.gethelpnow.services.DataService
import java.io.IOException

class ProviderListViewModel(application: Application, serviceId: String) : AndroidViewModel(application) {

    class ProviderListViewModelFactory(
        private val application: Application,
        private val serviceId: String
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // Reflection looks up a constructor taking (Application, String), so only view models
            // shaped like this one can be built; others throw NoSuchMethodException.
            return modelClass.getConstructor(Application::class.java, String::class.java)
                .newInstance(application, serviceId)
        }
    }

    private val providers = DataService.shared.providerData!!.getProviders(serviceId)
    /**
     * Its initializer skips the setter, so nothing is posted at construction; every later
     * assignment is re-sorted by name and published combined with the current location.
     */
    private var filteredProviders: List<Provider> = providers.sortedBy { it.name }
        set(value) {
            val sortedValue = value.sortedBy{it.name}
            field = sortedValue
            dataSet.postValue(Pair(createModel(sortedValue,location?.first),location?.second))
        }
    private val service = DataService.shared.providerData!!.getService(serviceId)!!
    private val config = service.type?.let { DataService.shared.configData!!.getConfigForServiceType(it) }
    val ageTypes = DataService.shared.providerData!!.ageTypes
    val paymentTypes = DataService.shared.providerData!!.paymentTypes

    /**
     * Declared after filteredProviders because it reads it; the first rows carry distance 0.0 and
     * no location label.
     */
    var dataSet =
        MutableLiveData(Pair(filteredProviders.map { Pair(it, 0.0) }, null as String?))

    init {
        // The TriCounty region starts with the providers in their original order
        if ("LoganAndChampaignCounty" == "TriCounty") {
            dataSet = MutableLiveData(Pair(providers.map { Pair(it, 0.0) }, null as String?))
        }
    }

    /**
     * Holds the coordinates and the label shown for them, either a postal code or fallback text;
     * assigning null drops all distances back to 0.0 and keeps the name order.
     */
    private var location: Pair<Location, String>? = null
        set(value) {
            field = value
            dataSet.postValue(
                Pair(
                    createModel(
                        filteredProviders,
                        value?.first
                    ), value?.second
                )
            )
        }

    fun setLocation(location: Location?) {
        if (location != null) {
            val context = getApplication<GetHelpNowApplication>().applicationContext
            val geocoder = Geocoder(context)
            // Without the geocoding service (offline, say) the location stays, its zip unknown.
            val results = try {
                geocoder.getFromLocation(location.latitude, location.longitude, 1)
            } catch (e: IOException) { null }
            val result = results?.firstOrNull()
            val resultString = result?.postalCode ?: "Unknown Location"
            this.location = Pair(location, resultString)
        } else {
            this.location = null
        }
    }

    fun setZipCode(zipCode: String?) {
        // A null zip, or one that is not exactly Constants.shared.zipCodeLength characters long,
        // clears the location instead of geocoding.
        if (zipCode == null || zipCode.length != Constants.shared.zipCodeLength) {
            location = null
            return
        }
        val context = getApplication<GetHelpNowApplication>().applicationContext
        val geocoder = Geocoder(context)
        val results = try { geocoder.getFromLocationName(zipCode, 1) } catch (e: IOException) { null }
        val result = results?.firstOrNull()
        if (result != null) {
            // The geocoded point becomes a Location so createModel can measure to it; the label is
            // the typed zip, not the geocoder's.
            val location = Location("myLocation")
            location.latitude = result.latitude
            location.longitude = result.longitude
            this.location = Pair(location, zipCode)
        } else {
            this.location = null
        }
    }

    val ageTypeFilter = MutableLiveData<String>()

    val paymentTypeFilter = MutableLiveData<String>()

    fun setAgeType(ageType: String?) {
        // Set synchronously because updateModelFromFilter reads ageTypeFilter.value right away; a
        // value passed with postValue would not yet be visible there.
        ageTypeFilter.value = ageType
        updateModelFromFilter()
        isCurrentlyFiltered.postValue(ageType != null && paymentTypeFilter.value != null)
    }

    fun setPaymentType(paymentType: String?) {
        paymentTypeFilter.value = paymentType
        updateModelFromFilter()
        isCurrentlyFiltered.postValue(ageTypeFilter.value != null && paymentType != null)
    }

    fun clearAllFilters() {
        // Each of the three steps posts its own dataSet update; the last one reflects no location
        // and no filters.
        location = null
        setAgeType(null)
        setPaymentType(null)
    }

    val shouldShowFilter = MutableLiveData(false)
    val isCurrentlyFiltered = MutableLiveData(false)
    val title = service.name + " Providers"
    fun toggleFilterVisibility() {
        // A null flag becomes false rather than true.
        shouldShowFilter.postValue(shouldShowFilter.value?.let { !it } ?: false)
    }

    private fun updateModelFromFilter() {
        // Starts from the full list each time, so clearing a filter brings back providers removed
        // earlier.
        var newFilteredProviders = providers
        when (val ageType = ageTypeFilter.value) {
            null -> {
            }
            else -> {
                // A provider without this service is dropped. For example, with age X selected, a
                // provider is kept if its entry for this service lists no ages or lists X.
                newFilteredProviders = newFilteredProviders.filter { p ->
                    val serviceFilter =
                        p.services.firstOrNull { it.id == this.service.id }
                    //keep the provider if it offers this service without age restrictions
                    serviceFilter != null && (serviceFilter.ageTypes.isEmpty() ||
                            //or if the applicable service lists the selected age
                            serviceFilter.ageTypes.contains(ageType))
                }
            }
        }
        when (val paymentType = paymentTypeFilter.value) {
            null -> {
            }
            else -> {
                newFilteredProviders = newFilteredProviders.filter { it.paymentTypes.contains(paymentType) }
            }
        }
        filteredProviders = newFilteredProviders.sortedBy { it.name }
    }

    private fun createModel(providers: List<Provider>, myLocation: Location?): List<Pair<Provider, Double>> {
        if (myLocation == null) {
            return providers.map { Pair(it, 0.0) }
        }
        return providers.map {
            Pair(it, run {
                if (it.longitude != null && it.latitude != null) {
                    val providerLocation = Location("provider")
                    providerLocation.longitude = it.longitude
                    providerLocation.latitude = it.latitude
                    // distanceTo gives meters, scaled by Constants.shared.mileConversion. For
                    // example, one provider 3000 m away and one without coordinates yield rows 0.0
                    // and then 3000 times the factor, since rows without coordinates get 0.0 and
                    // sort first.
                    val meters = providerLocation.distanceTo(myLocation).toDouble()
                    meters * Constants.shared.mileConversion
                } else {
                    0.0
                }
            })
        }.sortedBy { it.second }
    }

    val colorFilter: Int? by lazy {
        config?.backgroundColorInt

    }
    val icon: Drawable? by lazy {
        // Reads colorFilter, forcing its lazy value first; both are null when config is null, as
        // for a service without a type.
        config?.iconDrawable(colorFilter)
    }

}
