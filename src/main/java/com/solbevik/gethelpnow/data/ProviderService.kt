/*
 * Gives one service id together with the age-type ids that apply to it. equals compares the id and
 * the content of the age-type array, and hashCode combines the same two values.
 */
package com.solbevik.gethelpnow.data

import java.io.Serializable

data class ProviderService (val id: String, val ageTypes: Array<String>) : Serializable {

    // Arrays are compared by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ProviderService

        if (id != other.id) return false
        if (!ageTypes.contentEquals(other.ageTypes)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + ageTypes.contentHashCode()
        return result
    }
}
