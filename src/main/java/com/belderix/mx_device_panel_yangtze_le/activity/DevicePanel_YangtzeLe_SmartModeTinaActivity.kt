/*
 * Shows and edits a device's smart-mode outlet temperature and water flow, plus its winter-mode
 * switch, talking to the device over MQTT. initView binds the views and click streams, reads the
 * device id from the intent, sets up both seek bars, registers a state observer and wires the help
 * popup. Reported state moves the seek bars and syncs tempProgress, waterProgress and mTemp. The
 * plus/minus buttons and seek-bar drags only change local values and reveal the confirm button.
 * Confirm sends both bar values in one message, and the switch sends WinterMode unless the inlet
 * temperature blocks it.
 */
package com.belderix.mx_device_panel_yangtze_le.activity

import android.annotation.SuppressLint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.jakewharton.rxbinding3.view.clicks
import com.belderix.mx_device_panel_yangtze_le.R
import com.belderix.mx_device_panel_yangtze_le.bean.YangtzeLeMqttBean
import com.belderix.mx_lib_base.application.BaseApplication
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory
import com.belderix.mx_lib_base.device_state_refresh_service.observer.DataObserver
import com.belderix.mx_lib_base.titlebar.CommonTitleBar
import com.belderix.mx_lib_base.widget.CommonDialog
import com.belderix.mx_lib_base.widget.MySwitch
import com.belderix.mx_lib_mqtt.mqtt.MxMqttClient
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.BaseUtils
import com.belderix.mx_lib_utils.util.util.SendDataUtils
import com.belderix.mx_module_device_details.activity.base.BaseDeviceControlPanelActivity
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams

import java.util.HashMap

import org.json.JSONObject

/**
 * Both seek bars report to this one listener, so the callbacks tell them apart by view id.
 */
class DevicePanel_YangtzeLe_SmartModeTinaActivity : BaseDeviceControlPanelActivity(),
    OnSeekChangeListener {

    companion object {
        const val TAG = "YangtzeLe_SmartMode"
    }

    private var commonTitleBar: CommonTitleBar<*>? = null

    private var lin_vt_tip: RelativeLayout? = null

    private lateinit var subtract_temp: ImageView

    private lateinit var vt_sure: TextView

    private lateinit var add_temp: ImageView

    protected lateinit var mLinSeek: LinearLayout

    private lateinit var subtract_water: ImageView

    private lateinit var add_water: ImageView

    /**
     * Reported inlet temperature; onClick refuses to toggle winter mode while it is 10 or more.
     */
    protected var mTemp: Int = 0

    private lateinit var tv_m: TextView

    /**
     * Local temperature the buttons step by 1 within 45..99; it starts at the bar's minimum.
     */
    private var tempProgress = 45

    /**
     * Local flow the buttons step by 10 between 150 and 1000; it starts at the lower bound.
     */
    private var waterProgress = 150

    // 设备上报的智能模式设定温度
    protected var currentTemp = 0

    // 上一次设定的出水温度
    protected var lastTemp = 0

    // 设备上报的智能模式设定出水量
    protected var currentWater = 0

    // 上一次设定的出水流量
    protected var lastWater = 0

    private lateinit var seekBarTemp: IndicatorSeekBar

    private lateinit var seekBarWater: IndicatorSeekBar

    private var mxMqttClient: MxMqttClient? = null

    /**
     * Replaced on every parsed report, including with null when the report has no reported
     * section.
     */
    private var reportedBean: YangtzeLeMqttBean.StateBean.ReportedBean? = null

    protected lateinit var deviceId: String

    protected lateinit var mSwitchOn: MySwitch

    @SuppressLint("CheckResult", "ClickableViewAccessibility")
    override fun initView() {

        commonTitleBar = CommonTitleBar.Builder(this)
            .setTitle(applicationContext.resources.getString(R.string.intelligent_mode))
            .setTitleColor(R.color.dark)
            .setLeftIcon(R.mipmap.fanhui)
            .builder()

        seekBarTemp = findViewById(R.id.seekbar_temp)
        seekBarTemp.setOnSeekChangeListener(this)

        seekBarWater = findViewById(R.id.seekbar_water)
        seekBarWater.setOnSeekChangeListener(this)

        subtract_temp = findViewById(R.id.subtract_temp)
        lin_vt_tip = findViewById(R.id.lin_vt_tip)

        // Each click on the minus button lowers the temperature by one degree; the confirm, plus
        // and water buttons below are wired the same way.
        subtract_temp.let {
            it.clicks()
                .subscribe {
                    sub_temp()
                }
        }

        vt_sure = findViewById(R.id.vt_sure)
        vt_sure.let {
            it.clicks()
                .subscribe {
                    Save()
                }
        }

        add_temp = findViewById(R.id.add_temp)
        mLinSeek = findViewById(R.id.lin_seek)
        add_temp.let {
            it.clicks()
                .subscribe {
                    addTemp()
                }
        }
        subtract_water = findViewById(R.id.subtract_water)
        subtract_water.let {
            it.clicks()
                .subscribe {
                    sub_water()
                }
        }
        add_water = findViewById(R.id.add_water)
        add_water.let {
            it.clicks()
                .subscribe {
                    add_water()
                }
        }
        mSwitchOn = findViewById(R.id.switch_on)
        tv_m = findViewById(R.id.tv_m)
        // The switch click is handed to the activity's onClick, which decides whether to flip the
        // switch and send.
        mSwitchOn.setOnSwitchClick(object : MySwitch.OnSwitchClick {
            override fun onClick() {
                this@DevicePanel_YangtzeLe_SmartModeTinaActivity.onClick()
            }
        })
        val intent = intent
        // A missing extra becomes an empty id, and only reports whose id is also empty will then
        // match.
        deviceId = intent.getStringExtra("deviceId") ?: ""
        //初始化seekbar
        seekBarTemp.setMax(99f)
        seekBarTemp.setMin(45f)
        // 86 labels cover 150 to 1000 in steps of 10, since (1000 - 150) / 10 + 1 = 86; only the
        // two ends get text.
        var textsWater = Array<String>(86, { i ->
            when (i) {
                0 -> {
                    "150"
                }
                85 -> {
                    "1000"
                }
                else -> {
                    ""
                }
            }
        })
        seekBarWater.customTickTexts(textsWater)
        getData()
        popupUserHelpWindow()
    }

    override fun getLayoutResId(): Int {
        return R.layout.device_panel_yangtze_le_activity_smart_mode
    }

    override fun initData() {
        // The client is looked up by the intent's device id, which initView has read, so it does
        // not wait for a report; without a client every send below is skipped by the safe call.
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(deviceId)
    }

    /**
     * 从设备状态服务中获取设备上报数据，用于展示
     */
    private fun getData() {
        // Registers with this activity and the device id; each state string is parsed with
        // fastjson into YangtzeLeMqttBean.
        DeviceStateServiceFactory.getInstance().deviceStateService.observer(
            this,
            object : DataObserver {
                override fun onChanged(deviceState: String?) {
                    val bean = JSON.parseObject(deviceState, YangtzeLeMqttBean::class.java)

                    if (bean != null) {
                        reportedBean = bean.state?.reported
                        //reportedBean取出来如果为空，return
                        if (reportedBean == null) return
                        reportedBean?.run {
                            // Only reports for this device update the UI, and only while
                            // connectType is null, "online" or "Online".
                            if (TextUtils.equals(deviceId,getDeviceId_2()) && (connectType==null || connectType=="online" || connectType == "Online")) {
                                // The reported set temperature moves the bar and resyncs
                                // tempProgress, so the next button press starts from the device's
                                // value.
                                smartTempSet?.toInt()?.let {
                                    seekBarTemp.setProgress(it.toFloat())
                                    tempProgress = it
                                    currentTemp = it
                                }

                                // Kept only for the winter-mode check in onClick.
                                inputTemp?.toInt()?.also {
                                    mTemp = it
                                }
                                smartOutletSet?.toInt()?.also {
                                    currentWater = it
                                    seekBarWater.setProgress(it.toFloat())
                                    waterProgress = it
                                }
                                if (currentTemp == lastTemp) {
                                    if (lastWater == currentWater) {
                                    }
                                }
                                // Raises a reported flow below 150 to the button floor, e.g. 120
                                // becomes 150, while the seek bar keeps the reported position.
                                if (waterProgress < 150) waterProgress = 150
                                LogUtil.d(TAG, "onChanged: winterMode = $winterMode")
                                // A reported 1 checks the switch and any other number unchecks it;
                                // a null winterMode leaves the switch as it is.
                                winterMode?.toInt()?.apply {
                                    mSwitchOn.setChecked(this == 1)
                                }
                            }
                        }
                    }
                }
            },
            deviceId
        )
    }

    /**
     * Nothing is sent here; the new value goes out only when confirm calls Save. At 99 the bar is
     * set again unchanged.
     */
    private fun addTemp() {
        if (tempProgress < 99) {
            ++tempProgress
        }
        seekBarTemp.setProgress(tempProgress!!.toFloat())
        lastTemp = tempProgress
        vt_sure.visibility = View.VISIBLE
    }

    /**
     * Adds 10 while the value is below 1000, then mirrors it on the bar and shows confirm.
     */
    private fun add_water() {
        if (waterProgress < 1000) {
            waterProgress += 10
        }
        seekBarWater.setProgress(waterProgress!!.toFloat())
        lastWater = waterProgress
        vt_sure.visibility = View.VISIBLE
    }

    /**
     * Subtracts 10 while the value is above 150, e.g. 160 becomes 150 and the next press leaves it
     * at 150.
     */
    private fun sub_water() {
        if (waterProgress > 150) {
            waterProgress -= 10
        }
        seekBarWater.setProgress(waterProgress!!.toFloat())
        lastWater = waterProgress
        vt_sure.visibility = View.VISIBLE
    }

    /**
     * Lowers by one degree down to 45, e.g. 46 becomes 45, then 45 stays.
     */
    private fun sub_temp() {
        if (tempProgress > 45) {
            tempProgress--
        }
        seekBarTemp.setProgress(tempProgress!!.toFloat())
        lastTemp = tempProgress
        vt_sure.visibility = View.VISIBLE
    }

    /**
     * The popup is built on the first tap and kept in the captured local, so later taps reuse it
     * and toggle it between shown and dismissed.
     */
    private fun popupUserHelpWindow() {
        val ral_tv_m = findViewById<RelativeLayout>(R.id.ral_tv_m)
        var mPopWindowUsageDetail: PopupWindow? = null
        ral_tv_m.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                var view = layoutInflater.inflate(R.layout.pop_window_usage_detail, null)
                view.findViewById<TextView>(R.id.vt_bubbleView).setText(R.string.set_m)
                if (mPopWindowUsageDetail == null) {
                    // A focusable popup with a transparent background and outside touch enabled
                    // closes when the user taps elsewhere.
                    mPopWindowUsageDetail = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    val bgDrawable = ShapeDrawable(OvalShape())
                    val p = bgDrawable.paint
                    p.color = resources.getColor(android.R.color.transparent)
                    mPopWindowUsageDetail?.setBackgroundDrawable(bgDrawable)
                    mPopWindowUsageDetail?.isOutsideTouchable = true
                }
                if (mPopWindowUsageDetail?.isShowing == true) {
                    mPopWindowUsageDetail?.dismiss();
                } else {
                    // Anchored under tv_m, shifted 20dp along x with no y offset.
                    mPopWindowUsageDetail?.showAsDropDown(
                        tv_m,
                        BaseUtils.dip2px(
                            this@DevicePanel_YangtzeLe_SmartModeTinaActivity,
                            20f
                        ),
                        BaseUtils.dip2px(this@DevicePanel_YangtzeLe_SmartModeTinaActivity, 0F),
                        Gravity.RIGHT
                    )
                }
            }
        })
    }

    /**
     * Used by the observer to match reports against this screen's device.
     */
    protected fun getDeviceId_2(): String {
        return deviceId
    }

    /**
     * Values are read back from the bars rather than from tempProgress/waterProgress, so what is
     * sent is what the bars show. Both keys go in one message, and nothing is sent when no client
     * was found.
     */
    private fun setTemperatureAndWater() {
        lastWater = seekBarWater.getProgress()
        lastTemp = seekBarTemp.getProgress()
        val map = HashMap<String, Any?>()
        map.put("SmartTempSet", lastTemp)
        map.put("SmartOutletSet", lastWater)
        mxMqttClient?.sendMessege(SendDataUtils.SendData(map, deviceId))
    }

    override fun onUpdate(jsonObject: JSONObject?) {

    }

    /**
     * 滑动停止
     */
    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
        // Only a finished drag updates the local value; onSeeking ignores intermediate positions.
        when (seekBar.getId()) {
            R.id.seekbar_temp -> {
                tempProgress = seekBarTemp.getProgress()
                vt_sure.visibility = View.VISIBLE
            }
            R.id.seekbar_water -> {
                // A drag to exactly 1000 is stored as 999; every other position is stored as is.
                waterProgress = if (seekBarWater.getProgress() == 1000) {
                    999
                } else {
                    seekBarWater.getProgress()
                }
                vt_sure.visibility = View.VISIBLE
            }

            else -> {
            }
        }
    }

    override fun onSeeking(seekParams: SeekParams) {

    }

    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
    }

    /**
     * Hides confirm before sending; any later button press or drag shows it again.
     */
    fun Save() {
        vt_sure.visibility = View.GONE
        setTemperatureAndWater()
    }

    /**
     * With mTemp at 10 or more, only an informational dialog opens. Its callbacks are empty, so
     * the switch stays as it is and nothing is sent. Otherwise the switch flips locally and
     * WinterMode 1 or 0 is sent, and a later report may set it back through winterMode.
     */
    fun onClick() {
        if (mTemp >= 10) {
            val mCommonDialog = CommonDialog()
            val bundle = Bundle()
            bundle.putString("title", getString(R.string.winter_mode_switch_tip))
            bundle.putBoolean("isShowCancel", false)
            mCommonDialog.arguments = bundle
            mCommonDialog.setListener(object : CommonDialog.OnCompletedListener {
                override fun onSure() {

                }

                override fun onCancel() {

                }
            })
            // The dialog's own toString serves as its fragment tag.
            mCommonDialog.show(supportFragmentManager, mCommonDialog.toString())
        } else {
            if (!mSwitchOn.isChecked()) {
                mSwitchOn.setChecked(true)
                mxMqttClient?.sendMessege(
                    SendDataUtils.SendDataString(
                        "WinterMode", 1, deviceId
                    )
                )
            } else {
                mSwitchOn.setChecked(false)
                mxMqttClient?.sendMessege(
                    SendDataUtils.SendDataString(
                        "WinterMode", 0, deviceId
                    )
                )
            }
        }
    }
}
