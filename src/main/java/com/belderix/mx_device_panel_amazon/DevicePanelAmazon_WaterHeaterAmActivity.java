/*
 * Runs the control panel for one water heater: JSON device reports arrive through the device state
 * service, are filtered to this device id, stored in reportedBean and then painted onto the power
 * switch, the mode and state grids, the temperature, outflow and filter views. User actions go
 * back to the device as MQTT messages through mxMqttClient; these are the power switch, the mode
 * grid, the temperature dialog, the supercharge switch and filter reset. Handlers such as
 * onModeSelected, showTempDialog and onSure return early until a report has set reportedBean.
 * Several report fields are applied through mFakeProxy rather than directly. Error codes become
 * texts in mErrorMsg, which each report rebuilds and hands to the scrolling notice bar.
 */
package com.belderix.mx_device_panel_amazon;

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
import com.belderix.mx_device_panel_amazon.bean.AmazonMqttBean;
import com.belderix.mx_device_panel_base.adapter.ItemFunctionAdapter;
import com.belderix.mx_device_panel_base.bean.ItemFunctionBean;
import com.belderix.mx_device_panel_base.widget.ChoiceTempDialog;
import com.belderix.mx_device_panel_base.widget.PowerOnSelfTestLayout;
import com.belderix.mx_device_panel_maria.activity.DevicePanel_Maria_ZeroClodSettingMaActivity;
import com.belderix.mx_lib_annotation.MXRouter;
import com.belderix.mx_lib_base.application.BaseApplication;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.device_state_refresh_service.observer.DataObserver;
import com.belderix.mx_lib_base.helper.PhilipsHelper;
import com.belderix.mx_lib_base.listener.OnChoiceTempListener;
import com.belderix.mx_lib_base.rxbus.RxBus;
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage;
import com.belderix.mx_lib_base.rxbus.RxCodeConstants;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_base.widget.CommonDialog;
import com.belderix.mx_lib_base.widget.FilterViewSuixin;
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
import com.belderix.mx_lib_utils.util.util.BinaryConversionUtil;
import com.belderix.mx_lib_utils.util.util.SendDataUtils;
import com.belderix.mx_module_device_details.activity.base.BaseDeviceControlPanelActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.json.JSONObject;

@MXRouter(path = "/mx_device_panel_amazon/DevicePanelAmazon_WaterHeaterAmActivity", specialFlag = "Amazon")
public class DevicePanelAmazon_WaterHeaterAmActivity extends BaseDeviceControlPanelActivity implements OnChoiceTempListener, CompoundButton.OnCheckedChangeListener, CommonDialog.OnCompletedListener {
    private CommonTitleBar commonTitleBar;
    /**
     * Last FilterLife value from a report, kept so applyFilterSet can draw it as the filter
     * progress; it stays 0 until a report supplies one.
     */
    private int filterProgress = 0;
    /**
     * switch_on mirrors and sends the power state; sw_add_power mirrors and sends supercharge,
     * which also changes the temperature options.
     */
    private Switch switch_on, sw_add_power;
    private GridView gvMode, gvMachineState;
    /**
     * Three mode items whose indexes 0..2 are both the SysMode values sent in onModeSelected and
     * the index applySysMode selects from a report.
     */
    private List<ItemFunctionBean> list;
    /**
     * Six state icons: index 0 is set on any online report, index 1 is set when the set
     * temperature is at least 50 or index 5 is on, and indexes 2 to 5 come from SysState bits.
     */
    private List<ItemFunctionBean> listState;
    /**
     * Temperature option strings for ChoiceTempDialog; the order of bathTemps defines the
     * positions that showTempDialog computes and that onChoice reads back.
     */
    private List<String> cookTemps, bathTemps;
    private ChoiceTempDialog choiceTempDialog;
    private TextView tv_yielding_value, tv_temp, vt_unit, tv_temp_setting, vt_xunhang,
            tv_temp_setting_cover_view, tv_zero_cover_view, tv_mode_cover_view, tv_zero;
    private ImageView img_right;
    private ItemFunctionAdapter adapterState, adapterMode;
    private FilterViewSuixin filter;
    /**
     * waters holds every value from 20 to 300 (281 entries) and is passed to the temperature
     * dialog; bathWaterList holds every tenth value, 20, 30 ... 300.
     */
    private List<String> bathWaterList, waters;   //洗浴和烹饪水量
    private FakeProxy mFakeProxy;
    private RadioButton radio_add_power;
    /**
     * Only the filter reset dialog is stored in this field, so a power-off report dismisses it;
     * the dialogs built in onChoice are locals and stay open.
     */
    private CommonDialog dialog;
    private PowerOnSelfTestLayout power_on_self_test_layout;

    private NoticeScrollView noticeScrollerView;
    private NoticeScrollViewAdapter noticeScrollViewAdapter;

    private Disposable disposable;

    /**
     * Power as the report sends it, "0" or "1"; it is only overwritten when a report carries it,
     * so the last known value survives reports without it.
     */
    private String power;

    /**
     * Temperature picked in onChoice, read from bathTemps, and kept so that onSure can send it
     * after the user confirms a warning dialog.
     */
    private int temp = 0;

    private MxMqttClient mxMqttClient;
    /**
     * Set once the power-on self-test finishes and cleared when the power switch turns on, so the
     * self-test layout is shown once per power-on.
     */
    private boolean isAlreadySelfTest = false;//是否自检过

    /**
     * Starts with the intent extra, is replaced by each report's wifi version, and is forwarded to
     * the device detail page.
     */
    private String wifiVersion = "";

    /**
     * Latest reported block for this device; null until the first matching report arrives.
     */
    private AmazonMqttBean.StateBean.ReportedBean reportedBean;
    private List<String> mErrorMsg;
    /**
     * Set while the device reports itself offline; the first online power-on report after that
     * skips showing the self-test layout and clears it.
     */
    private boolean isOffline = false;

    /**
     * Appends "35".."50" (16 entries) to cookTemps and then those plus "55", "60", "65" to
     * bathTemps, giving 19 entries at indexes 0..18; it appends, so callers clear both lists first
     * when rebuilding.
     */
    private void addtime() {
        for(int i = 35; i < 51; i++){
            cookTemps.add(String.valueOf(i));
        }
        bathTemps.addAll(cookTemps);
        bathTemps.add("55");
        bathTemps.add("60");
        bathTemps.add("65");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_amazon_activity_water_heater_amazon;
    }

    @Override
    public void initView() {
        // Everything below, including initData, reads the device id from this bean, so it must be
        // set before any report or click is handled.
        dataBean = (DeviceBean.DataBean) getIntent().getSerializableExtra("databean");
        // Title is the device alias when present and non-empty, otherwise the model id.
        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitle(dataBean != null && dataBean.getDevice_info() != null && dataBean.getDevice_info().getDevice_alias() != null && !dataBean.getDevice_info().getDevice_alias().equals("") ? dataBean.getDevice_info().getDevice_alias() : dataBean.getDevice_info().getModelid())
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .setRightIcon(R.mipmap.devices_setup_black)
                .builder();
        tv_mode_cover_view = findViewById(R.id.tv_mode_cover_view);
        wifiVersion = getIntent().getStringExtra("wifi_version");
        sw_add_power = findViewById(R.id.sw_add_power);
        mErrorMsg = new ArrayList<>();
        // Supercharge changes go through onSuperchargeChanged, which only acts on taps by the
        // user.
        sw_add_power.setOnCheckedChangeListener((buttonView, isChecked) -> onSuperchargeChanged(buttonView, isChecked));
        cookTemps = new ArrayList<>();
        bathTemps = new ArrayList<>();
        waters = new ArrayList<>();
        bathWaterList = new ArrayList<>();
        // Both temperature lists start in the non-supercharge form; the loop below fills the water
        // lists.
        addtime();
        for(int i = 20; i <= 300; i++) {
            waters.add(String.valueOf(i));
            if(i % 10 == 0){
                bathWaterList.add(String.valueOf(i));
            }
        }
        switch_on = findViewById(R.id.switch_on);
        switch_on.setOnCheckedChangeListener(this);
        gvMode = findViewById(R.id.gr_mode);
        gvMachineState = findViewById(R.id.gr_machine_state);
        tv_yielding_value = findViewById(R.id.tv_yielding_value);
        filter = findViewById(R.id.filter);
        img_right = findViewById(R.id.img_right);
        tv_zero = findViewById(R.id.tv_zero);

        // Buy opens the filter web page and reset asks for confirmation before sending
        // FilterReset.
        RxView.clicks(filter.getTvBuy())
                .subscribe((unit) -> openFilterWebView(unit));

        RxView.clicks(filter.getTvReset())
                .subscribe((unit) -> showResetFilterDialog(unit));

        tv_temp_setting_cover_view = findViewById(R.id.tv_temp_setting_cover_view);
        tv_zero_cover_view = findViewById(R.id.tv_zero_cover_view);

        vt_xunhang = findViewById(R.id.vt_xunhang);
        radio_add_power = findViewById(R.id.radio_add_power);
        tv_temp_setting = findViewById(R.id.tv_temp_setting);

        noticeScrollerView = findViewById(R.id.noticeScrollerView);

        noticeScrollViewAdapter = new NoticeScrollViewAdapter(this);
        noticeScrollerView.setDataAdapter(noticeScrollViewAdapter);
        // Tapping a scrolling notice shows its full text in a dialog.
        noticeScrollerView.setOnItemClickListener((error) -> {
            showNoticeDialog(error);
        });

        tv_temp = findViewById(R.id.tv_temp);
        vt_unit = findViewById(R.id.vt_unit_heat);
        // The unit label comes from PhilipsHelper, and the same unit decides in showTempDialog how
        // the shown temperature maps to a dialog position.
        vt_unit.setText(PhilipsHelper.getU());
        power_on_self_test_layout = findViewById(R.id.power_on_self_test_layout);

        // When the self-test layout reports completion, checkSelfTest marks it done and refreshes
        // the error covers and dialog.
        power_on_self_test_layout.setIPowerOnSelfTest(() -> checkSelfTest());
        initGridView();
    }

    @Override
    public void initData() {
        // The client is looked up per device id and also wrapped by FakeProxy, which makes it a
        // PropertyRecordMqttClient.
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(dataBean.getDevice_id());
        initFakeProperties(mxMqttClient);

        DeviceStateServiceFactory.getInstance().getDeviceStateService().observer(this, new DataObserver() {
            @Override
            public void onChanged(@Nullable String result) {
                // A payload that fastjson can't turn into a bean yields null here and the report
                // is dropped.
                AmazonMqttBean bean = JSON.parseObject(result, AmazonMqttBean.class);
                if (bean == null) {
                    return;
                }

                // A state with no reported block is ignored here. Reports for other device ids are
                // ignored.
                if (bean.getState() == null || bean.getState().getReported() == null || !TextUtils.equals(bean.getState().getReported().getDeviceId(), dataBean.getDevice_id())) {
                    return;
                }
                // Stored before the checks below, so click handlers see this report even when it
                // later turns out to be an offline report.
                reportedBean = bean.getState().getReported();
                LogUtil.d(" 燃热Amazon==saResult", bean.toString());
                if (reportedBean == null || TextUtils.isEmpty(reportedBean.getDeviceId())) {
                    return;
                }

                wifiVersion = bean.getState().getReported().getWifiVersion();

                // Messages are rebuilt from scratch on each report; the offline path refills them
                // asynchronously through getOffLineTime.
                mErrorMsg.clear();

                // A missing connect type counts as online; any other value than "online" or
                // "Online" takes the offline path and returns before power, mode or temperature
                // are read.
                if (reportedBean.getConnectType() != null && (!TextUtils.equals(reportedBean.getConnectType(), "online")) && (!TextUtils.equals(reportedBean.getConnectType(), "Online"))) {
                    //设备离线
                    isOffline = true;

                    // The request's callback adds the offline message and refreshes the notice bar
                    // itself, because this path returns before the refresh at the end.
                    getOffLineTime();

                    // setChecked here is not a tap, so onCheckedChanged sends no power command
                    // back.
                    switch_on.setChecked(false);
                    switch_on.setEnabled(false);

                    tv_temp_setting.setEnabled(false);
                    unEnable();
                    return;
                }

                if (reportedBean.getPower() != null) {
                    power = reportedBean.getPower();
                }
                // Index 0 of the state grid is shown whenever an online report arrives.
                listState.get(0).isShow = true;

                switch_on.setEnabled(true);
                img_right.setImageResource(R.mipmap.next_org);

                final String errorCode = reportedBean.getErrorCode();
                //判断是否有错误代码
                boolean isNomal = true;
                // Codes "0000", "F0", "F1" and "F2", or no code, add the normal-work text; any
                // other code goes through getRanError, which also returns normal work for codes it
                // doesn't list.
                if (errorCode != null) {
                    LogUtil.d("==errorLog", "" + reportedBean.getErrorCode());
                    if (errorCode.equals("0000") || errorCode.equals("F1") || errorCode.equals("F0") || errorCode.equals("F2")) {
                        mErrorMsg.add(getRanError("0"));   //正常工作
                    } else {
                        mErrorMsg.add(getRanError("" + reportedBean.getErrorCode()));
                    }

                } else {
                    mErrorMsg.add(getRanError("0"));  //正常工作
                }

                LogUtil.d("mErrorMsg ------>>>293 " + String.valueOf(mErrorMsg));

                // Covers over temperature, zero setting and mode block those controls while a
                // fault code is reported; this list of normal codes also accepts "" and "00".
                if (reportedBean.getErrorCode() != null) {
                    final String error = reportedBean.getErrorCode();
                    if (error.equals("") || error.equals("00") || error.equals("0000") || error.equals("F1") || error.equals("F2") || error.equals("F0") || error.equals("0000")) {
                        tv_temp_setting_cover_view.setVisibility(View.GONE);
                        tv_zero_cover_view.setVisibility(View.GONE);
                        tv_mode_cover_view.setVisibility(View.GONE);
                        vt_xunhang.setVisibility(View.VISIBLE);
                    } else {
                        // Recorded so the cruise label is not shown again in the power-on branch
                        // below while covers are up.
                        isNomal = false;
                        setCoverViewState();
                        tv_temp_setting_cover_view.setVisibility(View.VISIBLE);
                        tv_zero_cover_view.setVisibility(View.VISIBLE);
                        tv_mode_cover_view.setVisibility(View.VISIBLE);
                        vt_xunhang.setVisibility(View.GONE);
                    }
                }  //错误代码

                LogUtil.d("mErrorMsg ------>>> 314" + String.valueOf(mErrorMsg));

                LogUtil.d("==sysStatePower", power);
                // Power "0" disables the controls and closes the temperature and filter reset
                // dialogs so no command is sent from a stale dialog.
                if (power != null && power.equals("0")) {   //关机时传0 开机时传1
                    switch_on.setChecked(false);

                    tv_temp_setting.setEnabled(false);

                    if (choiceTempDialog != null && choiceTempDialog.isShowing()) {
                        choiceTempDialog.dismiss();
                    }

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    unEnable();
                } else if (power != null && power.equals("1")) {
                    if (isNomal) {
                        vt_xunhang.setVisibility(View.VISIBLE);
                    }

                    sw_add_power.setEnabled(true);

                    tv_zero.setEnabled(true);

                    tv_temp_setting.setEnabled(true);
                    // The self-test layout is shown only on an online power-on report that did not
                    // follow an offline one and whose test has not run since the switch last
                    // turned on.
                    if (!isOffline && power_on_self_test_layout.getVisibility() == View.GONE && !isAlreadySelfTest) {
                        power_on_self_test_layout.setVisibility(View.VISIBLE);
                    }
                    isOffline = false;

                    // When this changes the switch from off to on, onCheckedChanged runs and
                    // clears isAlreadySelfTest, but sends nothing because the switch wasn't
                    // pressed.
                    switch_on.setChecked(true);   //开关

                    adapterMode.isOnline(true);
                    adapterState.isOnline(true);

                    vt_xunhang.setTextColor(getResources().getColor(R.color.heater_main_color));

                    // Cruise 0 shows the closed text and any other value the open text.
                    vt_xunhang.setText(reportedBean.getCruise() == 0 ? getString(R.string.have_close) : getString(R.string.have_open));


                    radio_add_power.setEnabled(true);

                    LogUtil.d("mErrorMsg ------>>> 341" + String.valueOf(mErrorMsg));

                    // The supercharge state, like mode, filter life and filter set below, is
                    // applied through mFakeProxy with the key registered in initFakeProperties.
                    if (reportedBean.getSupercharge() != null) {
                        mFakeProxy.propertyFakeToShow("supercharge", () -> applySupercharge());
                    }

                    LogUtil.d("mErrorMsg ------>>> 357" + String.valueOf(mErrorMsg));

                    ((GradientDrawable) tv_temp_setting.getBackground()).setStroke(SizeUtils.dp2px(DevicePanelAmazon_WaterHeaterAmActivity.this, 1), getResources().getColor(R.color.heater_main_color));
                    tv_temp_setting.setTextColor(getResources().getColor(R.color.heater_main_color));
                    // The mode index from the report selects the matching item in the mode grid
                    // through applySysMode.
                    if (reportedBean.getSysMode() != null) {
                        LogUtil.d("==sysMode", "" + reportedBean.getSysMode());
                        mFakeProxy.propertyFakeToShow("SysMode", () -> applySysMode());
                    }

                    LogUtil.d("mErrorMsg ------>>> 369" + String.valueOf(mErrorMsg));
                    tv_temp_setting.setText(getApplicationContext().getResources().getString(R.string.temp_setting));
                    //内机功能
                    if (reportedBean.getSysState() != null) {
                        // SysState is a hex string; a value that is not hex makes parseInt throw
                        // here.
                        LogUtil.d("==sysInte", "" + Integer.parseInt(reportedBean.getSysState(), 16));
                        StringBuilder st = BinaryConversionUtil.toBinaryString(Integer.parseInt(reportedBean.getSysState(), 16));
                        final String stReverse = st.reverse().toString();
                        LogUtil.d("==stReverse", stReverse);
                        // After reversing, character i of the string is read as flag i; characters
                        // 4 to 7 drive state items 2, 4, 3 and 5, and substring(7, 8) needs at
                        // least eight characters or it throws.
                        listState.get(5).isShow = stReverse.substring(7, 8).equals("1");//得出的结果：1开0关   预约
                        listState.get(3).isShow = stReverse.substring(6, 7).equals("1");
                        listState.get(4).isShow = stReverse.substring(5, 6).equals("1");
                        listState.get(2).isShow = stReverse.substring(4, 5).equals("1");
                    }

                    LogUtil.d("mErrorMsg ------>>> 388" + String.valueOf(mErrorMsg));

                    // applySetTemp writes the converted temperature to tv_temp and sets state item
                    // 1 for values of 50 and above.
                    if (reportedBean.getSetTemp() != null) {  //设置温度
                        mFakeProxy.propertyFakeToShow("SetTemp", () -> applySetTemp());
                    }

                    LogUtil.d("mErrorMsg ------>>> 395" + String.valueOf(mErrorMsg));

                    // Outflow is shown as the reported value followed by the volume unit and the
                    // outflow label.
                    if (reportedBean.getOutLet() != null) {  //出水量
                        tv_yielding_value.setText(String.format("%s%s", reportedBean.getOutLet(), PhilipsHelper.getLUnit() + getString(R.string.yielding_water_unit)));
                    }

                    // Requested before FilterSet so that, when both are applied in this pass,
                    // applyFilterSet draws the fresh filterProgress.
                    if (reportedBean.getFilterLife() != null) {//设置滤网进度
                        mFakeProxy.propertyFakeToShow("FilterLife", () -> applyFilterLife());
                    }

                    // State item 5 being on forces item 1 on as well, whatever the set
                    // temperature; onChoice then treats the temperature with its reservation
                    // rules.
                    if (listState.get(5).isShow) {
                        LogUtil.d("==水流", "水流打开了");
                        listState.get(1).isShow = true;
                    }
                    // One refresh after all state flags are changed, including those changed by
                    // applySetTemp.
                    adapterState.notifyDataSetChanged();

                    LogUtil.d("mErrorMsg ------>>> 412" + String.valueOf(mErrorMsg));

                    LogUtil.d("==filterReset", "" + reportedBean.getFilterSet());
                    if (reportedBean.getFilterSet() != null) {    //复位
                        mFakeProxy.propertyFakeToShow("FilterSet", () -> applyFilterSet());
                    }
                }
                LogUtil.d("mErrorMsg ------>>> 429" + String.valueOf(mErrorMsg));

                // The error dialog condition needs a code longer than two characters that is not
                // "0000", so "1401" qualifies and "F1" does not; the second argument is false here
                // and true from checkSelfTest.
                setErrorDialogState(reportedBean != null && reportedBean.getErrorCode() != null && reportedBean.getErrorCode().length() > 2 && !TextUtils.equals(reportedBean.getErrorCode(), "0000"), false, reportedBean.getErrorCode(), power_on_self_test_layout.getVisibility() != View.VISIBLE, getResources().getColor(R.color.heater_main_color));
                // With another message present, one normal-work entry is removed; this happens
                // when an offline message from an earlier getOffLineTime response lands in the
                // rebuilt list.
                if (mErrorMsg.size() >= 2) {
                    mErrorMsg.remove(getApplicationContext().getResources().getString(R.string.nomal_work));
                }

                LogUtil.d("mErrorMsg ------>>>434 " + String.valueOf(mErrorMsg));

                // The notice bar always gets the list rebuilt by this report, even if it only
                // holds the normal-work text.
                noticeScrollViewAdapter.setDatas(mErrorMsg);
                noticeScrollerView.startScroll();
            }
        },dataBean.getDevice_id());

    }

    /**
     * Each click stream takes the first tap and drops further taps for 500 ms, so a double tap
     * opens one page or dialog.
     */
    @SuppressLint("CheckResult")
    private void initEvent() {

        RxView.clicks(commonTitleBar.getRightImageView())
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe((unit) -> openDeviceDetail(unit));

        RxView.clicks(tv_zero)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe((unit) -> openZeroSetting(unit));

        RxView.clicks(tv_temp_setting)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe((unit) -> showTempDialog(unit));

        // The RxBus subscription is kept in disposable and disposed in onDestroy; only device
        // rename messages change anything.
        disposable = RxBus.getDefault().toObservable(0, RxBusBaseMessage.class).subscribe(rxBusBaseMessage -> updateTitle(rxBusBaseMessage));
    }

    /**
     * On rename the title becomes the new name, or the model id when the new name is empty.
     */
    private void updateTitle(RxBusBaseMessage rxBusBaseMessage) throws Exception {
        if (rxBusBaseMessage.getCode() == RxCodeConstants.MODIFYDEVICENAME) {
            commonTitleBar.getTitleView().setText(rxBusBaseMessage.getObject().toString().equals("") ? dataBean.getDevice_info().getModelid() : rxBusBaseMessage.getObject().toString());
        }
    }

    /**
     * The detail page gets the device bean, the latest wifi version and the title as currently
     * shown, so a rename made here is passed along.
     */
    private void openDeviceDetail(Unit unit) throws Exception {
        MXRouterManager.getInstance().build("/mx_module_device_details/DeviceDetails_DeviceDetailActivity")
                .withSerializable("databean", dataBean)
                .withString("wifi_version", wifiVersion)
                .withString("device_name", commonTitleBar.getTitleView().getText().toString())
                .navigation(this);
    }

    /**
     * Maps a shown Fahrenheit value to the same dialog position scale that showTempDialog uses for
     * Celsius; any value without a case gives position 0.
     */
    private int getFPositon(int i) {
        int tempPosition = 0;
        LogUtil.d("==positemp", "" + i);
        switch (i) {
            case 96:
                tempPosition = 1;
                break;
            case 98:
                tempPosition = 2;
                break;
            case 100:
                tempPosition = 3;
                break;
            case 102:
                tempPosition = 4;
                break;
            case 104:
                tempPosition = 5;
                break;
            case 105:
                tempPosition = 6;
                break;
            case 107:
                tempPosition = 7;
                break;
            case 109:
                tempPosition = 8;
                break;
            case 111:
                tempPosition = 9;
                break;
            case 113:
                tempPosition = 10;
                break;
            case 114:
                tempPosition = 11;
                break;
            case 116:
                tempPosition = 12;
                break;
            case 118:
                tempPosition = 13;
                break;
            case 120:
                tempPosition = 14;
                break;
            case 122:
                tempPosition = 15;
                break;
            case 131:
                tempPosition = 16;
                break;
            case 140:
                tempPosition = 17;
                break;
            case 149:
                tempPosition = 18;
                break;
            default:
                break;
        }
        return tempPosition;
    }

    /**
     * Asks the server how long the device has been offline; server and HTTP failures are ignored,
     * so no offline message appears then.
     */
    private void getOffLineTime() {
        HttpRequestManager.getInstance().getOfflineTime(this, dataBean.getDevice_id(), new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                LogUtil.d(" getOffLineTime--->>> " + jsonObject);
                // The data object's disconnect_30 flag picks between the check-device hint and the
                // plain offline text.
                boolean disconnect_30 = JSON.parseObject(jsonObject.toString()).getJSONObject("data").getBooleanValue("disconnect_30");
                if (disconnect_30) {
                    mErrorMsg.add(getString(R.string.tip_checkdevice));
                } else {
                    mErrorMsg.add(getApplicationContext().getResources().getString(R.string.device_offline));
                }

                // The message is appended after the report handler cleared the list, so it shows
                // with the report's messages when the response arrives.
                if (noticeScrollViewAdapter == null) { noticeScrollViewAdapter = new NoticeScrollViewAdapter(DevicePanelAmazon_WaterHeaterAmActivity.this); }

                LogUtil.d(" getOffLineTime--->>> " + "mErrorMsg --->>> " + String.valueOf(mErrorMsg));

                noticeScrollViewAdapter.setDatas(mErrorMsg);
                noticeScrollerView.startScroll();
            }

            @Override
            public void onServerFail(JSONObject jsonObject) {

            }

            @Override
            public void onHttpFail(int statusCode, String errorMessage) {

            }

        });
    }

    /**
     * The zero setting page receives only the device bean.
     */
    private void openZeroSetting(Unit unit) throws Exception {
        Intent intent = new Intent();
        intent.putExtra("databean", dataBean);
        intent.setClass(this, DevicePanel_Maria_ZeroClodSettingMaActivity.class);
        startActivity(intent);
    }

    /**
     * Builds the dialog's starting position from tv_temp, so tv_temp must hold an integer when
     * this runs.
     */
    private void showTempDialog(Unit unit) throws Exception {
        if (reportedBean == null) {
            return;
        }
        int tempPosition = 0;
        // Celsius values up to 49 map directly, e.g. 42 gives 42 - 35 = 7, which is "42" in
        // bathTemps; 50, 55 and 60 give 15, 16 and 17 and any other value gives 18 ("65").
        if (PhilipsHelper.getU().trim().equals("℃")) {
            if (Integer.parseInt(tv_temp.getText().toString()) <= 49) {
                tempPosition = Integer.parseInt(tv_temp.getText().toString()) - 35;
            } else if (Integer.parseInt(tv_temp.getText().toString()) == 50) {
                tempPosition = 15;
            } else if (Integer.parseInt(tv_temp.getText().toString()) == 55) {
                tempPosition = 16;
            } else if (Integer.parseInt(tv_temp.getText().toString()) == 60) {
                tempPosition = 17;
            } else {
                tempPosition = 18;
            }
        } else {
            // In Fahrenheit the shown value is looked up in getFPositon's table instead of
            // computed.
            tempPosition = getFPositon(Integer.parseInt(tv_temp.getText().toString()));
        }

        LogUtil.d("==tempPosition", "" + tempPosition);

        // Without a reported mode no dialog is opened; the mode is passed to the dialog together
        // with both option lists.
        if (reportedBean.getSysMode() != null) {
            choiceTempDialog = new ChoiceTempDialog(DevicePanelAmazon_WaterHeaterAmActivity.this, bathTemps, waters, reportedBean.getSysMode(), false, tempPosition, -1);
            choiceTempDialog.setOnChoiceTempListener(this);
            choiceTempDialog.setUnit(PhilipsHelper.getU());
            choiceTempDialog.show();
        }
    }

    /**
     * Each item has three images, used by ItemFunctionAdapter for the offline, unselected and
     * selected looks.
     */
    private void initGridView() {
        list = new ArrayList<>();
        ItemFunctionBean bean = new ItemFunctionBean();
        bean.content = getString(R.string.shower_mode);
        bean.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.water_no);
            add(R.mipmap.water_unselection);
            add(R.mipmap.water_selection);
        }};
        list.add(bean);

        ItemFunctionBean bean1 = new ItemFunctionBean();
        bean1.content = getString(R.string.seasons_mode);
        bean1.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.seasons_offline);
            add(R.mipmap.seasons_unselection);
            add(R.mipmap.seasons_selection);
        }};
        list.add(bean1);
        ItemFunctionBean bean2 = new ItemFunctionBean();
        bean2.content = getString(R.string.mode_eco);
        bean2.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.model_eco_am_offline);
            add(R.mipmap.model_eco_am_unselection);
            add(R.mipmap.model_eco_am_selection);
        }};
        list.add(bean2);
        // Mode taps go to onModeSelected; the adapter shows the selection held in each item's
        // isShow.
        adapterMode = new ItemFunctionAdapter(gvMode, list, getResources().getColor(R.color.heater_main_color),
                DevicePanelAmazon_WaterHeaterAmActivity.this,
                (position) -> onModeSelected(position));
        gvMode.setAdapter(adapterMode);

        listState = new ArrayList<>();
        ItemFunctionBean bean3 = new ItemFunctionBean();
        bean3.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.wifi_off_line);
            add(R.mipmap.wifi_nodis);
            add(R.mipmap.wifi_dis);

        }};
        listState.add(bean3);
        ItemFunctionBean bean4 = new ItemFunctionBean();
        bean4.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.key_nor);
            add(R.mipmap.key_nodis);
            add(R.mipmap.key_pro);
        }};
        listState.add(bean4);
        ItemFunctionBean bean5 = new ItemFunctionBean();
        bean5.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.fan_offline);
            add(R.mipmap.fan_no);
            add(R.mipmap.fan);
        }};
        listState.add(bean5);
        ItemFunctionBean bean6 = new ItemFunctionBean();
        bean6.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.flame_offline);
            add(R.mipmap.flame_no);
            add(R.mipmap.flame);
        }};
        listState.add(bean6);
        ItemFunctionBean bean7 = new ItemFunctionBean();
        bean7.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.circuit_offline);
            add(R.mipmap.circuit_no);
            add(R.mipmap.circuit);
        }};
        listState.add(bean7);

        ItemFunctionBean bean8 = new ItemFunctionBean();
        bean8.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.yu_off_line);
            add(R.mipmap.yu_nodis);
            add(R.mipmap.yu_dis);

        }};
        listState.add(bean8);
        // The state grid is display-only: its tap listener does nothing.
        adapterState = new ItemFunctionAdapter(gvMachineState, listState, getResources().getColor(R.color.heater_main_color),
                DevicePanelAmazon_WaterHeaterAmActivity.this,
                (position) -> {

                });
        gvMachineState.setAdapter(adapterState);
    }

    /**
     * Mode changes are sent only for an online device that is powered on; taps before the first
     * report or while off do nothing.
     */
    private void onModeSelected(int position) {
        if (reportedBean == null) {
            return;
        }
        // A null connect type counts as online here, as in the report handler.
        if (reportedBean.getConnectType() == null || TextUtils.equals(reportedBean.getConnectType(), "online") || TextUtils.equals(reportedBean.getConnectType(), "Online")) {
            int sendSysMode = 0;
            if (power == null || !power.equals("1")) {
                return;
            }

            switch (position) {
                case 0:
                    sendSysMode = 0;
                    break;
                case 1:
                    sendSysMode = 1;
                    break;
                case 2:
                    sendSysMode = 2;
                    break;
                default:
                    break;
            }
            tv_temp_setting.setText(getApplicationContext().getResources().getString(R.string.temp_setting));
            // While state item 5 is on, only position 0 is accepted: it sends SysMode 0 without
            // changing the grid selection, and other positions show a device-in-use toast.
            if (listState.get(5).isShow) {  //预约
                if (position != 0) {
                    BaseUtils.showShortToast(this, getString(R.string.device_isusing));
                    return;
                }

                tv_temp_setting.setText(getApplicationContext().getResources().getString(R.string.temp_setting));
                if (mxMqttClient != null) {
                    mxMqttClient.sendMessege(SendDataUtils.SendDataString
                            ("SysMode", 0, dataBean.getDevice_id()));
                }
                return;
            }
            // The selection moves locally before sending; when no set temperature has been
            // reported the grid changes but no message is sent.
            singleChoice(list, position, adapterMode);
            //判断模式
            if (reportedBean.getSetTemp() != null) {
                // Switching to position 0 with a set temperature of 48 or more sends SetTemp 42
                // together with the mode in one message; otherwise only the mode is sent.
                if (position == 0 && reportedBean.getSetTemp() >= 48) {
                    if (mxMqttClient != null) {
                        mxMqttClient.sendMessege(SendDataUtils.SendDataString
                                ("SetTemp", 42, "SysMode", sendSysMode, dataBean.getDevice_id()));
                    }
                } else {
                    if (mxMqttClient != null) {
                        mxMqttClient.sendMessege(SendDataUtils.SendDataString
                                ("SysMode", sendSysMode, dataBean.getDevice_id()));
                    }
                }
            }
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Any switch to on, tapped or set from a report, allows the self-test layout to appear
        // again.
        if (isChecked) {
            isAlreadySelfTest = false;
        }

        // Only a tap sends power 1 or 0; changes made by setChecked in the report handler are not
        // pressed and are not echoed to the device.
        if (buttonView.isPressed()) {
            LogUtil.d("isChecked ---------   " + isChecked);
            if (isChecked) {
                if (mxMqttClient != null) {
                    mxMqttClient.sendMessege(SendDataUtils.SendDataString
                            ("power", 1, dataBean.getDevice_id()));
                }
            } else {
                if (mxMqttClient != null) {
                    mxMqttClient.sendMessege(SendDataUtils.SendDataString
                            ("power", 0, dataBean.getDevice_id()));
                }
            }
        }
    }

    /**
     * The dialog's position indexes bathTemps, so the sent value is the option text, e.g. position
     * 16 sends 55.
     */
    @Override
    public void onChoice(int mode, int tempPosition, int temp) {
        LogUtil.d("当前温度值 ------->  修改前 temp: " + tempPosition);

        // Stored in the field before any dialog is shown, because onSure sends this field after
        // confirmation.
        this.temp = Integer.parseInt(bathTemps.get(tempPosition));

        LogUtil.d("当前温度值 ------->  修改后 temp: " + this.temp);

        CommonDialog dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("orange", true);
        // State item 1 on means a high set temperature or reservation; then item 5 decides between
        // the plain high-temperature warning and the reservation rules below.
        if (listState.get(1).isShow) {
            LogUtil.d("===temp" + this.temp);
            if (!listState.get(5).isShow) {
                if (this.temp > 50) {
                    bundle.putString("title", getString(R.string.high_temp_lock_using));
                    dialog.setArguments(bundle);
                    dialog.setListener(this);
                    dialog.show(getSupportFragmentManager(), dialog.toString());
                } else {
                    if (reportedBean != null && dataBean != null) {
                        if (mxMqttClient != null) {
                            mxMqttClient.sendMessege(SendDataUtils.SendDataString
                                    ("SetTemp", this.temp, dataBean.getDevice_id()));
                        }
                    }
                }
            } else {//预约模式
                // tv_temp holds the converted display value, so in Fahrenheit the reported
                // Celsius set point is compared instead.
                int shownTemp = PhilipsHelper.getU().trim().equals("℃") ? Integer.parseInt(tv_temp.getText().toString()) : reportedBean.getSetTemp();
                // With a shown value above 50, a higher choice is refused outright, e.g. shown 55
                // and chosen 60, while a choice above 50 but not higher than the shown value, e.g.
                // 55, needs confirmation through onSure.
                if (shownTemp > 50) {
                    if (this.temp > shownTemp) {
                        bundle.putString("title", getString(R.string.high_temp_cant));
                        bundle.putBoolean("isShowCancel", false);
                        dialog.setArguments(bundle);
                        dialog.setListener(null);
                        dialog.show(getSupportFragmentManager(), dialog.toString());
                    } else if (this.temp > 50) {
                        bundle.putString("title", getString(R.string.high_temp_lock));
                        bundle.putBoolean("isShowCancel", true);
                        dialog.setArguments(bundle);
                        dialog.setListener(this);
                        dialog.show(getSupportFragmentManager(), dialog.toString());
                    } else {
                        if (reportedBean != null && dataBean != null) {
                            if (mxMqttClient != null) {
                                mxMqttClient.sendMessege(SendDataUtils.SendDataString
                                        ("SetTemp", this.temp, dataBean.getDevice_id()));
                            }
                        }
                    }
                } else {
                    // With a shown value of 50 or less, any choice above 50 is refused; 50 or
                    // below is sent directly.
                    if (this.temp > 50) {
                        bundle.putString("title", getString(R.string.high_temp_in_lock_force));
                        bundle.putBoolean("isShowCancel", false);
                        dialog.setArguments(bundle);
                        dialog.setListener(null);
                        dialog.show(getSupportFragmentManager(), dialog.toString());
                    } else {
                        if (reportedBean != null && dataBean != null) {
                            if (mxMqttClient != null) {
                                mxMqttClient.sendMessege(SendDataUtils.SendDataString
                                        ("SetTemp", this.temp, dataBean.getDevice_id()));
                            }
                        }
                    }
                }
            }
        } else {
            // Without item 1, a choice above 50 still needs confirmation, here with the cancel
            // button changed by cancelgone; lower values are sent at once.
            if (this.temp > 50) {
                bundle.putString("title", getString(R.string.high_temp_lock_using));
                dialog.cancelgone(true);
                dialog.setArguments(bundle);
                dialog.setListener(this);
                dialog.show(getSupportFragmentManager(), dialog.toString());
            } else {
                if (reportedBean != null && dataBean != null) {
                    if (mxMqttClient != null) {
                        mxMqttClient.sendMessege(SendDataUtils.SendDataString
                                ("SetTemp", this.temp, dataBean.getDevice_id()));
                    }
                }
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initEvent subscribes to commonTitleBar, tv_zero and tv_temp_setting, so it has to run
        // after initView has assigned them.
        initEvent();
    }

    private void openFilterWebView(Unit unit) throws Exception {
        MXRouterManager.getInstance().build("/pw_lib_webview/FilterWebViewActivity").navigation(this);
    }

    private void showResetFilterDialog(Unit unit) throws Exception {
        // Kept in the field so a power-off report can dismiss it; confirming sends FilterReset 1
        // for this device.
        dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("orange", true);
        bundle.putString("title", getString(R.string.sure_clear));
        dialog.setArguments(bundle);
        dialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {
                if (mxMqttClient != null) {
                    mxMqttClient.sendMessege(SendDataUtils.SendDataString
                            ("FilterReset", 1, dataBean.getDevice_id()));
                }
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show(getSupportFragmentManager(), dialog.toString());
    }

    /**
     * Only user taps are handled, so setChecked from applySupercharge does not send supercharge
     * back.
     */
    private void onSuperchargeChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.isPressed()) {
            bathTemps.clear();
            cookTemps.clear();
            // Turning supercharge on limits bathTemps to "35".."48" (14 entries) and empties
            // cookTemps before sending 2; turning it off restores the full lists and sends 0.
            if (isChecked) {
                for (int i = 35; i < 49; i++) {
                    bathTemps.add(String.valueOf(i));
                }
                if (mxMqttClient != null) {
                    mxMqttClient.sendMessege(SendDataUtils.SendDataString
                            ("supercharge", 2, dataBean.getDevice_id()));
                }
            } else {
                addtime();
                if (mxMqttClient != null) {
                    mxMqttClient.sendMessege(SendDataUtils.SendDataString
                            ("supercharge", 0, dataBean.getDevice_id()));
                }
            }
        }
    }

    /**
     * Registers the four report keys, SysMode, FilterSet, supercharge and FilterLife, that the
     * proxy tracks for mxMqttClient; it must run before the first report, which calls
     * propertyFakeToShow.
     */
    private void initFakeProperties(PropertyRecordMqttClient client) {
        mFakeProxy = new FakeProxy(client);

        mFakeProxy.addKey("SysMode");
        mFakeProxy.addKey("FilterSet");
        mFakeProxy.addKey("supercharge");
        mFakeProxy.addKey("FilterLife");
    }

    /**
     * Maps known fault codes to their texts; every other code, including the "0" the report
     * handler passes for normal operation, returns the normal-work text.
     */
    public String getRanError(String sta) {
        LogUtil.d("==error", "" + sta);
        switch (sta) {
            case "1401":
                return getApplicationContext().getResources().getString(R.string.error_ranre_am_e1);
            case "1403":
                return getApplicationContext().getResources().getString(R.string.error_ranre_am_e3);
            case "1404":
                return getApplicationContext().getResources().getString(R.string.error_ranre_am_e4);
            case "1405":
                return getApplicationContext().getResources().getString(R.string.error_ranre_am_e5);
            case "1406":
                return getApplicationContext().getResources().getString(R.string.error_ranre_am_e6);
            case "1400":
                return getApplicationContext().getResources().getString(R.string.error_ranre_am_e0);
            case "1411":
                return getApplicationContext().getResources().getString(R.string.error_ranre_am_eb);
            case "1412":
                return getApplicationContext().getResources().getString(R.string.error_ranre_am_ec);
            case "1416":
                return getApplicationContext().getResources().getString(R.string.error_ranre_am_eh);
            case "1200":
                return getApplicationContext().getResources().getString(R.string.error_ranre_am_co);
            case "1408":
                return getApplicationContext().getResources().getString(R.string.error_ranre_am_e8);
            default:
                break;
        }
        return getApplicationContext().getResources().getString(R.string.nomal_work);
    }

    /**
     * One-button dialog with the notice text as title; both callbacks do nothing.
     */
    private void showNoticeDialog(String error) {
        CommonDialog dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("orange", true);
        bundle.putBoolean("isShowCancel", false);
        bundle.putString("title", error);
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
     * Disposes the RxBus subscription, unregisters this device's report observer so no report
     * reaches destroyed views, and releases the notice scroller.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }

        if (dataBean != null && !TextUtils.isEmpty(dataBean.getDevice_id())) {
            DeviceStateServiceFactory.getInstance().getDeviceStateService().unRegisterObserverByDeviceId(dataBean.getDevice_id());
        }

        if (noticeScrollerView != null) {
            noticeScrollerView.recycle();
        }
    }

    /**
     * Marks exactly the item at set as selected; an index outside the list leaves every item
     * unselected, e.g. a reported mode of 3 selects none of the three.
     */
    private void singleChoice(List<ItemFunctionBean> list, int set, ItemFunctionAdapter adapterMode) {

        for (int i = 0; i < list.size(); i++) {
            list.get(i).isShow = i == set;
        }
        adapterMode.notifyDataSetChanged();
    }

    /**
     * Shows or hides the temperature and zero setting covers for the current code; it needs
     * reportedBean to be set.
     */
    private void setCoverViewState() {
        final String errCode = reportedBean.getErrorCode();
        LogUtil.d("==setCoverViewState", "setCoverViewState" + errCode + "===" + reportedBean.getErrorCode());

        // Null, empty and "0000" codes leave the covers as they are.
        if (reportedBean.getErrorCode() == null || TextUtils.isEmpty(reportedBean.getErrorCode()) || reportedBean.getErrorCode().equals("0000")) {
            return;
        }

        boolean isNomal = false;
        // Codes "0", "F0", "F1" and "F2" count as normal and hide the covers; any other code shows
        // them.
        if (errCode.equals("") || errCode.equals("0") || errCode.equals("F1") || errCode.equals("F2") || errCode.equals("F0") || errCode.equals("0000")) {
            isNomal = true;
        }
        tv_temp_setting_cover_view.setVisibility(isNomal ? View.GONE : View.VISIBLE);
        tv_zero_cover_view.setVisibility(isNomal ? View.GONE : View.VISIBLE);
        LogUtil.d("==isNomal", "" + isNomal + "===" + isAlreadySelfTest);
    }

    /**
     * Confirm callback of the temperature warning dialogs: sends the temperature that onChoice
     * stored in temp.
     */
    @Override
    public void onSure() {
        if (reportedBean == null || dataBean == null) {
            return;
        }

        if (mxMqttClient != null) {
            mxMqttClient.sendMessege(SendDataUtils.SendDataString
                    ("SetTemp", temp, dataBean.getDevice_id()));
        }
    }

    @Override
    public void onUpdate(JSONObject object) {
        // A reported update shows the notify mark on the title bar's right icon.
        commonTitleBar.getRightNotify().setVisibility(View.VISIBLE);
    }

    @Override
    public void onCancel() {

    }

    /**
     * Run when the self-test layout finishes; it reads reportedBean's error code, so it relies on
     * a report having arrived.
     */
    private void checkSelfTest() {
        LogUtil.d("==isNomal", "" + isAlreadySelfTest);
        // Marking the test done keeps the report handler from showing the self-test layout again
        // until power is switched on anew.
        isAlreadySelfTest = true;
        setCoverViewState();

        LogUtil.d(" <<<--- setErrorDialogState 开机自检 --->>> " + getErrCodeRecoredList() + "   " + !TextUtils.equals("0000",reportedBean.getErrorCode()) + "  " + reportedBean.getErrorCode() + "   "  + (power_on_self_test_layout.getVisibility() != View.VISIBLE));

        // Same error condition as in the report handler, but with the self-test flag true.
        setErrorDialogState(reportedBean != null && reportedBean.getErrorCode() != null && reportedBean.getErrorCode().length() > 2 && !TextUtils.equals(reportedBean.getErrorCode(), "0000"), true, reportedBean.getErrorCode(), power_on_self_test_layout.getVisibility() != View.VISIBLE, getResources().getColor(R.color.heater_main_color));
    }

    /**
     * Puts every control in its offline look: grids marked offline, placeholder temperature and
     * outflow, grey temperature button, filter at zero, supercharge and zero setting disabled,
     * cruise label hidden.
     */
    private void unEnable() {
        LogUtil.d("==enable", "离线");
        img_right.setImageResource(R.mipmap.next);
        adapterMode.isOnline(false);
        adapterState.isOnline(false);
        tv_yielding_value.setText(String.format("%s%s", getString(R.string.no_temp), PhilipsHelper.getLUnit() + getString(R.string.yielding_water_unit)));
        ((GradientDrawable) tv_temp_setting.getBackground()).setStroke(SizeUtils.dp2px(DevicePanelAmazon_WaterHeaterAmActivity.this, 1), getResources().getColor(R.color.user_line));
        tv_temp_setting.setTextColor(getResources().getColor(R.color.user_line));
        tv_temp.setText(getString(R.string.no_temp));
        filter.setName(getString(R.string.front_filter))
                .setColor(getResources().getColor(R.color.heater_main_color), true)
                .setProgress(0)
                .onLine(false).resetShow(true);
        radio_add_power.setEnabled(false);
        sw_add_power.setEnabled(false);
        tv_zero.setEnabled(false);
        vt_xunhang.setVisibility(View.GONE);

    }

    /**
     * Only stores the value; the filter view shows it when applyFilterSet next runs with FilterSet
     * 1.
     */
    private void applyFilterLife() {
        filterProgress = reportedBean.getFilterLife();
    }

    /**
     * FilterSet 1 shows the filter as online with the stored progress and reset text; any other
     * value shows it offline at zero progress.
     */
    private void applyFilterSet() {
        if (reportedBean.getFilterSet() == 1) {
            filter.getTvReset().setText(getResources().getString(R.string.filter_reset));
            filter
                    .setName(getString(R.string.front_fil))
                    .setDeviceTag(12)
                    .setColor(getResources().getColor(R.color.heater_main_color), true)
                    .setProgress(filterProgress, true).onLine(true).resetShow(true);
        } else {
            filter
                    .setName(getString(R.string.front_filter))
                    .setColor(getResources().getColor(R.color.heater_main_color), true)
                    .setProgress(0)
                    .onLine(false).resetShow(true);
        }
    }

    /**
     * The reported set temperature is converted for display by PhilipsHelper.getF, and 50 or more
     * turns on state item 1, which onChoice uses to pick its warning rules.
     */
    private void applySetTemp() {
        tv_temp.setText(PhilipsHelper.getF((reportedBean.getSetTemp())));
        listState.get(1).isShow = reportedBean.getSetTemp() >= 50;
    }

    /**
     * The reported mode value is used directly as the index of the mode grid item.
     */
    private void applySysMode() {
        singleChoice(list, reportedBean.getSysMode(), adapterMode);
    }

    /**
     * Rebuilds the temperature options from the reported supercharge: 2 gives "35".."48" and the
     * switch on, any other value gives the full lists and the switch off.
     */
    private void applySupercharge() {
        bathTemps.clear();
        cookTemps.clear();
        sw_add_power.setChecked(reportedBean.getSupercharge() == 2);
        if (reportedBean.getSupercharge() == 2) {
            for (int i = 35; i < 49; i++) {
                bathTemps.add(String.valueOf(i));
            }
        } else {
            addtime();
        }
    }
}
