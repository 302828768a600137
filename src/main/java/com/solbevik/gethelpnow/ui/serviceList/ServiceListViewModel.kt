/*
 * Exposes the services and the tile config for one service type as LiveData. Each property loads
 * on a background thread the first time it is read, and results arrive later through postValue.
 */
package com.solbevik.gethelpnow.ui.serviceList

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solbevik.gethelpnow.data.Service
import com.solbevik.gethelpnow.models.config.Tile
import com.solbevik.gethelpnow.services.DataService
import org.jetbrains.anko.doAsync

class ServiceListViewModel (
        val type: String)
    : ViewModel() {

    /**
     * The load starts inside this initializer. The background block reads services again and waits
     * on the lazy lock until this data instance is returned, so the post reaches it.
     */
    val services: MutableLiveData<List<Service>> by lazy {
        val data = MutableLiveData<List<Service>>()
        loadServices()
        data
    }

    val configForService: MutableLiveData<Tile?> by lazy {
        val data = MutableLiveData<Tile?>()
        loadConfig()
        data
    }

    /**
     * DataService.shared.providerData must already be set. If it is null, the !! throws in the
     * background and nothing is posted.
     */
    private fun loadServices() {
        doAsync {
            // Only the TriCounty build keeps the provider order; all others sort by name
            if("LoganAndChampaignCounty" == "TriCounty") {
                services.postValue(DataService.shared.providerData!!.getServices { it.type == type })
            } else {
                services.postValue(DataService.shared.providerData!!.getServices { it.type == type }.sortedBy { it.name })
            }
        }
    }

    private fun loadConfig() {
        doAsync {
            // Like loadServices, this needs configData to be set before configForService is first
            // read.
            configForService.postValue(DataService.shared.configData!!.getConfigForServiceType(type))
        }
    }
}
