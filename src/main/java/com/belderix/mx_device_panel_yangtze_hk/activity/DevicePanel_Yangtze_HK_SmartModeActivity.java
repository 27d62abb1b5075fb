/*
 * An Android screen for setting one device's smart-mode temperature and water volume and for
 * switching its "we" state, all sent over MQTT. initView reads deviceId from the launching intent,
 * sets up the two seek bars and their plus/minus buttons, and subscribes to device state through
 * getData. Each matching online report refreshes the bars, the working values tempProgress and
 * waterProgress, mTemp and the switch. Button taps and the end of a drag change the working values
 * and reveal vt_sure. Pressing vt_sure sends both bar values at once, and initData needs deviceId
 * already set to find its client.
 */
package com.belderix.mx_device_panel_yangtze_hk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.mx_device_panel_yangtze_hk.R;
import com.belderix.mx_device_panel_yangtze_hk.bean.YangtzeHKMqttBean;
import com.belderix.mx_lib_base.application.BaseApplication;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.device_state_refresh_service.observer.DataObserver;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_base.utils.LanguageUtil;
import com.belderix.mx_lib_base.widget.CommonDialog;
import com.belderix.mx_lib_base.widget.MySwitch;
import com.belderix.mx_lib_mqtt.mqtt.MxMqttClient;
import com.belderix.mx_lib_utils.util.BaseUtils;
import com.belderix.mx_lib_utils.util.util.SendDataUtils;
import com.belderix.mx_module_device_details.activity.base.BaseDeviceControlPanelActivity;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import kotlin.Unit;

import org.json.JSONObject;

/**
 * Implements OnSeekChangeListener so both seek bars report their drag events to this one activity,
 * which tells them apart by view id.
 */
public class DevicePanel_Yangtze_HK_SmartModeActivity extends BaseDeviceControlPanelActivity implements OnSeekChangeListener {

    private ImageView add_water, subtract_temp, add_temp, subtract_water;
    private TextView vt_sure;
    private TextView tv_m;
    protected LinearLayout mLinSeek;
    protected String deviceId;
    private YangtzeHKMqttBean.StateBean.ReportedBean reportedBean;
    protected MySwitch mSwitchOn;
    private IndicatorSeekBar seekBarWater;
    private IndicatorSeekBar seekBarTemp;
    private CommonTitleBar commonTitleBar;
    /**
     * mTemp holds the reported temp value that gates the switch; lastTemp and lastWater record the
     * latest user-set or saved values; currentTemp and currentWater hold the latest reported ones.
     */
    protected int mTemp, lastTemp, lastWater, currentTemp, currentWater;
    private RelativeLayout lin_vt_tip;
    private PopupWindow cKeyParamSettingPopwindow;
    private View cKeyParamSettingHintView;
    private MxMqttClient mxMqttClient;
    /**
     * Working temperature changed by the buttons; it starts at the bar minimum and is resynced
     * from reports and drags.
     */
    private int tempProgress = 45;//温度值
    /**
     * Working water volume; it starts at 150, the lowest labelled tick.
     */
    private int waterProgress = 150;//水量

    @Override
    public void initData() {
        // The client may be null, so every send path checks it before use.
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(deviceId);
    }

    @Override
    public void onUpdate(JSONObject json) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_yangtze_hk_activity_smart_mode;
    }

    @Override
    public void initView() {
        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitle(getApplicationContext().getResources().getString(R.string.intelligent_mode))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .builder();
        seekBarTemp = findViewById(R.id.seekbar_temp);
        seekBarTemp.setOnSeekChangeListener(this);
        seekBarWater = findViewById(R.id.seekbar_water);
        seekBarWater.setOnSeekChangeListener(this);
        subtract_temp = findViewById(R.id.subtract_temp);
        lin_vt_tip = findViewById(R.id.lin_vt_tip);
        RxView.clicks(subtract_temp).subscribe(this::onSubtractTempClick);
        vt_sure = findViewById(R.id.vt_sure);
        RxView.clicks(vt_sure).subscribe(this::onSureClick);
        add_temp = findViewById(R.id.add_temp);
        mLinSeek = findViewById(R.id.lin_seek);
        RxView.clicks(add_temp).subscribe(this::onAddTempClick);
        subtract_water = findViewById(R.id.subtract_water);
        RxView.clicks(subtract_water).subscribe(this::onSubtractWaterClick);
        add_water = findViewById(R.id.add_water);
        RxView.clicks(add_water).subscribe(this::onAddWaterClick);
        mSwitchOn = findViewById(R.id.switch_on);
        tv_m = findViewById(R.id.tv_m);
        tv_m.setOnClickListener(this::onTmClick);
        mSwitchOn.setOnSwitchClick(this::onClick);
        Intent intent = getIntent();
        deviceId = intent.getStringExtra("deviceId");
        // The temperature bar spans 45 to 95.
        seekBarTemp.setMax(95);
        seekBarTemp.setMin(45);
        // 86 labels fit one per 10-unit step from 150 to 1000, since (1000 - 150) / 10 + 1 = 86;
        // only the two ends get text, so only 150 and 1000 are printed.
        String[] waterCustomTickTexts = new String[86];
        for (int i = 0; i < waterCustomTickTexts.length; i++) {
            if (i == 0) {
                waterCustomTickTexts[0] = "150";
            } else if (i == waterCustomTickTexts.length - 1) {
                waterCustomTickTexts[waterCustomTickTexts.length - 1] = "1000";
            } else {
                waterCustomTickTexts[i] = "";
            }
        }
        seekBarWater.customTickTexts(waterCustomTickTexts);
        getData();
    }

    private void getData() {
        // Registered with this activity as owner and filtered by deviceId; each callback delivers
        // the device state as a JSON string.
        DeviceStateServiceFactory.getInstance().getDeviceStateService().observer(this, new DataObserver() {
            @Override
            public void onChanged(@Nullable String s) {
                // A string that parses to null, or a bean without state, is dropped without
                // touching the UI.
                YangtzeHKMqttBean yangtzeHKMqttBean = JSON.parseObject(s, YangtzeHKMqttBean.class);
                if (yangtzeHKMqttBean == null) return;
                YangtzeHKMqttBean.StateBean state = yangtzeHKMqttBean.getState();
                if (state == null) return;
                reportedBean = state.getReported();
                // TextUtils.equals tolerates nulls, so a report with no device id simply fails the
                // match and is ignored.
                if (TextUtils.equals(reportedBean.getDeviceId(), deviceId)) {
                    String status = reportedBean.getConnectType();
                    // A missing connect type counts as online; any other value leaves the screen
                    // as it was.
                    if (status == null || status.equals("online") || status.equals("Online")) {
                        seekBarTemp.setProgress(reportedBean.getSmt());
                        // The bar shows the raw reported value, but the working value is floored
                        // at 45, so a report of 30 makes the next plus press start from 45.
                        tempProgress = Math.max(reportedBean.getSmt(), 45);
                        mTemp = reportedBean.getTemp();
                        currentTemp = reportedBean.getSmt();
                        currentWater = reportedBean.getSmw();
                        if (currentTemp == lastTemp) {
                            if (lastWater != currentWater) {
                            }
                        }
                        seekBarWater.setProgress(reportedBean.getSmw());
                        waterProgress = reportedBean.getSmw();
                        // Floored the same way, so a report of 0 leaves waterProgress at 150.
                        if (waterProgress < 150) {
                            waterProgress = 150;
                        }
                        // A we of 0 unchecks the switch, and any other value checks it.
                        if (reportedBean.getWe() == 0) {
                            mSwitchOn.setChecked(false);
                        } else {
                            mSwitchOn.setChecked(true);
                        }
                    }
                }
            }
        }, deviceId);
    }

    private void onTmClick(View view) {
        showCKeyParamHint();
    }

    private void showCKeyParamHint() {
        // The hint view and its popup are built once and then reused on later taps.
        if (cKeyParamSettingHintView == null) {
            cKeyParamSettingHintView = LayoutInflater.from(this).inflate(R.layout.device_panel_yangtze_hk_pop_window_c_key_setting_hint, null);
        }
        if (cKeyParamSettingPopwindow == null) {
            cKeyParamSettingPopwindow = new PopupWindow(cKeyParamSettingHintView);
            // Focusable plus outside-touchable lets a tap outside the popup close it.
            cKeyParamSettingPopwindow.setFocusable(true);
            cKeyParamSettingPopwindow.setOutsideTouchable(true);
        }
        // Taps while the hint is already showing are ignored.
        if (cKeyParamSettingPopwindow.isShowing()) {
            return;
        } else {
            // A US locale gets a larger 207 by 70 dp box, other locales 187 by 40. Both are placed
            // 24 dp past tv_m's width, with their bottom edge at tv_m's top, so y = top minus
            // popup height.
            if (LanguageUtil.getSystemLocale(getApplicationContext()).getCountry().equals("US")) {
                int[] location = new int[2];
                tv_m.getLocationInWindow(location);
                cKeyParamSettingPopwindow.setHeight(BaseUtils.dip2px(this, 70));
                cKeyParamSettingPopwindow.setWidth(BaseUtils.dip2px(this, 207));
                cKeyParamSettingPopwindow.showAtLocation(tv_m, Gravity.TOP | Gravity.LEFT,
                        tv_m.getWidth() + BaseUtils.dip2px(this, 24), location[1] - cKeyParamSettingPopwindow.getHeight());
            } else {
                int[] location = new int[2];
                tv_m.getLocationInWindow(location);
                cKeyParamSettingPopwindow.setHeight(BaseUtils.dip2px(this, 40));
                cKeyParamSettingPopwindow.setWidth(BaseUtils.dip2px(this, 187));
                cKeyParamSettingPopwindow.showAtLocation(tv_m, Gravity.TOP | Gravity.LEFT,
                        tv_m.getWidth() + BaseUtils.dip2px(this, 24), location[1] - cKeyParamSettingPopwindow.getHeight());
            }
        }
    }

    /**
     * RxView delivers each click as a Unit, which these handlers ignore and simply forward.
     */
    private void onAddWaterClick(Unit unit) throws Exception {
        add_water();
    }

    private void onSubtractWaterClick(Unit unit) throws Exception {
        sub_water();
    }

    private void onAddTempClick(Unit unit) throws Exception {
        addTemp();
    }

    private void onSureClick(Unit unit) throws Exception {
        Save();
    }

    private void onSubtractTempClick(Unit unit) throws Exception {
        sub_temp();
    }

    /**
     * 提高温度
     */
    private void addTemp() {
        // Steps one degree up, stopping at 99, so 98 becomes 99 and 99 stays. Only the bar and the
        // confirm button change; nothing is sent until Save.
        if (tempProgress < 99) {
            tempProgress = tempProgress + 1;
        }
        seekBarTemp.setProgress(tempProgress);
        lastTemp = tempProgress;
        vt_sure.setVisibility(View.VISIBLE);
    }

    /**
     * 降低温度
     */
    private void sub_temp() {
        // Steps one degree down and, like addTemp, only updates the bar and reveals the confirm
        // button.
        if (tempProgress >= 45) {
            tempProgress = tempProgress - 1;
        }
        seekBarTemp.setProgress(tempProgress);
        lastTemp = tempProgress;
        vt_sure.setVisibility(View.VISIBLE);
    }

    /**
     * 降低水量
     */
    private void sub_water() {
        // Water moves in steps of 10 units.
        if (waterProgress >= 150) {
            waterProgress = waterProgress - 10;
        }
        seekBarWater.setProgress(waterProgress);
        lastWater = waterProgress;
        vt_sure.setVisibility(View.VISIBLE);
    }

    /**
     * 添加水量
     */
    private void add_water() {
        // Stops at 1000, so 990 becomes 1000 and a press at 1000 changes nothing.
        if (waterProgress < 1000) {
            waterProgress = waterProgress + 10;
        }
        seekBarWater.setProgress(waterProgress);
        lastWater = waterProgress;
        vt_sure.setVisibility(View.VISIBLE);
    }

    /**
     * Handler for the switch tap, wired in initView.
     */
    public void onClick() {
        // While the reported temp is 10 or more, a notice dialog with no cancel button is shown
        // instead, and neither the switch nor the device changes.
        if (mTemp >= 10) {
            CommonDialog dialog = new CommonDialog();
            Bundle bundle = new Bundle();
            bundle.putString("title", getString(R.string.winter_mode_switch_tip));
            bundle.putBoolean("isShowCancel", false);
            dialog.setArguments(bundle);
            dialog.setListener(new CommonDialog.OnCompletedListener() {
                @Override
                public void onSure() {
                }

                @Override
                public void onCancel() {

                }
            });
            dialog.show(getSupportFragmentManager(), dialog.toString());
            return;
        }
        // The switch flips locally first, then we is sent as 2 to turn on or 0 to turn off. With
        // no client, the switch still flips but nothing is sent.
        if (!mSwitchOn.isChecked()) {
            mSwitchOn.setChecked(true);
            if (mxMqttClient != null)
                mxMqttClient.sendMessege(SendDataUtils.SendDataString("we", 2, deviceId));
        } else {
            mSwitchOn.setChecked(false);
            if (mxMqttClient != null)
                mxMqttClient.sendMessege(SendDataUtils.SendDataString("we", 0, deviceId));
        }
    }


    /**
     * 保存温度 水量的值
     */
    public void Save() {
        // Hides the confirm button before sending, so it reappears only after the next edit.
        vt_sure.setVisibility(View.GONE);
        setTemperatureAndWater();
    }

    private void setTemperatureAndWater() {
        // The saved values come from the seek bars rather than the working fields; buttons and
        // drags both move the bars, so the two agree.
        lastWater = seekBarWater.getProgress();
        lastTemp = seekBarTemp.getProgress();
        if (mxMqttClient == null) return;
        if (mxMqttClient != null) {
            // Sends one message carrying smt, smw and sme set to true, so temperature and water
            // are applied together.
            mxMqttClient.sendMessege(SendDataUtils.SendDataString("smt", seekBarTemp.getProgress(), "smw", seekBarWater.getProgress(), "sme", true, deviceId));
        }
    }


    @Override
    public void onSeeking(SeekParams seekParams) {

    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

    }

    /**
     * When a drag ends, the bar's value is copied into the working field, so the next plus or
     * minus press continues from the dragged position.
     */
    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
        int id = seekBar.getId();
        if (id == R.id.seekbar_temp) {
            tempProgress = seekBarTemp.getProgress();
            vt_sure.setVisibility(View.VISIBLE);
        } else if (id == R.id.seekbar_water) {
            waterProgress = seekBarWater.getProgress();
            vt_sure.setVisibility(View.VISIBLE);
        }
    }


}
