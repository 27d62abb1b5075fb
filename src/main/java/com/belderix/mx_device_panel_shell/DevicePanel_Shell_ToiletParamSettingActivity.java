/*
 * Lets the user adjust one toilet user's five settings on seek bars and send them to the device
 * over MQTT. initView reads the property bean from the intent, picks the user list and index
 * (falling back to a one-entry guest list), binds the bars and calls initEvent to install change
 * listeners. initData then renders the current values and subscribes to device state for this
 * device id, so it needs initView to have run first. Each matching state update refreshes the
 * bars, confirms a pending save and closes the screen, or shows an offline dialog. A save sends
 * the edited user set, raises isJustUpdateUser and starts a five-second check that reports failure
 * if no matching echo has arrived.
 */
package com.belderix.mx_device_panel_shell;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.google.gson.reflect.TypeToken;
import com.belderix.mx_device_panel_base.helper.DeviceBeanHelper;
import com.belderix.mx_device_panel_shell.bean.ShellMqttShadowBean;
import com.belderix.mx_device_panel_shell.bean.ToiletPropertyBean;
import com.belderix.mx_device_panel_shell.bean.UserSetBean;
import com.belderix.mx_lib_base.activity.BaseActivity;
import com.belderix.mx_lib_base.application.BaseApplication;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.device_state_refresh_service.observer.DataObserver;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_base.widget.CommonDialog;
import com.belderix.mx_lib_mqtt.mqtt.MxMqttClient;
import com.belderix.mx_lib_utils.util.BaseUtils;
import com.belderix.mx_lib_utils.util.util.SendDataUtils;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnIndicatorTextChangeListener;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimerTask;

public class DevicePanel_Shell_ToiletParamSettingActivity extends BaseActivity implements View.OnClickListener {

    private UserSetBean mUsersetBean;
    /**
     * Position of the edited user in mUserSetBeans, used with get and set as a list index;
     * defaults to 0 when the bean carries none.
     */
    private Integer mUserId;
    private ToiletPropertyBean mToiletPropertyBean;
    private ArrayList<UserSetBean> mUserSetBeans;
    private ArrayList<UserSetBean> mUserSetBeansToSend;
    private IndicatorSeekBar mSeekbarSeatTemp;
    private IndicatorSeekBar mSeekbarInjectorSite;
    private IndicatorSeekBar mSeekbarWaterTemp;
    private IndicatorSeekBar mSeekbarWaterPressure;
    private IndicatorSeekBar mSeekbarWindTemp;
    private MxMqttClient mxMqttClient;
    /**
     * True from a send until the matching echo arrives or the timeout clears it; while true,
     * NotifyUsersDisplay only looks for the sent values and does not refresh the bars.
     */
    private boolean isJustUpdateUser = false;
    private UserSetBean theParamToSend = new UserSetBean();
    private String mDeviceId;
    private Button mSaveSetting;
    private CommonDialog mOfflineDialog;
    /**
     * Static, so it is shared by every instance of this activity; it turns true once any bar is
     * released and then stops renderSeekBar from overwriting the user's edits.
     */
    private static boolean firstMove;
    private UserSetBean mUsersetBeanToSend;
    private TimerTask mTimeOutTask;
    private Handler mhandler = new Handler();
    /**
     * One changed-flag per bar, indexed by the SEEKBAR_ constants below; static and rebuilt on
     * each setSeekBarChangeListener call.
     */
    private static boolean []seekbarIsChange ;

    /**
     * These indices are both the order of the bars passed to setSeekBarChangeListener and the
     * slots of seekbarIsChange.
     */
    public static final int SEEKBAR_SEAT_TEMP = 0;
    public static final int SEEKBAR_INJECTOR_SITE = 1;
    public static final int SEEKBAR_WATER_TEMP = 2;
    public static final int SEEKBAR_WATER_PRESSURE = 3;
    public static final int SEEKBAR_WIND_TEMP = 4;

    /**
     * 没有用户设置时，根据设备属性构建一个默认的guest用户
     */
    private ArrayList<UserSetBean> addFirstGuestUser(ToiletPropertyBean toiletPropertyBean) {
        // Builds a one-entry list from the device's own current values, and encodes them so the
        // settings params exist for the comparisons in NotifyUsersDisplay and the timeout check.
        ArrayList<UserSetBean> userSetBeans = new ArrayList<>();
        UserSetBean userSetBean = new UserSetBean();
        userSetBean.setmSeatTempShift(toiletPropertyBean.getmSeatTempShift());
        userSetBean.setmInjectorSite(toiletPropertyBean.getmInjectorSite());
        userSetBean.setmWaterTempShift(toiletPropertyBean.getmWaterTempShift());
        userSetBean.setmWaterPressureShift(toiletPropertyBean.getmWaterPressureShift());
        userSetBean.setmWindTempShift(toiletPropertyBean.getmWindTempShift());
        userSetBean.encodeParamSetting();
        userSetBeans.add(userSetBean);
        return userSetBeans;
    }

    /**
     * Only one timeout is pending at a time: a repeated save cancels the earlier check before
     * posting a new one.
     */
    private void checkUpdateIsSuccess() {
        if (mTimeOutTask != null) {
            mhandler.removeCallbacks(mTimeOutTask);
        }
        mTimeOutTask = new TimerTask() {
            @Override
            public void run() {
                // A confirmed echo replaces mUsersetBean with the device's entry, so equal params
                // here mean success; otherwise it reports failure and clears the flag so later
                // updates refresh the bars again.
                if (!mUsersetBean.getmToiletSettingParams().equals(mUsersetBeanToSend.getmToiletSettingParams())) {
                    BaseUtils.showShortToast(getApplicationContext(), getString(R.string.add_failed));
                    isJustUpdateUser = false;
                }
            }
        };
        mhandler.postDelayed(mTimeOutTask, 5 * 1000);
    }

    private void displayOffLinePanel() {
        // Repeated offline updates would otherwise stack dialogs.
        if (mOfflineDialog != null && mOfflineDialog.isVisible()) {
            return;
        }
        mOfflineDialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.device_offline2));
        bundle.putBoolean("isShowCancel", false);
        bundle.putInt("textColor", getResources().getColor(R.color.color_4D907C));
        mOfflineDialog.setArguments(bundle);
        mOfflineDialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {
                // The dialog has no cancel button, so confirming it is the only way out and it
                // closes this screen.
                finish();
            }

            @Override
            public void onCancel() {

            }
        });
        mOfflineDialog.show(getSupportFragmentManager(), mOfflineDialog.toString());
    }

    public static void skipFrom(Activity activity, ToiletPropertyBean toiletPropertyBean) {
        Intent intent = new Intent(activity, DevicePanel_Shell_ToiletParamSettingActivity.class);
        // initView reads the bean back under the same key with getSerializableExtra.
        intent.putExtra("toiletPropertyBean", toiletPropertyBean);
        activity.startActivity(intent);
    }

    public void NotifyUsersDisplay(ArrayList<UserSetBean> usersetBeans) {
        // An update whose list size differs from the current one is ignored entirely, e.g. a list
        // of three users while two are held.
        if (mUserSetBeans != null && mUserSetBeans.size() == usersetBeans.size()) {
            if (isJustUpdateUser) {
                // The device has not applied the save yet, so nothing changes and the timeout
                // keeps running.
                if (mUsersetBean.getmToiletSettingParams().equals(usersetBeans.get(mUserId).getmToiletSettingParams())) {
                    return;
                } else if (mUsersetBeanToSend.getmToiletSettingParams().equals(usersetBeans.get(mUserId).getmToiletSettingParams())) {
                    BaseUtils.showShortToast(getApplicationContext(), getString(R.string.toilet_save_success));
                    mSaveSetting.setEnabled(false);
                    mSaveSetting.setBackgroundResource(R.drawable.shape_save_toilet_user_setting_disable);
                    isJustUpdateUser = false;
                    mUserSetBeans = DeviceBeanHelper.cloneList(usersetBeans);
                    mUsersetBean = mUserSetBeans.get(mUserId);
                    setSaveButtonChangeListener();
                    renderSeekBar();
                    finish();
                }
            } else {
                mUserSetBeans = DeviceBeanHelper.cloneList(usersetBeans);
                mUsersetBean = mUserSetBeans.get(mUserId);
                renderSeekBar();
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.deivce_panel_shell_activity_toilet_param_setting;
    }

    @Override
    public void initData() {
        renderSeekBar();
        DeviceStateServiceFactory.getInstance().getDeviceStateService().observer(this, new DataObserver() {
            @Override
            public void onChanged(@Nullable String data) {
                // fastjson parses the data, using a Gson TypeToken only to supply the generic type
                // for the shadow wrapper.
                ShellMqttShadowBean<ToiletPropertyBean> bean = JSON.parseObject(data, new TypeToken<ShellMqttShadowBean<ToiletPropertyBean>>() {
                }.getType());
                if (bean != null && bean.getState() != null) {
                    ToiletPropertyBean toiletPropertyBean = bean.getState().getReported();
                    if (TextUtils.equals(toiletPropertyBean.getmDeviceId(), mDeviceId)) {
                        // A missing connect type counts as online, as do the two spellings
                        // "online" and "Online"; any other value shows the offline dialog.
                        if (toiletPropertyBean.getmConnectType() == null || TextUtils.equals(toiletPropertyBean.getmConnectType(), "online") || TextUtils.equals(toiletPropertyBean.getmConnectType(), "Online")) {
                            ArrayList<UserSetBean> userSetBeans = bean.getState().getReported().getmUserSet();
                            // A report without a user set falls back to the same single guest
                            // entry built in initView.
                            if (userSetBeans == null) {
                                userSetBeans = addFirstGuestUser(toiletPropertyBean);
                            }
                            NotifyUsersDisplay(userSetBeans);
                        }else {
                            displayOffLinePanel();
                        }
                    }
                }
            }
        }, mDeviceId);
    }

    private void renderSeekBar(){
        // Example: if the user has dragged seat temperature from 2 to 3, firstMove is true and a
        // device update reporting 2 leaves the bar at 3.
        if(!firstMove){
            mSeekbarSeatTemp.setProgress(mUsersetBean.getmSeatTempShift());
            mSeekbarInjectorSite.setProgress(mUsersetBean.getmInjectorSite());
            mSeekbarWaterTemp.setProgress(mUsersetBean.getmWaterTempShift());
            mSeekbarWaterPressure.setProgress(mUsersetBean.getmWaterPressureShift());
            mSeekbarWindTemp.setProgress(mUsersetBean.getmWindTempShift());
        }
    }

    public void initEvent() {
        setSaveButtonChangeListener();
        // Reset here because the static value would otherwise carry over from an earlier instance
        // and block the first render.
        firstMove = false;

    }

    private void setSaveButtonChangeListener() {
        setSeekBarChangeListener(new IndicatorSeekBar[]{
                mSeekbarSeatTemp,
                mSeekbarInjectorSite,
                mSeekbarWaterTemp,
                mSeekbarWaterPressure,
                mSeekbarWindTemp
        },mUsersetBean,mSaveSetting);
    }

    public static void setSeekBarChangeListener(
            IndicatorSeekBar[] indicatorSeekBars,
            final UserSetBean userSetBean,
            final Button btnSave
    ){
        // Fixed at five flags, so the bar array passed in may hold at most five bars, in SEEKBAR_
        // order.
        seekbarIsChange = new boolean[]{false,false,false,false,false};
            for (int i=0; i<indicatorSeekBars.length; i++){
            final int seekbarIndex = i;
            indicatorSeekBars[seekbarIndex].setOnSeekChangeListener(new OnSeekChangeListener() {
                @Override
                public void onSeeking(SeekParams seekParams) {

                }

                @Override
                public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                    // Recomputed on every release: the save button is enabled only while at least
                    // one bar differs from the user's stored value.
                    boolean allSeekbarIsOriginal = true;
                    int seekbarOriginPosition =  0;
                    switch (seekbarIndex){
                        case SEEKBAR_SEAT_TEMP:
                            seekbarOriginPosition = userSetBean.getmSeatTempShift();
                            break;
                        case SEEKBAR_INJECTOR_SITE:
                            seekbarOriginPosition =  userSetBean.getmInjectorSite();
                            break;
                        case SEEKBAR_WATER_TEMP:
                            seekbarOriginPosition =  userSetBean.getmWaterTempShift();
                            break;
                        case SEEKBAR_WATER_PRESSURE:
                            seekbarOriginPosition = userSetBean.getmWaterPressureShift();
                            break;
                        case SEEKBAR_WIND_TEMP:
                            seekbarOriginPosition = userSetBean.getmWindTempShift();
                            break;
                    }
                    // Example: stored water pressure 1, released at 3 sets flag 3 true and enables
                    // save; dragged back to 1 clears it, and if all five flags are false the
                    // button is disabled again.
                    if (seekBar.getProgress() == seekbarOriginPosition){
                        seekbarIsChange[seekbarIndex] = false;
                    }else{
                        seekbarIsChange[seekbarIndex] = true;
                    }
                    for (int i=0;i<seekbarIsChange.length;i++){
                        if(seekbarIsChange[i]){
                            allSeekbarIsOriginal = false;
                        }
                    }
                    if(allSeekbarIsOriginal){
                        btnSave.setEnabled(false);
                        btnSave.setBackgroundResource(R.drawable.shape_save_toilet_user_setting_disable);
                    }else{
                        btnSave.setEnabled(true);
                        btnSave.setBackgroundResource(R.drawable.shape_save_toilet_user_setting);
                    }
                    // Set even when the bar ends at its original value, so device updates stop
                    // moving the bars after any touch.
                    firstMove = true;
                }
            });
        }
    }

    @Override
    public void initView() {
        new CommonTitleBar.Builder(this)
                .setTitleBarColor(R.color.color_white)
                .setTitle(getString(R.string.param_set))
                .setTitleColor(R.color.text_normal_black)
                .setLeftIcon(R.mipmap.fanhui)
                .builder();
        mToiletPropertyBean = (ToiletPropertyBean)getIntent().getSerializableExtra("toiletPropertyBean");
        mUserSetBeans = mToiletPropertyBean.getmUserSet();
        // The user set and index come from the launching bean; mUserId must be a valid index into
        // that list.
        mUserId = (mToiletPropertyBean.getmUserId() == null) ? 0 :  mToiletPropertyBean.getmUserId();
        if (mUserSetBeans != null) {
            mUsersetBean = mUserSetBeans.get(mUserId);
        } else {
            mUserSetBeans = addFirstGuestUser(mToiletPropertyBean);
            // The default guest list always has exactly one entry, so mUserId is set to index 0.
            mUserId = 0;
            mUsersetBean = mUserSetBeans.get(0);
        }
        mDeviceId = mToiletPropertyBean.getmDeviceId();
        // The MQTT client is looked up per device id and is what saveUser sends through.
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(mDeviceId);

        mSeekbarSeatTemp = findViewById(R.id.seekbar_seat_temp);
        setTempSeekBarIndicatorDataFormat(mSeekbarSeatTemp);
        // Temperature bars show their tick text, while the shift bars get a formatted progress
        // number instead.
        mSeekbarSeatTemp.setIndicatorTextFormat("${TICK_TEXT}");
        mSeekbarInjectorSite = findViewById(R.id.seekbar_injector_site);
        setShiftSeekBarIndicatorDataFormat(mSeekbarInjectorSite);
        mSeekbarWaterTemp = findViewById(R.id.seekbar_water_temp);
        setTempSeekBarIndicatorDataFormat(mSeekbarWaterTemp);
        mSeekbarWaterTemp.setIndicatorTextFormat("${TICK_TEXT}");
        mSeekbarWaterPressure = findViewById(R.id.seekbar_water_pressure);
        setShiftSeekBarIndicatorDataFormat(mSeekbarWaterPressure);
        mSeekbarWindTemp = findViewById(R.id.seekbar_wind_temp);
        setTempSeekBarIndicatorDataFormat(mSeekbarWindTemp);
        mSeekbarWindTemp.setIndicatorTextFormat("${TICK_TEXT}");
        mSaveSetting = findViewById(R.id.save_setting);
        mSaveSetting.setOnClickListener(this);
        // Listeners capture mUsersetBean at this point, so it must already be chosen above.
        initEvent();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.save_setting) {
            saveUser();
        }
    }

    @Override
    protected void onDestroy() {
        //取消注册
        DeviceStateServiceFactory.getInstance().getDeviceStateService().unRegisterObserverByDeviceId(mDeviceId);
        super.onDestroy();
    }


    public void saveUser() {
        // Builds a fresh bean from the bars' current positions, keeping the user's existing name.
        mUsersetBeanToSend = new UserSetBean();
        mUsersetBeanToSend.setmSeatTempShift(mSeekbarSeatTemp.getProgress());
        mUsersetBeanToSend.setmInjectorSite(mSeekbarInjectorSite.getProgress());
        mUsersetBeanToSend.setmWaterTempShift(mSeekbarWaterTemp.getProgress());
        mUsersetBeanToSend.setmWaterPressureShift(mSeekbarWaterPressure.getProgress());
        mUsersetBeanToSend.setmWindTempShift(mSeekbarWindTemp.getProgress());
        mUsersetBeanToSend.setmUserName(mUsersetBean.getmUserName());
        // Must run after the fields are set, since the params read below come from it.
        mUsersetBeanToSend.encodeParamSetting();
        mUserSetBeansToSend = new ArrayList<>();
        mUserSetBeansToSend = DeviceBeanHelper.cloneList(mUserSetBeans);
        // Only the edited user's entry is replaced; all other users are sent as they were held.
        mUserSetBeansToSend.set(mUserId, mUsersetBeanToSend);
        HashMap<String, Object> datas = new HashMap<>();
        // The encoded params go under "K03" and the full user list under "user_set" in one
        // message.
        datas.put("K03",mUsersetBeanToSend.getmToiletSettingParams());
        datas.put("user_set", mUserSetBeansToSend);
        mxMqttClient.sendMessege(SendDataUtils.SendData(datas, mDeviceId));
        // The flag and timeout are set after sending so the next matching report is treated as
        // confirmation.
        isJustUpdateUser = true;
        checkUpdateIsSuccess();
    }

    public void setShiftSeekBarIndicatorDataFormat(IndicatorSeekBar seekBar) {
        seekBar.getIndicator().setIndicatorTextFormatListener(new OnIndicatorTextChangeListener() {
            @Override
            public String onIndicatorTextChange(String result, View contentView, int progess) {
                // Shift bars show the raw progress value through the unit string resource.
                return String.format(getString(R.string.toilet_unit_shift), progess + "");
            }
        });
    }

    public void setTempSeekBarIndicatorDataFormat(IndicatorSeekBar seekBar) {
        seekBar.getIndicator().setIndicatorTextFormatListener(new OnIndicatorTextChangeListener() {
            @Override
            public String onIndicatorTextChange(String result, View contentView, int progess) {
                View unit = seekBar.getIndicator().getContentView().findViewById(R.id.unit);
                // The unit label is hidden while the bar sits at its minimum and shown for any
                // higher value.
                if (progess - seekBar.getMin() == 0) {
                    unit.setVisibility(View.GONE);
                } else {
                    unit.setVisibility(View.VISIBLE);
                }
                return result;
            }
        });
    }
}
