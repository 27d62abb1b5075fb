/*
 * Names the device status keys and builds a list of them in a fixed display order, starting with
 * wifi and child lock.
 */
package com.belderix.mx_device_panel_ego

class EgoSystemState {

    companion object{
        const val DEVICE_STATE_FLAME  = "Flame"  //点火
        const val DEVICE_STATE_WIND_TURBINE  = "Wind_Turbine" //鼓风电机频率
        const val DEVICE_STATE_PUMP  = "pump" //燃料泵频率
        const val DEVICE_STATE_WATER_FLOW  = "water_flow" //水流量频率
        const val DEVICE_STATE_CHILD_LOCK  = "childlock" //童锁
        const val DEVICE_STATE_WIFI  = "wifi" //网络状态

        //设备状态列表
        fun configDeviceState():MutableList<String>{
            // A new mutable list of the six keys is built on every call, so a caller editing one
            // list does not change later results.
            val deviceStates = mutableListOf<String>()
            deviceStates.add(DEVICE_STATE_WIFI)
            deviceStates.add(DEVICE_STATE_CHILD_LOCK)
            deviceStates.add(DEVICE_STATE_PUMP)
            deviceStates.add(DEVICE_STATE_FLAME)
            deviceStates.add(DEVICE_STATE_WIND_TURBINE)
            deviceStates.add(DEVICE_STATE_WATER_FLOW)
            return deviceStates
        }
    }

}
