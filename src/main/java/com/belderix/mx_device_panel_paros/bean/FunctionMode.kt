/*
 * Describes one selectable function mode: its mode number, name, mutual-exclusion flag, icon and
 * background drawables, and whether it is selected. The JvmName annotations rename the generated
 * JVM accessors, so the explicit setX, getFunctionName and isChecked methods below can exist
 * without clashing signatures. Sorting goes by order.
 */
package com.belderix.mx_device_panel_paros.bean

class FunctionMode : Comparable<FunctionMode> {

    @set:JvmName("mode")
    var mode: Int? = null // 模式
    @set:JvmName("functionName") @get:JvmName("functionName")
    var functionName: String? = null // 功能名称
    @set:JvmName("exclusiveLogic")
    var exclusiveLogic: Boolean = false // 互斥逻辑
    @set:JvmName("fakeMode")
    var fakeMode: String? = null // 假的功能模式
    @set:JvmName("order")
    var order: Int? = null // 排序
    @set:JvmName("checked") @get:JvmName("checked")
    var isChecked = false // 是否选中
    @set:JvmName("functionModeImageDrawable")
    var functionModeImageDrawable: Int? = null // 功能图标
    @set:JvmName("backgroundDrawable")
    var backgroundDrawable: Int? = null // 背景图标
    @set:JvmName("backgroundFlashDrawable")
    var backgroundFlashDrawable: Int? = null // 背景图片，闪烁

    // the accessors in the form that the panel's callers use
    fun setMode(value: Int?) { mode = value }
    fun getFunctionName(): String? = functionName
    fun setFunctionName(value: String?) { functionName = value }
    fun setExclusiveLogic(value: Boolean) { exclusiveLogic = value }
    fun setFakeMode(value: String?) { fakeMode = value }
    fun setOrder(value: Int?) { order = value }
    fun isChecked(): Boolean = isChecked
    fun setChecked(value: Boolean) { isChecked = value }
    fun setFunctionModeImageDrawable(value: Int?) { functionModeImageDrawable = value }
    fun setBackgroundDrawable(value: Int?) { backgroundDrawable = value }
    fun setBackgroundFlashDrawable(value: Int?) { backgroundFlashDrawable = value }

    override fun compareTo(other: FunctionMode): Int {
        // Returns 0 when this order is null. When only the other order is null, the !! throws.
        // Orders 3 and 5 give -2, so 3 sorts first.
        return order?.minus(other.order!!) ?: 0
    }
}
