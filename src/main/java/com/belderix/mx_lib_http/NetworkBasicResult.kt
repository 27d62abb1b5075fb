package com.belderix.mx_lib_http

import kotlin.random.Random

data class NetworkBasicResult(
    val code: Int? = null,
    val message: String? = null,
    val extraData: Any? = null
) {
    // No instance ever equals another one, not even itself
    override fun equals(other: Any?): Boolean {
        return false
    }

    /**
     * A random hash keeps each emission distinct, matching equals always returning false.
     */
    override fun hashCode(): Int {
        return Random.nextInt()
    }
}
