/*
 * Drives the control panel for one water heater: it shows live state pushed by a device-state
 * observer and sends commands over the device's MQTT client. initView builds the views, lists and
 * grids; onCreate then wires throttled clicks and an RxBus title listener; initData subscribes to
 * reports filtered by device id. Each accepted report replaces reportedBean and redraws power,
 * mode, status slots, temperature, filter and the scrolling notice list. onModeSelected, onChoice,
 * onSure and the filter reset dialog read that report and the status slots to decide which
 * command, if any, to send. Power changes from the switch are sent only for user presses.
 */
package com.belderix.mx_device_panel_maria.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.hyj.sql.mx_notice_scrollerview.NoticeScrollView;
import com.belderix.hyj.sql.mx_notice_scrollerview.NoticeScrollViewAdapter;
import com.belderix.mx_device_panel_base.adapter.ItemFunctionAdapter;
import com.belderix.mx_device_panel_base.bean.ItemFunctionBean;
import com.belderix.mx_device_panel_base.widget.ChoiceTempDialog;
import com.belderix.mx_device_panel_base.widget.PowerOnSelfTestLayout;
import com.belderix.mx_device_panel_maria.R;
import com.belderix.mx_device_panel_maria.bean.MariaMqttBean;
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

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.json.JSONObject;

/**
 * Registered with the router under this path. As a listener it receives temperature choices from
 * ChoiceTempDialog in onChoice, switch changes in onCheckedChanged, and confirm or cancel from the
 * CommonDialog prompts that pass this, in onSure and onCancel.
 */
@MXRouter(path = "/mx_device_panel_maria/DevicePanel_Maria_WaterHeaterMaActivity", specialFlag = "Maria")
public class DevicePanel_Maria_WaterHeaterMaActivity extends BaseDeviceControlPanelActivity implements OnChoiceTempListener, CompoundButton.OnCheckedChangeListener, CommonDialog.OnCompletedListener {
    private CommonTitleBar commonTitleBar;
    private TextView tv_temp, tv_temp_setting, tv_zero, tv_temp_setting_cover_view, tv_mode_cover_view, tv_zero_cover_view, vt_unit, tv_yielding_value, vt_xunhang;
    private ImageView img_right;
    private GridView gvMode, gvMachineState;
    private ItemFunctionAdapter adapterMode;
    private ItemFunctionAdapter adapterState;
    /**
     * Two mode items, index 0 and 1. Their isShow marks the selected mode, and singleChoice keeps
     * at most one of them lit.
     */
    private List<ItemFunctionBean> list;
    /**
     * Six status slots. Slot 0 is lit for any online report, slots 2 to 5 come from SysState bits,
     * and slot 1 follows slot 5 or the setpoint. onModeSelected and onChoice decide what to send
     * from slots 1 and 5.
     */
    private List<ItemFunctionBean> listState;
    /**
     * bathTemps holds the 19 choosable values 35 to 50, then 55, 60 and 65, so index 0 is 35 and
     * index 18 is 65. waters holds 20 to 300.
     */
    private List<String> cookTemps, waters, bathTemps, bathWaterList;
    /**
     * Notice texts for noticeScrollerView. The list is cleared on each accepted report and
     * refilled by that report or, when the device is offline, by getOffLineTime.
     */
    private List<String> mErrorMsg;
    /**
     * Recreated on every tap of the temperature button and kept here so a power-off report can
     * dismiss it if it is showing.
     */
    private ChoiceTempDialog choiceTempDialog;
    /**
     * The RxBus title subscription; onDestroy disposes it.
     */
    private Disposable disposable;
    /**
     * temp is the last temperature from a report or a choice. confirmTemp is copied from temp in
     * onChoice, so a report that rewrites temp while a confirmation prompt is open does not change
     * what onSure sends.
     */
    private int filterProgress = 0, temp = 0, confirmTemp = 0;
    private Switch switch_on;
    private PowerOnSelfTestLayout power_on_self_test_layout;
    /**
     * Set by handleSelfTest and cleared when the switch turns on. While it is true, onChanged does
     * not show the self-test layout again.
     */
    private boolean isAlreadySelfTest = false;
    private MxMqttClient mxMqttClient;
    /**
     * Latest accepted report, null until the first one arrives. Handlers that need it return early
     * or skip their send while it is null.
     */
    private MariaMqttBean.StateBean.ReportedBean reportedBean;
    private String wifiVersion = "";
    /**
     * Power text from the last report that carried one. onModeSelected acts only when it is "1".
     */
    private String power;
    private FilterViewSuixin filter;
    /**
     * The filter reset prompt, kept in a field so the power-off path can dismiss it.
     */
    private CommonDialog dialog;
    private NoticeScrollView noticeScrollerView;
    private NoticeScrollViewAdapter noticeScrollViewAdapter;
    /**
     * Static reference to the newest instance, assigned in initView.
     */
    public static DevicePanel_Maria_WaterHeaterMaActivity mWaterHeaterActivity;
    /**
     * Set by an offline report and cleared by a power-on report after the self-test check. As a
     * result, the first power-on report after going offline does not show the self-test layout.
     */
    private boolean isOffline = false;

    /**
     * Maps a displayed setpoint in the non-Celsius unit to its picker index: 96 gives 1, 98 gives
     * 2, and so on up to 149, which gives 18. That covers the 19 entries of bathTemps. Any value
     * not listed, such as 97, falls through to 0.
     */
    private int getFPositon(int t) {
        int position = 0;
        switch (t) {
            case 96:
                position = 1;
                break;
            case 98:
                position = 2;
                break;
            case 100:
                position = 3;
                break;
            case 102:
                position = 4;
                break;
            case 104:
                position = 5;
                break;
            case 105:
                position = 6;
                break;
            case 107:
                position = 7;
                break;
            case 109:
                position = 8;
                break;
            case 111:
                position = 9;
                break;
            case 113:
                position = 10;
                break;
            case 114:
                position = 11;
                break;
            case 116:
                position = 12;
                break;
            case 118:
                position = 13;
                break;
            case 120:
                position = 14;
                break;
            case 122:
                position = 15;
                break;
            case 131:
                position = 16;
                break;
            case 140:
                position = 17;
                break;
            case 149:
                position = 18;
                break;
        }
        return position;
    }

    /**
     * 打开设备信息
     */
    private void openDeviceDetail(Unit unit) throws Exception {
        // Passes the title's current text, so a name changed through updateTitle is what the
        // details screen receives. The wifi version comes from this activity's launch intent.
        MXRouterManager.getInstance().build("/mx_module_device_details/DeviceDetails_DeviceDetailActivity")
                .withString("wifi_version", getIntent().getStringExtra("wifi_version"))
                .withString("device_name", commonTitleBar.getTitleView().getText().toString())
                .withSerializable("databean", dataBean)
                .navigation(this);
    }

    /**
     * 零冷水
     */

    private void openZeroClodSetting(Unit unit) throws Exception {
        // Opens the ZeroClodSetting screen with the same device bean; no result is read back.
        Intent intent = new Intent();
        intent.putExtra("databean", dataBean);
        intent.setClass(DevicePanel_Maria_WaterHeaterMaActivity.this, DevicePanel_Maria_ZeroClodSettingMaActivity.class);
        startActivity(intent);
    }

    private void getOffLineTime() {
        // Requests offline details for this device. The data object's disconnect_30 flag picks
        // which text is appended to mErrorMsg, which onChanged cleared just before calling. Both
        // failure callbacks are empty, so no notice is added when the request fails.
        HttpRequestManager.getInstance().getOfflineTime(this, dataBean.getDevice_id(), new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject result) {
                LogUtil.d(" getOffLineTime--->>> " + result);
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(result.toString());
                com.alibaba.fastjson.JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                boolean disconnect_30 = jsonObject1.getBooleanValue("disconnect_30");
                if (disconnect_30) {
                    mErrorMsg.add(getString(R.string.tip_checkdevice));
                } else {
                    mErrorMsg.add(getApplicationContext().getResources().getString(R.string.device_offline));
                }

                if (noticeScrollViewAdapter == null) {
                    noticeScrollViewAdapter = new NoticeScrollViewAdapter(DevicePanel_Maria_WaterHeaterMaActivity.this);
                }
                LogUtil.d(" getOffLineTime--->>> mErrorMsg --->>> " + String.valueOf(mErrorMsg));
                // The list is set and scrolling started here in the callback, because the offline
                // branch of onChanged does neither itself.
                noticeScrollViewAdapter.setDatas(mErrorMsg);
                noticeScrollerView.startScroll();
            }

            @Override
            public void onServerFail(JSONObject object) {

            }

            @Override
            public void onHttpFail(int code, String msg) {

            }
        });
    }

    /**
     * 显示温度选择弹窗
     */
    private void showChoiceTempDialog(Unit unit) throws Exception {
        // Without a report there is no SysMode to hand to the dialog, so the tap is ignored.
        if (reportedBean == null) {
            return;
        }

        int position = 0;
        // Finds the index of the shown setpoint in bathTemps. In Celsius, 35 to 49 map to the
        // value minus 35 (42 gives 7), 50 gives 15, 55 gives 16, 60 gives 17, and anything else
        // gives 18. Other units go through getFPositon. tv_temp must hold a whole number at this
        // point.
        if (PhilipsHelper.getU().trim().equals("℃")) {
            if (Integer.parseInt(tv_temp.getText().toString()) <= 49) {
                position = Integer.parseInt(tv_temp.getText().toString()) - 35;
            } else if (Integer.parseInt(tv_temp.getText().toString()) == 50) {
                position = 15;
            } else if (Integer.parseInt(tv_temp.getText().toString()) == 55) {
                position = 16;
            } else if (Integer.parseInt(tv_temp.getText().toString()) == 60) {
                position = 17;
            } else {
                position = 18;
            }
        } else {
            position = getFPositon(Integer.parseInt(tv_temp.getText().toString()));
        }
        LogUtil.d("==tempPosition", position + "");
        // A new dialog is built on each tap with the current list index preselected; the listener
        // set next delivers the choice to onChoice.
        choiceTempDialog = new ChoiceTempDialog(this,
                bathTemps,
                waters, reportedBean.getSysMode(), false, position, -1);
        choiceTempDialog.setOnChoiceTempListener(this);
        choiceTempDialog.setUnit(PhilipsHelper.getU());
        choiceTempDialog.show();
    }

    /**
     * throttleFirst passes only the first click in each 500 ms window, so a double tap opens one
     * screen or dialog. This needs commonTitleBar, tv_zero and tv_temp_setting, which initView
     * assigns.
     */
    @SuppressLint("CheckResult")
    private void initEvent() {
        // 设置
        Observable<Unit> setup = RxView.clicks(commonTitleBar.getRightImageView()).throttleFirst(500, TimeUnit.MILLISECONDS);
        setup.subscribe(unit -> openDeviceDetail(unit));
        // 零冷水设置
        Observable<Unit> zero = RxView.clicks(tv_zero).throttleFirst(500, TimeUnit.MILLISECONDS);
        zero.subscribe(unit -> openZeroClodSetting(unit));
        // 温度设置
        Observable<Unit> temp = RxView.clicks(tv_temp_setting).throttleFirst(500, TimeUnit.MILLISECONDS);
        temp.subscribe(unit -> showChoiceTempDialog(unit));

        // Listens on the RxBus stream for code 0. Only MODIFYDEVICENAME messages change anything,
        // and onDestroy disposes the subscription.
        disposable = RxBus.getDefault().toObservable(0, RxBusBaseMessage.class).subscribe(rxBusBaseMessage -> {
            updateTitle(rxBusBaseMessage);
        });
    }


    /**
     * Wraps the MQTT client and is keyed on SysMode. onChanged applies the reported SysMode
     * through propertyFakeToShow for that key.
     */
    private FakeProxy mFakeProxy;

    /**
     * Called from initData with the client looked up there, before the observer that uses
     * mFakeProxy is registered.
     */
    private void initFakeProperties(PropertyRecordMqttClient client) {
        mFakeProxy = new FakeProxy(client);
        mFakeProxy.addKey("SysMode");
    }

    /**
     * 初始化控制面板数据
     */
    private void initGridView() {
        // Mode grid. Positions 0 and 1 are the two modes that onModeSelected and onChanged refer
        // to by index. Each item carries three image resources.
        list = new ArrayList<>();
        ItemFunctionBean bean = new ItemFunctionBean();
        bean.content = getString(R.string.shower_mode);
        bean.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.water_no);
            add(R.mipmap.water_unselection);
            add(R.mipmap.water_selection);
        }
        };
        list.add(bean);

        ItemFunctionBean bean2 = new ItemFunctionBean();
        bean2.content = getString(R.string.seasons_mode);
        bean2.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.seasons_offline);
            add(R.mipmap.seasons_unselection);
            add(R.mipmap.seasons_selection);
        }};
        list.add(bean2);

        // A tap on the mode grid goes to onModeSelected with the tapped index.
        adapterMode = new ItemFunctionAdapter(gvMode, list, getResources().getColor(R.color.heater_main_color), this,
                (position) -> {
                    onModeSelected(position);
                });
        gvMode.setAdapter(adapterMode);

        // Status grid with six slots. onChanged, onModeSelected and onChoice all address these
        // slots by index, so inserting or reordering items here shifts every slot number.
        listState = new ArrayList<>();
        ItemFunctionBean bean3 = new ItemFunctionBean();
        bean3.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.wifi_off_line);
            add(R.mipmap.wifi_nodis);
            add(R.mipmap.wifi_dis);
        }
        };
        listState.add(bean3);

        ItemFunctionBean bean4 = new ItemFunctionBean();
        bean4.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.key_nor);
            add(R.mipmap.key_nodis);
            add(R.mipmap.key_pro);
        }
        };
        listState.add(bean4);

        ItemFunctionBean bean5 = new ItemFunctionBean();
        bean5.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.gu_off_line);
            add(R.mipmap.gu_nodis);
            add(R.mipmap.gu_dis);
        }
        };
        listState.add(bean5);

        ItemFunctionBean bean6 = new ItemFunctionBean();
        bean6.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.wort_off_line);
            add(R.mipmap.wort_nodis);
            add(R.mipmap.wort_dis);
        }
        };
        listState.add(bean6);

        ItemFunctionBean bean7 = new ItemFunctionBean();
        bean7.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.hua_off_line);
            add(R.mipmap.hua_nodis);
            add(R.mipmap.hua_dis);
        }
        };
        listState.add(bean7);

        ItemFunctionBean bean8 = new ItemFunctionBean();
        bean8.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.yu_off_line);
            add(R.mipmap.yu_nodis);
            add(R.mipmap.yu_dis);
        }
        };
        listState.add(bean8);
        // The empty click handler keeps the status slots display-only.
        adapterState = new ItemFunctionAdapter(gvMachineState, listState, getResources().getColor(R.color.heater_main_color), this,
                (position) -> {
                });
        gvMachineState.setAdapter(adapterState);
    }

    /**
     * An empty new name falls back to the model id, the same fallback initView uses when there is
     * no alias.
     */
    private void updateTitle(RxBusBaseMessage rxBusBaseMessage) throws Exception {
        if (rxBusBaseMessage.getCode() == RxCodeConstants.MODIFYDEVICENAME) {
            commonTitleBar.getTitleView().setText(rxBusBaseMessage.getObject().toString().equals("") ? dataBean.getDevice_info().getModelid() : rxBusBaseMessage.getObject().toString());
        }
    }

    /**
     * Acts only when there is a report, the connect type is missing or online, and power is "1";
     * otherwise the tap does nothing. With slot 5 lit, only the first mode is accepted: it is sent
     * without moving the local highlight, and the second mode shows a device-in-use toast.
     * Otherwise the highlight moves at once and the mode is sent.
     */
    private void onModeSelected(int position) {
        if (reportedBean == null) {
            return;
        }
        // A missing connect type counts as online. This matches onChanged, which treats only a
        // non-null value other than online or Online as offline.
        if (reportedBean.getConnectType() == null || TextUtils.equals(reportedBean.getConnectType(), "online") || TextUtils.equals(reportedBean.getConnectType(), "Online")) {
            if (power != null && power.equals("1")) {
                // mode mirrors position for the two grid items; any other position leaves it at 0.
                int mode = 0;
                switch (position) {
                    case 0:
                        mode = 0;
                        tv_temp_setting.setText(getApplicationContext().getResources().getString(R.string.temp_setting));
                        break;
                    case 1:
                        mode = 1;
                        tv_temp_setting.setText(getApplicationContext().getResources().getString(R.string.temp_setting));
                        break;
                }
                if (listState.get(5).isShow) {
                    if (position == 0) {
                        tv_temp_setting.setText(getApplicationContext().getResources().getString(R.string.temp_setting));
                        if (mxMqttClient != null) {
                            mxMqttClient.sendMessege(SendDataUtils.SendDataString("SysMode", 0, dataBean.getDevice_id()));
                        }
                    } else {
                        BaseUtils.showShortToast(this, getString(R.string.device_isusing));
                    }
                } else {
                    singleChoice(list, position, adapterMode);
                    // Switching to the first mode with a setpoint of 48 or more also lowers it.
                    // For example, with SetTemp 50, a tap on index 0 sends SetTemp 42 together
                    // with SysMode 0 in one message, while a tap on index 1 sends SysMode 1 only.
                    if (position == 0 && reportedBean.getSetTemp() != null && reportedBean.getSetTemp() >= 48) {
                        if (mxMqttClient != null) {
                            mxMqttClient.sendMessege(SendDataUtils.SendDataString("SetTemp", 42, "SysMode", mode, dataBean.getDevice_id()));
                        }
                    } else {
                        if (mxMqttClient != null) {
                            mxMqttClient.sendMessege(SendDataUtils.SendDataString("SysMode", mode, dataBean.getDevice_id()));
                        }
                    }
                }
            }
        }
    }

    private void openFilterWebView(Unit unit) throws Exception {
        MXRouterManager.getInstance().build("/pw_lib_webview/FilterWebViewActivity").navigation(this);
    }

    /**
     * Stored in the field dialog so a power-off report can dismiss it. Confirming sends
     * FilterReset 1; cancelling sends nothing.
     */
    private void showResetFilterDialog(Unit unit) throws Exception {
        dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("orange", true);
        bundle.putString("title", getString(R.string.sure_clear));
        dialog.setArguments(bundle);

        dialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {
                if (mxMqttClient != null) {
                    mxMqttClient.sendMessege(SendDataUtils.SendDataString("FilterReset", 1, dataBean.getDevice_id()));
                }

            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show(getSupportFragmentManager(), dialog.toString());
    }

    /**
     * Shows a tapped notice text in a single-button dialog. It uses a local variable, so the
     * power-off path, which dismisses only the field, leaves this one open.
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
     * 离线或关机时置灰各控件
     */
    private void unEnable() {
        // Shared by the offline and power-off paths. It greys the grids, the temperature button
        // and the filter, blanks the temperature and outlet values, and disables the
        // zero-cold-water button. The power-on path of onChanged restores each of these when the
        // report carries the matching value.
        LogUtil.d("==enable", "离线");
        img_right.setImageResource(R.mipmap.next);
        adapterMode.isOnline(false);
        adapterState.isOnline(false);
        tv_yielding_value.setText(String.format("%s%s", getString(R.string.no_temp), PhilipsHelper.getMlUnit() + getString(R.string.yielding_water_unit)));
        tv_yielding_value.setText(String.format("%s%s", getString(R.string.no_temp), PhilipsHelper.getLUnit() + getString(R.string.yielding_water_unit)));
        // The background must be a GradientDrawable for this cast. Its stroke colour and the text
        // colour are what mark the button as inactive here and active on power-on.
        GradientDrawable gradientDrawable = (GradientDrawable) tv_temp_setting.getBackground();
        gradientDrawable.setStroke(SizeUtils.dp2px(this, 1), getResources().getColor(R.color.user_line));
        tv_temp_setting.setTextColor(getResources().getColor(R.color.user_line));
        tv_temp.setText(getString(R.string.no_temp));
        filter
                .setName(getString(R.string.front_filter))
                .setColor(getResources().getColor(R.color.heater_main_color), true)
                .setProgress(0).onLine(false).resetShow(true);
        tv_zero.setEnabled(false);
        img_right.setImageResource(R.mipmap.next);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_maria_activity_water_heater_sec;
    }

    /**
     * Maps a device error code to its message text. Codes not listed, such as the "0" that
     * onChanged passes, return the normal-work text. Example: "1403" returns its own message and
     * "F1" returns the F1 message.
     */
    public String getRanError(String error) {
        LogUtil.d("==error", "" + error);
        switch (error) {
            case "1416":
                return getApplicationContext().getResources().getString(R.string.error_ranre_ma_1416_e1);
            case "1412":
                return getApplicationContext().getResources().getString(R.string.error_ranre_ma_1412_e1);
            case "1406":
                return getApplicationContext().getResources().getString(R.string.error_ranre_ma_1406_e1);
            case "1408":
                return getApplicationContext().getResources().getString(R.string.error_ranre_ma_1408_e1);
            case "1400":
                return getApplicationContext().getResources().getString(R.string.error_ranre_ma_1400_e0);
            case "1404":
                return getApplicationContext().getResources().getString(R.string.error_ranre_ma_1404_e1);
            case "1405":
                return getApplicationContext().getResources().getString(R.string.error_ranre_ma_1405_e1);
            case "1411":
                return getApplicationContext().getResources().getString(R.string.error_ranre_ma_1411_e1);
            case "1401":
                return getApplicationContext().getResources().getString(R.string.error_ranre_ma_1401_e1);
            case "F1":
                return getApplicationContext().getResources().getString(R.string.error_ranre_ma_1200_F1);
            case "F2":
                return getApplicationContext().getResources().getString(R.string.error_ranre_ma_1200_F2);
            case "F0":
                return getApplicationContext().getResources().getString(R.string.error_ranre_ma_1200_F0);
            case "1200":
                return getApplicationContext().getResources().getString(R.string.error_ranre_ma_1200_e1);
            case "1403":
                return getApplicationContext().getResources().getString(R.string.error_ranre_ma_1403_e1);
            default:
                return getApplicationContext().getResources().getString(R.string.nomal_work);
        }
    }

    @Override
    public void initData() {
        // The client is looked up by device id and may be null; every send in this class checks
        // for that before sending.
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(dataBean.getDevice_id());
        initFakeProperties(mxMqttClient);
        // Registers for state reports tied to this activity and this device id. Each result is
        // JSON parsed into the report bean.
        DeviceStateServiceFactory.getInstance().getDeviceStateService()
                .observer(this,
                        new DataObserver() {
                            @Override
                            public void onChanged(@Nullable String result) {
                                MariaMqttBean mqttBean = JSON.parseObject(result, MariaMqttBean.class);
                                // Reports whose reported device id differs from this device are
                                // ignored, so reportedBean always belongs to this device.
                                if (mqttBean != null && mqttBean.getState() != null && TextUtils.equals(mqttBean.getState().getReported().getDeviceId(), dataBean.getDevice_id())) {
                                    reportedBean = mqttBean.getState().getReported();
                                    wifiVersion = mqttBean.getState().getReported().getWifiVersion();
                                    LogUtil.d(" 燃热Maria==saResult===AAA", "" + reportedBean.getPower());
                                    if (reportedBean == null || TextUtils.isEmpty(reportedBean.getDeviceId())) {
                                        return;
                                    }
                                    // Each report rebuilds the notice list from scratch.
                                    mErrorMsg.clear();
                                    // 设备在线状态
                                    if (reportedBean.getConnectType() != null && !TextUtils.equals(reportedBean.getConnectType(), "online") && !TextUtils.equals(reportedBean.getConnectType(), "Online")) {
                                        isOffline = true;
                                        // 不在线
                                        getOffLineTime();
                                        switch_on.setChecked(false);
                                        switch_on.setEnabled(false);
                                        tv_temp_setting.setEnabled(false);
                                        unEnable();
                                    } else {
                                        // 在线
                                        // 温度设置
                                        if (reportedBean.getSetTemp() != null) {
                                            // The setpoint is converted to the display unit by the
                                            // helper and truncated toward zero, so a converted
                                            // "98.6" gives 98.
                                            temp = (int) Float.parseFloat(PhilipsHelper.getF(reportedBean.getSetTemp()));
                                        }
                                        // Slot 0 lights for every online report.
                                        listState.get(0).isShow = true;
                                        switch_on.setEnabled(true);

                                        // isError becomes true only for a non-null code outside
                                        // 0000, F0, F1 and F2. It hides the cruise text below and
                                        // keeps it hidden on power-on.
                                        boolean isError = false;
                                        if (reportedBean.getErrorCode() != null) {
                                            String failure = reportedBean.getErrorCode();
                                            LogUtil.d("==Error" + failure);
                                            // These four codes count as normal. Because the list
                                            // was cleared above, the first branch adds the
                                            // normal-work text, while a real error code adds
                                            // nothing at this step.
                                            if (failure.equals("0000") || failure.equals("F1") || failure.equals("F0") || failure.equals("F2")) {
                                                if (!mErrorMsg.contains(getRanError("0"))) {
                                                    mErrorMsg.add(getRanError("0"));
                                                } else {

                                                    mErrorMsg.add(getRanError(reportedBean.getErrorCode() + ""));
                                                }
                                            } else {
                                                isError = true;
                                            }
                                        } else {
                                            mErrorMsg.add(getRanError("0"));
                                            isError = false;
                                        }
                                        // A cruise value of 0 shows the closed text and any other
                                        // value shows the open text.
                                        if (reportedBean.getCruise() != null) {
                                            if (isError) {
                                                vt_xunhang.setVisibility(View.GONE);
                                            } else {
                                                vt_xunhang.setVisibility(View.VISIBLE);
                                                vt_xunhang.setTextColor(getResources().getColor(R.color.heater_main_color));
                                                vt_xunhang.setText(reportedBean.getCruise() == 0 ? getString(R.string.have_close) : getString(R.string.have_open));
                                            }
                                        }

                                        // The cover views hide for codes that are empty, 00, 0000,
                                        // or F0 to F2. Any other code goes to setCoverViewState,
                                        // which shows them.
                                        if (reportedBean.getErrorCode() != null) {
                                            String errorCode = reportedBean.getErrorCode();
                                            if (errorCode.equals("") || errorCode.equals("00") || errorCode.equals("F1") || errorCode.equals("F2") || errorCode.equals("F0") || errorCode.equals("0000")) {
                                                LogUtil.d("==errorEr", reportedBean.getErrorCode() + "");
                                                tv_temp_setting_cover_view.setVisibility(View.GONE);
                                                tv_mode_cover_view.setVisibility(View.GONE);
                                                tv_zero_cover_view.setVisibility(View.GONE);
                                            } else {
                                                setCoverViewState();
                                            }
                                        }

                                        if (reportedBean.getPower() != null) {
                                            power = reportedBean.getPower();
                                            LogUtil.d("==sysStatePower", power);
                                            // Power off unchecks the switch and closes any open
                                            // temperature picker and reset prompt, so neither
                                            // stays up on a powered-off device, then greys the
                                            // panel through unEnable.
                                            if (power != null && power.equals("0")) {
                                                switch_on.setChecked(false);
                                                tv_temp_setting.setEnabled(false);
                                                if (choiceTempDialog != null && choiceTempDialog.isShowing()) {
                                                    choiceTempDialog.dismiss();
                                                }
                                                if (dialog != null) {
                                                    dialog.dismiss();
                                                }
                                                vt_xunhang.setVisibility(View.GONE);
                                                unEnable();
                                            } else if (power != null && power.equals("1")) {
                                                if (!isError) {
                                                    vt_xunhang.setVisibility(View.VISIBLE);
                                                }
                                                img_right.setImageResource(R.mipmap.next_org);
                                                if (reportedBean.getSysState() != null) {
                                                    LogUtil.d("==sysState", reportedBean.getSysState());
                                                }
                                                // Shows the self-test layout only when this report
                                                // does not directly follow an offline report, the
                                                // layout is not already visible, and handleSelfTest
                                                // has not run since the switch last turned on.
                                                // isOffline is cleared right after, so the next
                                                // report can show it.
                                                if (!isOffline && power_on_self_test_layout.getVisibility() == View.GONE && !isAlreadySelfTest) {
                                                    power_on_self_test_layout.setVisibility(View.VISIBLE);
                                                }
                                                isOffline = false;
                                                tv_temp_setting.setEnabled(true);
                                                // setChecked fires onCheckedChanged when the state
                                                // changes, which resets isAlreadySelfTest. isPressed
                                                // is false in that call, so no power command goes
                                                // out.
                                                switch_on.setChecked(true);
                                                switch_on.setEnabled(true);
                                                // 所有按钮点亮
                                                adapterMode.isOnline(true);
                                                adapterState.isOnline(true);
                                                // 零冷水按钮
                                                tv_zero.setEnabled(true);
                                                // 温度按钮点亮
                                                GradientDrawable gradientDrawable = (GradientDrawable) tv_temp_setting.getBackground();
                                                gradientDrawable.setStroke(SizeUtils.dp2px(DevicePanel_Maria_WaterHeaterMaActivity.this, 1), getResources().getColor(R.color.heater_main_color));
                                                tv_temp_setting.setTextColor(getResources().getColor(R.color.heater_main_color));
                                                // 工作模式
                                                if (reportedBean.getSysMode() != null) {
                                                    // The SysMode redraw goes through the proxy keyed in
                                                    // initFakeProperties. Values 0 and 1 select the
                                                    // matching grid item; any other value changes
                                                    // nothing.
                                                    mFakeProxy.propertyFakeToShow("SysMode", () -> {
                                                        switch (reportedBean.getSysMode()) {
                                                            case 0:
                                                                singleChoice(list, 0, adapterMode);
                                                                tv_temp_setting.setText(getApplicationContext().getResources().getString(R.string.temp_setting));
                                                                break;
                                                            case 1:
                                                                singleChoice(list, 1, adapterMode);
                                                                tv_temp_setting.setText(getApplicationContext().getResources().getString(R.string.temp_setting));
                                                                break;
                                                            default:
                                                                break;
                                                        }

                                                    });
                                                }
                                                if (reportedBean.getSysState() != null) {
                                                    LogUtil.d("==sysInte", "" + Integer.parseInt(reportedBean.getSysState(), 16));
                                                    // SysState is hex text. After its binary digits are
                                                    // reversed, characters 7, 6, 5 and 4 set slots 5, 3,
                                                    // 4 and 2, and substring(7, 8) needs at least eight
                                                    // characters. Example: if 80 yields 10000000, the
                                                    // reversed 00000001 lights slot 5 only.
                                                    StringBuilder st = BinaryConversionUtil.toBinaryString(Integer.parseInt(reportedBean.getSysState(), 16)).reverse();
                                                    String stReverse = st.toString();
                                                    LogUtil.d("==stReverse", stReverse);
                                                    listState.get(5).isShow = stReverse.substring(7, 8).equals("1");
                                                    listState.get(3).isShow = stReverse.substring(6, 7).equals("1");
                                                    listState.get(4).isShow = stReverse.substring(5, 6).equals("1");
                                                    listState.get(2).isShow = stReverse.substring(4, 5).equals("1");
                                                }
                                                adapterState.notifyDataSetChanged();
                                                // Slot 1 is lit whenever slot 5 is lit. Otherwise it
                                                // follows the setpoint: 50 or above lights it and 48
                                                // clears it. With no setpoint in the report, it
                                                // keeps its previous value.
                                                if (listState.get(5).isShow) {
                                                    listState.get(1).isShow = true;
                                                } else {
                                                    if (reportedBean.getSetTemp() != null) {
                                                        listState.get(1).isShow = reportedBean.getSetTemp() >= 50;
                                                    }
                                                }
                                                if (reportedBean.getSetTemp() != null) {
                                                    tv_temp.setText(PhilipsHelper.getF(reportedBean.getSetTemp().intValue()));
                                                }
                                                if (reportedBean.getOutLet() != null) {
                                                    tv_yielding_value.setText(String.format("%s%s", reportedBean.getOutLet(), PhilipsHelper.getLUnit() + getString(R.string.yielding_water_unit)));
                                                }
                                                // Filter life fills the bar, with device tag 6, only
                                                // when FilterSet is 1. Otherwise the bar shows 0
                                                // with the same offline styling that unEnable uses.
                                                if (reportedBean.getFilterLife() != null) {
                                                    filterProgress = reportedBean.getFilterLife();
                                                    if (reportedBean.getFilterSet() == 1) {
                                                        filter.getTvReset().setText(getResources().getString(R.string.filter_reset));
                                                        filter
                                                                .setName(getString(R.string.front_filter))
                                                                .setDeviceTag(6)
                                                                .setColor(getResources().getColor(R.color.heater_main_color), true)
                                                                .setProgress(filterProgress, true).onLine(true).resetShow(true);
                                                    } else {
                                                        filter
                                                                .setName(getString(R.string.front_filter))
                                                                .setColor(getResources().getColor(R.color.heater_main_color), true)
                                                                .setProgress(0).onLine(false).resetShow(true);
                                                    }
                                                }
                                            }
                                        }
                                        // The error flag needs a code longer than two characters
                                        // other than 0000, so 00 and F1 never raise it while 1403
                                        // does. The second argument is false here and true from
                                        // handleSelfTest. The fourth argument is whether the
                                        // self-test layout is not showing.
                                        setErrorDialogState(reportedBean != null && reportedBean.getErrorCode() != null && reportedBean.getErrorCode().length() > 2 && !TextUtils.equals(reportedBean.getErrorCode(), "0000"), false, reportedBean.getErrorCode(), power_on_self_test_layout.getVisibility() != View.VISIBLE, getResources().getColor(R.color.heater_main_color));
                                        // Drops the normal-work text when the list holds more than
                                        // one entry, so it is not shown next to other notices.
                                        if (mErrorMsg.size() >= 2) {
                                            mErrorMsg.remove(getApplicationContext().getResources().getString(R.string.nomal_work));
                                        }

                                        LogUtil.d("mErrorMsg ------>>> " + String.valueOf(mErrorMsg));
                                        noticeScrollViewAdapter.setDatas(mErrorMsg);
                                        noticeScrollerView.startScroll();
                                    }
                                }
                            }
                        }, dataBean.getDevice_id());
    }


    @Override
    public void initView() {
        // Assigned before anything else, so the static reference points at this instance from the
        // first moment of setup.
        mWaterHeaterActivity = this;
        // dataBean must arrive as the databean extra, since nearly every method here reads its
        // device id.
        dataBean = (DeviceBean.DataBean) getIntent().getSerializableExtra("databean");
        // The title uses the alias when it is non-null and non-empty, and the model id otherwise.
        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitle((dataBean.getDevice_info().getDevice_alias() != null && !dataBean.getDevice_info().getDevice_alias().equals("")) ? dataBean.getDevice_info().getDevice_alias() : dataBean.getDevice_info().getModelid())
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .setRightIcon(R.mipmap.devices_setup_black)
                .builder();
        // Seeded from the intent; each accepted report then overwrites it.
        wifiVersion = getIntent().getStringExtra("wifi_version");
        cookTemps = new ArrayList<>();
        bathTemps = new ArrayList<>();
        waters = new ArrayList<>();
        bathWaterList = new ArrayList<>();

        // Adds 35 to 50 inclusive, 16 entries. With 55, 60 and 65 appended below, bathTemps has 19
        // entries, the range onChoice indexes into.
        for (int i = 35; i < 51; i++) {
            cookTemps.add(String.valueOf(i));
        }
        mErrorMsg = new ArrayList<>();
        bathTemps.addAll(cookTemps);
        bathTemps.add("55");
        bathTemps.add("60");
        bathTemps.add("65");

        // waters gets the 281 values from 20 to 300; bathWaterList keeps only the 29 multiples of
        // ten.
        for (int i = 20; i <= 300; i++) {
            waters.add(String.valueOf(i));
            if (i % 10 == 0) {
                bathWaterList.add(String.valueOf(i));
            }
        }
        vt_xunhang = (TextView) findViewById(R.id.vt_xunhang);
        switch_on = (Switch) findViewById(R.id.switch_on);
        // Registered before any report arrives, so both user taps and the setChecked calls in
        // onChanged reach onCheckedChanged.
        switch_on.setOnCheckedChangeListener(this);
        gvMode = (GridView) findViewById(R.id.gr_mode);
        gvMachineState = (GridView) findViewById(R.id.gr_machine_state);
        tv_yielding_value = (TextView) findViewById(R.id.tv_yielding_value);
        filter = (FilterViewSuixin) findViewById(R.id.filter);
        img_right = (ImageView) findViewById(R.id.img_right);
        // 前置滤芯购买
        Observable<Unit> ivBuy = RxView.clicks(filter.getTvBuy());
        // The buy and reset taps are not throttled, unlike the clicks wired in initEvent.
        ivBuy.subscribe(unit -> openFilterWebView(unit));
        // 前置滤芯复位
        Observable<Unit> tvReset = RxView.clicks(filter.getTvReset());
        tvReset.subscribe(unit -> showResetFilterDialog(unit));

        tv_temp_setting_cover_view = (TextView) findViewById(R.id.tv_temp_setting_cover_view);
        tv_mode_cover_view = (TextView) findViewById(R.id.tv_mode_cover_view);
        tv_zero_cover_view = (TextView) findViewById(R.id.tv_zero_cover_view);
        tv_zero = (TextView) findViewById(R.id.tv_zero);
        tv_temp_setting = (TextView) findViewById(R.id.tv_temp_setting);
        noticeScrollerView = (NoticeScrollView) findViewById(R.id.noticeScrollerView);
        // The adapter is created and attached here, before any report, because onChanged calls
        // setDatas on it directly.
        noticeScrollViewAdapter = new NoticeScrollViewAdapter(this);
        noticeScrollerView.setDataAdapter(noticeScrollViewAdapter);
        noticeScrollerView.setOnItemClickListener((error) -> {
            showNoticeDialog(error);
        });
        tv_temp = (TextView) findViewById(R.id.tv_temp);
        vt_unit = (TextView) findViewById(R.id.vt_unit_heat);
        vt_unit.setText(PhilipsHelper.getU());
        // The layout reports back through the callback set next, which runs handleSelfTest.
        power_on_self_test_layout = (PowerOnSelfTestLayout) findViewById(R.id.power_on_self_test_layout);
        // 开机自检
        power_on_self_test_layout.setIPowerOnSelfTest(() -> handleSelfTest());
        // Runs last because it needs gvMode and gvMachineState, which are found above.
        initGridView();

    }

    /**
     * Turning the switch on, by a tap or by a report, clears isAlreadySelfTest so a later power-on
     * report can show the self-test. Only a pressed switch sends power 1 or 0, so setChecked calls
     * from onChanged do not echo the reported state back to the device.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LogUtil.d("isChecked ---------   " + isChecked);
        if (isChecked) {
            isAlreadySelfTest = false;
        }
        if (buttonView.isPressed()) {
            if (isChecked) {
                if (mxMqttClient != null) {
                    mxMqttClient.sendMessege(SendDataUtils.SendDataString("power", 1, dataBean.getDevice_id()));
                }
            } else {
                if (mxMqttClient != null) {
                    mxMqttClient.sendMessege(SendDataUtils.SendDataString("power", 0, dataBean.getDevice_id()));
                }
            }
        }
    }

    /**
     * Lights only the item at position and clears the rest; a position outside the list clears
     * them all. Example: position 1 of two leaves item 0 off and item 1 on, then redraws the grid.
     */
    private void singleChoice(List<ItemFunctionBean> list, int position, ItemFunctionAdapter adapter) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).isShow = i == position;
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Marks the self-test as done, so onChanged does not show the layout again until the switch
     * turns on. It then updates the cover views and re-evaluates the error dialog with second
     * argument true. It reads reportedBean, so a report must have arrived first.
     */
    private void handleSelfTest() {
        LogUtil.d("==isNomal", "" + isAlreadySelfTest);
        isAlreadySelfTest = true;
        setCoverViewState();
        LogUtil.d(" <<<--- setErrorDialogState 开机自检 --->>> " + getErrCodeRecoredList() + "   " + !TextUtils.equals(reportedBean.getErrorCode(), "0000") + "  " + reportedBean.getErrorCode() + "   " + (power_on_self_test_layout.getVisibility() != View.VISIBLE));
        setErrorDialogState(reportedBean != null && reportedBean.getErrorCode() != null && reportedBean.getErrorCode().length() > 2 && !TextUtils.equals(reportedBean.getErrorCode(), "0000"), true, reportedBean.getErrorCode(), power_on_self_test_layout.getVisibility() != View.VISIBLE, getResources().getColor(R.color.heater_main_color));
    }

    /**
     * Does nothing for null, empty, 00 or 0000 codes, leaving the covers as they were. F0, F1 and
     * F2 hide all three covers, and any other code shows them.
     */
    private void setCoverViewState() {
        String errorCode = reportedBean.getErrorCode();
        LogUtil.d("==setCoverViewState", "setCoverViewState" + errorCode + "===" + reportedBean.toString());
        if (reportedBean.getErrorCode() != null && !TextUtils.isEmpty(reportedBean.getErrorCode()) && !reportedBean.getErrorCode().equals("00") && !reportedBean.getErrorCode().equals("0000")) {
            boolean isNomal = errorCode.equals("") || errorCode.equals("00") || errorCode.equals("F1") || errorCode.equals("F2") || errorCode.equals("F0") || errorCode.equals("0000");
            tv_temp_setting_cover_view.setVisibility(isNomal ? View.GONE : View.VISIBLE);
            tv_mode_cover_view.setVisibility(isNomal ? View.GONE : View.VISIBLE);
            tv_zero_cover_view.setVisibility(isNomal ? View.GONE : View.VISIBLE);
            LogUtil.d("==isNomal", isNomal + "===" + isAlreadySelfTest);
        }
    }

    /**
     * modeType 0 and 1 both index bathTemps, so selectTemp must be within 0..18. The chosen value
     * is also kept in confirmTemp because onSure sends that same value after the user confirms a
     * dialog.
     */
    @Override
    public void onChoice(int modeType, int selectTemp, int selectWater) {
        LogUtil.d("当前温度值 -------> " + " 修改前 temp: " + selectTemp);
        // Any other modeType leaves temp at its last value, which came from a report or an earlier
        // choice.
        switch (modeType) {
            case 0:
                temp = Integer.parseInt(bathTemps.get(selectTemp));
                break;
            case 1:
                temp = Integer.parseInt(bathTemps.get(selectTemp));
                break;
        }
        confirmTemp = temp;
        LogUtil.d("当前温度值 -------> " + " 修改后 temp: " + temp);

        CommonDialog dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("orange", true);
        // When slots 1 and 5 are both lit and the shown value is above 50, a choice at or below
        // the shown value is sent at once if it is 50 or less and needs confirmation if it is
        // above 50. A choice higher than the shown value is refused. When the shown value is 50 or
        // less, any choice above 50 is refused. Example: with 60 shown, 55 asks, 65 is refused and
        // 45 is sent.
        if (listState.get(1).isShow) {
            LogUtil.d("===temp" + temp);
            if (listState.get(5).isShow) {

                if (Integer.parseInt(tv_temp.getText().toString()) > 50) {
                    if (temp <= Integer.parseInt(tv_temp.getText().toString())) {
                        if (temp <= 50) {

                            if (reportedBean != null && dataBean != null) {
                                if (mxMqttClient != null) {
                                    mxMqttClient.sendMessege(SendDataUtils.SendDataString("SetTemp", temp, dataBean.getDevice_id()));
                                }
                            }
                        } else {
                            bundle.putString("title", getString(R.string.high_temp_lock));
                            bundle.putBoolean("isShowCancel", true);
                            dialog.setArguments(bundle);

                            dialog.setListener(this);
                            dialog.show(getSupportFragmentManager(), dialog.toString());
                        }
                    } else {
                        bundle.putString("title", getString(R.string.high_temp_cant));
                        bundle.putBoolean("isShowCancel", false);
                        dialog.setArguments(bundle);
                        // With a null listener the prompt is only informative: confirming sends
                        // nothing.
                        dialog.setListener(null);
                        dialog.show(getSupportFragmentManager(), dialog.toString());
                    }
                } else {
                    if (temp <= 50) {
                        if (reportedBean != null && dataBean != null) {
                            if (mxMqttClient != null) {
                                mxMqttClient.sendMessege(SendDataUtils.SendDataString("SetTemp", temp, dataBean.getDevice_id()));
                            }
                        }
                    } else {
                        bundle.putString("title", getString(R.string.high_temp_in_lock_force));
                        bundle.putBoolean("isShowCancel", false);
                        dialog.setArguments(bundle);
                        dialog.setListener(null);
                        dialog.show(getSupportFragmentManager(), dialog.toString());
                    }
                }
            } else {
                // Slot 1 lit but slot 5 not: above 50 asks for confirmation, and onSure sends
                // the chosen value.
                if (temp <= 50) {
                    if (reportedBean != null && dataBean != null) {
                        if (mxMqttClient != null) {
                            mxMqttClient.sendMessege(SendDataUtils.SendDataString("SetTemp", temp, dataBean.getDevice_id()));
                        }
                    }
                } else {
                    bundle.putString("title", getString(R.string.high_temp_lock_using));
                    dialog.setArguments(bundle);
                    dialog.setListener(this);
                    dialog.show(getSupportFragmentManager(), dialog.toString());
                }
            }
        } else {
            // With slot 1 off, a choice above 50 asks for confirmation in a prompt built with
            // cancelgone(true); 50 or less is sent directly.
            if (temp > 50) {
                bundle.putString("title", getString(R.string.high_temp_lock_using));
                dialog.cancelgone(true);
                dialog.setArguments(bundle);
                dialog.setListener(this);
                dialog.show(getSupportFragmentManager(), dialog.toString());
            } else {
                if (reportedBean != null && dataBean != null) {
                    if (mxMqttClient != null) {
                        mxMqttClient.sendMessege(SendDataUtils.SendDataString("SetTemp", temp, dataBean.getDevice_id()));
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initEvent runs after super.onCreate, by which point the views it subscribes to must
        // already be assigned.
        initEvent();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the RxBus subscription and the notice scroller. disposable is set to null, so a
        // repeated call skips the dispose.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        if (noticeScrollerView != null) {
            noticeScrollerView.recycle();
        }
    }

    /**
     * Cancelling a confirmation prompt sends nothing, so the device keeps its current setpoint.
     */
    @Override
    public void onCancel() {

    }

    /**
     * Called only by dialogs from onChoice that registered this activity as listener. It sends the
     * temperature saved in confirmTemp.
     */
    @Override
    public void onSure() {
        if (reportedBean != null && dataBean != null) {
            if (mxMqttClient != null) {
                mxMqttClient.sendMessege(SendDataUtils.SendDataString("SetTemp", confirmTemp, dataBean.getDevice_id()));
            }
        }
    }

    @Override
    public void onUpdate(JSONObject object) {
        // Shows the badge on the title bar's right icon each time this callback fires; the object
        // argument is not read.
        commonTitleBar.getRightNotify().setVisibility(View.VISIBLE);
    }
}
