/*
 * Describes a firmware entry by id, version and remark, comparing and hashing all three fields
 * together.
 */
package com.belderix.mx_lib_base.bean.base

data class Firmware(
    val id: String,
    val version: String,
    val remark: String

) {
    override fun equals(other: Any?): Boolean {
        
        if (this === other) return true
        if (other !is Firmware) return false

        if (id != other.id) return false
        if (version != other.version) return false
        if (remark != other.remark) return false
        return true
    }

    /**
     * Each later field multiplies the running total by 31 before adding its own hash, so field
     * hashes 1, 2 and 3 give (31 * 1 + 2) * 31 + 3 = 1026.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + version.hashCode()
        result = 31 * result + remark.hashCode()
        return result
    }
}
