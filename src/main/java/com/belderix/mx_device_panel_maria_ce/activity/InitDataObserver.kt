/*
 * Applies each state report for one water heater to its panel screen. onChanged takes a JSON
 * report and parses it into MariaCEMqttBean. It goes on only when the reported device id matches
 * the activity's dataBean. It then writes the report into the outer activity's shared fields
 * (reportedBean, power, temp, isOffline, mErrorMsg, listState) and changes that activity's views
 * directly, so reports must arrive on the UI thread after the views and adapters exist. Online
 * reports are split by fault code, cruise, power and a hex sysState bit mask, while offline
 * reports disable the controls.
 */
package com.belderix.mx_device_panel_maria_ce.activity

import android.text.TextUtils
import android.util.Log
import android.view.View
import com.alibaba.fastjson.JSON
import com.belderix.mx_device_panel_maria_ce.R
import com.belderix.mx_device_panel_maria_ce.bean.MariaCEMqttBean
import com.belderix.mx_lib_base.device_state_refresh_service.observer.DataObserver
import com.belderix.mx_lib_base.helper.PhilipsHelper
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.SizeUtils
import com.belderix.mx_lib_utils.util.util.BinaryConversionUtil
import android.graphics.drawable.GradientDrawable

/**
 * Keeps no state of its own: every value it reads or sets belongs to the wrapped activity, so what
 * one report leaves there stays until the next one changes it.
 */
internal class InitDataObserver(private val outer: DevicePanel_MariaCE_WaterHeaterActivity) : DataObserver {
    /**
     * A null payload or a report without a state section is ignored and leaves the screen as it
     * was.
     */
    override fun onChanged(data: String?) {
        data ?: return
        val bean = JSON.parseObject(data, MariaCEMqttBean::class.java)
        bean.state ?: return
        with(outer) {
            // TextUtils.equals counts two nulls as equal, so a report with no device id can pass
            // here when dataBean has none either; the check on the next lines then stops it.
            if (TextUtils.equals(bean.state?.reported?.deviceId, dataBean.device_id)) {
                reportedBean = bean.state?.reported
                // Kotlin's toString on a null value gives the text "null", so a report without
                // wifiVersion stores that four-letter string.
                wifiVersion = bean.state?.reported?.wifiVersion.toString()
                LogUtil.d(" 燃热Maria==saResult===AAA", reportedBean?.power.toString() + "")
                if (null == reportedBean || TextUtils.isEmpty(reportedBean?.deviceId)) {
                    return
                }
                // The message list is rebuilt from scratch on every accepted report, so the texts
                // from an earlier fault never carry over.
                mErrorMsg.clear()
                reportedBean?.apply {
                    // A report with no connectType is handled as online; only an explicit value
                    // other than "online" or "Online" takes the offline branch.
                    if (connectType == null || TextUtils.equals(connectType, "online") || TextUtils.equals(
                            connectType,
                            "Online"
                        )
                    ) {
                        setTemp?.let {
                            // The reported set temperature goes through PhilipsHelper.getF, and
                            // that value is parsed as a float and truncated toward zero before it
                            // is stored in temp.
                            temp = PhilipsHelper.getF(it).toFloat().toInt()
                        }
                        listState[0].isShow = true
                        switch_on.isEnabled = true
                        //3.1. errorCode 用于展示故障信息
                        val errorCode = errorCode ?: ""
                        // errorCode was already defaulted to "" above, so only the first branch
                        // runs. "", "0000", "F0", "F1" and "F2" count as no fault (fFlag 0). Any
                        // other code adds its run-error text and sets fFlag to 1.
                        val fFlag: Int = if (errorCode != null) {
                            LogUtil.d("==Error" + errorCode)
                            // For example, "E5" adds its own run-error text and marks a fault,
                            // while "0000" falls to the no-fault side.
                            if (errorCode != "" && errorCode != "0000" && errorCode != "F1" && errorCode != "F0" && errorCode != "F2") {
                                mErrorMsg.add(getRunError("${reportedBean?.errorCode}"))
                                1
                            } else {
                                // On the no-fault side the getRunError("0") text is added unless
                                // the list already holds it.
                                if (!mErrorMsg.contains(getRunError("0"))) {
                                    mErrorMsg.add(getRunError("0"))
                                } else {
                                    mErrorMsg.add(getRunError("${reportedBean?.errorCode}"))
                                }
                                0
                            }
                        } else {
                            mErrorMsg.add(getRunError("0"))
                            0
                        }
                        Log.d("Matthew", "initData: reported.cruise = $cruise ")

                        //3.2. 判断巡航开关状态
                        cruise?.let {
                            // A faulted heater hides the cruise label entirely; otherwise the
                            // label shows open for any nonzero cruise value and closed for 0.
                            if (fFlag != 0) {
                                vt_xunhang.visibility = View.GONE
                            } else {
                                vt_xunhang.visibility = View.VISIBLE
                                vt_xunhang.setTextColor(resources.getColor(R.color.heater_main_color))
                                vt_xunhang.text =
                                    if (cruise != 0) getString(R.string.have_open) else getString(R.string.have_close)
                            }
                            // The boost switch is checked when cruise is 0; when power is "1" the
                            // supercharge step below sets the same switch again.
                            switch_pressure_boost.isChecked = cruise == 0

                        } ?: run {
                            // With no cruise value the label still shows, fixed to the closed
                            // text.
                            vt_xunhang.visibility = View.VISIBLE
                            vt_xunhang.setTextColor(resources.getColor(R.color.heater_main_color))
                            vt_xunhang.text = getString(R.string.have_close)
                        }

                        //3.3. 无故障时隐藏遮罩，有故障时关闭控件点击事件
                        this.errorCode?.let { error ->
                            if (error == "" || error == "00" || error == "F1" || error == "F2" || error == "F0" || error == "0000") {
                                // This no-fault set also accepts "00", which the fFlag test above
                                // counts as a fault, so for "00" the covers are hidden even though
                                // fFlag is 1. A null code leaves the covers as they were.
                                LogUtil.d("==errorEr", "${reportedBean?.errorCode}")
                                tv_temp_setting_cover_view.visibility = View.GONE
                                tv_mode_cover_view.visibility = View.GONE
                                tv_zero_cover_view.visibility = View.GONE
                            } else {
                                //关闭所有控件的点击事件
                                setCoverViewState()
                            }
                        }

                        // Only "0" and "1" change the controls; any other power value is stored
                        // but skips both branches.
                        reportedBean?.power?.let { sysStatePower ->
                            outer.power = sysStatePower
                            LogUtil.d("==sysStatePower", outer.power)
                            // Power off closes any open temperature picker and dialog so the user
                            // cannot send a setting to a switched-off heater.
                            if (outer.power != null && outer.power == "0") {
                                switch_on.isChecked = false
                                tv_temp_setting.isEnabled = false
                                choiceTempDialog?.let {
                                    if (it.isShowing) choiceTempDialog?.dismiss()
                                }
                                dialog?.dismiss()
                                vt_xunhang.visibility = View.GONE
                                unEnable()
                            } else if (outer.power != null && outer.power == "1") {
                                if (fFlag == 0) vt_xunhang.visibility = View.VISIBLE
                                img_right.setImageResource(R.mipmap.next_org)

                                reportedBean?.sysState?.let { syssttate ->
                                    LogUtil.d("==sysState", syssttate)
                                }

                                // isOffline is read before it is cleared below, so the first
                                // online report after an offline one does not open the self-test
                                // layout; the layout also stays shut once isAlreadySelfTest is
                                // set.
                                if (!isOffline && power_on_self_test_layout.visibility == View.GONE && !isAlreadySelfTest) {
                                    power_on_self_test_layout.visibility = View.VISIBLE
                                }
                                isOffline = false
                                tv_temp_setting.isEnabled = true
                                switch_on.isChecked = true
                                switch_on.isEnabled = true

                                Log.d("Matthew", "initData: reported.PressureBoost = $supercharge")
                                // A nonzero supercharge value checks the boost switch; a report
                                // without the field disables and unchecks it.
                                reportedBean?.supercharge?.apply {
                                    switch_pressure_boost.isEnabled = true
                                    switch_pressure_boost.isChecked = this != 0
                                } ?: run {
                                    switch_pressure_boost.isEnabled = false
                                    switch_pressure_boost.isChecked = false
                                }

                                adapterMode.isOnline(switch_on.isChecked)
                                adapterState.isOnline(switch_on.isChecked)
                                tv_zero.isEnabled = true
                                (tv_temp_setting.background as GradientDrawable).setStroke(
                                    SizeUtils.dp2px(outer, 1f),
                                    resources.getColor(R.color.heater_main_color)
                                )
                                tv_temp_setting.setTextColor(resources.getColor(R.color.heater_main_color))

                                reportedBean?.sysMode?.let {
                                    // Inside apply, this is the reported bean, so SysModeCallback
                                    // gets the current report together with this observer.
                                    mFakeProxy?.propertyFakeToShow(
                                        "SysMode",
                                        SysModeCallback(this , this@InitDataObserver)
                                    )
                                }

                                reportedBean?.sysState?.let {
                                    LogUtil.d(
                                        "==sysInte",
                                        reportedBean?.sysState?.toInt(16).toString() + ""
                                    )

                                    // sysState is a hex string; it is parsed to an int, written in
                                    // binary and reversed, so index i holds bit i. For example,
                                    // "F0" is 240, "11110000" in binary, and reversed "00001111",
                                    // so bits 4 to 7 are set and all four states below show.
                                    val st = BinaryConversionUtil.toBinaryString(
                                        reportedBean?.sysState?.toInt(
                                            16
                                        )?.toLong() ?: 0L
                                    ).reverse().toString()

                                    LogUtil.d("==stReverse", st)
                                    // These substring calls need the reversed string to be at
                                    // least eight characters long or they throw; bit 7 controls
                                    // listState[5], bit 6 controls [3], bit 5 controls [4] and bit
                                    // 4 controls [2].
                                    listState[5].isShow = st.substring(7, 8) == "1"
                                    listState[3].isShow = st.substring(6, 7) == "1"
                                    listState[4].isShow = st.substring(5, 6) == "1"
                                    listState[2].isShow = st.substring(4, 5) == "1"
                                }

                                adapterState.notifyDataSetChanged()

                                // listState[1] always shows when listState[5] does; otherwise it
                                // depends on the set temperature, so 55 shows it and 45 hides it,
                                // while a missing setTemp leaves it as it was.
                                if (listState[5].isShow) listState[1].isShow =
                                    true else reportedBean?.setTemp?.let {
                                    listState[1].isShow = it >= 50
                                }
                                //更新设置温度
                                reportedBean?.setTemp?.let {
                                    tv_temp.text = PhilipsHelper.getF(it)

                                }
                                //更新出水流量
                                reportedBean?.outLet?.let {
                                    // The flow value is shown as reported, followed by the litre
                                    // unit from PhilipsHelper and the localized water-unit text.
                                    tv_yielding_value.text =
                                        String.format(
                                            "%s%s",
                                            it,
                                            PhilipsHelper.getLUnit() + getString(R.string.yielding_water_unit)
                                        )
                                }

                                reportedBean?.filterLife?.let {
                                    // filterProgress keeps the reported life even when the widget
                                    // is drawn with progress 0.
                                    filterProgress = it
                                    //4. 前置滤芯剩余寿命--显示与重置
                                    reportedBean?.filterSet?.let { filterSet ->
                                        if (filterSet == 1) {
                                            filter.tvReset.text =
                                                resources.getString(R.string.filter_reset)
                                            filter.setName(getString(R.string.front_filter))
                                                .setDeviceTag(6).setColor(
                                                resources.getColor(R.color.heater_main_color),
                                                true
                                            ).setProgress(filterProgress, true).onLine(true)
                                                .resetShow(false)
                                        } else {
                                            filter.setName(getString(R.string.front_filter)).setColor(
                                                resources.getColor(R.color.heater_main_color),
                                                true
                                            ).setProgress(0).onLine(false)
                                                .resetShow(false)
                                        }
                                    } ?: run {
                                        filter.setName(getString(R.string.front_filter)).setColor(
                                            resources.getColor(R.color.heater_main_color),
                                            true
                                        ).setProgress(0).onLine(false)
                                            .resetShow(false)
                                    }
                                    // Whatever branch ran above, the filter widget ends up hidden
                                    // whenever filterLife is reported.
                                    filter.visibility = View.GONE
                                }
                            }
                        }
                        outer.bathTemps =
                            outer.waterTemperature()
                        // The first argument is true only for a code longer than two characters
                        // that is not "0000": "E101" turns it on, while "F1" or "E5" do not. The
                        // fourth argument is true while the self-test layout is not showing.
                        outer.setErrorDialogState(
                            this.errorCode != null && (this.errorCode?.length ?: 0) > 2 && !TextUtils.equals(
                                this.errorCode,
                                "0000"
                            ),
                            false,
                            this.errorCode,
                            power_on_self_test_layout.visibility != View.VISIBLE,
                            getResources().getColor(R.color.heater_main_color)
                        )

                        //有故障信息时移除正常工作提示
                        if (mErrorMsg.size >= 2) mErrorMsg.remove(applicationContext.resources.getString(R.string.nomal_work))
                        // Once a fault text sits next to the normal-work text, the normal-work
                        // text is dropped, and the scroller restarts with whatever is left.
                        LogUtil.d("mErrorMsg ------>>> $mErrorMsg")
                        noticeScrollViewAdapter.setDatas(mErrorMsg)
                        noticeScrollerView.startScroll()
                    } else {
                        // An offline report records the state, asks the activity for the time it
                        // went offline and locks the power switch, temperature setting and other
                        // controls.
                        isOffline = true
                        outer.getOffLineTime()
                        outer.apply {
                            switch_on.isChecked = false
                            switch_on.isEnabled = false
                            tv_temp_setting.isEnabled = false
                            unEnable()
                            filter.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }
}
