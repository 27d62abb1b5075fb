/*
 * A scheduled task that adds timing and duration strings. toString prints only the inherited
 * fields, not these two.
 */
package com.belderix.mx_device_panel_paros.bean

class AiEnJingScheduledTask : ScheduledTask() {

    var timing: String? = null

    var duration: String? = null

    override fun toString(): String {
        return "ScheduledTask(order=${this.order}, title=${this.title}, isChecked=${this.isChecked}, " +
                "isModifiedByUser=${this.isModifiedByUser})"
    }


}
