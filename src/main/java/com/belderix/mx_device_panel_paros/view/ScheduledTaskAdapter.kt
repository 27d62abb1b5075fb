/*
 * Shows a device's scheduled tasks as rows in a RecyclerView and sends task changes to the device.
 * Each row is bound from mScheduledTaskList, and the task's runtime type decides which texts are
 * shown. Tapping a row, or switching a task whose time text contains "-", opens the settings
 * activity for result with the mode, device data, the task and the whole list. Switching a task by
 * hand updates its isChecked, checks every task's durations for overlap when turning on, and sends
 * the enable flag and list indexes through the device's messaging client. updateData swaps in a
 * new list and re-sends every task flagged isModifiedByUser as enabled.
 */
package com.belderix.mx_device_panel_paros.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belderix.mx_device_panel_paros.DevicePanel_Paros_Toilet_Scheduled_Task_SettingsActivity
import com.belderix.mx_device_panel_paros.R
import com.belderix.mx_device_panel_paros.bean.AiEnJingScheduledTask
import com.belderix.mx_device_panel_paros.bean.ScheduledTask
import com.belderix.mx_device_panel_paros.bean.SeatHeatingScheduledTask
import com.belderix.mx_device_panel_paros.utils.getSeatTempDataList
import com.belderix.mx_device_panel_paros.utils.isTimingDurationConflict
import com.belderix.mx_device_panel_paros.utils.scheduledTaskConvertToScheduledDuration
import com.belderix.mx_device_panel_paros.utils.scheduledTaskCostList
import com.belderix.mx_device_panel_paros.utils.timeAndKeyMap
import com.belderix.mx_lib_base.application.BaseApplication
import com.belderix.mx_lib_base.helper.PhilipsHelper
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean
import com.belderix.mx_lib_utils.util.BaseUtils
import com.belderix.mx_lib_utils.util.util.SendDataUtils

/**
 * The list is held by reference and changed in place: the switch handlers write isChecked and
 * replace entries at index order, so a task's order must equal its position in the list.
 */
class ScheduledTaskAdapter(
    private val mContext: Context,
    private val mDataBean: DeviceBean.DataBean?,
    private var mScheduledTaskList: ArrayList<ScheduledTask>,
    private val mMode: String?
) : RecyclerView.Adapter<ScheduledTaskViewHolder>() {


    companion object{
        const val TAG = "TaskAdapter"
    }

    /**
     * Suffix added to seat-heating temperatures when rows are shown; read once when the adapter is
     * built.
     */
    private val unit = PhilipsHelper.getU()
    override fun getItemCount(): Int {
        return mScheduledTaskList.size
    }

    // 定义更新数据的方法
    fun updateData(scheduledTaskList: ArrayList<ScheduledTask>) {
        // 更新数据源

        mScheduledTaskList = scheduledTaskList
        // Every task flagged isModifiedByUser is sent to the device as enabled and marked checked,
        // so its switch shows on after the rebind below; unflagged tasks keep their state and
        // nothing is sent for them.
        mScheduledTaskList.forEach { task ->
            Log.d(TAG, "updateData: task = $task")
            if (task.isModifiedByUser) {
                when (task) {
                    is AiEnJingScheduledTask -> {
                        sendAiEnJingTask(task, true)
                    }

                    is SeatHeatingScheduledTask -> {
                        sendSeatHeatingTask(task, true)
                    }
                }
                task.isChecked = true
            }
        }
        // 重新绑定数据
        notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ScheduledTaskViewHolder, position: Int) {
        // position indexes the current list; both listeners below act on the task captured here,
        // not on a fresh lookup.
        val scheduledTask = mScheduledTaskList[position]
        holder.scheduled_task_title.text = scheduledTask.title
        if (scheduledTask is AiEnJingScheduledTask) {
            holder.scheduled_task_duration.text = scheduledTask.duration
            holder.scheduled_task_timing.text = scheduledTask.timing
        }
        if (scheduledTask is SeatHeatingScheduledTask) {
            holder.scheduled_task_timing.text = scheduledTask.startTiming + "~" + scheduledTask.endTiming
            // A temperature that already contains the unit is shown unchanged; otherwise the unit
            // is appended, e.g. "38" is shown as "38" followed by unit.
            holder.scheduled_task_duration.text = if(scheduledTask.temp?.contains(unit) == true) scheduledTask.temp.toString() else scheduledTask.temp + unit
        }
        // Set before the listener is replaced below, so on a recycled row the previous row's
        // listener can fire here; its isPressed check drops that call.
        holder.scheduled_task_switch.isChecked = scheduledTask.isChecked

        holder.scheduled_task_container.setOnClickListener {
            Log.d(TAG, "onBindViewHolder: scheduled_task_container ")
            // Clearing the flag on every task before launching means a later updateData re-sends
            // only tasks that are flagged again.
            mScheduledTaskList.forEach { it.isModifiedByUser = false }
            // The settings screen receives the tapped task plus the whole list and is started with
            // request code 10; mContext must be an Activity or the cast throws.
            val intent = Intent(mContext, DevicePanel_Paros_Toilet_Scheduled_Task_SettingsActivity::class.java)
            intent.putExtra("mode", mMode)
            intent.putExtra("databean", mDataBean)
            intent.putExtra("scheduled_task", scheduledTask)
            intent.putExtra("scheduled_task_list",mScheduledTaskList)
            (mContext as Activity).startActivityForResult(intent, 10)
        }


        // Acts only on touches: changes made in code, such as binding or the reverts below, leave
        // the switch unpressed and return early.
        holder.scheduled_task_switch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) {
                return@setOnCheckedChangeListener
            }
            when (scheduledTask) {
                is AiEnJingScheduledTask -> {
                    // A timing containing "-" is not toggled: the switch is forced back off and
                    // the settings screen opens for this task, the same as a row tap.
                    if (scheduledTask.timing?.contains("-") == true) {
                        buttonView.isChecked = false
                        mScheduledTaskList.forEach { it.isModifiedByUser = false }
                        val intent = Intent(mContext, DevicePanel_Paros_Toilet_Scheduled_Task_SettingsActivity::class.java)
                        intent.putExtra("mode", mMode)
                        intent.putExtra("databean", mDataBean)
                        intent.putExtra("scheduled_task", scheduledTask)
                        intent.putExtra("scheduled_task_list",mScheduledTaskList)
                        (mContext as Activity).startActivityForResult(intent, 10)
                    } else if (isChecked) {
                        // The task is marked on before the check so the durations built from all
                        // tasks include it; on a conflict both the switch and the flag are
                        // reverted, a toast is shown and nothing is sent.
                        scheduledTask.isChecked = isChecked
                        val isConflict = isTimingDurationConflict(
                            scheduledTaskConvertToScheduledDuration(mScheduledTaskList, mContext)
                        )
                        Log.d(TAG,  "onBindViewHolder: isConflict = $isConflict")
                        if (isConflict) {
                            buttonView.isChecked = false
                            scheduledTask.isChecked = false
                            BaseUtils.showShortToastCustomView(mContext, mContext.getString(R.string.duration_setting_conflict))
                            return@setOnCheckedChangeListener
                        } else {
                            scheduledTask.isChecked = isChecked
                            // order is used as the list index; every row is rebound before the new
                            // state is sent.
                            mScheduledTaskList[scheduledTask.order] = scheduledTask
                            notifyDataSetChanged()
                            sendAiEnJingTask(scheduledTask,isChecked)
                        }
                    } else {
                        // Turning off runs no conflict check: the flag is cleared and the off
                        // state is sent with the current time and duration indexes.
                        scheduledTask.isChecked = isChecked
                        mScheduledTaskList[scheduledTask.order] = scheduledTask
                        notifyDataSetChanged()
                        sendAiEnJingTask(scheduledTask,isChecked)
                    }


                }
                is SeatHeatingScheduledTask -> {
                    // If either end time contains "-", the switch is forced back off and the
                    // settings screen opens instead.
                    if(scheduledTask.startTiming?.contains("-") == true || scheduledTask.endTiming?.contains("-") == true){
                        buttonView.isChecked = false
                        mScheduledTaskList.forEach { it.isModifiedByUser = false }
                        val intent = Intent(mContext, DevicePanel_Paros_Toilet_Scheduled_Task_SettingsActivity::class.java)
                        intent.putExtra("mode", mMode)
                        intent.putExtra("databean", mDataBean)
                        intent.putExtra("scheduled_task", scheduledTask)
                        intent.putExtra("scheduled_task_list",mScheduledTaskList)
                        (mContext as Activity).startActivityForResult(intent, 10)
                    } else if( isChecked ){
                        scheduledTask.isChecked = true
                        Log.d(TAG, "onBindViewHolder: scheduledTask = ${scheduledTask.toString()}")
                        // Written into the list before the check so the converted durations count
                        // this task as on; on a conflict the flag is cleared again and written
                        // back the same way.
                        mScheduledTaskList[scheduledTask.order] = scheduledTask
                        val isConflict = isTimingDurationConflict(
                            scheduledTaskConvertToScheduledDuration(mScheduledTaskList, mContext)
                        )
                        Log.d(TAG,  "onBindViewHolder: isConflict = $isConflict")
                        if (isConflict) {
                            buttonView.isChecked = false
                            scheduledTask.isChecked = false
                            mScheduledTaskList[scheduledTask.order] = scheduledTask
                            BaseUtils.showShortToastCustomView(mContext, mContext.getString(R.string.duration_setting_conflict))
                            return@setOnCheckedChangeListener
                        } else {
                            mScheduledTaskList[scheduledTask.order] = scheduledTask
                            notifyDataSetChanged()
                            sendSeatHeatingTask(scheduledTask,isChecked)
                        }
                    } else{
                        scheduledTask.isChecked = isChecked
                        mScheduledTaskList[scheduledTask.order] = scheduledTask
                        notifyDataSetChanged()
                        sendSeatHeatingTask(scheduledTask,isChecked)
                    }
                }
            }


        }

    }

    // 通过 MQTT 向设备发送 AiEnJing 定时任务的开关、时间下标和时长下标
    private fun sendAiEnJingTask(scheduledTask: AiEnJingScheduledTask, isChecked: Boolean){
        // If no client is found for the device id, the ?. call at the end skips sending.
        val mqttClient = BaseApplication.getMqttClientByDeviceId(mDataBean?.device_id)
        val timeList = timeAndKeyMap()
        var isEnableKey = "K23"; var timeKey = "K24"; var durationKey = "K25"

        // order 0, 1 or 2 picks one of three key triples; any other order keeps the defaults,
        // which are slot 0's keys. E.g. order 1 switched on sends K26=1, K27=the timing's index in
        // timeAndKeyMap(), K28=the duration's index in scheduledTaskCostList.
        when (scheduledTask.order) {
            0 -> {
                isEnableKey = "K23"; timeKey = "K24"; durationKey = "K25"
            }
            1 -> {
                isEnableKey = "K26"; timeKey = "K27"; durationKey = "K28"
            }
            2 -> {
                isEnableKey = "K29"; timeKey = "K30"; durationKey = "K31"
            }
        }
        val sendData = HashMap<String, Any?>()
        sendData[isEnableKey] = if (isChecked) 1 else 0
        // indexOf gives -1 when the text is not in the list, and that -1 is sent as it is.
        sendData[timeKey] = timeList.indexOf(scheduledTask.timing)
        sendData[durationKey] = scheduledTaskCostList(mContext).indexOf(scheduledTask.duration)

        mqttClient?.sendMessege(SendDataUtils.SendData(sendData, mDataBean?.device_id))
    }

    // 通过 MQTT 向设备发送座圈加热定时任务的开关、起止时间下标和温度档位
    private fun sendSeatHeatingTask(scheduledTask: SeatHeatingScheduledTask, isChecked: Boolean){
        Log.d(TAG, "sendSeatHeatingTask: scheduledTask = $scheduledTask, isChecked = $isChecked")
        val mqttClient = BaseApplication.getMqttClientByDeviceId(mDataBean?.device_id)
        val timeList = timeAndKeyMap()
        var isEnableKey = "K32"; var timeStartKey = "K33";var timeEndKey = "K34"; var tempKey = "K35"

        // Same slot scheme as sendAiEnJingTask with four keys per slot: 0, 1 or 2 select K32–K35,
        // K36–K39 or K40–K43, and any other order falls back to slot 0.
        when (scheduledTask.order) {
            0 -> {
                isEnableKey = "K32"; timeStartKey = "K33";timeEndKey = "K34"; tempKey = "K35"
            }
            1 -> {
                isEnableKey = "K36"; timeStartKey = "K37";timeEndKey = "K38"; tempKey = "K39"
            }
            2 -> {
                isEnableKey = "K40"; timeStartKey = "K41";timeEndKey = "K42"; tempKey = "K43"
            }
        }

        val sendData = HashMap<String, Any?>()
        sendData[isEnableKey] = if (isChecked) 1 else 0
        sendData[timeStartKey] = timeList.indexOf(scheduledTask.startTiming)
        sendData[timeEndKey] = timeList.indexOf(scheduledTask.endTiming)
        val temperatureList = getSeatTempDataList()
        // The unit suffix is removed so the text matches the plain list entries, and 1 is added so
        // the first entry sends 1; a temperature not in the list gives -1 + 1 = 0.
        val index = temperatureList.indexOf(scheduledTask.temp?.removeSuffix(PhilipsHelper.getU())) + 1
        sendData[tempKey] = index


        mqttClient?.sendMessege(SendDataUtils.SendData(sendData, mDataBean?.device_id))
    }



    /**
     * Inflated with the parent's layout params but not attached, as RecyclerView adds the row
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduledTaskViewHolder {
        val inflate = LayoutInflater.from(mContext)
            .inflate(R.layout.device_panel_paros_toilet_scheduled_list_item, parent, false)
        return ScheduledTaskViewHolder(inflate)
    }
}
