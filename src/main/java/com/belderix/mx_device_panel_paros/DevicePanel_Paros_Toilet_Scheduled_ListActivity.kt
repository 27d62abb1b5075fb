/*
 * Shows three scheduled tasks for a toilet device in a vertical list, in either the "ai_en_jing"
 * or the "paros_seat_heating" mode chosen by the "mode" intent extra. The screen starts with
 * placeholder tasks and then observes device state for the device in mDataBean. Each online report
 * is parsed and rebuilt into three tasks from the numbered reported properties; this runs from a
 * FakeProxy callback keyed on K30 and the result is pushed to the adapter. Raw device indices
 * become display text through bounded lookups into cost, time and temperature lists. Titles must
 * be loaded before creation, and the mode and notice view must be set before the placeholder list
 * is built.
 */
package com.belderix.mx_device_panel_paros

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.belderix.mx_device_panel_paros.bean.AiEnJingScheduledTask
import com.belderix.mx_device_panel_paros.bean.ParosMqttShadowBean
import com.belderix.mx_device_panel_paros.bean.ScheduledTask
import com.belderix.mx_device_panel_paros.bean.SeatHeatingScheduledTask
import com.belderix.mx_device_panel_paros.bean.ToiletPropertyBean
import com.belderix.mx_device_panel_paros.utils.getSeatTempDataList
import com.belderix.mx_device_panel_paros.utils.scheduledTaskCostList
import com.belderix.mx_device_panel_paros.utils.timeAndKeyMap
import com.belderix.mx_device_panel_paros.view.ScheduledTaskAdapter
import com.belderix.mx_lib_base.application.BaseApplication
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory
import com.belderix.mx_lib_base.device_state_refresh_service.observer.DataObserver
import com.belderix.mx_lib_base.helper.PhilipsHelper
import com.belderix.mx_lib_mqtt.mqtt.MxMqttClient
import com.belderix.mx_lib_mqtt.mqtt.fake.FakeProxy
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.BaseUtils

class DevicePanel_Paros_Toilet_Scheduled_ListActivity : DevicePanel_Paros_Toilet_Scheduled_Task_Common_Activity() {
    private var isShouldDelay: Boolean = false
    /**
     * Looked up by device id in initFakeProperties and used only to build mFakeProxy.
     */
    private var mxMqttClient: MxMqttClient? = null

    /**
     * Task titles loaded by initResource; every task builder reads them, so they must be assigned
     * before any list is built, or the lateinit read throws.
     */
    private lateinit var appoint_one: String
    private lateinit var appoint_two: String
    private lateinit var appoint_three: String

    /**
     * Vertical list of exactly three task rows whenever the mode is one of the two known values.
     */
    lateinit var mScheduledTaskRv: RecyclerView
    /**
     * Holds mScheduledTaskList; the parse methods and onActivityResult refresh it through
     * updateData.
     */
    private lateinit var mScheduledTaskAdapter: ScheduledTaskAdapter

    companion object {
        const val TAG = "Paros_Toilet_Scheduled_List"
    }

    /**
     * 获取Rv数据
     */
    private fun getSingleAiEnJingTask(
        preSilverIonCost: Int?,
        preSilverIonTime: Int?,
        preSeatHeatSwitch: Int?,
        taskTitle: String
    ): AiEnJingScheduledTask {
        // Builds one "ai_en_jing" task from raw reported values; the caller sets order afterwards.
        LogUtil.d(TAG, "getSingleAiEnJingTask: preSilverIonCost = $preSilverIonCost")
        //获取花费时间列表
        val mCostList: ArrayList<String> = scheduledTaskCostList(applicationContext)
        val scheduledTask = AiEnJingScheduledTask().apply {
            title = taskTitle
            // The cost is an index clamped into the cost list: negative gives the first entry, too
            // large gives the last (with five entries, 7 maps to index 4), and null gives "--:--".
            duration = if (preSilverIonCost == null) "--:--"
            else if (preSilverIonCost < 0) mCostList[0]
            else if (preSilverIonCost >= mCostList.size) mCostList[mCostList.size - 1]
            else mCostList[preSilverIonCost]
            timing = parseTime(preSilverIonTime)
            // Only the exact value 1 counts as on; null or any other number leaves the task
            // unchecked.
            isChecked = preSeatHeatSwitch != null && preSeatHeatSwitch == 1
            isModifiedByUser = false
        }
        return scheduledTask
    }

    private fun getSingleSeatHeatingTask(
        preSeatHeatSwitch: Int?,
        preSeatHeatStartTime: Int?,
        preSeatHeatEndTime: Int?,
        preSeatHeatTemp: Int?,
        taskTitle: String,
        mOrder:Int
    ):SeatHeatingScheduledTask {
            // Builds one seat-heating task; mOrder is stored here, and the callers set the same
            // order again.
            val scheduledTask = SeatHeatingScheduledTask().apply {
                order = mOrder
                title = taskTitle
                // The temperature value is 1-based: 1 selects element 0 of getSeatTempDataList(),
                // while null, 0, negatives or values past the list size show "-".
                temp = if(preSeatHeatTemp == null || preSeatHeatTemp<1 || preSeatHeatTemp> getSeatTempDataList().size) "-" else getSeatTempDataList()[preSeatHeatTemp-1]
                startTiming = parseTime(preSeatHeatStartTime)
                endTiming = parseTime(preSeatHeatEndTime)
                isChecked = preSeatHeatSwitch != null && preSeatHeatSwitch == 1
                isModifiedByUser = false
            }
        return scheduledTask
    }

    /**
     * The title defaults to the appointment text and is replaced only when the mode extra matches
     * one of the two known modes; an unknown or absent mode keeps the default.
     */
    override fun getCommonTitle(): String {
        var title = getString(R.string.toilet_scheduled_appointment)
        val mode = intent.getStringExtra("mode")
        if (mode != null) {
            if (mode == "ai_en_jing") {
                title = getString(R.string.toilet_ai_en_jing)
            }
            if (mode == "paros_seat_heating") {
                title = getString(R.string.paros_seat_heating)
            }
        }
        return title
    }

    override fun getLayoutResId(): Int {
        return R.layout.device_panel_paros_toilet_scheduled_list
    }

    /**
     * Subscribes to device state only; the first list is already built in initView.
     */
    override fun initData() {
        observerDeviceState()
    }

    lateinit var seatHeatingNotice: TextView
    private var mFakeProxy: FakeProxy? = null
    /**
     * Wraps the device's MQTT client in a FakeProxy and registers keys K23 through K43, 21 keys in
     * all; observerDeviceState later routes its parsing through this proxy.
     */
    private fun initFakeProperties() {
        //获取MQTT Client 事例
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(mDataBean?.device_id)
        mFakeProxy = FakeProxy(mxMqttClient).apply {
            addKey("K23")
            addKey("K24")
            addKey("K25")
            addKey("K26")
            addKey("K27")
            addKey("K28")
            addKey("K29")
            addKey("K30")
            addKey("K31")
            addKey("K32")
            addKey("K33")
            addKey("K34")
            addKey("K35")
            addKey("K36")
            addKey("K37")
            addKey("K38")
            addKey("K39")
            addKey("K40")
            addKey("K41")
            addKey("K42")
            addKey("K43")
        }
    }

    override fun initView() {
        // Mode must be read first because initScheduledTaskList and the adapter both branch on it.
        mMode = intent.getStringExtra("mode")
        initFakeProperties()
        // The notice view has to be found before initScheduledTaskList, which hides it in
        // "ai_en_jing" mode.
        seatHeatingNotice = findViewById<TextView>(R.id.seat_heating_notice)
        mScheduledTaskRv = findViewById(R.id.scheduled_task_rv)
        // Adds a 10 dp gap, converted to pixels once, below every row.
        mScheduledTaskRv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            var mSpace: Int = BaseUtils.dip2px(this@DevicePanel_Paros_Toilet_Scheduled_ListActivity, 10f)
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.bottom = mSpace
            }
        })
        // Placeholder tasks show until the first device report arrives; the same list object is
        // shared with the adapter.
        this.mScheduledTaskList = initScheduledTaskList()
        mScheduledTaskAdapter =
            ScheduledTaskAdapter(this@DevicePanel_Paros_Toilet_Scheduled_ListActivity, mDataBean, mScheduledTaskList,mMode)
        mScheduledTaskRv.adapter = mScheduledTaskAdapter
        mScheduledTaskRv.layoutManager =
            LinearLayoutManager(this@DevicePanel_Paros_Toilet_Scheduled_ListActivity).apply {
                orientation = RecyclerView.VERTICAL
            }
    }

    /**
     * Reads the three titles from string resources.
     */
    private fun initResource() {
        appoint_one = resources.getString(R.string.appoint_one)
        appoint_two = resources.getString(R.string.appoiny_two)
        appoint_three = resources.getString(R.string.appoint_three)
    }

    private fun initScheduledTaskList(): ArrayList<ScheduledTask> {
        // Temperature text built from PhilipsHelper and shown on the first two placeholder
        // seat-heating tasks.
        val tempUnit = PhilipsHelper.getF(31) + PhilipsHelper.getU();
        val data = ArrayList<ScheduledTask>()
        // An unknown mode matches neither branch and returns an empty list, so the list shows no
        // rows.
        if(mMode == "ai_en_jing"){
            seatHeatingNotice.visibility = View.GONE
            val appoint_one_task = AiEnJingScheduledTask().apply {
                order = 0
                title = appoint_one
                duration = "1小时"
                timing = "11:00"
                isChecked = true
                isModifiedByUser = false
            }
            val appoint_two_task = AiEnJingScheduledTask().apply {
                order = 1
                title = appoint_two
                duration = "--"
                timing = "--:--"
                isChecked = false
                isModifiedByUser = false
            }
            val appoint_three_task = AiEnJingScheduledTask().apply {
                order = 2
                title = appoint_three
                duration = "2小时"
                timing = "--"
                isChecked = true
                isModifiedByUser = false
            }
            data.clear()
            data.add(appoint_one_task)
            data.add(appoint_two_task)
            data.add(appoint_three_task)
        }
        // The notice stays visible in this mode; only the "ai_en_jing" branch hides it.
        if(mMode == "paros_seat_heating"){
            val appoint_one_task = SeatHeatingScheduledTask().apply {
                order = 0
                title = appoint_one
                temp = tempUnit
                startTiming = "11:00"
                endTiming = "13:00"
                isChecked = true
                isModifiedByUser = false
            }
            val appoint_two_task = SeatHeatingScheduledTask().apply {
                order = 1
                title = appoint_two
                temp = tempUnit
                startTiming = "--:--"
                endTiming = "--:--"
                isChecked = true
                isModifiedByUser = false
            }
            val appoint_three_task = SeatHeatingScheduledTask().apply {
                order = 2
                title = appoint_three
                temp = "-"
                startTiming = "--:--"
                endTiming = "--:--"
                isChecked = true
                isModifiedByUser = false
            }
            data.clear()
            data.add(appoint_one_task)
            data.add(appoint_two_task)
            data.add(appoint_three_task)
        }
        return data
    }

    private fun observerDeviceState() {
        val device_id = mDataBean?.device_id
        LogUtil.d(TAG, "observerDeviceState: mDataBean?.device_id = $device_id")
        // Registers against this activity and the device id; each callback carries the whole state
        // as a JSON string.
        DeviceStateServiceFactory.getInstance().deviceStateService.observer(this@DevicePanel_Paros_Toilet_Scheduled_ListActivity, object : DataObserver {
            override fun onChanged(deviceState: String?) {
                LogUtil.d(TAG, "onChanged: deviceState = $deviceState")
                // A null state or a failed parse is ignored, so the list keeps its current rows.
                if (deviceState == null) return
                // Parsed with fastjson while the generic target type comes from a Gson TypeToken,
                // so the nested reported bean is typed as ToiletPropertyBean.
                val resolveState =
                    JSON.parseObject<ParosMqttShadowBean<ToiletPropertyBean>>(deviceState,
                        object : TypeToken<ParosMqttShadowBean<ToiletPropertyBean>>() {}.type
                    )
                if (resolveState == null) return
                val reportBean = resolveState.state?.reported as ToiletPropertyBean?
                if (reportBean != null) {
                    LogUtil.d(TAG, "onChanged: reportBean = ${reportBean.mConnectType}")
                    LogUtil.d(TAG, "onChanged: reportBean = ${reportBean.mConnectType}")
                    // A missing connect type counts as online; any other value, such as an offline
                    // state, leaves the list unchanged.
                    if(reportBean.mConnectType == null || reportBean.mConnectType == "online" || reportBean.mConnectType == "Online"){
                        if(mMode == "ai_en_jing"){
                            // Parsing is not called directly but from the proxy's onTick for K30,
                            // so the list refreshes whenever the proxy calls back.
                            mFakeProxy?.propertyFakeToShow("K30",object :FakeProxy.TimerDelayCallBack{
                                override fun onTick() {
                                    parseAiEnJingScheduledTask(reportBean)
                                }
                            })
                        }
                        if(mMode == "paros_seat_heating"){
                            mFakeProxy?.propertyFakeToShow("K30",object :FakeProxy.TimerDelayCallBack{
                                override fun onTick() {
                                    parseSeatHeatingScheduledTask(reportBean)
                                }
                            })
                        }
                    }
                }
            }
        }, device_id)
    }

    /**
     * 初始化Rv数据
     */
    fun parseAiEnJingScheduledTask(reportedBean: ToiletPropertyBean) {
        LogUtil.d(TAG, "parseAiEnJingScheduledTask: reportedBean = $reportedBean")
        val appoint_one_task = getSingleAiEnJingTask(
            preSilverIonCost = reportedBean.mPreSilverIonCost1,
            preSilverIonTime = reportedBean.mPreSilverIonTime1,
            preSeatHeatSwitch = reportedBean.mPreSilverIonSwitch1,
            appoint_one
        ).apply {
            order = 0
        }
        val appoint_two_task = getSingleAiEnJingTask(
            preSilverIonCost = reportedBean.mPreSilverIonCost2,
            preSilverIonTime = reportedBean.mPreSilverIonTime2,
            preSeatHeatSwitch = reportedBean.mPreSilverIonSwitch2,
            appoint_two
        ).apply {
            order = 1
        }
        val appoint_three_task = getSingleAiEnJingTask(
            preSilverIonCost = reportedBean.mPreSilverIonCost3,
            preSilverIonTime = reportedBean.mPreSilverIonTime3,
            preSeatHeatSwitch = reportedBean.mPreSilverIonSwitch3,
            appoint_three
        ).apply {
            order = 2
        }
        //赋值给list
        mScheduledTaskList.apply {
            clear()
            add(appoint_one_task)
            add(appoint_two_task)
            add(appoint_three_task)
        }
        mScheduledTaskAdapter.updateData(mScheduledTaskList)
        LogUtil.d(TAG, "parseAiEnJingScheduledTask: mScheduledTaskList.size = ${mScheduledTaskList.size}")
    }

    /**
     * Same flow as the "ai_en_jing" parse, using the seat-heating switch, start time, end time and
     * temperature properties.
     */
    fun parseSeatHeatingScheduledTask(reportedBean: ToiletPropertyBean) {
        LogUtil.d(TAG, "parseAiEnJingScheduledTask: reportedBean = $reportedBean")
        LogUtil.d(TAG, "parseAiEnJingScheduledTask: mPreSeatHeatTemp1 = ${reportedBean.mPreSeatHeatTemp1}")
        LogUtil.d(TAG, "parseAiEnJingScheduledTask: mPreSeatHeatTemp2 = ${reportedBean.mPreSeatHeatTemp2}")
        LogUtil.d(TAG, "parseAiEnJingScheduledTask: mPreSeatHeatTemp1 = ${reportedBean.mPreSeatHeatTemp1}")
        LogUtil.d(TAG, "parseAiEnJingScheduledTask: mPreSeatHeatTemp3 = ${reportedBean.mPreSeatHeatTemp3}")
        // The order is passed in and set again in apply; both use the same value, 0, 1 or 2.
        val appoint_one_task = getSingleSeatHeatingTask(
            preSeatHeatSwitch = reportedBean.mPreSeatHeatSwitch1,
            preSeatHeatStartTime = reportedBean.mPreSeatHeatStartTime1,
            preSeatHeatEndTime = reportedBean.mPreSeatHeatEndTime1,
            preSeatHeatTemp = reportedBean.mPreSeatHeatTemp1,
            appoint_one, 0).apply {
            order = 0
        }
        val appoint_two_task = getSingleSeatHeatingTask(
            preSeatHeatSwitch = reportedBean.mPreSeatHeatSwitch2,
            preSeatHeatStartTime = reportedBean.mPreSeatHeatStartTime2,
            preSeatHeatEndTime = reportedBean.mPreSeatHeatEndTime2,
            preSeatHeatTemp = reportedBean.mPreSeatHeatTemp2,
            appoint_two,1).apply {
            order = 1
        }
        val appoint_three_task = getSingleSeatHeatingTask(
            preSeatHeatSwitch = reportedBean.mPreSeatHeatSwitch3,
            preSeatHeatStartTime = reportedBean.mPreSeatHeatStartTime3,
            preSeatHeatEndTime = reportedBean.mPreSeatHeatEndTime3,
            preSeatHeatTemp = reportedBean.mPreSeatHeatTemp3,
            appoint_three,2).apply {
            order = 2
        }
        //赋值给list
        mScheduledTaskList.apply {
            clear()
            add(appoint_one_task)
            add(appoint_two_task)
            add(appoint_three_task)
        }
        // Each new report replaces any list shown from onActivityResult.
        mScheduledTaskAdapter.updateData(mScheduledTaskList)
        LogUtil.d(TAG, "parseSeatHeatingScheduledTask: mScheduledTaskList.size = ${mScheduledTaskList.size}")
    }

    /**
     * Turns a time index into text from timeAndKeyMap(): null gives "--:--", and an out-of-range
     * index falls back to entry 0, not to the last entry as the cost lookup does.
     */
    private fun parseTime(preSilverIonTime: Int?): String {
        return if (preSilverIonTime == null) "--:--"
        else if (preSilverIonTime < 0 || preSilverIonTime >= timeAndKeyMap().size) timeAndKeyMap()[0] as String
        else timeAndKeyMap()[preSilverIonTime] as String
    }

    /**
     * Called when the screen opened for a task edit returns its result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.d(TAG, "onActivityResult: resultCode = $resultCode")
        LogUtil.d(TAG, "onActivityResult: data = $data")
        // Only a successful result with data changes the list; cancelling leaves the rows as they
        // were.
        if (resultCode == RESULT_OK && data != null) {
            // The extra is cast without a check to a list of ScheduledTask; a missing extra or a
            // different type would throw here.
            val mNewInfos = data.getSerializableExtra("scheduled_task_list") as ArrayList<ScheduledTask>
            mNewInfos.forEach {
                LogUtil.d(TAG, "onActivityResult: mScheduledTaskList = $it")
            }
            isShouldDelay = true
            // The returned list goes to the adapter directly and mScheduledTaskList is not
            // updated, so the next device report rebuilds the rows from the device state.
            mScheduledTaskAdapter.updateData(mNewInfos)
        }
    }

    /**
     * Titles are loaded before super.onCreate so the lateinit fields are assigned before any code
     * run during creation reads them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        initResource()
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
    }
}
