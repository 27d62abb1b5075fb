/*
 * Edits one scheduled toilet task and returns the edited task list to the caller. In mode
 * "ai_en_jing" the task is a start time plus a duration, and in mode "paros_seat_heating" it is a
 * start-to-end time range plus a seat temperature. onCreate reads the task and the optional task
 * list from the launching Intent, and initView wires the two value rows and the save button to
 * onClick, which opens a PeriodTimeDialog or saves. Each confirmed dialog choice first updates the
 * shown text, then writes the changed task into mTaskList when the task's order is a valid index
 * into it. Saving re-checks the shown texts and the whole list for conflicts, then finishes with
 * RESULT_OK and the list under "scheduled_task_list".
 */
package com.belderix.mx_device_panel_paros

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.belderix.mx_device_panel_base.widget.PeriodTimeDialog
import com.belderix.mx_device_panel_paros.bean.AiEnJingScheduledTask
import com.belderix.mx_device_panel_paros.bean.ScheduledTask
import com.belderix.mx_device_panel_paros.bean.SeatHeatingScheduledTask
import com.belderix.mx_device_panel_paros.utils.getSeatTempDataList
import com.belderix.mx_device_panel_paros.utils.isTimingDurationConflict
import com.belderix.mx_device_panel_paros.utils.scheduledTaskConvertToScheduledDuration
import com.belderix.mx_device_panel_paros.utils.scheduledTaskCostList
import com.belderix.mx_device_panel_paros.utils.timeAndKeyMap
import com.belderix.mx_lib_base.application.BaseApplication
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory
import com.belderix.mx_lib_base.device_state_refresh_service.observer.DataObserver
import com.belderix.mx_lib_base.helper.PhilipsHelper
import com.belderix.mx_lib_base.listener.OnPeriodTimeListener
import com.belderix.mx_lib_mqtt.mqtt.MxMqttClient
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.BaseUtils

class DevicePanel_Paros_Toilet_Scheduled_Task_SettingsActivity : DevicePanel_Paros_Toilet_Scheduled_Task_Common_Activity(), View.OnClickListener {
    companion object {
        /**
         * Tag for every LogUtil debug line in this activity.
         */
        const val TAG = "Paros_Toilet_Scheduled_Task"
    }

    private var mxMqttClient: MxMqttClient? = null
    private lateinit var scheduled_task_timing_container: ConstraintLayout
    private lateinit var scheduled_task_duration_container: ConstraintLayout
    private lateinit var scheduled_task_timing_title: TextView
    private lateinit var scheduled_task_timing_value: TextView
    private lateinit var scheduled_task_duration_or_temp_title: TextView
    private lateinit var scheduled_task_duration_or_temp_value: TextView
    private lateinit var scheduled_task_save_setting: TextView
    /**
     * Cancel and confirm text colour for every dialog here; it is read from resources in onCreate
     * and stays 0 until then.
     */
    private var color_4D907C: Int = 0
    /**
     * Task being edited, set from the "scheduled_task" extra. initData and the dialogs treat it as
     * AiEnJingScheduledTask or SeatHeatingScheduledTask according to mMode.
     */
    private lateinit var mScheduledTask: ScheduledTask
    /**
     * Choices for the ai_en_jing duration wheel. A choice's index also serves as the offset in the
     * cross-day check, where each step counts as two timeAndKeyMap() entries.
     */
    private lateinit var mScheduledTaskCostList: ArrayList<String>
    /**
     * Working task list. When the list extra is present, onCreate makes it the same object as
     * mScheduledTaskList, so dialog edits change that list in place. Without the extra it stays
     * empty, the order bound checks in the dialogs fail, and only the shown texts change.
     */
    private var mTaskList = ArrayList<ScheduledTask>()
    /**
     * Any mode other than "ai_en_jing" gets the seat heating title.
     */
    override fun getCommonTitle(): String {
            return if (mMode == "ai_en_jing") {
                getString(R.string.toilet_ai_en_jing)
            } else {
                getString(R.string.paros_seat_heating)
            }
    }

    /**
     * 获取 24 小时制，小时
     */
    private fun getHourClockDataList(): ArrayList<String> {
        // One builder is cleared and reused on each pass. Single-digit hours get a leading zero,
        // giving 24 entries from "00" to "23".
        val sb12: StringBuilder = StringBuilder()
        val hourClockList = ArrayList<String>()
        for (i: Int in 0 .. 23) {
            sb12.delete(0, sb12.length)
            if(i < 10){
                sb12.append("0").append(i)
                hourClockList.add("${sb12}")
            } else {
                sb12.append(i)
                hourClockList.add("${sb12}")
            }
        }
        return hourClockList
    }

    /**
     * 获取 24 小时制，分钟
     */
    private fun getMinuteClockDataList(): ArrayList<String> {
        // Only two minute choices, so ai_en_jing start times always fall on the hour or the half
        // hour.
        val minuteClockList = ArrayList<String>()
        minuteClockList.add("00")
        minuteClockList.add("30")
        return minuteClockList
    }

    /**
     * 获取 00:00 至 23:30 每半小时一个的时间点
     */
    private fun getSeatHeatingScheduledTiming(): ArrayList<String> {
        // Each hour adds ":00" and then ":30", so the 48 results sit at index hour*2 and hour*2+1.
        // For example, index 19 is "09:30" and index 47 is "23:30".
        val sb1: StringBuilder = StringBuilder()
        val sb2: StringBuilder = StringBuilder()
        val list = ArrayList<String>()
        for (i: Int in 0 .. 23) {
            sb1.delete(0, sb1.length)
            sb2.delete(0, sb2.length)
            if(i < 10){
                sb1.append("0").append(i).append(":00")
                sb2.append("0").append(i).append(":30")
                list.add("${sb1}")
                list.add("${sb2}")
            } else {
                sb1.append(i).append(":00")
                sb2.append(i).append(":30")
                list.add("${sb1}")
                list.add("${sb2}")
            }
        }
        return list
    }

    /**
     * 监听设备状态变化
     */
    private fun observerDeviceState() {
        DeviceStateServiceFactory.instance.getDeviceStateService().observer(this, object: DataObserver{
            override fun onChanged(deviceState: String?) {
            }

        }, mDataBean?.getDevice_id())
    }

    @SuppressLint("SetTextI18n")
    private fun onPopTaskDurationOrTemp() {
        // Two dialogs by mode: ai_en_jing picks a duration from mScheduledTaskCostList, and any
        // other mode picks a temperature from getSeatTempDataList() shown with the unit from
        // PhilipsHelper.getU().
        if (mMode == "ai_en_jing") {
            val popTimeDialog = PeriodTimeDialog(this)
            popTimeDialog.setCancelTextColor(color_4D907C)
            popTimeDialog.setSureTextColor(color_4D907C)
            popTimeDialog.setOrder(true)
            popTimeDialog.setFirstList(mScheduledTaskCostList)
            popTimeDialog.setTitle(resources.getString(R.string.time_set))
            popTimeDialog.setListener(object : OnPeriodTimeListener {

                @SuppressLint("SetTextI18n")
                override fun onSure(firstIndex: Int, secondIndex: Int) {
                    val string = mScheduledTaskCostList[firstIndex]
                    val startTimeIndex = timeAndKeyMap().indexOf(scheduled_task_timing_value.text)
                    // Equal to firstIndex unless the list holds the same string twice, since
                    // indexOf returns the first match.
                    val offset = mScheduledTaskCostList.indexOf(string)
                    LogUtil.d(TAG, "onPopTaskDurationOrTemp: startTimeIndex = $startTimeIndex")
                    LogUtil.d(TAG, "onPopTaskDurationOrTemp: offset = $offset")
                    // Rejects a duration that would run past the end of timeAndKeyMap(), counting
                    // two entries per cost-list step. For example, start index 40 with offset 3
                    // gives 40 + 8 = 48, which is accepted only if the map holds at least 48
                    // entries. A start text not found in the map gives -1 and lowers the sum.
                    if (startTimeIndex + (offset + 1) * 2 - timeAndKeyMap().size > 0) {
                        BaseUtils.showShortToastCustomView(
                            getApplicationContext(),
                            getString(R.string.duration_crossday_booking)
                        )
                        return
                    }
                    // The text changes even when the task itself is not updated below. The
                    // cross-day checks and the save later read this text back.
                    scheduled_task_duration_or_temp_value.text = string
                    // A local copy of the field, so the is-check below can smart cast it.
                    val mScheduledTask = this@DevicePanel_Paros_Toilet_Scheduled_Task_SettingsActivity.mScheduledTask
                    // Task fields change only for the matching subclass whose order indexes into
                    // mTaskList. Either way, isChecked and isModifiedByUser are set only together
                    // with the new value.
                    if (mScheduledTask is AiEnJingScheduledTask
                        && mScheduledTask.order >= 0
                        && mScheduledTask.order < mTaskList.size
                    ) {
                        val aiEnJingScheduledTask = mScheduledTask as AiEnJingScheduledTask
                        aiEnJingScheduledTask.duration = mScheduledTaskCostList[firstIndex]
                        aiEnJingScheduledTask.isModifiedByUser = true
                        aiEnJingScheduledTask.isChecked = true
                        // Puts the task back into its order slot. When the list is shared with
                        // mScheduledTaskList, that list sees the change at once.
                        mTaskList[mScheduledTask.order!!] = mScheduledTask
                    }
                }

            })
            popTimeDialog.show()
        } else {
            val popTimeDialog = PeriodTimeDialog(this)
            popTimeDialog.setOrder(true)
            // Every wheel value is shown with this unit, and the confirmed text and stored temp
            // also get it appended.
            popTimeDialog.setUnit(PhilipsHelper.getU())
            popTimeDialog.setPosition(0)
            popTimeDialog.setFirstList(getSeatTempDataList())
            popTimeDialog.setTitle(resources.getString(R.string.time_set))
            popTimeDialog.setCancelTextColor(color_4D907C)
            popTimeDialog.setSureTextColor(color_4D907C)
            popTimeDialog.setListener(object : OnPeriodTimeListener {

                @SuppressLint("SetTextI18n")
                override fun onSure(firstIndex: Int, secondIndex: Int) {
                    val string = getSeatTempDataList()[firstIndex]
                    scheduled_task_duration_or_temp_value.text = string + PhilipsHelper.getU()
                    val mScheduledTask = this@DevicePanel_Paros_Toilet_Scheduled_Task_SettingsActivity.mScheduledTask
                    if (mScheduledTask is SeatHeatingScheduledTask
                        && mScheduledTask.order >= 0
                        && mScheduledTask.order < mTaskList.size
                    ) {
                        val seatHeatingScheduledTask = mScheduledTask as SeatHeatingScheduledTask
                        // The temperature is stored with the unit suffix, which initData
                        // recognises and shows unchanged.
                        seatHeatingScheduledTask.temp = getSeatTempDataList()[firstIndex] + PhilipsHelper.getU()
                        seatHeatingScheduledTask.isModifiedByUser = true
                        seatHeatingScheduledTask.isChecked = true
                        mTaskList[mScheduledTask.order!!] = mScheduledTask
                    }
                }

            })
            popTimeDialog.show()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun onPopTaskTimingDialog() {
        // ai_en_jing picks a single start time from hour and minute wheels. Other modes pick a
        // start and an end from the same 48 half-hour points.
        if (mMode == "ai_en_jing") {
            val hourClockDataList = getHourClockDataList()
            val minuteClockDataList = getMinuteClockDataList()
            val popTimeDialog = PeriodTimeDialog(this)
            popTimeDialog.setFirstListUnit(getString(R.string.time_unit_hour))
            popTimeDialog.setSecondListUnit(getString(R.string.time_unit_minute))
            popTimeDialog.setOrder(false)
            popTimeDialog.setCancelTextColor(color_4D907C)
            popTimeDialog.setSureTextColor(color_4D907C)
            popTimeDialog.setFirstList(getHourClockDataList())
            popTimeDialog.setSecList(getMinuteClockDataList())
            popTimeDialog.setTitle(resources.getString(R.string.time_set))
            popTimeDialog.setListener(object : OnPeriodTimeListener {

                @SuppressLint("SetTextI18n")
                override fun onSure(firstIndex: Int, secondIndex: Int) {
                    // For example, hour index 9 and minute index 1 give "09:30".
                    val s = "${hourClockDataList[firstIndex]}:${minuteClockDataList[secondIndex]}"
                    val startTimeIndex = timeAndKeyMap().indexOf(s)
                    // The new start is paired with the duration currently shown. If that text is
                    // not in the cost list, offset is -1, so its term (offset + 1) * 2 becomes
                    // zero and only the start index counts.
                    val offset = mScheduledTaskCostList.indexOf(scheduled_task_duration_or_temp_value.text)
                    LogUtil.d(TAG, "onPopTaskTimingDialog: startTimeIndex = $startTimeIndex")
                    LogUtil.d(TAG, "onPopTaskTimingDialog: offset = $offset")
                    if (startTimeIndex + (offset + 1) * 2 - timeAndKeyMap().size > 0) {
                        BaseUtils.showShortToastCustomView(
                            getApplicationContext(),
                            getString(R.string.duration_crossday_booking)
                        )
                        return
                    }
                    scheduled_task_timing_value.text = s
                    val mScheduledTask = this@DevicePanel_Paros_Toilet_Scheduled_Task_SettingsActivity.mScheduledTask
                    if (mScheduledTask is AiEnJingScheduledTask
                        && mScheduledTask.order >= 0
                        && mScheduledTask.order < mTaskList.size) {
                        val aiEnJingScheduledTask = mScheduledTask as AiEnJingScheduledTask
                        aiEnJingScheduledTask.timing = s
                        aiEnJingScheduledTask.isModifiedByUser = true
                        LogUtil.d(TAG, "onPopTaskTimingDialog: mScheduledTask.order = ${mScheduledTask.order}")
                        aiEnJingScheduledTask.isChecked = true
                        mTaskList[aiEnJingScheduledTask.order!!] = mScheduledTask
                    }
                }

            })
            popTimeDialog.show()
        } else {
            // One list feeds both wheels, so first and second indexes map to the same time points.
            val seatHeatingScheduledTiming = getSeatHeatingScheduledTiming()
            val popTimeDialog = PeriodTimeDialog(this)
            popTimeDialog.setFirstList(seatHeatingScheduledTiming)
            popTimeDialog.setSecList(seatHeatingScheduledTiming)
            popTimeDialog.setCancelTextColor(color_4D907C)
            popTimeDialog.setSureTextColor(color_4D907C)
            popTimeDialog.setTitle(resources.getString(R.string.time_set))
            popTimeDialog.setListener(object : OnPeriodTimeListener {

                @SuppressLint("SetTextI18n")
                override fun onSure(firstIndex: Int, secondIndex: Int) {
                    // The end must be strictly after the start; an equal or earlier end shows the
                    // conflict toast and changes nothing. For example, index 16 "08:00" and index
                    // 20 "10:00" are accepted.
                    if (firstIndex < secondIndex) {
                        // Joined by "~" without spaces, while initData writes "start ~ end" with
                        // spaces.
                        scheduled_task_timing_value.text =
                            "${seatHeatingScheduledTiming[firstIndex]}~${seatHeatingScheduledTiming[secondIndex]}"
                        val mScheduledTask = this@DevicePanel_Paros_Toilet_Scheduled_Task_SettingsActivity.mScheduledTask
                        if (mScheduledTask is SeatHeatingScheduledTask
                            && mScheduledTask.order >= 0
                            && mScheduledTask.order < mTaskList.size
                        ) {
                            val seatHeatingScheduledTask = mScheduledTask as SeatHeatingScheduledTask
                            // Both ends are stored only after the order check passes, so the text
                            // and task can differ for an out-of-range order.
                            seatHeatingScheduledTask.endTiming = seatHeatingScheduledTiming[secondIndex]
                            seatHeatingScheduledTask.startTiming = seatHeatingScheduledTiming[firstIndex]
                            seatHeatingScheduledTask.isModifiedByUser = true
                            seatHeatingScheduledTask.isChecked = true
                            mTaskList[seatHeatingScheduledTask.order!!] = mScheduledTask
                        }
                    } else {
                        BaseUtils.showShortToastCustomView(
                            getApplicationContext(),
                            resources.getString(R.string.duration_setting_conflict)
                        )
                    }
                }

            })
            popTimeDialog.show()
        }
    }

    private fun onSaveScheduledTask() {
        LogUtil.d(TAG, "onSaveScheduledTask: mMode = $mMode")
        // The cross-day rule is checked again at save because both texts may have changed
        // independently since the last dialog.
        if (mMode == "ai_en_jing") {
            val startTimeIndex = timeAndKeyMap().indexOf(scheduled_task_timing_value.text)
            val offset = mScheduledTaskCostList.indexOf(scheduled_task_duration_or_temp_value.text)
            LogUtil.d(TAG, "onPopTaskTimingDialog: startTimeIndex = $startTimeIndex")
            LogUtil.d(TAG, "onPopTaskTimingDialog: offset = $offset")
            if (startTimeIndex + (offset + 1) * 2 - timeAndKeyMap().size > 0) {
                BaseUtils.showShortToastCustomView(
                    getApplicationContext(),
                    getString(R.string.duration_crossday_booking)
                )
                return
            }
            // Converts the whole list to durations and checks them for overlaps. The list is
            // returned only when no conflict is found; otherwise a toast is shown and the screen
            // stays open.
            if (!isTimingDurationConflict(mTaskList.scheduledTaskConvertToScheduledDuration(getApplicationContext()))) {
                mScheduledTaskList = mTaskList
                mScheduledTaskList.forEach {
                    LogUtil.d(TAG, "onSaveScheduledTask: it.order = $it")
                }
                val intent = Intent()
                // After the assignment above, mTaskList and mScheduledTaskList are the same
                // object, so both branches return the same list.
                intent.putExtra("scheduled_task_list", mTaskList)
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else {
                BaseUtils.showShortToastCustomView(getApplicationContext(), getString(R.string.duration_setting_conflict))
            }

        }
        // A separate if, not an else: each block runs only for its own mode, and any other mode
        // saves nothing.
        if (mMode == "paros_seat_heating") {
            // "-" in the temperature text means no temperature has been chosen yet, so saving is
            // refused.
            if (scheduled_task_duration_or_temp_value.text == "-") {
                BaseUtils.showShortToastCustomView(getApplicationContext(), getString(R.string.seat_heating_temp_unset))
                return
            }
            if (!isTimingDurationConflict(mTaskList.scheduledTaskConvertToScheduledDuration(getApplicationContext()))) {
                mScheduledTaskList = mTaskList
                mScheduledTaskList.forEach {
                    LogUtil.d(TAG, "onSaveScheduledTask: it.order = ${it.order}")
                }
                val intent = Intent()
                intent.putExtra("scheduled_task_list", mScheduledTaskList)
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else {
                BaseUtils.showShortToastCustomView(getApplicationContext(), getString(R.string.duration_setting_conflict))
            }

        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.device_panel_paros_toilet_scheduled_task_settings
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // The task is cast by mode, so the cast throws ClassCastException if the extra's type
        // doesn't match mMode.
        if (mMode == "paros_seat_heating") {
            mScheduledTask.let {
                it as SeatHeatingScheduledTask
                scheduled_task_timing_title.text = getString(R.string.task_execute_timing)
                scheduled_task_timing_value.text = "${it.startTiming} ~ ${it.endTiming}"
                scheduled_task_duration_or_temp_title.text = getString(R.string.temp)
                // A null temp leaves the temperature text as the layout set it.
                it.temp?.apply {
                    LogUtil.d(TAG, "initData: it = ${it.temp}")
                    // A temp that already carries the unit suffix, as the temperature dialog
                    // stores it, is shown as is.
                    if (it.temp!!.contains(PhilipsHelper.getU())) {
                        scheduled_task_duration_or_temp_value.text = it.temp
                    } else {
                        if (it.temp != "-") {
                            // A bare number gets the unit appended. toInt throws
                            // NumberFormatException for text that is not a whole number.
                            scheduled_task_duration_or_temp_value.text = "${it.temp!!.toInt()}${PhilipsHelper.getU()}"
                        } else {
                            // "-" is kept as shown, which onSaveScheduledTask treats as an unset
                            // temperature.
                            scheduled_task_duration_or_temp_value.text = "${it.temp}"
                        }
                    }
                }
            }
        } else if (mMode == "ai_en_jing") {
            mScheduledTask.let {
                it as AiEnJingScheduledTask
                scheduled_task_timing_title.text = getString(R.string.task_execute_timing)
                scheduled_task_timing_value.text = it.timing
                scheduled_task_duration_or_temp_title.text = getString(R.string.task_execute_duration)
                scheduled_task_duration_or_temp_value.text = it.duration
            }
        }
    }

    override fun initView() {
        // Only the two value rows and the save button take clicks. The title and value TextViews
        // are filled by initData and the dialogs.
        scheduled_task_timing_container = findViewById(R.id.scheduled_task_timing_container)
        scheduled_task_timing_container.setOnClickListener(this)

        scheduled_task_duration_container = findViewById(R.id.scheduled_task_duration_container)
        scheduled_task_duration_container.setOnClickListener(this)

        scheduled_task_timing_title = findViewById(R.id.scheduled_task_timing_title)

        scheduled_task_timing_value = findViewById(R.id.scheduled_task_timing_value)

        scheduled_task_duration_or_temp_title = findViewById(R.id.scheduled_task_duration_or_temp_title)

        scheduled_task_duration_or_temp_value = findViewById(R.id.scheduled_task_duration_or_temp_value)

        scheduled_task_save_setting = findViewById(R.id.scheduled_task_save_setting)
        scheduled_task_save_setting.setOnClickListener(this)

    }

    /**
     * Dispatches by view id; a null view does nothing.
     */
    override fun onClick(v: View?) {
        if (v != null) {
            if (v.id == R.id.scheduled_task_timing_container) {
                onPopTaskTimingDialog()
            } else if (v.id == R.id.scheduled_task_duration_container) {
                onPopTaskDurationOrTemp()
            } else if (v.id == R.id.scheduled_task_save_setting) {
                onSaveScheduledTask()
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both extras are read before super.onCreate, so the task and the list are set for
        // whatever the base class runs there. The cast throws if "scheduled_task" is absent.
        mScheduledTask = intent.getSerializableExtra("scheduled_task") as ScheduledTask
        intent.getSerializableExtra("scheduled_task_list")?.apply {
            // An unchecked cast: the list extra is trusted to hold ScheduledTask items.
            mScheduledTaskList = this as ArrayList<ScheduledTask>
            mTaskList = mScheduledTaskList
        }
        super.onCreate(savedInstanceState)
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(mDataBean?.getDevice_id())
        // The colour is loaded once here and applied to every dialog's buttons.
        color_4D907C = resources.getColor(R.color.color_4D907C)
        // Loaded after super.onCreate. Only the dialogs and the save read it, and they run on
        // later clicks.
        mScheduledTaskCostList = getApplicationContext().scheduledTaskCostList()
    }


}
