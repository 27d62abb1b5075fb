/*
 * Drives the smart-mode screen for one device. It has two seek bars, temperature from 45 to 99 and
 * water from 150 to 1000 in steps of 10, each with plus and minus buttons, plus a save button and
 * a mode switch. Edits change the local progress fields and reveal the save button. Save sends
 * both bar values over the device's MQTT client, and the switch sends mode commands; every send is
 * skipped while the client is null. initView wires the views and starts observing the device state
 * service. Reported state for this device overwrites the bars, the progress fields and the switch.
 */
package com.belderix.mx_device_panel_king.activity;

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
import com.belderix.mx_device_panel_king.R;
import com.belderix.mx_device_panel_king.bean.KingSmartModeMqttBean;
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
 * Of the seek-bar callbacks, only onStopTrackingTouch acts, so the progress fields change when a
 * drag ends, not while it is in progress.
 */
public class DevicePanel_king_BaseSmartModeActivity extends BaseDeviceControlPanelActivity implements OnSeekChangeListener {

    private IndicatorSeekBar seekBarTemp, seekBarWater;
    private CommonTitleBar commonTitleBar;

    /**模式切换*/
    protected MySwitch mSwitchOn;

    protected LinearLayout mLinSeek;

    /**温度*/
    protected int mTemp;

    private ImageView subtract_temp, add_temp, subtract_water, add_water;
    private RelativeLayout lin_vt_tip;
    private TextView vt_sure, tv_m;
    /**
     * These start values match the temperature bar minimum and the first water tick, so the plus
     * and minus buttons begin inside range.
     */
    private int tempProgress = 45;
    private int waterProgress = 150;
    //记录保存是的温度和流量
    protected int lastTemp;
    protected int lastWater;
    //记录设备上报的温度和流量
    protected int currentTemp;
    protected int currentWater;
    //设备ID
    protected String deviceId;

    /**
     * This stays null until initData runs, which is why every send checks it first.
     */
    private MxMqttClient mxMqttClient;

    @Override
    public void initView() {

        commonTitleBar = new CommonTitleBar.Builder(this).setTitle(getApplicationContext().getResources().getString(R.string.intelligent_mode)).setTitleColor(R.color.dark).setLeftIcon(R.mipmap.fanhui).builder();

        seekBarTemp = (IndicatorSeekBar) findViewById(R.id.seekbar_temp);
        seekBarTemp.setOnSeekChangeListener(this);

        seekBarWater = (IndicatorSeekBar) findViewById(R.id.seekbar_water);
        seekBarWater.setOnSeekChangeListener(this);

        subtract_temp = (ImageView) findViewById(R.id.subtract_temp);
        lin_vt_tip = (RelativeLayout) findViewById(R.id.lin_vt_tip);
        RxView.clicks(subtract_temp).subscribe(unit -> onSubtractTempClicked(unit));
        vt_sure = (TextView) findViewById(R.id.vt_sure);
        RxView.clicks(vt_sure).subscribe(unit -> onSaveClicked(unit));

        add_temp = (ImageView) findViewById(R.id.add_temp);
        mLinSeek = (LinearLayout) findViewById(R.id.lin_seek);

        RxView.clicks(add_temp).subscribe(unit -> onAddTempClicked(unit));
        subtract_water = (ImageView) findViewById(R.id.subtract_water);
        RxView.clicks(subtract_water).subscribe(unit -> onSubtractWaterClicked(unit));
        add_water = (ImageView) findViewById(R.id.add_water);
        RxView.clicks(add_water).subscribe(unit -> onAddWaterClicked(unit));
        mSwitchOn = (MySwitch) findViewById(R.id.switch_on);
        tv_m = (TextView) findViewById(R.id.tv_m);
        /**提示点击*/
        tv_m.setOnTouchListener((view, motionEvent) -> onTipTouched(view, motionEvent));
        // The switch click goes to onClick, which sets the checked state itself after deciding
        // whether switching is allowed.
        mSwitchOn.setOnSwitchClick(this::onClick);
        // The intent device id filters incoming reports and addresses every MQTT message.
        deviceId = getIntent().getStringExtra("deviceId");
        // This range matches the 45 and 99 bounds used by addTemp and sub_temp.
        seekBarTemp.setMax(99f);
        seekBarTemp.setMin(45f);
        //水量刻度: 仅首尾显示文字
        String[] tickTextsArray = new String[86];
        for (int i = 0; i < 86; i++) {
            if (i == 0) {
                tickTextsArray[0] = "150";
            } else if (i == 85) {
                tickTextsArray[85] = "1000";
            } else {
                tickTextsArray[i] = "";
            }
        }
        seekBarWater.customTickTexts(tickTextsArray);
        // The observer is registered last, after every view it writes to has been found.
        getData();
    }

    /**
     * 保存
     * */
    private void onSaveClicked(Unit unit) throws Exception {
        Save();
    }



    /**
     * 加水量
     * */
    private void onAddWaterClicked(Unit unit) throws Exception {
        add_water();
    }
    /**
     * 减水量
     * */
    private void onSubtractWaterClicked(Unit unit) throws Exception {
        sub_water();
    }
    /**
     * 减温度
     * */
    private void onSubtractTempClicked(Unit unit) throws Exception {
        sub_temp();
    }
    /**
     * 加温度
     * */
    private void onAddTempClicked(Unit unit) throws Exception {
        addTemp();
    }

    /**
     * 提示按键处理
     * */
    private boolean onTipTouched(View view, MotionEvent motionEvent) {
        // The tip is visible only while the label is pressed. Returning true consumes the touch,
        // so the ACTION_UP event still arrives to hide it.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lin_vt_tip.setVisibility(View.VISIBLE);
                break;
            case MotionEvent.ACTION_UP:
                lin_vt_tip.setVisibility(View.GONE);
                break;
        }
        return true;
    }
    /**
     * 温度加1
     * */
    private void addTemp() {
        // At 99 the value stays put, but the bar is still set again and the save button is still
        // shown.
        if (tempProgress < 99) {
            tempProgress += 1;
        }
        seekBarTemp.setProgress(tempProgress);
        lastTemp = tempProgress;
        vt_sure.setVisibility(View.VISIBLE);
    }
    /**
     * 温度-1
     * */
    private void sub_temp() {
        if (tempProgress > 45) {
            tempProgress -= 1;
        }
        seekBarTemp.setProgress(tempProgress);
        lastTemp = tempProgress;
        vt_sure.setVisibility(View.VISIBLE);
    }
    /**
     * 水量+10
     * */
    private void add_water() {
        // Steps of 10 up to 1000, so 990 becomes 1000 and 1000 stays. A reported value that is not
        // a multiple of 10, such as 155, steps to 165.
        if (waterProgress < 1000) {
            waterProgress += 10;
        }
        seekBarWater.setProgress(waterProgress);
        lastWater = waterProgress;
        vt_sure.setVisibility(View.VISIBLE);
    }
    /**
     * 水量-10
     * */
    private void sub_water() {
        // At 150 the value stays; sub_water never goes below the bar minimum.
        if (waterProgress > 150) {
            waterProgress -= 10;
        }
        seekBarWater.setProgress(waterProgress);
        lastWater = waterProgress;
        vt_sure.setVisibility(View.VISIBLE);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_king_activity_smart_mode;
    }


    @Override
    public void onSeeking(SeekParams seekParams) {
    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
        // Dispatches on the bar id so that the buttons continue from the dragged value. lastTemp
        // and lastWater are left for the save path to set.
        int id = seekBar.getId();
        if (id == R.id.seekbar_temp) {
            tempProgress = seekBarTemp.getProgress();
            vt_sure.setVisibility(View.VISIBLE);
        } else if (id == R.id.seekbar_water) {
            waterProgress = seekBarWater.getProgress();
            vt_sure.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 保存温度和水量
     * */
    public void Save() {
        // The save button is hidden before sending, and stays hidden even when no client is
        // available.
        vt_sure.setVisibility(View.GONE);
        setTemperatureAndWater();
    }
    /**
     * 下发温度和水量
     * */
    private void setTemperatureAndWater() {
        // The values are read from the bars rather than the progress fields, so what is saved
        // matches what the bars show.
        lastWater = seekBarWater.getProgress();
        lastTemp = seekBarTemp.getProgress();
        if (mxMqttClient != null) {
            if (mxMqttClient != null) {
                // Sends both bar values together, with "sme" set to true, addressed to this
                // device.
                mxMqttClient.sendMessege(SendDataUtils.SendDataString("smt", seekBarTemp.getProgress(), "smw", seekBarWater.getProgress(), "sme", true, deviceId));
            }
        }
    }
    /**
     * 切换智能模式
     * */
    public void onClick() {
        // A reported temp of 10 or more blocks the switch and shows a notice without a cancel
        // button. For example, 12 shows the dialog and leaves the switch unchanged, while 9 lets
        // it toggle.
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
        //打开
        if (!mSwitchOn.isChecked()) {
            // The switch flips locally before the command is sent; a later report sets it from the
            // device's "we" value.
            mSwitchOn.setChecked(true);
            if (mxMqttClient != null) {
                mxMqttClient.sendMessege(SendDataUtils.SendDataString("we", 2, deviceId));
            }
            //关闭
        } else {
            mSwitchOn.setChecked(false);
            if (mxMqttClient != null) {
                mxMqttClient.sendMessege(SendDataUtils.SendDataString("we", 0, deviceId));
            }
        }
    }
    /**
     * Holds the most recent report that passed the null checks in the observer.
     */
    private KingSmartModeMqttBean.StateBean.ReportedBean reportedBean;

    /**
     * Left empty because state for this screen arrives through the observer registered in getData.
     */
    @Override
    public void onUpdate(JSONObject jsonObject) {

    }

    /**
     * 获取设备状态
     * */
    private void getData() {
        // The observation is keyed by dataBean's device id, while each report is also checked
        // against the intent device id.
        if (dataBean != null && dataBean.getDevice_id() != null) {
            DeviceStateServiceFactory.getInstance().getDeviceStateService().observer(this, new DataObserver() {
                @Override
                public void onChanged(@Nullable String data) {
                    KingSmartModeMqttBean bean = JSON.parseObject(data, KingSmartModeMqttBean.class);
                    // Incomplete reports are dropped, so the screen keeps its current values.
                    if (bean == null || bean.getState() == null || bean.getState().getReported() == null) {
                        return;
                    }
                    reportedBean = bean.getState().getReported();
                    // A report counts only when its connect type is null, "online" or "Online".
                    // For example, "offline" is ignored and the controls keep their earlier
                    // values.
                    if (TextUtils.equals(reportedBean.getDeviceId(), deviceId) && (reportedBean.getConnectType() == null || reportedBean.getConnectType().equals("online") || reportedBean.getConnectType().equals("Online"))) {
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
                        // Only the field is clamped, after the bar was set to the raw value. A
                        // report of 0 puts the bar at 0 but makes the next plus press go from 150
                        // to 160.
                        if (waterProgress < 150) {
                            waterProgress = 150;
                        }
                        //设备工作日常模式
                        if (reportedBean.getWe() == 0) {
                            mSwitchOn.setChecked(false);
                        }
                        //设备工作在智能模式
                        else {
                            mSwitchOn.setChecked(true);
                        }
                    }

                }
            }, dataBean.getDevice_id());
        }
    }


    @Override
    public void initData() {
        // The client is looked up by the intent device id, the same id used in every message sent
        // from this screen.
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(deviceId);
    }


}
