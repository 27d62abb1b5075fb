/*
 * Request body carrying a new device name; its equality and hash depend on the nickname alone.
 */
package com.belderix.mx_lib_base.bean.base

/**
 * 修改设备名称
 * @param nickname 设备名称
 */
data class ModifyDeviceNameReq(
    val nickname: String
) {
    override fun equals(other: Any?): Boolean {
        
        if (this === other) return true
        if (other !is ModifyDeviceNameReq) return false

        if (nickname != other.nickname) return false
        return true
    }

    /**
     * Returns exactly the string's own hash, so a request and its nickname share a hash value.
     */
    override fun hashCode(): Int {
        return nickname.hashCode()
    }
}
