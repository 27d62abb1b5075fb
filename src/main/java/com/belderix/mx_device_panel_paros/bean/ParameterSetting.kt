/*
 * Holds one parameter item: the value shown, a description, an icon resource and its position.
 * JvmName renames the generated accessors, so the explicit setters and getters below don't clash
 * on the JVM.
 */
package com.belderix.mx_device_panel_paros.bean

class ParameterSetting {

    @set:JvmName("parameterValue")
    var parameterValue: String?= null

    @set:JvmName("parameterDesc") @get:JvmName("parameterDesc")
    var parameterDesc: String? = null

    @set:JvmName("drawableResource")
    var drawableResource: Int? = 0

    @set:JvmName("order")
    var order: Int = 0 // 序号

    // the accessors in the form that the panel's callers use
    fun setParameterValue(value: String?) { parameterValue = value }
    fun getParameterDesc(): String? = parameterDesc
    fun setParameterDesc(value: String?) { parameterDesc = value }
    fun setDrawableResource(value: Int?) { drawableResource = value }
    fun setOrder(value: Int) { order = value }
}
