/*
 * Drives a control panel for a water heater: it draws the device's latest reported state and sends
 * commands over the device's MQTT client. initView finds the widgets, builds the temperature lists
 * and the two icon grids, and wires the click handlers. initData then requests the shop link, sets
 * up the fake-property proxy and subscribes to state updates. The update callback rebuilds the UI
 * and the notice list mErrorMsg from reportedBean. User actions (power, mode tiles, temperature
 * picker, drain switch, filter resets) each send one keyed message, some only after a confirmation
 * dialog, and the UI follows the next report apart from the local mode highlight. initData relies
 * on fields that initView creates, so initView must run first.
 */
package com.belderix.mx_device_panel_tetris.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.hyj.sql.mx_notice_scrollerview.NoticeScrollView;
import com.belderix.hyj.sql.mx_notice_scrollerview.NoticeScrollViewAdapter;
import com.belderix.mx_device_panel_base.adapter.ItemFunctionAdapter;
import com.belderix.mx_device_panel_base.bean.ItemFunctionBean;
import com.belderix.mx_device_panel_base.widget.ChoiceTempSuiDialog;
import com.belderix.mx_device_panel_tetris.R;
import com.belderix.mx_device_panel_tetris.bean.TetrisMqttBean;
import com.belderix.mx_lib_annotation.MXRouter;
import com.belderix.mx_lib_base.application.BaseApplication;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.device_state_refresh_service.observer.DataObserver;
import com.belderix.mx_lib_base.helper.PhilipsHelper;
import com.belderix.mx_lib_base.rxbus.RxBus;
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage;
import com.belderix.mx_lib_base.rxbus.RxCodeConstants;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_base.widget.CommonDialog;
import com.belderix.mx_lib_base.widget.FilterViewSuixin;
import com.belderix.mx_lib_base.widget.OilTableLine;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_mqtt.mqtt.MxMqttClient;
import com.belderix.mx_lib_mqtt.mqtt.fake.FakeProxy;
import com.belderix.mx_lib_mqtt.mqtt.fake.PropertyRecordMqttClient;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;
import com.belderix.mx_lib_router_api.manager.MXRouterManager;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.BaseUtils;
import com.belderix.mx_lib_utils.util.SizeUtils;
import com.belderix.mx_lib_utils.util.util.SendDataUtils;
import com.belderix.mx_module_device_details.activity.base.BaseDeviceControlPanelActivity;
import com.belderix.mx_module_device_details.activity.webview.FilterWebViewActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.json.JSONObject;

/**
 * Implements both listeners itself: onCheckedChanged serves the two Switch widgets, and onClick
 * serves the two radio buttons and the drain switch.
 */
@MXRouter(path = "/mx_device_panel_tetris/DevicePanel_Tetris_WaterHeaterActivity", specialFlag = "Tetris")
public class DevicePanel_Tetris_WaterHeaterActivity extends BaseDeviceControlPanelActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * swOutWaterEnableSwitch has both a checked-change listener and a click listener, and only the
     * click path sends drain commands.
     */
    private Switch switch_on, swOutWaterEnableSwitch;
    private TextView tv_setTemp, tv_extra_water, tv_temp;
    private TextView tv_mode_tip, tv_cover_view;
    private GridView gvMode, gvMachineState;
    private TextView vt_order_time;
    private OilTableLine half_circle_dash;
    private RadioButton radio_yy, radio_upkeep, radioOutWaterEnableSwitch;
    private FilterViewSuixin filter, gallFilter;
    private TextView vt_unit_heat;
    private TextView tv_temp_setting;
    private TextView tv_temp_setting_cover_view;
    /**
     * Kept as a field so a power-off report can dismiss a picker that is still open.
     */
    private ChoiceTempSuiDialog choiceTempDialog;
    private NoticeScrollView noticeScrollerView;
    private NoticeScrollViewAdapter noticeScrollViewAdapter;
    private String wifiVersion = "";
    /**
     * Notice lines for the scroller. The list is cleared at the start of each matching report and
     * then filled with the error text, the status texts or, when offline, the text from
     * getOffLineTime's reply.
     */
    private List<String> mErrorMsg;
    private TextView vt_switch;
    private Disposable disposable;
    /**
     * bathTemps holds 46 display strings for 30 to 75 made with getF, and sendTemps holds the raw
     * numbers as strings; both use the same index, so a picker position maps straight to the value
     * sent.
     */
    private List<String> bathTemps;//水温
    private ItemFunctionAdapter adapterMode;
    private ItemFunctionAdapter adapterState;
    /**
     * Holds the last parsed real temperature; onTempChosen overwrites it with the chosen set
     * temperature.
     */
    private int temp = 0;

    private List<String> sendTemps;
    private MxMqttClient mxMqttClient;
    private List<ItemFunctionBean> list, listState;
    /**
     * Latest report for this device. It is null until the first matching update, and
     * onModeSelected and showTempDialog both return early while it is null.
     */
    private TetrisMqttBean.StateBean.ReportedBean reportedBean;
    /**
     * Copy of the last non-null Power value. It starts at 0, so mode taps do nothing until a
     * report with Power 1 arrives.
     */
    private int power;
    private CommonTitleBar commonTitleBar;
    /**
     * Holds the most recent confirmation dialog so a power-off report can dismiss it; each reset
     * or drain prompt replaces it.
     */
    private CommonDialog dialog;
    /**
     * Wraps the MQTT client; the report handler routes updates for the keys registered in
     * initFakeProperties through it.
     */
    private FakeProxy mFakeProxy;
    /**
     * Filter shop link filled by getshopaddress and handed to FilterWebViewActivity; it keeps its
     * initial value until that request succeeds.
     */
    private String firstFilter = "";

    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_tetris_activity_water_heater;
    }

    @Override
    public void initData() {

        // Reads dataBean at once, so dataBean must already have been set by initView.
        getshopaddress();

        // The client may be null, so every send site checks mxMqttClient before use.
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(dataBean.getDevice_id());
        // Registers the keys before any report can call propertyFakeToShow.
        initFakeProperties(mxMqttClient);

        //初始化观察数据
        DeviceStateServiceFactory.getInstance().getDeviceStateService().observer(this, new DataObserver() {

            @Override
            public void onChanged(@Nullable String data) {
                // Parses the update with fastjson; only an update whose reported device id equals
                // this screen's device id is applied.
                TetrisMqttBean deviceList = JSON.parseObject(data, TetrisMqttBean.class);
                if (deviceList != null) {
                    if (deviceList.getState() != null && TextUtils.equals(deviceList.getState().getReported().getDeviceId(), dataBean.getDevice_id())) {
                        reportedBean = deviceList.getState().getReported();
                        if (reportedBean != null && !TextUtils.isEmpty(reportedBean.getDeviceId())) {
                            // Clearing first means the notices reflect only this report; in the
                            // offline branch the notice text arrives later from the HTTP reply.
                            mErrorMsg.clear();
                            wifiVersion = reportedBean.getWifiVersion();

                            // Only a non-null connect type other than "online" or "Online" counts
                            // as offline. For example, "offline" takes this branch, while null or
                            // "Online" goes to the online branch.
                            if (!TextUtils.equals(reportedBean.getConnectType(), "online") && !TextUtils.equals(reportedBean.getConnectType(), "Online") && (reportedBean.getConnectType() != null)) {
                                //离线
                                getOffLineTime();

                                // setChecked here sends no Power command, because onCheckedChanged
                                // acts only while switch_on is pressed.
                                switch_on.setChecked(false);
                                switch_on.setEnabled(false);
                                swOutWaterEnableSwitch.setEnabled(false);
                                tv_temp_setting.setEnabled(false);
                                unEnable();


                            } else {

                                //在线
                                temp = (int) Float.parseFloat(PhilipsHelper.getF(reportedBean.getRealTemp()));
                                // Index 0 of the state grid is the wifi tile, and every online
                                // report marks it shown.
                                listState.get(0).isShow = true;

                                // The first notice is the error text, which is the normal-work
                                // text for an empty or unlisted code; later status texts remove
                                // that entry.
                                mErrorMsg.add(getErrorMsg(reportedBean.getErrorCode()));
                                LogUtil.d("==eclecflashErrorCode", reportedBean.getErrorCode());
                                switch_on.setEnabled(true);
                                StringBuffer stringBuffer = new StringBuffer();
                                // An appointment is shown only when its switch is 1 and its hour
                                // is non-zero. Minutes below 10 get a padded zero, so hour 7 and
                                // minute 5 give "7: 05".
                                if (reportedBean.getAppointmentOneSwitch() != null && reportedBean.getAppointmentOneSwitch() == 1 && reportedBean.getAppointmentOneHour() != 0) {
                                    if (reportedBean.getAppointmentOneMinute() < 10) {
                                        stringBuffer.append(reportedBean.getAppointmentOneHour() + ": 0" + reportedBean.getAppointmentOneMinute());
                                    } else {
                                        stringBuffer.append(reportedBean.getAppointmentOneHour() + ":" + reportedBean.getAppointmentOneMinute());
                                    }
                                }
                                // The second appointment is appended after two spaces, for example
                                // "7: 05  18:30". If only the second one is active, the text
                                // starts with those spaces.
                                if (reportedBean.getAppointmentTwoSwitch() != null && reportedBean.getAppointmentTwoSwitch() == 1 && reportedBean.getAppointmentTwoHour() != 0) {
                                    if (reportedBean.getAppointmentTwoMinute() < 10) {
                                        stringBuffer.append("  " + reportedBean.getAppointmentTwoHour() + ": 0" + reportedBean.getAppointmentTwoMinute());
                                    } else {
                                        stringBuffer.append("  " + reportedBean.getAppointmentTwoHour() + ":" + reportedBean.getAppointmentTwoMinute());
                                    }
                                }
                                vt_order_time.setText(stringBuffer.toString());

                                vt_unit_heat.setText(PhilipsHelper.getU());
                                //故障提醒
                                setErrorDialogState(reportedBean != null && !TextUtils.equals(reportedBean.getErrorCode(), "F2") && !TextUtils.equals(reportedBean.getErrorCode(), "F1") && !TextUtils.equals(reportedBean.getErrorCode(), "00") && !TextUtils.equals(reportedBean.getErrorCode(), "F0") && !TextUtils.equals(reportedBean.getErrorCode(), "E0"), reportedBean.getErrorCode(), getResources().getColor(R.color.heater_main_color));

                                //开关显示
                                if (reportedBean.getPower() != null) {
                                    // When a report omits Power, power keeps its previous value.
                                    power = reportedBean.getPower();
                                }
                                if (reportedBean.getPower() != null) {
                                    // Power 0 greys the panel, closes any open picker or
                                    // confirmation dialog, blanks the set temperature and the
                                    // water quantity, and shows the cover over the controls.
                                    if (reportedBean.getPower() == 0) {//关机后有的控件变灰色
                                        tv_mode_tip.setTextColor(getResources().getColor(R.color.offline));
                                        switch_on.setChecked(false);
                                        tv_temp_setting.setClickable(false);
                                        if (choiceTempDialog != null && choiceTempDialog.isShowing()) {
                                            choiceTempDialog.dismiss();
                                        }
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                        vt_switch.setTextColor(getResources().getColor(R.color.offline));
                                        half_circle_dash.setProgress(0);
                                        unEnable();
                                        tv_setTemp.setText("----");
                                        tv_extra_water.setText("----");

                                        tv_cover_view.setVisibility(View.VISIBLE);
                                        swOutWaterEnableSwitch.setEnabled(false);
                                    } else {
                                        // Any non-zero Power counts as on here, while
                                        // onModeSelected acts only when power == 1.
                                        tv_cover_view.setVisibility(View.GONE);
                                        swOutWaterEnableSwitch.setEnabled(true);
                                        vt_switch.setTextColor(getResources().getColor(R.color.dark));
                                        tv_mode_tip.setTextColor(getResources().getColor(R.color.dark));
                                        // The set temperature is shown with its unit and left
                                        // unchanged when the report omits it.
                                        if (reportedBean.getSetTemp() != null) {
                                            tv_setTemp.setText(PhilipsHelper.getF(reportedBean.getSetTemp().intValue()) + PhilipsHelper.getU());
                                        }
                                        // Water quantity feeds both the percentage text and the
                                        // gauge; for example 60 shows "60%" and sets progress 60.
                                        mFakeProxy.propertyFakeToShow("HotWaterQuantity",() -> {
                                            if (reportedBean.getHotWaterQuantity() != null) {
                                                tv_extra_water.setText(reportedBean.getHotWaterQuantity() + "%");
                                                half_circle_dash.setProgress(reportedBean.getHotWaterQuantity());
                                            }
                                        });
                                        //排水开关

                                        if (reportedBean.getOutWaterEnableSwitch() != null) {
                                            mFakeProxy.propertyFakeToShow("OutWaterEnableSwitch",() -> {
                                                // Setting the checked state here sends nothing;
                                                // drain commands go only through onClick, which
                                                // requires the switch to be pressed.
                                                swOutWaterEnableSwitch.setChecked(reportedBean.getOutWaterEnableSwitch() == 1);
                                            });
                                        }


                                        //选中灭菌
                                        if (reportedBean.getHighSterilizationMode() != null) {
                                            // When sterilization is on, state tile 2 is marked,
                                            // the temperature setting is locked behind its cover,
                                            // and the sterilizing notice replaces the normal-work
                                            // one.
                                            if (reportedBean.getHighSterilizationMode() == 1) {
                                                listState.get(2).isShow = true;
                                                tv_temp_setting.setClickable(false);
                                                tv_temp_setting_cover_view.setVisibility(View.VISIBLE);
                                                mErrorMsg.add(getResources().getString(R.string.sterilizing));
                                                // remove drops only the first matching entry, which
                                                // is the one added from getErrorMsg.
                                                mErrorMsg.remove(getResources().getString(R.string.nomal_work));
                                            } else {
                                                listState.get(2).isShow = false;
                                                tv_temp_setting.setClickable(true);
                                                tv_temp_setting_cover_view.setVisibility(View.GONE);
                                            }
                                            mFakeProxy.propertyFakeToShow("Sterilize", () -> {
                                                // Mode tile 2 follows the reported flag, and tiles 0
                                                // and 1 below do the same, so more than one mode
                                                // tile can be highlighted at once.
                                                setItemShown(list, 2, reportedBean.getHighSterilizationMode() == 1, adapterMode);
                                            });

                                        }
                                        if (reportedBean.getInstantHeatingMode() != null) {

                                            mFakeProxy.propertyFakeToShow("Heat", () -> {
                                                setItemShown(list, 0, reportedBean.getInstantHeatingMode() == 1, adapterMode);
                                            });
                                        }
                                        if (reportedBean.getSeasonMode() != null) {
                                            mFakeProxy.propertyFakeToShow("Season",() ->  {
                                                setItemShown(list, 1, reportedBean.getSeasonMode() == 1, adapterMode);
                                            });
                                        }
                                        //自适应
                                        if (reportedBean.getSelfAdaptionMode() != null) {
                                            // This block runs after the sterilization block, so
                                            // when both modes are reported, its clickability and
                                            // cover settings are the ones that remain.
                                            if (reportedBean.getSelfAdaptionMode() == 1) {
                                                listState.get(1).isShow = true;
                                                tv_temp_setting.setClickable(false);
                                                tv_temp_setting_cover_view.setVisibility(View.VISIBLE);
                                            } else {
                                                listState.get(1).isShow = false;
                                                tv_temp_setting.setClickable(true);
                                                tv_temp_setting_cover_view.setVisibility(View.GONE);
                                            }
                                        }
                                        vt_order_time.setTextColor(getResources().getColor(R.color.heater_main_color));
                                        tv_temp_setting.setEnabled(true);
                                        radioOutWaterEnableSwitch.setEnabled(true);
                                        switch_on.setChecked(true);

                                        adapterMode.isOnline(true);
                                        adapterState.isOnline(true);
                                        ((GradientDrawable) tv_temp_setting.getBackground()).setStroke(SizeUtils.dp2px(DevicePanel_Tetris_WaterHeaterActivity.this, 1), getResources().getColor(R.color.heater_main_color));
                                        tv_temp_setting.setTextColor(getResources().getColor(R.color.heater_main_color));
                                        radio_yy.setEnabled(true);
                                        radio_upkeep.setEnabled(true);

                                        //工作状态
                                        if (reportedBean.getStatus() != null) {
                                            // Status 1, 2 and 4 each add their own text and remove
                                            // the normal-work text; any other status leaves the
                                            // notice list as it is.
                                            if (reportedBean.getStatus() == 1) {
                                                mErrorMsg.add(getResources().getString(R.string.heating));
                                                mErrorMsg.remove(getResources().getString(R.string.nomal_work));
                                            } else if (reportedBean.getStatus() == 2) {
                                                mErrorMsg.add(getResources().getString(R.string.keepwarm));
                                                mErrorMsg.remove(getResources().getString(R.string.nomal_work));
                                            } else if (reportedBean.getStatus() == 4) {
                                                mErrorMsg.add(getResources().getString(R.string.freezing));
                                                mErrorMsg.remove(getResources().getString(R.string.nomal_work));
                                            }
                                        }

                                        if (reportedBean.getAppointmentOneSwitch() != null) {
                                            // State tiles 3 and 4 mirror the two appointment
                                            // switches.
                                            listState.get(3).isShow = reportedBean.getAppointmentOneSwitch() == 1;
                                        }
                                        if (reportedBean.getAppointmentTwoSwitch() != null) {
                                            listState.get(4).isShow = reportedBean.getAppointmentTwoSwitch() == 1;
                                        }
                                        // A single refresh after all state-tile flags are set.
                                        adapterState.notifyDataSetChanged();

                                        tv_temp.setText(PhilipsHelper.getF(reportedBean.getRealTemp().intValue()));

                                        mFakeProxy.propertyFakeToShow("FilterLifeLeft", () -> {
                                            // The buy button is shown before the null check, so it
                                            // appears even when the report carries no filter life.
                                            filter.buyShow(true);
                                            if (reportedBean.getFilterLifeLeft() != null) {
                                                // Front filter with device tag 11, drawn with the
                                                // reported remaining life as its progress.
                                                filter
                                                        .setName(getString(R.string.front_filter))
                                                        .setDeviceTag(11)
                                                        .setColor(getResources().getColor(R.color.heater_main_color), true)
                                                        .setProgress(reportedBean.getFilterLifeLeft(), true)
                                                        .onLine(true)
                                                        .resetShow(true);
                                            }
                                        });

                                        mFakeProxy.propertyFakeToShow("UpkeepLifeLeft", () -> {
                                            //保养滤网
                                            if (reportedBean.getUpkeepLifeLeft() != null) {
                                                // Upkeep filter with device tag 0, drawn the same
                                                // way from the reported upkeep life.
                                                gallFilter.setName(getString(R.string.unkeep_filter))
                                                        .setDeviceTag(0)
                                                        .setColor(getResources().getColor(R.color.heater_main_color), true)
                                                        .setProgress(reportedBean.getUpkeepLifeLeft(), true)
                                                        .onLine(true)
                                                        .resetShow(true);
                                            }
                                        });

                                        // A filter enable switch of 0 redraws the front filter at
                                        // zero and offline, with its reset disabled.
                                        if (reportedBean.getFilterEnableSwitch() != null && reportedBean.getFilterEnableSwitch() == 0) {
                                            filter
                                                    .setName(getString(R.string.front_filter))
                                                    .setDeviceTag(11)
                                                    .setProgress(Math.round(0.0F), false)
                                                    .onLine(false)
                                                    .resetEnable(false)
                                                    .buyShow(true);
                                        }
                                    }
                                }


                                LogUtil.d(" mErrorMsg ----->>> ", mErrorMsg.size() + "");
                                // Runs for every online report, powered or not, so the scroller
                                // shows the list built above.
                                noticeScrollViewAdapter.setDatas(mErrorMsg);
                                LogUtil.d("==mErrorMsg", mErrorMsg.size() + "");

                                noticeScrollerView.startScroll();
                            }
                        }
                    }
                }
            }
        }, dataBean.getDevice_id());
    }

    @Override
    public void initView() {

        //获取传过来的列表数据
        dataBean = (DeviceBean.DataBean) getIntent().getSerializableExtra("databean");
        if (dataBean != null) {
            LogUtil.d("===itemdatabeandevice", dataBean.getDevice_id());
        }

        // The title is the device alias when it is non-null and non-empty, otherwise the model id.
        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitle((dataBean != null && dataBean.getDevice_info() != null && dataBean.getDevice_info().getDevice_alias() != null && !dataBean.getDevice_info().getDevice_alias().equals("")) ? dataBean.getDevice_info().getDevice_alias() : dataBean.getDevice_info().getModelid())
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .setRightIcon(R.mipmap.devices_setup_black)
                .builder();

        // A report's value replaces this once an update arrives.
        wifiVersion = getIntent().getStringExtra("wifi_version");

        //init and assign
        bathTemps = new ArrayList<>();
        sendTemps = new ArrayList<>();

        // 46 steps cover 30 to 75; for example, i = 20 gives the display value getF(50) and the
        // send value "50".
        for (int i = 0; i < 46; i++) {
            bathTemps.add(PhilipsHelper.getF(30 + i));
            sendTemps.add((30 + i) + "");
        }

        //find View
        tv_mode_tip = (TextView) findViewById(R.id.tv_mode_tip);
        tv_cover_view = (TextView) findViewById(R.id.tv_cover_view);
        tv_temp_setting_cover_view = (TextView) findViewById(R.id.tv_temp_setting_cover_view);
        // Created once here and reused; initData clears this list rather than replacing it.
        mErrorMsg = new ArrayList<>();
        vt_switch = (TextView) findViewById(R.id.vt_switch);
        tv_temp = (TextView) findViewById(R.id.tv_temp);

        tv_temp_setting = (TextView) findViewById(R.id.tv_temp_setting);
        // The picker opens only after a report with a set temperature has arrived.
        tv_temp_setting.setOnClickListener(view -> showTempDialog(view));

        vt_order_time = (TextView) findViewById(R.id.vt_order_time);
        gvMode = (GridView) findViewById(R.id.gr_mode_dre);
        // Taps on the mode grid only log here; mode commands go through the adapter callback set
        // in initGridView.
        gvMode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.d("===position", position + "");

            }
        });

        gvMachineState = (GridView) findViewById(R.id.gr_machine_state_dre);
        switch_on = (Switch) findViewById(R.id.switch_on);
        // Both switches share onCheckedChanged.
        switch_on.setOnCheckedChangeListener(this);

        swOutWaterEnableSwitch = (Switch) findViewById(R.id.swOutWaterEnableSwitch);
        swOutWaterEnableSwitch.setOnCheckedChangeListener(this);
        // The drain switch also needs a click listener, because its commands are sent from
        // onClick.
        swOutWaterEnableSwitch.setOnClickListener(this);

        half_circle_dash = (OilTableLine) findViewById(R.id.half_circle_dash);

        // Must come after the grid lookups above, because the adapters bind to those views.
        initGridView();

        radio_yy = (RadioButton) findViewById(R.id.radio_yy);
        radio_yy.setOnClickListener(this);
        radioOutWaterEnableSwitch = (RadioButton) findViewById(R.id.radioOutWaterEnableSwitch);
        radio_upkeep = (RadioButton) findViewById(R.id.radio_upkeep);
        radio_upkeep.setOnClickListener(this);


        filter = (FilterViewSuixin) findViewById(R.id.filter);
        gallFilter = (FilterViewSuixin) findViewById(R.id.filter2);

        vt_unit_heat = (TextView) findViewById(R.id.vt_unit_heat);
        tv_setTemp = (TextView) findViewById(R.id.tv_setTemp);

        tv_extra_water = (TextView) findViewById(R.id.tv_extra_water);

        noticeScrollerView = (NoticeScrollView) findViewById(R.id.noticeScrollerView);
        // The adapter must be attached before the reports in initData call setDatas.
        noticeScrollViewAdapter = new NoticeScrollViewAdapter(DevicePanel_Tetris_WaterHeaterActivity.this);
        noticeScrollerView.setDataAdapter(noticeScrollViewAdapter);
        // Tapping a notice opens a dialog with a single button that shows the notice text.
        noticeScrollerView.setOnItemClickListener((content -> showMessageDialog(content)));
        // Runs after the title bar and both filter views exist, because initEvent subscribes to
        // their views.
        initEvent();
    }


    /**
     * 打开设备详情页面
     */
    @SuppressLint("CheckResult")
    private void openDeviceDetail(Unit unit) throws Exception {
        // Forwards the intent's wifi version, the current title text and dataBean to the device
        // detail screen.
        MXRouterManager.getInstance().build("/mx_module_device_details/DeviceDetails_DeviceDetailActivity")
                .withString("wifi_version", getIntent().getStringExtra("wifi_version"))
                .withString("device_name", commonTitleBar.getTitleView().getText().toString())
                .withSerializable("databean", dataBean)
                .navigation(this);
    }

    /**
     * 打开滤网购买网页
     */
    @SuppressLint("CheckResult")
    private void openFilterWebView(Unit unit) throws Exception {
        // Passes the shop link fetched by getshopaddress.
        Intent intent = new Intent(DevicePanel_Tetris_WaterHeaterActivity.this, FilterWebViewActivity.class);
        intent.putExtra("shopaddress", firstFilter);
        startActivity(intent);
    }

    //状态+时间获取接口
    private void getOffLineTime() {
        // Requests the device's offline info; only a successful reply changes the notices.
        HttpRequestManager.getInstance().getOfflineTime(this, dataBean.getDevice_id(), new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {

                LogUtil.d(" getOffLineTime--->>> " + jsonObject);

                // When disconnect_30 is true the check-device tip is added, otherwise the generic
                // offline text.
                boolean disconnect = JSON.parseObject(jsonObject.toString()).getJSONObject("data").getBooleanValue("disconnect_30");
                if (disconnect) {
                    mErrorMsg.add(getString(R.string.tip_checkdevice));
                } else {
                    mErrorMsg.add(getApplicationContext().getResources().getString(R.string.device_offline));
                }

                if (noticeScrollViewAdapter == null) {
                    noticeScrollViewAdapter = new NoticeScrollViewAdapter(DevicePanel_Tetris_WaterHeaterActivity.this);
                }

                LogUtil.d(" getOffLineTime--->>> mErrorMsg --->>> " + mErrorMsg);
                noticeScrollViewAdapter.setDatas(mErrorMsg);
                noticeScrollerView.startScroll();
            }

            // A failure adds nothing, so for that report the notice list stays as it was after
            // clearing.
            @Override
            public void onHttpFail(int code, String msg) {

            }

            @Override
            public void onServerFail(JSONObject jsonObject) {

            }
        });
    }

    //获取商城地址
    private void getshopaddress() {
        LogUtil.d("==product", dataBean.getDevice_info().getProduct_id());
        HttpRequestManager.getInstance().getShopAddress(this, dataBean.getDevice_info().getProduct_id(), new IHttpResponse() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                LogUtil.d("==product", jsonObject.toString());
                // Reads the link from data.filter_link.filter in the reply.
                firstFilter = JSON.parseObject(jsonObject.toString()).getJSONObject("data").getJSONObject("filter_link").getString("filter");
            }

            @Override
            public void onHttpFail(int i, String s) {

            }

            @Override
            public void onServerFail(JSONObject jsonObject) {

            }
        });
    }

    /**
     * 前置滤网重置
     */
    @SuppressLint("CheckResult")
    private void resetFrontFilter(Unit unit) throws Exception {
        // Each reset builds a new confirmation dialog. FilterLifeRest is sent with 1 only on
        // confirm and only when a client exists; cancel sends nothing.
        dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("orange", true);
        bundle.putString("title", getString(R.string.sure_clear));
        dialog.setArguments(bundle);
        dialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {
                if (mxMqttClient != null) {
                    mxMqttClient.sendMessege(SendDataUtils.SendDataString("FilterLifeRest", 1, dataBean.getDevice_id()));
                }
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show(getSupportFragmentManager(), dialog.toString());
    }

    /**
     * 保养滤网重置
     */
    @SuppressLint("CheckResult")
    private void resetUpkeepFilter(Unit unit) throws Exception {
        // Follows the same confirm-then-send pattern with the UpkeepRest key.
        dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("orange", true);
        bundle.putString("title", getString(R.string.sure_clear));
        dialog.setArguments(bundle);
        dialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {
                if (mxMqttClient != null) {
                    mxMqttClient.sendMessege(SendDataUtils.SendDataString("UpkeepRest", 1, dataBean.getDevice_id()));
                }
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show(getSupportFragmentManager(), dialog.toString());
    }


    /**
     * 更新标题
     */
    @SuppressLint("CheckResult")
    private void updateTitle(RxBusBaseMessage rxBusBaseMessage) throws Exception {
        // Only the rename code is handled, and an empty new name falls back to the model id.
        if (rxBusBaseMessage.getCode() == RxCodeConstants.MODIFYDEVICENAME) {
            commonTitleBar.getTitleView().setText(rxBusBaseMessage.getObject().toString().equals("") ? dataBean.getDevice_info().getModelid() : rxBusBaseMessage.getObject().toString());
        }
    }

    /**
     * The settings button ignores further taps within 500 ms of a handled one; the filter buttons
     * have no throttle.
     */
    @SuppressLint("CheckResult")
    private void initEvent() {
        //设置按钮点击事件
        RxView.clicks(commonTitleBar.getRightImageView()).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(unit -> openDeviceDetail(unit));
        //点击事件-参观滤网购买网页
        RxView.clicks(filter.getTvBuy()).subscribe(unit -> openFilterWebView(unit));
        //点击事件-重置前置滤网使用时间
        RxView.clicks(filter.getTvReset()).subscribe(unit -> resetFrontFilter(unit));
        //点击事件-重置保养滤网使用时间
        RxView.clicks(gallFilter.getTvReset()).subscribe(unit -> resetUpkeepFilter(unit));
        // Only this subscription is kept, so onDestroy can dispose it.
        disposable = RxBus.getDefault().toObservable(0, RxBusBaseMessage.class).subscribe(rxBusBaseMessage -> updateTitle(rxBusBaseMessage));

    }

    /**
     * Registers the property keys the proxy tracks; initData calls this before subscribing to
     * reports.
     */
    private void initFakeProperties(PropertyRecordMqttClient mxMqttClient) {
        mFakeProxy = new FakeProxy(mxMqttClient);
        mFakeProxy.addKey("FilterLifeLeft");
        mFakeProxy.addKey("UpkeepLifeLeft");
        mFakeProxy.addKey("Mode");
        mFakeProxy.addKey("EnLargeSwitch");
        mFakeProxy.addKey("HotWaterQuantity");
        mFakeProxy.addKey("OutWaterEnableSwitch");
        mFakeProxy.addKey("Heat");
        mFakeProxy.addKey("Season");
        mFakeProxy.addKey("Sterilize");
    }

    /**
     * Mode tiles sit at 0 heating, 1 season and 2 sj, and onModeSelected maps them to
     * InstantHeatingMode, SeasonMode and HighSterilizationMode. State tiles sit at 0 wifi, 1
     * adaption, 2 yuan, and 3 and 4 for the appointments; the report handler indexes them
     * directly.
     */
    private void initGridView() {
        list = new ArrayList<>();
        ItemFunctionBean itemFunctionBean = new ItemFunctionBean();
        itemFunctionBean.content = getString(R.string.heattimer);
        // Each tile carries three icons, and its isShow flag is what singleChoice and setItemShown
        // toggle.
        itemFunctionBean.ImgRes = new ArrayList<Integer>() {
            {
                add(R.mipmap.model_heating_offline);
                add(R.mipmap.model_heating_unselection);
                add(R.mipmap.model_heating_selection);
            }
        };
        list.add(itemFunctionBean);
        //
        ItemFunctionBean itemSeason = new ItemFunctionBean();
        itemSeason.content = getString(R.string.season);
        itemSeason.ImgRes = new ArrayList<Integer>() {
            {
                add(R.mipmap.seasons_offline);
                add(R.mipmap.seasons_unselection);
                add(R.mipmap.seasons_selection);
            }
        };
        list.add(itemSeason);
        //
        ItemFunctionBean itemShaJun = new ItemFunctionBean();
        itemShaJun.content = getString(R.string.sj);
        itemShaJun.ImgRes = new ArrayList<Integer>() {
            {
                add(R.mipmap.model_shajun_offline);
                add(R.mipmap.model_shajun_unselection);
                add(R.mipmap.model_shajun_selection);
            }
        };
        list.add(itemShaJun);

        // Taps on a mode tile call onModeSelected with the tile's position.
        adapterMode = new ItemFunctionAdapter(gvMode, list, getResources().getColor(R.color.heater_main_color), this, (int position) -> {
            onModeSelected(position);
        });

        gvMode.setAdapter(adapterMode);

        listState = new ArrayList<>();
        ItemFunctionBean wifi = new ItemFunctionBean();
        wifi.ImgRes = new ArrayList<Integer>() {
            {
                add(R.mipmap.wifi_offline);
                add(R.mipmap.wifi_orange_no);
                add(R.mipmap.wifi_orange);
            }
        };
        listState.add(wifi);
        //
        ItemFunctionBean adaption = new ItemFunctionBean();
        adaption.ImgRes = new ArrayList<Integer>() {
            {
                add(R.mipmap.adaptation_off);
                add(R.mipmap.adaptation_unselect);
                add(R.mipmap.adaptation_select);
            }
        };
        listState.add(adaption);
        //
        ItemFunctionBean yuan = new ItemFunctionBean();


        yuan.ImgRes = new ArrayList<Integer>() {
            {
                add(R.mipmap.yuan_off);
                add(R.mipmap.yuan_unselect);
                add(R.mipmap.yuan_select);
            }
        };
        listState.add(yuan);

        ItemFunctionBean itemTime1 = new ItemFunctionBean();
        itemTime1.ImgRes = new ArrayList<Integer>() {
            {
                add(R.mipmap.time1_off);
                add(R.mipmap.time1_unselect);
                add(R.mipmap.time1_select);
            }
        };
        listState.add(itemTime1);

        ItemFunctionBean itemTime2 = new ItemFunctionBean();
        itemTime2.ImgRes = new ArrayList<Integer>() {
            {
                add(R.mipmap.time2_off);
                add(R.mipmap.time2_unselect);
                add(R.mipmap.time2_select);
            }
        };
        listState.add(itemTime2);

        // State tiles are display only; their tap callback is empty.
        adapterState = new ItemFunctionAdapter(gvMachineState, listState, getResources().getColor(R.color.heater_main_color), this, (int position) -> {

        });

        gvMachineState.setAdapter(adapterState);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // isPressed filters out the report handler's setChecked calls, so only a user toggle of
        // switch_on sends Power 1 or 0. The drain switch also lands here but sends nothing from
        // this method.
        if (switch_on.isPressed()) {
            if (b) {
                if (mxMqttClient != null) {
                    mxMqttClient.sendMessege(SendDataUtils.SendDataString("Power", 1, dataBean.getDevice_id()));
                }
            } else {
                if (mxMqttClient != null) {
                    mxMqttClient.sendMessege(SendDataUtils.SendDataString("Power", 0, dataBean.getDevice_id()));
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // radio_yy and radio_upkeep open the appointment screen and the self-adaption screen, each
        // with dataBean.
        if (view.getId() == R.id.radio_yy) {
            Intent intent = new Intent();
            intent.putExtra("databean", dataBean);
            LogUtil.d("===databean===deviceid", dataBean.getDevice_id());
            intent.setClass(this, Device_Panel_Tetris_OrderTetrisActivity.class);
            startActivity(intent);
        } else if (R.id.radio_upkeep == view.getId()) {
            Intent intent = new Intent();
            intent.putExtra("databean", dataBean);
            intent.setClass(this, DevicePanelTetrisSelfAdaptionActivity.class);
            startActivity(intent);
        } else if (R.id.swOutWaterEnableSwitch == view.getId() && swOutWaterEnableSwitch.isPressed()) {
            if (swOutWaterEnableSwitch.isChecked()) {
                if (mxMqttClient != null) {
                    mxMqttClient.sendMessege(SendDataUtils.SendDataString("OutWaterEnableSwitch", "1", dataBean.getDevice_id()));
                }
            } else {
                // Turning the switch off asks first: confirm sends "0" and cancel turns the switch
                // back on. Until a report arrives, the switch shows the user's choice.
                dialog = new CommonDialog();
                Bundle bundle = new Bundle();
                bundle.putBoolean("orange", true);
                bundle.putString("title", getString(R.string.close_turnoff));
                dialog.setArguments(bundle);
                dialog.setListener(new CommonDialog.OnCompletedListener() {
                    @Override
                    public void onSure() {
                        if (mxMqttClient != null) {
                            mxMqttClient.sendMessege(SendDataUtils.SendDataString("OutWaterEnableSwitch", "0", dataBean.getDevice_id()));
                        }
                    }

                    @Override
                    public void onCancel() {
                        // setChecked does not fire onClick, so restoring the switch sends nothing.
                        swOutWaterEnableSwitch.setChecked(true);
                    }
                });
                dialog.show(getSupportFragmentManager(), dialog.toString());
            }
        }
    }

    /**
     * 模式选择
     */
    private void onModeSelected(int index) {
        // Ignores taps before any report has arrived.
        if (reportedBean == null) {
            return;
        }
        // Uses the same online test as the report handler, so a null connect type is allowed
        // through.
        if (reportedBean.getConnectType() != null) {
            if (!TextUtils.equals(reportedBean.getConnectType(), "online") && !TextUtils.equals(reportedBean.getConnectType(), "Online")) {
                return;
            }
        }
        // Taps are ignored unless the last reported Power was exactly 1.
        if (power == 1) {
            // Highlights the tapped mode locally before the device confirms it. The next report
            // may change the highlight again through setItemShown.
            singleChoice(list, index, adapterMode);
            if (index == 0) {
                if (mxMqttClient != null) {
                    mxMqttClient.sendMessege(SendDataUtils.SendDataString("InstantHeatingMode", 1, dataBean.getDevice_id()));
                }
            } else if (1 == index) {
                if (mxMqttClient != null) {
                    mxMqttClient.sendMessege(SendDataUtils.SendDataString("SeasonMode", 1, dataBean.getDevice_id()));
                }
            } else {
                // Any index other than 0 and 1 sends HighSterilizationMode.
                if (mxMqttClient != null) {
                    mxMqttClient.sendMessege(SendDataUtils.SendDataString("HighSterilizationMode", 1, dataBean.getDevice_id()));
                }
            }
        }
    }

    /**
     * 水温选择器
     */
    private void showTempDialog(View v) {
        if (reportedBean == null || reportedBean.getSetTemp() == null) {
            return;
        }
        // Clamps the set temperature minus 30 into 0 to 45: 50 gives 20, 80 gives 45, and 20 gives
        // 0.
        int index = Math.max(0, Math.min(bathTemps.size() - 1, reportedBean.getSetTemp().intValue() - 30));
        choiceTempDialog = new ChoiceTempSuiDialog(this, bathTemps, index);
        // The picker hands back an index into bathTemps.
        choiceTempDialog.setOnChoiceTempSuiListener(item -> {
            onTempChosen(item);
        });
        choiceTempDialog.show();
    }

    //显示弹窗
    private void showMessageDialog(String content) {
        // A local dialog rather than the field, so a power-off report does not dismiss it.
        CommonDialog dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("orange", true);
        // Shows no cancel button.
        bundle.putBoolean("isShowCancel", false);
        bundle.putString("title", content);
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
    }

    /**
     * 模式选择
     *
     * @param list
     * @param position
     * @param adapter
     */
    private void singleChoice(List<ItemFunctionBean> list, int position, ItemFunctionAdapter adapter) {
        // Marks only the tapped tile; for example, position 1 on three tiles gives false, true,
        // false.
        for (int j = 0; j < list.size(); j++) {
            list.get(j).isShow = (j == position);
        }
        adapter.notifyDataSetChanged();
    }

    private void setItemShown(List<ItemFunctionBean> list, int position, boolean isShow, ItemFunctionAdapter adapter) {
        // Changes one tile and leaves the others as they are, unlike singleChoice.
        list.get(position).isShow = isShow;
        adapter.notifyDataSetChanged();
    }

    /**
     * 水温选择
     */
    private void onTempChosen(int index) {
        // The index picks the matching send value, for example 20 gives 50; temp is updated even
        // when a check below returns early.
        temp = Integer.parseInt(sendTemps.get(index));
        // Nothing is sent without a report or a dataBean.
        if (reportedBean == null) {
            return;
        }
        if (dataBean == null) {
            return;
        }
        if (mxMqttClient != null) {
            mxMqttClient.sendMessege(SendDataUtils.SendDataString("SetTemp", temp, dataBean.getDevice_id()));
        }
    }

    /**
     * 关机灰色
     */
    private void unEnable() {
        // Used by both the offline path and the power-off path; both filters drop to 0 with their
        // buy and reset buttons still shown.
        radio_yy.setEnabled(false);
        radio_upkeep.setEnabled(false);

        adapterMode.isOnline(false);
        adapterState.isOnline(false);
        radioOutWaterEnableSwitch.setEnabled(false);
        ((GradientDrawable) tv_temp_setting.getBackground()).setStroke(SizeUtils.dp2px(DevicePanel_Tetris_WaterHeaterActivity.this, 1), getResources().getColor(R.color.user_line));
        tv_temp_setting.setTextColor(getResources().getColor(R.color.user_line));
        tv_temp.setText(getString(R.string.no_temp));
        vt_order_time.setTextColor(getResources().getColor(R.color.user_line));
        //前后滤网
        filter
                .setName(getString(R.string.front_filter))
                .setColor(getResources().getColor(R.color.heater_main_color), true)
                .setProgress(0)
                .onLine(false)
                .buyShow(true)
                .resetShow(true);
        gallFilter
                .setName(getString(R.string.unkeep_filter))
                .setColor(getResources().getColor(R.color.heater_main_color), true)
                .setProgress(0)
                .onLine(false)
                .resetShow(true);
    }

    //根据错误码显示文字
    public String getErrorMsg(String ErrorCode) {
        LogUtil.d("==eclecflashErrorCode", ErrorCode);
        // When BaseUtils.isNull accepts the code, the normal-work text is returned.
        if (BaseUtils.isNull(ErrorCode)) {
            return getApplicationContext().getResources().getString(R.string.nomal_work);
        }
        // Only E2 to E5 get their own text; any other code, including those excluded in the report
        // handler's setErrorDialogState call, maps to the normal-work text.
        switch (ErrorCode) {
            case "E2":
                return getApplicationContext().getResources().getString(R.string.error_dianre_flash_s_e2);
            case "E3":
                return getApplicationContext().getResources().getString(R.string.error_dianre_flash_s_e3);
            case "E4":
                return getApplicationContext().getResources().getString(R.string.error_dianre_flash_s_e4);
            case "E5":
                return getApplicationContext().getResources().getString(R.string.error_dianre_flash_s_e5);
        }
        return getApplicationContext().getResources().getString(R.string.nomal_work);
    }

    @Override
    protected void onDestroy() {
        // Disposes the bus subscription so title updates stop reaching the closed screen, then
        // recycles the notice scroller.
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }

        if (noticeScrollerView != null) {
            noticeScrollerView.recycle();
        }
    }

    @Override
    public void onUpdate(JSONObject versionData) {
        // Any version data makes the title bar's notify mark visible; the data itself is not read.
        commonTitleBar.getRightNotify().setVisibility(View.VISIBLE);
    }
}
