/*
 * Serializable record describing a service; every field may be null.
 */
package com.solbevik.gethelpnow.data

import java.io.Serializable

data class Service(val id: String?, val name: String?, val description: String?, val type: String?):
    Serializable
