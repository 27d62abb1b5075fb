/*
 * Holds a smart toilet's reported properties and device identity fields, and decodes the packed
 * status strings that come with them. Annotated fields are mapped by fastjson from short JSON keys
 * such as K01 to K46, Runtime and DeviceId. The three status strings have no JSON name and must be
 * set before decodeParamSetting is called. That method then turns them into separate fields, and
 * its values replace any JSON-parsed values in the fields the two sources share.
 */
package com.belderix.mx_device_panel_paros.bean

import android.util.Log
import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

/**
 * 上报的具体数据内容
 */
class ToiletPropertyBean : Serializable {
    /**
     * A Long, unlike the K-coded fields. Like every nullable field here, it stays null when its
     * key is absent from the parsed JSON.
     */
    @field:JSONField(name = "Runtime")
    var mRuntime: Long? = null

    @field:JSONField(name = "K01")
    var mErrorCode: String? = null // 故障代码

    @field:JSONField(name = "K02")
    var mUserId: Int? = null // 用户id

    /**
     * This field and the four below it (keys K03 to K07) are also rewritten by decodeParamSetting
     * from single digits of mToiletSettingParams, replacing any value read from JSON.
     */
    @field:JSONField(name = "K03")
    var mSeatTempShift: Int? = null // 座圈温度调节挡位

    @field:JSONField(name = "K04")
    var mWindTempShift: Int? = null // 风温调节挡位

    @field:JSONField(name = "K05")
    var mWaterTempShift: Int? = null // 水温挡位

    @field:JSONField(name = "K06")
    var mInjectorSite: Int? = null // 喷头位置

    @field:JSONField(name = "K07")
    var mWaterPressureShift: Int? = null // 水压调节

    /**
     * Also set by decodeParamSetting from bit 0 of mExtraModeStatus. Whichever of JSON parsing or
     * decoding runs last decides the value.
     */
    @field:JSONField(name = "K08")
    var mStandByStatus: Int? = null // 待机状态

    @field:JSONField(name = "K09")
    var mWorkStatus: Int? = null // 工作状态

    @field:JSONField(name = "K10")
    var mEnergeConservation: Int? = null // 节能控制

    @field:JSONField(name = "K11")
    var mLightSenseSwitch: Int? = null // 感应灯控制

    /**
     * Non-null with a default of 0, unlike most K fields, so a missing K12 key leaves 0 rather
     * than null.
     */
    @field:JSONField(name = "K12")
    var mLight: Int = 0// 灯光控制

    /**
     * Besides key K13, decodeParamSetting writes bit 4 of mExtraModeStatus here.
     */
    @field:JSONField(name = "K13")
    var mAutoFlush: Int = 0// 自动冲厕设定

    var mAutoDeodorizationSwitch = 0 //自动除异功能设置

    /**
     * Has no JSONField name and is filled only by decodeParamSetting, from bit 5 of
     * mExtraModeStatus.
     */
    var mFilterSwitch = 0 //滤芯清洁

    @field:JSONField(name = "K14")
    var mFilterFunction: Boolean? = null // 滤芯功能

    /**
     * Besides key K15, decodeParamSetting writes bit 6 of mExtraModeStatus here.
     */
    @field:JSONField(name = "K15")
    var mAutoFlipOver: Int? = null // 自动翻盖

    @field:JSONField(name = "K16")
    var mActionCmd: Int? = null // 远程智能控制操作命令

    @field:JSONField(name = "K17")
    var mDevStatus: Int? = null // 设备状态

    @field:JSONField(name = "K18")
    var mFilterLife: Int? = null // 滤芯寿命

    @field:JSONField(name = "K19")
    var mSit: Int? = null // 坐便器状态

    @field:JSONField(name = "K20")
    var mCoverStatus: Int? = null // 盖开合状态

    @field:JSONField(name = "K21")
    var mSeatRingStatus: Int? = null // 座圈开合状态

    @field:JSONField(name = "K22")
    var mDeodStatus: Int? = null // 除异功能设置

    var mDefecationStatus: Int = 0//排便状态（0：空闲，1：排便中） 默认值0

    @field:JSONField(name = "K46")
    var mAdditionalTips: Int? = null // 儿童坐便圈功能附加提示

    @field:JSONField(name = "K44")
    var mLongTimeSeat: Int? = null // 长时间坐立

    @field:JSONField(name = "K45")
    var mLightWithSense: Int? = null // 感应灯光

    @field:JSONField(name = "user_set")
    var mUserSet: ArrayList<UserSetBean>? = null//用户设定参数

    /* 预约加热 */
    @field:JSONField(name = "K32")
    var mPreSeatHeatSwitch1: Int? = null // 预约加热01功能开关

    @field:JSONField(name = "K33")
    var mPreSeatHeatStartTime1: Int? = null // 预约加热01开始运行时间

    @field:JSONField(name = "K34")
    var mPreSeatHeatEndTime1: Int? = null // 预约加热01停止运行时间

    @field:JSONField(name = "K35")
    var mPreSeatHeatTemp1: Int? = null // 预约加热01加热温度

    @field:JSONField(name = "K36")
    var mPreSeatHeatSwitch2: Int? = null // 预约加热02功能开关

    @field:JSONField(name = "K37")
    var mPreSeatHeatStartTime2: Int? = null // 预约加热02开始运行时间

    @field:JSONField(name = "K38")
    var mPreSeatHeatEndTime2: Int? = null // 预约加热02停止运行时间

    @field:JSONField(name = "K39")
    var mPreSeatHeatTemp2: Int? = null // 预约加热02加热温度

    @field:JSONField(name = "K40")
    var mPreSeatHeatSwitch3: Int? = null // 预约加热03功能开关

    @field:JSONField(name = "K41")
    var mPreSeatHeatStartTime3: Int? = null // 预约加热03开始运行时间

    @field:JSONField(name = "K42")
    var mPreSeatHeatEndTime3: Int? = null // 预约加热03停止运行时间

    @field:JSONField(name = "K43")
    var mPreSeatHeatTemp3: Int? = null // 预约加热03加热温度

    /* 预约银离子 */
    @field:JSONField(name = "K23")
    var mPreSilverIonSwitch1: Int? = null // 预约银离子01功能开关

    @field:JSONField(name = "K24")
    var mPreSilverIonTime1: Int? = null // 预约银离子01开始运行时间

    @field:JSONField(name = "K25")
    var mPreSilverIonCost1: Int? = null // 预约银离子01费用

    @field:JSONField(name = "K26")
    var mPreSilverIonSwitch2: Int? = null // 预约银离子02功能开关

    @field:JSONField(name = "K27")
    var mPreSilverIonTime2: Int? = null // 预约银离子02开始运行时间

    @field:JSONField(name = "K28")
    var mPreSilverIonCost2: Int? = null // 预约银离子02费用

    @field:JSONField(name = "K29")
    var mPreSilverIonSwitch3: Int? = null // 预约银离子03功能开关

    @field:JSONField(name = "K30")
    var mPreSilverIonTime3: Int? = null // 预约银离子03开始运行时间

    @field:JSONField(name = "K31")
    var mPreSilverIonCost3: Int? = null // 预约银离子03费用

    /* 由状态字符串解析出的各项功能状态 */
    var mNightLampSwitch = 0 //夜灯设置
    /**
     * After decodeParamSetting reads mModeStatus, each of these flags holds 0 or 1 from one bit.
     * Before that call, or when mModeStatus is null, they keep their default 0.
     */
    var mSeperateStatus = 0 //分档功能
    var mStop = 0 //停止
    var mFullAuto = 0 //全自动升降功能
    var mMovingWash = 0 //移动清洗
    var mHipWash = 0 //臀部清洗
    var mWomenWash = 0 //女性清洗
    var mMassage = 0 //按摩
    var mInjectorSelfClean = 0 //自洁功能
    var mDryByWarmWind = 0 //暖风烘干
    var mFullFlush = 0 //全冲
    var mHalfFlush = 0 //半冲
    var mNamo = 0 //智能namo功能
    var mFlipOverSwitch = 0 //记忆翻盖功能开关
    var mNamo1H = 0 //一小时namo
    var mNamo2H = 0 //两小时namo

    /**
     * decodeParamSetting does not touch these ten fields, so they keep their default 0 through it.
     */
    var mChildWash = 0
    var mDeodorization = 0
    var mManualMaintenaceStatus = 0
    var mSittingPanelHeatingStatus = 0
    var mStrongMovingWash = 0
    var mStrongWash = 0
    var mWideWashStatus = 0
    var mWindDoorSwingStatus = 0
    var mWindSpeedShift = 0
    var mWomenMovingWash = 0

    //    将字符串转成数据，
    var mToiletSettingParams: String? = null

    //    将字符串转成数据，
    var mModeStatus: String? = null

    //    将字符串转成数据，
    var mExtraModeStatus: String? = null

    var mModeStatusToSend: String? = null

    /**
     * 上报字段
     */
    @field:JSONField(name = "DeviceId")
    var mDeviceId: String? = null

    @field:JSONField(name = "ProductType")
    var mProductType: String? = null

    @field:JSONField(name = "ProductId")
    var mProductId: String? = null

    @field:JSONField(name = "ConnectType")
    var mConnectType: String? = null

    @field:JSONField(name = "WifiVersion")
    var mWifiVersion: String? = null

    @field:JSONField(name = "modelid")
    var mModelid: String? = null

    /**
     * 解析各状态字符串
     * 包含统一设置的各项参数
     */
    fun decodeParamSetting() {
        // The three strings are handled one after another and independently of each other. A null
        // string is only logged, so the fields it feeds keep their previous values.
        if (mToiletSettingParams == null) {
            Log.i(TAG, "the paramSetting is null")
        } else {
            try {
                // Reads the characters at indices 3 to 7 as one decimal digit each, so the string
                // needs at least eight characters. For example, "00012345" gives water pressure 1,
                // injector position 2, water temperature 3, wind temperature 4 and seat
                // temperature 5.
                mWaterPressureShift = mToiletSettingParams!!.substring(3, 4).toInt()
                mInjectorSite = mToiletSettingParams!!.substring(4, 5).toInt()
                mWaterTempShift = mToiletSettingParams!!.substring(5, 6).toInt()
                mWindTempShift = mToiletSettingParams!!.substring(6, 7).toInt()
                mSeatTempShift = mToiletSettingParams!!.substring(7, 8).toInt()
            } catch (e: NumberFormatException) {
                // Only a non-digit character reaches this catch. Fields assigned before the bad
                // character keep their new values, and the later ones keep their old values.
                e.printStackTrace()
                Log.d(TAG, "mToiletSettingParams has out of range,please check you shift")
            }
        }
        if (mExtraModeStatus == null) {
            Log.i(TAG, "the extraModeStatus is null")
        } else {
            // Parsed as hexadecimal, and each flag below is one bit masked with 0x01. For example,
            // "15" is 0x15, binary 10101. That gives standby 1, energy saving 0, light sensing 1,
            // night lamp 0, auto flush 1, filter 0 and auto flip 0.
            val extraModeStatus = mExtraModeStatus!!.toInt(16)
            //待机状态
            mStandByStatus = extraModeStatus and 0x01
            //节能控制
            mEnergeConservation = extraModeStatus shr 1 and 0x01
            //感应灯控制
            mLightSenseSwitch = extraModeStatus shr 2 and 0x01
            //夜灯设置
            mNightLampSwitch = extraModeStatus shr 3 and 0x01
            //自动冲厕设置
            mAutoFlush = extraModeStatus shr 4 and 0x01
            //滤芯清洁
            mFilterSwitch = extraModeStatus shr 5 and 0x01
            //自动翻盖
            mAutoFlipOver = extraModeStatus shr 6 and 0x01
        }
        if (mModeStatus == null) {
            Log.i(TAG, "the modeStatus is null")
        } else {
            // Parsed as hexadecimal, with bits 0 to 10, 12, 13, 15 and 16 read into flags. Bits 11
            // and 14 are not read. For example, "1010" is 0x1010, which sets only bit 4 (hip wash)
            // and bit 12 (namo) to 1.
            val modeStatus = mModeStatus!!.toInt(16)
            //分档功能
            mSeperateStatus = modeStatus and 0x01
            //停止
            mStop = modeStatus shr 1 and 0x01
            //全自动升降功能
            mFullAuto = modeStatus shr 2 and 0x01
            //移动清洗
            mMovingWash = modeStatus shr 3 and 0x01
            //臀部清洗
            mHipWash = modeStatus shr 4 and 0x01
            //女性清洗
            mWomenWash = modeStatus shr 5 and 0x01
            //按摩
            mMassage = modeStatus shr 6 and 0x01
            //自洁功能
            mInjectorSelfClean = modeStatus shr 7 and 0x01
            //暖风烘干
            mDryByWarmWind = modeStatus shr 8 and 0x01
            //全冲
            mFullFlush = modeStatus shr 9 and 0x01
            //半冲
            mHalfFlush = modeStatus shr 10 and 0x01
            //智能namo功能 bit12
            mNamo = modeStatus shr 12 and 0x01
            //bit13 记忆翻盖功能开关
            mFlipOverSwitch = modeStatus shr 13 and 0x01
            //一小时namo
            mNamo1H = modeStatus shr 15 and 0x01
            //两小时namo
            mNamo2H = modeStatus shr 16 and 0x01
        }
    }

    companion object {
        /**
         * The log tag is built from ParosMqttShadowBean's simple class name, so this class's log
         * lines appear under that name. Because TAG is a var, it can be reassigned.
         */
        var TAG: String = ParosMqttShadowBean::class.java.simpleName
    }
}
