/*
 * Shows and edits a device's smart-mode settings: a target temperature and an outlet-water value
 * on two seek bars, plus a winter-mode switch. initView wires the views, reads the device id from
 * the intent and registers a state observer whose reports move the bars and the switch. The
 * plus/minus buttons and drags only change local values and reveal the confirm button. Confirm
 * hides that button and publishes both bar positions in one MQTT message, while the switch
 * publishes its own WinterMode command at once. The client comes from initData, and every send is
 * skipped while it is null.
 */
package com.belderix.mx_device_panel_yangtze_ce.activity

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
import com.belderix.mx_device_panel_yangtze_ce.R
import com.belderix.mx_device_panel_yangtze_ce.bean.YangtzeCEMqttBean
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

import io.reactivex.functions.Consumer

import java.util.HashMap

import org.json.JSONObject

/**
 * Acts as the seek listener for both bars; only onStopTrackingTouch does any work.
 */
class DevicePanel_YangtzeCE_SmartModeTinaActivity : BaseDeviceControlPanelActivity(), OnSeekChangeListener {
    private var commonTitleBar: CommonTitleBar<*>? = null
    private lateinit var add_temp: ImageView
    private lateinit var add_water: ImageView
    private lateinit var subtract_temp: ImageView
    private lateinit var subtract_water: ImageView
    private lateinit var seekBarTemp: IndicatorSeekBar
    private lateinit var seekBarWater: IndicatorSeekBar
    private lateinit var vt_sure: TextView

    private var reportedBean: YangtzeCEMqttBean.StateBean.ReportedBean? = null
    private lateinit var tv_m: TextView
    /**
     * Working values changed by the step buttons; they start at the bottom of each range (45 and
     * 150) until a report or a drag replaces them.
     */
    private var tempProgress = 45
    private var waterProgress = 150
    private var lin_vt_tip: RelativeLayout? = null
    private lateinit var mSwitchOn: MySwitch
    private var mxMqttClient: MxMqttClient? = null
    /**
     * Values last stepped to or sent; setTemperatureAndWater refreshes them from the bars just
     * before publishing.
     */
    protected var lastWater = 0
    protected var lastTemp = 0
    /**
     * Setpoints from the latest matching report, after clamping to the bar minimums.
     */
    protected var currentWater = 0
    protected var currentTemp = 0
    /**
     * Reported input temperature; onClick refuses to toggle winter mode while it is 10 or more.
     */
    protected var mTemp = 0
    protected lateinit var deviceId: String
    protected lateinit var mLinSeek: LinearLayout
    /**
     * Alias of deviceId used to match incoming reports; reading it before initView sets deviceId
     * throws, because the lateinit is still unset.
     */
    protected val deviceId_2: String
        get() {
            return deviceId
        }

    override fun getLayoutResId(): Int {
        return R.layout.device_panel_yangtze_ce_activity_smart_mode
    }

    override fun initData() {
        // The client is looked up by the intent's device id, which initView has read, so it does
        // not wait for a report; without a client the commands in this screen are skipped.
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(deviceId)
    }

    @SuppressLint("CheckResult", "ClickableViewAccessibility")
    override fun initView() {
        commonTitleBar = CommonTitleBar.Builder(this).setTitle(applicationContext.resources.getString(R.string.intelligent_mode)).setTitleColor(
            R.color.dark).setLeftIcon(R.mipmap.fanhui).builder()
        seekBarTemp = findViewById<IndicatorSeekBar>(R.id.seekbar_temp)!!
        seekBarTemp.setOnSeekChangeListener(this@DevicePanel_YangtzeCE_SmartModeTinaActivity)
        seekBarWater = findViewById<IndicatorSeekBar>(R.id.seekbar_water)!!
        seekBarWater.setOnSeekChangeListener(this@DevicePanel_YangtzeCE_SmartModeTinaActivity)
        subtract_temp = findViewById<ImageView>(R.id.subtract_temp)!!
        lin_vt_tip = findViewById<RelativeLayout>(R.id.lin_vt_tip)!!
        subtract_temp.clicks().subscribe(object : Consumer<Unit> {
            override fun accept(o: Unit) {
                sub_temp()
            }
        })
        vt_sure = findViewById<TextView>(R.id.vt_sure)!!
        vt_sure.clicks().subscribe(object : Consumer<Unit> {
            @Throws(Exception::class)
            override fun accept(o: Unit) {
                Save()
            }
        })
        add_temp = findViewById<ImageView>(R.id.add_temp)!!
        mLinSeek = findViewById<LinearLayout>(R.id.lin_seek)!!
        add_temp.clicks().subscribe(object : Consumer<Unit> {
            override fun accept(o: Unit) {
                addTemp()
            }
        })
        subtract_water = findViewById<ImageView>(R.id.subtract_water)!!
        subtract_water.clicks().subscribe(object : Consumer<Unit> {
            override fun accept(o: Unit) {
                sub_water()
            }
        })
        add_water = findViewById<ImageView>(R.id.add_water)!!
        add_water.clicks().subscribe(object : Consumer<Unit> {
            override fun accept(o: Unit) {
                add_water()
            }
        })
        mSwitchOn = findViewById<MySwitch>(R.id.switch_on)!!
        tv_m = findViewById<TextView>(R.id.tv_m)!!
        mSwitchOn.setOnSwitchClick(object : MySwitch.OnSwitchClick {
            override fun onClick() {
                this@DevicePanel_YangtzeCE_SmartModeTinaActivity.onClick()
            }
        })

        // init
        deviceId = intent.getStringExtra("deviceId") ?: ""

        // The temperature bar spans 45 to 99, matching the 45 floor of the report clamp and the 99
        // cap in addTemp.
        seekBarTemp.max = 99.0f
        seekBarTemp.min = 45.0f

        // Only the first and last ticks of the water bar are labelled
        val list = arrayOfNulls<String>(86)
        for (i in 0..85) {
            if (i == 0) {
                list[0] = "150"
            } else if (i == 85) {
                list[85] = "1000"
            } else {
                list[i] = ""
            }
        }

        seekBarWater.customTickTexts(list)

        // 数据刷新
        getData()
        // 提示
        popupUserHelpWindow()

    }

    /**
     * Winter-mode switch handler. While the reported input temperature is 10 or more, it only
     * shows an informational dialog with no cancel button and leaves the switch alone. Otherwise
     * it flips the switch locally first and then sends WinterMode 1 or 0, so the switch shows the
     * new state even when no client exists. A later report carrying winterMode resets the switch
     * to the device's value.
     */
    fun onClick() {
        if (mTemp >= 10) {
            val dialog = CommonDialog()
            val bundle = Bundle()
            bundle.putString("title", getString(R.string.winter_mode_switch_tip))
            bundle.putBoolean("isShowCancel", false)
            dialog.arguments = bundle
            dialog.setListener(object : CommonDialog.OnCompletedListener {
                override fun onSure() {

                }

                override fun onCancel() {

                }
            })

            dialog.show(supportFragmentManager, dialog.toString())
            return
        }

        if (!mSwitchOn.isChecked) {
            mSwitchOn.isChecked = true
            mxMqttClient?.sendMessege(SendDataUtils.SendDataString("WinterMode", 1, deviceId))
        } else {
            mSwitchOn.isChecked = false
            mxMqttClient?.sendMessege(SendDataUtils.SendDataString("WinterMode", 0, deviceId))

        }
    }

    /**
     * The observer is tied to this activity and keyed by deviceId. Each state string is parsed and
     * dropped if it yields no bean or no reported block, belongs to another device, or has a
     * connectType other than null, online or Online.
     */
    private fun getData() {
        DeviceStateServiceFactory.getInstance().deviceStateService.observer(this, object : DataObserver {
            override fun onChanged(deviceState: String?) {
                val yangtzeCEMqttBean = JSON.parseObject(deviceState, YangtzeCEMqttBean::class.java)
                if (yangtzeCEMqttBean == null) return

                // The field is overwritten before the device-id check, so it can hold a report
                // from another device.
                reportedBean = yangtzeCEMqttBean.state?.reported

                if (reportedBean == null) return

                val reportedBean = reportedBean ?: return

                if (!TextUtils.equals(reportedBean.deviceId, deviceId_2)) return

                if (reportedBean.connectType != null && reportedBean.connectType != "online" && reportedBean.connectType != "Online") return

                // A reported temperature below the bar minimum is raised to it, e.g. SmartTempSet
                // 30 shows as 45. This also replaces any unsaved step or drag, and later steps
                // resume from the reported value.
                reportedBean.smartTempSet?.let {
                    var tem = it.toInt()
                    if (tem < 45) {
                        tem = 45
                    }
                    seekBarTemp.setProgress(tem.toFloat())
                    tempProgress = tem
                    currentTemp = tem
                }

                reportedBean.inputTemp?.let {
                    mTemp = it.toInt()
                }

                // Same clamp for water: a reported 120 becomes 150 on the bar and in
                // waterProgress.
                reportedBean.smartOutletSet?.let {
                    var water = it.toInt()
                    if (water < 150) {
                        water = 150
                    }
                    currentWater = water
                    seekBarWater.setProgress(water.toFloat())
                    waterProgress = water
                }

                if (currentTemp == lastTemp && currentWater == lastWater) {

                }

                if (waterProgress < 150) {
                    waterProgress = 150
                }

                val winterMode = reportedBean.winterMode
                LogUtil.d(TAG, "onChanged: winterMode = $winterMode")
                winterMode?.let {
                    // Only 1 counts as on; any other number turns the switch off.
                    mSwitchOn.isChecked = (it.toInt() == 1)
                }
            }
        }, deviceId)
    }

    /**
     * Popup user help Window.
     */
    private fun popupUserHelpWindow() {
        // The popup is created on the first tap and kept in this listener, so later taps reuse it
        // and the layout they inflate is discarded. Tapping again while it is showing dismisses
        // it.
        findViewById<RelativeLayout>(R.id.ral_tv_m).setOnClickListener(object : View.OnClickListener {
            private var mPopWindowUsageDetail: PopupWindow? = null
            override fun onClick(view: View) {
                val contentView = this@DevicePanel_YangtzeCE_SmartModeTinaActivity.layoutInflater.inflate(R.layout.pop_window_usage_detail, null)
                contentView.findViewById<TextView>(R.id.vt_bubbleView).setText(R.string.set_m)
                if (mPopWindowUsageDetail == null) {
                    // Focusable, with a transparent background and outside touch enabled, so a tap
                    // outside closes it.
                    mPopWindowUsageDetail = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
                    val dw = ShapeDrawable(OvalShape())
                    dw.paint.color = this@DevicePanel_YangtzeCE_SmartModeTinaActivity.resources.getColor(android.R.color.transparent)
                    mPopWindowUsageDetail?.setBackgroundDrawable(dw)
                    mPopWindowUsageDetail?.isOutsideTouchable = true
                }
                if (null != mPopWindowUsageDetail && mPopWindowUsageDetail!!.isShowing) {
                    mPopWindowUsageDetail?.dismiss()
                } else {
                    // Drops below tv_m, shifted 20 dp along x and aligned by Gravity.RIGHT.
                    mPopWindowUsageDetail?.showAsDropDown(
                        tv_m,
                        BaseUtils.dip2px(this@DevicePanel_YangtzeCE_SmartModeTinaActivity, 20f),
                        BaseUtils.dip2px(this@DevicePanel_YangtzeCE_SmartModeTinaActivity, 0f), Gravity.RIGHT
                    )
                }
            }
        })
    }

    /**
     * Hides the confirm button before publishing; the button comes back on the next step press or
     * finished drag.
     */
    fun Save() {
        vt_sure.visibility = View.GONE
        setTemperatureAndWater()
    }

    /**
     * 设置温度和室外机出水
     *
     *
     * set temperature and outlet water
     */
    private fun setTemperatureAndWater() {
        // Reads the bars, not tempProgress and waterProgress, so what is sent is what is shown.
        // Both keys go in one message, e.g. SmartTempSet=60 and SmartOutletSet=300.
        lastWater = seekBarWater.progress
        lastTemp = seekBarTemp.progress
        val map = HashMap<String, Any>()
        map["SmartTempSet"] = lastTemp
        map["SmartOutletSet"] = lastWater
        if (mxMqttClient != null) {
            mxMqttClient!!.sendMessege(SendDataUtils.SendData(map, deviceId))
        }
    }

    /**
     * 减温
     *
     *
     * Lower the temperature
     */
    private fun sub_temp() {
        // Example: 50 becomes 49, then the bar, lastTemp and the confirm button follow. No message
        // is sent until confirm.
        if (tempProgress >= 45) {
            tempProgress--
        }
        seekBarTemp.setProgress(tempProgress.toFloat())
        lastTemp = tempProgress

        //每次操作都让确定按钮出现
        vt_sure.visibility = View.VISIBLE
    }

    /**
     * 减水
     *
     *
     * Lower the water
     */
    private fun sub_water() {
        // Steps of 10 while at or above 150, e.g. 300 becomes 290.
        if (waterProgress >= 150) {
            waterProgress -= 10
        }
        seekBarWater.setProgress(waterProgress.toFloat())
        lastWater = waterProgress
        vt_sure.visibility = View.VISIBLE
    }

    /**
     * 加温
     *
     *
     * Raise the temperature
     */
    private fun addTemp() {
        // Steps of 1 up to 99: 98 becomes 99, and at 99 a press only reapplies the bar and shows
        // confirm.
        if (tempProgress < 99) {
            tempProgress += 1
        }
        seekBarTemp.setProgress(tempProgress.toFloat())
        lastTemp = tempProgress

        vt_sure.visibility = View.VISIBLE

    }

    /**
     * 加水
     *
     *
     * Raise the water
     */
    private fun add_water() {
        // Steps of 10 while below 1000, e.g. 150 becomes 160.
        if (waterProgress < 1000) {
            waterProgress += 10
        }

        seekBarWater.setProgress(waterProgress.toFloat())
        lastWater = waterProgress
        vt_sure.visibility = View.VISIBLE
    }

    /**
     * Call back when to stop seeking.
     *
     * @param seekBar seekBar
     */
    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
        // Dispatches by view id because both bars share this listener. Only the working value is
        // synced here; sending waits for confirm.
        when (seekBar.id) {
            R.id.seekbar_temp -> {
                tempProgress = seekBarTemp.progress
                vt_sure.visibility = View.VISIBLE
            }

            R.id.seekbar_water -> {
                // A drag ending at 1000 is stored as 999, so the next water step starts from 999
                // while the bar still shows 1000.
                waterProgress = if (seekBarWater.progress == 1000) {
                    999
                } else {
                    seekBarWater.progress
                }
                vt_sure.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Left empty; state reaches this screen through the observer in getData.
     */
    override fun onUpdate(obj: JSONObject?) {}
    /**
     * Left empty, because bar movement is handled only when a drag ends.
     */
    override fun onSeeking(seekParams: SeekParams) {}

    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {}

    companion object {
        /**
         * Log tag used by the report observer.
         */
        const val TAG = "YangtzeLe_SmartMode"
    }
}
