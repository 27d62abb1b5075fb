/*
 * Opens the toilet parameter-setting screen from any Activity. The given property bean, which may
 * be null, is passed as an Intent extra under the key "toiletPropertyBean", and the receiving
 * screen must read it by that same key.
 */
package com.belderix.mx_device_panel_paros.utils

import android.app.Activity
import android.content.Intent
import com.belderix.mx_device_panel_paros.DevicePanel_Paros_ToiletParamSettingActivity
import com.belderix.mx_device_panel_paros.bean.ToiletPropertyBean

/**
 * @PackgeName:com.belderix.mx_device_panel_paros.utils
 */


fun skipFrom(activity: Activity, toiletPropertyBean: ToiletPropertyBean?) {
    val intent = Intent(
        activity,
        DevicePanel_Paros_ToiletParamSettingActivity::class.java
    )
    //将参数对象作为额外数据添加到意图（Intent）中
    intent.putExtra("toiletPropertyBean", toiletPropertyBean)
    //通过startActivity跳转DevicePanel_Paros_ToiletParamSettingActivity
    activity.startActivity(intent)
}
