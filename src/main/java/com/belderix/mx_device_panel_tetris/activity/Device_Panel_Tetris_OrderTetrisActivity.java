/*
 * Runs a device panel screen for two appointment timers and one appointment temperature, talking
 * to one device over MQTT. initView finds the MQTT client for the device id from the intent and
 * asks it for status. It also builds the temperature and hour lists and wires the clicks. initData
 * subscribes to state JSON for that device and copies the accepted report into the labels and
 * switches. User edits go out as single-property messages built by SendDataUtils. The shared
 * reportedBean seeds the dialog positions, and tag tells the shared time callback which timer the
 * last opened dialog belongs to.
 */
package com.belderix.mx_device_panel_tetris.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.belderix.mx_device_panel_base.widget.ChoiceTempSuiDialog;
import com.belderix.mx_device_panel_base.widget.PeriodTimeDialog;
import com.belderix.mx_device_panel_tetris.R;
import com.belderix.mx_device_panel_tetris.bean.TetrisMqttBean;
import com.belderix.mx_lib_base.application.BaseApplication;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.device_state_refresh_service.observer.DataObserver;
import com.belderix.mx_lib_base.helper.PhilipsHelper;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_mqtt.mqtt.MxMqttClient;
import com.belderix.mx_lib_mqtt.mqtt.fake.FakeProxy;
import com.belderix.mx_lib_mqtt.mqtt.fake.PropertyRecordMqttClient;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.util.SendDataUtils;
import com.belderix.mx_module_device_details.activity.base.BaseDeviceControlPanelActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Device_Panel_Tetris_OrderTetrisActivity extends BaseDeviceControlPanelActivity implements CompoundButton.OnCheckedChangeListener {

    private CommonTitleBar commonTitleBar;
    private RelativeLayout ral_yuyueTemp;
    private Switch switch_on_yuyue2, switch_on_yuyue1;
    private TextView vt_yuyue_temp, vt_yuyue_time_1, vt_yuyue_time_2;
    /**
     * Display labels for the temperature dialog, one per value from 30 to 75, produced by the
     * helper's getF.
     */
    private List<String> bathTemps;
    /**
     * Raw values "30" to "75", kept parallel to bathTemps so a dialog index maps back to the
     * number sent to the device.
     */
    private List<String> sendTemps;
    private MxMqttClient mxMqttClient;
    private RelativeLayout ral_order1, ral_order2;
    /**
     * Twenty-four labels "00:00" to "23:00", so a picked position equals the hour.
     */
    private ArrayList<String> firstList;
    private PeriodTimeDialog periodTimeDialog;
    /**
     * Last report accepted for this device. It stays null until the first matching state arrives,
     * and the dialog methods check it.
     */
    private TetrisMqttBean.StateBean.ReportedBean reportedBean;
    private ChoiceTempSuiDialog choiceTempDialog;
    /**
     * Last temperature chosen in the dialog. It is set even when the send is skipped.
     */
    private int temp = 0;
    /**
     * Set to 0 before any time dialog opens, then to 1 or 2 by the dialog last shown.
     * sendAppointmentTime reads it to pick the timer.
     */
    private int tag = 0;

    @Override
    public void initView() {
        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitle(getResources().getString(R.string.appointment)).setTitleColor(R.color.dark).setLeftIcon(R.mipmap.fanhui).builder();
        // initView and initData both read the device id from this bean, so the intent must carry
        // it under "databean".
        dataBean = (DeviceBean.DataBean) getIntent().getSerializableExtra("databean");
        // The client may be null. Every send and the status query below check for that.
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(dataBean.getDevice_id());
        initFakeProperties(mxMqttClient);
        if (mxMqttClient != null) {
            // Requests a status report so the observer in initData receives a first state.
            mxMqttClient.sendQueryStatus();
        }
        LogUtil.d("===itemdatabeandevice", dataBean.getDevice_id());
        ral_yuyueTemp = (RelativeLayout) findViewById(R.id.ral_yuyueTemp);
        bathTemps = new ArrayList<>();
        sendTemps = new ArrayList<>();
        // Builds 46 entries, so index i holds value i + 30. For example, index 10 holds 40 and
        // index 45 holds 75.
        for (int i = 0; i < 46; i++) {
            bathTemps.add(PhilipsHelper.getF(i + 30));
            sendTemps.add((i + 30) + "");
        }
        firstList = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        // Reuses one builder, cleared on each pass. Hours below 10 get a leading zero, so 7
        // becomes "07:00" and 14 becomes "14:00".
        for (int i = 0; i < 24; i++) {
            sb.delete(0, sb.length());
            if (i < 10) {
                sb.append("0").append(i).append(":" + "00");
            } else {
                sb.append(i).append(":" + "00");
            }
            firstList.add(sb.toString());
        }
        ral_order1 = findViewById(R.id.ral_order1);
        ral_order1.setOnClickListener(v -> showAppointmentOneTimeDialog(v));
        ral_order2 = findViewById(R.id.ral_order2);
        ral_order2.setOnClickListener(v -> showAppointmentTwoTimeDialog(v));
        ral_yuyueTemp.setOnClickListener(v -> showAppointmentTempDialog(v));//温度区间
        vt_yuyue_time_1 = (TextView) findViewById(R.id.vt_yuyue_time_1);
        vt_yuyue_time_2 = findViewById(R.id.vt_yuyue_time_2);
        vt_yuyue_temp = (TextView) findViewById(R.id.vt_yuyue_temp);
        switch_on_yuyue1 = (Switch) findViewById(R.id.switch_on_yuyue1);
        // The activity listens to both switches, and onCheckedChanged tells them apart by view id.
        switch_on_yuyue1.setOnCheckedChangeListener(this);
        switch_on_yuyue2 = findViewById(R.id.switch_on_yuyue2);
        switch_on_yuyue2.setOnCheckedChangeListener(this);
    }

    @Override
    public void onUpdate(JSONObject play) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_tetris_activity_order;
    }

    @Override
    public void initData() {
        LogUtil.d("==databeandeviceorder" , dataBean.getDevice_id());
        // The device id passed after the observer limits the subscription to this device. The id
        // check below also drops any report meant for another device.
        DeviceStateServiceFactory.getInstance().getDeviceStateService().observer(this, new DataObserver() {
            @Override
            public void onChanged(@Nullable String json) {
                TetrisMqttBean deviceStatusTetrisBean = JSON.parseObject(json, TetrisMqttBean.class);
                // Exits on unparseable JSON or a missing state, leaving the screen unchanged.
                if (deviceStatusTetrisBean == null || deviceStatusTetrisBean.getState() == null) {
                    return;
                }
                LogUtil.d("==eclecflashOrder", deviceStatusTetrisBean.toString());
                if (!TextUtils.equals(deviceStatusTetrisBean.getState().getReported().getDeviceId(),
                        dataBean.getDevice_id())) {
                    return;
                }
                // Only reports for this device replace the stored bean.
                reportedBean = deviceStatusTetrisBean.getState().getReported();
                if (reportedBean != null && !TextUtils.isEmpty(reportedBean.getDeviceId())) {
                    // A connect type of "online", "Online" or null is accepted. Any other value
                    // keeps the last shown values.
                    if (TextUtils.equals(reportedBean.getConnectType(), "online") || TextUtils.equals(reportedBean.getConnectType(), "Online") || reportedBean.getConnectType() == null) {

                        if (reportedBean.getAppointmentOneTemp() != null) {
                            // Shows the reported temperature through getF, followed by the unit
                            // string from getU.
                            vt_yuyue_temp.setText(PhilipsHelper.getF(reportedBean.getAppointmentOneTemp().intValue()) + "" + PhilipsHelper.getU());
                        }
                        if (reportedBean.getAppointmentOneMinute() != null) {
                            // Minutes below 10 get a leading zero and the hour does not, so hour 8
                            // with minute 5 shows "8:05". The time label updates only when a
                            // minute was reported.
                            if (reportedBean.getAppointmentOneMinute().intValue() < 10) {
                                vt_yuyue_time_1.setText(getResources().getString(R.string.time) + " " + reportedBean.getAppointmentOneHour().intValue() + ":" + "0" + reportedBean.getAppointmentOneMinute().intValue());
                            } else {
                                vt_yuyue_time_1.setText(getResources().getString(R.string.time) + " " + reportedBean.getAppointmentOneHour().intValue() + ":" + reportedBean.getAppointmentOneMinute().intValue());
                            }
                        }
                        if (reportedBean.getAppointmentTwoMinute() != null) {
                            if (reportedBean.getAppointmentTwoMinute().intValue() < 10) {
                                vt_yuyue_time_2.setText(getResources().getString(R.string.time) + " " + reportedBean.getAppointmentTwoHour() + ":" + "0" + reportedBean.getAppointmentTwoMinute().intValue());
                            } else {
                                vt_yuyue_time_2.setText(getResources().getString(R.string.time) + " " + reportedBean.getAppointmentTwoHour() + ":" + reportedBean.getAppointmentTwoMinute().intValue());
                            }
                        }
                        // Switch states go to the FakeProxy with their property key and an update
                        // callback instead of being set directly like the text fields.
                        mFakeProxy.propertyFakeToShow("AppointmentOneSwitch" , () -> updateSwitchOne());
                        mFakeProxy.propertyFakeToShow("AppointmentTwoSwitch" , () -> updateSwitchTwo());
                    }
                }
            }

            // A reported value of 1 checks the switch and any other number unchecks it. A null
            // value leaves the switch as it is.
            private void updateSwitchTwo() {
                if (reportedBean.getAppointmentTwoSwitch() != null) {
                    switch_on_yuyue2.setChecked(reportedBean.getAppointmentTwoSwitch().intValue() == 1);
                }
            }

            private void updateSwitchOne() {
                if (reportedBean.getAppointmentOneSwitch() != null) {
                    switch_on_yuyue1.setChecked(reportedBean.getAppointmentOneSwitch().intValue() == 1);
                }
            }
        }, dataBean.getDevice_id());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // setChecked from updateSwitchOne and updateSwitchTwo also fires this listener, but
        // without a press. This guard keeps device state from being echoed back as a command.
        if (buttonView.isPressed()) {
            int id = buttonView.getId();
            if (id == R.id.switch_on_yuyue1) {
                // Sends 1 when switched on and 0 when switched off.
                if (isChecked) {
                    if (mxMqttClient != null) {
                        mxMqttClient.sendMessege(SendDataUtils.SendDataString(
                                "AppointmentOneSwitch", 1, dataBean.getDevice_id()));
                    }
                } else {
                    if (mxMqttClient != null) {
                        mxMqttClient.sendMessege(SendDataUtils.SendDataString(
                                "AppointmentOneSwitch", 0, dataBean.getDevice_id()));
                    }
                }
            } else if (id == R.id.switch_on_yuyue2) {
                if (isChecked) {
                    if (mxMqttClient != null) {
                        mxMqttClient.sendMessege(SendDataUtils.SendDataString(
                                "AppointmentTwoSwitch", 1, dataBean.getDevice_id()));
                    }
                } else {
                    if (mxMqttClient != null) {
                        mxMqttClient.sendMessege(SendDataUtils.SendDataString(
                                "AppointmentTwoSwitch", 0, dataBean.getDevice_id()));
                    }
                }
            }
        }
    }

    private void showAppointmentOneTimeDialog(View v) {
        // Builds a fresh dialog on each click. It shares the callback below with the second
        // timer's dialog.
        periodTimeDialog = new PeriodTimeDialog(this);
        periodTimeDialog.setFirstList(firstList);
        periodTimeDialog.setOrder(true);
        periodTimeDialog.setTitle(getResources().getString(R.string.time_set));
        setListener(periodTimeDialog);
        // The dialog starts on the hour last reported; before any state report it keeps its
        // default position.
        if (reportedBean != null) {
            // The reported hour is used directly as the list position, because entry n of
            // firstList is hour n.
            periodTimeDialog.setPosition(reportedBean.getAppointmentOneHour());
        }
        periodTimeDialog.show();
        // Set after show and read later when the user confirms, so the callback writes timer one.
        tag = 1;
    }

    private void showAppointmentTwoTimeDialog(View v) {
        LogUtil.d("==appoinyonehour", (reportedBean == null ? null : reportedBean.getAppointmentTwoHour()) + "");
        periodTimeDialog = new PeriodTimeDialog(this);
        periodTimeDialog.setFirstList(firstList);
        periodTimeDialog.setOrder(true);
        periodTimeDialog.setTitle(getResources().getString(R.string.time_set));
        setListener(periodTimeDialog);
        if (reportedBean != null) {
            periodTimeDialog.setPosition(reportedBean.getAppointmentTwoHour());
        }
        periodTimeDialog.show();
        // The time dialog reuses sendAppointmentTime, and this value routes its result to timer
        // two.
        tag = 2;
    }

    /**
     * 预约时间选择回调
     */
    private void setListener(PeriodTimeDialog dialog) {
        // The callback does not say which timer it belongs to, so sendAppointmentTime relies on
        // tag.
        dialog.setListener((position1, position2) -> sendAppointmentTime(position1, position2));
    }

    /**
     * The first position is sent as the hour and the second is only logged. The minute is always
     * sent as 0, so picking "07:00" for timer one sends hour 7 and then minute 0.
     */
    private void sendAppointmentTime(int firstPosition, int secondPosition){
        LogUtil.d("==PositonFirst", firstPosition + "");
        LogUtil.d("==PositonSec", secondPosition + "");
        if (tag == 1) {
            if (mxMqttClient != null) {
                mxMqttClient.sendMessege(SendDataUtils.SendDataString(
                        "AppointmentOneHour", firstPosition, dataBean.getDevice_id()));
            }
            try {
                // Waits 300 ms between the hour and minute messages and blocks the callback's
                // thread for that time. If interrupted, it prints the trace and still sends the
                // minute.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (mxMqttClient != null) {
                mxMqttClient.sendMessege(SendDataUtils.SendDataString(
                        "AppointmentOneMinute", 0, dataBean.getDevice_id()));
            }
        } else if (tag == 2) {
            if (mxMqttClient != null) {
                mxMqttClient.sendMessege(SendDataUtils.SendDataString(
                        "AppointmentTwoHour", firstPosition, dataBean.getDevice_id()));
            }
            try {
                // Same 300 ms gap between the hour and minute messages as for timer one.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (mxMqttClient != null) {
                mxMqttClient.sendMessege(SendDataUtils.SendDataString(
                        "AppointmentTwoMinute", 0, dataBean.getDevice_id()));
            }
        }
    }

    /**
     * 调温
     */
    private void showAppointmentTempDialog(View v) {
        // The dialog index is the reported temperature minus 30, matching the lists built in
        // initView (e.g. 40 maps to row 10); the dialog opens only once a state report has
        // supplied the temperature.
        if (reportedBean == null || reportedBean.getAppointmentOneTemp() == null) {
            return;
        }
        // The temperature dialog is built fresh each time, starting from the reported value's
        // index.
        choiceTempDialog = new ChoiceTempSuiDialog(this, bathTemps, reportedBean.getAppointmentOneTemp().intValue() - 30);
        choiceTempDialog.setOnChoiceTempSuiListener(Position1 -> {
            // The picked index goes to sendAppointmentTemp, which converts it back through
            // sendTemps.
            sendAppointmentTemp(Position1);
        });
        choiceTempDialog.show();
    }

    /**
     * Created in initView before initData registers the observer that uses it.
     */
    private FakeProxy mFakeProxy;

    /**
     * Registers eight property keys with the proxy, including the mode and enlarge keys. The
     * MxMqttClient from initView is passed in here and may be null.
     */
    private void initFakeProperties(PropertyRecordMqttClient mMqttClient) {
        mFakeProxy = new FakeProxy(mMqttClient);
        mFakeProxy.addKey("Mode");
        mFakeProxy.addKey("EnLargeSwitch");
        mFakeProxy.addKey("AppointmentOneHour");
        mFakeProxy.addKey("AppointmentOneMinute");
        mFakeProxy.addKey("AppointmentOneSwitch");
        mFakeProxy.addKey("AppointmentTwoHour");
        mFakeProxy.addKey("AppointmentTwoMinute");
        mFakeProxy.addKey("AppointmentTwoSwitch");
    }

    /**
     * 预约温度设置
     */
    private void sendAppointmentTemp(int position1) {
        // Converts the dialog index back to the device value, so position 10 gives "40" and then
        // 40.
        temp = Integer.parseInt(sendTemps.get(position1));
        // The temperature is sent only after a state report has arrived and while the device bean
        // is set.
        if (reportedBean != null && dataBean != null) {
            if (mxMqttClient != null) {
                mxMqttClient.sendMessege(SendDataUtils.SendDataString(
                        "AppointmentOneTemp", temp, dataBean.getDevice_id()));
            }
        }
    }
}
