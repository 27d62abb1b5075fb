/*
 * Turns each device-state JSON string into updates on the drinking machine panel. It parses the
 * report into YangtzeCEMqttBean, stores the reported block on the activity, and redraws either the
 * online or the offline look, but only for the panel's own device. It writes straight into the
 * activity's fields and adapters and into the shared listState, so this observer and the activity
 * hold one mutable state. An online report clears the notice list datas and refills it from
 * warnings, filter life, error code, work status, intake and sterilizer state, then hands it to
 * the scrolling notice view.
 */
package com.belderix.mx_device_panel_yangtze_ce.activity

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.Log
import com.alibaba.fastjson.JSON
import com.belderix.mx_device_panel_base.bean.ItemFunctionBean
import com.belderix.mx_device_panel_yangtze_ce.R
import com.belderix.mx_device_panel_yangtze_ce.bean.YangtzeCEMqttBean
import com.belderix.mx_device_panel_yangtze_ce.getErrorByBinaryIndex
import com.belderix.mx_device_panel_yangtze_ce.isHasError
import com.belderix.mx_lib_base.device_state_refresh_service.observer.DataObserver
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.util.BinaryConversionUtil

//设备属性回调处理
class ReportedBeanObserver(
    private val activity: DevicePanel_YangtzeCE_DrinkingMachineTianActivity,
    private val listState: MutableList<ItemFunctionBean>,
    private val list: MutableList<ItemFunctionBean>,
    private val listQuantity: MutableList<ItemFunctionBean>
) : DataObserver {

    /**
     * Handles one device-state report; a null report does nothing, and so does one that doesn't
     * parse, has no state or has an empty deviceId.
     */
    @SuppressLint("UseCompatLoadingForDrawables", "LongLogTag")
    override fun onChanged(deviceState: String?) {
        // Every call is logged with the raw string before any check, including reports that are
        // dropped later.
        LogUtil.d("YangtzeLe_DrinkingMachineTian", "onChanged: deviceState = $deviceState")
        // A null string skips the whole block. apply is inline, so the bare returns inside it
        // leave onChanged itself, not just the block.
        deviceState?.apply {
            //转换为需要的数据
            val mqttBean = JSON.parseObject(deviceState, YangtzeCEMqttBean::class.java) ?: return
            // A report with no state ends here, before reportedBean is touched.
            if (mqttBean.state == null) return
            // This runs before the deviceId checks, so a report for another device still replaces
            // reportedBean, even though the UI below is skipped.
            activity.reportedBean = mqttBean.state?.reported ?: return//获取设备属性
            // An empty or null deviceId stops the update, but only after reportedBean has already
            // been stored.
            if (TextUtils.isEmpty(activity.reportedBean.deviceId)) return
            LogUtil.d("YangtzeLe_DrinkingMachineTian", "onChanged: reportedBean.connectType = ${activity.reportedBean.connectType}")
            // Only reports whose deviceId matches this panel's device_id refresh the UI.
            if (TextUtils.equals(activity.reportedBean.deviceId, activity.dataBean.device_id)) {
                // A missing connectType counts as online, and both "online" and "Online" are
                // accepted; any other value takes the offline branch.
                if (activity.reportedBean.connectType == null || TextUtils.equals(activity.reportedBean.connectType, "online") || TextUtils.equals(
                        activity.reportedBean.connectType,
                        "Online"
                    )
                ) {
                    // The notice list is rebuilt from scratch on every report.
                    activity.datas.clear()
                    // The three buttons are enabled again on every online report, which undoes the
                    // offline branch that disables them.
                    activity.tvFilter.isEnabled = true
                    activity.tvRinse.isEnabled = true
                    activity.tvSmart.isEnabled = true
                    // All three option adapters switch to their online state before their
                    // selectability is adjusted below.
                    activity.adapterState.isOnline(true)
                    activity.adapterQuantity.isOnline(true)
                    activity.adapterTemp.isOnline(true)

                    Log.d("YangtzeLe_DrinkingMachineTian", "onChanged: reportedBean.smartMode = ${activity.reportedBean.smartMode}")
                    if (activity.reportedBean.smartMode != null) {
                        // In smart mode the quantity and temperature choices are locked; a null
                        // smartMode leaves the previous lock state unchanged.
                        activity.adapterQuantity.isViewCanSelected(activity.reportedBean.smartMode==false)
                        activity.adapterTemp.isViewCanSelected(activity.reportedBean.smartMode==false)
                    }

                    // The first state item is shown on every online report. listState must hold at
                    // least one item, because index 0 is read without a size check.
                    if (listState[0] != null) listState[0].apply { isShow = true }

                    if (activity.reportedBean.warning != null) {
                        // This replaces datas with a new list, so it has to run before any add
                        // below or those notices would be lost.
                        activity.datas = activity.updateWarningList(activity.reportedBean.warning)
                    }
                    // A MAX filter life of 0 adds the expired notice with "MAX" filled into the
                    // format string.
                    if (activity.reportedBean.MAXFilterLife != null && activity.reportedBean.MAXFilterLife?.toInt() == 0) {
                        // The notice is appended to whatever datas holds at this point, which is
                        // the warning list when warnings were reported.
                        activity.datas.add(
                            String.format(
                                activity.resources.getString(R.string.filter_has_expired_notice_tip),
                                "MAX"
                            )
                        )
                    }
                    // errorCode is read once and reused for the notice, for isHasError and for the
                    // error dialog.
                    val errorCode = activity.reportedBean.errorCode
                    LogUtil.d("YangtzeLe_DrinkingMachineTian", "onChanged: errorCode = $errorCode")
                    if (errorCode != null)
                        // getErrorByBinaryIndex turns the error code into one notice string using
                        // the application's resources; a null code adds nothing.
                        activity.datas.add(getErrorByBinaryIndex(errorCode, activity.application.resources))

                    val hasError = isHasError(errorCode)//是否有故障
                    // The dialog state is set on every online report, so a report without errors
                    // can clear an earlier dialog.
                    activity.setErrorDialogState(hasError, errorCode, activity.resources.getColor(R.color.color_649c))//设备异常弹窗
                    if (listState == null) return@apply
                    // The second state item is optional, so it is only updated when listState has
                    // at least 2 entries.
                    val second: ItemFunctionBean? = if (listState.size > 1) listState[1] else null

                    if (activity.reportedBean.status != null) {//工作状态
                        // Status 2 shows the second item and adds its notice; any other non-null
                        // status hides it, and a null status leaves it as it was.
                        if (activity.reportedBean.status == 2) {
                            // isShow is changed on the shared item object itself, so adapterState
                            // picks it up at the notifyDataSetChanged call below.
                            second?.apply { isShow = true; listState[1] = second }
                            activity.datas.add(activity.getString(R.string.device_Ming))
                        } else {
                            second?.apply { isShow = false; listState[1] = second }
                        }
                    }

                    // Only an intakeState of exactly 1 adds the fetching-water notice; 0, any
                    // other value or null adds nothing.
                    if (activity.reportedBean.intakeState != null && activity.reportedBean.intakeState == 1) {//取水中
                        activity.datas.add(activity.getString(R.string.boxer_fetch_water))
                    }
                    // The fourth state item is optional as well. With three or fewer items, four
                    // is null and only the notice list changes.
                    val four: ItemFunctionBean? = if (listState.size > 3) listState[3] else null
                    //杀菌
                    LogUtil.d("YangtzeLe_DrinkingMachineTian", "onChanged: sterilizerState = ${activity.reportedBean.sterilizerState}")
                    // sterilizerState 1 shows the fourth item and adds the sterilizing notice. Any
                    // other non-null value hides the item, and null leaves it unchanged.
                    if (activity.reportedBean.sterilizerState != null && activity.reportedBean.sterilizerState == 1) {
                        four?.apply { isShow = true; listState[3] = four }
                        activity.datas.add(activity.getString(R.string.sterilizing))
                    } else if (activity.reportedBean.sterilizerState != null) {
                        four?.isShow = false
                        four?.apply { isShow = false; listState[3] = four }
                    }
                    // There is one refresh after all the listState edits, so the visibility
                    // changes above appear together.
                    activity.adapterState.notifyDataSetChanged()

                    // The shown temperature is outputTemp, unless smartMode is true, in which case
                    // smartTempSet is used instead.
                    var tem: Number? = activity.reportedBean.outputTemp
                    //上报智能模式
                    if (activity.reportedBean.smartMode != null && activity.reportedBean.smartMode==true) {
                        // If smartTempSet is null, tem becomes null and the quality styling block
                        // below is skipped.
                        tem = activity.reportedBean.smartTempSet
                    }
                    LogUtil.d("YangtzeLe_DrinkingMachineTian", "onChanged: outputTemp = $tem")
                    // The text is written only when outputTemp exists, even though it may show
                    // smartTempSet; the quality branch below then overwrites it whenever tem is
                    // non-null.
                    if (activity.reportedBean.outputTemp != null){
                        activity.tv_water_quality.text = tem.toString()
                    }
                    // The colour update always uses outputTemp, even when tem holds smartTempSet.
                    activity.updateUIForColor(activity.reportedBean.outputTemp)

                    LogUtil.d("YangtzeLe_DrinkingMachineTian", "onChanged: rawTDS = ${activity.reportedBean.rawTDS}")
                    // When tem is null nothing in this block runs, so the text and colours from
                    // the previous report stay on screen.
                    tem?.apply {
                        when {
                            // pureTDS up to and including 100 counts as good (blue styling), e.g.
                            // 80 gives R.string.you; a null pureTDS or one above 100, e.g. 150,
                            // gives the orange R.string.cha styling.
                            activity.reportedBean.pureTDS != null && activity.reportedBean.pureTDS!! <= 100 -> {
                                // Good quality: the label, text colours, wave and circle
                                // background all switch to the blue palette.
                                activity.tv_water_quality.setText(R.string.you)
                                val normalColor = activity.resources.getColor(R.color.color_649c)
                                activity.tv_water_quality.setTextColor(normalColor)
                                activity.vt_out_quality.setTextColor(normalColor)
                                activity.waveview.setWaveColor(
                                    activity.resources.getColor(R.color.chucolor_alpah),
                                    activity.resources.getColor(R.color.chucolor)
                                )
                                activity.ral_bg.background = activity.resources.getDrawable(R.drawable.shape_circular_0066a1)
                            }
                            else -> {
                                // Otherwise everything switches to the orange palette with the
                                // R.string.cha label.
                                activity.ral_bg.background = activity.resources.getDrawable(R.drawable.round_orange)
                                activity.tv_water_quality.setText(R.string.cha)
                                val color = activity.resources.getColor(R.color.orange)
                                activity.tv_water_quality.setTextColor(color)
                                activity.vt_out_quality.setTextColor(color)
                                activity.waveview.setWaveColor(
                                    activity.resources.getColor(R.color.orange_alpha),
                                    activity.resources.getColor(R.color.orange)
                                )
                            }
                        }
                    }


                    // New callbacks are created on every online report.
                    LogUtil.d("YangtzeLe_DrinkingMachineTian", "onChanged: reportedBean.setTemp = ${activity.reportedBean.setTemp}")
                    // Each callback gets this observer so it can reach the same activity and
                    // lists.
                    activity.mFakeProxy.propertyFakeToShow(activity.SET_TEMP, TemperatureTimerCallback(this@ReportedBeanObserver))
                    LogUtil.d("YangtzeLe_DrinkingMachineTian", "onChanged: reportedBean.setOutlet = ${activity.reportedBean.setOutlet}")
                    // Outlet selections take the same route through mFakeProxy, with a
                    // QuantityTimerCallback.
                    activity.mFakeProxy.propertyFakeToShow(activity.SET_OUTLET, QuantityTimerCallback(this@ReportedBeanObserver))
                    // updateUIByStatus gets a new list holding the same item objects. Edits to
                    // those items reach listState, but adding or removing entries does not.
                    activity.updateUIByStatus(activity.reportedBean.status, listState.size, listState.toMutableList())

                    val source : Long  = 1
                    val binary = BinaryConversionUtil.toBinaryString(source)  //转二进制字符串
                    // Each '1' at position i of the binary string adds getJingError(i + 1); with a
                    // source of 1 the string is "1", which adds getJingError(1).
                    binary.forEachIndexed { index, i ->
                        if (i.toString() == "1") {
                            // index + 1 maps the first character to entry 1, which leaves entry 0
                            // for the "00" error code below.
                            activity.datas.add(activity.getJingError(index+1))
                        }
                    }
                    // The literal "00" error code adds entry 0 from getJingError.
                    if (activity.reportedBean.errorCode == "00") {
                        // errorCode is compared as text, so only the exact string "00" matches; a
                        // null code does not.
                        activity.datas.add(activity.getJingError(0))
                    }

                    // The logged counters are fixed text.
                    LogUtil.d(
                        "===getCWN===",
                        "0 c0: 0 c1: 0 c2: 0"
                    )
                    //有其他提示时去掉正常提示
                    if (activity.datas.size>=2){
                        // remove drops only the first entry equal to the normal tip. For example,
                        // [normal, sterilizing] becomes [sterilizing], while a lone [normal] is
                        // kept.
                        activity.datas.remove(activity.resources.getString(R.string.normal_tip))
                    }
                    // The scroller is given the rebuilt list and restarted after each report.
                    activity.noticeScrollViewAdapter?.setDatas(activity.datas)
                    // startScroll runs even when noticeScrollViewAdapter is null and the new list
                    // was never handed over.
                    activity.noticeScrollerView.startScroll()
                    // The final notice list is logged as JSON after each online report.
                    LogUtil.d("测试数据------->>> ${JSON.toJSONString(activity.datas)}")

                } else {
                    // Offline: the styling is reset to the normal blue look, the adapters are
                    // marked offline and the buttons are disabled.
                    activity.tv_water_quality.setText(R.string.double_bars_tip)
                    // The offline look reuses the blue wave and circle of good water quality, with
                    // the double-bars text in place of a reading.
                    activity.waveview.setWaveColor(
                        activity.resources.getColor(R.color.chucolor_alpah),
                        activity.resources.getColor(R.color.chucolor)
                    )
                    activity.ral_bg.background = activity.resources.getDrawable(R.drawable.shape_circular_0066a1)
                    val normalColor = activity.resources.getColor(R.color.color_649c)
                    activity.tv_water_quality.setTextColor(normalColor)
                    activity.vt_out_quality.setTextColor(normalColor)
                    // Adapters are marked offline, the reverse of the online branch.
                    activity.adapterState.isOnline(false)
                    activity.adapterQuantity.isOnline(false)
                    activity.adapterTemp.isOnline(false)
                    // getOffLineTime is called on every offline report for this device.
                    activity.getOffLineTime()
                    // The buttons are disabled while offline; the next online report enables them
                    // again.
                    activity.tvRinse.isEnabled = false
                    activity.tvSmart.isEnabled = false
                    activity.tvSmart.isEnabled = false
                    activity.tvFilter.isEnabled = false
                }
            }
        }
    }
}
