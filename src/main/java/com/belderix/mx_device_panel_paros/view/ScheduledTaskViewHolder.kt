/*
 * Holds the five views of one scheduled-task row, looked up once by id when the holder is created,
 * so the adapter can set texts, switch state and listeners on every rebind without searching the
 * layout again. The lateinit fields are all assigned in init, so they are ready before any bind.
 */
package com.belderix.mx_device_panel_paros.view

import android.view.View
import android.widget.Switch
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.belderix.mx_device_panel_paros.R

class ScheduledTaskViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var scheduled_task_container :ConstraintLayout
    lateinit var scheduled_task_title :TextView
    lateinit var scheduled_task_duration :TextView
    lateinit var scheduled_task_timing :TextView
    lateinit var scheduled_task_switch :Switch

    init {
        initView(itemView)
    }

    private fun initView(itemView: View) {
        scheduled_task_container = itemView.findViewById(R.id.scheduled_task_container)
        scheduled_task_title = itemView.findViewById(R.id.scheduled_task_title)
        scheduled_task_duration = itemView.findViewById(R.id.scheduled_task_duration)
        scheduled_task_timing = itemView.findViewById(R.id.scheduled_task_timing)
        scheduled_task_switch = itemView.findViewById(R.id.scheduled_task_switch)
    }

}
