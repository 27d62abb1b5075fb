/*
 * Merges an incoming device shadow message into the stored state of devices registered under the
 * path ParosLE, then republishes it. updataPost reads the stored state and lays the new reported
 * properties over it. It may rewrite user 0's setting parameters, then posts the merged JSON back
 * to the state service and broadcasts the device id and Wi-Fi version over RxBus. Last, it fills
 * the deviceInfoBean fields that the device list card reads.
 */
package com.belderix.mx_device_panel_paros.device_state_handler

import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken
import com.belderix.mx_device_panel_base.helper.DeviceBeanHelper
import com.belderix.mx_device_panel_paros.R
import com.belderix.mx_device_panel_paros.bean.ParosMqttShadowBean
import com.belderix.mx_device_panel_paros.bean.ToiletPropertyBean
import com.belderix.mx_device_panel_paros.bean.UserSetBean
import com.belderix.mx_lib_annotation.RegisterDeviceStateHandler
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory
import com.belderix.mx_lib_base.devicefactory.base.DeviceStateHandler
import com.belderix.mx_lib_base.rxbus.RxBus
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.BaseUtils

@RegisterDeviceStateHandler(path = ["ParosLE"])
class ParosLE_DeviceStateHandler : DeviceStateHandler() {
    companion object {
        const val TAG = "ParosLE_DeviceStateHandler"
    }

    override fun updataPost() {
        val device_id = deviceInfoBean.device_id
        var deviceState =
            DeviceStateServiceFactory.getInstance().deviceStateService.getDeviceState(device_id)
        // The stored state may be missing or may not parse into a bean; a null result here selects
        // the merge branch that has no base.
        var allBean = JSON.parseObject(
            deviceState,
            object : TypeToken<ParosMqttShadowBean<ToiletPropertyBean>>() {}.type
        ) as ParosMqttShadowBean<ToiletPropertyBean>?
        LogUtil.d(TAG, "updataPost: deviceState = ${deviceState}")
        LogUtil.d(TAG, "updataPost: s = ${s}")
        // s is the incoming message, parsed into the same shadow type so the two beans can be
        // merged field by field.
        var bean: ParosMqttShadowBean<ToiletPropertyBean> = JSON.parseObject(
            s,
            object : TypeToken<ParosMqttShadowBean<ToiletPropertyBean>>() {}.type
        )

        try {
            // Both branches lay bean over the stored state and skip arrays; with no stored state
            // the base is null and the result is asserted non-null.
            bean = if(allBean == null){
                DeviceBeanHelper.mergePropertiesIgnoreArray(null, bean)!!
            }else {
                DeviceBeanHelper.mergePropertiesIgnoreArray(allBean, bean)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            // When the merge fails and stored state exists, the update is dropped and the stored
            // state is left as it was; with no stored state, the unmerged incoming bean is kept
            // and processing goes on.
            if (allBean != null) return
        }
        val reported = bean.state?.reported!!
        bean.topic = topic
        var mUserId = bean.state?.reported?.mUserId
        var mUserSet = bean.state?.reported?.mUserSet
        // Mirror the reported settings into the stored parameters of user 0
        if(mUserId!=null && mUserId == 0 && mUserSet != null && mUserSet.isNotEmpty()) {
            var userSetBean: UserSetBean = UserSetBean()
            reported.mSeatTempShift?.let { userSetBean.setmSeatTempShift(it.toInt()) }
            reported.mInjectorSite?.let { userSetBean.setmInjectorSite(it.toInt()) }
            reported.mWaterTempShift?.let { userSetBean.setmWaterTempShift(it.toInt()) }
            reported.mWaterPressureShift?.let { userSetBean.setmWaterPressureShift(it.toInt()) }
            reported.mWindTempShift?.let { userSetBean.setmWindTempShift(it.toInt()) }

            userSetBean.encodeParamSetting()
            // The encoded parameters go into element 0 of mUserSet, since mUserId is 0 in this
            // branch.
            mUserSet[mUserId].setmToiletSettingParams(userSetBean.encodeParamSetting())
        }
        // The merged bean is posted before the status fields are derived, so the state service
        // holds it even if a later lookup throws.
        DeviceStateServiceFactory.getInstance().deviceStateService.postValue(
            JSON.toJSONString(bean),
            device_id
        )
        // Message type 10 carries the device id and Wi-Fi version joined by a comma, e.g.
        // mDeviceId A1 and mWifiVersion 3 give "A1,3".
        RxBus.getDefault().post(
            0,
            RxBusBaseMessage(
                10,
                reported.mDeviceId + "," + reported.mWifiVersion
            )
        )

        // ConnectType is read from the raw incoming message, not from the merged bean, so it is
        // null when this message did not report it.
        val status = JSON.parseObject(s).getJSONObject("state")
            .getJSONObject("reported").getString("ConnectType")
        val tempStatus = bean.state!!.reported as ToiletPropertyBean
        val connectType = tempStatus.mConnectType!!
        // A null mSeatTempShift becomes the text "null", which the list card treats as no value.
        deviceInfoBean.fristValue = tempStatus.mSeatTempShift.toString() + ""
        deviceInfoBean.product_id = tempStatus.mProductId
        deviceInfoBean.wifiversion = JSON.parseObject(s).getJSONObject("state")
            .getJSONObject("reported").getString("WifiVersion")
        val offline = context.applicationContext.resources.getString(R.string.offline)
        val online = context.applicationContext.resources.getString(R.string.online)
        // The ConnectType from this message is used when present, otherwise the merged
        // mConnectType; judgeStatus returning true selects the offline label.
        if (status != null) {
            deviceInfoBean.status = if (BaseUtils.judgeStatus(status)) offline else online
        } else {
            deviceInfoBean.status = if (BaseUtils.judgeStatus(connectType)) offline else online
        }
    }
}
