/*
 * Holds one loaded catalogue: lists of age, payment and provider types, the services, the
 * providers, and one separate crisis-care provider. Each lookup scans an array in order, so when
 * ids repeat, find returns the first match. equals and hashCode are overridden so that the arrays
 * count by their content.
 */
package com.solbevik.gethelpnow.data

import java.io.Serializable

data class GetHelpNowData (
    val ageTypes: Array<IdentityObject>,
    val paymentTypes: Array<IdentityObject>,
    val providerTypes: Array<IdentityObject>,
    val services: Array<Service>,
    val crisisCare: Provider,
    val providers: Array<Provider>) : Serializable {

    /**
     * An empty serviceId gives an empty list. Otherwise the result keeps every provider that has
     * at least one ProviderService with that id, in array order.
     */
    fun getProviders(serviceId: String): List<Provider> {
        if (serviceId.isEmpty()) return listOf()
        return providers.filter { provider: Provider -> provider.services.any { service: ProviderService -> service.id == serviceId } }
    }

    fun getProvider(id: String): Provider? {
        if (id.isEmpty()) return null
        // crisisCare is not searched here; it is only the fallback. For example, getProvider("x")
        // with no provider "x" returns crisisCare, so only an empty id gives null.
        val provider = providers.find { provider: Provider -> provider.id == id }
        return provider ?: crisisCare
    }

    /**
     * Unlike getProvider, an unknown id here gives null, with no fallback.
     */
    fun getPaymentType(paymentTypeId: String): IdentityObject? {
        return paymentTypes.find { type: IdentityObject -> type.id == paymentTypeId }
    }

    /**
     * The predicate runs once per service, in array order.
     */
    fun getServices(predicate: (Service) -> Boolean): List<Service> {
        return services.filter(predicate)
    }

    fun getService(serviceId: String): Service? {
        return services.find { service: Service -> service.id == serviceId }
    }

    fun getAgeType(ageTypeId: String): IdentityObject? {
        return ageTypes.find { type: IdentityObject -> type.id == ageTypeId }
    }

    // Arrays are compared by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GetHelpNowData

        if (!ageTypes.contentEquals(other.ageTypes)) return false
        if (!paymentTypes.contentEquals(other.paymentTypes)) return false
        if (!providerTypes.contentEquals(other.providerTypes)) return false
        if (!services.contentEquals(other.services)) return false
        if (crisisCare != other.crisisCare) return false
        if (!providers.contentEquals(other.providers)) return false

        return true
    }

    /**
     * Uses the same six fields as equals, with array content hashes, so objects that are equal
     * hash equally.
     */
    override fun hashCode(): Int {
        var result = ageTypes.contentHashCode()
        result = 31 * result + paymentTypes.contentHashCode()
        result = 31 * result + providerTypes.contentHashCode()
        result = 31 * result + services.contentHashCode()
        result = 31 * result + crisisCare.hashCode()
        result = 31 * result + providers.contentHashCode()
        return result
    }
}
