/*
 * Runs the control panel for one electric water heater: live state reports for the device arrive
 * as JSON, are parsed into reportedBean and drive the switches, mode and status grids, hot-water
 * dial, filter widget and a scrolling notice bar, while user actions become commands built by
 * SendDataUtils and sent through mxMqttClient. initView reads the device bean from the intent and
 * wires the views and grids, then initData fetches the filter shop link, wraps the client in a
 * FakeProxy and subscribes to reports for this device id. Each report picks an offline,
 * powered-off or powered-on layout. reportedBean and power, written by the observer, gate the
 * temperature dialog and mode taps.
 */
package com.belderix.mx_device_panel_peterpan;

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
import com.belderix.mx_device_panel_peterpan.bean.PeterpanMqttBean;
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

import org.json.JSONObject;

/**
 * Other screens open this activity by this router path, the same way initEvent opens the device
 * details screen by its path.
 */
@MXRouter(path = "/mx_device_panel_peterpan/Device_Panel_PeterPan_ElecHeaterPeterpanActivity", specialFlag = "Peterpan")
public class Device_Panel_PeterPan_ElecHeaterPeterpanActivity extends BaseDeviceControlPanelActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Status tiles in fixed order: 0 connection, 1 sterilizing, 2 first appointment, 3 second
     * appointment; the observer lights them by index, so reordering the tiles in initGridView
     * changes which one lights.
     */
    private List<ItemFunctionBean> listState;
    private CommonTitleBar commonTitleBar;
    private GridView gvMode;
    private GridView gvMachineState;
    private Switch switch_on;
    private OilTableLine half_circle_dash;
    /**
     * Mode tiles; tile index i stands for the reported Mode value i + 1, both when showing the
     * reported mode and when sending a tapped one.
     */
    private List<ItemFunctionBean> list;
    private ItemFunctionAdapter adapterState;
    private ItemFunctionAdapter adapterMode;
    /**
     * Last reported Power value; selectMode only sends a mode while this equals 1.
     */
    private int power;
    private Switch sw_enlarge;
    private TextView tv_cover_view;
    private RadioButton radio_zr, radio_yy;
    /**
     * Holds only the RxBus rename subscription, which onDestroy disposes.
     */
    private Disposable disposable;
    /**
     * Filter-reset confirmation dialog, kept in a field so a power-off report can dismiss it.
     */
    private CommonDialog dialog;
    private FilterViewSuixin filter;
    private TextView tv_setTemp;
    private TextView tv_extra_water;
    private ChoiceTempSuiDialog choiceTempDialog;
    /**
     * Display labels for setpoints 30 to 75, index-aligned with sendTemps; see the loop in
     * initView.
     */
    private List<String> bathTemps;
    /**
     * Latest report for this device, replaced on each matching message; it stays null until the
     * first one arrives, and while null showTempDialog and selectMode return at once.
     */
    private PeterpanMqttBean.StateBean.ReportedBean reportedBean;
    private List<String> mErrorMsg;//滚动条文字提示列表
    private FakeProxy mFakeProxy;//属性欺诈代理
    private MxMqttClient mxMqttClient;
    private TextView tv_temp;
    private TextView tv_temp_setting;
    private TextView tv_temp_setting_cover_view;
    private TextView vt_unit_heat;
    private TextView vt_order_time;
    private List<String> sendTemps;
    /**
     * Holds the reported water temperature after conversion, or the last setpoint sent from the
     * temperature dialog.
     */
    private int temp = 0;
    private TextView vt_switch;
    /**
     * Filter purchase link from getshopaddress; it stays empty until that request succeeds, and
     * the buy button passes whatever it holds at tap time.
     */
    private String firstFilter = "";
    /**
     * Starts as the intent's wifi_version extra and is overwritten by each matching report.
     */
    private String wifiVersion = "";
    private TextView tv_mode_tip;
    private NoticeScrollView noticeScrollerView;
    private NoticeScrollViewAdapter noticeScrollViewAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_peterpan_activity_elec_heater_peterpan;
    }

    /**
     * Depends on initView having run, since it reads dataBean and the views found there. The proxy
     * is built before subscribing because the observer's update callbacks go through mFakeProxy.
     */
    @Override
    public void initData() {
        getshopaddress();

        // The same client instance serves as the FakeProxy's record client and as the sender for
        // every command on this screen.
        initFakeProperties(mxMqttClient = BaseApplication.getMqttClientByDeviceId(dataBean.getDevice_id()));
        // Subscribes with this activity and the device id; onChanged receives the raw report
        // string.
        DeviceStateServiceFactory.getInstance().getDeviceStateService().observer(this, new DataObserver() {
            @Override
            public void onChanged(@Nullable String s) {
                // A null bean, state or reported part along the way ends the handling with no
                // change to the screen.
                PeterpanMqttBean peterpanMqttBean = JSON.parseObject(s, PeterpanMqttBean.class);
                boolean isStateNull = peterpanMqttBean == null || peterpanMqttBean.getState() == null || peterpanMqttBean.getState().getReported() == null;
                if (!isStateNull) {
                    // Reports for other devices are ignored, so the screen reflects only its own
                    // heater.
                    boolean deviceIdEquals = TextUtils.equals(peterpanMqttBean.getState().getReported().getDeviceId(), dataBean.getDevice_id());
                    if (deviceIdEquals) {
                        reportedBean = peterpanMqttBean.getState().getReported();
                        if (reportedBean == null || TextUtils.isEmpty(reportedBean.getDeviceId())) {
                            return;
                        }
                        // Notices are rebuilt from scratch on each report, so a message from an
                        // earlier report disappears once its cause is gone.
                        mErrorMsg.clear();
                        wifiVersion = reportedBean.getWifiVersion();
                        // Offline only when a connect type is present and is neither "online" nor
                        // "Online"; a missing connect type is treated as online, the same rule
                        // selectMode uses.
                        if (!TextUtils.equals(reportedBean.getConnectType(), "online") && !TextUtils.equals(reportedBean.getConnectType(), "Online") && reportedBean.getConnectType() != null) {
                            // The offline notice arrives later from the HTTP callback, which fills
                            // mErrorMsg and restarts the scroller; this branch itself does not
                            // push notices to the adapter.
                            getOffLineTime();//设备离线状态滚动条提示
                            //界面禁用逻辑
                            switch_on.setChecked(false);
                            switch_on.setEnabled(false);
                            tv_temp_setting.setEnabled(false);
                            unEnable();
                        } else {
                            // Reported temperature passed through PhilipsHelper.getF, parsed as a
                            // float and truncated toward zero by the cast, e.g. "41.7" becomes 41.
                            temp = (int) Float.parseFloat(PhilipsHelper.getF(reportedBean.getRealTemp()));
                            // The connection tile is lit for every online report, whatever the
                            // power state.
                            listState.get(0).isShow = true;
                            // Seeds the notices with either the text for error codes E2 to E5 or
                            // the normal-work text; later status messages remove the normal-work
                            // entry.
                            mErrorMsg.add(getErrorMsg(reportedBean.getErrorCode()));
                            LogUtil.d("==eclecflashErrorCode", reportedBean.getErrorCode());
                            switch_on.setEnabled(true);
                            //设置预约状态
                            StringBuffer stringBuffer = new StringBuffer();
                            //电热水器
                            if (reportedBean.getAppointmentOneSwitch() != null && reportedBean.getAppointmentOneSwitch() == 1) {
                                Integer appointmentOneHour = reportedBean.getAppointmentOneHour();
                                if (appointmentOneHour != null && appointmentOneHour != 0) {
                                    Integer appointmentOneMinute = reportedBean.getAppointmentOneMinute();
                                    if (appointmentOneMinute != null && appointmentOneMinute < 10) {
                                        stringBuffer.append(appointmentOneHour + ": 0" + appointmentOneMinute);
                                    } else {
                                        stringBuffer.append(appointmentOneHour + ":" + appointmentOneMinute);
                                    }
                                }
                            }
                            if (reportedBean.getAppointmentTwoSwitch() != null && reportedBean.getAppointmentTwoSwitch() == 1) {
                                Integer appointmentTwoHour = reportedBean.getAppointmentTwoHour();
                                Integer appointmentTwoMinute = reportedBean.getAppointmentTwoMinute();
                                if (appointmentTwoHour != null && appointmentTwoHour != 0) {
                                    if (appointmentTwoMinute != null && appointmentTwoMinute < 10) {
                                        stringBuffer.append("  " + appointmentTwoHour + ": 0" + appointmentTwoMinute);
                                    } else {
                                        stringBuffer.append("  " + appointmentTwoHour + ":" + appointmentTwoMinute);
                                    }
                                }
                            }
                            // Empty text when neither appointment is enabled with a non-zero hour.
                            vt_order_time.setText(stringBuffer.toString());
                            vt_unit_heat.setText(PhilipsHelper.getU());
                            // The flag passed is true for any code other than F2, F1, 00, F0 and
                            // E0, a null code included; setErrorDialogState receives that flag,
                            // the code and the heater color.
                            setErrorDialogState(reportedBean != null && !TextUtils.equals(reportedBean.getErrorCode(), "F2") && !TextUtils.equals(reportedBean.getErrorCode(), "F1") && !TextUtils.equals(reportedBean.getErrorCode(), "00") && !TextUtils.equals(reportedBean.getErrorCode(), "F0") && !TextUtils.equals(reportedBean.getErrorCode(), "E0"), reportedBean.getErrorCode(), getResources().getColor(R.color.heater_main_color));
                            // A missing Power value skips both layout branches, leaving the views
                            // as the previous report set them while the notices are still
                            // refreshed below.
                            if (reportedBean.getPower() != null) {
                                power = reportedBean.getPower();
                                //关机状态
                                if (reportedBean.getPower() == 0) {
                                    tv_mode_tip.setTextColor(getResources().getColor(R.color.offline));
                                    switch_on.setChecked(false);
                                    tv_temp_setting.setClickable(false);

                                    // Open dialogs are closed so a powered-off heater cannot get a
                                    // temperature or filter-reset command from a dialog opened
                                    // before this report.
                                    if (choiceTempDialog != null && choiceTempDialog.isShowing()) {
                                        choiceTempDialog.dismiss();
                                    }
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    vt_switch.setTextColor(getResources().getColor(R.color.offline));
                                    // Powered-off layout: dial at 0, dashes for setpoint and hot
                                    // water, cover view shown over the controls, enlarge switch
                                    // disabled.
                                    half_circle_dash.setProgress(0);
                                    unEnable();
                                    tv_setTemp.setText("----");
                                    tv_extra_water.setText("----");
                                    tv_cover_view.setVisibility(View.VISIBLE);
                                    sw_enlarge.setEnabled(false);


                                } else {
                                    //开机状态
                                    sw_enlarge.setEnabled(true);
                                    vt_switch.setTextColor(getResources().getColor(R.color.dark));
                                    tv_mode_tip.setTextColor(getResources().getColor(R.color.dark));
                                    //设置温度
                                    if (reportedBean.getSetTemp() != null) tv_setTemp.setText(PhilipsHelper.getF(reportedBean.getSetTemp().intValue()) + PhilipsHelper.getU());
                                    // The four properties registered in initFakeProperties are not
                                    // written here directly; each goes through
                                    // mFakeProxy.propertyFakeToShow with one of the callbacks at
                                    // the end of this observer, which copies the reported value
                                    // into its view.
                                    mFakeProxy.propertyFakeToShow("HotWaterQuantity", this::updateHotWater);
                                    tv_cover_view.setVisibility(View.GONE);
                                    LogUtil.d("==enlargeSwitch", reportedBean.getEnLargeSwitch() + "");
                                    if (reportedBean.getEnLargeSwitch() != null) mFakeProxy.propertyFakeToShow("EnLargeSwitch", this::updateEnlargeSwitch);
                                    //杀菌模式下不可设置目标温度
                                    if (reportedBean.getMode() != null) {
                                        //4 -- 杀菌
                                        if (reportedBean.getMode() == 4) {
                                            listState.get(1).isShow = true;
                                            tv_temp_setting.setClickable(false);
                                            tv_temp_setting_cover_view.setVisibility(View.VISIBLE);
                                            mErrorMsg.add(getResources().getString(R.string.sterilizing));
                                            // remove(Object) deletes the first matching string and
                                            // does nothing if getErrorMsg returned an error text
                                            // instead.
                                            mErrorMsg.remove(getResources().getString(R.string.nomal_work));
                                        } else {
                                            listState.get(1).isShow = false;
                                            tv_temp_setting_cover_view.setVisibility(View.GONE);
                                            tv_temp_setting.setClickable(true);
                                        }
                                    }
                                    vt_order_time.setTextColor(getResources().getColor(R.color.heater_main_color));


                                    radio_zr.setEnabled(true);
                                    tv_temp_setting.setEnabled(true);
                                    // Turning the switch on from a report does not send Power
                                    // back, because onCheckedChanged checks isPressed.
                                    switch_on.setChecked(true);


                                    // Grids are marked online so their tiles leave the offline
                                    // look set by unEnable.
                                    adapterMode.isOnline(true);
                                    adapterState.isOnline(true);


                                    ((GradientDrawable) tv_temp_setting.getBackground()).setStroke(SizeUtils.dp2px(Device_Panel_PeterPan_ElecHeaterPeterpanActivity.this, 1), getResources().getColor(R.color.heater_main_color));
                                    tv_temp_setting.setTextColor(getResources().getColor(R.color.heater_main_color));

                                    radio_yy.setEnabled(true);

                                    // Status 1, 2 and 4 each add their notice and drop
                                    // normal-work; other values leave the list as is. Example: no
                                    // error code, mode 4 and status 1 give [sterilizing, heating].
                                    if (reportedBean.getStatus() != null) {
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
                                    // Appointment tiles follow their switches alone, whether or
                                    // not an hour was set.
                                    if (reportedBean.getAppointmentOneSwitch() != null)
                                        listState.get(2).isShow = reportedBean.getAppointmentOneSwitch() == 1;
                                    if (reportedBean.getAppointmentTwoSwitch() != null)
                                        listState.get(3).isShow = reportedBean.getAppointmentTwoSwitch() == 1;

                                    LogUtil.d("==Mode", reportedBean.getMode() + "");
                                    if (reportedBean.getMode() != null) {
                                        mFakeProxy.propertyFakeToShow("Mode", this::updateMode);
                                    }

                                    // Repaints the status grid after isShow changes on tiles 0 to
                                    // 3.
                                    adapterState.notifyDataSetChanged();
                                    tv_temp.setText(PhilipsHelper.getF(reportedBean.getRealTemp().intValue()));

                                    // Filter progress comes from the proxy callback; when the
                                    // filter is disabled the next step shows it at 0 with offline
                                    // styling.
                                    mFakeProxy.propertyFakeToShow("FilterLifeLeft", this::updateFilter);
                                    //滤芯未启用时显示为0
                                    if (reportedBean.getFilterEnableSwitch() != null && reportedBean.getFilterEnableSwitch() == 0) {
                                        filter.setName(getString(R.string.front_filter)).setDeviceTag(11).setProgress(Math.round(0), false).onLine(false).resetEnable(false).buyShow(true);
                                    }
                                }
                            }
                            LogUtil.d(" mErrorMsg ----->>> ", mErrorMsg.size() + "");
                            // Pushes the rebuilt notices and restarts scrolling; reached for every
                            // online report, powered-off ones included.
                            noticeScrollViewAdapter.setDatas(mErrorMsg);
                            LogUtil.d("==mErrorMsg", mErrorMsg.size() + "");
                            noticeScrollerView.startScroll();
                        }

                    }

                }
            }

            // The buy link is shown in every case; name, color, progress and reset only update
            // when FilterLifeLeft is present.
            private void updateFilter() {
                filter.buyShow(true);
                if (reportedBean.getFilterLifeLeft() != null)
                    filter.setName(getString(R.string.front_filter)).setDeviceTag(11).setColor(getResources().getColor(R.color.heater_main_color), true).setProgress(reportedBean.getFilterLifeLeft(), true).onLine(true).resetShow(true);
            }

            // Reported Mode 1 to 4 maps to tile 0 to 3; a Mode of 0 gives -1, which matches no
            // tile and clears the selection.
            private void updateMode() {
                singleChoice(list, reportedBean.getMode() - 1, adapterMode);
            }

            // setChecked here fires onCheckedChanged, but the switch is not pressed, so no command
            // goes back out.
            private void updateEnlargeSwitch() {
                sw_enlarge.setChecked(reportedBean.getEnLargeSwitch() == 1);
            }

            // The quantity serves as a percentage for both text and dial, e.g. 60 shows "60%" and
            // progress 60.
            private void updateHotWater() {
                if (reportedBean.getHotWaterQuantity() != null) {
                    tv_extra_water.setText(reportedBean.getHotWaterQuantity() + "%");
                    half_circle_dash.setProgress(reportedBean.getHotWaterQuantity());
                }
            }
        }, dataBean.getDevice_id());

    }

    /**
     * Registers the property names that the observer later routes through the proxy; each key must
     * match the name passed to propertyFakeToShow.
     */
    private void initFakeProperties(PropertyRecordMqttClient mxMqttClient) {
        mFakeProxy = new FakeProxy(mxMqttClient);
        mFakeProxy.addKey("FilterLifeLeft");
        mFakeProxy.addKey("Mode");
        mFakeProxy.addKey("EnLargeSwitch");
        mFakeProxy.addKey("HotWaterQuantity");
    }

    @Override
    public void initView() {
        // The caller must put a serializable DeviceBean.DataBean under "databean"; every later
        // step reads the device id from it.
        dataBean = (DeviceBean.DataBean) getIntent().getSerializableExtra("databean");
        LogUtil.d("===itemdatabeandevice", dataBean.getDevice_id());
        // Title uses the alias when it is non-null and non-empty, otherwise the model id.
        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitle(dataBean.getDevice_info().getDevice_alias() != null && !dataBean.getDevice_info().getDevice_alias().equals("") ? dataBean.getDevice_info().getDevice_alias() : dataBean.getDevice_info().getModelid()).setTitleColor(R.color.dark).setLeftIcon(R.mipmap.fanhui).setRightIcon(R.mipmap.devices_setup_black).builder();
        wifiVersion = getIntent().getStringExtra("wifi_version");
        bathTemps = new ArrayList<>();
        sendTemps = new ArrayList<>();
        // 46 entries cover 30 to 75 inclusive. bathTemps holds labels converted by getF and
        // sendTemps the raw values as strings, so a dialog index maps to the same setpoint in
        // both; index 20 is 50.
        for (int i = 0; i < 46; i++) {
            bathTemps.add(PhilipsHelper.getF(i + 30));
            sendTemps.add(i + 30 + "");
        }

        tv_mode_tip = findViewById(R.id.tv_mode_tip);
        tv_temp_setting_cover_view = findViewById(R.id.tv_temp_setting_cover_view);

        radio_zr = findViewById(R.id.radio_zr);
        mErrorMsg = new ArrayList<>();

        vt_switch = findViewById(R.id.vt_switch);
        tv_temp = findViewById(R.id.tv_temp);
        tv_temp_setting = findViewById(R.id.tv_temp_setting);

        tv_temp_setting.setOnClickListener(view -> {
            showTempDialog(view);
        });

        vt_order_time = findViewById(R.id.vt_order_time);
        gvMode = findViewById(R.id.gr_mode_dre);
        // Only logs; mode taps reach selectMode through the adapter callback set in initGridView.
        gvMode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                LogUtil.d("===position", i + "");
            }
        });

        gvMachineState = findViewById(R.id.gr_machine_state_dre);
        switch_on = findViewById(R.id.switch_on);
        // Both switches share onCheckedChanged, which tells them apart by isPressed.
        switch_on.setOnCheckedChangeListener(this);
        sw_enlarge = findViewById(R.id.sw_enlarge);
        sw_enlarge.setOnCheckedChangeListener(this);
        half_circle_dash = findViewById(R.id.half_circle_dash);
        // Runs after gvMode and gvMachineState are found, since the adapters are bound to them.
        initGridView();

        tv_cover_view = findViewById(R.id.tv_cover_view);

        radio_yy = findViewById(R.id.radio_yy);
        radio_yy.setOnClickListener(this);
        filter = findViewById(R.id.filter);
        vt_unit_heat = findViewById(R.id.vt_unit_heat);
        tv_setTemp = findViewById(R.id.tv_setTemp);
        tv_extra_water = findViewById(R.id.tv_extra_water);
        noticeScrollerView = findViewById(R.id.noticeScrollerView);
        noticeScrollViewAdapter = new NoticeScrollViewAdapter(this);
        noticeScrollerView.setDataAdapter(noticeScrollViewAdapter);
        // Tapping a notice shows its text in a dialog.
        noticeScrollerView.setOnItemClickListener((msg) -> {
            showNoticeDialog(msg);
        });
        initEvent();

    }

    @SuppressLint("CheckResult")
    private void initEvent() {
        // throttleFirst drops repeat taps within 500 ms, so a double tap opens one settings
        // screen; the current title goes along as the device name.
        RxView.clicks(commonTitleBar.getRightImageView()).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(unit -> {
            //点击小齿轮，跳转到设置页面
            MXRouterManager.getInstance().build("/mx_module_device_details/DeviceDetails_DeviceDetailActivity")
                    .withString("wifi_version", getIntent().getStringExtra("wifi_version"))
                    .withString("device_name", commonTitleBar.getTitleView().getText().toString())
                    .withSerializable("databean", dataBean)
                    .navigation(this);
        });

        // Opens the shop page with firstFilter, which is empty if getshopaddress has not succeeded
        // yet.
        RxView.clicks(filter.getTvBuy()).subscribe(unit -> {
            Intent intent = new Intent(this, FilterWebViewActivity.class);
            intent.putExtra("shopaddress", firstFilter);
            startActivity(intent);
        });

        // The dialog is stored in the field so the observer can dismiss it on power-off;
        // confirming sends FilterLifeRest with value 1.
        RxView.clicks(filter.getTvReset()).subscribe(unit -> {
            //弹出弹框，发送mqtt指令
            dialog = new CommonDialog();
            Bundle bundle = new Bundle();
            bundle.putBoolean("orange", true);
            bundle.putString("title", getString(R.string.sure_clear));
            dialog.setArguments(bundle);
            dialog.setListener(new CommonDialog.OnCompletedListener() {
                @Override
                public void onCancel() {


                }

                @Override
                public void onSure() {
                    if (mxMqttClient != null)
                        mxMqttClient.sendMessege(SendDataUtils.SendDataString("FilterLifeRest", 1, dataBean.getDevice_id()));
                }
            });
            dialog.show(getSupportFragmentManager(), dialog.toString());
        });
        // Listens for rename events on RxBus; an empty new name falls back to the model id.
        disposable = RxBus.getDefault().toObservable(0, RxBusBaseMessage.class)
                .subscribe(message -> {
                    if (message.getCode() == RxCodeConstants.MODIFYDEVICENAME) {
                        commonTitleBar.getTitleView().setText(message.getObject().toString().equals("") ? dataBean.getDevice_info().getModelid() : message.getObject().toString());
                    }
                });
    }


    /**
     * Does nothing before the first report. The dialog opens at index setpoint minus 30, e.g.
     * setpoint 55 opens at 25, and the chosen index goes to sendSetTemp.
     */
    private void showTempDialog(View view) {
        if (reportedBean == null) return;
        choiceTempDialog = new ChoiceTempSuiDialog(this, bathTemps, reportedBean.getSetTemp() - 30);
        choiceTempDialog.setOnChoiceTempSuiListener(position -> {
            sendSetTemp(position);
        });
        choiceTempDialog.show();

    }

    /**
     * Info dialog without a cancel button; both callbacks are empty, so confirming only closes it.
     */
    private void showNoticeDialog(String title) {
        CommonDialog commonDialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("orange", true);
        bundle.putBoolean("isShowCancel", false);
        bundle.putString("title", title);
        commonDialog.setArguments(bundle);
        commonDialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSure() {

            }
        });
        commonDialog.show(getSupportFragmentManager(), commonDialog.toString());
    }

    /**
     * Each tile lists three icon resources that ItemFunctionAdapter chooses from according to the
     * tile's isShow flag and the adapter's isOnline state.
     */
    private void initGridView() {
        // The tile order fixes the Mode values: heattimer is 1, yd 2, zsy 3 and sj 4, the value
        // the observer treats as sterilizing.
        list = new ArrayList<>();
        ItemFunctionBean itemBean = new ItemFunctionBean();
        itemBean.content = getString(R.string.heattimer);
        itemBean.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.model_heating_offline);
            add(R.mipmap.model_heating_unselection);
            add(R.mipmap.model_heating_selection);
        }};
        list.add(itemBean);

        ItemFunctionBean itemBean2 = new ItemFunctionBean();
        itemBean2.content = getString(R.string.yd);
        itemBean2.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.model_nightpower_offline);
            add(R.mipmap.model_nightpower_unselection);
            add(R.mipmap.model_nightpower_selection);
        }};
        list.add(itemBean2);

        ItemFunctionBean itemBean1 = new ItemFunctionBean();
        itemBean1.content = getString(R.string.zsy);
        itemBean1.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.model_self_adaptive_offline);
            add(R.mipmap.model_self_adaptive_unselection);
            add(R.mipmap.model_self_adaptive_selection);
        }};
        list.add(itemBean1);
        ItemFunctionBean itemBean3 = new ItemFunctionBean();
        itemBean3.content = getString(R.string.sj);
        itemBean3.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.model_shajun_offline);
            add(R.mipmap.model_shajun_unselection);
            add(R.mipmap.model_shajun_selection);
        }};
        list.add(itemBean3);
        adapterMode = new ItemFunctionAdapter(gvMode, list, getResources().getColor(R.color.heater_main_color), Device_Panel_PeterPan_ElecHeaterPeterpanActivity.this, currentPosition -> {
        });
        gvMode.setAdapter(adapterMode);


        listState = new ArrayList<>();
        ItemFunctionBean itemBeanState = new ItemFunctionBean();
        itemBeanState.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.wifi_off_line);
            add(R.mipmap.wifi_nodis);
            add(R.mipmap.wifi_dis);
        }};
        listState.add(itemBeanState);

        ItemFunctionBean itemBeanState2 = new ItemFunctionBean();
        itemBeanState2.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.yuan_off);
            add(R.mipmap.yuan_unselect);
            add(R.mipmap.yuan_select);
        }};
        listState.add(itemBeanState2);
        ItemFunctionBean itemBeanState3 = new ItemFunctionBean();
        itemBeanState3.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.time1_off);
            add(R.mipmap.time1_unselect);
            add(R.mipmap.time1_select);
        }};
        listState.add(itemBeanState3);

        ItemFunctionBean itemBeanState4 = new ItemFunctionBean();
        itemBeanState4.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.time2_off);
            add(R.mipmap.time2_unselect);
            add(R.mipmap.time2_select);
        }};
        listState.add(itemBeanState4);


        adapterState = new ItemFunctionAdapter(gvMachineState, listState, getResources().getColor(R.color.heater_main_color), Device_Panel_PeterPan_ElecHeaterPeterpanActivity.this, currentPosition -> {
        });
        // This adapter replaces the one bound above on gvMode; its callback is the route by which
        // mode taps reach selectMode.
        adapterMode = new ItemFunctionAdapter(gvMode, list, getResources().getColor(R.color.heater_main_color), Device_Panel_PeterPan_ElecHeaterPeterpanActivity.this, currentPosition -> {
            selectMode(currentPosition);
        });
        gvMode.setAdapter(adapterMode);
        // listState is rebuilt here with different connection icons, and the adapter bound at the
        // end of this method is the one the observer's index-based updates repaint.
        listState = new ArrayList<>();
        ItemFunctionBean itemBeanState5 = new ItemFunctionBean();
        itemBeanState5.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.wifi_offline);
            add(R.mipmap.wifi_orange_no);
            add(R.mipmap.wifi_orange);
        }};
        listState.add(itemBeanState5);

        ItemFunctionBean itemBeanState6 = new ItemFunctionBean();
        itemBeanState6.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.yuan_off);
            add(R.mipmap.yuan_unselect);
            add(R.mipmap.yuan_select);
        }};
        listState.add(itemBeanState6);
        ItemFunctionBean itemBeanState7 = new ItemFunctionBean();
        itemBeanState7.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.time1_off);
            add(R.mipmap.time1_unselect);
            add(R.mipmap.time1_select);
        }};
        listState.add(itemBeanState7);

        ItemFunctionBean itemBeanState8 = new ItemFunctionBean();
        itemBeanState8.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.time2_off);
            add(R.mipmap.time2_unselect);
            add(R.mipmap.time2_select);
        }};
        listState.add(itemBeanState8);
        adapterState = new ItemFunctionAdapter(gvMachineState, listState, getResources().getColor(R.color.heater_main_color), Device_Panel_PeterPan_ElecHeaterPeterpanActivity.this, currentPosition -> {
        });
        gvMachineState.setAdapter(adapterState);
    }

    /**
     * Acts only after a report, while the device counts as online and Power is exactly 1. The tile
     * is selected locally before the command goes out, e.g. tile 2 sends Mode 3; a later report
     * reselects through updateMode.
     */
    private void selectMode(int currentPosition) {
        if (reportedBean == null) return;
        boolean isOnline = reportedBean.getConnectType() == null || TextUtils.equals(reportedBean.getConnectType(), "online") || TextUtils.equals(reportedBean.getConnectType(), "Online");
        if (isOnline && power == 1) {
            singleChoice(list, currentPosition, adapterMode);
            if (mxMqttClient != null)
                mxMqttClient.sendMessege(SendDataUtils.SendDataString("Mode", currentPosition + 1, dataBean.getDevice_id()));
        }
    }

    /**
     * Leaves exactly one tile selected, or none when position matches no index.
     */
    private void singleChoice(List<ItemFunctionBean> list, int position, ItemFunctionAdapter adapter) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).isShow = i == position;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // radio_yy opens the appointment screen for the same device.
        if (view.getId() == R.id.radio_yy) {

            Intent intent = new Intent();
            intent.putExtra("databean", dataBean);
            LogUtil.d("===databean===deviceid", dataBean.getDevice_id());
            intent.setClass(Device_Panel_PeterPan_ElecHeaterPeterpanActivity.this, Device_Panel_PeterPan_OrderPeterpanActivity.class);
            startActivity(intent);

        }
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // isPressed separates a user touch from setChecked calls made by the observer, so reports
        // do not echo back as commands. Both checks read the switches themselves, not
        // compoundButton.
        if (switch_on.isPressed()) {
            if (b) {
                // Power goes out as integer 1 or 0, while EnLargeSwitch below goes out as the
                // string "1" or "0".
                if (mxMqttClient != null)
                    mxMqttClient.sendMessege(SendDataUtils.SendDataString("Power", 1, dataBean.getDevice_id()));
            } else {
                if (mxMqttClient != null)
                    mxMqttClient.sendMessege(SendDataUtils.SendDataString("Power", 0, dataBean.getDevice_id()));
            }
        }
        if (sw_enlarge.isPressed()) {
            if (b) {
                if (mxMqttClient != null)
                    mxMqttClient.sendMessege(SendDataUtils.SendDataString("EnLargeSwitch", "1", dataBean.getDevice_id()));
            } else {
                if (mxMqttClient != null)
                    mxMqttClient.sendMessege(SendDataUtils.SendDataString("EnLargeSwitch", "0", dataBean.getDevice_id()));
            }
        }
    }

    /**
     * The index maps through sendTemps, e.g. 10 becomes 40; nothing is sent before the first
     * report or without a client.
     */
    private void sendSetTemp(int position) {
        temp = Integer.parseInt(sendTemps.get(position));
        if (reportedBean != null && dataBean !=null && mxMqttClient != null) {
            mxMqttClient.sendMessege(SendDataUtils.SendDataString("SetTemp", temp, dataBean.getDevice_id()));
        }
    }

    /**
     * 设备离线状态滚动条提示
     */
    private void getOffLineTime() {
        // Reads data.disconnect_30 from the response: true adds the check-device tip, false the
        // plain offline text, to the list the observer just cleared.
        HttpRequestManager.getInstance().getOfflineTime(Device_Panel_PeterPan_ElecHeaterPeterpanActivity.this, dataBean.getDevice_id(), new IHttpResponse() {
            @Override
            public void onSuccess(org.json.JSONObject response) {
                LogUtil.d(" getOffLineTime--->>> " + response);
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response.toString());
                boolean disconnect30 = jsonObject.getJSONObject("data").getBooleanValue("disconnect_30");
                if (disconnect30) {
                    mErrorMsg.add(getString(R.string.tip_checkdevice));
                } else {
                    mErrorMsg.add(getApplicationContext().getResources().getString(R.string.device_offline));
                }
                // Keeps setDatas from running on a null adapter.
                if (noticeScrollViewAdapter == null) {
                    noticeScrollViewAdapter = new NoticeScrollViewAdapter(Device_Panel_PeterPan_ElecHeaterPeterpanActivity.this);
                }
                LogUtil.d(" getOffLineTime--->>> mErrorMsg --->>> " + mErrorMsg);
                noticeScrollViewAdapter.setDatas(mErrorMsg);
                noticeScrollerView.startScroll();
            }


            @Override
            public void onHttpFail(int errorType, String msg) {

            }

            @Override
            public void onServerFail(org.json.JSONObject obj) {

            }
        });
    }

    /**
     * Stores data.filter_link.filter for the buy button; on either failure callback firstFilter
     * keeps its current value.
     */
    private void getshopaddress() {
        LogUtil.d("==product", dataBean.getDevice_info().getProduct_id());
        HttpRequestManager.getInstance().getShopAddress(Device_Panel_PeterPan_ElecHeaterPeterpanActivity.this, dataBean.getDevice_info().getProduct_id(), new IHttpResponse() {
            @Override
            public void onSuccess(org.json.JSONObject response) {
                LogUtil.d("==product", response.toString());
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response.toString());
                firstFilter = jsonObject.getJSONObject("data").getJSONObject("filter_link").getString("filter");
            }

            @Override
            public void onHttpFail(int errorType, String msg) {

            }

            @Override
            public void onServerFail(org.json.JSONObject obj) {

            }
        });
    }

    /**
     * Used by both the offline and powered-off layouts: grey border and text on the setpoint
     * button, the no-temp text, both grids set offline, and the filter shown offline at 0 with buy
     * and reset visible.
     */
    private void unEnable() {//根据整个主机是否在线，, setEnable和setClickable来控制不同控件的不同状态
        radio_yy.setEnabled(false);
        adapterMode.isOnline(false);
        adapterState.isOnline(false);
        ((GradientDrawable) tv_temp_setting.getBackground()).setStroke(SizeUtils.dp2px(Device_Panel_PeterPan_ElecHeaterPeterpanActivity.this, 1), getResources().getColor(R.color.user_line));

        tv_temp_setting.setTextColor(getResources().getColor(R.color.user_line));
        tv_temp.setText(getString(R.string.no_temp));


        radio_zr.setEnabled(false);
        vt_order_time.setTextColor(getResources().getColor(R.color.user_line));
        filter.setName(getString(R.string.front_filter)).setColor(getResources().getColor(R.color.heater_main_color), true).setProgress(0).onLine(false).buyShow(true).resetShow(true);
    }

    /**
     * A code that BaseUtils.isNull accepts gives the normal-work text; E2 to E5 get their own
     * texts, and any other code, F1 or E0 for example, also gives normal-work.
     */
    public String getErrorMsg(String errorcode) {
        LogUtil.d("==eclecflashErrorCode", errorcode);
        if (BaseUtils.isNull(errorcode)) {
            return getApplicationContext().getResources().getString(R.string.nomal_work);
        }
        switch (errorcode) {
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

    @Override
    public void onUpdate(org.json.JSONObject response) {
        commonTitleBar.getRightNotify().setVisibility(View.VISIBLE);//小红点提示更新
    }

    @Override
    protected void onDestroy() {
        // Disposes the rename subscription and recycles the notice scroller.
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        if (noticeScrollerView != null) {
            noticeScrollerView.recycle();
        }
    }
}
