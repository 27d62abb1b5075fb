/*
 * Adds a named user to a toilet's user list and pushes the whole list to the device over MQTT. If
 * the list is empty, it first seeds it with a user built from the device's current property
 * values. A duplicate name is rejected with a toast. Otherwise a user with default values from
 * DEFAULT_USER_SET_BEAN is appended, and the list is sent with the new user's index.
 */
package com.belderix.mx_device_panel_paros.utils

import android.content.Context
import com.belderix.mx_device_panel_paros.DevicePanel_Paros_ToiletUserActivity
import com.belderix.mx_device_panel_paros.bean.ToiletPropertyBean
import com.belderix.mx_device_panel_paros.bean.UserSetBean
import com.belderix.mx_lib_mqtt.mqtt.MxMqttClient
import com.belderix.mx_lib_utils.util.BaseUtils
import com.belderix.mx_lib_utils.util.util.SendDataUtils

/**
 * @PackgeName:com.belderix.mx_device_panel_paros
 */

fun createNewUser(
    context: Context,
    toilet_username_has_been_used: String,
    name: String,
    mUserSetBeans: java.util.ArrayList<UserSetBean>,
    mToiletPropertyBean: ToiletPropertyBean,
    mxMqttClient: MxMqttClient?
): Boolean{
    // This changes the caller's own list. An empty list gains one entry whose shifts copy the
    // device's current values, and each nullable property is skipped when null and otherwise
    // converted with toInt().
    if (mUserSetBeans.size== 0) {
        val defaultUserSetBean  = UserSetBean()
        mToiletPropertyBean.mSeatTempShift?.let { defaultUserSetBean.setmSeatTempShift(it.toInt()) }
        mToiletPropertyBean.mInjectorSite?.let {
            defaultUserSetBean.setmInjectorSite(
                it.toInt()
            )
        }
        mToiletPropertyBean.mWaterTempShift?.let { defaultUserSetBean.setmWaterTempShift(it.toInt()) }
        mToiletPropertyBean.mWaterPressureShift?.let {
            defaultUserSetBean.setmWaterPressureShift(
                it.toInt()
            )
        }
        mToiletPropertyBean.mWindTempShift?.let { defaultUserSetBean.setmWindTempShift(it.toInt()) }
        mUserSetBeans.add(defaultUserSetBean)
    }

    // The new user is appended only to this copy, so mUserSetBeans itself keeps just the existing
    // users plus any seeded one.
    val feed =
        ArrayList<UserSetBean>() //feed存放用户设置的参数
    for ( key in mUserSetBeans) {
        feed.add(key)
    }
    for (user in feed) {
        // The name match is exact and case-sensitive. On a match nothing is sent and false is
        // returned.
        if (name == user.getmUserName()) {
            //用户名已被使用
            BaseUtils.showShortToast(context, toilet_username_has_been_used)
            return false
        }
    }
//将用户参数打包，并发送给设备，使设备的当前用户参数为正在添加用户的参数
    val newUserSetBean =
        UserSetBean()
    //只有用户名是不同的，其余数据全部默认
    newUserSetBean.setmSeatTempShift(DevicePanel_Paros_ToiletUserActivity.DEFAULT_USER_SET_BEAN.getmSeatTempShift())
    newUserSetBean.setmInjectorSite(DevicePanel_Paros_ToiletUserActivity.DEFAULT_USER_SET_BEAN.getmInjectorSite())
    newUserSetBean.setmWaterTempShift(DevicePanel_Paros_ToiletUserActivity.DEFAULT_USER_SET_BEAN.getmWaterTempShift())
    newUserSetBean.setmWaterPressureShift(DevicePanel_Paros_ToiletUserActivity.DEFAULT_USER_SET_BEAN.getmWaterPressureShift())
    newUserSetBean.setmWindTempShift(DevicePanel_Paros_ToiletUserActivity.DEFAULT_USER_SET_BEAN.getmWindTempShift())
    newUserSetBean.setmUserName(name)

    feed.add(newUserSetBean) //newUserSetBean为新用户的参数设置

    val newUserJSONObject: HashMap<String, Any> = HashMap()
    // The new user is always last in feed, so its index is size minus one. For example, one seeded
    // user plus the new user gives a size of 2 and an index of 1.
    newUserJSONObject["K02"] = feed.size - 1 //新用户的序号
    newUserJSONObject["user_set"] = feed
    // With a null client the send is skipped, and true is still returned.
    mxMqttClient?.sendMessege(
        SendDataUtils.SendData(
            newUserJSONObject,
            mToiletPropertyBean.mDeviceId
        )
    )
    return true
}
