/*
 * Shows and edits a device's two appointment hours with their on/off switches, plus one
 * appointment temperature, over MQTT. initView reads the device from the intent extra "databean",
 * looks up that device's MQTT client, requests a status report and builds the picker lists.
 * initData subscribes to state reports for the same device id; each matching report refreshes the
 * labels and switches and caches the hours and switch states. Dialog picks and switch taps each
 * send a key/value message through SendDataUtils. The screen's labels change only when the next
 * report arrives.
 */
package com.belderix.mx_device_panel_first;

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
import com.belderix.mx_device_panel_first.bean.FirstMqttBean;
import com.belderix.mx_lib_base.application.BaseApplication;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.device_state_refresh_service.observer.DataObserver;
import com.belderix.mx_lib_base.helper.PhilipsHelper;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_mqtt.mqtt.MxMqttClient;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.util.SendDataUtils;
import com.belderix.mx_module_device_details.activity.base.BaseDeviceControlPanelActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//预约页面
public class Device_Panel_First_OrderFirstActivity extends BaseDeviceControlPanelActivity implements CompoundButton.OnCheckedChangeListener {
    private PeriodTimeDialog periodTimeDialog;
    private ChoiceTempSuiDialog choiceTempDialog;
    private CommonTitleBar commonTitleBar;
    private RelativeLayout ral_order1, ral_order2, ral_yuyueTemp;
    private TextView vt_yuyue_temp, vt_yuyue_time_1, vt_yuyue_time_2;
    private MxMqttClient mxMqttClient;

    /**
     * Last temperature picked in the temperature dialog, in raw degrees (30 to 75); assigned in
     * onTempSelected.
     */
    private int temp = 0;   //当前的温度

    private List<String> bathTemps; //预约芯片本地添加的30-75度数据集合
    /**
     * Raw degree strings at the same indices as bathTemps, so a dialog position p maps back to
     * degree 30 + p.
     */
    private List<String> bathTempssend;
    /**
     * Labels for the hour picker, where index i stands for hour i + 1.
     */
    private ArrayList<String> firstList;

    /**
     * Which appointment the open hour dialog edits: 1 or 2, and 0 until a dialog has been opened;
     * onTimeSelected chooses its keys by it.
     */
    private int tag = 0;

    /**
     * Latest report for this device, null until one arrives; the temperature dialog does not open
     * while it is null.
     */
    private FirstMqttBean.StateBean.ReportedBean reportedBean;


    private Switch switch_on_yuyue1, switch_on_yuyue2;

    /**
     * Switch states (0 or 1) from the previous report, compared with each new report so setChecked
     * is called only on a change.
     */
    private int oneSwitch = 0;
    private int twoSwitch = 0;

    /**
     * Hours from the previous report, used to preselect the pickers at hour - 1; both stay 0
     * before any report, which passes position -1.
     */
    private int onhour, twohour;


    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_first_activity_order;
    }

    @Override
    public void initData() {
        LogUtil.d("==databeandeviceorder", dataBean.getDevice_id());
        // Reports are delivered as JSON strings and parsed into FirstMqttBean; ones for other
        // device ids are ignored.
        DeviceStateServiceFactory.getInstance().getDeviceStateService().observer(this, new DataObserver() {
            @Override
            public void onChanged(@Nullable String s) {
                FirstMqttBean firstMqttBean = JSON.parseObject(s, FirstMqttBean.class);
                if (firstMqttBean != null && firstMqttBean.getState() != null) {
                    LogUtil.d("==eclecflashOrder", firstMqttBean.toString());
                    if (TextUtils.equals(firstMqttBean.getState().getReported().getDeviceId(), dataBean.getDevice_id())) {
                        reportedBean = firstMqttBean.getState().getReported();
                        if (reportedBean != null && !TextUtils.isEmpty(reportedBean.getDeviceId())) {
                            // Treats "online", "Online" or a missing connect type as online; any
                            // other value leaves the screen unchanged.
                            if (TextUtils.equals(reportedBean.getConnectType(), "online") || TextUtils.equals(reportedBean.getConnectType(), "Online") || reportedBean.getConnectType() == null) {
                                LogUtil.d("===tempwarmtemp", reportedBean.getAppointmentOneHour() + "===" + reportedBean.getAppointmentTwoHour());
                                vt_yuyue_temp.setText(PhilipsHelper.getF(reportedBean.getAppointmentOneTemp()) + PhilipsHelper.getU());
                                vt_yuyue_time_1.setText(getResources().getString(R.string.time) + " " + String.valueOf(reportedBean.getAppointmentOneHour()) + getResources().getString(R.string.hour));
                                vt_yuyue_time_2.setText(getResources().getString(R.string.time) + " " + reportedBean.getAppointmentTwoHour() + getResources().getString(R.string.hour));
                                LogUtil.d("==switch", oneSwitch + "===" + twoSwitch + "====" + reportedBean.getAppointmentTwoSwitch());
                                // setChecked here does not echo a command back, because
                                // onCheckedChanged sends only when the switch is pressed by the
                                // user.
                                if (reportedBean.getAppointmentOneSwitch() != oneSwitch) {
                                    switch_on_yuyue1.setChecked(reportedBean.getAppointmentOneSwitch() == 1 ? true : false);
                                }
                                if (reportedBean.getAppointmentTwoSwitch() != twoSwitch) {
                                    switch_on_yuyue2.setChecked(reportedBean.getAppointmentTwoSwitch() == 1 ? true : false);
                                }
                                // Cached after the comparison above, so the next report is
                                // compared against this one.
                                onhour = reportedBean.getAppointmentOneHour();
                                twohour = reportedBean.getAppointmentTwoHour();
                                oneSwitch = reportedBean.getAppointmentOneSwitch();
                                twoSwitch = reportedBean.getAppointmentTwoSwitch();
                            }
                        }
                    }
                }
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
        dataBean = (DeviceBean.DataBean) getIntent().getSerializableExtra("databean");
        // A null client means every command on this screen is silently skipped.
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(dataBean.getDevice_id());
        if (mxMqttClient != null) {
            // Requests the current status so a report arrives to fill in the labels and switches.
            mxMqttClient.sendQueryStatus();
        }
        LogUtil.d("===itemdatabeandevice", dataBean.getDevice_id());
        ral_yuyueTemp = findViewById(R.id.ral_yuyueTemp);   //预约模块区
        // 温度数据生成
        bathTemps = new ArrayList<>();
        bathTempssend = new ArrayList<>();
        // 46 entries cover 30 to 75 inclusive: i = 0 gives 30 and i = 45 gives 75; labels go
        // through PhilipsHelper.getF for display.
        for (int i = 0; i < 46; i++) {
            bathTemps.add(PhilipsHelper.getF((i + 30)) + "");
        }
        for (int i = 0; i < 46; i++) {
            bathTempssend.add((i + 30) + "");
        }

        //时间选择器日用
        firstList = new ArrayList<>();

        //小时
        for (int i = 0; i < 24; i++) {
            // i = 0 gives "1" + hour text and i = 23 gives "24" + hour text.
            firstList.add((i + 1) + getResources().getString(R.string.hour));
        }

        ral_order1 = (RelativeLayout) findViewById(R.id.ral_order1);
        ral_order1.setOnClickListener(v -> {
            showOneHourDialog(v);
        });


        ral_order2 = (RelativeLayout) findViewById(R.id.ral_order2);
        ral_order2.setOnClickListener(v -> {
            showTwoHourDialog(v);
        });


        ral_yuyueTemp.setOnClickListener((View posion) -> {
            showTempDialog(posion);
        });
        vt_yuyue_time_1 = findViewById(R.id.vt_yuyue_time_1);
        vt_yuyue_time_2 = findViewById(R.id.vt_yuyue_time_2);
        vt_yuyue_temp = findViewById(R.id.vt_yuyue_temp);

        switch_on_yuyue1 = (Switch) findViewById(R.id.switch_on_yuyue1);
        switch_on_yuyue1.setOnCheckedChangeListener(this);

        switch_on_yuyue2 = (Switch) findViewById(R.id.switch_on_yuyue2);
        switch_on_yuyue2.setOnCheckedChangeListener(this);

    }


    private void showOneHourDialog(View v) {
        if (reportedBean != null) {
            LogUtil.d("==appoinyonehour", reportedBean.getAppointmentOneHour() + "");
        }
        // A new dialog is built each time; preselecting onhour - 1 puts a reported hour of 8 at
        // index 7, whose label reads 8.
        periodTimeDialog = new PeriodTimeDialog(Device_Panel_First_OrderFirstActivity.this);
        periodTimeDialog.setFirstList(firstList);
        periodTimeDialog.setOrder(true);
        periodTimeDialog.setTitle(getResources().getString(R.string.time_set));
        periodTimeDialog.setPosition(onhour - 1);
        setListener(periodTimeDialog);
        periodTimeDialog.show();
        // Records appointment one as the target; the selection callback reads tag only once the
        // user picks a value.
        tag = 1;
    }

    private void showTwoHourDialog(View v) {
        periodTimeDialog = new PeriodTimeDialog(Device_Panel_First_OrderFirstActivity.this);
        periodTimeDialog.setFirstList(firstList);
        periodTimeDialog.setOrder(true);
        periodTimeDialog.setTitle(getResources().getString(R.string.time_set));
        // Same as showOneHourDialog but preselects the second appointment's reported hour and
        // targets tag 2.
        periodTimeDialog.setPosition(twohour - 1);
        setListener(periodTimeDialog);
        periodTimeDialog.show();
        tag = 2;
    }

    // 设置时间监听
    private void setListener(PeriodTimeDialog periodTimeDialog) {
        // Routes the dialog's selection to onTimeSelected, which decides what to send from tag.
        periodTimeDialog.setListener((int one, int two) -> onTimeSelected(one, two));
    }

    /**
     * Only the first index is used: it is sent as index + 1, so index 7 sends hour 8, followed by
     * minute 0; the second index is only logged.
     */
    private void onTimeSelected(int one, int two) {
        LogUtil.d("==PositonFirst", one + "");
        LogUtil.d("==PositonSec", two + "");
        if (tag == 1) {
            if (mxMqttClient != null) {
                mxMqttClient.sendMessege(SendDataUtils.SendDataString("AppointmentOneHour", one + 1, dataBean.getDevice_id()));
            }
            try {
                // Blocks the calling thread for 300 ms between the hour and minute messages; if
                // interrupted, the minute message is still sent.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (mxMqttClient != null) {
                mxMqttClient.sendMessege(SendDataUtils.SendDataString("AppointmentOneMinute", 0, dataBean.getDevice_id()));
            }
        } else if (tag == 2) {
            if (mxMqttClient != null) {
                mxMqttClient.sendMessege(SendDataUtils.SendDataString("AppointmentTwoHour", one + 1, dataBean.getDevice_id()));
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

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only user presses send a command; programmatic setChecked calls from incoming reports
        // fall through without sending.
        if (buttonView.isPressed()) {
            switch (buttonView.getId()) {
                case R.id.switch_on_yuyue1:
                    if (isChecked) {//开
                        if (mxMqttClient != null) {
                            // Checked sends 1 and unchecked sends 0 for the tapped appointment's
                            // switch key.
                            mxMqttClient.sendMessege(SendDataUtils.SendDataString("AppointmentOneSwitch", 1, dataBean.getDevice_id()));
                        }
                    } else {
                        if (mxMqttClient != null) {
                            mxMqttClient.sendMessege(SendDataUtils.SendDataString("AppointmentOneSwitch", 0, dataBean.getDevice_id()));
                        }
                    }
                    break;
                case R.id.switch_on_yuyue2:
                    if (isChecked) {//开
                        if (mxMqttClient != null) {
                            mxMqttClient.sendMessege(SendDataUtils.SendDataString("AppointmentTwoSwitch", 1, dataBean.getDevice_id()));
                        }
                    } else {
                        if (mxMqttClient != null) {
                            mxMqttClient.sendMessege(SendDataUtils.SendDataString("AppointmentTwoSwitch", 0, dataBean.getDevice_id()));
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Left empty; state reaches this screen through the observer registered in initData.
     */
    @Override
    public void onUpdate(JSONObject jsonObject) {

    }

    private void showTempDialog(View v) {
        // Needs a report carrying an appointment temperature to know which entry to preselect.
        if (reportedBean == null) {
            return;
        }
        Integer appointmentOneTemp = reportedBean.getAppointmentOneTemp();
        if (appointmentOneTemp == null) {
            return;
        }
        // Preselects index temp - 30, so a reported 45 degrees opens at index 15.
        choiceTempDialog = new ChoiceTempSuiDialog(Device_Panel_First_OrderFirstActivity.this, bathTemps, appointmentOneTemp - 30);
        choiceTempDialog.setOnChoiceTempSuiListener((position) -> onTempSelected(position));
        choiceTempDialog.show();
    }

    private void onTempSelected(int position) {
        // Maps the position back to raw degrees, for example position 15 gives 45; the local
        // variable shadows the field, which this.temp then sets.
        int temp = Integer.parseInt(bathTempssend.get(position));
        this.temp = temp;
        if (reportedBean != null) {
            if (dataBean != null && mxMqttClient != null) {
                // Sent only when a report has been received and a client exists; the label changes
                // only when the device reports back.
                mxMqttClient.sendMessege(SendDataUtils.SendDataString("AppointmentOneTemp", temp, dataBean.getDevice_id()));
            }
        }
    }


}
