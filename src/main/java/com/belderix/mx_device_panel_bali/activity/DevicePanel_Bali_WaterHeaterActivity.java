/*
 * Runs a control panel for one water-heater device. The DeviceBean.DataBean passed in the intent
 * fixes the device id. State pushes for that id are parsed into reportedBean, and each one redraws
 * the switch, mode grid, status icons, temperature, water figures, filter bar and scrolling
 * notices. User actions (power, mode, temperature/volume, filter reset) are sent as MQTT messages
 * through the client looked up by device id; apart from mode flags the screen waits for the next
 * report to reflect them. initView must build the lists, adapters and views before initEvent, the
 * state observer and the click handlers use them.
 */
package com.belderix.mx_device_panel_bali.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.hyj.sql.mx_notice_scrollerview.NoticeScrollView;
import com.belderix.hyj.sql.mx_notice_scrollerview.NoticeScrollViewAdapter;
import com.belderix.mx_device_panel_bali.R;
import com.belderix.mx_device_panel_bali.bean.BaliMqttBean;
import com.belderix.mx_device_panel_base.adapter.ItemFunctionAdapter;
import com.belderix.mx_device_panel_base.bean.ItemFunctionBean;
import com.belderix.mx_device_panel_base.widget.ChoiceTempDialog;
import com.belderix.mx_device_panel_base.widget.PowerOnSelfTestLayout;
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
import com.belderix.mx_lib_base.widget.FilterView;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_mqtt.mqtt.MxMqttClient;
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

import org.json.JSONObject;

/**
 * Registered with the router under this path so other modules can open the panel by path instead
 * of class; the activity is also its own temperature-dialog listener, switch listener and
 * confirm-dialog listener.
 */
@MXRouter(path = "/mx_device_panel_bali/DevicePanel_Bali_WaterHeaterActivity",
        specialFlag = "Bali")
public class DevicePanel_Bali_WaterHeaterActivity extends BaseDeviceControlPanelActivity implements OnChoiceTempListener, CompoundButton.OnCheckedChangeListener, CommonDialog.OnCompletedListener {
    /**
     * Built in initView with the device alias as title, or the model id when the alias is null or
     * empty; its title text is later passed on as device_name and can be replaced by updateTitle.
     */
    private CommonTitleBar commonTitleBar;
    /**
     * Power switch; reports call setChecked on it, but only a press by the user sends an "sw"
     * command (see onCheckedChanged).
     */
    private Switch switch_on;
    /**
     * The three *_cover_view fields overlay the temperature, mode and zero-cold controls while the
     * device reports a non-zero err.
     */
    private TextView tv_temp, vt_unit, tv_temp_setting_cover_view, tv_mode_cover_view, tv_zero_cover_view, tv_yielding_value, tv_surplus,tv_zero,tv_info_query;
    /**
     * water holds the volume last picked in bath mode (a bathWaterList value) and is sent with
     * temp as "setaffr"; filterProgress mirrors the reported flt value.
     */
    private int filterProgress = 0, temp = 0, water = 0;

    /**
     * Points at the most recently initialised panel; set in initView.
     */
    public static DevicePanel_Bali_WaterHeaterActivity mDevicePanelBaliWaterHeaterActivity;

    /**
     * left_water and diving_line are shown only while the reported mode is 3, the mode that uses a
     * water volume.
     */
    private LinearLayout left_water;
    private View diving_line;
    /**
     * Shown when the switch turns on during a powered report; while it is visible the fault dialog
     * is held back and shown from onSelfTestStop.
     */
    private PowerOnSelfTestLayout power_on_self_test_layout;

    /**
     * Recreated each time the temperature button is tapped; dismissed when the device reports off
     * or a self test starts.
     */
    private ChoiceTempDialog choiceTempDialog;
    /**
     * The three mode flags decide which value lists showChoiceTempDialog offers. isAlreadySelfTest
     * drops to false whenever the switch becomes checked, and the next powered report turns the
     * self-test layout on and sets it back to true.
     */
    private boolean isBath = false, isShower = false, isFourSeasonsMode = false, isAlreadySelfTest = true;
    /**
     * cookTemps holds "35".."45" (11 entries, index = value − 35). bathTemps adds 46, 47, 48, 50,
     * 55, 60, 65 for 18 entries (index 14 is 50, 17 is 65). waters holds "20".."300" (281
     * entries). bathWaterList holds every tenth value, 20..300 (29 entries, index = (value − 20) /
     * 10).
     */
    private List<String> cookTemps, bathTemps, waters, bathWaterList;
    private TextView tv_temp_setting; //调温按钮
    /**
     * Latest report for this device; null until the first matching push, and every handler that
     * reads it either checks for null or runs only after a report.
     */
    private BaliMqttBean.StateBean.ReportedBean reportedBean; //状态数据
    /**
     * Looked up again by device id before every send; the previous client is kept if the lookup
     * cannot run.
     */
    private MxMqttClient mxMqttClient; //设备发信器
    /**
     * Subscription to the title-rename bus, released in onDestroy.
     */
    private Disposable disposable;
    /**
     * Filter-reset confirmation; a report with sw == 0 dismisses it.
     */
    private CommonDialog dialog;
    /**
     * gvMode items are ordered shower, bath, kitchen, seasons, and grid positions 0..3 map to
     * device modes 1, 3, 2, 4. listState indices are 0 wifi, 1 key, 2 fan, 3 flame, 4 circuit, 5
     * shower; index 5's isShow is read as "device in use" by onModeSelected and onChoice.
     */
    private GridView gvMode, gvMachineState;
    private ItemFunctionAdapter adapterMode, adapterState;
    private List<ItemFunctionBean> list, listState;
    private FilterView filter;
    /**
     * Notice texts for the scroller; cleared on every report and refilled from err, or from the
     * offline request.
     */
    private List<String> mErrorMsg;
    private NoticeScrollViewAdapter noticeScrollViewAdapter;
    private NoticeScrollView noticeScrollerView;
    private CommonDialog mFailureTipDialog;
    /**
     * Index 0 is set once the fault dialog has been shown for the current fault, and index 1 once
     * the user confirmed it. Both reset when a report brings err back to 0, so a new fault shows
     * the dialog again.
     */
    private boolean[] mFailureTipDialogShowState = new boolean[]{false, false};

    /**
     * 初始化view
     */
    @Override
    public void initView() {
        // The databean extra must be present; every later use of dataBean dereferences it without
        // a null check.
        mDevicePanelBaliWaterHeaterActivity = this;
        dataBean = (DeviceBean.DataBean) getIntent().getSerializableExtra("databean");
        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitle(dataBean.getDevice_info().getDevice_alias() != null && !dataBean.getDevice_info().getDevice_alias().equals("") ? dataBean.getDevice_info().getDevice_alias() : dataBean.getDevice_info().getModelid())
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .setRightIcon(R.mipmap.devices_setup_black)
                .builder();
        cookTemps = new ArrayList<>();
        bathTemps = new ArrayList<>();
        waters = new ArrayList<>();
        bathWaterList = new ArrayList<>();
        // Builds the kitchen list 35..45 °C; bathTemps copies it below and extends it, so their
        // first 11 indices agree.
        for (int i = 35; i < 46; i++) {
            cookTemps.add(String.valueOf(i));
        }
        mErrorMsg = new ArrayList<>();
        bathTemps.addAll(cookTemps);
        bathTemps.add("46");
        bathTemps.add("47");
        bathTemps.add("48");
        bathTemps.add("50");
        bathTemps.add("55");
        bathTemps.add("60");
        bathTemps.add("65");
        // One pass fills both volume lists: i = 20..300 goes to waters, and only multiples of 10
        // (20, 30, …, 300) go to bathWaterList.
        for (int i = 20; i <= 300; i++) {
            waters.add(String.valueOf(i));
            if (i % 10 == 0) {
                bathWaterList.add(String.valueOf(i));
            }
        }
        switch_on = findViewById(R.id.switch_on);
        switch_on.setOnCheckedChangeListener(this);
        gvMode = findViewById(R.id.gr_mode);
        gvMachineState = findViewById(R.id.gr_machine_state);
        filter = findViewById(R.id.filter);
        // Buy opens the filter web page; reset asks for confirmation before sending "fltrs".
        RxView.clicks(filter.getTvBuy()).subscribe(this::openFilterWebView);
        RxView.clicks(filter.getTvReset()).subscribe(this::showClearFilterDialog);
        tv_temp_setting_cover_view = findViewById(R.id.tv_temp_setting_cover_view);
        tv_mode_cover_view = findViewById(R.id.tv_mode_cover_view);
        tv_zero_cover_view = findViewById(R.id.tv_zero_cover_view);
        tv_yielding_value = findViewById(R.id.tv_yielding_value);
        tv_surplus = findViewById(R.id.tv_surplus);
        tv_zero = findViewById(R.id.tv_zero);
        tv_info_query = findViewById(R.id.tv_info_query);
        tv_temp_setting = findViewById(R.id.tv_temp_setting);
        noticeScrollerView = findViewById(R.id.noticeScrollerView);
        noticeScrollViewAdapter = new NoticeScrollViewAdapter(this);
        noticeScrollerView.setDataAdapter(noticeScrollViewAdapter);
        // Tapping a notice repeats its text in a single-button dialog whose buttons do nothing
        // extra.
        noticeScrollerView.setOnItemClickListener(new NoticeScrollView.OnItemClickListener() {
            @Override
            public void onItemClick(String text) {
                CommonDialog dialog = new CommonDialog();
                Bundle bundle = new Bundle();
                bundle.putBoolean("orange", true);
                bundle.putBoolean("isShowCancel", false);
                bundle.putString("title", text);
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
        });
        tv_temp = findViewById(R.id.tv_temp);
        vt_unit = findViewById(R.id.vt_unit_heat);
        left_water = findViewById(R.id.left_water);
        diving_line = findViewById(R.id.dividing_line);
        power_on_self_test_layout = findViewById(R.id.power_on_self_test_layout);
        // The button background must be a GradientDrawable for this cast; it starts in the grey
        // line colour and is recoloured only by a powered report.
        GradientDrawable drawable = (GradientDrawable) tv_temp_setting.getBackground();
        drawable.setStroke(SizeUtils.dp2px(this, 1), getResources().getColor(R.color.user_line));
        tv_temp_setting.setTextColor(getResources().getColor(R.color.user_line));
        // When the self test ends, a fault dialog that was marked shown but not yet confirmed is
        // displayed now; failureTipDialog skips showing it while the layout is visible.
        power_on_self_test_layout.setIPowerOnSelfTest(new PowerOnSelfTestLayout.IPowerOnSelfTest() {

            @Override
            public void onSelfTestStop() {
                if (mFailureTipDialogShowState[0] && !mFailureTipDialogShowState[1]) {
                    if (mFailureTipDialog != null)
                        mFailureTipDialog.show(getSupportFragmentManager(), mFailureTipDialog.toString());
                }
            }


        });
        initGridView();
    }

    /**
     * Builds both grids. Each item carries three image resources in a fixed order, and isShow
     * decides which state the adapter draws.
     */
    private void initGridView() {
        list = new ArrayList<>();
        ItemFunctionBean bean_shower = new ItemFunctionBean();
        bean_shower.content = getString(R.string.shower_mode);
        bean_shower.ImgRes = new ArrayList<Integer>() {
            {
                add(R.mipmap.water_no);
                add(R.mipmap.water_unselection);
                add(R.mipmap.water_selection);
            }
        };
        list.add(bean_shower);
        ItemFunctionBean bean_bath = new ItemFunctionBean();
        bean_bath.content = getString(R.string.bathtub_mode);
        bean_bath.ImgRes = new ArrayList<Integer>() {
            {
                add(R.mipmap.bathtub_offline);
                add(R.mipmap.bathtub_unselection);
                add(R.mipmap.bathtub_selection);
            }
        };
        list.add(bean_bath);
        ItemFunctionBean bean_warter = new ItemFunctionBean();
        bean_warter.content = getString(R.string.kitchen_mode);
        bean_warter.ImgRes = new ArrayList<Integer>() {
            {
                add(R.mipmap.kitchen_offline);
                add(R.mipmap.kitchen_unselection);
                add(R.mipmap.kitchen_selection);
            }
        };
        list.add(bean_warter);
        ItemFunctionBean bean_seasion = new ItemFunctionBean();
        bean_seasion.content = getString(R.string.seasons_mode);
        bean_seasion.ImgRes = new ArrayList<Integer>() {
            {
                add(R.mipmap.seasons_offline);
                add(R.mipmap.seasons_unselection);
                add(R.mipmap.seasons_selection);
            }
        };
        list.add(bean_seasion);
        // A tap on a mode tile calls onModeSelected with the tile's position.
        adapterMode = new ItemFunctionAdapter(gvMode, list, getResources().getColor(R.color.heater_main_color), this, this::onModeSelected);
        gvMode.setAdapter(adapterMode);

        listState = new ArrayList<>();
        ItemFunctionBean bean_wifi_state = new ItemFunctionBean();
        bean_wifi_state.ImgRes = new ArrayList<Integer>() {
            {
                add(R.mipmap.wifi_off_line);
                add(R.mipmap.wifi_nodis);
                add(R.mipmap.wifi_dis);
            }
        };
        listState.add(bean_wifi_state);
        ItemFunctionBean bean_key_state = new ItemFunctionBean();
        bean_key_state.ImgRes = new ArrayList<Integer>() {
            {
                add(R.mipmap.key_nor);
                add(R.mipmap.key_dis);
                add(R.mipmap.key_pro);
            }
        };
        listState.add(bean_key_state);
        ItemFunctionBean bean_fan_state = new ItemFunctionBean();
        bean_fan_state.ImgRes = new ArrayList<Integer>() {
            {
                add(R.mipmap.fan_offline);
                add(R.mipmap.fan_no);
                add(R.mipmap.fan);
            }
        };
        listState.add(bean_fan_state);
        ItemFunctionBean bean_flame_state = new ItemFunctionBean();
        bean_flame_state.ImgRes = new ArrayList<Integer>() {
            {
                add(R.mipmap.flame_offline);
                add(R.mipmap.flame_no);
                add(R.mipmap.flame);
            }
        };
        listState.add(bean_flame_state);
        ItemFunctionBean bean_text_state = new ItemFunctionBean();
        bean_text_state.ImgRes = new ArrayList<Integer>() {
            {
                add(R.mipmap.circuit_offline);
                add(R.mipmap.circuit_no);
                add(R.mipmap.circuit);
            }
        };
        listState.add(bean_text_state);
        ItemFunctionBean bean_shower_state = new ItemFunctionBean();
        bean_shower_state.ImgRes = new ArrayList<Integer>() {
            {
                add(R.mipmap.shouer_die);
                add(R.mipmap.shouer_dis);
                add(R.mipmap.shouer_dio);
            }
        };
        listState.add(bean_shower_state);
        // The status grid only displays state, so its click callback is empty.
        adapterState = new ItemFunctionAdapter(gvMachineState, listState, getResources().getColor(R.color.heater_main_color), this, position -> {
        });
        gvMachineState.setAdapter(adapterState);
    }


    private void onModeSelected(int position) {
        // No command is possible before the first report, since mode rules read reportedBean.
        if (reportedBean == null) return;
        // A missing connectType counts as online, as in initData; a device that is off (sw != 1)
        // ignores taps.
        if (reportedBean.getConnectType() == null || TextUtils.equals(reportedBean.getConnectType(), "online") || TextUtils.equals(reportedBean.getConnectType(), "Online")) {
            if (reportedBean.getSw() == 1) {
                // Not in use: the tile is selected at once and the grid position is turned into
                // the device's mode number.
                if (!listState.get(5).isShow) {
                    int mode = 0;
                    singleChoice(list, position, adapterMode);
                    switch (position) {
                        case 0:
                            mode = 1;
                            isBath = false;
                            isShower = true;
                            tv_temp_setting.setText(getApplicationContext().getResources().getString(R.string.temp_setting));
                            isFourSeasonsMode = false;
                            break;
                        case 1:
                            mode = 3;
                            isBath = true;
                            isShower = false;
                            tv_temp_setting.setText(getApplicationContext().getResources().getString(R.string.setparams));
                            isFourSeasonsMode = false;
                            break;
                        case 2:
                            mode = 2;
                            isBath = false;
                            isShower = false;
                            tv_temp_setting.setText(getApplicationContext().getResources().getString(R.string.temp_setting));
                            isFourSeasonsMode = false;
                            break;
                        case 3:
                            mode = 4;
                            isBath = false;
                            isShower = false;
                            tv_temp_setting.setText(getApplicationContext().getResources().getString(R.string.temp_setting));
                            isFourSeasonsMode = true;
                            break;
                    }
                    // Choosing shower while the set temperature is 48 or more sends the mode
                    // together with settemp 42 in one message; for example settemp 50 gives
                    // sendMessege(1, 42, "mode"). Other cases send the mode alone.
                    if (position == 0 && this.reportedBean.getSettemp() >= 48) {
                        sendMessege(mode, 42, "mode");
                    } else
                        sendMessege("mode", mode);
                } else {
                    // While in use only shower mode may be chosen, and its tile is not selected
                    // locally; any other tile shows the "in use" toast.
                    if (position == 0) {
                        isBath = false;
                        isShower = true;
                        tv_temp_setting.setText(getApplicationContext().getResources().getString(R.string.temp_setting));
                        sendMessege("mode", 1);
                    } else BaseUtils.showShortToast(this, getString(R.string.device_isusing));
                }
            }
        }
    }

    /**
     * Shows the fault dialog at most once per fault: index 0 of the show state blocks repeats
     * until a report with err == 0 resets it.
     */
    private void failureTipDialog() {
        if (!mFailureTipDialogShowState[0]) {
            if (reportedBean.getErr() != 0) {
                // Any exception from dismissing an earlier instance is printed and ignored, so the
                // dialog is still rebuilt.
                try {
                    if (mFailureTipDialog != null) {
                        mFailureTipDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mFailureTipDialog == null) {
                    mFailureTipDialog = new CommonDialog();
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("orange", true);
                bundle.putBoolean("isShowCancel", false);
                bundle.putString("title", getString(R.string.ranre_failure_dialog_tip));
                mFailureTipDialog.setArguments(bundle);
                // Confirming marks the fault as both shown and acknowledged, so onSelfTestStop
                // will not raise it again.
                mFailureTipDialog.setListener(new CommonDialog.OnCompletedListener() {
                    @Override
                    public void onSure() {
                        mFailureTipDialogShowState[0] = true;
                        mFailureTipDialogShowState[1] = true;
                    }

                    @Override
                    public void onCancel() {
                    }

                });
                // While the self-test layout is visible nothing is shown and index 0 stays false,
                // so a later report tries again.
                if (power_on_self_test_layout.getVisibility() != View.VISIBLE) {
                    mFailureTipDialogShowState[0] = true;
                    mFailureTipDialogShowState[1] = false;
                    mFailureTipDialog.show(getSupportFragmentManager(), mFailureTipDialog.toString());
                }
            }
        }
    }

    /**
     * Must run after initView, because it reads views that initView assigns.
     */
    @SuppressLint("CheckResult")
    private void initEvent() {
        // throttleFirst keeps only the first tap in each 500 ms window, so a double tap opens one
        // screen or dialog.
        RxView.clicks(commonTitleBar.getRightImageView()).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::openDeviceDetail);
        RxView.clicks(tv_zero).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::openZeroClodSetting);
        RxView.clicks(tv_temp_setting).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::showChoiceTempDialog);
        RxView.clicks(tv_info_query).subscribe(this::openWaterConsumption);
        // Rename events arrive on bus code 0; updateTitle filters them.
        disposable = RxBus.getDefault().toObservable(0, RxBusBaseMessage.class).subscribe(this::updateTitle);
    }

    /**
     * Passes through the wifi_version extra this panel was opened with, plus the current title and
     * dataBean.
     */
    private void openDeviceDetail(Object event) throws Exception {
        MXRouterManager.getInstance().
                build("/mx_module_device_details/DeviceDetails_DeviceDetailActivity").
                withString("wifi_version", getIntent().getStringExtra("wifi_version"))
                .withString("device_name", commonTitleBar.getTitleView().getText().toString())
                .withSerializable("databean", dataBean)
                .navigation(this);
    }

    private void openZeroClodSetting(Object object) throws Exception {
        Intent intent = new Intent();
        intent.putExtra("databean", dataBean);
        intent.setClass(this, DevicePanel_Bali_ZeroClodSettingActivity.class);
        startActivity(intent);
    }

    /**
     * On confirm, sends "fltrs" with 1; nothing is sent on cancel.
     */
    private void showClearFilterDialog(Object object) throws Exception {
        dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("orange", true);
        bundle.putString("title", getString(R.string.sure_clear));
        dialog.setArguments(bundle);
        dialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {
                sendMessege("fltrs", 1);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show(getSupportFragmentManager(), dialog.toString());
    }

    private void openFilterWebView(Object object) throws Exception {
        MXRouterManager.getInstance().build("/pw_lib_webview/FilterWebViewActivity").navigation(this);
    }

    /**
     * Opens the consumption screen with the device id, tag 3 and the full dataBean.
     */
    private void openWaterConsumption(Object object) throws Exception {
        Intent intent = new Intent();
        intent.putExtra("deviceId", dataBean.getDevice_id());
        intent.putExtra("tag", 3);
        intent.putExtra("databean", dataBean);
        intent.setClass(this, DevicePanel_Bali_WaterConsumptionActivity.class);
        startActivity(intent);
    }

    /**
     * Works out the dialog's starting positions and value lists from the current mode flags and
     * the displayed temperature. tv_temp is parsed as an integer, so the text set by the last
     * powered report must be in place.
     */
    private void showChoiceTempDialog(Object object) throws Exception {
        if (reportedBean == null) return;
        if (isBath) {
            // Remaining volume is setaffr − aff, converted by the unit helper into a string in the
            // display unit.
            LogUtil.d("===value", PhilipsHelper.getMl(reportedBean.getSetaffr() - reportedBean.getAff()));
            float value;
            // Turns the remaining volume into a bathWaterList index for each unit. For example,
            // 120 L gives (120 − 20) / 10 = 10, 120000 mL gives (120000 − 20000) / 10000 = 10, and
            // 0.12 t gives (0.12 − 0.02) × 100 = 10. All three point at "120".
            if (PhilipsHelper.getMlUnit().equals("mL"))
                value = (Float.parseFloat(PhilipsHelper.getMl(reportedBean.getSetaffr() - reportedBean.getAff())) - 20000) / 10000;
            else if (PhilipsHelper.getMlUnit().equals("t")) {
                value = (Float.parseFloat(PhilipsHelper.getMl(reportedBean.getSetaffr() - reportedBean.getAff())) - 0.02f) * 100;
            } else
                value = (Float.parseFloat(PhilipsHelper.getMl(reportedBean.getSetaffr() - reportedBean.getAff())) - 20) / 10;
            // The cast truncates toward zero to get the volume index.
            int position = (int) value, t_position = 0;
            // In Celsius, values up to 48 map directly to value − 35 (42 → 7), then 50 → 14, 55 →
            // 15, 60 → 16, and anything else → 17 (65).
            if (PhilipsHelper.getU().trim().equals("℃")) {
                if (Integer.parseInt(tv_temp.getText().toString()) <= 48) {
                    t_position = Integer.parseInt(tv_temp.getText().toString()) - 35;
                } else if (Integer.parseInt(tv_temp.getText().toString()) == 50) {
                    t_position = 14;
                } else if (Integer.parseInt(tv_temp.getText().toString()) == 55) {
                    t_position = 15;
                } else if (Integer.parseInt(tv_temp.getText().toString()) == 60) {
                    t_position = 16;
                } else {
                    t_position = 17;
                }
            } else {
                t_position = getFPositon(Integer.parseInt(tv_temp.getText().toString()));
            }
            // Bath mode offers bathTemps with the 10-step volume list, preselected at both
            // computed positions.
            choiceTempDialog = new ChoiceTempDialog(this, bathTemps, bathWaterList, reportedBean.getMode(), isBath, t_position, position);
        } else if (isShower || isFourSeasonsMode) {
            int t_position = 0;
            if (PhilipsHelper.getU().trim().equals("℃")) {
                if (Integer.parseInt(tv_temp.getText().toString()) <= 48) {
                    t_position = Integer.parseInt(tv_temp.getText().toString()) - 35;
                } else if (Integer.parseInt(tv_temp.getText().toString()) == 50) {
                    t_position = 14;
                } else if (Integer.parseInt(tv_temp.getText().toString()) == 55) {
                    t_position = 15;
                } else if (Integer.parseInt(tv_temp.getText().toString()) == 60) {
                    t_position = 16;
                } else {
                    t_position = 17;
                }
            } else {
                t_position = getFPositon(Integer.parseInt(tv_temp.getText().toString()));
            }
            // Shower and seasons modes offer the full bath temperature range with no volume
            // preselected (−1).
            choiceTempDialog = new ChoiceTempDialog(this, bathTemps, waters, reportedBean.getMode(), isBath, t_position, -1);
        } else {
            int t_position = 0;
            if (PhilipsHelper.getU().trim().equals("℃")) {
                // Kitchen mode only offers 35..45, so the index is simply value − 35.
                t_position = Integer.parseInt(tv_temp.getText().toString()) - 35;
            } else {
                t_position = getFPositon(Integer.parseInt(tv_temp.getText().toString()));
            }
            choiceTempDialog = new ChoiceTempDialog(this, cookTemps, waters, reportedBean.getMode(), isBath, t_position, -1);
        }
        // The choice returns through onChoice, which may ask for confirmation before sending.
        choiceTempDialog.setOnChoiceTempListener(this);
        choiceTempDialog.setUnit(PhilipsHelper.getU());
        choiceTempDialog.show();
    }

    /**
     * Any non-zero err covers the temperature, mode and zero-cold controls. err == 0 also closes
     * an open fault dialog, and failureTipDialog handles the fault case.
     */
    private void setCoverViewState() {
        tv_temp_setting_cover_view.setVisibility(reportedBean.getErr() == 0 ? View.GONE : View.VISIBLE);
        tv_mode_cover_view.setVisibility(reportedBean.getErr() == 0 ? View.GONE : View.VISIBLE);
        tv_zero_cover_view.setVisibility(reportedBean.getErr() == 0 ? View.GONE : View.VISIBLE);
        if (reportedBean.getErr() == 0) {
            if (mFailureTipDialog != null) {
                mFailureTipDialog.dismiss();
            }
        }
        failureTipDialog();
    }

    /**
     * 模式单项选择
     */
    private void singleChoice(List<ItemFunctionBean> list, int position, ItemFunctionAdapter adapter) {
        // Exactly one item, the one at position, ends up with isShow true; all others are cleared
        // before the redraw.
        for (int i = 0; i < list.size(); i++) {
            if (i == position) {
                list.get(i).isShow = true;
            } else {
                list.get(i).isShow = false;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Only rename messages whose text begins with "3" apply to this panel; the rest of the text
     * becomes the title, e.g. "3Kitchen" → "Kitchen".
     */
    private void updateTitle(RxBusBaseMessage message) throws Exception {
        if (message.getCode() == RxCodeConstants.MODIFYDEVICENAME) {
            if (message.getObject().toString().substring(0, 1).equals("3")) {
                commonTitleBar.getTitleView().setText(message.getObject().toString().equals("") ? dataBean.getDevice_info().getModelid() : message.getObject().toString().substring(1, message.getObject().toString().length()));
            }
        }
    }

    /**
     * Sends settemp together with a second key named by state whose value is the first argument.
     * Callers use this for mode with settemp 42, and for "setaffr" with the chosen water volume.
     */
    private void sendMessege(int mode, int settemp, String state) {
        // The client is resolved fresh from the device id; if none is found, nothing is sent and
        // no error reaches the caller.
        if (this.dataBean != null && !TextUtils.isEmpty(this.dataBean.getDevice_id()))
            mxMqttClient = BaseApplication.getMqttClientByDeviceId(dataBean.getDevice_id());
        if (mxMqttClient != null)
            mxMqttClient.sendMessege(SendDataUtils.SendDataString("settemp", settemp, state, mode, dataBean.getDevice_id()));
    }

    /**
     * Sends one key/value pair for this device, e.g. ("sw", 1) or ("fltrs", 1).
     */
    private void sendMessege(String state, int cmds) {
        if (this.dataBean != null && !TextUtils.isEmpty(this.dataBean.getDevice_id()))
            mxMqttClient = BaseApplication.getMqttClientByDeviceId(dataBean.getDevice_id());
        if (mxMqttClient != null)
            mxMqttClient.sendMessege(SendDataUtils.SendDataString(state, cmds, dataBean.getDevice_id()));
    }

    @Override
    public void initData() {
        // Subscribes to state pushes filtered by this device id. Every push runs the whole redraw
        // below, so the screen reflects only the latest report.
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(dataBean.getDevice_id());
        //设置数据监听
        DeviceStateServiceFactory.getInstance().getDeviceStateService().observer(this, new DataObserver() {
            @Override
            public void onChanged(@Nullable String s) {
                // Pushes that are not parseable into a bean with a state are ignored; reports
                // carrying another device's id are dropped further down.
                BaliMqttBean mqttBean = JSON.parseObject(s, BaliMqttBean.class);
                if (mqttBean != null && mqttBean.getState() != null) {
                    reportedBean = mqttBean.getState().getReported();
                    mErrorMsg.clear();
                    if (reportedBean != null) {
                        if (!TextUtils.isEmpty(reportedBean.getDeviceId()) && TextUtils.equals(reportedBean.getDeviceId(), dataBean.getDevice_id())) {
                            if (reportedBean.getConnectType() == null || TextUtils.equals(reportedBean.getConnectType(), "online") || TextUtils.equals(reportedBean.getConnectType(), "Online")) {
                                // temp keeps the reported set temperature in Celsius. onChoice
                                // compares against it to detect a raise.
                                temp = reportedBean.getSettemp();
                                // Wifi icon lit whenever the device reports online.
                                listState.get(0).isShow = true;
                                switch_on.setEnabled(true);
                                // err is read as bit flags, lowest bit first after the reverse.
                                // Each set bit looks up the text for the whole err value, and the
                                // contains check keeps it to one entry; for example, err 5 (binary
                                // 101) adds getRanError(5) once.
                                String binaryString = BinaryConversionUtil.toBinaryString(reportedBean.getErr()).reverse().toString();
                                for (int j = 0; j < binaryString.length(); j++) {
                                    if (String.valueOf(binaryString.charAt(j)).equals("1")) {
                                        if (!mErrorMsg.contains(getRanError(reportedBean.getErr()))) {
                                            mErrorMsg.add(getRanError(reportedBean.getErr()));
                                        }
                                    }
                                }
                                // With no fault, the notice shows the normal-work text and both
                                // fault-dialog flags reset, so the next fault shows its dialog
                                // again.
                                if (reportedBean.getErr() == 0) {
                                    mErrorMsg.add(getRanError(0));
                                    if (mFailureTipDialog != null) {
                                        mFailureTipDialog.dismiss();
                                    }
                                    mFailureTipDialogShowState[0] = false;
                                    mFailureTipDialogShowState[1] = false;
                                }
                                setCoverViewState();
                                // Device off: controls are greyed, open temperature and filter
                                // dialogs close, and setChecked(false) sends nothing because the
                                // switch is not pressed.
                                if (reportedBean.getSw() == 0) {
                                    switch_on.setChecked(false);
                                    tv_temp_setting.setEnabled(false);
                                    if (choiceTempDialog != null && choiceTempDialog.isShowing()) {
                                        choiceTempDialog.dismiss();
                                    }
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    unEnable();
                                } else {
                                    tv_temp_setting.setEnabled(true);
                                    // If this call moves the switch from unchecked to checked,
                                    // onCheckedChanged clears isAlreadySelfTest, so the block
                                    // below starts the self-test display in this same pass.
                                    switch_on.setChecked(true);
                                    adapterMode.isOnline(true);
                                    adapterState.isOnline(true);
                                    tv_zero.setEnabled(true);

                                    if (!isAlreadySelfTest) {
                                        if (choiceTempDialog != null && choiceTempDialog.isShowing()) {
                                            choiceTempDialog.dismiss();
                                        }
                                        isAlreadySelfTest = true;
                                        if (mFailureTipDialog != null) {
                                            mFailureTipDialog.dismiss();
                                        }
                                        power_on_self_test_layout.setVisibility(View.VISIBLE);
                                    }
                                    GradientDrawable drawable = (GradientDrawable) tv_temp_setting.getBackground();
                                    drawable.setStroke(SizeUtils.dp2px(DevicePanel_Bali_WaterHeaterActivity.this, 1), getResources().getColor(R.color.heater_main_color));
                                    tv_temp_setting.setTextColor(getResources().getColor(R.color.heater_main_color));

                                    // Reported mode numbers map back to grid positions (1 → 0, 2 →
                                    // 2, 3 → 1, 4 → 3) and reset the mode flags, overwriting any
                                    // local choice made in onModeSelected.
                                    switch (reportedBean.getMode()) {
                                        case 1:
                                            singleChoice(list, 0, adapterMode);
                                            diving_line.setVisibility(View.GONE);
                                            left_water.setVisibility(View.GONE);
                                            tv_temp_setting.setText(getApplicationContext().getResources().getString(R.string.temp_setting));
                                            isBath = false;
                                            isShower = true;
                                            isFourSeasonsMode = false;
                                            break;
                                        case 2:
                                            singleChoice(list, 2, adapterMode);
                                            diving_line.setVisibility(View.GONE);
                                            left_water.setVisibility(View.GONE);
                                            tv_temp_setting.setText(getApplicationContext().getResources().getString(R.string.temp_setting));
                                            isBath = false;
                                            isShower = false;
                                            isFourSeasonsMode = false;
                                            break;
                                        case 3:
                                            singleChoice(list, 1, adapterMode);
                                            diving_line.setVisibility(View.VISIBLE);
                                            left_water.setVisibility(View.VISIBLE);
                                            tv_temp_setting.setText(getApplicationContext().getResources().getString(R.string.setparams));
                                            isBath = true;
                                            isShower = false;
                                            isFourSeasonsMode = false;
                                            break;
                                        case 4:
                                            singleChoice(list, 3, adapterMode);
                                            diving_line.setVisibility(View.GONE);
                                            left_water.setVisibility(View.GONE);
                                            tv_temp_setting.setText(getApplicationContext().getResources().getString(R.string.temp_setting));
                                            isBath = false;
                                            isShower = false;
                                            isFourSeasonsMode = true;
                                            break;
                                    }
                                    // st bits, lowest first: bit 0 drives the flame icon, bit 1
                                    // the shower/in-use flag (listState 5), and bit 2 the circuit
                                    // icon; loop index 3 matches no case.
                                    String state = BinaryConversionUtil.toBinaryString(reportedBean.getSt()).reverse().toString();
                                    for (int i = 0; i < 4; i++) {
                                        switch (i) {
                                            case 0:
                                                listState.get(3).isShow = state.substring(i, i + 1).equals("1");
                                                break;
                                            case 1:
                                                listState.get(5).isShow = state.substring(i, i + 1).equals("1");
                                                break;
                                            case 2:
                                                listState.get(4).isShow = state.substring(i, i + 1).equals("1");
                                                break;
                                        }
                                    }
                                    // The fan icon follows pst == 1.
                                    listState.get(2).isShow = reportedBean.getPst() == 1;
                                    adapterState.notifyDataSetChanged();
                                    // The key icon copies the in-use flag set from bit 1 above.
                                    listState.get(1).isShow = listState.get(5).isShow;/*isLock*/
                                    // Temperature is shown converted to the display unit;
                                    // showChoiceTempDialog parses this text back to find its list
                                    // index.
                                    tv_temp.setText(PhilipsHelper.getF(reportedBean.getSettemp()));
                                    vt_unit.setText(PhilipsHelper.getU());
                                    // Yield shows fr; surplus shows setaffr − aff, the same
                                    // difference the bath dialog starts from.
                                    tv_yielding_value.setText(String.format("%s%s", reportedBean.getFr(), PhilipsHelper.getLUnit() + getString(R.string.yielding_water_unit)));
                                    tv_surplus.setText(String.format("%s%s", reportedBean.getSetaffr() - reportedBean.getAff(), PhilipsHelper.getLUnit()));
                                    filterProgress = reportedBean.getFlt();
                                    filter.setName(getString(R.string.front_filter)).setDeviceTag(6).setColor(getResources().getColor(R.color.heater_main_color), true).setProgress(filterProgress, new boolean[]{true}).onLine(true).resetShow(true);
                                }
                                noticeScrollViewAdapter.setDatas(mErrorMsg);
                                noticeScrollerView.startScroll();
                            } else {
                                // Offline or disconnected: the server is asked how long the device
                                // has been offline to pick the notice text, and the panel is
                                // greyed meanwhile.
                                getOffLineTime();
                                switch_on.setChecked(false);
                                switch_on.setEnabled(false);
                                tv_temp_setting.setEnabled(false);
                                unEnable();
                            }
                        }
                    }
                }
            }
        }, dataBean.getDevice_id());
    }

    /**
     * The disconnect_30 flag in the response's data object selects between the check-device text
     * and the plain offline text.
     */
    private void getOffLineTime() {
        HttpRequestManager.getInstance().getOfflineTime(this, dataBean.getDevice_id(), new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                if (JSON.parseObject(response.toString()).getJSONObject("data").getBooleanValue("disconnect_30")) {
                    mErrorMsg.add(getString(R.string.tip_checkdevice));
                } else {
                    mErrorMsg.add(getApplicationContext().getResources().getString(R.string.device_offline));
                }
                if (noticeScrollViewAdapter == null) {
                    noticeScrollViewAdapter = new NoticeScrollViewAdapter(DevicePanel_Bali_WaterHeaterActivity.this);
                }
                // Entries other than the two offline texts are removed inside a try block; any
                // exception there is printed and the list is shown as it stands.
                try {
                    for (String item : mErrorMsg) {
                        if (!TextUtils.equals(item, getApplicationContext().getResources().getString(R.string.device_offline)) && !TextUtils.equals(item, getApplicationContext().getResources().getString(R.string.tip_checkdevice))) {
                            if (mErrorMsg.contains(item)) {
                                mErrorMsg.remove(item);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                LogUtil.d(" getOffLineTime--->>> mErrorMsg --->>> " + mErrorMsg);
                noticeScrollViewAdapter.setDatas(mErrorMsg);
                noticeScrollerView.startScroll();

            }

            // Server or HTTP failures leave the notice list unchanged.
            @Override
            public void onServerFail(JSONObject fail) {

            }

            @Override
            public void onHttpFail(int code, String msg) {

            }
        });
    }

    /**
     * Greys every control and replaces the figures with the no_temp placeholder; a later powered
     * report restores the colours and values.
     */
    private void unEnable() {
        adapterMode.isOnline(false);
        adapterState.isOnline(false);
        GradientDrawable drawable = (GradientDrawable) tv_temp_setting.getBackground();
        drawable.setStroke(SizeUtils.dp2px(DevicePanel_Bali_WaterHeaterActivity.this, 1), getResources().getColor(R.color.user_line));
        tv_temp_setting.setTextColor(getResources().getColor(R.color.user_line));
        tv_temp.setText(getString(R.string.no_temp));
        tv_yielding_value.setText(String.format("%s%s", getString(R.string.no_temp), PhilipsHelper.getLUnit() + getString(R.string.yielding_water_unit)));
        tv_surplus.setText(String.format("%s%s", getString(R.string.no_temp), getString(R.string.water_unit)));
        filter.setName(getString(R.string.front_filter)).setColor(getResources().getColor(R.color.heater_main_color), true).setProgress(0).onLine(false).resetShow(true);
        tv_zero.setEnabled(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initEvent runs after super.onCreate, so the views it binds must already be assigned by
        // then.
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the rename-bus subscription and stops the notice scroller with the activity.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        if (noticeScrollerView != null) {
            noticeScrollerView.recycle();
        }
    }

    /**
     * Maps a whole err value to its notice text. Several codes share a text (2–4, 5/7/8, 6/12),
     * and 0, 14 and any unlisted value fall to the normal-work text, which initData uses for err
     * == 0.
     */
    public String getRanError(int errorNO) {
        switch (errorNO) {
            case 1:
                return getApplicationContext().getResources().getString(R.string.error_ranre_e0);
            case 2:
                return getApplicationContext().getResources().getString(R.string.error_ranre_e1);
            case 3:
                return getApplicationContext().getResources().getString(R.string.error_ranre_e1);
            case 4:
                return getApplicationContext().getResources().getString(R.string.error_ranre_e1);
            case 5:
                return getApplicationContext().getResources().getString(R.string.error_ranre_e5);
            case 6:
                return getApplicationContext().getResources().getString(R.string.error_ranre_e4);
            case 7:
                return getApplicationContext().getResources().getString(R.string.error_ranre_e5);
            case 8:
                return getApplicationContext().getResources().getString(R.string.error_ranre_e5);
            case 9:
                return getApplicationContext().getResources().getString(R.string.error_ranre_e6);
            case 10:
                return getApplicationContext().getResources().getString(R.string.error_ranre_e7);
            case 11:
                return getApplicationContext().getResources().getString(R.string.error_ranre_e3);
            case 12:
                return getApplicationContext().getResources().getString(R.string.error_ranre_e4);
            case 13:
                return getApplicationContext().getResources().getString(R.string.error_ranre_e8);
            case 15:
                return getApplicationContext().getResources().getString(R.string.error_ranre_eb);
            default:
                return getApplicationContext().getResources().getString(R.string.nomal_work);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_bali_activity_water_heater;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LogUtil.d("isChecked ---------   " + isChecked);
        // Any change to checked, whether from the user or from a report, arms the self-test
        // display for the next powered report.
        if (isChecked) {
            isAlreadySelfTest = false;
        }
        // isPressed is true only for a touch, so state set by reports does not echo an "sw"
        // command back to the device.
        if (buttonView.isPressed()) {
            if (isChecked) {
                sendMessege("sw", 1);
            } else {
                sendMessege("sw", 0);
            }
        }
    }

    /**
     * temp and water are indices into the dialog's lists; tag picks the list (2 is kitchen, and 3
     * also reads a bath volume). The chosen value is stored in this.temp before any check, and the
     * next report resets it from settemp.
     */
    @Override
    public void onChoice(int tag, int temp, int water) {
        LogUtil.d("当前温度值 ------->  修改前 temp: " + this.temp);
        int oldTemp = this.temp;
        switch (tag) {
            case 1:
                this.temp = Integer.parseInt(bathTemps.get(temp));
                break;
            case 2:
                this.temp = Integer.parseInt(cookTemps.get(temp));
                break;
            case 3:
                this.temp = Integer.parseInt(bathTemps.get(temp));
                this.water = Integer.parseInt(bathWaterList.get(water));
                break;
            case 4:
                this.temp = Integer.parseInt(bathTemps.get(temp));
                break;
        }
        LogUtil.d("当前温度值 ------->  修改后 temp: " + this.temp);
        CommonDialog dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("orange", true);
        // In use: a value above 50 that also raises the setting gets a notice with no cancel and
        // no listener, so nothing is sent. For example, 45 → 55 while in use only warns. Other
        // values ask for confirmation, and onSure sends them.
        if (listState.get(5).isShow) {
            if (this.temp > 50) {
                if (this.temp > oldTemp) {
                    bundle.putString("title", getString(R.string.high_temp_in_lock_force));
                    bundle.putBoolean("isShowCancel", false);
                    dialog.setArguments(bundle);
                    dialog.setListener(null);
                } else {
                    bundle.putString("title", getString(R.string.high_temp_lock));
                    dialog.setArguments(bundle);
                    dialog.setListener(this);
                }
            } else {
                bundle.putString("title", getString(R.string.high_temp_lock));
                dialog.setArguments(bundle);
                dialog.setListener(this);
            }
        } else if (this.temp > 50) {
            bundle.putString("title", getString(R.string.high_temp_lock_using));
            dialog.cancelgone(true);
            dialog.setArguments(bundle);
            dialog.setListener(this);
        } else {
            // 50 or below and not in use goes out without a dialog: mode 3 sends volume and
            // temperature as "setaffr", and other modes send "settemp".
            if (reportedBean == null || dataBean == null) return;
            if (reportedBean.getMode() == 3)
                sendMessege(this.water, this.temp, "setaffr");
            else
                sendMessege("settemp", this.temp);
            return;
        }
        dialog.show(getSupportFragmentManager(), dialog.toString());
    }

    /**
     * Confirm from the onChoice dialogs sends the pending this.temp (and this.water in mode 3) the
     * same way the direct path in onChoice does.
     */
    @Override
    public void onSure() {
        if (reportedBean == null || dataBean == null) return;
        if (reportedBean.getMode() == 3)
            sendMessege(this.water, this.temp, "setaffr");
        else
            sendMessege("settemp", this.temp);
    }

    @Override
    public void onCancel() {

    }

    /**
     * Maps a Fahrenheit display value to its bathTemps index. Each case is a bathTemps entry
     * converted to Fahrenheit and truncated, e.g. 42 °C = 107.6 °F → 107 → index 7, and 65 °C =
     * 149 °F → 17. Any value not listed, 95 included, gives index 0.
     */
    private int getFPositon(int temp) {
        switch (temp) {
            case 96:
                return 1;
            case 98:
                return 2;
            case 100:
                return 3;
            case 102:
                return 4;
            case 104:
                return 5;
            case 105:
                return 6;
            case 107:
                return 7;
            case 109:
                return 8;
            case 111:
                return 9;
            case 113:
                return 10;
            case 114:
                return 11;
            case 116:
                return 12;
            case 118:
                return 13;
            case 122:
                return 14;
            case 131:
                return 15;
            case 140:
                return 16;
            case 149:
                return 17;
        }
        return 0;
    }

    /**
     * Any update notice only reveals the badge on the title bar's settings icon.
     */
    @Override
    public void onUpdate(JSONObject data) {
        commonTitleBar.getRightNotify().setVisibility(View.VISIBLE);
    }
}
