/*
 * Stores one user's named seat settings: a user name plus a K03 digit string that packs five
 * single-digit shift values. encodeParamSetting packs the int fields into that string. The
 * matching getters read each value back out of the string rather than from the fields, so a value
 * set through a setter shows up in its getter only after encoding. The int fields are marked
 * serialize = false, and wind speed is kept only as a field.
 */
package com.belderix.mx_device_panel_shell.bean;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.belderix.mx_device_panel_base.bean.Clone;

import java.io.Serializable;

public class UserSetBean implements Serializable, Clone<UserSetBean> {
    private static final String TAG = UserSetBean.class.getSimpleName();
    // 用户名称
    @JSONField(name = "user_name")
    private String mUserName;
    @JSONField(name = "K03")
    private String mToiletSettingParams;
    /**
     * Staging values for encodeParamSetting. The getters below ignore these fields and parse
     * mToiletSettingParams instead.
     */
    @JSONField(serialize = false)
    private int mWaterPressureShift;
    @JSONField(serialize = false)
    private int mInjectorSite;
    @JSONField(serialize = false)
    private int mWaterTempShift;
    @JSONField(serialize = false)
    private int mWindTempShift;
    @JSONField(serialize = false)
    private int mSeatTempShift;
    /**
     * Not part of the encoded string; getmWindSpeedShift returns this field directly.
     */
    @JSONField(serialize = false)
    private int mWindSpeedShift;


    public void setmWindSpeedShift(int mWindSpeedShift) {
        this.mWindSpeedShift = mWindSpeedShift;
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

    /**
     * Writes '002', then water pressure, injector site, water temp, wind temp and seat temp,
     * stores the result and returns it. Example: 3, 2, 1, 4, 5 give '00232145', and indexes 3 to 7
     * are exactly what the getters read. A value outside 0 to 9 shifts all later digits.
     */
    public String encodeParamSetting() {
        StringBuilder sb = new StringBuilder();
        sb.append("002");
        sb.append(mWaterPressureShift);
        sb.append(mInjectorSite);
        sb.append(mWaterTempShift);
        sb.append(mWindTempShift);
        sb.append(mSeatTempShift);
        String s = sb.toString();
        setmToiletSettingParams(s);
        return s;
    }

    public String getmUserName() {
        return mUserName;
    }

    public String getmToiletSettingParams() {
        return mToiletSettingParams;
    }

    /**
     * Returns 0 for a null string or a non-digit at index 3. The string must have at least 4
     * characters, because only NumberFormatException is caught.
     */
    public int getmWaterPressureShift() {
        if (mToiletSettingParams == null) {
            return 0;
        }
        String paramsA = null;
        try {
            paramsA = mToiletSettingParams.substring(3, 4);
            return Integer.parseInt(paramsA);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Log.d(TAG, "mToiletSettingParams has out of range,please check you shift");
        }
        return 0;
    }

    /**
     * Same scheme at index 4, so the string needs at least 5 characters.
     */
    public int getmInjectorSite() {
        if (mToiletSettingParams == null) {
            return 0;
        }

        String paramsB = null;
        try {
            paramsB = mToiletSettingParams.substring(4, 5);
            return Integer.parseInt(paramsB);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Log.d(TAG, "mToiletSettingParams has out of range,please check you shift");
        }
        return 0;
    }

    /**
     * Same scheme at index 5.
     */
    public int getmWaterTempShift() {
        if (mToiletSettingParams == null) {
            return 0;
        }

        String paramsC = null;
        try {
            paramsC = mToiletSettingParams.substring(5, 6);
            return Integer.parseInt(paramsC);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Log.d(TAG, "mToiletSettingParams has out of range,please check you shift");
        }
        return 0;
    }

    /**
     * Same scheme at index 6.
     */
    public int getmWindTempShift() {
        if (mToiletSettingParams == null) {
            return 0;
        }

        String paramsD = null;
        try {
            paramsD = mToiletSettingParams.substring(6, 7);
            return Integer.parseInt(paramsD);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Log.d(TAG, "mToiletSettingParams has out of range,please check you shift");
        }
        return 0;
    }

    /**
     * Same scheme at index 7, the last digit that encodeParamSetting writes, so the string needs 8
     * characters.
     */
    public int getmSeatTempShift() {
        if (mToiletSettingParams == null) {
            return 0;
        }

        String paramsE = null;
        try {
            paramsE = mToiletSettingParams.substring(7, 8);
            return Integer.parseInt(paramsE);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Log.d(TAG, "mToiletSettingParams has out of range,please check you shift");
        }
        return 0;
    }


    public int getmWindSpeedShift() {
        return mWindSpeedShift;
    }

    public void setmUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public void setmToiletSettingParams(String mToiletSettingParams) {
        this.mToiletSettingParams = mToiletSettingParams;
    }

    /**
     * Equality rests only on the K03 string and the name, both compared null-safely by
     * TextUtils.equals. The int fields are ignored, so two beans that differ only in unencoded
     * setter values are equal.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof UserSetBean)) {
            return false;
        }
        UserSetBean userSetBean = (UserSetBean) obj;
        return TextUtils.equals(mToiletSettingParams, userSetBean.getmToiletSettingParams()) && TextUtils.equals(mUserName, userSetBean.getmUserName());
    }

    /**
     * Copies every field, including the int fields that are not yet encoded. The two strings are
     * shared references, and Java strings cannot change.
     */
    @Override
    public UserSetBean clone() {
        UserSetBean userSetBean = new UserSetBean();
        userSetBean.setmToiletSettingParams(mToiletSettingParams);
        userSetBean.setmUserName(mUserName);
        userSetBean.setmInjectorSite(mInjectorSite);
        userSetBean.setmSeatTempShift(mSeatTempShift);
        userSetBean.setmWaterPressureShift(mWaterPressureShift);
        userSetBean.setmWaterTempShift(mWaterTempShift);
        userSetBean.setmWindTempShift(mWindTempShift);
        userSetBean.setmWindSpeedShift(mWindSpeedShift);
        return userSetBean;
    }
}
