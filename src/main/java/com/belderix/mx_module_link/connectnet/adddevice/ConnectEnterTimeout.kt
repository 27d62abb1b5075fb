/*
 * Maps the current step number in mProvisionStatus to a timeout message. It then rewrites that
 * entry of mProvisionStepList and republishes the list, the status and a bus event.
 */
package com.belderix.mx_module_link.connectnet.adddevice

import com.blankj.utilcode.util.Utils
import com.belderix.mx_lib_base.bean.base.ProvisionStepBean
import com.belderix.mx_lib_base.enum_type.ProvisionStepStatusEnum
import com.belderix.mx_module_link.R

/**
 * 配网步骤超时：显示重试按钮，并将当前步骤标记为失败
 */

internal suspend fun ZhiLongDeviceLinkVM.connectEnterTimeout() {
    mIsShowRetry.emit(true)
    // Step 4 and any unlisted number, such as 1 or 21, get an empty message; the !! throws if no
    // status has been posted yet, and this line sits outside the try below.
    val tips = when (mProvisionStatus.value!!.step) {
        2 -> Utils.getApp().resources.getString(R.string.zl_valid_device_timeout)
        3 -> Utils.getApp().resources.getString(R.string.zl_valid_app_timeout)
        5 -> Utils.getApp().resources.getString(R.string.zl_send_ssid_timeout)
        6 -> Utils.getApp().resources.getString(R.string.zl_send_pwd_timeout)
        7 -> Utils.getApp().resources.getString(R.string.zl_send_token_timeout)
        8 -> Utils.getApp().resources.getString(R.string.zl_send_bindcoe_timeout)
        9 -> Utils.getApp().resources.getString(R.string.zl_send_product_name_timeout)
        10 -> Utils.getApp().resources.getString(R.string.zl_send_model_name_timeout)
        11 -> Utils.getApp().resources.getString(R.string.zl_send_certification_url_timeout)
        12 -> Utils.getApp().resources.getString(R.string.zl_send_activation_url_timeout)
        13 -> Utils.getApp().resources.getString(R.string.zl_send_bind_url_timeout)
        14 -> Utils.getApp().resources.getString(R.string.zl_send_wifi_ota_url_timeout)
        15 -> Utils.getApp().resources.getString(R.string.zl_ble_connect_router_timeout)
        16 -> Utils.getApp().resources.getString(R.string.zl_ble_send_cloud_reply_with_mqtt_info_timeout)
        17 -> Utils.getApp().resources.getString(R.string.zl_ble_send_active_timeout)
        18 -> Utils.getApp().resources.getString(R.string.zl_ble_send_cloud_reply_with_bind_timeout)
        19 -> Utils.getApp().resources.getString(R.string.zl_ble_send_cloud_reply_with_ca_info_timeout)
        20 -> Utils.getApp().resources.getString(R.string.zl_ble_send_cloud_reply_with_cloud_tiemout)
        else -> ""
    }
    try {
        val templist = mProvisionStepList.value
        // The step number doubles as the list index, so step 5 edits element 5; a missing list, a
        // missing status or an out-of-range index throws and is only printed in the catch.
        val provisionStepBean: ProvisionStepBean = templist!![mProvisionStatus.value!!.step]
        provisionStepBean.stepStatus = ProvisionStepStatusEnum.STEP_FAILED
        provisionStepBean.stepDesc = tips
        templist[mProvisionStatus.value!!.step] = provisionStepBean
        // The bean is changed in place, so a fresh copy is posted to give observers a new list
        // object; postValue lets these updates run off the main thread.
        mProvisionStepList.postValue(templist.toMutableList())
        mProvisionStatus.postValue(provisionStepBean)
        postRxBusEvent(provisionStepBean.step, provisionStepBean.stepStatus)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
