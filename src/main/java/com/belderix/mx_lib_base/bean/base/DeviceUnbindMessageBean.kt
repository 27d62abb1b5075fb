/*
 * Gson-mapped push message about a device being unbound or changing administrator; equals always
 * returns false, so no instance counts as equal, even to itself.
 */
package com.belderix.mx_lib_base.bean.base

import com.google.gson.annotations.SerializedName
import kotlin.random.Random

data class DeviceUnbindMessageBean(
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("device_alias") val device_alias: String,
    @SerializedName("unbound") val unbound: Boolean,//true:完成解绑 false：管理员变更
    @SerializedName("sa_user") val deviceAdmin:String? //管理员名字
){
    override fun equals(other: Any?) = false

    override fun hashCode() = Random.nextInt()
}
