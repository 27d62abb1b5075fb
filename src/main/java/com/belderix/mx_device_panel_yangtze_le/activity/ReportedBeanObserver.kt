/*
 * Turns each device-state JSON report into updates on the drinking machine panel. The string is
 * parsed with fastjson into YangtzeLeMqttBean, and the reported block is stored on the activity.
 * For this panel's own device only, either the offline or the online look is drawn. The online
 * path clears and rebuilds the activity's notice list datas from warnings, error bits, work,
 * intake and sterilizer state. It then refreshes listState visibility through adapterState, styles
 * the panel by temperature, and hands datas to the scrolling notice view. Temperature and outlet
 * selections come back through mFakeProxy callbacks that move the adapters' positions.
 */
package com.belderix.mx_device_panel_yangtze_le.activity

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.Log
import com.alibaba.fastjson.JSON
import com.belderix.mx_device_panel_base.bean.ItemFunctionBean
import com.belderix.mx_device_panel_yangtze_le.R
import com.belderix.mx_device_panel_yangtze_le.bean.YangtzeLeMqttBean
import com.belderix.mx_device_panel_yangtze_le.getErrorByBinaryIndex
import com.belderix.mx_device_panel_yangtze_le.isHasError
import com.belderix.mx_lib_base.device_state_refresh_service.observer.DataObserver
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.util.BinaryConversionUtil

/**
 * Observer that redraws the drinking machine panel from each device state JSON; listState, list
 * and listQuantity are shared with the activity.
 */
class ReportedBeanObserver(
    private val activity: DevicePanel_YangtzeLe_DrinkingMachineTianActivity,
    private val listState: MutableList<Any>,
    private val list: MutableList<Any>,
    private val listQuantity: MutableList<Any>
) : DataObserver {
    /**
     * Drops the report with nothing drawn when the string is null, parses to null, has no state or
     * reported block, has an empty deviceId or names a different device.
     */
    @SuppressLint("UseCompatLoadingForDrawables", "LongLogTag")
    override fun onChanged(deviceState: String?) {
        // The raw string is logged before any check.
        LogUtil.d(TAG, "onChanged: deviceState = $deviceState")
        if (deviceState == null) {
            return
        }

        // A null result from parsing, or a state with no reported block, ends the update.
        val deviceStateBean = JSON.parseObject(
            deviceState,
            YangtzeLeMqttBean::class.java
        )
            ?: return
        if (deviceStateBean.state == null) {
            return
        }
        // reportedBean is stored on the activity before the deviceId checks, so a report for
        // another device still replaces it even though the panel isn't redrawn.
        activity.reportedBean = deviceStateBean.state!!.reported ?: return;
        // TextUtils.isEmpty treats null and "" alike, so either one ends the update here.
        if (TextUtils.isEmpty(activity.reportedBean.deviceId)) {
            return;
        }
        LogUtil.d(TAG, "onChanged: reportedBean.connectType = " + activity.reportedBean.connectType);
        // Reports for any device other than the one this panel shows are dropped.
        if (!TextUtils.equals(activity.reportedBean.deviceId, activity.dataBean.device_id)) {
            return;
        }
        // A null connectType counts as online; any other value except "online" or "Online"
        // switches the panel to its offline look and disables the controls.
        if (activity.reportedBean.connectType != null &&
            !TextUtils.equals(activity.reportedBean.connectType, "online") && !TextUtils.equals(
                activity.reportedBean.connectType,
                "Online"
            )
        ) {
            // Offline look: double-bars text over the blue wave and circle, with blue text
            // colours.
            activity.tv_water_quality.setText(R.string.double_bars_tip);
            activity.waveview.setWaveColor(
                activity.resources.getColor(R.color.chucolor_alpah),
                activity.resources.getColor(R.color.chucolor)
            );
            activity.ral_bg.setBackground(activity.resources.getDrawable(R.drawable.shape_circular_0066a1));
            activity.tv_water_quality.setTextColor(activity.resources.getColor(R.color.color_649c));
            activity.vt_out_quality.setTextColor(activity.resources.getColor(R.color.color_649c));
            // All three option adapters go offline, the reverse of the online branch.
            activity.adapterState.isOnline(false);
            activity.adapterQuantity.isOnline(false);
            activity.adapterTemp.isOnline(false);
            // Called on every offline report for this device.
            activity.getOffLineTime();
            activity.tvRinse.setEnabled(false);
            activity.tvSmart.setEnabled(false);
            activity.tvFilter.setEnabled(false);
        } else {
            // The tip list is rebuilt from scratch on every online update, so tips never pile up
            // across reports.
            activity.datas.clear();
            // Buttons and adapters are switched back on at each online report, so a single online
            // report undoes the offline state.
            activity.tvFilter.setEnabled(true);
            activity.tvRinse.setEnabled(true);
            activity.tvSmart.setEnabled(true);
            activity.adapterState.isOnline(true);
            activity.adapterQuantity.isOnline(true);
            activity.adapterTemp.isOnline(true);

            Log.d(TAG, "onChanged: reportedBean.smartMode = " + activity.reportedBean.smartMode);
            val smartMode = activity.reportedBean.smartMode
            if (smartMode != null) {
                val smartModeOn = smartMode
                // While smart mode is on, quantity and temperature can't be picked by hand.
                activity.adapterQuantity.isViewCanSelected(!smartModeOn);
                // isViewCanSelected gets the opposite of smartMode; for example, smartMode false
                // passes true. A null smartMode leaves both adapters as they were.
                activity.adapterTemp.isViewCanSelected(!smartModeOn);
            }
            // Assumes listState holds at least one item; an empty list throws here.
            if (listState.get(0) != null) {
                // listState is typed Any, so this element must be an ItemFunctionBean or the cast
                // throws.
                val itemFunctionBean = listState.get(0) as ItemFunctionBean
                if (itemFunctionBean != null) {
                    // The first state item is shown on every online report.
                    itemFunctionBean.isShow = true
                }
            }
            if (activity.reportedBean.warning != null) {
                // Replaces the cleared list, so warnings always come before the error and status
                // tips added below.
                activity.datas = activity.updateWarningList(activity.reportedBean.warning)
            }

            val errorCodeList = activity.reportedBean.errorCode;
            LogUtil.d(TAG, "onChanged: errorCode = $errorCodeList");
            if (errorCodeList != null) {
                // Error notices are decoded with the application's resources and added after any
                // warnings; a null code adds none.
                activity.datas.add(getErrorByBinaryIndex(errorCodeList, activity.application!!.resources));

            }
            // This runs on every online report, even with a null code, so the dialog state always
            // follows the latest report.
            activity.setErrorDialogState(
                isHasError(errorCodeList),
                errorCodeList,
                activity.resources.getColor(R.color.color_649c)
            );
            if (listState == null) {
                return
            }
            var washState: ItemFunctionBean? = null
            // Status items are read by fixed position: index 1 is washing, index 3 is sterilizing;
            // a shorter list just skips them.
            if (listState.size > 1) washState = listState.get(1) as ItemFunctionBean?

            if ((activity.reportedBean.status != null)) {

                when (activity.reportedBean.status) {
                    2 -> {
                        if (washState != null) {
                            // The shared item is changed in place, so adapterState picks it up at
                            // the notifyDataSetChanged call below.
                            washState.isShow = true
                            listState.set(1, washState)
                        }
                        // Status 2 adds the working notice even when the list has no second item.
                        activity.datas.add(activity.getString(R.string.device_Ming));
                    }

                    else -> if (washState != null) {
                        // Any non-null status other than 2 hides the washing item. A null status
                        // skips this block and leaves the item unchanged.
                        washState.isShow = false
                        listState.set(1, washState)
                    }
                }
            }
            // Only an intakeState of exactly 1 adds the fetching-water notice.
            if (activity.reportedBean.intakeState != null && activity.reportedBean.intakeState == 1) {
                activity.datas.add(activity.getString(R.string.boxer_fetch_water));
            }

            var jingState: ItemFunctionBean? = null
            if (listState.size > 3) {
                // The cast allows null, but a non-null element of another type would throw.
                jingState = listState.get(3) as ItemFunctionBean?

            }
            LogUtil.d(TAG, "onChanged: sterilizerState = ${activity.reportedBean.sterilizerState}");
            // sterilizerState 1 shows the sterilizing item when it exists and always adds its
            // notice.
            if ((activity.reportedBean.sterilizerState != null && activity.reportedBean.sterilizerState == 1)) {
                if (jingState != null) {
                    jingState.isShow = true;
                    listState.set(3, jingState);
                }
                activity.datas.add(activity.getString(R.string.sterilizing));
            } else if (activity.reportedBean.sterilizerState != null) {
                // Like the guarded read above, this skips lists with fewer than four items.
                val itemFunctionBean = listState.getOrNull(3) as ItemFunctionBean?;
                if (itemFunctionBean != null) {
                    itemFunctionBean.isShow = false;
                }
                if (jingState != null) {
                    jingState.isShow = false
                    listState.set(3, jingState)
                }
            }

            // There is a single refresh after all the state item edits, so the visibility changes
            // show together.
            activity.adapterState.notifyDataSetChanged();
            // Smart mode shows smartTempSet instead of outputTemp, but the value is only written
            // when outputTemp is present.
            var temp_value: Number? = activity.reportedBean.outputTemp

            // This is true only when smartMode is exactly true; null and false both keep
            // outputTemp as the value shown.
            var smartTempSetVisibility = false
            //是否显示智能模式温度
            smartTempSetVisibility = if (activity.reportedBean.smartMode == null) {
                false
            } else if (activity.reportedBean.smartMode == true) {
                true
            } else {
                false
            }
            if (smartTempSetVisibility) {
                // smartTempSet may be null, which makes temp_value null and skips the colour block
                // below.
                temp_value = activity.reportedBean.smartTempSet
            }
            LogUtil.d(TAG, "onChanged: outputTemp = ${temp_value}");
            if (activity.reportedBean.outputTemp != null) {
                // If outputTemp is null, the text keeps whatever the previous report left.
                activity.tv_water_quality.setText(temp_value.toString())
            }
            // Colour is driven by outputTemp even when the smart setpoint is the one displayed.
            activity.updateUIForColor(activity.reportedBean.outputTemp);

            LogUtil.d(TAG, "onChanged: rawTDS = ${activity.reportedBean.rawTDS}");
            // With a null temp_value, the colours from the previous report stay.
            if (temp_value!= null) {
                // Below 45 the panel uses the blue palette, 45 and above the orange one; e.g. 44
                // is blue and 45 orange.
                if (temp_value.toInt() < 45) {
                    // Reached when temp_value.toInt() is below 45. toInt() truncates, so 44.9
                    // gives 44 and lands here.
                    activity.tv_water_quality_unit.setTextColor(activity.resources.getColor(R.color.color_649c));
                    activity.tv_water_quality.setTextColor(activity.resources.getColor(R.color.color_649c));
                    activity.vt_out_quality.setTextColor(activity.resources.getColor(R.color.color_649c));
                    activity.waveview.setWaveColor(
                        activity.resources.getColor(R.color.chucolor_alpah),
                        activity.resources.getColor(R.color.chucolor)
                    );
                    activity.ral_bg.setBackground(
                        activity.resources.getDrawable(R.drawable.shape_circular_0066a1)
                    );
                } else {
                    // At 45 and above, the unit text, circle, text colours and wave all switch to
                    // orange.
                    activity.tv_water_quality_unit.setTextColor(activity.resources.getColor(R.color.orange));
                    activity.ral_bg.setBackground(activity.resources.getDrawable(R.drawable.round_orange));
                    activity.tv_water_quality.setTextColor(activity.resources.getColor(R.color.orange));
                    activity.vt_out_quality.setTextColor(activity.resources.getColor(R.color.orange));
                    activity.waveview.setWaveColor(
                        activity.resources.getColor(R.color.orange_alpha),
                        activity.resources.getColor(R.color.orange)
                    );
                }
            }
            LogUtil.d(TAG, "onChanged: reportedBean.setTemp = ${activity.reportedBean.setTemp}");
            // Temperature and outlet selections go through mFakeProxy, so the adapter position
            // follows the value it hands back, not the raw report.
            activity.mFakeProxy.propertyFakeToShow(
                activity.SET_TEMP, object : DiffFakePropertySetter {
                    override fun setValue(from: String, fakeDelta: Any) {
                        // Only fakeDelta is used, and from is ignored; the string form of
                        // fakeDelta selects the temperature adapter's position.
                        activity.adapterTemp.setCurrentPosition(fakeDelta.toString())
                    }
                }
            )
            LogUtil.d(TAG, "onChanged: reportedBean.setOutlet = ${activity.reportedBean.setOutlet}");
            activity.mFakeProxy.propertyFakeToShow(
                activity.SET_OUTLET, object : DiffFakePropertySetter {
                    override fun setValue(from: String, fakeDelta: Any) {
                        // The outlet works the same way: the string form of the proxied value
                        // selects the quantity adapter's position.
                        activity.adapterQuantity.setCurrentPosition(fakeDelta.toString());
                    }
                }
            );

            // updateUIByStatus gets a copy, so changes it makes to that list don't reach
            // listState.
            val dataList1 = listState.toMutableList()
            // The copy holds the same item objects, so edits to the items themselves still reach
            // listState.
            activity.updateUIByStatus(
                activity.reportedBean.status,
                listState.size,
                dataList1
            )

            // Adds a tip for every set bit of the binary value
            val cWN = 1.toLong()
            // The binary string of 1 is "1", so this adds getJingError(1) once per update.
            val cc = BinaryConversionUtil.toBinaryString(cWN)
            // Walks the binary string from left to right; each '1' adds one notice.
            for (i in 0 until cc.length) {
                // i + 1 maps the first character to entry 1, which keeps entry 0 for the "00"
                // error code.
                if (cc.get(i).toString() == "1") activity.datas.add(activity.getJingError(i + 1))
            }

            // An errorCode of exactly "00" adds getJingError(0).
            if (activity.reportedBean.errorCode.equals("00")) {
                // The comparison is on text, so only the exact string "00" matches; equals on a
                // null code gives false.
                activity.datas.add(activity.getJingError(0))
            }

            // c0 to c2 are fixed at 0 and used only in the log line below.
            val c0 = 0
            val c1 = 0
            val c2 = 0
            LogUtil.d("===getCWN===", "0 c0: " + c0 + " c1: " + c1 + " c2: " + c2)

            // The normal tip is dropped once there are two or more tips, so it only shows when
            // nothing else does.
            if (activity.datas.size >= 2) {
                // Removes only the first entry equal to the normal tip. For example, [normal,
                // intake] becomes [intake], while a lone [normal] stays.
                activity.datas.remove(activity.getString(R.string.normal_tip));
            }
            // The scroller is given the list and restarted after every online update.
            activity.noticeScrollViewAdapter?.setDatas(activity.datas)
            // The scroll restarts even when noticeScrollViewAdapter is null and the list wasn't
            // handed over.
            activity.noticeScrollerView.startScroll()
            // Logs the final notice list as JSON.
            LogUtil.d("测试数据------->>> " + JSON.toJSONString(activity.datas))
        }
    }

    companion object {
        /**
         * Log tag shared by the onChanged messages written with LogUtil.d and Log.d.
         */
        private const val TAG = "YangtzeLe_DrinkingMachineTian"
    }
}
