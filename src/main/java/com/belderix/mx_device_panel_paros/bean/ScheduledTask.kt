/*
 * Base state for one scheduled task: sort position, title, selected flag and whether the user
 * changed its time; Serializable so a task can be passed whole.
 */
package com.belderix.mx_device_panel_paros.bean

import java.io.Serializable

open class ScheduledTask : Serializable {
    /**
     * 排序
     */
    var order: Int = 0

    /**
     * 定时任务标题
     */
    var title: String? = null

    /**
     * 是否选中
     */
    var isChecked: Boolean = false

    /**
     * 是否被用户修改过时间
     */
    var isModifiedByUser: Boolean = false

    override fun toString(): String {
        return "ScheduledTask(order=$order, title=$title, isChecked=$isChecked, isModifiedByUser=$isModifiedByUser)"
    }
}
