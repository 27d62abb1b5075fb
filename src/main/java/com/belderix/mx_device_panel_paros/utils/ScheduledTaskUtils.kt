package com.belderix.mx_device_panel_paros.utils

import android.content.Context
import com.belderix.mx_device_panel_paros.R
import com.belderix.mx_device_panel_paros.bean.AiEnJingScheduledTask
import com.belderix.mx_device_panel_paros.bean.ScheduledDuration
import com.belderix.mx_device_panel_paros.bean.ScheduledTask
import com.belderix.mx_device_panel_paros.bean.SeatHeatingScheduledTask
import com.belderix.mx_lib_base.helper.PhilipsHelper

/**
 * The device's time keys: key n is the half-hour point n of the day, "00:00" to "23:30".
 */
fun timeAndKeyMap(): ArrayList<String> {
    val list = ArrayList<String>()
    for (i in 0 until 48) {
        // Zero-padded, so the keys sort as text in time order. Example: i = 19 gives "09:30".
        list.add(String.format("%02d:%02d", i / 2, i % 2 * 30))
    }
    return list
}

/**
 * The seat temperatures of heat levels 1 to 5 (the labels of seat_temperature_tick_below_text
 * after "off"), in the unit that the app shows; the device takes a level as its index + 1.
 */
fun getSeatTempDataList(): ArrayList<String> {
    // Level n is at index n - 1.
    return arrayListOf(32, 34, 36, 38, 40).mapTo(ArrayList()) { PhilipsHelper.getF(it) }
}

/** Injector site and water pressure run from level 1 to 5; other values are brought into that range. */
val getTheLegalValue: Int.() -> Int = { coerceIn(1, 5) }

/** The durations of an appointment: entry k lasts k + 1 hours; the device takes the index. */
val scheduledTaskCostList: Context.() -> ArrayList<String> = {
    (1..5).mapTo(ArrayList()) { resources.getQuantityString(R.plurals.scheduled_task_cost_hours, it, it) }
}

/**
 * The time windows of the switched-on tasks whose times are set: a seat heating task from its
 * start to its end, an appointment from its start for the hours of its duration.
 */
val scheduledTaskConvertToScheduledDuration: ArrayList<ScheduledTask>.(Context) -> ArrayList<ScheduledDuration> = { context ->
    val times = timeAndKeyMap()
    val costs = context.scheduledTaskCostList()
    val durations = ArrayList<ScheduledDuration>()
    for (task in this) {
        // Switched-off tasks never count toward conflicts.
        if (!task.isChecked) continue
        var start: String? = null
        var end: String? = null
        if (task is SeatHeatingScheduledTask) {
            start = task.startTiming
            end = task.endTiming
        } else if (task is AiEnJingScheduledTask) {
            start = task.timing
            // indexOf gives -1 for a time or duration not in the lists; such a task gets no end
            // and is skipped.
            val startIndex = times.indexOf(start)
            val cost = costs.indexOf(task.duration)
            if (startIndex >= 0 && cost >= 0) {
                // Each hour is two keys. Example: 22:00 (key 44) for 2 hours (index 1) ends at key
                // 48, past key 47, so at "24:00"; windows never run past midnight.
                val endIndex = startIndex + (cost + 1) * 2
                end = if (endIndex < times.size) times[endIndex] else "24:00"
            }
        }
        // Times not on the half-hour list drop the task; "24:00" is accepted only as an end.
        if (start == null || end == null || !times.contains(start) || (end != "24:00" && !times.contains(end))) continue
        durations.add(ScheduledDuration().apply {
            startTiming = start
            endTiming = end
        })
    }
    durations
}

/** True when two of the windows overlap; one that ends when the next starts doesn't. */
fun isTimingDurationConflict(durations: List<ScheduledDuration>): Boolean {
    // Comparing neighbours finds every overlap only when ScheduledDuration sorts by start time.
    val sorted = durations.sorted()
    for (i in 1 until sorted.size) {
        // "HH:mm" compares as text in time order, and "24:00" sorts after every key; an end equal
        // to the next start is no conflict.
        if (sorted[i].startTiming < sorted[i - 1].endTiming) return true
    }
    return false
}
