/*
 * Appointment screen for one device with two timed slots, each with an on/off switch and an hour,
 * plus a single appointment temperature. initView takes the device from the intent, finds its MQTT
 * client, wraps it in a FakeProxy, asks for a status report, builds the picker lists and wires the
 * rows and switches. initData relies on the dataBean set there: it subscribes to state reports for
 * that device, keeps the latest in reportedBean and redraws times, temperature and switches from
 * it. The dialogs start from reportedBean and send user choices back as MQTT property messages,
 * with the field tag recording which slot the shared time dialog is editing.
 */
package com.belderix.mx_device_panel_peterpan;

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
import com.belderix.mx_device_panel_peterpan.bean.PeterpanMqttBean;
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

public class Device_Panel_PeterPan_OrderPeterpanActivity extends BaseDeviceControlPanelActivity implements CompoundButton.OnCheckedChangeListener {


    private Switch switch_on_yuyue1;
    private Switch switch_on_yuyue2;
    private TextView vt_yuyue_time_1;
    private TextView vt_yuyue_time_2;

    /**
     * temp holds the last temperature sent; tag is 0x01 or 0x02 for the slot whose time dialog was
     * opened last, and sendAppointmentTime reads it to pick the property names.
     */
    private int temp = 0x00;
    private int tag = 0x00;
    private RelativeLayout ral_order1, ral_order2;
    private RelativeLayout ral_yuyueTemp;
    private PeriodTimeDialog periodTimeDialog;
    /**
     * Hour labels whose index equals the hour sent, so index 8 is "08:00" and sends hour 8.
     */
    private ArrayList<String> firstList;
    /**
     * bathTemps holds display strings and sendTemps the raw values at the same index, so one
     * picker index gives both the shown text and the number sent.
     */
    private List<String> bathTemps;
    private List<String> sendTemps;
    private ChoiceTempSuiDialog choiceTempDialog;
    private TextView vt_yuyue_temp;
    /**
     * Latest report for this device, or null until the first one arrives; the dialogs return at
     * once while it is null.
     */
    private PeterpanMqttBean.StateBean.ReportedBean reportedBean;
    private CommonTitleBar commonTitleBar;

    @Override
    public void initView() {
        //titlebar
        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitle(getResources().getString(R.string.appointment))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .builder();

        // If the intent carries no "databean", dataBean and mxMqttClient both stay null and no
        // status query is sent.
        DeviceBean.DataBean itemdatabean = (DeviceBean.DataBean) getIntent().getSerializableExtra("databean");
        dataBean = itemdatabean;
        if (dataBean != null) {
            mxMqttClient = BaseApplication.getMqttClientByDeviceId(dataBean.getDevice_id());
        }
        //初始化fakeproperty
        initFakeProperties(mxMqttClient);
        // Asks the device for its state; the answer is what fills reportedBean through the
        // observer set up in initData.
        if (mxMqttClient != null){
            mxMqttClient.sendQueryStatus();
        }

        if (dataBean != null) {
            LogUtil.d("===itemdatabeandevice", dataBean.getDevice_id());
        }

        ral_yuyueTemp = (RelativeLayout) findViewById(R.id.ral_yuyueTemp);


        //初始化温度选择器数据（30~75）
        bathTemps = new ArrayList<>();
        sendTemps = new ArrayList<>();
        // Index i stands for i + 30 degrees, from i = 0 → 30 up to i = 45 → 75; the temperature
        // dialog relies on this by subtracting 30.
        for (int i = 0; i < 46; i++) {
            bathTemps.add(PhilipsHelper.getF(i + 30));
            sendTemps.add("" + (i + 30));
        }
        //第一个选择器（用于显示00:00~23:00）
        firstList = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 24; i++) {
            // The builder is emptied on each pass and hours below 10 get a leading zero, so i = 7
            // gives "07:00" and i = 13 gives "13:00".
            builder.delete(0, builder.length());
            if (i < 10) {
                builder.append("0");
                builder.append(i);
                builder.append(":00");
            } else {
                builder.append(i);
                builder.append(":00");
            }
            firstList.add(builder.toString());
        }

        //预约1
        ral_order1 = (RelativeLayout) findViewById(R.id.ral_order1);
        ral_order1.setOnClickListener(view -> showAppointmentOneTimeDialog(view));

        //预约2
        ral_order2 = (RelativeLayout) findViewById(R.id.ral_order2);
        ral_order2.setOnClickListener(view -> showAppointmentTwoTimeDialog(view));

        //预约温度
        ral_yuyueTemp.setOnClickListener(view -> showAppointmentTempDialog(view));

        vt_yuyue_time_1 = (TextView) findViewById(R.id.vt_yuyue_time_1);
        vt_yuyue_time_2 = (TextView) findViewById(R.id.vt_yuyue_time_2);
        vt_yuyue_temp = (TextView) findViewById(R.id.vt_yuyue_temp);

        switch_on_yuyue1 = (Switch) findViewById(R.id.switch_on_yuyue1);
        // Both switches share this activity as listener; onCheckedChanged tells them apart by view
        // id.
        switch_on_yuyue1.setOnCheckedChangeListener(this);

        switch_on_yuyue2 = (Switch) findViewById(R.id.switch_on_yuyue2);
        switch_on_yuyue2.setOnCheckedChangeListener(this);


    }

    //预约1、2开关
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean ischecked) {
        // Only a user press sends a command; setChecked calls from updateOneSwitch and
        // updateTwoSwitch leave isPressed false, so redrawing a report does not echo it back to
        // the device.
        if (compoundButton.isPressed()) {
            int id = compoundButton.getId();
            if (id == R.id.switch_on_yuyue1) {
                if (ischecked) {
                    if (mxMqttClient != null) {
                        // The switch state goes out as 1 for on and 0 for off.
                        mxMqttClient.sendMessege(SendDataUtils.SendDataString("AppointmentOneSwitch", 1, dataBean.getDevice_id()));
                    }
                } else {
                    if (mxMqttClient != null) {
                        mxMqttClient.sendMessege(SendDataUtils.SendDataString("AppointmentOneSwitch", 0, dataBean.getDevice_id()));
                    }
                }
            } else if (id == R.id.switch_on_yuyue2) {
                if (ischecked) {
                    if (mxMqttClient != null) {
                        mxMqttClient.sendMessege(SendDataUtils.SendDataString("AppointmentTwoSwitch", 1, dataBean.getDevice_id()));
                    }
                } else {
                    if (mxMqttClient != null) {
                        mxMqttClient.sendMessege(SendDataUtils.SendDataString("AppointmentTwoSwitch", 0, dataBean.getDevice_id()));
                    }
                }
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_peterpan_activity_order;
    }

    @Override
    public void initData() {
        LogUtil.d("==databeandeviceorder", dataBean.getDevice_id());
        // The subscription is keyed by this device id, and onChanged still compares the reported
        // deviceId before using the message.
        DeviceStateServiceFactory.getInstance().getDeviceStateService().observer(this, new DataObserver() {
            @Override
            public void onChanged(@Nullable String mqtt) {
                PeterpanMqttBean bean = JSON.parseObject(mqtt, PeterpanMqttBean.class);
                if (bean != null && bean.getState() != null) {
                    LogUtil.d("==eclecflashOrder", bean.toString());
                    // Reports with no reported section or for another device are ignored.
                    if (bean.getState().getReported() != null && TextUtils.equals(bean.getState().getReported().getDeviceId(), dataBean.getDevice_id())) {
                        reportedBean = bean.getState().getReported();
                        // reportedBean is already replaced before this check, so a report with
                        // connectType "offline" leaves the screen as it was while the dialogs use
                        // the new values; a missing connectType counts as online.
                        if (reportedBean != null && !TextUtils.isEmpty(reportedBean.getDeviceId()) && (TextUtils.equals(reportedBean.getConnectType(), "online") || TextUtils.equals(reportedBean.getConnectType(), "Online") || reportedBean.getConnectType() == null)) {
                            if (reportedBean.getAppointmentOneTemp() != null) {
                                // The raw value is converted by getF and suffixed with the unit
                                // from getU.
                                vt_yuyue_temp.setText(PhilipsHelper.getF(reportedBean.getAppointmentOneTemp()) + PhilipsHelper.getU());
                            }
                            if (reportedBean.getAppointmentOneMinute() != null && reportedBean.getAppointmentOneHour() != null) {
                                // Minutes are zero-padded but hours are not, so hour 7 with minute
                                // 5 shows "7:05".
                                if (reportedBean.getAppointmentOneMinute() < 10) {
                                    vt_yuyue_time_1.setText(getResources().getString(R.string.time) + " " + reportedBean.getAppointmentOneHour().intValue() + ":0" + reportedBean.getAppointmentOneMinute());
                                } else {
                                    vt_yuyue_time_1.setText(getResources().getString(R.string.time) + " " + reportedBean.getAppointmentOneHour().intValue() + ":" + reportedBean.getAppointmentOneMinute());
                                }
                            }
                            // Slot two uses the same padding as slot one, but only its minute is
                            // checked for null.
                            if (reportedBean.getAppointmentTwoMinute() != null) {
                                if (reportedBean.getAppointmentTwoMinute() < 10) {
                                    vt_yuyue_time_2.setText(getResources().getString(R.string.time) + " " + reportedBean.getAppointmentTwoHour() + ":0" + reportedBean.getAppointmentTwoMinute());
                                } else {
                                    vt_yuyue_time_2.setText(getResources().getString(R.string.time) + " " + reportedBean.getAppointmentTwoHour() + ":" + reportedBean.getAppointmentTwoMinute());
                                }
                            }
                            // Switch redraws go through mFakeProxy under the same keys registered
                            // in initFakeProperties, which decides when each callback runs.
                            mFakeProxy.propertyFakeToShow("AppointmentOneSwitch", () -> updateOneSwitch());
                            mFakeProxy.propertyFakeToShow("AppointmentTwoSwitch", () -> updateTwoSwitch());
                        }
                    }
                }
            }

            private void updateOneSwitch() {
                if (reportedBean.getAppointmentOneSwitch() != null) {
                    // The switch is on only for the value 1, and a null value leaves it unchanged.
                    switch_on_yuyue1.setChecked(reportedBean.getAppointmentOneSwitch() == 1);
                }
            }

            private void updateTwoSwitch() {
                if (reportedBean.getAppointmentTwoSwitch() != null) {
                    switch_on_yuyue2.setChecked(reportedBean.getAppointmentTwoSwitch() == 1);
                }
            }
        }, dataBean.getDevice_id());
    }

    @Override
    public void onUpdate(JSONObject msg){

    }



    //订阅属性
    private FakeProxy mFakeProxy;
    private MxMqttClient mxMqttClient;
    /**
     * Called from initView before any report can reach the observer, so mFakeProxy exists when
     * propertyFakeToShow is used; it registers eight property keys.
     */
    private void initFakeProperties(PropertyRecordMqttClient mClient){
        mFakeProxy = new FakeProxy(mClient);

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
     * Does nothing if no state report has arrived yet, because reportedBean is still null.
     */
    private void showAppointmentOneTimeDialog(View view) {
        if (reportedBean == null) {
            return;
        }
        // A new dialog is made on each open and rewired to the shared listener.
        periodTimeDialog = new PeriodTimeDialog(this);
        periodTimeDialog.setFirstList(firstList);
        periodTimeDialog.setOrder(true);
        periodTimeDialog.setTitle(getResources().getString(R.string.time_set));
        setListener(periodTimeDialog);
        // The reported hour is used directly as the picker index, which works because firstList
        // index equals hour.
        periodTimeDialog.setPosition(reportedBean.getAppointmentOneHour());
        periodTimeDialog.show();
        // tag is read only later, when the user confirms, so setting it after show still routes
        // the answer to slot one.
        tag = 0x01;
    }

    private void showAppointmentTwoTimeDialog(View view) {
        if (reportedBean == null) {
            return;
        }
        LogUtil.d("==appoinyonehour", reportedBean.getAppointmentTwoHour() + "");
        periodTimeDialog = new PeriodTimeDialog(this);
        periodTimeDialog.setFirstList(firstList);
        periodTimeDialog.setOrder(true);
        periodTimeDialog.setTitle(getResources().getString(R.string.time_set));
        setListener(periodTimeDialog);
        periodTimeDialog.setPosition(reportedBean.getAppointmentTwoHour());
        periodTimeDialog.show();
        tag = 0x02;
    }


    private void showAppointmentTempDialog(View v) {
        if (reportedBean == null || reportedBean.getAppointmentOneTemp() == null) {
            return;
        }
        // The picker starts at the reported temperature minus 30, e.g. 45 degrees opens at index
        // 15.
        choiceTempDialog = new ChoiceTempSuiDialog(this, bathTemps, reportedBean.getAppointmentOneTemp() - 30);
        choiceTempDialog.setOnChoiceTempSuiListener(index -> sendAppointmentOneTemp(index));
        choiceTempDialog.show();
    }

    private void sendAppointmentOneTemp(int index) {
        // The index is mapped back through sendTemps, so index 15 gives the string "45" and sends
        // 45.
        temp = Integer.parseInt(sendTemps.get(index));
        if (reportedBean != null && dataBean != null && mxMqttClient != null) {
            mxMqttClient.sendMessege(SendDataUtils.SendDataString("AppointmentOneTemp", temp, dataBean.getDevice_id()));
        }
    }

    private void setListener(PeriodTimeDialog periodTimeDialog) {
        // Both time dialogs share this callback; which slot it writes is decided by tag.
        periodTimeDialog.setListener((positionFirst, positionSec) -> sendAppointmentTime(positionFirst, positionSec));
    }

    private void sendAppointmentTime(int positionFirst, int positionSec) {
        LogUtil.d("==PositonFirst", positionFirst + "");
        LogUtil.d("==PositonSec", positionSec + "");
        // The hour sent is the picker index, and the minute is always sent as 0 because the list
        // holds whole hours only; picking "08:00" for slot one sends hour 8 and then minute 0.
        if (tag == 0x01) {
            if (mxMqttClient != null) {
                mxMqttClient.sendMessege(SendDataUtils.SendDataString("AppointmentOneHour", positionFirst, dataBean.getDevice_id()));
            }

            try {
                // Blocks the calling thread for 300 ms to space the hour and minute messages; if
                // interrupted it only prints the trace and still sends the minute.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (mxMqttClient != null) {
                mxMqttClient.sendMessege(SendDataUtils.SendDataString("AppointmentOneMinute", 0, dataBean.getDevice_id()));
            }
        } else if (tag == 0x02) {
            if (mxMqttClient != null) {
                mxMqttClient.sendMessege(SendDataUtils.SendDataString("AppointmentTwoHour", positionFirst, dataBean.getDevice_id()));
            }

            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (mxMqttClient != null) {
                mxMqttClient.sendMessege(SendDataUtils.SendDataString("AppointmentTwoMinute", 0, dataBean.getDevice_id()));
            }
        }
    }


}
