/*
 * Lets the user view and edit two appointment slots of one device: a start hour and an on/off
 * switch for each, plus a temperature for the first slot. initView assigns dataBean from the
 * intent extra "databean", looks up that device's MQTT client, builds the hour and temperature
 * lists and wires the clicks. initData subscribes to state reports for the same device id. Each
 * accepted report is stored in reportedBean and drawn into the labels and switches. The dialogs
 * read reportedBean to preselect the current value, and each user choice goes out as a
 * single-property message through the client.
 */
package com.belderix.mx_device_panel_flash_s;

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
import com.belderix.mx_device_panel_flash_s.bean.Flash_SMqttBean;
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

public class Device_Panel_Flash_S_OrderActivity extends BaseDeviceControlPanelActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * Display strings for the 46 temperatures 30 to 75, passed through PhilipsHelper.getF; they
     * are index-aligned with sendTemps.
     */
    private List<String> bathTemps;
    /**
     * Wraps the device's client and has the two switch keys registered; report-driven switch
     * updates go through it.
     */
    private FakeProxy mFakeProxy;
    private RelativeLayout ral_order1;
    private RelativeLayout ral_order2;
    private RelativeLayout ral_yuyueTemp;
    private Switch switch_on_yuyue1;
    private Switch switch_on_yuyue2;
    private PeriodTimeDialog periodTimeDialog;
    private ChoiceTempSuiDialog choiceTempDialog;
    private TextView vt_yuyue_time_1,vt_yuyue_time_2,vt_yuyue_temp;
    private CommonTitleBar commonTitleBar;
    /**
     * Last temperature sent, taken from sendTemps, so it lies in 30 to 75.
     */
    private int temp = 0;
    /**
     * Which slot the open time dialog edits: 1 for the first, 2 for the second, 0 before any time
     * dialog was opened; onTimePicked sends nothing while it is 0.
     */
    private int tag = 0;
    /**
     * Reported state from the latest matching report; null until one arrives, and the dialogs and
     * sendOneTemp check for that.
     */
    private Flash_SMqttBean.StateBean.ReportedBean reportedBean;
    /**
     * The 24 labels "00:00" to "23:00"; since index equals hour, the picked index is sent directly
     * as the hour.
     */
    private ArrayList<String> firstList;
    private List<String> sendTemps;
    /**
     * Looked up per device id and may be null, so every send checks it first.
     */
    private MxMqttClient mxMqttClient;

    /**
     * Builds a fresh dialog on each click, so no selection carries over from a previous opening.
     */
    private void showOrderOneTimeDialog(View v){
        periodTimeDialog = new PeriodTimeDialog(this);
        periodTimeDialog.setFirstList(firstList);
        periodTimeDialog.setOrder(true);
        periodTimeDialog.setTitle(getResources().getString(R.string.time_set));
        // reportedBean is only set once a matching report arrives, so the position is only set
        // after then.
        if (reportedBean != null && reportedBean.getAppointmentOneHour() != null)
            periodTimeDialog.setPosition(reportedBean.getAppointmentOneHour());
        setListener(periodTimeDialog);
        periodTimeDialog.show();
        // Tells onTimePicked to send the first slot's hour and minute properties.
        tag = 1;
    }

    /**
     * Same as showOrderOneTimeDialog, but preselects and marks the second slot.
     */
    private void showOrderTwoTimeDialog(View v){
        periodTimeDialog = new PeriodTimeDialog(this);
        periodTimeDialog.setFirstList(firstList);
        periodTimeDialog.setOrder(true);
        periodTimeDialog.setTitle(getResources().getString(R.string.time_set));
        if (reportedBean != null && reportedBean.getAppointmentTwoHour() != null)
            periodTimeDialog.setPosition(reportedBean.getAppointmentTwoHour());
        setListener(periodTimeDialog);
        periodTimeDialog.show();
        tag = 2;
    }
    private void showTempDialog(View v){
        // The dialog takes a list index, so the reported temperature is shifted by the 30 offset
        // of the lists; a reported 40 selects index 10. This unboxes the reported value, so the
        // dialog only opens after a report with AppointmentOneTemp.
        if (reportedBean == null || reportedBean.getAppointmentOneTemp() == null) return;
        choiceTempDialog = new ChoiceTempSuiDialog(Device_Panel_Flash_S_OrderActivity.this, bathTemps, reportedBean.getAppointmentOneTemp() - 30);
        // The chosen index goes to sendOneTemp, which maps it back through sendTemps.
        choiceTempDialog.setOnChoiceTempSuiListener(this::sendOneTemp);
        choiceTempDialog.show();
    }
    /**
     * Only the two switch keys are registered; onChanged routes just those redraws through
     * propertyFakeToShow and sets the labels directly.
     */
    private void initFakeProperties(PropertyRecordMqttClient propertyRecordMqttClient) {
        mFakeProxy = new FakeProxy(propertyRecordMqttClient);
        mFakeProxy.addKey("AppointmentOneSwitch");
        mFakeProxy.addKey("AppointmentTwoSwitch");
    }
    /**
     * 设置畅响预约温度
     * @param position
     */
    private void sendOneTemp(int position) {
        // The position indexes sendTemps, so index 10 sends 40, undoing the 30 offset that
        // showTempDialog subtracts.
        temp = Integer.parseInt(sendTemps.get(position));
        // Nothing is sent until a report has set reportedBean.
        if (reportedBean != null && dataBean != null) {
            if (mxMqttClient != null)
                mxMqttClient.sendMessege(SendDataUtils.SendDataString("AppointmentOneTemp", temp, dataBean.getDevice_id()));
        }
    }
    /**
     * pointFirst is the firstList index, which equals the hour; pointSec is only logged, and the
     * minute is always sent as 0. Picking "07:00" for slot one sends AppointmentOneHour 7, then
     * after a 300 ms pause AppointmentOneMinute 0.
     */
    private void onTimePicked(int pointFirst,int pointSec){
        LogUtil.d("==PositonFirst",pointFirst+"");
        LogUtil.d("==PositonSec",pointSec+"");
        if(tag==1){
            if (mxMqttClient != null)
                mxMqttClient.sendMessege(SendDataUtils.SendDataString("AppointmentOneHour", pointFirst, dataBean.getDevice_id()));
            try {
                // Pauses the calling thread for 300 ms between the hour and minute messages.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (mxMqttClient != null)
                mxMqttClient.sendMessege(SendDataUtils.SendDataString("AppointmentOneMinute", 0, dataBean.getDevice_id()));
        }else if(tag==2){
            if (mxMqttClient != null)
                mxMqttClient.sendMessege(SendDataUtils.SendDataString("AppointmentTwoHour", pointFirst, dataBean.getDevice_id()));
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (mxMqttClient != null)
                mxMqttClient.sendMessege(SendDataUtils.SendDataString("AppointmentTwoMinute", 0, dataBean.getDevice_id()));
        }

    }
    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_flsah_s_activity_order;
    }

    @Override
    public void initData() {
        LogUtil.d("==databeandeviceorder",dataBean.getDevice_id());
        // The observer is registered for this device id, and each message is still checked against
        // it below.
        DeviceStateServiceFactory.getInstance().getDeviceStateService().observer(this, new DataObserver() {
            @Override
            public void onChanged(@Nullable String message) {
                // Parsed with fastjson; a null result or a missing state ends the handling.
                Flash_SMqttBean mMqttBean = JSON.parseObject(message, Flash_SMqttBean.class);
                if (mMqttBean == null) return;
                if (mMqttBean.getState() == null) {
                    return;
                }
                LogUtil.d("==eclecflashOrder",mMqttBean.toString());
                // Reports whose reported device id differs from this screen's device are dropped.
                if (!TextUtils.equals(mMqttBean.getState().getReported().getDeviceId(), dataBean.getDevice_id())) {
                    return;
                }
                // reportedBean is replaced before the empty-id and connect-type checks, so the
                // dialogs use this report even when drawing it is skipped.
                reportedBean = mMqttBean.getState().getReported();
                if (reportedBean == null || TextUtils.isEmpty(reportedBean.getDeviceId()))
                    return;
                // Accepts "online" in either capitalisation or a missing connect type; any other
                // value leaves the views unchanged.
                if (!(TextUtils.equals(reportedBean.getConnectType(), "online")
                        || TextUtils.equals(reportedBean.getConnectType(), "Online")
                        || reportedBean.getConnectType() == null)) {
                    return;
                }
                if (reportedBean.getAppointmentOneTemp() != null) {
                    // Shown as PhilipsHelper.getF of the value followed by PhilipsHelper.getU.
                    vt_yuyue_temp.setText(PhilipsHelper.getF(reportedBean.getAppointmentOneTemp())+PhilipsHelper.getU());
                }
                // The time is drawn only when both parts are present; minutes below 10 get a
                // leading zero, so hour 7 and minute 5 show as "7:05". The hour is not padded.
                if (reportedBean.getAppointmentOneMinute() != null&&reportedBean.getAppointmentOneHour()!=null){
                    if (reportedBean.getAppointmentOneMinute() < 10)
                        vt_yuyue_time_1.setText(getResources().getString(R.string.time)+" "+reportedBean.getAppointmentOneHour()+":"+"0"+reportedBean.getAppointmentOneMinute());
                    else
                        vt_yuyue_time_1.setText(getResources().getString(R.string.time)+" "+reportedBean.getAppointmentOneHour()+":"+reportedBean.getAppointmentOneMinute());
                }
                if (reportedBean.getAppointmentTwoMinute() != null&&reportedBean.getAppointmentTwoHour()!=null) {
                    if (reportedBean.getAppointmentTwoMinute() < 10)
                        vt_yuyue_time_2.setText(getResources().getString(R.string.time)+" "+reportedBean.getAppointmentTwoHour()+":"+"0"+reportedBean.getAppointmentTwoMinute());
                    else
                        vt_yuyue_time_2.setText(getResources().getString(R.string.time)+" "+reportedBean.getAppointmentTwoHour()+":"+reportedBean.getAppointmentTwoMinute());
                }
                // A value of 1 checks the switch and any other non-null value unchecks it. Setting
                // it here does not send anything, because onCheckedChanged ignores changes that
                // are not pressed.
                mFakeProxy.propertyFakeToShow("AppointmentOneSwitch", ()->{
                    if (reportedBean.getAppointmentOneSwitch() != null) {
                        switch_on_yuyue1.setChecked(reportedBean.getAppointmentOneSwitch() == 1);
                    }
                });

                mFakeProxy.propertyFakeToShow("AppointmentTwoSwitch", ()->{
                    if (reportedBean.getAppointmentTwoSwitch() != null) {
                        switch_on_yuyue2.setChecked(reportedBean.getAppointmentTwoSwitch() == 1);
                    }
                });
            }
        }, dataBean.getDevice_id());
    }

    @Override
    public void initView() {
        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitle(getResources().getString(R.string.appointment))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .builder();
        // dataBean must be set here before initData or any send, since all of them read its device
        // id.
        dataBean = (DeviceBean.DataBean) getIntent().getSerializableExtra("databean");
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(dataBean.getDevice_id());
        initFakeProperties(mxMqttClient);
        LogUtil.d("===itemdatabeandevice",dataBean.getDevice_id());
        ral_yuyueTemp = findViewById(R.id.ral_yuyueTemp);

        bathTemps = new ArrayList<>();
        sendTemps = new ArrayList<>();
        // Indexes 0 to 45 map to 30 to 75, in both lists.
        for (int i = 0; i < 46; i++) {
            bathTemps.add(PhilipsHelper.getF(i + 30) + "");
            sendTemps.add((i + 30) + "");
        }
        firstList = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        // The builder is cleared on each pass; hours below 10 get a leading zero, giving "00:00"
        // to "23:00".
        for(int i=0;i<24;i++){
            builder.delete(0,builder.length());
            if (i<10){
                builder.append("0");
                builder.append(i);
                builder.append(":00");
            }else {
                builder.append(i);
                builder.append(":00");
            }
            firstList.add(builder.toString());
        }

        ral_order1=findViewById(R.id.ral_order1);
        ral_order1.setOnClickListener((v)->{
            showOrderOneTimeDialog(v);
        });
        ral_order2=findViewById(R.id.ral_order2);
        ral_order2.setOnClickListener((v)->{
            showOrderTwoTimeDialog(v);
        });
        ral_yuyueTemp.setOnClickListener((v)->{
            showTempDialog(v);
        });
        vt_yuyue_time_1=findViewById(R.id.vt_yuyue_time_1);
        vt_yuyue_time_2=findViewById(R.id.vt_yuyue_time_2);
        vt_yuyue_temp=findViewById(R.id.vt_yuyue_temp);

        switch_on_yuyue1 = findViewById(R.id.switch_on_yuyue1);
        switch_on_yuyue1.setOnCheckedChangeListener(this);
        switch_on_yuyue2 = findViewById(R.id.switch_on_yuyue2);
        switch_on_yuyue2.setOnCheckedChangeListener(this);
    }
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only user taps pass; switch changes made by setChecked from a report send nothing.
        if (!compoundButton.isPressed()) {
            return;
        }
        int id = compoundButton.getId();
        // Checked sends 1 and unchecked sends 0 for the tapped switch's slot.
        if (id == R.id.switch_on_yuyue1) {
            if (b) {
                if (mxMqttClient != null)
                    mxMqttClient.sendMessege(SendDataUtils.SendDataString("AppointmentOneSwitch", 1, dataBean.getDevice_id()));
            } else {
                if (mxMqttClient != null)
                    mxMqttClient.sendMessege(SendDataUtils.SendDataString("AppointmentOneSwitch", 0, dataBean.getDevice_id()));
            }
        } else if (id == R.id.switch_on_yuyue2) {
            if (b) {
                if (mxMqttClient != null)
                    mxMqttClient.sendMessege(SendDataUtils.SendDataString("AppointmentTwoSwitch", 1, dataBean.getDevice_id()));
            } else {
                if (mxMqttClient != null)
                    mxMqttClient.sendMessege(SendDataUtils.SendDataString("AppointmentTwoSwitch", 0, dataBean.getDevice_id()));
            }
        }
    }
    @Override
    public void onUpdate(JSONObject mqttProperties) {

    }
    /**
     * Routes the dialog's picked indexes to onTimePicked, which reads tag to pick the slot.
     */
    private void setListener(PeriodTimeDialog periodTimeDialog) {
        periodTimeDialog.setListener((pointFirst,pointSec) -> {
            onTimePicked(pointFirst,pointSec);
        });
    }
}
