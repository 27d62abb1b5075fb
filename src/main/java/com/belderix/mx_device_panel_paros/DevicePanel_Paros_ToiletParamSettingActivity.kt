/*
 * Lets the user edit five toilet settings (seat temp, injector site, water temp, water pressure,
 * wind temp) for one user entry and waits for the device to confirm them. skipFrom passes a
 * ToiletPropertyBean in the intent, and initView picks the user index and baseline bean and wires
 * the seek bars. initData renders the bars and subscribes to device state, while companion-level
 * listeners enable the save button only when a released bar differs from the baseline. saveUser
 * publishes the values over MQTT and sets isJustUpdateUser, and NotifyUsersDisplay treats a
 * matching reported state as success and finishes. seekbarIsChange and firstMove live in the
 * companion, so all instances share them.
 */
package com.belderix.mx_device_panel_paros

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.Button
import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.belderix.mx_device_panel_base.helper.DeviceBeanHelper
import com.belderix.mx_device_panel_paros.bean.ParosMqttShadowBean
import com.belderix.mx_device_panel_paros.bean.ToiletPropertyBean
import com.belderix.mx_device_panel_paros.bean.UserSetBean
import com.belderix.mx_device_panel_paros.utils.getTheLegalValue
import com.belderix.mx_lib_base.activity.BaseActivity
import com.belderix.mx_lib_base.application.BaseApplication
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory
import com.belderix.mx_lib_base.device_state_refresh_service.imp.DeviceStateService
import com.belderix.mx_lib_base.device_state_refresh_service.observer.DataObserver
import com.belderix.mx_lib_base.titlebar.CommonTitleBar
import com.belderix.mx_lib_base.widget.CommonDialog
import com.belderix.mx_lib_mqtt.mqtt.MxMqttClient
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.BaseUtils
import com.belderix.mx_lib_utils.util.util.SendDataUtils
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnIndicatorTextChangeListener
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import java.util.TimerTask

class DevicePanel_Paros_ToiletParamSettingActivity : BaseActivity(),
    View.OnClickListener {
    private lateinit var mSaveSetting: Button
    /**
     * True from saveUser until a matching reported state arrives or the 5000 ms check in
     * checkUpdateIsSuccess finds no match; while true, incoming states are not adopted into the
     * bars.
     */
    private var isJustUpdateUser = false
    /**
     * Full user list that the baseline comes from; replaced by clones of reported lists when a
     * state is adopted or a save is confirmed.
     */
    private var mUserSetBeans: ArrayList<UserSetBean>? = null
    /**
     * Copy of mUserSetBeans whose entry at mUserId is replaced by the edited values; sent as
     * user_set.
     */
    private var mUserSetBeansToSend: ArrayList<UserSetBean>? = null
    /**
     * Baseline entry at mUserId: renderSeekBar reads it, and it decides whether the save button is
     * enabled.
     */
    private lateinit var mUsersetBean: UserSetBean
    /**
     * Assigned only in saveUser; it is read only after isJustUpdateUser is set or the timeout is
     * posted, which both happen after that assignment.
     */
    private lateinit var mUsersetBeanToSend: UserSetBean
    private lateinit var mSeekbarSeatTemp: IndicatorSeekBar
    private lateinit var mSeekbarInjectorSite: IndicatorSeekBar
    private lateinit var mSeekbarWaterTemp: IndicatorSeekBar
    private lateinit var mSeekbarWaterPressure: IndicatorSeekBar
    private lateinit var mSeekbarWindTemp: IndicatorSeekBar
    private lateinit var mToiletPropertyBean: ToiletPropertyBean
    /**
     * Kept so a newer save can remove the previous pending check from mhandler; it is posted as a
     * Runnable, not scheduled on a Timer.
     */
    private var mTimeOutTask: TimerTask? = null
    private var mDeviceId: String? = null
    private lateinit var mDeviceStateService: DeviceStateService
    private var mxMqttClient: MxMqttClient? = null
    private val theParamToSend = UserSetBean()

    /**
     * Builds a one-entry list from the bean's top-level fields for when the device reports no user
     * list; a null bean gives an empty list. Only injector site and pressure pass through
     * getTheLegalValue, and encodeParamSetting runs after all fields are set.
     */
    private fun addFirstGuestUser(toiletPropertyBean: ToiletPropertyBean?): ArrayList<UserSetBean> {
        val userSetBeans = ArrayList<UserSetBean>()
        val firstGuest = UserSetBean()
        toiletPropertyBean?.run {
            mSeatTempShift?.let {
                firstGuest.setmSeatTempShift(it.toInt())
            }
            mWaterTempShift?.let {
                firstGuest.setmWaterTempShift(it.toInt())
            }
            mInjectorSite?.let {
                firstGuest.setmInjectorSite(it.toInt().getTheLegalValue())
            }
            mWaterPressureShift?.let {
                firstGuest.setmWaterPressureShift(it.toInt().getTheLegalValue())
            }
            mWindTempShift?.let {
                firstGuest.setmWindTempShift(it.toInt())
            }
            firstGuest.encodeParamSetting()
            userSetBeans.add(firstGuest)
            return userSetBeans
        }
        return userSetBeans
    }
    /**
     * Index into mUserSetBeans; initView resets it to 0 when it is out of range or there is no
     * list, so later indexing stays valid.
     */
    private var mUserId = 0
    /**
     * Created during activity construction, so the handler is bound to the main thread's looper
     * and the timeout task runs there.
     */
    private val mhandler = Handler()

    override fun getLayoutResId(): Int {
        return R.layout.deivce_panel_paros_activity_toilet_param_setting
    }

    override fun initView() {
        CommonTitleBar.Builder(this)
            .setTitleBarColor(R.color.color_white)
            .setTitle(getString(R.string.param_set))
            .setTitleColor(R.color.text_normal_black)
            .setLeftIcon(R.mipmap.fanhui)
            .builder()
        // The cast is non-nullable, so the launcher must supply the bean under this key or this
        // line throws.
        mToiletPropertyBean =
            intent.getSerializableExtra("toiletPropertyBean") as ToiletPropertyBean
        mUserSetBeans = mToiletPropertyBean.mUserSet
        LogUtil.d(TAG, "initView: mUserSetBeans = $mUserSetBeans")
        LogUtil.d(TAG, "initView: mToiletPropertyBean.mUserId = ${mToiletPropertyBean.mUserId}")
        mUserId = mToiletPropertyBean.mUserId?:0
        // Range check: with 2 entries, an index of 3 or -1 becomes 0; a null list also becomes 0.
        // An empty list fails the size check, so it gives 0 too.
        mUserId.apply {
            mUserSetBeans?.let {
                this@apply.run {
                    if (this < 0) {
                        mUserId = 0
                        return@let
                    }
                    if (this >= it.size) {
                        mUserId = 0
                        return@let
                    }
                }
            } ?: let {
                mUserId = 0
                return@apply
            }
        }

        // A non-empty list gives the entry at mUserId; a null or empty list is replaced by a
        // synthesized one. Since mToiletPropertyBean is non-null, that list always has one entry,
        // so mUsersetBean is set on both paths.
        mUserSetBeans?.takeIf { it.isNotEmpty() }?.run {
            mUsersetBean = this[mUserId]
        } ?: let {
            mUserSetBeans = addFirstGuestUser(mToiletPropertyBean)
            mUserSetBeans?.get(0)?.let {
                mUsersetBean = it
            }
        }

        mDeviceId = mToiletPropertyBean.mDeviceId
        // May be null; saveUser then skips sending through the safe call but still marks a save as
        // pending.
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(mDeviceId)

        mSeekbarSeatTemp = findViewById(R.id.seekbar_seat_temp)
        mSeekbarSeatTemp.let {
            setTempSeekBarIndicatorDataFormat(it)
            // The dollar sign is escaped so the literal ${TICK_TEXT} placeholder reaches the seek
            // bar library instead of being read as a Kotlin template.
            it.setIndicatorTextFormat("\${TICK_TEXT}")
        }
        mSeekbarInjectorSite = findViewById(R.id.seekbar_injector_site)
        mSeekbarInjectorSite.let {
            setShiftSeekBarIndicatorDataFormat(it)
        }
        mSeekbarWaterTemp = findViewById(R.id.seekbar_water_temp)
        mSeekbarWaterTemp.let {
            setTempSeekBarIndicatorDataFormat(it)
            it.setIndicatorTextFormat("\${TICK_TEXT}")
        }
        mSeekbarWaterPressure = findViewById(R.id.seekbar_water_pressure)
        mSeekbarWaterPressure.let {
            setShiftSeekBarIndicatorDataFormat(it)
        }
        mSeekbarWindTemp = findViewById(R.id.seekbar_wind_temp)
        mSeekbarWindTemp.let {
            setTempSeekBarIndicatorDataFormat(it)
            it.setIndicatorTextFormat("\${TICK_TEXT}")
        }
        mSaveSetting = findViewById(R.id.save_setting)
        mSaveSetting.setOnClickListener(this)

        // Must come after all bars and the button are assigned, because the listeners capture
        // them.
        initEvent()
    }

    private fun initEvent() {
        setSaveButtonChangeListener()
        // firstMove is shared across instances, so an earlier screen may have left it true;
        // resetting it lets renderSeekBar load values again.
        firstMove = false
        // initData and onDestroy both use this service, so it must be set before either runs.
        mDeviceStateService = DeviceStateServiceFactory.instance.deviceStateService
    }

    /**
     * The listeners keep the bean passed here. After mUsersetBean is reassigned, they compare
     * against the old object until this is called again, which also clears every change flag.
     */
    private fun setSaveButtonChangeListener() {
        setSeekBarChangeListener(
            arrayOf(
                mSeekbarSeatTemp,
                mSeekbarInjectorSite,
                mSeekbarWaterTemp,
                mSeekbarWaterPressure,
                mSeekbarWindTemp
            ),
            mUsersetBean,
            mSaveSetting
        )
    }

    /**
     * Draws the baseline first, then registers for state updates filtered by mDeviceId.
     */
    override fun initData() {
        renderSeekBar()
        mDeviceStateService.observer(this, object : DataObserver {
            override fun onChanged(data: String?) {
                LogUtil.d(TAG, "initData: deviceState = $data")
                data?.let { str ->
                    val mqttBean: ParosMqttShadowBean<ToiletPropertyBean>? = JSON.parseObject(
                        str,
                        object :
                            TypeToken<ParosMqttShadowBean<ToiletPropertyBean>>() {}.type
                    )
                    // Resolves to null when the parsed bean or its state is missing, and the rest
                    // of the handler is then skipped.
                    val reported = mqttBean?.run {
                        state?.let {
                            return@run it.reported
                        } ?: return@run null
                    } ?: null
                    //判断是否是该设备更新状态
                    reported?.run {
                        // Inside reported.run, a bare mDeviceId means the reported bean's field,
                        // so the activity's own field needs the qualified this.
                        if (!TextUtils.equals(mDeviceId, this@DevicePanel_Paros_ToiletParamSettingActivity.mDeviceId)) {
                            return
                        }
                        //判断设备是否在线
                        mConnectType?.run {
                            if (!TextUtils.equals(
                                    this,
                                    "online"
                                ) && !TextUtils.equals(
                                    this,
                                    "Online"
                                )
                            ) {
                                displayOffLinePanel()
                                return
                            }
                        }
                        // The reported user list is used when present; otherwise one is built from
                        // the reported top-level fields.
                        var userSetBeans = mUserSet
                        LogUtil.d(TAG, "initData: userSetBeans = $userSetBeans")
                        userSetBeans?.let {
                            NotifyUsersDisplay(userSetBeans, this)
                            return
                        }
                        userSetBeans = addFirstGuestUser(this)
                        NotifyUsersDisplay(userSetBeans, this)
                        return
                    }
                }
            }
        }, mDeviceId)
    }

    /**
     * Acts only when both lists are non-null and equal in size, which also keeps mUserId in range
     * for the reported list. With no save pending, it adopts the reported list. With a save
     * pending, it ignores states that still match the baseline and confirms a state that matches
     * what was sent.
     */
    fun NotifyUsersDisplay(
        userSetBeans: ArrayList<UserSetBean>?,
        toiletPropertyBean: ToiletPropertyBean
    ) {
        mUserSetBeans?.let { curBeans ->
            userSetBeans?.let {
                if (curBeans.size == userSetBeans.size) {
                    //如果不是点击API的save引起的状态更新
                    if (!isJustUpdateUser) {
                        mUserSetBeans = DeviceBeanHelper.cloneList(userSetBeans) as ArrayList<UserSetBean>
                        mUsersetBean = mUserSetBeans!![mUserId]
                        // For user 0, the top-level reported fields override that entry's values,
                        // matching saveUser, which also writes the active user's values as
                        // top-level keys.
                        if (mUserId == 0) {
                            toiletPropertyBean.mWindTempShift?.let {
                                mUsersetBean.setmWindTempShift(it.toInt())
                            }
                            toiletPropertyBean.mSeatTempShift?.let {
                                mUsersetBean.setmSeatTempShift(it.toInt())
                            }
                            toiletPropertyBean.mWaterTempShift?.let {
                                mUsersetBean.setmWaterTempShift(it.toInt())
                            }
                            toiletPropertyBean.mInjectorSite?.let {
                                mUsersetBean.setmInjectorSite(it.toInt())
                            }
                            toiletPropertyBean.mWaterPressureShift?.let {
                                mUsersetBean.setmWaterPressureShift(it.toInt())
                            }
                        }
                        // Has no effect once the user has released any bar, because firstMove is
                        // then true.
                        renderSeekBar()
                        return@let
                    }
                    LogUtil.d(TAG, "NotifyUsersDisplay: mUsersetBean = $mUsersetBean")
                    //比较当前参数和API响应参数，如果一致，则忽略该状态更新
                    if (compareTheParameters(mUsersetBean, userSetBeans[mUserId])) {
                        return@let
                    }
                    //比较当前准备发送的参数与API响应参数，如果一致，则更新本地线上参数
                    if (compareTheParameters(mUsersetBeanToSend, userSetBeans[mUserId])) {
                        BaseUtils.showShortToast(applicationContext, getString(R.string.toilet_save_success))
                        mSaveSetting.let {
                            it.isEnabled = false
                            it.setBackgroundResource(R.drawable.shape_save_toilet_user_setting_disable)
                        }
                        isJustUpdateUser = false

                        mUserSetBeans = DeviceBeanHelper.cloneList(userSetBeans) as ArrayList<UserSetBean>
                        mUsersetBean = mUserSetBeans!![mUserId]
                        // Re-registers the listeners so they compare against the newly adopted
                        // baseline object.
                        setSaveButtonChangeListener()
                        renderSeekBar()
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Pushes the baseline into the bars only until the user first releases a bar, so device
     * updates never move a slider the user has already adjusted.
     */
    private fun renderSeekBar() {
        if (!firstMove) {
            mSeekbarSeatTemp.setProgress(mUsersetBean.getmSeatTempShift().toFloat())
            mSeekbarInjectorSite.setProgress(mUsersetBean.getmInjectorSite().toFloat())
            mSeekbarWaterTemp.setProgress(mUsersetBean.getmWaterTempShift().toFloat())
            mSeekbarWaterPressure.setProgress(mUsersetBean.getmWaterPressureShift().toFloat())
            mSeekbarWindTemp.setProgress(mUsersetBean.getmWindTempShift().toFloat())
        }
    }

    /**
     * 比较userSetBeanA表示的参数和userSetBeanB是否相同
     */
    fun compareTheParameters(userSetBeanA: UserSetBean?, userSetBeanB: UserSetBean): Boolean {
        // A null first bean gives false. Only the five setting values are compared; user name and
        // encoded parameters are ignored.
        userSetBeanA?.let { compareSetBeanA ->
            return compareSetBeanA.getmInjectorSite() == userSetBeanB.getmInjectorSite() &&
                    compareSetBeanA.getmSeatTempShift() == userSetBeanB.getmSeatTempShift() &&
                    compareSetBeanA.getmWaterTempShift() == userSetBeanB.getmWaterTempShift() &&
                    compareSetBeanA.getmWindTempShift() == userSetBeanB.getmWindTempShift() &&
                    compareSetBeanA.getmWaterPressureShift() == userSetBeanB.getmWaterPressureShift()
        }
        return false
    }

    /**
     * 发送更新5秒后，若当前参数与发送的参数仍不一致，则置 isJustUpdateUser = false
     */
    private fun checkUpdateIsSuccess() {
        // Removes any pending check from an earlier save so only the latest save's timeout runs.
        mTimeOutTask?.let { mhandler.removeCallbacks(it) }
        val timeOutTask = object : TimerTask() {
            override fun run() {
                // mUsersetBean is replaced only when a save is confirmed, so a difference here
                // means no confirmation arrived. Clearing the flag lets later states reload the
                // bars.
                if (mUsersetBean.getmToiletSettingParams() != mUsersetBeanToSend.getmToiletSettingParams()) {
                    isJustUpdateUser = false
                }
            }
        }
        mTimeOutTask = timeOutTask
        mhandler.postDelayed(timeOutTask, 5000)
    }

    /**
     * A dialog with no cancel button whose confirm action closes this screen.
     */
    private fun displayOffLinePanel() {
        val commonDialog = CommonDialog()
        val bundle = Bundle()
        bundle.putString("title", getString(R.string.device_offline2))
        bundle.putBoolean("isShowCancel", false)
        bundle.putInt("textColor", resources.getColor(R.color.color_4D907C))
        commonDialog.arguments = bundle
        commonDialog.setListener(object : CommonDialog.OnCompletedListener {
            override fun onSure() {
                finish()
            }

            override fun onCancel() {}
        })
        commonDialog.show(supportFragmentManager, commonDialog.toString())
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.save_setting -> {
                saveUser()
            }
        }
    }

    override fun onDestroy() {
        // Removes the observer registered under the same device id in initData.
        mDeviceStateService.unRegisterObserverByDeviceId(mDeviceId)
        super.onDestroy()
    }

    /**
     * Builds the new entry from the current slider positions and keeps the baseline's user name;
     * encodeParamSetting runs after every field is set.
     */
    fun saveUser() {
        mUsersetBeanToSend = UserSetBean()
        mUsersetBeanToSend.setmSeatTempShift(mSeekbarSeatTemp.progress)
        mUsersetBeanToSend.setmInjectorSite(mSeekbarInjectorSite.progress)
        mUsersetBeanToSend.setmWaterTempShift(mSeekbarWaterTemp.progress)
        mUsersetBeanToSend.setmWaterPressureShift(mSeekbarWaterPressure.progress)
        mUsersetBeanToSend.setmWindTempShift(mSeekbarWindTemp.progress)
        mUsersetBeanToSend.setmUserName(mUsersetBean.getmUserName())
        mUsersetBeanToSend.encodeParamSetting()

        mUserSetBeansToSend = ArrayList()
        mUserSetBeansToSend = DeviceBeanHelper.cloneList(mUserSetBeans) as ArrayList<UserSetBean>?
        LogUtil.d(TAG, "saveUser: mUsersetBeanToSend = $mUsersetBeanToSend")
        LogUtil.d(TAG, "saveUser: mUserId = $mUserId")
        // Replaces the active user's entry; mUserId was range-checked against mUserSetBeans, and
        // the clone has the same size.
        mUserSetBeansToSend?.set(mUserId, mUsersetBeanToSend)
        mUserSetBeansToSend?.run {
            forEach {
                LogUtil.d(TAG, "saveUser: forEach: it = $it")
            }
        }

        // The single user's values go both as top-level keys and inside user_set, with K02 naming
        // the active user index.
        val shadows = HashMap<String, Any?>()
        shadows["K03"] = mUsersetBeanToSend.getmSeatTempShift()
        shadows["K04"] = mUsersetBeanToSend.getmWindTempShift()
        shadows["K05"] = mUsersetBeanToSend.getmWaterTempShift()
        // Only these two keys pass through getTheLegalValue; the same values inside user_set carry
        // the raw progress.
        shadows["K06"] = mUsersetBeanToSend.getmInjectorSite().getTheLegalValue()
        shadows["K07"] = mUsersetBeanToSend.getmWaterPressureShift().getTheLegalValue()
        shadows["K02"] = mUserId
        shadows["user_set"] = mUserSetBeansToSend
        mxMqttClient?.sendMessege(SendDataUtils.SendData(shadows, mDeviceId))
        // Set even when no client exists, in which case only the 5000 ms check clears it again.
        isJustUpdateUser = true
        checkUpdateIsSuccess()
    }

    /**
     * Shared by every instance of this screen, not per activity.
     */
    companion object {
        const val TAG = "Paros_ToiletParamSetting"
        const val SEEKBAR_SEAT_TEMP = 0
        const val SEEKBAR_INJECTOR_SITE = 1
        const val SEEKBAR_WATER_TEMP = 2
        const val SEEKBAR_WATER_PRESSURE = 3
        const val SEEKBAR_WIND_TEMP = 4
        /**
         * One flag per bar, indexed in the order setSaveButtonChangeListener passes them, which
         * matches the SEEKBAR_ constants.
         */
        lateinit var seekbarIsChange: BooleanArray
        /**
         * Becomes true on the first bar release; renderSeekBar checks it.
         */
        var firstMove = false

        /**
         * Returns the baseline value for a bar index; a null bean or an unknown index gives 0.
         */
        fun getPreProgress(userSetBean: UserSetBean?, index: Int): Int {
            return userSetBean?.run {
                when (index) {
                    SEEKBAR_INJECTOR_SITE -> getmInjectorSite()
                    SEEKBAR_SEAT_TEMP -> getmSeatTempShift()
                    SEEKBAR_WATER_TEMP -> getmWaterTempShift()
                    SEEKBAR_WIND_TEMP -> getmWindTempShift()
                    SEEKBAR_WATER_PRESSURE -> getmWaterPressureShift()
                    else -> 0
                }
            } ?: 0
        }

        /**
         * The extra key must match the one initView reads back with a non-null cast.
         */
        fun skipFrom(activity: Activity, toiletPropertyBean: ToiletPropertyBean?) {
            val intent =
                Intent(activity, DevicePanel_Paros_ToiletParamSettingActivity::class.java)
            intent.putExtra("toiletPropertyBean", toiletPropertyBean)
            activity.startActivity(intent)
        }

        /**
         * 设置用户设置界面的保存按钮是否可点
         * @param seekbarInjectorSites 存放有所有需要监测是否发生改变的seekBar数组
         * @param userSetBean 需要监测是否发生参数改变的userSetBean
         * @param btnSave 用户设置界面显示的保存按钮
         */
        fun setSeekBarChangeListener(
            seekbarInjectorSites: Array<IndicatorSeekBar>?,
            userSetBean: UserSetBean?,
            btnSave: Button) {
            // Resets all five flags, so at most five bars may be passed or the listener indexing
            // overflows.
            seekbarIsChange = booleanArrayOf(false, false, false, false, false)
            seekbarInjectorSites?.run {
                for (i in seekbarInjectorSites.indices) {
                    setSingleSeekBarChangeListener(i, seekbarInjectorSites, userSetBean, btnSave)
                }
            }
        }

        private fun setSingleSeekBarChangeListener(
            index: Int,
            seekbarInjectorSites: Array<IndicatorSeekBar>,
            userSetBean: UserSetBean?,
            btnSave: Button) {
            seekbarInjectorSites[index].setOnSeekChangeListener(object : OnSeekChangeListener {
                override fun onSeeking(seekParams: SeekParams) {}

                override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {}

                // Runs only on release. Example: baseline seat 2, released at 3, so flag 0 is true
                // and save is enabled; released back at 2, flag 0 is cleared, and save is disabled
                // if no other flag is set.
                override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                    val progressNew = seekBar.progress
                    val progressOld = getPreProgress(userSetBean, index)

                    seekbarIsChange[index] = progressNew != progressOld
                    var isChange = false

                    // The button stays enabled while any bar differs from its baseline, not just
                    // the one just released.
                    for (i in seekbarIsChange) {
                        if (i) {
                            isChange = i
                            break
                        }
                    }
                    if (isChange) {
                        btnSave.isEnabled = true
                        btnSave.setBackgroundResource(R.drawable.shape_save_toilet_user_setting)
                    } else {
                        btnSave.isEnabled = false
                        btnSave.setBackgroundResource(R.drawable.shape_save_toilet_user_setting_disable)
                    }
                    // Set on any release, even one that ends at the baseline value.
                    firstMove = true
                }
            })
        }
    }

    /**
     * Leaves the tick text unchanged and hides the indicator's unit view only when progress equals
     * the bar's minimum.
     */
    private fun setTempSeekBarIndicatorDataFormat(seekBar: IndicatorSeekBar?) {
        seekBar?.run {
            val bar = this
            indicator?.run {
                this.setIndicatorTextFormatListener(
                    OnIndicatorTextChangeListener { text, _, progress ->
                        bar.indicator.contentView.findViewById<View>(R.id.unit).run {
                            if (progress - bar.min == 0F) {
                                this.visibility = View.GONE
                            } else {
                                this.visibility = View.VISIBLE
                            }
                        }
                        return@OnIndicatorTextChangeListener text
                    })
            }
        }
    }

    /**
     * Ignores the tick text and shows the progress formatted through the toilet_unit_shift string
     * resource.
     */
    private fun setShiftSeekBarIndicatorDataFormat(seekBar: IndicatorSeekBar?) {
        seekBar?.run {
            indicator?.run {
                this.setIndicatorTextFormatListener(
                    OnIndicatorTextChangeListener { _, _, progress ->
                        val unitFormat = getString(R.string.toilet_unit_shift)
                        progress.let {
                            return@OnIndicatorTextChangeListener unitFormat.format("$it")
                        }
                    })
            }
        }
    }
}
