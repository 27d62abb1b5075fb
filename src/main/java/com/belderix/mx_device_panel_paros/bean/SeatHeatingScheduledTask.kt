/*
 * Seat-heating task that adds start time, end time and preset temperature, all kept as nullable
 * strings, to the base task's order, title and flags.
 */
package com.belderix.mx_device_panel_paros.bean

class SeatHeatingScheduledTask : ScheduledTask() {
    /**
     * 开始时间
     */
    var startTiming: String? = null
    /**
     * 结束时间
     */
    var endTiming: String? = null
    /**
     * 预设温度
     */
    var temp: String? = null

    override fun toString(): String {
        return "ScheduledTask(order=$order, title=$title, isChecked=$isChecked, isModifiedByUser=$isModifiedByUser)"
    }
}
