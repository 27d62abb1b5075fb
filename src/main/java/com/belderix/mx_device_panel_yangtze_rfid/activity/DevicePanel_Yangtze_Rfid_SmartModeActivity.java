/*
 * Runs a device's smart-mode screen, where two seek bars set a target temperature from 45 to 99
 * and a water amount from 150 to 1000, and plus/minus buttons step them by 1 and by 10. Any manual
 * change shows the confirm view, and tapping it publishes both values through the device's MQTT
 * client. State reports from the refresh service are parsed with fastjson. When a report matches
 * this device and the device counts as online, it overwrites the bars, the cached progress fields
 * and the switch. The switch publishes "we" unless the last reported temp is 10 or more, in which
 * case it only shows a tip dialog.
 */
package com.belderix.mx_device_panel_yangtze_rfid.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.mx_device_panel_yangtze_rfid.R;
import com.belderix.mx_device_panel_yangtze_rfid.bean.YangtzeRfidMqttBean;
import com.belderix.mx_lib_base.application.BaseApplication;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.device_state_refresh_service.observer.DataObserver;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_base.widget.CommonDialog;
import com.belderix.mx_lib_base.widget.MySwitch;
import com.belderix.mx_lib_mqtt.mqtt.MxMqttClient;
import com.belderix.mx_lib_utils.util.util.SendDataUtils;
import com.belderix.mx_module_device_details.activity.base.BaseDeviceControlPanelActivity;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import kotlin.Unit;

import org.json.JSONObject;

/**
 * 智能模式
 *
 */
public class DevicePanel_Yangtze_Rfid_SmartModeActivity extends BaseDeviceControlPanelActivity implements OnSeekChangeListener {

    private CommonTitleBar commonTitleBar;
    /**
     * Mirrors seekBarTemp's value, and the plus/minus buttons step from this field rather than
     * reading the bar; for example, 98 becomes 99 after one add, and a further add leaves it at
     * 99.
     */
    private int tempProgress = 45;
    /**
     * Water steps are 10 wide, so from 990 one add gives 1000, after which the guard stops further
     * increases.
     */
    private int waterProgress = 150;

    private IndicatorSeekBar seekBarTemp, seekBarWater;
    private ImageView subtract_temp, add_temp, subtract_water, add_water;
    private TextView vt_sure;
    private RelativeLayout lin_vt_tip;
    protected LinearLayout mLinSeek;
    protected MySwitch mSwitchOn;
    protected int mTemp;
    /**
     * The last fields keep what the user last stepped to or sent, while the current fields keep
     * the last reported smt and smw.
     */
    protected int lastTemp, lastWater, currentTemp, currentWater;
    protected String deviceId;
    /**
     * Replaced by every parsed report, including reports for other devices, before the device id
     * check.
     */
    private YangtzeRfidMqttBean.StateBean.ReportedBean reportedBean;
    private TextView tv_m;

    /**
     * The confirm view is shown even when the 99 cap stops the increment, so the user can still
     * resend the same value.
     */
    private void addTemp() {
        if (tempProgress < 99) {
            tempProgress += 1;
        }
        seekBarTemp.setProgress(tempProgress);
        lastTemp = tempProgress;
        vt_sure.setVisibility(View.VISIBLE);
    }

    private void add_water() {
        if (waterProgress < 1000) {
            waterProgress += 10;
        }
        seekBarWater.setProgress(waterProgress);
        lastWater = waterProgress;
        vt_sure.setVisibility(View.VISIBLE);
    }

    private void sub_temp() {
        // The floor of 45 matches seekBarTemp's minimum set in initView.
        if (tempProgress > 45) tempProgress -= 1;
        seekBarTemp.setProgress(tempProgress);
        lastTemp = tempProgress;
        vt_sure.setVisibility(View.VISIBLE);

    }

    private void sub_water() {
        // Steps down by 10 with a floor of 150, so 160 becomes 150 and 150 stays 150.
        if (waterProgress > 150) waterProgress -= 10;
        seekBarWater.setProgress(waterProgress);
        lastWater = waterProgress;
        vt_sure.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the confirm view before sending, so it reappears only after the next edit.
     */
    public void Save() {
        vt_sure.setVisibility(View.GONE);
        setTemperatureAndWater();
    }

    private void getData() {
        // The observer is bound to this activity and to deviceId, and the callback gets each state
        // message as a JSON string.
        DeviceStateServiceFactory.getInstance().getDeviceStateService().observer(this, new DataObserver() {
            @Override
            public void onChanged(@Nullable String s) {
                YangtzeRfidMqttBean yangtzeRfidMqttBean = JSON.parseObject(s, YangtzeRfidMqttBean.class);
                if (yangtzeRfidMqttBean == null) return;
                reportedBean = yangtzeRfidMqttBean.getState().getReported();
                // Reports for other devices are dropped; TextUtils.equals also counts two null ids
                // as a match.
                if (TextUtils.equals(reportedBean.getDeviceId(), deviceId)) {

                    // A missing connect type is treated as online, and only "online" or "Online"
                    // are accepted otherwise, so any other type leaves the screen unchanged.
                    if (reportedBean.getConnectType() == null || reportedBean.getConnectType().equals("online") ||
                            reportedBean.getConnectType().equals("Online")) {

                        // A report overwrites any edit that has not been confirmed yet, because
                        // both the bar and tempProgress are reset to the reported smt.
                        seekBarTemp.setProgress(reportedBean.getSmt());
                        tempProgress = reportedBean.getSmt();
                        mTemp = reportedBean.getTemp();
                        currentTemp = reportedBean.getSmt();
                        currentWater = reportedBean.getSmw();
                        if (currentTemp == lastTemp) {
                            if (lastWater != currentWater) {
                            }
                        }
                        seekBarWater.setProgress(reportedBean.getSmw());
                        waterProgress = reportedBean.getSmw();
                        // Only the step field is raised to 150 so that later plus/minus steps
                        // start in range; the bar already received the raw smw.
                        if (waterProgress < 150) waterProgress = 150;
                        // Only we == 0 unchecks the switch; any other value, including the 2 that
                        // onClick sends, checks it.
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

    /**
     * These handlers receive RxView's click Unit and declare Exception so they fit RxJava's
     * Consumer signature.
     */
    private void onSubtractTempClick(Unit unit) throws Exception {
        sub_temp();
    }

    private void onSureClick(Unit unit) throws Exception {
        Save();
    }

    private void onAddTempClick(Unit unit) throws Exception {
        addTemp();
    }

    private void onSubtractWaterClick(Unit unit) throws Exception {
        sub_water();
    }

    private void onAddWaterClick(Unit unit) throws Exception {
        add_water();
    }

    /**
     * The tip stays visible only while a finger is down; returning true consumes the event so the
     * ACTION_UP that hides it is delivered.
     */
    private boolean onTipTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lin_vt_tip.setVisibility(View.VISIBLE);
                break;
            case MotionEvent.ACTION_UP:
                lin_vt_tip.setVisibility(View.GONE);
                break;
        }
        return true;
    }

    private MxMqttClient mxMqttClient;

    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_yangtze_rfid_activity_smart_mode;
    }

    @Override
    public void initData() {
        // The device id comes from the intent, so the client is looked up without waiting for a
        // report; while mxMqttClient stays null every send below is skipped silently.
        String intentDeviceId = getIntent().getStringExtra("deviceId");
        if (intentDeviceId != null) {
            mxMqttClient = BaseApplication.getMqttClientByDeviceId(intentDeviceId);
        }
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

        RxView.clicks(subtract_temp)
                .subscribe(unit -> onSubtractTempClick(unit));

        vt_sure = findViewById(R.id.vt_sure);
        RxView.clicks(vt_sure)
                .subscribe(unit -> onSureClick(unit));

        add_temp = findViewById(R.id.add_temp);

        mLinSeek = findViewById(R.id.lin_seek);

        RxView.clicks(add_temp)
                .subscribe(unit -> onAddTempClick(unit));

        subtract_water = findViewById(R.id.subtract_water);

        RxView.clicks(subtract_water)
                .subscribe(unit -> onSubtractWaterClick(unit));

        add_water = findViewById(R.id.add_water);

        RxView.clicks(add_water)
                .subscribe(unit -> onAddWaterClick(unit));

        mSwitchOn = findViewById(R.id.switch_on);
        tv_m = findViewById(R.id.tv_m);

        tv_m.setOnTouchListener((v, event) -> onTipTouch(v, event));
        mSwitchOn.setOnSwitchClick(() -> onClick());

        // This must be set before getData, because the observer registration and the report filter
        // both use it.
        deviceId = getIntent().getStringExtra("deviceId");

        //设置seekbar
        seekBarTemp.setMax(99);
        seekBarTemp.setMin(45);
        seekBarWater.setMax(1000);
        seekBarWater.setMin(150);
        // 86 labels give one per 10-unit step, since (1000 - 150) / 10 + 1 = 86; only the two ends
        // carry text and the rest are blank.
        String[] ss = new String[86];
        for (int i = 0; i < 86; i++) {
            if (i == 0) {
                ss[0] = "150";
            } else if (i == 85) {
                ss[85] = "1000";
            } else {
                ss[i] = "";
            }
        }
        seekBarWater.customTickTexts(ss);

        // Subscribes last so every view the callback touches already exists.
        getData();
    }

    public void onClick() {
        // mTemp is the temp from the last accepted report, and it stays 0 until one arrives.
        if (mTemp >= 10) {
            CommonDialog dialog = new CommonDialog();
            Bundle bundle = new Bundle();
            bundle.putString("title", getString(R.string.winter_mode_switch_tip));
            bundle.putBoolean("isShowCancel", false);
            dialog.setArguments(bundle);

            dialog.setListener(new CommonDialog.OnCompletedListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onSure() {

                }
            });
            dialog.show(getSupportFragmentManager(), dialog.toString());
        } else {
            // The switch is flipped locally before sending "we" as 2 for on or 0 for off; with no
            // client the switch still flips but nothing is sent.
            if (!mSwitchOn.isChecked()) {
                mSwitchOn.setChecked(true);
                if (mxMqttClient != null) {
                    mxMqttClient.sendMessege(SendDataUtils.SendDataString("we", 2, deviceId));
                }
            } else {
                mSwitchOn.setChecked(false);
                if (mxMqttClient != null) {
                    mxMqttClient.sendMessege(SendDataUtils.SendDataString("we", 0, deviceId));
                }
            }
        }
    }

    @Override
    public void onUpdate(JSONObject jsonObject) {

    }

    /**
     * Takes the values from the bars rather than from the progress fields, so a drag and a button
     * step are sent the same way.
     */
    private void setTemperatureAndWater() {
        lastWater = seekBarWater.getProgress();
        lastTemp = seekBarTemp.getProgress();
        if (mxMqttClient != null && mxMqttClient != null) {
            // Sends temperature, water and the "sme" flag set to true together in one message.
            mxMqttClient.sendMessege(SendDataUtils.SendDataString("smt", seekBarTemp.getProgress(), "smw", seekBarWater.getProgress(),
                    "sme", true, deviceId));
        }

    }

    @Override
    public void onSeeking(SeekParams seekParams) {
    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
        // Both bars share this listener, so the view id picks the field; only the end of a drag
        // updates it and shows the confirm view.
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
