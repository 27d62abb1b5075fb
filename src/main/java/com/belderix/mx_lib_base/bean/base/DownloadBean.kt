/*
 * Pairs a device id with a step number; two instances are equal only when both fields match, and
 * the hash mixes them in that order.
 */
package com.belderix.mx_lib_base.bean.base

data class DownloadBean(
    val deviceId: String,
    val step: Int

) {
    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other !is DownloadBean) return false

        if (deviceId != other.deviceId) return false
        if (step != other.step) return false
        return true
    }

    /**
     * For deviceId "a" (hash 97) and step 2, the result is 31 * 97 + 2 = 3009, since an Int hashes
     * to its own value.
     */
    override fun hashCode(): Int {
        var result = deviceId.hashCode()
        result = 31 * result + step.hashCode()
        return result
    }

}
