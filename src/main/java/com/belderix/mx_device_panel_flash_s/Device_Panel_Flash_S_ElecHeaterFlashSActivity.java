/*
 * Drives the control panel for one water heater, whose device is given by the "databean" intent
 * extra. initView binds the views, builds the mode and state grids and wires the click streams.
 * initData then requests the filter shop links, looks up the device's MQTT client, registers the
 * Mode and Power keys with a FakeProxy and subscribes to state reports for this device id. Each
 * matching report is parsed with fastjson into reportedBean and redraws the panel, taking either
 * an offline path or a power-off or power-on path. User actions each send one property through
 * SendDataUtils and the MQTT client; the panel then changes when the next report arrives, except
 * for the mode grid, which is selected right away. initData relies on dataBean, the views and the
 * adapters that initView sets up.
 */
package com.belderix.mx_device_panel_flash_s;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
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
import com.belderix.mx_device_panel_flash_s.bean.Flash_SMqttBean;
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
 * Registers this screen with the in-house router under this path, with the Flash_S special flag.
 */
@MXRouter(path = "/mx_device_panel_flash_s/Device_Panel_Flash_S_ElecHeaterFlashSActivity", specialFlag = "Flash_S")
public class Device_Panel_Flash_S_ElecHeaterFlashSActivity extends BaseDeviceControlPanelActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private CommonTitleBar commonTitleBar;
    private TextView vt_order_time;
    private GridView gvMode;
    private GridView gvMachineState;
    /**
     * Mode grid items; index i stands for Mode value i + 1 in both directions, since
     * onModeItemClick sends position + 1 and reports select index Mode - 1.
     */
    private List<ItemFunctionBean> list;
    /**
     * State grid items: index 0 is lit for any online report, index 1 when Status is 5, and
     * indexes 2 and 3 follow the two appointment switches.
     */
    private List<ItemFunctionBean> listState;
    private RadioButton radio_yy;

    /**
     * Holds the truncated real temperature from the last online report, or the raw set temperature
     * last chosen in the dialog.
     */
    private int temp = 0;
    private Switch switch_on;
    /**
     * Last reported Power value; mode clicks are sent only while it is 1.
     */
    private int power;
    private FilterViewSuixin filter;
    private RadioButton radio_csdd;
    private TextView vt_unit_heat;
    private ImageView sw_csdd;
    private TextView tv_setTemp;
    private TextView tv_extra_water;
    /**
     * Local mirror of OutWaterEnableSwitch == 1. onOutWaterClick flips it, and the next report
     * that carries the field overwrites it.
     */
    private boolean csdd_open = false;
    private FilterViewSuixin filter_nd;
    private ImageView img_right;
    /**
     * Starts from the "wifi_version" intent extra and is replaced by every matching report.
     */
    private String wifiVersion = "";
    private ItemFunctionAdapter adapterState;
    private ItemFunctionAdapter adapterMode;
    private TextView tv_temp;
    private TextView tv_temp_setting;
    private ChoiceTempSuiDialog choiceTempDialog;
    private TextView tv_cover_view;
    /**
     * Display strings for the temperature picker, kept index-aligned with sendTemps, which holds
     * the raw values 30 to 75 that are sent.
     */
    private List<String> bathTemps;
    private OilTableLine half_circle_dash;
    /**
     * Shared slot for the most recent confirmation dialog (filter reset, upkeep reset or out-water
     * off), so that a power-off report can dismiss it.
     */
    private CommonDialog dialog;
    private List<String> sendTemps;
    private Disposable disposable;
    private MxMqttClient mxMqttClient;
    /**
     * Latest reported state for this device; it stays null until the first matching report, and
     * the click handlers return early while it is null.
     */
    private Flash_SMqttBean.StateBean.ReportedBean reportedBean;
    private NoticeScrollView noticeScrollerView;
    /**
     * Lines shown in the scrolling notice bar. Every matching report clears it and refills it.
     */
    private List<String> mErrorMsg;
    private TextView tv_temp_setting_cover_view;
    private NoticeScrollViewAdapter noticeScrollViewAdapter;
    /**
     * Power and Mode view updates are handed to this proxy as callbacks rather than applied
     * directly.
     */
    private FakeProxy mFakeProxy;
    /**
     * Shop links filled in by getshopaddress; they stay empty until that response arrives and are
     * passed unchanged to the web view.
     */
    private String firstFilter = "";
    private String ndFilter = "";
    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_flsah_s_activity_elec_heater_flash_s;
    }

    @Override
    public void initData() {
        // Starts the asynchronous shop-link request; nothing below waits for it.
        getshopaddress();
        // The client can be null, which is why every send below is guarded by a null check.
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(dataBean.getDevice_id());
        // Registers the keys before the observer can deliver a report that calls
        // propertyFakeToShow.
        initFakeProperties(mxMqttClient);
        // The service is asked only for this device id; onChanged receives the raw report JSON.
        DeviceStateServiceFactory.getInstance().getDeviceStateService().observer(this, new DataObserver() {
            // Callbacks passed to the fake proxy for the Power key. Both re-enable the switch,
            // which the offline branch disables.
            private void showSwitchOff() {
                switch_on.setChecked(false);
                switch_on.setEnabled(true);
            }

            private void showSwitchOn() {
                switch_on.setChecked(true);
                switch_on.setEnabled(true);
            }

            @Override
            public void onChanged(@Nullable String s) {
                // A report is used only when its reported deviceId equals this panel's device id;
                // reports for other devices fall through untouched.
                Flash_SMqttBean bean = JSON.parseObject(s, Flash_SMqttBean.class);
                if (bean!=null&&bean.getState()!=null&&TextUtils.equals(bean.getState().getReported().getDeviceId(), dataBean.getDevice_id())) {
                    reportedBean = bean.getState().getReported();
                    if (reportedBean == null || TextUtils.isEmpty(reportedBean.getDeviceId())) return;
                    wifiVersion = bean.getState().getReported().getWifiVersion();
                    // Cleared so that each report rebuilds the notice lines from scratch. In the
                    // offline case the lines are added later by the HTTP callback.
                    mErrorMsg.clear();
                    LogUtil.d("==eclecflashactivity", JSON.toJSONString(bean));
                    LogUtil.d("===databeandeviceid", reportedBean.getConnectType()+"==="+reportedBean.getStatus());
                    LogUtil.d("===databeandeviceid", reportedBean.getDeviceId());
                    // The device counts as offline only when connectType is non-null and is
                    // neither "online" nor "Online"; a null connectType takes the online path.
                    if (!TextUtils.equals(reportedBean.getConnectType(),"online")&&!TextUtils.equals(reportedBean.getConnectType(),"Online")&&reportedBean.getConnectType()!=null) {
                        sw_csdd.setImageResource(R.mipmap.close_orange);
                        getOffLineTime();
                        switch_on.setChecked(false);
                        switch_on.setEnabled(false);
                        tv_temp_setting.setEnabled(false);
                        unEnable();
                    } else {
                        // The getF string is parsed as a float and truncated, so "45.6" becomes
                        // 45.
                        temp = (int) Float.parseFloat(PhilipsHelper.getF(reportedBean.getRealTemp()));
                        listState.get(0).isShow = true;
                        // The first notice line is the text for the error code, or the normal-work
                        // text when there is no known error.
                        mErrorMsg.add(getErrorMsg(reportedBean.getErrorCode()));
                        LogUtil.d("==eclecflashErrorCode", getErrorMsg(reportedBean.getErrorCode()));
                        StringBuffer stringBuffer = new StringBuffer();
                        // An appointment is shown only when its switch is 1 and its hour is
                        // non-zero, so an hour of 0 counts as unset. Minutes under 10 get a zero
                        // after ": ", so hour 7 and minute 5 give "7: 05".
                        if (reportedBean.getAppointmentOneHour() != 0 && reportedBean.getAppointmentOneSwitch() == 1) {
                            if (reportedBean.getAppointmentOneMinute() < 10) {
                                stringBuffer.append(reportedBean.getAppointmentOneHour() + ": 0" + reportedBean.getAppointmentOneMinute());
                            } else {
                                stringBuffer.append(reportedBean.getAppointmentOneHour() + ":" + reportedBean.getAppointmentOneMinute());
                            }
                        }
                        // The second time is appended after two spaces, for example "7: 05
                        // 18:30".
                        if (reportedBean.getAppointmentTwoHour() != 0 && reportedBean.getAppointmentTwoSwitch() == 1) {
                            if (reportedBean.getAppointmentTwoMinute() < 10) {
                                stringBuffer.append("  " + reportedBean.getAppointmentTwoHour() + ": 0" + reportedBean.getAppointmentTwoMinute());
                            } else {
                                stringBuffer.append("  " + reportedBean.getAppointmentTwoHour() + ":" + reportedBean.getAppointmentTwoMinute());
                            }
                        }
                        vt_order_time.setText(stringBuffer.toString());
                        // csdd_open is left as it was when the report omits the field.
                        if (reportedBean.getOutWaterEnableSwitch() != null)
                            csdd_open = reportedBean.getOutWaterEnableSwitch() == 1;
                        vt_unit_heat.setText(PhilipsHelper.getU());
                        tv_setTemp.setText(PhilipsHelper.getF(reportedBean.getSetTemp().intValue()) + PhilipsHelper.getU());
                        tv_extra_water.setText(reportedBean.getHotWaterQuantity() + "%");
                        // The flag is true for any error code other than F0, F1, F2 and "00", and
                        // a null code also gives true.
                        setErrorDialogState(reportedBean != null && (!TextUtils.equals(reportedBean.getErrorCode(), "F2") && !TextUtils.equals(reportedBean.getErrorCode(), "F1") && !TextUtils.equals(reportedBean.getErrorCode(), "F0")&&!TextUtils.equals(reportedBean.getErrorCode(), "00")),reportedBean.getErrorCode(),getResources().getColor(R.color.heater_main_color));
                        // A report without Power leaves the switch, the grids and the filters as
                        // they were drawn before.
                        if (reportedBean.getPower() != null) {
                            power = reportedBean.getPower();
                            LogUtil.d("==power", power + "");
                            // Power off: the switch goes through the fake proxy, open temperature
                            // and confirmation dialogs are closed so that no stale command can be
                            // sent, and the gauge and readouts show placeholders.
                            if (reportedBean.getPower() == 0) {
                                mFakeProxy.propertyFakeToShow("Power",()->showSwitchOff());
                                tv_temp_setting.setEnabled(false);
                                if(choiceTempDialog!=null&&choiceTempDialog.isShowing()){
                                    choiceTempDialog.dismiss();
                                }
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                half_circle_dash.setProgress(0);
                                unEnable();
                                tv_setTemp.setText("--");
                                tv_extra_water.setText("--");
                                sw_csdd.setEnabled(false);
                                tv_cover_view.setVisibility(View.VISIBLE);
                            } else {
                                // Power on: this branch restores the orange styling and the
                                // enabled states that unEnable cleared.
                                img_right.setImageResource(R.mipmap.next_org);
                                vt_order_time.setTextColor(getResources().getColor(R.color.heater_main_color));

                                radio_csdd.setEnabled(true);
                                sw_csdd.setEnabled(true);
                                tv_cover_view.setVisibility(View.GONE);
                                tv_temp_setting.setEnabled(true);
                                mFakeProxy.propertyFakeToShow("Power",()->showSwitchOn());
                                if (reportedBean.getHotWaterQuantity() != null)
                                    half_circle_dash.setProgress(reportedBean.getHotWaterQuantity());
                                adapterMode.isOnline(true);
                                adapterState.isOnline(true);
                                ((GradientDrawable) tv_temp_setting.getBackground()).setStroke(SizeUtils.dp2px(Device_Panel_Flash_S_ElecHeaterFlashSActivity.this, 1), getResources().getColor(R.color.heater_main_color));
                                tv_temp_setting.setTextColor(getResources().getColor(R.color.heater_main_color));
                                if (reportedBean.getMode() != null) {
                                    // Mode 1 to 4 selects grid index 0 to 3; for example, Mode 3
                                    // selects the third item.
                                    mFakeProxy.propertyFakeToShow("Mode",()->singleChoice(list, reportedBean.getMode() - 1, adapterMode));
                                }

                                // Temperature setting is allowed only in Mode 1 or 3. In the other
                                // modes, and when Mode is missing, the cover view blocks the
                                // control.
                                if (reportedBean.getMode() == null || (reportedBean.getMode() != 1 && reportedBean.getMode() != 3)) {
                                    tv_temp_setting.setEnabled(false);
                                    tv_temp_setting_cover_view.setVisibility(View.VISIBLE);
                                } else {
                                    tv_temp_setting.setEnabled(true);
                                    tv_temp_setting_cover_view.setVisibility(View.GONE);
                                }
                                radio_yy.setEnabled(true);
                                if (reportedBean.getStatus() != null) {
                                    // Status 5, 1, 4 and 2 each add their own line and remove the
                                    // first normal-work line added above. Other statuses leave
                                    // that line in place.
                                    listState.get(1).isShow = reportedBean.getStatus() == 5;
                                    if (reportedBean.getStatus() == 5) {
                                        mErrorMsg.add(getResources().getString(R.string.sterilizing));
                                        mErrorMsg.remove(getResources().getString(R.string.nomal_work));
                                    } else if (reportedBean.getStatus() == 1) {
                                        mErrorMsg.add(getResources().getString(R.string.heating));
                                        mErrorMsg.remove(getResources().getString(R.string.nomal_work));
                                    } else if (reportedBean.getStatus() == 4) {
                                        mErrorMsg.add(getResources().getString(R.string.freezing));
                                        mErrorMsg.remove(getResources().getString(R.string.nomal_work));
                                    } else if (reportedBean.getStatus() == 2) {
                                        mErrorMsg.add(getResources().getString(R.string.keepwarm));
                                        mErrorMsg.remove(getResources().getString(R.string.nomal_work));
                                    }
                                }
                                if (reportedBean.getAppointmentOneSwitch() != null) {
                                    listState.get(2).isShow = reportedBean.getAppointmentOneSwitch() == 1;
                                }
                                if (reportedBean.getAppointmentTwoSwitch() != null) {
                                    listState.get(3).isShow = reportedBean.getAppointmentTwoSwitch() == 1;
                                }
                                // Redraws the state grid after its isShow flags change.
                                adapterState.notifyDataSetChanged();
                                tv_temp.setText(PhilipsHelper.getF(reportedBean.getRealTemp().intValue()));
                                filter.buyShow(true);
                                // The front filter widget is tagged 11 and shows FilterLifeLeft;
                                // the second widget is tagged 0 and shows UpkeepLifeLeft.
                                filter.setName(getString(R.string.front_filter)).setDeviceTag(11).setColor(getResources().getColor(R.color.heater_main_color), true).setProgress(reportedBean.getFilterLifeLeft(), true).onLine(true).resetShow(true);
                                filter_nd.setName(getString(R.string.nd_filter)).setDeviceTag(0).setColor(getResources().getColor(R.color.heater_main_color), true).setProgress(reportedBean.getUpkeepLifeLeft(), true).onLine(true).resetShow(true);
                                // With FilterEnableSwitch at 0, the front filter is redrawn at
                                // zero progress with its reset disabled; the buy control stays
                                // visible.
                                if (reportedBean.getFilterEnableSwitch() != null && reportedBean.getFilterEnableSwitch() == 0) {
                                    filter.setName(getString(R.string.front_filter)).setDeviceTag(11).setProgress(Math.round(0), false).resetEnable(false).buyShow(true);
                                }
                            }
                        }
                        LogUtil.d(" mErrorMsg ----->>> ", mErrorMsg.size() + "");
                        // Only the online path hands the list to the notice bar here; the offline
                        // path does this in getOffLineTime.
                        noticeScrollViewAdapter.setDatas(mErrorMsg);
                        LogUtil.d("==mErrorMsg", mErrorMsg.size() + "");
                        noticeScrollerView.startScroll();
                        //出水断电开关
                        if (reportedBean.getOutWaterEnableSwitch() != null) {
                            if (reportedBean.getOutWaterEnableSwitch() == 1) {
                                sw_csdd.setImageResource(R.mipmap.open_orange);
                            } else {
                                sw_csdd.setImageResource(R.mipmap.close_orange);
                            }
                        }
                    }


                }
            }
        }, dataBean.getDevice_id());
    }

    /**
     * Registers the two keys whose view updates go through the proxy. Any other property is drawn
     * straight from the report.
     */
    private void initFakeProperties(PropertyRecordMqttClient mClient) {
        mFakeProxy = new FakeProxy(mClient);
        mFakeProxy.addKey("Mode");
        mFakeProxy.addKey("Power");

    }


    /**
     * Asks for confirmation and, on confirm, sends UpkeepRest = 1. Cancel sends nothing.
     */
    private void resetUpkeepDialog(Unit unit) throws Exception{
        dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("orange", true);
        bundle.putString("title", getResources().getString(R.string.had_cleaninner));
        dialog.setArguments(bundle);
        dialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {
                if (mxMqttClient != null)
                    mxMqttClient.sendMessege(SendDataUtils.SendDataString("UpkeepRest", 1, dataBean.getDevice_id()));

            }

            @Override
            public void onCancel() {

            }
        });
        // The dialog's own toString serves as the fragment tag.
        dialog.show(getSupportFragmentManager(), dialog.toString());
    }
    /**
     * Called for each offline report. When data.disconnect_30 is true it adds the check-device
     * tip, otherwise the offline text, and then restarts the notice bar. On either failure
     * callback no line is added, so the list stays empty after the clear in onChanged.
     */
    private void getOffLineTime() {
        HttpRequestManager.getInstance().getOfflineTime(this, dataBean.getDevice_id(), new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject object) {
                LogUtil.d(" getOffLineTime--->>> "+object);
               if(JSON.parseObject(object.toString()).getJSONObject("data").getBooleanValue("disconnect_30")){
                   mErrorMsg.add(getString(R.string.tip_checkdevice));
               }else{
                   mErrorMsg.add(getApplicationContext().getResources().getString(R.string.device_offline));
               }
                // Recreates the adapter only if it is missing; initView normally creates it first.
                if(noticeScrollViewAdapter==null)noticeScrollViewAdapter = new NoticeScrollViewAdapter(Device_Panel_Flash_S_ElecHeaterFlashSActivity.this);
                LogUtil.d(" getOffLineTime--->>> mErrorMsg --->>> "+String.valueOf(mErrorMsg));
                noticeScrollViewAdapter.setDatas(mErrorMsg);
                noticeScrollerView.startScroll();
            }

            @Override
            public void onHttpFail(int code, String jsonString) {

            }

            @Override
            public void onServerFail(JSONObject object) {

            }
        });
    }
    /**
     * Reads two entries of data.filter_link from the product's response into firstFilter and
     * ndFilter. On failure both stay empty.
     */
    private void getshopaddress(){
        HttpRequestManager.getInstance().getShopAddress(this,dataBean.getDevice_info().getProduct_id(), new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject object) {
                LogUtil.d("==product",object.toString());
                firstFilter = JSON.parseObject(object.toString()).getJSONObject("data").getJSONObject("filter_link").getString("前置过滤器");
                ndFilter = JSON.parseObject(object.toString()).getJSONObject("data").getJSONObject("filter_link").getString("filter");
            }

            @Override
            public void onHttpFail(int code, String jsonString) {

            }

            @Override
            public void onServerFail(JSONObject object) {

            }
        });
    }
    @Override
    public void initView() {
        // The "databean" extra must be present, because it is dereferenced at once.
        dataBean = (DeviceBean.DataBean) getIntent().getSerializableExtra("databean");
        LogUtil.d("===itemdatabeandevice", dataBean.getDevice_id());
        // Uses the device alias when it is non-null and non-empty, and falls back to the model id
        // otherwise.
        commonTitleBar = new CommonTitleBar.Builder(this).setTitle(dataBean.getDevice_info().getDevice_alias() != null && !dataBean.getDevice_info().getDevice_alias().equals("") ? dataBean.getDevice_info().getDevice_alias() : dataBean.getDevice_info().getModelid())
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui).setRightIcon(R.mipmap.devices_setup_black).builder();
        img_right = findViewById(R.id.img_right);
        bathTemps = new ArrayList<>();
        sendTemps = new ArrayList<>();
        wifiVersion = getIntent().getStringExtra("wifi_version");
        tv_cover_view = findViewById(R.id.tv_cover_view);
        radio_csdd = findViewById(R.id.radio_csdd);
        mErrorMsg = new ArrayList<>();
        tv_temp_setting_cover_view = findViewById(R.id.tv_temp_setting_cover_view);
        tv_temp = findViewById(R.id.tv_temp);
        tv_temp_setting = findViewById(R.id.tv_temp_setting);
        tv_temp_setting.setOnClickListener(view -> showTempChoiceDialog(view));
        vt_order_time = findViewById(R.id.vt_order_time);
        gvMode = findViewById(R.id.gr_mode_dre);
        // Taps on the grid cell itself only log; mode changes come through the adapter's
        // onModeItemClick callback.
        gvMode.setOnItemClickListener((parent, view, position, id) -> LogUtil.d("===position", position + ""));
        gvMachineState = findViewById(R.id.gr_machine_state_dre);

        switch_on = findViewById(R.id.switch_on);
        switch_on.setOnCheckedChangeListener(this);

        half_circle_dash = findViewById(R.id.half_circle_dash);

        // The grids and their adapters must exist before any report arrives, because onChanged
        // indexes listState and calls both adapters.
        initGridView();

        radio_yy = findViewById(R.id.radio_yy);
        radio_yy.setOnClickListener(this);

        filter = findViewById(R.id.filter);

        vt_unit_heat = findViewById(R.id.vt_unit_heat);

        sw_csdd = findViewById(R.id.sw_csdd);
        sw_csdd.setOnClickListener(view -> onOutWaterClick(view));

        tv_setTemp = findViewById(R.id.tv_setTemp);
        tv_extra_water = findViewById(R.id.tv_extra_water);
        filter_nd = findViewById(R.id.filter_nd);
        noticeScrollerView = findViewById(R.id.noticeScrollerView);
        // Created here so that getOffLineTime and onChanged can push data into it.
        noticeScrollViewAdapter = new NoticeScrollViewAdapter(this);
        noticeScrollerView.setDataAdapter(noticeScrollViewAdapter);
        noticeScrollerView.setOnItemClickListener(s -> showNoticeDialog(s));
        // Runs after the title bar and filter widgets are bound, since it subscribes to their
        // views.
        initEvent();
    }
    /**
     * Shows the tapped notice text in a dialog with one button and no cancel. The dialog is kept
     * in a local variable, so a power-off report does not dismiss it.
     */
    private void showNoticeDialog(String e){

        CommonDialog dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("orange", true);
        bundle.putBoolean("isShowCancel",false);
        bundle.putString("title", e);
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
    @SuppressLint("CheckResult")
    private void initEvent() {
        // throttleFirst drops any further taps within 500 ms of an accepted one, so a quick double
        // tap opens the details screen once.
        RxView.clicks(commonTitleBar.getRightImageView()).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(unit -> openDeviceDetail(unit));
        RxView.clicks(filter.getTvBuy()).subscribe(unit -> openFirstFilterWeb(unit));
        RxView.clicks(filter.getTvReset()).subscribe(unit -> resetFilterLifeDialog(unit));
        RxView.clicks(filter_nd.getTvBuy()).subscribe(unit -> openNdFilterWeb(unit));
        RxView.clicks(filter_nd.getTvReset()).subscribe(unit -> resetUpkeepDialog(unit));
        // Only this RxBus subscription is stored, so that onDestroy can dispose it. It listens on
        // code 0.
        disposable = RxBus.getDefault().toObservable(0, RxBusBaseMessage.class).subscribe(rxBusBaseMessage ->  updateTitleFromMessage(rxBusBaseMessage));
    }

    /**
     * Handles only rename messages; an empty new name shows the model id instead.
     */
    private void updateTitleFromMessage(RxBusBaseMessage msg)throws Exception{
        if (msg.getCode() == RxCodeConstants.MODIFYDEVICENAME) {
            commonTitleBar.getTitleView().setText(msg.getObject().toString().equals("") ? dataBean.getDevice_info().getModelid() : msg.getObject().toString());
        }
    }
    /**
     * Opens the web view with the front filter link, which is empty if the shop-link response has
     * not arrived yet.
     */
    private void openFirstFilterWeb(Unit unit)throws Exception{
        Intent resultIntent = new Intent(Device_Panel_Flash_S_ElecHeaterFlashSActivity.this, FilterWebViewActivity.class);
        resultIntent.putExtra("shopaddress",firstFilter);
        startActivity(resultIntent);
    }
    private void openNdFilterWeb(Unit unit)throws Exception{
        Intent resultIntent = new Intent(Device_Panel_Flash_S_ElecHeaterFlashSActivity.this, FilterWebViewActivity.class);
        resultIntent.putExtra("shopaddress",ndFilter);
        startActivity(resultIntent);
    }
    /**
     * Passes the intent's original wifi_version, not the reported one, along with the current
     * title text and dataBean.
     */
    private void openDeviceDetail(Unit unit)throws Exception{
        MXRouterManager.getInstance().build("/mx_module_device_details/DeviceDetails_DeviceDetailActivity")
                .withString("wifi_version", getIntent().getStringExtra("wifi_version"))
                .withString("device_name", commonTitleBar.getTitleView().getText().toString())
                .withSerializable("databean", dataBean)
                .navigation(this);
    }
    /**
     * Asks for confirmation and, on confirm, sends FilterLifeRest = 1.
     */
    private void resetFilterLifeDialog(Unit unit)throws Exception{

        dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("orange", true);
        bundle.putString("title", getString(R.string.sure_clear));
        dialog.setArguments(bundle);
        dialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {
                if (mxMqttClient != null)
                    mxMqttClient.sendMessege(SendDataUtils.SendDataString("FilterLifeRest", 1, dataBean.getDevice_id()));
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show(getSupportFragmentManager(), dialog.toString());
    }
    /**
     * Each item carries three drawables in the order off, unselect, select, as their names run.
     * The item's isShow flag and the adapter's online flag then drive how it is drawn.
     */
    private void initGridView() {
        list = new ArrayList<>();
        ItemFunctionBean item1 = new ItemFunctionBean();
        item1.content = getString(R.string.whole_tank);
        item1.ImgRes = new ArrayList<Integer>(){{
            add(R.mipmap.quandan_off);
            add(R.mipmap.quandan_unselect);
            add(R.mipmap.quandan_select);
        }};
        list.add(item1);
        ItemFunctionBean item2 = new ItemFunctionBean();
        item2.content = getString(R.string.half_tank);
        item2.ImgRes = new ArrayList<Integer>(){{
            add(R.mipmap.bandan_off);
            add(R.mipmap.bandan_unselect);
            add(R.mipmap.bandan_select);
        }};
        list.add(item2);
        ItemFunctionBean item3 = new ItemFunctionBean();
        item3.content = getString(R.string.heat_during);
        item3.ImgRes = new ArrayList<Integer>(){{
            add(R.mipmap.sleep_off);
            add(R.mipmap.sleep_unselect);
            add(R.mipmap.sleep_select);
        }};
        list.add(item3);
        ItemFunctionBean item4 = new ItemFunctionBean();
        item4.content = getString(R.string.keep_warm);
        item4.ImgRes = new ArrayList<Integer>(){{
            add(R.mipmap.zhongwen_off);
            add(R.mipmap.zhongwen_unselect);
            add(R.mipmap.zhongwen_select);
        }};
        list.add(item4);
        // Mode taps are routed to onModeItemClick with the tapped position.
        adapterMode = new ItemFunctionAdapter(gvMode, list, getResources().getColor(R.color.heater_main_color),  this, this::onModeItemClick);
        gvMode.setAdapter(adapterMode);

        listState = new ArrayList<>();
        ItemFunctionBean s1 = new ItemFunctionBean();
        s1.ImgRes = new ArrayList<Integer>(){{
            add(R.mipmap.wifi_off_line);
            add(R.mipmap.wifi_nodis);
            add(R.mipmap.wifi_dis);
        }};
        listState.add(s1);

        ItemFunctionBean s2 = new ItemFunctionBean();
        s2.ImgRes = new ArrayList<Integer>(){{
            add(R.mipmap.yuan_off);
            add(R.mipmap.yuan_unselect);
            add(R.mipmap.yuan_select);
        }};
        listState.add(s2);

        ItemFunctionBean s3 = new ItemFunctionBean();
        s3.ImgRes = new ArrayList<Integer>(){{
            add(R.mipmap.time1_off);
            add(R.mipmap.time1_unselect);
            add(R.mipmap.time1_select);
        }};
        listState.add(s3);

        ItemFunctionBean s4 = new ItemFunctionBean();
        s4.ImgRes = new ArrayList<Integer>(){{
            add(R.mipmap.time2_off);
            add(R.mipmap.time2_unselect);
            add(R.mipmap.time2_select);
        }};
        listState.add(s4);
        // The state grid is display-only, so its tap callback does nothing.
        adapterState = new ItemFunctionAdapter(gvMachineState, listState,  getResources().getColor(R.color.heater_main_color),  this, position -> { });
        gvMachineState.setAdapter(adapterState);
    }

    /**
     * Left empty; state reaches this screen through the observer registered in initData.
     */
    @Override
    public void onUpdate(JSONObject data) {

    }

    /**
     * The isPressed checks tell a user's touch apart from setChecked calls made while drawing a
     * report. Without them, every redraw of the switch would send Power back to the device.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (sw_csdd.isPressed()) {
            if (b) {
                if (mxMqttClient != null)
                    mxMqttClient.sendMessege(SendDataUtils.SendDataString("OutWaterEnableSwitch", 1, dataBean.getDevice_id()));
            } else {
                dialog = new CommonDialog();
                Bundle bundle = new Bundle();
                bundle.putBoolean("orange", true);
                bundle.putString("title", "确认关闭出水断电?");
                dialog.setArguments(bundle);
                dialog.setListener(new CommonDialog.OnCompletedListener() {
                    @Override
                    public void onSure() {
                        if (mxMqttClient != null)
                            mxMqttClient.sendMessege(SendDataUtils.SendDataString("OutWaterEnableSwitch", 0, dataBean.getDevice_id()));
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialog.show(getSupportFragmentManager(), dialog.toString());
            }
        }
        // Sends Power = 1 when the switch is turned on and Power = 0 when it is turned off. The
        // switch itself is redrawn only by the next report through the fake proxy.
        if (switch_on.isPressed()) {
            if (b) {
                if (mxMqttClient != null)
                    mxMqttClient.sendMessege(SendDataUtils.SendDataString("Power", 1, dataBean.getDevice_id()));
            } else {
                if (mxMqttClient != null)
                    mxMqttClient.sendMessege(SendDataUtils.SendDataString("Power", 0, dataBean.getDevice_id()));
            }
        }

    }

    /**
     * Does nothing before the first report, when statusType is set to something other than
     * "online" or "Online", or when power is not 1. Otherwise position 2 sends Mode = 3 and
     * selects that item right away, before the next report confirms it through the fake proxy.
     */
    private void onModeItemClick(int position){
        LogUtil.d("==powerStatus", power + "");
        if (reportedBean == null) return;
        if (reportedBean.getStatusType() == null || TextUtils.equals(reportedBean.getStatusType(), "online") || TextUtils.equals(reportedBean.getStatusType(), "Online")) {
            if (power == 1 ) {
                int mode = position+1;
                if (mxMqttClient != null)
                    mxMqttClient.sendMessege(SendDataUtils.SendDataString("Mode", mode, dataBean.getDevice_id()));
                singleChoice(list, position, adapterMode);
            }
        }
    }
    /**
     * Leaves exactly one item selected when position is in range. An out-of-range position, such
     * as -1 from Mode 0, clears them all.
     */
    private void singleChoice(List<ItemFunctionBean> list, int position, ItemFunctionAdapter itemFunctionAdapter) {
        for (int i = 0; i < list.size(); i++) {
            if (i == position) {
                list.get(i).isShow = true;
            } else {
                list.get(i).isShow = false;
            }
        }
        itemFunctionAdapter.notifyDataSetChanged();

    }

    /**
     * Fills the parallel lists once, with 46 entries for raw values 30 to 75; after that the size
     * check skips the fill. The list is still filled when there is no report yet, and the method
     * then returns without showing the dialog.
     */
    private void showTempChoiceDialog(View v) {

        if (bathTemps.size() == 0) {
            int index = 30;
            for (int i = 0; i < 46; i++) {
                bathTemps.add(PhilipsHelper.getF(index) + "");
                sendTemps.add(index + "");
                index++;
            }
        }
        LogUtil.v("==mlist", bathTemps.toString());
        if (reportedBean == null) return;
        // The starting index is setTemp - 30, so a set temperature of 50 opens the picker at index
        // 20. The dialog is kept in a field so that a power-off report can dismiss it.
        choiceTempDialog = new ChoiceTempSuiDialog(this, bathTemps, reportedBean.getSetTemp() - 30);
        choiceTempDialog.setOnChoiceTempSuiListener(index -> onTempChosen(index));
        choiceTempDialog.show();
    }
    /**
     * Maps the picked index back to its raw value, for example index 20 to 50, and sends it as
     * SetTemp. temp is updated before the null checks.
     */
    private void onTempChosen(int index) {
        temp = Integer.parseInt(sendTemps.get(index));
        if (reportedBean == null || dataBean == null) return;
        if (mxMqttClient != null)
            mxMqttClient.sendMessege(SendDataUtils.SendDataString("SetTemp", temp, dataBean.getDevice_id()));
    }



    /**
     * Shared by the offline branch and the power-off branch. It greys the controls, draws both
     * filter widgets offline at zero progress and hides the buy control on the second filter only.
     */
    private void unEnable() {
        img_right.setImageResource(R.mipmap.next);
        radio_yy.setEnabled(false);
        adapterMode.isOnline(false);
        adapterState.isOnline(false);
        ((GradientDrawable) tv_temp_setting.getBackground()).setStroke(SizeUtils.dp2px(this, 1), getResources().getColor(R.color.user_line));
        tv_temp_setting.setTextColor(getResources().getColor(R.color.user_line));
        tv_temp.setText(getString(R.string.no_temp));
        sw_csdd.setEnabled(false);
        radio_csdd.setEnabled(false);
        vt_order_time.setTextColor(getResources().getColor(R.color.user_line));
        filter.setName(getString(R.string.front_filter)).setColor(getResources().getColor(R.color.heater_main_color), true).setProgress(0).onLine(false).buyShow(true).resetShow(true);
        filter_nd.setName(getString(R.string.nd_filter)).setColor(getResources().getColor(R.color.heater_main_color), true).setProgress(0).onLine(false).buyShow(false).resetShow(true);
    }



    /**
     * A null code, as judged by BaseUtils.isNull, and any code other than E2 to E5 both map to the
     * normal-work text. onChanged later removes that text when it adds a status line.
     */
    public String getErrorMsg(String errorCode){
        LogUtil.d("==eclecflashErrorCode", errorCode);
        if(BaseUtils.isNull(errorCode))return getApplicationContext().getResources().getString(R.string.nomal_work);
        else {
            switch (errorCode){
                case "E2":
                    return getApplicationContext().getResources().getString(R.string.error_dianre_flash_s_e2);
                case "E3":
                    return getApplicationContext().getResources().getString(R.string.error_dianre_flash_s_e3);
                case "E4":
                    return getApplicationContext().getResources().getString(R.string.error_dianre_flash_s_e4);
                case "E5":
                    return getApplicationContext().getResources().getString(R.string.error_dianre_flash_s_e5);
                default:
                    return getApplicationContext().getResources().getString(R.string.nomal_work);
            }
        }
    }
    /**
     * When out-water is on, a confirmation must be accepted before 0 is sent. When it is off, 1 is
     * sent at once. In both cases csdd_open flips locally, and the next report resets it.
     */
    private void onOutWaterClick(View v) {
        if (csdd_open) {
            dialog = new CommonDialog();
            Bundle bundle = new Bundle();
            bundle.putBoolean("orange", true);
            bundle.putString("title", getResources().getString(R.string.close_turnoff));
            dialog.setArguments(bundle);
            dialog.setListener(new CommonDialog.OnCompletedListener() {
                @Override
                public void onSure() {
                    if (mxMqttClient != null)

                        mxMqttClient.sendMessege(SendDataUtils.SendDataString("OutWaterEnableSwitch", 0, dataBean.getDevice_id()));

                    // The flip happens only on confirm; cancel leaves both the device and the flag
                    // unchanged.
                    csdd_open = !csdd_open;
                }

                @Override
                public void onCancel() {

                }
            });
            dialog.show(getSupportFragmentManager(), dialog.toString());

        } else {
            if (mxMqttClient != null)

                mxMqttClient.sendMessege(SendDataUtils.SendDataString("OutWaterEnableSwitch", 1, dataBean.getDevice_id()));
            csdd_open = !csdd_open;
        }

    }

    @Override
    public void onClick(View view) {
        // The appointment button opens the order screen for the same device.
        if (view.getId() == R.id.radio_yy) {
            Intent intent = new Intent();
            intent.putExtra("databean", dataBean);
            LogUtil.d("===databean===deviceid", dataBean.getDevice_id());
            intent.setClass(Device_Panel_Flash_S_ElecHeaterFlashSActivity.this, Device_Panel_Flash_S_OrderActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the RxBus subscription and stops the notice bar after the base teardown.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        if (noticeScrollerView != null) {
            noticeScrollerView.recycle();
        }
    }
}
