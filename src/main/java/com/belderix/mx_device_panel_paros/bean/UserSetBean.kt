/*
 * Per-user toilet preferences: gear offsets for seat, warm-air and water temperature, nozzle
 * position and water pressure, plus the user name. fastjson maps these fields to the keys K03 to
 * K07 and user_name. encodeParamSetting packs the five numeric values into a JSON string and keeps
 * it in mToiletSettingParams. Equality looks only at that string and the user name, so
 * encodeParamSetting must run after the offsets change for equals to see them. clone gives a
 * separate copy with every field.
 */
package com.belderix.mx_device_panel_paros.bean

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.annotation.JSONField
import com.belderix.mx_device_panel_base.bean.Clone
import java.io.Serializable

class UserSetBean : Serializable, Clone<UserSetBean>{
    companion object{
        private val TAG:String = UserSetBean::class.java.simpleName
    }

    /**
     * Cached JSON from encodeParamSetting; left out when fastjson serializes the bean.
     */
    @JSONField(serialize = false)
    var mToiletSettingParams:String? = null
    /**
     * 座温档位偏移值
     */
    @JSONField(name = "K03")
    var mSeatTempShift = 0
    /**
     * 暖风温度档位偏移值
     */
    @JSONField(name="K04")
    var mWindTempShift = 0
    /**
     * 水温档位偏移值
     */
    @JSONField(name="K05")
    var mWaterTempShift = 0
    /**
     * 喷嘴位置
     */
    @JSONField(name="K06")
    var mInjectorSite = 1
    /**
     * 水压大小档位偏移值
     */
    @JSONField(name="K07")
    var mWaterPressureShift = 1
    /**
     * 用户名
     */
    @JSONField(name = "user_name")
    var mUserName:String? = null
    /**
     * 风速档位偏移值
     */
    @JSONField(serialize = false)
    var mWindSpeedShift = 0

    // the accessors in the form that the panel's callers use
    fun getmSeatTempShift(): Int = mSeatTempShift
    fun setmSeatTempShift(value: Int) { mSeatTempShift = value }
    fun getmWindTempShift(): Int = mWindTempShift
    fun setmWindTempShift(value: Int) { mWindTempShift = value }
    fun getmWaterTempShift(): Int = mWaterTempShift
    fun setmWaterTempShift(value: Int) { mWaterTempShift = value }
    fun getmInjectorSite(): Int = mInjectorSite
    fun setmInjectorSite(value: Int) { mInjectorSite = value }
    fun getmWaterPressureShift(): Int = mWaterPressureShift
    fun setmWaterPressureShift(value: Int) { mWaterPressureShift = value }
    fun getmUserName(): String? = mUserName
    fun setmUserName(value: String?) { mUserName = value }
    fun getmToiletSettingParams(): String? = mToiletSettingParams
    fun setmToiletSettingParams(value: String?) { mToiletSettingParams = value }

    /**
     * 将用户偏好设置进行JSON编码
     */
    fun encodeParamSetting():String{
        // Keys match the JSONField names on the fields, and mWindSpeedShift is not included. With
        // default values the map holds K03=0, K04=0, K05=0, K06=1, K07=1.
        var map:MutableMap<String,Int> = HashMap()
        map["K03"] = mSeatTempShift
        map["K04"] = mWindTempShift
        map["K05"] = mWaterTempShift
        map["K06"] = mInjectorSite
        map["K07"] = mWaterPressureShift
        mToiletSettingParams = JSON.toJSONString(map)
        return JSON.toJSONString(map)
    }

    override fun toString(): String {
        return "UserSetBean(mToiletSettingParams=$mToiletSettingParams, mSeatTempShift=$mSeatTempShift, mWindTempShift=$mWindTempShift, mWaterTempShift=$mWaterTempShift, mInjectorSite=$mInjectorSite, mWaterPressureShift=$mWaterPressureShift, mUserName=$mUserName, mWindSpeedShift=$mWindSpeedShift)"
    }

    override fun equals(other: Any?): Boolean {
        // A null mToiletSettingParams on either side becomes the text "null" before the compare.
        // So two beans that never ran encodeParamSetting match whenever their user names match.
        val another = other as UserSetBean?
        val a:String = mToiletSettingParams.toString()
        val b:String = another?.mToiletSettingParams.toString()
        return TextUtils.equals(a,b) && TextUtils.equals(mUserName,another?.mUserName)
    }

    /**
     * Copies all eight fields, including the cached JSON, so the copy compares equal to the
     * original.
     */
    override fun clone(): UserSetBean {
        val clone = UserSetBean()
        clone.mToiletSettingParams = this.mToiletSettingParams
        clone.mUserName = this.mUserName
        clone.mInjectorSite = this.mInjectorSite
        clone.mSeatTempShift = this.mSeatTempShift
        clone.mWaterPressureShift = this.mWaterPressureShift
        clone.mWaterTempShift = this.mWaterTempShift
        clone.mWindTempShift = this.mWindTempShift
        clone.mWindSpeedShift = this.mWindSpeedShift
        return clone
    }
}
