package com.belderix.mx_device_panel_paros.bean

class FunctionMode : Comparable<FunctionMode> {

    var mode: Int? = null // 模式
    var functionName: String? = null // 功能名称
    var exclusiveLogic: Boolean = false // 互斥逻辑
    var fakeMode: String? = null // 假的功能模式
    var order: Int? = null // 排序
    var isChecked = false // 是否选中
    var functionModeImageDrawable: Int? = null // 功能图标
    var backgroundDrawable: Int? = null // 背景图标
    var backgroundFlashDrawable: Int? = null // 背景图片，闪烁

    override fun compareTo(other: FunctionMode): Int {
        // A null order on this item compares as equal to everything. A null order on the other
        // item throws NullPointerException.
        return order?.minus(other.order!!) ?: 0
    }
}
