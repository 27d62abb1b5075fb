/*
 * Handles each incoming shadow message for a Paros device by parsing the cached state and the new
 * JSON string s, merging them, and posting the merged JSON back to the device state service under
 * the device id. When the reported user id is 0 and the user-set list is not empty, the current
 * seat, injector, water and wind settings are encoded into the first entry of that list before
 * posting. It then broadcasts the device id and WiFi version on RxBus and fills deviceInfoBean
 * with the seat value, product id, WiFi version and an online or offline label. It relies on
 * deviceInfoBean, s, topic and context from the base handler being set before updataPost runs.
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
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.BaseUtils

@RegisterDeviceStateHandler(path = ["Paros"])
class Paros_DeviceStateHandler : DeviceStateHandler() {

    companion object {
        const val TAG = "Paros_DeviceStateHandler"
    }

    override fun updataPost() {
        val device_id = deviceInfoBean.device_id
        val deviceState = DeviceStateServiceFactory.getInstance().deviceStateService.getDeviceState(device_id)
        LogUtil.d(TAG, "updataPost: deviceState = $deviceState")
        LogUtil.d(TAG, "updataPost: s = $s")

        // Previously cached shadow state
        val oldStateBean: ParosMqttShadowBean<ToiletPropertyBean>? = com.alibaba.fastjson.JSON.parseObject(
            deviceState,
            object : TypeToken<ParosMqttShadowBean<ToiletPropertyBean?>?>() {}.type
        )
        // Newly received shadow state
        val newStateBean: ParosMqttShadowBean<ToiletPropertyBean> = com.alibaba.fastjson.JSON.parseObject(
            s,
            object : TypeToken<ParosMqttShadowBean<ToiletPropertyBean?>?>() {}.type
        )

        // Merge the new state into the cached one, falling back to the new state on failure
        var mergeStateBean: ParosMqttShadowBean<ToiletPropertyBean>
        try {
            // With no cached state the merge runs against null. A null result hits the !! and
            // throws a NullPointerException, which the catch below handles like any other merge
            // failure.
            mergeStateBean = if (oldStateBean == null){
                DeviceBeanHelper.mergePropertiesIgnoreArray(null, newStateBean)!!
            } else {
                DeviceBeanHelper.mergePropertiesIgnoreArray(oldStateBean, newStateBean)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // On failure only the new message is kept, so fields held only in the cached state are
            // lost from what gets posted.
            mergeStateBean = newStateBean
        }

        // Both state and reported must be present after the merge, or updataPost throws, because
        // these !! sit outside the try block.
        val pSmartShadowStateBean = mergeStateBean.state!!
        val mergeStateReportedBean: ToiletPropertyBean = pSmartShadowStateBean.reported!!

        // The topic is set before serialization so that it is stored with the posted state.
        mergeStateBean.topic = topic

        // For the first user, store the current toilet settings in its encoded parameters
        val nickName = mergeStateBean.state?.reported?.mUserId
        val userSetList = mergeStateBean.state?.reported?.mUserSet
        // The check is exactly mUserId == 0. Setting fields that are null stay at UserSetBean's
        // defaults, and each present value is cut to Int, so 2.7 would become 2.
        if (nickName != null && nickName == 0 && !userSetList.isNullOrEmpty()) {
            val userSetBean = UserSetBean()
            mergeStateReportedBean.mSeatTempShift?.let { it1 ->
                userSetBean.setmSeatTempShift(it1.toInt())
            }
            mergeStateReportedBean.mInjectorSite?.let {
                userSetBean.setmInjectorSite(it.toInt())
            }
            mergeStateReportedBean.mWaterTempShift?.let {
                userSetBean.setmWaterTempShift(it.toInt())
            }
            mergeStateReportedBean.mWaterPressureShift?.let {
                userSetBean.setmWaterPressureShift(it.toInt())
            }
            mergeStateReportedBean.mWindTempShift?.let {
                userSetBean.setmWindTempShift(it.toInt())
            }
            userSetBean.encodeParamSetting()

            // The change goes into the merged bean's own list, so the serialized JSON posted below
            // includes it.
            userSetList[nickName].setmToiletSettingParams(userSetBean.encodeParamSetting())
        }

        DeviceStateServiceFactory.getInstance().deviceStateService.postValue(com.alibaba.fastjson.JSON.toJSONString(mergeStateBean), device_id)
        // The message payload is the device id and the WiFi version joined by a comma, sent with
        // code 10.
        RxBus.getDefault().post(0, RxBusBaseMessage(10, mergeStateReportedBean.mDeviceId + "," + mergeStateReportedBean.mWifiVersion))
        // ConnectType comes from the raw message, not the merged state, so it is null whenever
        // this message leaves it out.
        val basicObject = com.alibaba.fastjson.JSON.parseObject(s).getJSONObject("state").getJSONObject("reported")
        val g_wifi_status = basicObject.getString("ConnectType")
        val stateReportedBean = mergeStateBean.state!!.reported!!
        // The merged connect type must be non-null even when the raw message supplies its own
        // value.
        val connectType = stateReportedBean.mConnectType!!

        // A missing seat value is stored as the text "null", because toString is called on a
        // nullable value.
        deviceInfoBean.fristValue = stateReportedBean.mSeatTempShift.toString()
        deviceInfoBean.product_id = stateReportedBean.mProductId
        deviceInfoBean.wifiversion =
            com.alibaba.fastjson.JSON.parseObject(s).getJSONObject("state").getJSONObject("reported")
                .getString("WifiVersion")
        // Prefer the connect type from the raw message, otherwise use the merged state
        val resources = context.applicationContext.resources
        val status_value_offline = resources.getString(R.string.offline)
        val status_value_online = resources.getString(R.string.online)
        // A true result from judgeStatus means offline, for either source of the connect type.
        if(g_wifi_status!=null){
            deviceInfoBean.setStatus(if (BaseUtils.judgeStatus(g_wifi_status)) status_value_offline else status_value_online)
        }else{
            deviceInfoBean.setStatus(if (BaseUtils.judgeStatus(connectType)) status_value_offline else status_value_online)
        }
    }
}
