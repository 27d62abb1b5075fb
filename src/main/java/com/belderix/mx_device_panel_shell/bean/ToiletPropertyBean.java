/*
 * Holds one toilet device's property snapshot, mapped by fastjson from keys such as K03, K12 and
 * K22, and unpacks those packed strings into separate int fields. decodeParamSetting must run
 * after the strings are set, because until then the shift and mode getters return only their
 * defaults or stale values. It reads the K03 digit string and the hex bit masks K12 and K22.
 * encodeParamSetting goes the other way and rebuilds mToiletSettingParams from five of the shift
 * fields. The remaining int flags change only through their setters.
 */
package com.belderix.mx_device_panel_shell.bean;

import android.util.Log;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class ToiletPropertyBean implements Serializable {

    private static final String TAG = ShellMqttShadowBean.class.getSimpleName();
    // - 产品属性
    // 商品id
    @JSONField(name = "ProductId")
    private String mProductId;
    @JSONField(name = "ProductType")
    private String mProductType;
    // 设备id
    @JSONField(name = "DeviceId")
    private String mDeviceId;
    // 连接类型
    @JSONField(name = "ConnectType")
    private String mConnectType;
    @JSONField(name = "K01")
    private String mErrorCode;
    @JSONField(name = "K02")
    private Integer mUserId;
    @JSONField(name = "K03")
    private String mToiletSettingParams;
    /**
     * These shift fields carry no JSONField name. decodeParamSetting fills the first five from
     * indexes 3 to 7 of mToiletSettingParams, while mWindSpeedShift changes only through its
     * setter.
     */
    private int mWaterPressureShift;
    private int mInjectorSite;
    private int mWaterTempShift;
    private int mWindTempShift;
    private int mSeatTempShift;
    private int mWindSpeedShift;
    // 模式状态（十六进制位标志）
    @JSONField(name = "K22")
    private String mModeStatus;
    // 设备运行时间
    @JSONField(name = "Runtime")
    private Long mRuntime;
    @JSONField(name = "WifiVersion")
    private String mWifiVersion;
    // 设备型号
    @JSONField(name = "modelid")
    private String mModelid;
    /**
     * Only stored and returned through its getter and setter; nothing in this class derives it
     * from mModeStatus or writes it into mModeStatus.
     */
    @JSONField(name = "K21")
    private String mModeStatusToSend;


    /**
     * Like mModeStatusToSend, held as given; decodeParamSetting reads mExtraModeStatus, not this
     * field.
     */
    @JSONField(name = "K11")
    private String mExtraModeStatusToSend;
    // 额外模式状态（十六进制位标志）
    @JSONField(name = "K12")
    private String mExtraModeStatus;

    /**
     * decodeParamSetting writes 0 or 1 into this flag and the next one from bits 0 and 1 of
     * mExtraModeStatus, but the setters accept any int.
     */
    private int mStandByStatus;//待机模式
    private int mEnergeConservation;// 节能模式

    /**
     * decodeParamSetting does not touch this field; only its setter changes it. The two fields
     * below come from bits 2 and 3 of mExtraModeStatus.
     */
    private int mWindDoorSwingStatus;//风门摇摆
    private int mLightSenseSwitch;//感应照明开关
    private int mNightLampSwitch;

    /**
     * This group takes bits 0 to 5 of mModeStatus. mChildWash and mDeodorization are never
     * decoded, so they keep whatever their setters stored.
     */
    private int mSeperateStatus;
    private int mStop;
    private int mFullAuto;
    private int mMovingWash;
    private int mHipWash;
    private int mWomenWash;
    private int mChildWash;
    private int mDeodorization;
    /**
     * Comes from bit 6 of mExtraModeStatus, not from mModeStatus.
     */
    private int mAutoFlipOver;
    private int mSittingPanelHeatingStatus;//坐垫加热状态

    private int mManualMaintenaceStatus;   // 手动养护模式状态
    private int mInjectorSelfClean ;//喷嘴自清洗
    private int mDryByWarmWind;//暖风烘干
    private int mFullFlush;
    private int mHalfFlush;
    private int mAutoDeodorizationSwitch;
    /**
     * Bit 5 of mExtraModeStatus. mAutoDeodorizationSwitch above is only set through its setter.
     */
    private int mFilterSwitch;

    private int mStrongMovingWash;
    private int mStrongWash;
    private int mMassage;

    private int mWideWashStatus;
    private int mWomenMovingWash;
    private int mAutoFlush;
    private int mDefecationStatus;
    private int mFlipOverSwitch;
    /**
     * Plain integer read from K31; decodeParamSetting leaves it alone.
     */
    @JSONField(name = "K31")
    private Integer mFilterPercent;

    /**
     * Filled from bits 12, 15 and 16 of mModeStatus, in that order.
     */
    private int mNamo;
    private int mNamo1H;
    private int mNamo2H;
    /**
     * Bit 14 of mModeStatus; mFlipOverSwitch takes bit 13.
     */
    private int mSeatRingStatus;

    /**
     * Per-user parameter sets deserialized from user_set. Each UserSetBean decodes its own K03
     * string lazily in its getters.
     */
    @JSONField(name = "user_set")
    private ArrayList<UserSetBean> mUserSet;

    /**
     * Decodes the three packed strings one after another. A null string only logs and leaves its
     * fields at their previous values, so call this again after any update of K03, K12 or K22.
     */
    public void decodeParamSetting() {
        if (mToiletSettingParams == null) {
            Log.i(TAG, "the paramSetting is null");
        } else {
            String paramsA = null;
            String paramsB = null;
            String paramsC = null;
            String paramsD = null;
            String paramsE = null;
            try {
                // The string needs at least 8 characters, because substring(7, 8) reads index 7.
                // Example: '00032145' gives pressure 3, injector 2, water temp 1, wind temp 4 and
                // seat temp 5; index 2 is ignored.
                paramsA = mToiletSettingParams.substring(3, 4);
                paramsB = mToiletSettingParams.substring(4, 5);
                paramsC = mToiletSettingParams.substring(5, 6);
                paramsD = mToiletSettingParams.substring(6, 7);
                paramsE = mToiletSettingParams.substring(7, 8);
                // Fields are parsed one at a time. A non-digit at a later index therefore throws
                // after the earlier fields were already overwritten, and the catch only logs,
                // leaving the rest unchanged.
                mWaterPressureShift = Integer.parseInt(paramsA);
                mInjectorSite = Integer.parseInt(paramsB);
                mWaterTempShift = Integer.parseInt(paramsC);
                mWindTempShift = Integer.parseInt(paramsD);
                mSeatTempShift = Integer.parseInt(paramsE);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                Log.d(TAG, "mToiletSettingParams has out of range,please check you shift");
            }
        }
        if (mExtraModeStatus == null) {
            Log.i(TAG, "the extraModeStatus is null");
        } else {
            // This radix-16 parse is outside any try. A non-hex value, or one above 7FFFFFFF,
            // throws NumberFormatException to the caller, and the K22 block below then does not
            // run.
            int PA = Integer.parseInt(mExtraModeStatus, 16);
            // 待机
            mStandByStatus = PA & 1;
            // 节能模式
            mEnergeConservation = PA >> 1 & 1;
            // 感应照明
            mLightSenseSwitch = PA >> 2 & 1;
            // 夜灯
            mNightLampSwitch = PA >> 3 & 1;
            // 自动冲水
            mAutoFlush = PA >> 4 & 1;
            // 滤芯开关
            mFilterSwitch = PA >> 5 & 1;
            // 自动翻盖翻圈
            mAutoFlipOver = PA >> 6 & 1;
        }

        if (mModeStatus == null) {
            Log.i(TAG, "the modeStatus is null");
        } else {
            // Same hex parse rule as above. Example: '1208' = 0x1208 sets bits 3, 9 and 12, so
            // mMovingWash, mFullFlush and mNamo become 1 and every other flag assigned here
            // becomes 0.
            int M = Integer.parseInt(mModeStatus, 16);
            //分体模式
            mSeperateStatus = M & 1;
            //停止功能
            mStop = M >> 1 & 1;
            //全自动
            mFullAuto = M >> 2 & 1;
            // 摆动清洗
            mMovingWash = M >> 3 & 1;
            // 坐浴
            mHipWash = M >> 4 & 1;
            // 女洗
            mWomenWash = M >> 5 & 1;
            // 按摩
            mMassage = M >> 6 & 1;
            // 喷嘴自清洗
            mInjectorSelfClean = M >> 7 & 1;
            //暖风烘干
            mDryByWarmWind = M >> 8 & 1;
            mFullFlush = M >> 9 & 1;
            mHalfFlush = M >> 10 & 1;
            // Bit 11 is not read. Bits 13 and 14 are assigned below in reverse order, to the seat
            // ring and flip-over fields.
            mNamo = M >> 12 & 1;
            mSeatRingStatus = M >> 14 & 1;
            mFlipOverSwitch = M >> 13 & 1;
            mNamo1H = M >> 15 & 1;
            mNamo2H = M >> 16 & 1;
         }
    }

    /**
     * Builds '00', then seat temp, wind temp, water temp, injector site and water pressure, then
     * '0'. Example: values 1, 2, 3, 4, 5 in that order give '00123450'. Each int is appended in
     * decimal with no padding, so a value above 9 or below 0 lengthens the string.
     */
    public void encodeParamSetting() {
        StringBuilder sb = new StringBuilder();
        sb.append("00");
        sb.append(mSeatTempShift);
        sb.append(mWindTempShift);
        sb.append(mWaterTempShift);
        sb.append(mInjectorSite);
        sb.append(mWaterPressureShift);
        sb.append("0");
        mToiletSettingParams = sb.toString();
    }

    public int getmAutoDeodorizationSwitch() {
        return mAutoDeodorizationSwitch;
    }

    public int getmSeatRingStatus() {
        return mSeatRingStatus;
    }

    public int getmHipWash() {
        return mHipWash;
    }

    public int getmWomenWash() {
        return mWomenWash;
    }

    public int getmChildWash() {
        return mChildWash;
    }

    public int getmDeodorization() {
        return mDeodorization;
    }

    public int getmAutoFlipOver() {
        return mAutoFlipOver;
    }

    public int getmSittingPanelHeatingStatus() {
        return mSittingPanelHeatingStatus;
    }

    public int getmManualMaintenaceStatus() {
        return mManualMaintenaceStatus;
    }

    public int getmInjectorSelfClean() {
        return mInjectorSelfClean;
    }

    public int getmDryByWarmWind() {
        return mDryByWarmWind;
    }

    public int getmFullFlush() {
        return mFullFlush;
    }

    public int getmHalfFlush() {
        return mHalfFlush;
    }

    public int getmStrongMovingWash() {
        return mStrongMovingWash;
    }

    public int getmStrongWash() {
        return mStrongWash;
    }

    public int getmMassage() {
        return mMassage;
    }

    public int getmWideWashStatus() {
        return mWideWashStatus;
    }

    public int getmWomenMovingWash() {
        return mWomenMovingWash;
    }

    public int getmAutoFlush() {
        return mAutoFlush;
    }

    public int getmDefecationStatus() {
        return mDefecationStatus;
    }

    public int getmFlipOverSwitch() {
        return mFlipOverSwitch;
    }

    public int getmStandByStatus() {
        return mStandByStatus;
    }

    public int getmEnergeConservation() {
        return mEnergeConservation;
    }

    public int getmWindDoorSwingStatus() {
        return mWindDoorSwingStatus;
    }

    public int getmLightSenseSwitch() {
        return mLightSenseSwitch;
    }

    public int getmNightLampSwitch() {
        return mNightLampSwitch;
    }

    public int getmSeperateStatus() {
        return mSeperateStatus;
    }

    public int getmStop() {
        return mStop;
    }

    public int getmFullAuto() {
        return mFullAuto;
    }

    public int getmMovingWash() {
        return mMovingWash;
    }

    public String getmExtraModeStatusToSend() {
        return mExtraModeStatusToSend;
    }

    public String getmModeStatusToSend() {
        return mModeStatusToSend;
    }

    public String getmProductId() {
        return mProductId;
    }

    public String getmProductType() {
        return mProductType;
    }

    public String getmDeviceId() {
        return mDeviceId;
    }

    public String getmConnectType() {
        return mConnectType;
    }

    public Integer getmUserId() {
        return mUserId;
    }

    public String getmToiletSettingParams() {
        return mToiletSettingParams;
    }

    public String getmModeStatus() {
        return mModeStatus;
    }

    public int getmWaterPressureShift() {
        return mWaterPressureShift;
    }

    public int getmInjectorSite() {
        return mInjectorSite;
    }

    public int getmWaterTempShift() {
        return mWaterTempShift;
    }

    public int getmWindTempShift() {
        return mWindTempShift;
    }

    public int getmSeatTempShift() {
        return mSeatTempShift;
    }

    public int getmWindSpeedShift() {
        return mWindSpeedShift;
    }

    public Long getmRuntime() {
        return mRuntime;
    }

    public String getmWifiVersion() {
        return mWifiVersion;
    }

    public String getmExtraModeStatus() {
        return mExtraModeStatus;
    }

    public String getmErrorCode() {
        return mErrorCode;
    }

    public String getmModelid() {
        return mModelid;
    }

    public ArrayList<UserSetBean> getmUserSet() {
        return mUserSet;
    }

    public void setmProductId(String mProductId) {
        this.mProductId = mProductId;
    }

    public void setmProductType(String mProductType) {
        this.mProductType = mProductType;
    }

    public void setmDeviceId(String mDeviceId) {
        this.mDeviceId = mDeviceId;
    }

    public void setmConnectType(String mConnectType) {
        this.mConnectType = mConnectType;
    }

    public void setmUserId(Integer mUserId) {
        this.mUserId = mUserId;
    }

    /**
     * Replacing the string does not refresh the shift fields; they change only when
     * decodeParamSetting runs.
     */
    public void setmToiletSettingParams(String mToiletSettingParams) {
        this.mToiletSettingParams = mToiletSettingParams;
    }

    public void setmWaterPressureShift(int mWaterPressureShift) {
        this.mWaterPressureShift = mWaterPressureShift;
    }

    public void setmInjectorSite(int mInjectorSite) {
        this.mInjectorSite = mInjectorSite;
    }

    public void setmWaterTempShift(int mWaterTempShift) {
        this.mWaterTempShift = mWaterTempShift;
    }

    public void setmWindTempShift(int mWindTempShift) {
        this.mWindTempShift = mWindTempShift;
    }

    public void setmSeatTempShift(int mSeatTempShift) {
        this.mSeatTempShift = mSeatTempShift;
    }

    public void setmWindSpeedShift(int mWindSpeedShift) {
        this.mWindSpeedShift = mWindSpeedShift;
    }

    /**
     * The decoded mode flags stay as they were until decodeParamSetting parses this new value.
     */
    public void setmModeStatus(String mModeStatus) {
        this.mModeStatus = mModeStatus;
    }

    public void setmRuntime(Long mRuntime) {
        this.mRuntime = mRuntime;
    }

    public void setmWifiVersion(String mWifiVersion) {
        this.mWifiVersion = mWifiVersion;
    }

    /**
     * As with mModeStatus, the standby, lighting, flush, filter and flip-over flags are not
     * updated until decodeParamSetting runs.
     */
    public void setmExtraModeStatus(String mExtraModeStatus) {
        this.mExtraModeStatus = mExtraModeStatus;
    }

    public void setmErrorCode(String mErrorCode) {
        this.mErrorCode = mErrorCode;
    }

    public void setmModelid(String mModelid) {
        this.mModelid = mModelid;
    }

    public void setmUserSet(ArrayList<UserSetBean> mUserSet) {
        this.mUserSet = mUserSet;
    }

    public void setmModeStatusToSend(String mModeStatusToSend) {
        this.mModeStatusToSend = mModeStatusToSend;
    }

    public void setmExtraModeStatusToSend(String mExtraModeStatusToSend) {
        this.mExtraModeStatusToSend = mExtraModeStatusToSend;
    }

    public Integer getmFilterPercent() {
        return mFilterPercent;
    }

    public void setmFilterPercent(Integer mFilterPercent) {
        this.mFilterPercent = mFilterPercent;
    }

    public int getmFilterSwitch() {
        return mFilterSwitch;
    }

    public void setmFilterSwitch(int mFilterSwitch) {
        this.mFilterSwitch = mFilterSwitch;
    }

    public void setmAutoDeodorizationSwitch(int mAutoDeodorizationSwitch) {
        this.mAutoDeodorizationSwitch = mAutoDeodorizationSwitch;
    }

    public void setmFlipOverSwitch(int mFlipOverSwitch) {
        this.mFlipOverSwitch = mFlipOverSwitch;
    }

    public void setmSeatRingStatus(int mSeatRingStatus) {
        this.mSeatRingStatus = mSeatRingStatus;
    }

    public void setmHipWash(int mHipWash) {
        this.mHipWash = mHipWash;
    }

    public void setmWomenWash(int mWomenWash) {
        this.mWomenWash = mWomenWash;
    }

    public void setmChildWash(int mChildWash) {
        this.mChildWash = mChildWash;
    }

    public void setmDeodorization(int mDeodorization) {
        this.mDeodorization = mDeodorization;
    }

    public void setmAutoFlipOver(int mAutoFlipOver) {
        this.mAutoFlipOver = mAutoFlipOver;
    }

    public void setmSittingPanelHeatingStatus(int mSittingPanelHeatingStatus) {
        this.mSittingPanelHeatingStatus = mSittingPanelHeatingStatus;
    }

    public void setmManualMaintenaceStatus(int mManualMaintenaceStatus) {
        this.mManualMaintenaceStatus = mManualMaintenaceStatus;
    }

    public void setmInjectorSelfClean(int mInjectorSelfClean) {
        this.mInjectorSelfClean = mInjectorSelfClean;
    }

    public void setmDryByWarmWind(int mDryByWarmWind) {
        this.mDryByWarmWind = mDryByWarmWind;
    }

    public void setmFullFlush(int mFullFlush) {
        this.mFullFlush = mFullFlush;
    }

    public void setmHalfFlush(int mHalfFlush) {
        this.mHalfFlush = mHalfFlush;
    }

    public void setmStrongMovingWash(int mStrongMovingWash) {
        this.mStrongMovingWash = mStrongMovingWash;
    }

    public void setmStrongWash(int mStrongWash) {
        this.mStrongWash = mStrongWash;
    }

    public void setmMassage(int mMassage) {
        this.mMassage = mMassage;
    }

    public void setmWideWashStatus(int mWideWashStatus) {
        this.mWideWashStatus = mWideWashStatus;
    }

    public void setmWomenMovingWash(int mWomenMovingWash) {
        this.mWomenMovingWash = mWomenMovingWash;
    }

    public void setmAutoFlush(int mAutoFlush) {
        this.mAutoFlush = mAutoFlush;
    }

    public void setmDefecationStatus(int mDefecationStatus) {
        this.mDefecationStatus = mDefecationStatus;
    }

    public void setmStandByStatus(int mStandByStatus) {
        this.mStandByStatus = mStandByStatus;
    }

    public void setmEnergeConservation(int mEnergeConservation) {
        this.mEnergeConservation = mEnergeConservation;
    }

    public void setmWindDoorSwingStatus(int mWindDoorSwingStatus) {
        this.mWindDoorSwingStatus = mWindDoorSwingStatus;
    }

    public void setmLightSenseSwitch(int mLightSenseSwitch) {
        this.mLightSenseSwitch = mLightSenseSwitch;
    }

    public void setmNightLampSwitch(int mNightLampSwitch) {
        this.mNightLampSwitch = mNightLampSwitch;
    }

    public void setmSeperateStatus(int mSeperateStatus) {
        this.mSeperateStatus = mSeperateStatus;
    }

    public void setmStop(int mStop) {
        this.mStop = mStop;
    }

    public void setmFullAuto(int mFullAuto) {
        this.mFullAuto = mFullAuto;
    }

    public void setmMovingWash(int mMovingWash) {
        this.mMovingWash = mMovingWash;
    }

    public int getmNamo() {
        return mNamo;
    }

    public void setmNamo(int mNamo) {
        this.mNamo = mNamo;
    }

    public int getmNamo1H() {
        return mNamo1H;
    }

    public void setmNamo1H(int mNamo1H) {
        this.mNamo1H = mNamo1H;
    }

    public int getmNamo2H() {
        return mNamo2H;
    }

    public void setmNamo2H(int mNamo2H) {
        this.mNamo2H = mNamo2H;
    }
}
