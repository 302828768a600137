/*
 * Pairs an id with a display name; both take part in equality.
 */
package com.solbevik.gethelpnow.data

import java.io.Serializable

data class IdentityObject (val id: String, val name: String) : Serializable
