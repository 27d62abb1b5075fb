/*
 * A time span given as start and end strings. Spans are ordered by start time only, so endTiming
 * plays no part in comparing. compareTo delegates to compareTo2, which turns "HH:mm" or "HH:mm:ss"
 * into seconds since midnight before subtracting.
 */
package com.belderix.mx_device_panel_paros.bean

class ScheduledDuration : Comparable<ScheduledDuration> {

    lateinit var startTiming: String // 开始时间

    lateinit var endTiming: String // 结束时间

    /**
     * Compares hours, then minutes, then seconds, and counts missing seconds as 0. Each part must
     * parse as an Int, or toInt throws.
     */
    private fun compareTo1(other: ScheduledDuration): Int {
        // 将时间字符串拆分为小时、分钟和秒
        val startTime = this.startTiming.split(":")
        val anotherStartTime = other.startTiming.split(":")

        // 将字符串转换为整数类型
        val startHour = startTime[0].toInt()
        val startMinute = startTime[1].toInt()
        val anotherStartHour = anotherStartTime[0].toInt()
        val anotherStartMinute = anotherStartTime[1].toInt()

        // 进行比较
        return if (startTime.size == 2 && anotherStartTime.size == 2) {
            // 若是长度为2，说明时间格式是xx:xx，不包含 秒
            if (startHour == anotherStartHour) {
                startMinute - anotherStartMinute
            } else {
                startHour - anotherStartHour
            }
        } else if (startTime.size == 2 && anotherStartTime.size == 3) {
            // 若是长度为2，说明时间格式是xx:xx，不包含 秒
            val thisSeconds = 0
            val anotherSeconds = anotherStartTime[2].toInt()
            if (startHour == anotherStartHour) {
                if (startMinute == anotherStartMinute) {
                    thisSeconds - anotherSeconds
                } else {
                    startMinute - anotherStartMinute
                }
            } else {
                startHour - anotherStartHour
            }
        } else if (startTime.size == 3 && anotherStartTime.size == 2) {
            // 若是长度为2，说明时间格式是xx:xx，不包含 秒
            val thisSeconds = startTime[2].toInt()
            val anotherSeconds = 0
            if (startHour == anotherStartHour) {
                if (startMinute == anotherStartMinute) {
                    thisSeconds - anotherSeconds
                } else {
                    startMinute - anotherStartMinute
                }
            } else {
                startHour - anotherStartHour
            }
        } else if (startTime.size == 3 && anotherStartTime.size == 3) {
            val thisSeconds = startTime[2].toInt()
            val anotherSeconds = anotherStartTime[2].toInt()
            if (startHour == anotherStartHour) {
                if (startMinute == anotherStartMinute) {
                    thisSeconds - anotherSeconds
                } else {
                    startMinute - anotherStartMinute
                }
            } else {
                startHour - anotherStartHour
            }
        } else {
            0
        }
    }

    // 将开始时间换算成秒数后比较
    private fun compareTo2(other: ScheduledDuration): Int {
        val startTime = this.startTiming.split(":")
        val anotherStartTime = other.startTiming.split(":")
        // "08:30" gives 8*3600 + 30*60 = 30600, and "08:29:45" gives 30585. The difference of 15
        // sorts "08:30" after "08:29:45". Seconds count only when there are exactly three fields,
        // and any fourth field is ignored.
        val thisSeconds = startTime[0].toInt() * 3600 + startTime[1].toInt() * 60 +
                (if (startTime.size == 3) startTime[2].toInt() else 0)
        val anotherSeconds = anotherStartTime[0].toInt() * 3600 + anotherStartTime[1].toInt() * 60 +
                (if (anotherStartTime.size == 3) anotherStartTime[2].toInt() else 0)
        return thisSeconds - anotherSeconds
    }

    override fun compareTo(other: ScheduledDuration): Int {
        // Two spans with equal starts but different ends compare as 0, so a stable sort keeps them
        // in their input order.
        return compareTo2(other)
    }

}
