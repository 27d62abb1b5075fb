/*
 * Maps device JSON onto typed fields through Gson SerializedName keys, and derives a shorter
 * display form of the binding time.
 */
package com.belderix.mx_lib_base.bean.base

import com.google.gson.annotations.SerializedName

/**
 * 获取服务器传输的设备信息
 */
data class DeviceInfoBean(

    @SerializedName("service_region")
    val serviceRegion: String,
    @SerializedName("device_id")//设备id
    val deviceId: String,
    @SerializedName("modelid")
    val modelId: String,
    @SerializedName("seriesName")
    val seriesName: String,
    @SerializedName("activate_time")
    val activateTime: String,
    @SerializedName("mcu_version")
    val mcuVersion: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("mac")
    val mac: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("modelName")
    val modelName: String,
    @SerializedName("binding_time")//设备绑定时间
    val bindingTime: String,
    @SerializedName("product_id")//设备对应产品id
    val productId: String,
    @SerializedName("product_series")
    val productSeries: String,
    @SerializedName("name")//设备名称
    val name: String,
    @SerializedName("is_online")
    val isOnline: Boolean,
    @SerializedName("device_alias")
    val deviceAlias: String,
    @SerializedName("record_time")
    val recordTime: String,
) {
    /**
     * 转换为展示的时间
     */
    fun displayBindTime(): String {
        // Without a T separator the value is treated as having no date part, so an empty string is
        // shown instead of the raw text.
        return if (bindingTime.contains("T")) {
            val strings = bindingTime.split("T")
            // Only the text before the first T survives, e.g. aaaTbbb gives aaa, which for an
            // ISO-style timestamp is its date part.
            strings[0]
        } else {
            ""
        }
    }
}
