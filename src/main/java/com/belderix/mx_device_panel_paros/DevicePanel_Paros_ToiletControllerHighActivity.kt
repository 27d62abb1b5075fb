/*
 * Runs the control screen for one toilet device. It builds a grid of function modes and a strip of
 * parameter settings, follows the device's reported state, and sends commands through an MQTT
 * client. initView loads every string and array, reads the device bean from the intent and creates
 * both adapters; initData relies on those and registers an observer that parses each state JSON.
 * When the device is online, displayOnlinePanel redraws the user, mode, filter and parameter views
 * and rebuilds the scrolling notice list. When it is offline, displayOffLinePanel disables the
 * controls and asks the server for the offline reason. Mode highlights are applied inside
 * FakeProxy callbacks, not straight from the report.
 */
package com.belderix.mx_device_panel_paros

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.jakewharton.rxbinding3.view.clicks
import com.belderix.hyj.sql.mx_notice_scrollerview.NoticeScrollViewAdapter
import com.belderix.mx_device_panel_paros.adapter.ParameterSettingsAdapter
import com.belderix.mx_device_panel_paros.bean.FunctionMode
import com.belderix.mx_device_panel_paros.bean.ParameterSetting
import com.belderix.mx_device_panel_paros.bean.ParosMqttShadowBean
import com.belderix.mx_device_panel_paros.bean.ToiletPropertyBean
import com.belderix.mx_device_panel_paros.bean.UserSetBean
import com.belderix.mx_device_panel_paros.utils.skipFrom
import com.belderix.mx_device_panel_paros.utils.createNewUser
import com.belderix.mx_device_panel_paros.utils.getTheLegalValue
import com.belderix.mx_device_panel_paros.view.FunctionModeAdapter
import com.belderix.mx_device_panel_shell.DevicePanel_Shell_ToiletModeMoreSettingHighActivity
import com.belderix.mx_device_panel_shell.widget.ToiletCreateNewUserDialog
import com.belderix.mx_device_panel_shell.widget.ToiletFilterView
import com.belderix.mx_device_panel_paros.widget.ToiletUserSelectDialog
import com.belderix.mx_lib_annotation.MXRouter
import com.belderix.mx_lib_base.application.BaseApplication
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory
import com.belderix.mx_lib_base.device_state_refresh_service.observer.DataObserver
import com.belderix.mx_lib_base.listener.OnDialogClickListener
import com.belderix.mx_lib_base.rxbus.RxBus
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage
import com.belderix.mx_lib_base.titlebar.CommonTitleBar
import com.belderix.mx_lib_base.widget.CommonDialog
import com.belderix.mx_lib_base.widget.ManualToggleButoon
import com.belderix.mx_lib_http.HttpRequestManager
import com.belderix.mx_lib_http.interfaces.IHttpResponse
import com.belderix.mx_lib_mqtt.mqtt.MxMqttClient
import com.belderix.mx_lib_mqtt.mqtt.fake.FakeProxy
import com.belderix.mx_lib_mqtt.mqtt.fake.PropertyRecordMqttClient
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean
import com.belderix.mx_lib_router_api.manager.MXRouterManager
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.util.SendDataUtils
import com.belderix.mx_module_device_details.activity.base.BaseDeviceControllerWithBellNoticeActivity
import com.belderix.mx_module_device_details.activity.webview.FilterWebViewActivity

import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlin.properties.Delegates

import org.json.JSONObject

/**
 * Open, routed activity that extends the bell-notice base screen and handles clicks and
 * user-selection callbacks itself. Subclasses can change two things: isParosLE, which alters the
 * layout and the scheduling page, and toToiletModeMoreSettingPage, which sets where the
 * more-settings row goes.
 */
@MXRouter(path = "/mx_device_panel_paros/DevicePanel_Paros_ToiletControllerHighActivity", specialFlag = "Paros")
public open class DevicePanel_Paros_ToiletControllerHighActivity : BaseDeviceControllerWithBellNoticeActivity(),
    View.OnClickListener, ToiletUserSelectDialog.OnToiletUserSelectListener {
    /**
     * Variant switch, false here. A subclass returning true hides the mNamo row, changes the
     * scheduling button text to paros_seat_heating, and opens the schedule list with mode
     * "paros_seat_heating" instead of "ai_en_jing".
     */
    open fun isParosLE(): Boolean {
        return false
    }

    /**
     * Latest reported property bean. It starts as an empty instance, which is the one handed to
     * FunctionModeAdapter in initView, and each valid state update replaces it. Every command
     * takes its device id from this bean.
     */
    protected var mToiletPropertyBean: ToiletPropertyBean = ToiletPropertyBean()

    private var mTitle: String? = null
    /**
     * Subscription to device-name messages on RxBus. It is disposed in onDestroy.
     */
    private var mDisposable: Disposable? = null

    private lateinit var commonTitleBar: CommonTitleBar<*>

    private var mClParamSetting: ConstraintLayout? = null

    /**
     * Client for the current device, looked up by device id in initView. It can stay null.
     * sendMode looks it up again, while the other senders use ?. and send nothing when it is null.
     */
    private var mxMqttClient: MxMqttClient? = null

    /**
     * Wraps the MQTT client and delays mode highlights for the keys registered in
     * initFakeProperties.
     */
    private var mFakeProxy: FakeProxy? = null

    /**
     * Theme colour passed to setErrorDialogState. Delegates.notNull throws if this is read before
     * initResource assigns it.
     */
    var color_4D907C by Delegates.notNull<Int>()

    /**
     * Eight function modes from getFunctionModeDataList. The same list instance is shared with the
     * adapter and gets its checked flags changed in place by propertyFakeToShow.
     */
    lateinit var mFunctionModeList: ArrayList<FunctionMode>
    lateinit var mFunctionModeAdapter: FunctionModeAdapter
    lateinit var mParameterSettingsAdapter: ParameterSettingsAdapter

    private lateinit var mLayContrllorPanel: ConstraintLayout
    private lateinit var mNamo: RelativeLayout
    private lateinit var mLayMoreSetting: View
    private lateinit var mBTnNamo1H: TextView
    private lateinit var mBTnNamo2H: TextView
    private lateinit var mTvUserSelect: TextView
    private var mImgDeodorization: ImageView? = null
    private lateinit var mImgMode: ImageView
    private lateinit var mFilter: ToiletFilterView
    private var mBtnHalfFlush: ManualToggleButoon? = null
    private var mImgWifi: ImageView? = null
    private var mBtnParamSetting: ImageView? = null
    private var mTvMove: TextView? = null
    private var mTvSeatTempShift: TextView? = null
    private var mTvInjectorSiteShift: TextView? = null
    private var mTvWaterTempShift: TextView? = null
    private var mTvWindTempShift: TextView? = null
    private var mTvWaterPressureShift: TextView? = null
    private var mTvParamSetting: TextView? = null

    /**
     * Created on first use in showChooseUserDialog, then reused and refreshed with the current
     * user list.
     */
    private var mChoiceUserDialog: ToiletUserSelectDialog? = null

    /**
     * User presets taken from the reported mUserSet, with index 0 used as the guest slot. After an
     * update this holds the same list object as the bean, so changes made in
     * updateParametersSettingsUI show up here too.
     */
    private var mUserSetBeans: ArrayList<UserSetBean> = ArrayList()

    /**
     * Link fetched by shopAddress. It stays null until that request succeeds and is passed as is
     * to the filter purchase page.
     */
    private var mShopAddress: String? = null

    /**
     * Display strings are loaded once by initResource. Reading any of them before that throws
     * UninitializedPropertyAccessException. The tip strings are also compared by value when
     * notices are filtered and modes are matched.
     */
    lateinit var toilet_tip_women_wash: String
    lateinit var toilet_tip_stand_by: String
    lateinit var toilet_tip_normal: String
    lateinit var toilet_tip_atuo_flush: String
    lateinit var toilet_tip_hip_wash: String
    lateinit var toilet_tip_dry_by_warm_wind: String
    lateinit var ai_en_jing_function_running_hint: String
    lateinit var toilet_tip_filter_has_exhaust: String
    lateinit var long_time_seat_reminder: String
    lateinit var toilet_tip_separate: String
    lateinit var toilet_tip_namo_run: String
    lateinit var toilet_prefilter: String
    private lateinit var toilet_women_wash: String
    private lateinit var toilet_butt_wash: String
    private lateinit var toilet_auto: String
    private lateinit var toilet_stop: String
    private lateinit var toilet_move: String
    private lateinit var toilet_dry_by_warm_wind: String
    private lateinit var toilet_strong_weak_massage: String
    private lateinit var toilet_nozzle_self_wash: String
    private lateinit var guest_mode: String
    private lateinit var toilet_unit_shift: String
    private lateinit var toilet_err_outlet_over_temp: String
    private lateinit var toilet_err_inlet_over_temp: String
    private lateinit var toilet_err_inlet_sensor_err: String
    private lateinit var toilet_err_seat_ring_over_temp: String
    private lateinit var toilet_err_flow_err: String
    private lateinit var toilet_err_seat_temp_sensor_err: String
    private lateinit var toilet_username_has_been_used: String
    private lateinit var degree: String
    private lateinit var paros_seat_heating: String
    private lateinit var mDialog: CommonDialog
    lateinit var tv_toilet_scheduled_appointment:TextView

    /**
     * Label arrays indexed by shift value. Seat, wind and water temperature use the raw shift,
     * while injector site and water pressure use the shift minus one.
     */
    lateinit var seatTempShiftArray: Array<String>
    lateinit var injectSiteShiftArray: Array<String>
    lateinit var waterTempShiftArray: Array<String>
    lateinit var waterPressureShiftArray: Array<String>
    lateinit var windTempShiftArray: Array<String>

    companion object {
        private val TAG = DevicePanel_Paros_ToiletControllerHighActivity::class.java.simpleName

        const val USER_SET: String = "user_set"
        const val SHOP_ADDRESS: String = "shopaddress"
        // Positions reported by ToiletUserSelectDialog to onSelect: 0 creates a user, 1 to 4 pick
        // a user slot, 5 picks guest and 6 opens user management.
        const val SELECT_CREATE_USER: Int = 0
        const val SELECT_MODE_USER1: Int = 1
        const val SELECT_MODE_USER2: Int = 2
        const val SELECT_MODE_USER3: Int = 3
        const val SELECT_MODE_USER4: Int = 4

        const val SELECT_GUEST_MODE: Int = 5
        const val SELECT_USER_SETTING: Int = 6

        //工作状态
        private const val MODE_STOP = 0x01 //停止
        // Mode values sent under key K16. Only MODE_NAMO_1_H and MODE_NAMO_2_H are sent directly
        // through sendMode; the others are stored in the FunctionMode entries.
        private const val MODE_MASSAGE = 0x02 //按摩
        private const val MODE_MOVE = 0x03 //移动
        private const val MODE_INJECTOR_SELF_CLEAN = 0x04 //喷嘴自洁
        private const val MODE_FULL_FLUSH = 0x05 //满冲
        private const val MODE_HALF_FLUSH = 0x06 //半冲
        private const val MODE_SEAT_RING = 0x08 //坐圈加热
        private const val MODE_FLIP_OVER = 0x09 //翻转
        private const val MODE_DRY_BY_WARM_WIND = 0x0A //暖风烘干
        private const val MODE_AUTO = 0x0B //自动
        private const val MODE_WOMEN_WASH = 0x12 //女洗
        private const val MODE_HIP_WASH = 0x11 //臀洗
        private const val MODE_NAMO_1_H = 0x16 //纳米1h
        private const val MODE_NAMO_2_H = 0x17 //纳米2h
        private const val MODE_STRONG_WEAK_MASSAGE = 0x18 //强弱按摩

        // Keys for the FakeProxy. propertyFakeToShow receives one of these for each reported
        // status that maps to a mode.
        private const val FAKE_MODE_STOP = "ModeStop"
        private const val FAKE_MODE_MASSAGE = "ModeMassage"
        private const val FAKE_MODE_MOVE = "ModeMove"
        private const val FAKE_MODE_INJECTOR_SELF_CLEAN = "ModeInjectorSelfClean"
        private const val FAKE_MODE_WOMEN_WASH = "ModeWomenWash"
        private const val FAKE_MODE_HIP_WASH = "ModeHipWash"
        private const val FAKE_MODE_AUTO = "ModeAuto"
        private const val FAKE_MODE_DRY_BY_WARM_WIND = "ModeDryByWarmWind"
        private const val FAKE_MODE_AUTO_FLUSH = "ModeAutoFlush"

        //错误值
        private const val ERR_NULL = "E0"
        // Values compared against the reported mErrorCode in addBellAccordingErr. E0 also decides,
        // in displayOnlinePanel, that the error dialog state is false.
        private const val ERR_OUTLET_OVER_TEMP = "E1"
        private const val ERR_INLET_OVER_TEMP = "E2"
        private const val ERR_INLET_SENSOR_ERR = "E3"
        private const val ERR_SEAT_RING_OVER_TEMP = "E4"
        private const val ERR_FLOW_ERR = "E5"
        private const val ERR_SEAT_TEMP_SENSOR_ER = "E6"
        private const val ERR_FILTER_EXHAUST = "FO"
    }

    override fun getLayoutResId(): Int {
        return R.layout.deivce_panel_paros_activity_toilet_shell_high
    }

    /**
     * Five parameter rows built once in initParameterRecyclerView. The adapter shares this
     * instance, and updateParametersSettingsUI rewrites the values in place before refreshing.
     */
    val mParameterSettingList: ArrayList<ParameterSetting> = ArrayList()

    /**
     * Subscribes to state pushes for dataBean's device id; onDestroy removes the subscription
     * using the same id. It also starts the shop-address request with whatever product id
     * mToiletPropertyBean holds at that moment.
     */
    override fun initData() {
        // 通过设备状态刷新服务监听设备数据
        DeviceStateServiceFactory.getInstance().getDeviceStateService().observer(
            this,
            object : DataObserver {
                // Each failed step returns without touching the UI: a null string, a parse result
                // of null, a missing state, or a missing reported object.
                override fun onChanged(deviceState: String?) {
                    LogUtil.d(TAG, "initData: deviceState = ${deviceState}")
                    if (deviceState == null) {
                        return
                    }
                    // The anonymous TypeReference subclass keeps the generic argument, so fastjson
                    // builds `reported` as a ToiletPropertyBean and not as a plain map.
                    val parosBean: ParosMqttShadowBean<ToiletPropertyBean>? =
                        JSON.parseObject(deviceState, object : TypeReference<ParosMqttShadowBean<ToiletPropertyBean>>() {}.type)
                    LogUtil.d(TAG, "initData: parosBean = ${parosBean}")
                    if (parosBean == null) {
                        return
                    }
                    LogUtil.d(TAG, "initData: parosBean.state = ${parosBean.state}")
                    if (parosBean.state == null) {
                        return
                    }
                    LogUtil.d(TAG, "initData: parosBean.state?.reported = ${parosBean.state?.reported}")
                    if (parosBean.state?.reported == null) {
                        return
                    }
                    mToiletPropertyBean = parosBean.state?.reported as ToiletPropertyBean
                    // 通知适配器 设备状态数据发生改变
                    mFunctionModeAdapter.updateBeanData(mToiletPropertyBean)

                    // 根据设备状态执行对应的设备状态操作
                    LogUtil.d(TAG, "initData: mToiletPropertyBean.mDeviceId = ${mToiletPropertyBean.mDeviceId}")
                    // The panel is redrawn only when the reported device id equals the id this
                    // screen was opened for.
                    if (TextUtils.equals(mToiletPropertyBean.mDeviceId, dataBean.device_id)) {
                        val isOnline = mToiletPropertyBean.mConnectType
                        // A missing connect type counts as online. Only "online" or "Online" also
                        // count; any other value, such as "offline" or "ONLINE", shows the offline
                        // panel.
                        if (isOnline == null || TextUtils.equals(isOnline, "online") || TextUtils.equals(
                                isOnline,
                                "Online"
                            )
                        ) {
                            // 在线
                            displayOnlinePanel(mToiletPropertyBean)
                        } else {
                            // 离线
                            displayOffLinePanel()
                        }


                    }
                }
            },
            dataBean.getDevice_id()
        )

        shopAddress()
    }

    @SuppressLint("SetTextI18n")
    private fun displayOnlinePanel(toiletPropertyBean: ToiletPropertyBean) {
        // Notices are rebuilt from scratch on every online update, so earlier tips, including the
        // offline ones, are dropped.
        mNoticeDatas.clear()
        // 用户模式切换
        setViewEnable(mLayContrllorPanel)
        val mUserId = toiletPropertyBean.mUserId
        LogUtil.d(TAG, "displayOnlinePanel: mUserSet = ${toiletPropertyBean.mUserSet}")
        LogUtil.d(TAG, "displayOnlinePanel: toiletPropertyBean.mUserId = ${mUserId}")
        if (toiletPropertyBean?.mUserSet != null) {
            mUserSetBeans = toiletPropertyBean.mUserSet!!
        }
        // Without a user set, the guest label is shown whatever mUserId says. Example: with a set
        // of three entries (guest plus two), mUserId 2 shows entry 2's name and mUserId 5 shows
        // the guest label. With a set of size 1, the guest label is always shown.
        val encodeId = if (toiletPropertyBean?.mUserSet == null) {
            0
        } else {
            mUserId ?: 0
        }
        if (encodeId != 0 && mUserSetBeans.size > 1) {
            if (encodeId >= mUserSetBeans.size) {
                LogUtil.d(TAG, "user id is an error number,please check it,otherwise it will cause index out of bound exception")
                mTvUserSelect.text = "$guest_mode"
            } else {
                val userName = mUserSetBeans[encodeId].getmUserName()
                mTvUserSelect.text = userName

            }
        } else {
            mTvUserSelect.text = "$guest_mode"
        }
        // 设备上报的工作状态
        val modeId = toiletPropertyBean.mDevStatus
        LogUtil.d(TAG, "displayOnlinePanel: devStatus = ${modeId}")
        // Statuses 9, 10 and anything above 12 match no branch, so the checked modes and the image
        // stay as they were.
        when (modeId) {
            // Stop also clears both nano buttons and resets the mode image right away. The list
            // highlight comes later, through the fake proxy.
            0 -> {
                //停止
                mBTnNamo1H.isSelected = false
                mBTnNamo2H.isSelected = false
                mImgMode.setImageResource(R.mipmap.paros_matong)
                propertyFakeToShow(FAKE_MODE_STOP, toilet_stop, true)
            }
            1 -> {
                //自动
                propertyFakeToShow(FAKE_MODE_AUTO, toilet_auto, true)
            }
            2 -> {
                //移动
                propertyFakeToShow(FAKE_MODE_MOVE, toilet_move, true)
            }
            3 -> {
                //臀洗
                propertyFakeToShow(FAKE_MODE_HIP_WASH, toilet_butt_wash, true)
            }
            4 -> {
                //女洗
                propertyFakeToShow(FAKE_MODE_WOMEN_WASH, toilet_women_wash, true)
            }
            5 -> {
                //自动
                propertyFakeToShow(FAKE_MODE_AUTO, toilet_auto, true)
            }
            6 -> {
                //强弱按摩
                propertyFakeToShow(FAKE_MODE_MASSAGE, toilet_strong_weak_massage, true)
            }
            7 -> {
                //喷嘴自洁
                propertyFakeToShow(FAKE_MODE_INJECTOR_SELF_CLEAN, toilet_nozzle_self_wash, true)
            }
            8 -> {
                //暖风烘干
                propertyFakeToShow(FAKE_MODE_DRY_BY_WARM_WIND, toilet_dry_by_warm_wind, true)
            }
            // The nano statuses only change the two buttons and the image. They do not call
            // propertyFakeToShow, so the checked flags in the mode list are kept.
            11 -> {
                //Namo_1_High
                mBTnNamo1H.isSelected = true
                mBTnNamo2H.isSelected = false
                mImgMode.setImageResource(R.mipmap.shuou_nami)
            }
            12 -> {
                //Namo_2_High
                mBTnNamo1H.isSelected = false
                mBTnNamo2H.isSelected = true
                mImgMode.setImageResource(R.mipmap.shuou_nami)
            }
        }
        // Pushes the list as it stands now. Highlight changes requested above are applied later,
        // in propertyFakeToShow's onTick callback.
        mFunctionModeAdapter.updateDataList(mFunctionModeList)
        //滤芯
        val filterIntegral = toiletPropertyBean.mFilterLife
        mFilter.setName(toilet_prefilter)
        // A null filter life leaves the progress bar at its previous value.
        if (filterIntegral != null) {
            mFilter.setProgress(filterIntegral)
        }
        //过滤器
        val filterFunction = toiletPropertyBean.mFilterFunction
        LogUtil.d(TAG, "displayOnlinePanel: filterFunction = ${filterFunction}")
        // When filter function is false, the filter view and its reset button are disabled, but
        // the buy button stays enabled either way.
        if (filterFunction != null) {
            mFilter.isEnabled = filterFunction
            mFilter.tvReset.isEnabled = filterFunction
            mFilter.tvBuy.isEnabled = true
        }

        //过滤器排气提示
        if ( filterIntegral != null && filterIntegral == 0) {
            mNoticeDatas.add(toilet_tip_filter_has_exhaust)
        }

        val standByStatus = toiletPropertyBean.mStandByStatus
        val seperateStatus = toiletPropertyBean.mSit
        LogUtil.d(TAG, "displayOnlinePanel: seperateStatus = ${seperateStatus}")
        // Only one tip from this chain is added, chosen in this order. Separation wins and, for
        // status 11 or 12, also adds the nano running hint. Then come stand-by, then statuses 4,
        // 1, 3, 8, 11 and 12. Anything else adds the normal tip.
        if (seperateStatus == 0) {
            //分离状态
            mNoticeDatas.add(toilet_tip_separate)
            if (modeId == 11 || modeId == 12) {
                mNoticeDatas.add(ai_en_jing_function_running_hint)
            }
        } else if (standByStatus == 1) {
            mNoticeDatas.add(toilet_tip_stand_by)
        } else if (modeId == 4) {
            mNoticeDatas.add(toilet_tip_women_wash)
        } else if (modeId == 1) {
            mNoticeDatas.add(toilet_tip_atuo_flush)
        } else if (modeId == 3) {
            mNoticeDatas.add(toilet_tip_hip_wash)
        } else if (modeId == 8) {
            mNoticeDatas.add(toilet_tip_dry_by_warm_wind)
        } else if (modeId == 11) {
            mNoticeDatas.add(ai_en_jing_function_running_hint)
        } else if (modeId == 12) {
            mNoticeDatas.add(ai_en_jing_function_running_hint)
        } else {
            mNoticeDatas.add(toilet_tip_normal)
        }

        // 参数设置UI更新
        updateParametersSettingsUI(toiletPropertyBean)

        val mLongTimeSeat = toiletPropertyBean.mLongTimeSeat
        // The long-sitting reminder needs both mLongTimeSeat == 1 and mAdditionalTips equal to 1
        // as an Int.
        if (mLongTimeSeat == 1) {
            if (toiletPropertyBean.mAdditionalTips != null) {
                if (toiletPropertyBean.mAdditionalTips!!.toInt() == 1) {
                    mNoticeDatas.add(long_time_seat_reminder)

                }
            }
        }

        // 根据待机状态添加提示语
        if (standByStatus == 1) {
            mNoticeDatas.add(toilet_tip_stand_by)
        }
        // 根据故障码状态添加提示语
        val errorCode = toiletPropertyBean.mErrorCode
        LogUtil.d(TAG, "displayOnlinePanel: errorCode = ${errorCode}")
        if (errorCode != null) {
            // addBellAccordingErr also strips the normal tip from mNoticeDatas. For E0 and unknown
            // codes it returns the normal tip, which is then added back at the end.
            val errTip = addBellAccordingErr(errorCode)
            mNoticeDatas.add(errTip)
        }
        // distinct() keeps each first occurrence in order.
        mNoticeDatas = mNoticeDatas.distinct().toMutableList()
        // Example: [separate, normal] becomes [separate], while [normal] alone is kept, so the
        // normal tip shows only when nothing else is present.
        if (mNoticeDatas.size >= 2 && mNoticeDatas.contains(toilet_tip_normal)) {
            mNoticeDatas.remove(toilet_tip_normal)
        }
        //开启滚动
        mNoticeScrollViewAdapter.setDatas(mNoticeDatas)
        mNoticeScrollerView.startScroll()
        if (errorCode != null) {
            // A missing error code skips this step. Any code other than "E0", including unknown
            // ones, sets the error state to true.
            setErrorDialogState(errorCode != "E0", errorCode, color_4D907C)
        }

    }

    /**
     * Converts the current user's stored shift values into labels for the five parameter rows,
     * matched by their K keys.
     */
    private fun updateParametersSettingsUI(toiletPropertyBean: ToiletPropertyBean) {
        val mUserSet = toiletPropertyBean.mUserSet
        Log.d(TAG, "updateParametersSettingsUI: ")
        // A null user id means guest (0). An id outside the user set's bounds is also reset to 0
        // before indexing.
        var userId = if (toiletPropertyBean.mUserId == null) {
            0
        } else {
            toiletPropertyBean.mUserId!!
        }
        if (mUserSet != null && (userId >= mUserSet.size || userId < 0)) {
            userId = 0
        }
        val userSetBean = if (mUserSet != null) mUserSet[userId] else null
        // 访客模式时使用设备上报的参数
        if (userId == 0) {
            toiletPropertyBean.mWindTempShift?.let { userSetBean?.setmWindTempShift(it.toInt()) }
            toiletPropertyBean.mSeatTempShift?.let { userSetBean?.setmSeatTempShift(it.toInt()) }
            toiletPropertyBean.mWaterTempShift?.let { userSetBean?.setmWaterTempShift(it.toInt()) }
            toiletPropertyBean.mInjectorSite?.let { userSetBean?.setmInjectorSite(it.toInt()) }
            toiletPropertyBean.mWaterPressureShift?.let { userSetBean?.setmWaterPressureShift(it.toInt()) }
        }
        // With no user set there is nothing to show, and the rows keep their previous or default
        // text.
        if (userSetBean != null) {
            for (setting in mParameterSettingList) {
                // 座温
                if (setting.getParameterDesc() == "K03") {
                    // Shift 0 shows its label without a unit, and other in-range shifts add the
                    // degree suffix. Example: seat shift 2 shows seatTempShiftArray[2] + degree. A
                    // shift equal to or above the array size leaves the row unchanged.
                    val shift = userSetBean.getmSeatTempShift()
                    if (shift == 0) {
                        setting.setParameterValue(seatTempShiftArray[shift])
                    } else if (shift < seatTempShiftArray.size) {
                        setting.setParameterValue(seatTempShiftArray[shift] + degree)
                    }
                }
                // 风温
                if (setting.getParameterDesc() == "K04") {
                    val shift = userSetBean.getmWindTempShift()
                    if (shift == 0) {
                        setting.setParameterValue(windTempShiftArray[shift])
                    } else if (shift < windTempShiftArray.size) {
                        setting.setParameterValue(windTempShiftArray[shift] + degree)
                    }
                }
                // 水温
                if (setting.getParameterDesc() == "K05") {
                    val shift = userSetBean.getmWaterTempShift()
                    if (shift == 0) {
                        setting.setParameterValue(waterTempShiftArray[shift])
                    } else if (shift < waterTempShiftArray.size) {
                        setting.setParameterValue(waterTempShiftArray[shift] + degree)
                    }
                }
                // 喷嘴位置
                if (setting.getParameterDesc() == "K06") {
                    // Injector site is 1-based. Value 1 uses label 0, and 0 or a value past the
                    // array leaves the row unchanged. The label goes into the toilet_unit_shift
                    // format string.
                    val index = userSetBean.getmInjectorSite() - 1
                    if (index >= 0 && index < injectSiteShiftArray.size) {
                        setting.setParameterValue(String.format(toilet_unit_shift, injectSiteShiftArray[index].toString()))
                    }
                }
                // 水压
                if (setting.getParameterDesc() == "K07") {
                    // Water pressure uses the same 1-based indexing and unit format as injector
                    // site.
                    val index = userSetBean.getmWaterPressureShift() - 1
                    if (index >= 0 && index < waterPressureShiftArray.size) {
                        setting.setParameterValue(String.format(toilet_unit_shift, waterPressureShiftArray[index].toString()))
                    }
                }
            }
            // The adapter is refreshed only when a user bean was found.
            mParameterSettingsAdapter.updateDataList(mParameterSettingList)
        }
    }

    // 添加相关故障的提示文字
    private fun addBellAccordingErr(err: String): String {
        val bellNotice: String = toilet_tip_normal
        mNoticeDatas = mNoticeDatas.filter { it != bellNotice } as MutableList<String>
        when (err) {
            ERR_NULL -> {
                return if (mNoticeDatas.size != 1) {
                    toilet_tip_normal
                } else {
                    toilet_tip_normal
                }
            }
            ERR_OUTLET_OVER_TEMP -> return toilet_err_outlet_over_temp
            ERR_INLET_OVER_TEMP -> return toilet_err_inlet_over_temp
            ERR_INLET_SENSOR_ERR -> return toilet_err_inlet_sensor_err
            ERR_SEAT_RING_OVER_TEMP -> return toilet_err_seat_ring_over_temp
            ERR_FLOW_ERR -> return toilet_err_flow_err
            ERR_SEAT_TEMP_SENSOR_ER -> return toilet_err_seat_temp_sensor_err
        }
        return bellNotice
    }



    /**
     * Disables every descendant depth first, but not the root itself. A null root is ignored.
     */
    private fun setViewDisable(viewGroup: ViewGroup?) {
        LogUtil.d(TAG, "setViewDisable: viewGroup = $viewGroup")
        if (viewGroup == null) return
        for (i in 0 until viewGroup.childCount) {
            val view = viewGroup?.getChildAt(i)
            if (view is ViewGroup) {
                view.isEnabled = false
                setViewDisable(view)
            } else {
                view?.isEnabled = false
            }
        }
    }

    /**
     * Mirror of setViewDisable: enables every descendant depth first, leaving the root as it is.
     */
    private fun setViewEnable(viewGroup: ViewGroup) {
        for (i in 0 until viewGroup.childCount) {
            val view = viewGroup.getChildAt(i)
            if (view is ViewGroup) {
                view.isEnabled = true
                setViewEnable(view)
            } else {
                view.isEnabled = true
            }
        }
    }

    /**
     * Asks the server how long the device has been offline and shows the matching offline notice.
     */
    private fun offLineTime() {
        //获取离线时间
        HttpRequestManager.getInstance().getOfflineTime(this, dataBean.device_id, object : IHttpResponse {
            override fun onSuccess(response: JSONObject) {
                val disconnect30 =
                    JSON.parseObject(response.toString()).getJSONObject("data").getBooleanValue("disconnect_30")
                val tipsText = resources.getString(R.string.device_offline)
                val noticeNet = resources.getString(R.string.tip_checkdevice)
                if (disconnect30) {
                    mNoticeDatas.add(noticeNet)
                } else {
                    mNoticeDatas.add(tipsText)
                }
                if (mNoticeScrollViewAdapter == null) {
                    mNoticeScrollViewAdapter = NoticeScrollViewAdapter(this@DevicePanel_Paros_ToiletControllerHighActivity)
                }

                // An element taken from the list is always contained in it, so the loop keeps only
                // the two offline notices and removes every other entry.
                val iterator = mNoticeDatas.iterator()
                while (iterator.hasNext()) {
                    val noticeDeal = iterator.next()
                    if (TextUtils.equals(noticeDeal, tipsText) || TextUtils.equals(
                            noticeDeal,
                            noticeNet
                        ) || (!mNoticeDatas.contains(noticeDeal))
                    ) {
                        continue
                    } else {
                        iterator.remove()
                    }
                }

                mNoticeScrollViewAdapter.setDatas(mNoticeDatas)
                mNoticeScrollerView.startScroll()
            }

            // Both failure callbacks do nothing, and the notices shown before the request stay on
            // screen.
            override fun onServerFail(response: JSONObject?) {

            }

            override fun onHttpFail(code: Int, message: String?) {
            }
        })
    }

    /**
     * Fetches the filter purchase link and stores data.filter_link.filter in mShopAddress.
     * Failures are ignored, leaving the address unchanged.
     */
    private fun shopAddress() {
        HttpRequestManager.getInstance()
            .getShopAddress(this, mToiletPropertyBean.mProductId, object : IHttpResponse {
                    override fun onSuccess(response: JSONObject) {
                        LogUtil.d(TAG, "onSuccess: response ${response}")
                        val data = JSON.parseObject(response.toString()).getJSONObject("data")
                        mShopAddress = data.getJSONObject("filter_link").getString("filter")
                    }

                    override fun onServerFail(response: JSONObject) {
                    }

                    override fun onHttpFail(code: Int, message: String?) {

                    }

                })
    }


    /**
     * Builds the eight function modes shown in the four-column grid. Their names come from
     * initResource, so that must run first. propertyFakeToShow matches entries by these display
     * names. Stop has no fake key. Women wash, hip wash, auto, warm-air drying and massage set the
     * exclusive flag; the other three do not.
     */
    private fun getFunctionModeDataList(): ArrayList<FunctionMode> {
        val list = ArrayList<FunctionMode>()
        // 停止
        val stopMode = FunctionMode().apply {
            setFunctionModeImageDrawable(R.mipmap.paros_matong)
            setFunctionName(toilet_stop)
            setBackgroundDrawable(R.drawable.selector_toilet_mode_stop)
            setOrder(0)
            setMode(MODE_STOP)
        }
        list.add(stopMode)
        // 女洗
        val independentMode = FunctionMode().apply {
            setFunctionModeImageDrawable(R.mipmap.show_fuxi)
            setFunctionName(toilet_women_wash)
            setBackgroundDrawable(R.drawable.selector_toilet_mode_women_wash_flash)
            setBackgroundFlashDrawable(R.drawable.selector_toilet_mode_women_wash)
            setOrder(1)
            setMode(MODE_WOMEN_WASH)
            setFakeMode(FAKE_MODE_WOMEN_WASH)
            setExclusiveLogic(true)
        }
        list.add(independentMode)
        // 臀洗
        val buttWashMode = FunctionMode().apply {
            setFunctionModeImageDrawable(R.mipmap.show_tunxi)
            setFunctionName(toilet_butt_wash)
            setBackgroundDrawable(R.drawable.selector_toilet_mode_hip_wash_flash)
            setBackgroundFlashDrawable(R.drawable.selector_toilet_mode_hip_wash)
            setOrder(2)
            setMode(MODE_HIP_WASH)
            setFakeMode(FAKE_MODE_HIP_WASH)
            setExclusiveLogic(true)
        }
        list.add(buttWashMode)
        // 自动
        val autoMode = FunctionMode().apply {
            setFunctionModeImageDrawable(R.mipmap.show_auto)
            setFunctionName(toilet_auto)
            setBackgroundDrawable(R.drawable.selector_toilet_mode_full_atuo_flash)
            setBackgroundFlashDrawable(R.drawable.selector_toilet_mode_full_atuo)
            setOrder(3)
            setMode(MODE_AUTO)
            setFakeMode(FAKE_MODE_AUTO)
            setExclusiveLogic(true)
        }
        list.add(autoMode)

        // 暖风烘干
        val dryByWarmWindMode = FunctionMode().apply {
            setFunctionModeImageDrawable(R.mipmap.shuou_nuanfeng)
            setFunctionName(toilet_dry_by_warm_wind)
            setBackgroundDrawable(R.drawable.selector_toilet_mode_dry_by_warm_wind_flash)
            setBackgroundFlashDrawable(R.drawable.selector_toilet_mode_dry_by_warm_wind)
            setOrder(4)
            setMode(MODE_DRY_BY_WARM_WIND)
            setFakeMode(FAKE_MODE_DRY_BY_WARM_WIND)
            setExclusiveLogic(true)
        }
        list.add(dryByWarmWindMode)

        // 移动
        val moveMode = FunctionMode().apply {
            setFunctionModeImageDrawable(R.mipmap.paros_matong)
            setFunctionName(toilet_move)
            setBackgroundDrawable(R.drawable.selector_toilet_mode_move)
            setOrder(5)
            setMode(MODE_MOVE)
            setFakeMode(FAKE_MODE_MOVE)
        }
        list.add(moveMode)

        // 强弱按摩
        val strongWeakMassageMode = FunctionMode().apply {
            setFunctionModeImageDrawable(R.mipmap.paros_matong)
            setFunctionName(toilet_strong_weak_massage)
            setBackgroundDrawable(R.drawable.selector_toilet_mode_massage)
            setExclusiveLogic(true)
            setOrder(6)
            setMode(MODE_STRONG_WEAK_MASSAGE)
            setFakeMode(FAKE_MODE_MASSAGE)
        }
        list.add(strongWeakMassageMode)

        // 喷嘴自洁
        val injectorSelfCleanMode = FunctionMode().apply {
            setFunctionModeImageDrawable(R.mipmap.paros_matong)
            setFunctionName(toilet_nozzle_self_wash)
            setBackgroundDrawable(R.drawable.selector_toilet_mode_injector_self_clean)
            setOrder(7)
            setMode(MODE_INJECTOR_SELF_CLEAN)
            setFakeMode(FAKE_MODE_INJECTOR_SELF_CLEAN)
        }
        list.add(injectorSelfCleanMode)
        // Sorted by FunctionMode's own natural ordering, so the grid order follows that ordering
        // and not the add order.
        list.sort()
        return list
    }

    @SuppressLint("CheckResult")
    private fun initEvent() {
        // throttleFirst ignores further taps for 500 ms after the first one. The detail page gets
        // the wifi version (or an empty string if it is missing), the title as currently shown,
        // and the device bean.
        commonTitleBar.rightImageView.clicks().throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
            MXRouterManager.getInstance()
                .build("/mx_module_device_details/DeviceDetails_DeviceDetailActivity")
                .withString("wifi_version", intent.getStringExtra("wifi_version").orEmpty())
                .withString("device_name", commonTitleBar.titleView.text.toString())
                .withSerializable("databean", dataBean)
                .navigation(this)
        }


    }

    /**
     * Order matters here. Resources load first because the title, the mode list and the parameter
     * rows read them, and the device bean and client are read before the fake proxy and adapters
     * that take them.
     */
    override fun initView() {

        super.initView()
        initResource()
        // If the intent has no bean, dataBean and mxMqttClient keep whatever values they already
        // had.
        if (intent.getSerializableExtra("databean") != null) {
            dataBean = intent.getSerializableExtra("databean") as DeviceBean.DataBean
            mxMqttClient = BaseApplication.getMqttClientByDeviceId(dataBean.device_id)
            Log.d(TAG, "initView: dataBean = ${dataBean}")
        }
        initFakeProperties(mxMqttClient)
        // A null or empty alias falls back to the model id.
        mTitle = if (dataBean.device_info.device_alias == null || dataBean.device_info.device_alias == "") { //是否有名称
            dataBean.device_info.modelid
        } else {
            dataBean.device_info.device_alias
        }
        commonTitleBar = CommonTitleBar.Builder(this)
            .setTitleBarColor(R.color.color_white)
            .setTitle(mTitle)
            .setTitleColor(R.color.text_normal_black)//文本颜色
            .setLeftIcon(R.mipmap.fanhui)
            .setRightIcon(R.mipmap.more)
            .builder()
        mLayContrllorPanel = findViewById(R.id.lay_control_panel)
        mNamo=findViewById(R.id.mNamo)
        mBTnNamo1H = findViewById(R.id.btn_namo_1_h)
        mBTnNamo1H.setOnClickListener(this)
        mBTnNamo2H = findViewById(R.id.btn_namo_2_h)
        mBTnNamo2H.setOnClickListener(this)
        mTvUserSelect = findViewById(R.id.tv_user_select)
        mTvUserSelect.setOnClickListener(this)
        mImgMode = findViewById(R.id.img_mode)

        mImgDeodorization = findViewById(R.id.img_deodorization)
        mBtnParamSetting = findViewById(R.id.btn_param_setting)
        mBtnParamSetting!!.setOnClickListener(this)

        mImgWifi = findViewById(R.id.img_wifi)
        mTvParamSetting = findViewById(R.id.tv_param_setting)

        mLayMoreSetting = findViewById(R.id.tv_toilet_mode_more_setting)
        mLayMoreSetting.setOnClickListener(this)
        mFilter = findViewById(R.id.mFilter)
        mFilter.tvReset.setOnClickListener(this)
        mFilter.tvBuy.setOnClickListener(this)
        tv_toilet_scheduled_appointment = findViewById(R.id.tv_toilet_scheduled_appointment)
        tv_toilet_scheduled_appointment.setOnClickListener(this)
        // The variant hides the nano row and renames the scheduling button. Its click handling
        // also branches on isParosLE.
        if (isParosLE()){
            mNamo.visibility=View.GONE
            tv_toilet_scheduled_appointment.text = paros_seat_heating
        }
        val functionModeRv = findViewById<RecyclerView>(R.id.function_mode_rv)
        mFunctionModeList = getFunctionModeDataList()
        // The adapter gets the client and the initial empty bean; later state reaches it through
        // updateBeanData in initData.
        mFunctionModeAdapter =
            FunctionModeAdapter(dataBean.device_id, mFunctionModeList, this, mxMqttClient, mToiletPropertyBean,mImgMode)

        functionModeRv.adapter = mFunctionModeAdapter
        val gridLayoutManager = GridLayoutManager(this, 4)
        functionModeRv.layoutManager = gridLayoutManager
        initEvent()
        initParamEvent()
        observerDeviceNameChanged()
    }

    /**
     * Finds the parameter container and then builds the parameter strip.
     */
    private fun initParamEvent() {
        mClParamSetting = findViewById(R.id.cl_param_setting)
        resources.getStringArray(R.array.parameter_settings) //副标题数据列表
        initParameterRecyclerView()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initParameterRecyclerView() {
        val parameterSettingImages: HashMap<String, Int> = hashMapOf(
            Pair("K03", R.drawable.selector_toilet_param_setting_seat_temp),
            Pair("K06", R.drawable.selector_toilet_param_setting_injector_site),
            Pair("K05", R.drawable.selector_toilet_param_setting_water_temp),
            Pair("K07", R.drawable.selector_toilet_param_setting_water_pressure),
            Pair("K04", R.drawable.selector_toilet_param_setting_wind_temp)
        )
        val rvParameterSettings = findViewById<RecyclerView>(R.id.parameter_setting_recycler_view)
        val linearLayout = LinearLayoutManager(this)
        linearLayout.orientation = LinearLayoutManager.HORIZONTAL
        rvParameterSettings.layoutManager = linearLayout

        // Lifting a finger anywhere on the strip opens parameter settings with the current bean
        // and consumes the ACTION_UP. Other events return false, so the list can still scroll.
        rvParameterSettings.setOnTouchListener { _, event ->
            if (event != null && event.action == MotionEvent.ACTION_UP) {
                skipFrom(this, mToiletPropertyBean)
                true
            } else {
                false
            }
        }

        val parameterSettingNameArray = resources.getStringArray(R.array.parameter_settings_name) // 默认设置数据
        // All five keys are in the map above, so the ?: 0 fallback never applies.
        val drawableSeatTempShiftBg: Int = parameterSettingImages.get("K03") ?: 0
        val drawableInjectorSiteBg: Int = parameterSettingImages.get("K06") ?: 0
        val drawableWaterTempBg: Int = parameterSettingImages.get("K05") ?: 0
        val drawableWaterPressureBg: Int = parameterSettingImages.get("K07") ?: 0
        val drawableWindTempBg: Int = parameterSettingImages.get("K04") ?: 0
        val parameterSettingSeatTemp = ParameterSetting().apply {
            setOrder(0)
            setDrawableResource(drawableSeatTempShiftBg)
            // The default labels come from parameter_settings_name, which must have at least five
            // entries. updateParametersSettingsUI replaces them once a user bean arrives.
            setParameterValue(parameterSettingNameArray[0].toString())
            setParameterDesc("K03")
        }
        val parameterSettingInjectorSite = ParameterSetting().apply {
            setOrder(1)
            setParameterDesc("K06")
            setDrawableResource(drawableInjectorSiteBg)
            setParameterValue(parameterSettingNameArray[1].toString())
        }
        val parameterSettingWaterTemp = ParameterSetting().apply {
            setOrder(2)
            setParameterDesc("K05")
            setDrawableResource(drawableWaterTempBg)
            setParameterValue(parameterSettingNameArray[2].toString())
        }
        val parameterSettingWaterPressure = ParameterSetting().apply {
            setOrder(3)
            setDrawableResource(drawableWaterPressureBg)
            setParameterValue(parameterSettingNameArray[3].toString())
            setParameterDesc("K07")
        }
        val parameterSettingWindTemp = ParameterSetting().apply {
            setOrder(4)
            setDrawableResource(drawableWindTempBg)
            setParameterValue(parameterSettingNameArray[4].toString())
            setParameterDesc("K04")
        }
        // The list is added in order 0 to 4 and is not sorted, so this add order is the display
        // order.
        mParameterSettingList.add(parameterSettingSeatTemp)//坐温
        mParameterSettingList.add(parameterSettingInjectorSite)
        mParameterSettingList.add(parameterSettingWaterTemp)
        mParameterSettingList.add(parameterSettingWaterPressure)
        mParameterSettingList.add(parameterSettingWindTemp)
        LogUtil.d(TAG, "initParameterRecyclerView: dataList.size = ${mParameterSettingList.size}")
        mParameterSettingsAdapter = ParameterSettingsAdapter(this, mParameterSettingList)
        rvParameterSettings.adapter = mParameterSettingsAdapter
    }

    /**
     * Loads every string, the colour and the label arrays used by the panel. initView calls this
     * before anything reads those fields.
     */
    private fun initResource() {
        toilet_tip_women_wash = this.getString(R.string.toilet_tip_women_wash)
        toilet_tip_stand_by = this.getString(R.string.toilet_tip_stand_by)
        toilet_tip_normal = this.getString(R.string.toilet_tip_normal)
        toilet_tip_atuo_flush = this.getString(R.string.toilet_tip_atuo_flush)
        toilet_tip_hip_wash = this.getString(R.string.toilet_tip_hip_wash)
        toilet_tip_dry_by_warm_wind = this.getString(R.string.toilet_tip_dry_by_warm_wind)
        ai_en_jing_function_running_hint = this.getString(R.string.ai_en_jing_function_running_hint)
        toilet_tip_filter_has_exhaust = this.getString(R.string.toilet_tip_filter_has_exhaust)
        long_time_seat_reminder = this.getString(R.string.long_time_seat_reminder)
        toilet_tip_separate = this.getString(R.string.toilet_tip_separate)
        toilet_tip_namo_run = this.getString(R.string.toilet_tip_namo_run)
        toilet_prefilter = this.getString(R.string.toilet_prefilter)
        color_4D907C=this.resources.getColor(R.color.color_4D907C)
        toilet_women_wash = this.getString(R.string.toilet_women_wash)
        toilet_butt_wash = this.getString(R.string.toilet_butt_wash)
        toilet_auto = this.getString(R.string.toilet_auto)
        toilet_stop = this.getString(R.string.toilet_stop)
        toilet_move = this.getString(R.string.toilet_move)
        toilet_dry_by_warm_wind = this.getString(R.string.toilet_dry_by_warm_wind)
        toilet_strong_weak_massage = this.getString(R.string.toilet_strong_weak_massage)
        toilet_nozzle_self_wash = this.getString(R.string.toilet_nozzle_self_wash)
        guest_mode = this.getString(R.string.guest_mode)
        toilet_err_outlet_over_temp = this.getString(R.string.toilet_err_outlet_over_temp)
        toilet_err_inlet_over_temp = this.getString(R.string.toilet_err_inlet_over_temp)
        toilet_err_inlet_sensor_err = this.getString(R.string.toilet_err_inlet_sensor_err)
        toilet_err_seat_ring_over_temp = this.getString(R.string.toilet_err_seat_ring_over_temp)
        toilet_err_flow_err = this.getString(R.string.toilet_err_flow_err)
        toilet_err_seat_temp_sensor_err = this.getString(R.string.toilet_err_seat_temp_sensor_err)
        paros_seat_heating = this.getResources().getString(R.string.paros_seat_heating)
        toilet_username_has_been_used = this.getString(R.string.toilet_username_has_been_used)
        degree = this.getString(R.string.degree)
        toilet_unit_shift = this.getString(R.string.toilet_unit_shift)

        // Label arrays are indexed as described at their fields. Their sizes set the upper bound
        // checked in updateParametersSettingsUI.
        seatTempShiftArray = resources.getStringArray(R.array.seat_temperature_tick_below_text)
        injectSiteShiftArray = resources.getStringArray(R.array.injector_site_tick_below_text)
        waterTempShiftArray = resources.getStringArray(R.array.water_temperature_tick_below_text)
        waterPressureShiftArray = resources.getStringArray(R.array.water_pressure_tick_below_text)
        windTempShiftArray = resources.getStringArray(R.array.wind_temperature_tick_below_text)

    }

    private fun observerDeviceNameChanged() {
        // Only messages with code 4 change the title. An empty payload string puts the model id
        // back.
        mDisposable = RxBus.getDefault().toObservable(0, RxBusBaseMessage::class.java).subscribe {//设备名字改变
            if (it?.code == 4) {
                commonTitleBar.titleView.text =
                    if (it?.`object`.toString() == "") dataBean.device_info.modelid else it?.`object`.toString()
            }
        }
    }

    /**
     * Creates the user dialog on first use. On later calls it pushes the current user list and
     * refreshes it, and it shows the dialog only if it is not already showing.
     */
    private fun showChooseUserDialog() {
        LogUtil.d(TAG, "showChooseUserDialog: mChoiceUserDialog = ${mChoiceUserDialog}")
        if (mChoiceUserDialog == null) {
            mChoiceUserDialog = ToiletUserSelectDialog(this, mUserSetBeans)
            mChoiceUserDialog?.setOnItemListener(this)
        } else if (mChoiceUserDialog != null) {
            mChoiceUserDialog?.updateUserSetBean(mUserSetBeans)
            mChoiceUserDialog?.updateUser()
        }
        if (mChoiceUserDialog != null && !mChoiceUserDialog!!.isShowing) {
            mChoiceUserDialog?.show()
        }
    }

    /**
     * Maps dialog positions to actions: 1 to 4 switch to that user slot, 5 switches to guest id 0,
     * 0 opens user creation and 6 opens user management.
     */
    override fun onSelect(positon: Int) {
        when (positon) {
            SELECT_CREATE_USER -> {
                showCreateNewUserDialog()
            }
            SELECT_MODE_USER1 -> {
                switchUser(1)
            }
            SELECT_MODE_USER2 -> {
                switchUser(2)
            }
            SELECT_MODE_USER3 -> {
                switchUser(3)
            }

            SELECT_MODE_USER4 -> {
                switchUser(4)
            }
            SELECT_GUEST_MODE -> {
                switchUser(0)
            }
            SELECT_USER_SETTING -> {
                DevicePanel_Paros_ToiletUserActivity.skipFrom(this, dataBean.device_id)
            }
        }
    }
    /**
     * Closes the selection dialog if it exists.
     */
    override fun onCancel() {
        if (mChoiceUserDialog != null) {
            mChoiceUserDialog?.close()
        }
    }

    /**
     * 切换用户
     * */
    private fun switchUser(userId: Int) {
        var user = userId
        val map: HashMap<String, Any> = HashMap()
        // K02 carries the selected user id. It is written again at the end, after any fallback.
        map["K02"] = user
        LogUtil.d(TAG, "switchUser: userId $user")
        LogUtil.d(TAG, "switchUser: mUserSetBeans.size = ${mUserSetBeans.size}")
        // An id outside the known user set falls back to guest 0. With an empty user set only
        // K02 is sent.
        if (user < 0 || user >= mUserSetBeans.size) {
            user = 0
        }
        map["K02"] = user
        if (mUserSetBeans.isEmpty()) {
            mxMqttClient?.sendMessege(SendDataUtils.SendData(map, mToiletPropertyBean.mDeviceId))
            return
        }
        // Both branches send the same five keys from the chosen entry, with injector site and
        // water pressure passed through getTheLegalValue. Example: switchUser(3) with three
        // entries (guest plus two) falls back to 0 and sends the guest values.
        if (user == 0) {
            map["K03"] = mUserSetBeans[user].getmSeatTempShift()
            map["K04"] = mUserSetBeans[user].getmWindTempShift()
            map["K05"] = mUserSetBeans[user].getmWaterTempShift()
            map["K06"] = mUserSetBeans[user].getmInjectorSite().getTheLegalValue()
            map["K07"] = mUserSetBeans[user].getmWaterPressureShift().getTheLegalValue()
        } else {//非访客模式
            map["K03"] = mUserSetBeans[user].getmSeatTempShift()
            map["K04"] = mUserSetBeans[user].getmWindTempShift()
            map["K05"] = mUserSetBeans[user].getmWaterTempShift()
            map["K06"] = mUserSetBeans[user].getmInjectorSite().getTheLegalValue()
            map["K07"] = mUserSetBeans[user].getmWaterPressureShift().getTheLegalValue()
        }
        mxMqttClient?.sendMessege(SendDataUtils.SendData(map, mToiletPropertyBean.mDeviceId))
    }

    private fun showCreateNewUserDialog() {
        val createNewUserDialog = ToiletCreateNewUserDialog(this)
        createNewUserDialog.setOnClickSureDeviceNameListener(object : OnDialogClickListener {
            // The new name, the duplicate-name message, the user list, the bean and the client are
            // passed to createNewUser, and its Boolean result is returned to the dialog.
            override fun onOK(newMember: String): Boolean {
                return createNewUser(
                    this@DevicePanel_Paros_ToiletControllerHighActivity,
                    toilet_username_has_been_used,
                    newMember, mUserSetBeans, mToiletPropertyBean, mxMqttClient
                )
            }
        })
        createNewUserDialog.show()
    }

    /**
     * Opens a new confirmation dialog on each call. Confirming sends K16 with value 21 to the
     * current device id, and cancelling does nothing.
     */
    private fun showIsResetDialog() {
        mDialog = CommonDialog()
        val bundle = Bundle()
        bundle.putInt("textColor", resources.getColor(R.color.color_4E907C))//主题色
        bundle.putString("title", getString(R.string.sure_clear))
        mDialog.arguments = bundle
        mDialog.setListener(object : CommonDialog.OnCompletedListener {

            override fun onSure() {
                mxMqttClient?.sendMessege(
                    SendDataUtils.SendDataString(
                        "K16",
                        21,
                        mToiletPropertyBean.mDeviceId
                    )
                )

            }

            override fun onCancel() {
            }

        })
        mDialog.show(this.supportFragmentManager, mDialog.toString())


    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_user_select -> {
                showChooseUserDialog()
            }
            R.id.btn_param_setting -> { //参数设置
                DevicePanel_Paros_ToiletParamSettingActivity.skipFrom(this, mToiletPropertyBean)
            }
            R.id.tv_toilet_mode_more_setting -> { // more设置
                toToiletModeMoreSettingPage()
            }
            R.id.btn_namo_1_h ->{ //namo1h
                // A press only sends when this button is not already selected. The buttons are
                // selected right away, and the next report of status 0, 11 or 12 sets them again
                // from the device.
                if (!mBTnNamo1H.isSelected) {
                    sendMode(MODE_NAMO_1_H)
                    mBTnNamo1H.isEnabled = true
                    mBTnNamo1H.isSelected = true
                    mBTnNamo2H.isSelected = false

                }

            }
            R.id.btn_namo_2_h ->{ //namo2h
                if (!mBTnNamo2H.isSelected) {
                    sendMode(MODE_NAMO_2_H)
                    mBTnNamo1H.isSelected = false
                    mBTnNamo2H.isEnabled = true
                    mBTnNamo2H.isSelected = true

                }
            }
            R.id.tv_reset -> showIsResetDialog() // 重置按钮

            // mShopAddress is null until shopAddress succeeds and is passed to the web page as is.
            R.id.tv_buy -> { // 购买按钮
                val intent = Intent(this, FilterWebViewActivity::class.java)
                intent.putExtra(SHOP_ADDRESS, mShopAddress)
                startActivity(intent)

            }
            // Both branches open the same schedule list with the device bean; only the mode extra
            // differs, depending on isParosLE.
            R.id.tv_toilet_scheduled_appointment -> {//预约
                if (isParosLE()){
                    val intent=Intent(this,DevicePanel_Paros_Toilet_Scheduled_ListActivity::class.java)
                    intent.putExtra("mode","paros_seat_heating")
                    intent.putExtra("databean", dataBean)
                    startActivity(intent)
                }else{
                    // the smart sterilisation appointments, on the scheduled-task list
                    val intent=Intent(this,DevicePanel_Paros_Toilet_Scheduled_ListActivity::class.java)
                    intent.putExtra("mode","ai_en_jing")
                    intent.putExtra("databean", dataBean)
                    startActivity(intent)
                }

            }
        }
    }

    /**
     * 设置模式
     * */
    private fun sendMode(modeFlag: Int, recordKey: String?= null) {
        if (mxMqttClient == null) {
            mxMqttClient = BaseApplication.getMqttClientByDeviceId(dataBean.device_id)
        }
        mxMqttClient?.sendMessegeRightNow(
            SendDataUtils.SendDataString(
                "K16",
                modeFlag,
                mToiletPropertyBean.mDeviceId
            ), if (recordKey != null) { arrayOf(recordKey) } else { null }
        )
    }

    /**
     * Opens the more-settings page for this device id; subclasses can override it.
     */
    open fun toToiletModeMoreSettingPage() {
        DevicePanel_Shell_ToiletModeMoreSettingHighActivity.skipFrom(
            this,
            dataBean.device_id
        )
    }

    /**
     * Registers seven of the nine fake keys with the proxy; FAKE_MODE_STOP and
     * FAKE_MODE_AUTO_FLUSH are not registered.
     */
    private fun initFakeProperties(propertyRecordMqttClient: PropertyRecordMqttClient?) {
        mFakeProxy = FakeProxy(propertyRecordMqttClient).apply {
            addKey(FAKE_MODE_HIP_WASH)
            addKey(FAKE_MODE_WOMEN_WASH)
            addKey(FAKE_MODE_INJECTOR_SELF_CLEAN)
            addKey(FAKE_MODE_AUTO)
            addKey(FAKE_MODE_MOVE)
            addKey(FAKE_MODE_MASSAGE)
            addKey(FAKE_MODE_DRY_BY_WARM_WIND)
        }
    }

    /**
     * 模式互斥，指定时间内,从保存的list中获取模式判断
     * */
    private fun propertyFakeToShow(fakeShow: String, functionName: String, isChecked: Boolean) {
        // The highlight is applied in onTick, whose timing FakeProxy decides. Each call marks
        // every entry whose display name matches as checked and clears all the others. Example:
        // toilet_move checks the move entry and falls through to the default image.
        mFakeProxy?.propertyFakeToShow(fakeShow, object : FakeProxy.TimerDelayCallBack {
            override fun onTick() {
                Log.d(TAG, "propertyFakeToShow: functionName = ${functionName}")
                mFunctionModeList.forEach {
                    if (it.getFunctionName() == functionName) {
                        it.setChecked(isChecked)
                    } else {
                        it.setChecked(false)
                    }
                }
                mFunctionModeAdapter.updateDataList(mFunctionModeList)
                if (functionName == toilet_dry_by_warm_wind) {
                    mImgMode.setImageResource(R.mipmap.shuou_nuanfeng)
                } else if (functionName == toilet_auto) {
                    mImgMode.setImageResource(R.mipmap.show_auto)
                }
                else if (functionName == toilet_women_wash) {
                    mImgMode.setImageResource(R.mipmap.show_fuxi)
                } else if (functionName == toilet_butt_wash) {
                    mImgMode.setImageResource(R.mipmap.show_tunxi)
                } else {
                    mImgMode.setImageResource(R.mipmap.paros_matong)
                }
            }
        })
    }

    /**
     * Unregisters the state observer with the same device id used in initData and disposes the
     * name subscription before the base teardown.
     */
    override fun onDestroy() {
        DeviceStateServiceFactory.getInstance().getDeviceStateService().unRegisterObserverByDeviceId(dataBean.getDevice_id())
        mDisposable?.dispose()
        super.onDestroy()
    }

    @RequiresApi(21)
    override fun displayOffLinePanel() {
        super.displayOffLinePanel()
        LogUtil.d(TAG, "displayOffLinePanel: ")
        // 设置UI为离线状态
        mImgMode.setImageDrawable(getDrawable(R.mipmap.paros_matong_offline))
        setViewDisable(mLayContrllorPanel)
        mFilter.tvBuy.isEnabled = true
        offLineTime()

    }

    /**
     * Any update shows the notification marker on the title bar's right icon; the data itself is
     * not read.
     */
    override fun onUpdate(data: JSONObject?) {
        commonTitleBar.getRightNotify().visibility = View.VISIBLE
    }


}
