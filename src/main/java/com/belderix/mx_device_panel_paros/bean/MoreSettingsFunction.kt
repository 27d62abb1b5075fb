/*
 * Holds one entry of a more-settings list: its titles, icon, protocol key and flags. Entries sort
 * ascending by order. Fields declared with notNull or lateinit throw if read before they are set.
 */
package com.belderix.mx_device_panel_paros.bean

import kotlin.properties.Delegates

class MoreSettingsFunction : Comparable<MoreSettingsFunction> {

    // 条目按钮未启用时显示该按钮标题
    var functionClose by Delegates.notNull<Int>()
    var isEnabled = false // 条目是否启用
    var functionTitle: String = "" // 条目标题
    // 条目按钮启用时显示该按钮标题
    var functionOpen by Delegates.notNull<Int>()
    lateinit var protocolKey: String // 对应协议key
    lateinit var fakeFunctionProperty: String // 是否是假功能
    var order: Int = 0 // 排序
    var functionImage by Delegates.notNull<Int>()
    var isShow = false // 是否显示

    override fun compareTo(other: MoreSettingsFunction): Int {
        return order.minus(other.order)
    }
}
