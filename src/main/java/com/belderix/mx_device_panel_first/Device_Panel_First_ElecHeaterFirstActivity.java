/*
 * Runs the control panel for one heater device: it renders the device's reported state and sends
 * user commands back over MQTT as Power, PowerWatt, Mode and SetTemp messages. initView builds the
 * views, the mode and state grids, the temperature lists and the notice scroller. initData then
 * registers an observer that parses every state report for this device into reportedBean. It fills
 * the panel either as online (on or off) or as offline, and rebuilds the scrolling notice lines
 * each time. Mode and temperature taps read reportedBean and the last reported power, so they do
 * nothing until a report has arrived. The observer uses fields that initView creates, so initView
 * must have run before the first report.
 */
package com.belderix.mx_device_panel_first;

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
import com.belderix.mx_device_panel_first.bean.FirstMqttBean;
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

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.json.JSONObject;

@MXRouter(path = "/mx_device_panel_first/Device_Panel_First_ElecHeaterFirstActivity", specialFlag = "First")
public class Device_Panel_First_ElecHeaterFirstActivity extends BaseDeviceControlPanelActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private CommonTitleBar commonTitleBar;//标题
    private TextView tv_temp;//当前温度
    private TextView tv_temp_setting;//设置温度
    private TextView vt_powerchoice;//功率
    private GridView gvMode, gvMachineState;//模式和状态选择布局
    private ImageView img_right;
    /**
     * Three mode items in the fixed order heattimer, zsy, sj; their indexes are the positions that
     * selectMode and the report handler translate to and from Mode values.
     */
    private List<ItemFunctionBean> list;
    /**
     * Four state icons: index 0 lights when the device is online, index 1 lights on status 7, and
     * indexes 2 and 3 follow the two appointment switches.
     */
    private List<ItemFunctionBean> listState;
    /**
     * Display labels for the temperature picker; bathTempssend holds the raw value at the same
     * index, so a picked index maps straight to the number that is sent.
     */
    private List<String> bathTemps;
    private List<String> bathTempssend;
    private Switch switch_on;
    private RadioButton radio_yy, radio_2000, radio_3000;
    private MxMqttClient mxMqttClient = null;
    /**
     * Last reported Power value; it stays 0 until a report carries Power, and selectMode refuses
     * to send unless it is 1.
     */
    private int power;
    private ChoiceTempSuiDialog choiceTempDialog;//温度选择dialog
    private TextView tv_mode_tip;   //模式提示
    private TextView tv_temp_setting_cover_view;   //设置温度遮罩
    private TextView vt_order_time;
    private Disposable disposable;
    /**
     * Latest accepted report, null until the first one; selectMode and showTempChoice read it
     * after the report handler has returned.
     */
    private FirstMqttBean.StateBean.ReportedBean reportedBean;
    private OilTableLine half_circle_dash;
    private TextView vt_unit_heat;
    private TextView tv_setTemp;
    private TextView tv_extra_water;
    private TextView vt_switch;

    private NoticeScrollView noticeScrollerView;
    private NoticeScrollViewAdapter noticeScrollViewAdapter;
    /**
     * Lines shown by the notice scroller; cleared on every report, then refilled by the online
     * branch or by the asynchronous offline lookup.
     */
    private List<String> mErrorMsg;
    private CommonDialog dialog;
    private ItemFunctionAdapter adapterState;
    private ItemFunctionAdapter adapterMode;
    private int temp=0;
    /**
     * Created in initFakeProperties before the observer is registered, because the report handler
     * calls it for Power, PowerWatt and Mode.
     */
    private FakeProxy mFakeProxy;

    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_first_activity_elec_heater_first;
    }

    @Override
    public void initData() {
        // The client is looked up by device id and may be null; every send below checks for null
        // before use.
        mxMqttClient= BaseApplication.getMqttClientByDeviceId(dataBean.getDevice_id());
        // Must come before the observer registration, since report callbacks use mFakeProxy right
        // away.
        initFakeProperties(mxMqttClient);
        // Observes JSON state strings for this device id; each callback rebuilds the whole panel
        // from one report.
        DeviceStateServiceFactory.getInstance().getDeviceStateService().observer(this, new DataObserver() {
            @Override
            public void onChanged(@Nullable String s) {
                // Reports that fail to parse, or that have no state, are dropped without touching
                // the panel.
                FirstMqttBean firstMqttBean = JSON.parseObject(s, FirstMqttBean.class);
                if (firstMqttBean == null || firstMqttBean.getState() == null) {
                    return;
                }
                // A report whose reported device id differs from this panel's device is ignored.
                if (!TextUtils.equals(firstMqttBean.getState().getReported().getDeviceId(), dataBean.getDevice_id())) {
                    return;
                }
                //获取到BeanReport
                reportedBean = firstMqttBean.getState().getReported();

                if (reportedBean == null || TextUtils.isEmpty(reportedBean.getDeviceId())) {
                    return;
                }

                // The list starts empty on every report so that status and error lines from
                // earlier reports do not pile up.
                mErrorMsg.clear();

                // A connect type of "online", "Online" or null counts as online; any other value
                // takes the offline branch at the end.
                if (TextUtils.equals(reportedBean.getConnectType(), "online") || TextUtils.equals(reportedBean.getConnectType(), "Online") || reportedBean.getConnectType() == null) {
                    if (reportedBean.getRealTemp() != null) {
                        // The real temperature goes through getF and is truncated to an int; only
                        // the field is set here, while the visible text is set later in the
                        // power-on branch.
                        temp = (int) Float.parseFloat(PhilipsHelper.getF(reportedBean.getRealTemp()));
                    }
                    listState.get(0).isShow = true;
                    // getErrorMsg turns E2 to E5 into their texts and any other code into the
                    // normal-work text, so a non-null code always adds exactly one line.
                    if (reportedBean.getErrorCode() != null) {
                        mErrorMsg.add(getErrorMsg(reportedBean.getErrorCode()));
                    }

                    LogUtil.d("==eclecflashErrorCode",getErrorMsg(reportedBean.getErrorCode()));

                    // Builds the appointment text from the enabled slots. Example: slot one at
                    // hour 6 and slot two at hour 18, both switched on, gives "6" + hour + "  18"
                    // + hour. A slot whose hour is 0 or whose switch is not 1 is left out.
                    StringBuffer check_second = new StringBuffer();
                    if (reportedBean.getAppointmentOneHour() != 0 && reportedBean.getAppointmentOneSwitch() == 1) {
                        check_second.append(reportedBean.getAppointmentOneHour() + getResources().getString(R.string.hour));
                    }
                    if (reportedBean.getAppointmentTwoHour() != 0 && reportedBean.getAppointmentTwoSwitch() == 1) {
                        check_second.append("  " + reportedBean.getAppointmentTwoHour() + getResources().getString(R.string.hour));
                    }
                    vt_order_time.setText(check_second.toString());
                    vt_unit_heat.setText(PhilipsHelper.getU());
                    if (reportedBean.getSetTemp() != null) {
                        tv_setTemp.setText(PhilipsHelper.getF(reportedBean.getSetTemp().intValue()) + PhilipsHelper.getU());
                    }
                    if (reportedBean.getHotWaterQuantity() != null) {
                        tv_extra_water.setText(reportedBean.getHotWaterQuantity() + "%");
                    }
                    // The flag passed on is false for codes F0, F1, F2 and 00, and true for any
                    // other code, including null.
                    setErrorDialogState(reportedBean != null && !TextUtils.equals(reportedBean.getErrorCode(), "F2") && !TextUtils.equals(reportedBean.getErrorCode(), "F1") && !TextUtils.equals(reportedBean.getErrorCode(), "F0") && !TextUtils.equals(reportedBean.getErrorCode(), "00"), reportedBean.getErrorCode(), getResources().getColor(R.color.heater_main_color));

                    // Status 1, 2, 7 and 4 add the heating, keep-warm, sterilizing and freezing
                    // lines and remove the normal-work line, so the two never scroll together.
                    // Status 7 also lights state icon 1. Other values add nothing.
                    if (reportedBean.getStatus()!=null){
                        if (reportedBean.getStatus()==1){
                            //加热
                            mErrorMsg.add(getResources().getString(R.string.heating));
                            mErrorMsg.remove(getResources().getString(R.string.nomal_work));
                        }else if (reportedBean.getStatus()==2){
                            //保温
                            mErrorMsg.add(getResources().getString(R.string.keepwarm));
                            mErrorMsg.remove(getResources().getString(R.string.nomal_work));
                        }else if (reportedBean.getStatus()==7){
                            //杀菌
                            mErrorMsg.add(getResources().getString(R.string.sterilizing));
                            mErrorMsg.remove(getResources().getString(R.string.nomal_work));
                            listState.get(1).isShow=true;
                        }else if (reportedBean.getStatus()==4){
                            //防冻
                            mErrorMsg.add(getResources().getString(R.string.freezing));
                            mErrorMsg.remove(getResources().getString(R.string.nomal_work));
                        }

                    }
                    //开关机
                    if (reportedBean.getPower() != null) {
                        // Only a report that carries Power changes the on/off layout; without it
                        // the controls keep their previous state.
                        power = reportedBean.getPower();
                        // Power off: the switch is shown unchecked, the open temperature picker is
                        // closed and unEnable greys the rest of the panel.
                        if (reportedBean.getPower() == 0) {
                            mFakeProxy.propertyFakeToShow("Power", () -> {
                                switch_on.setEnabled(true);
                                switch_on.setChecked(false);
                            });
                            tv_temp_setting.setEnabled(false);
                            if (choiceTempDialog != null) {
                                if (choiceTempDialog.isShowing()) {
                                    choiceTempDialog.dismiss();
                                }
                            }
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            unEnable();
                        } else {
                            // Power on: the wattage radios, labels and arrow icon return to their
                            // active look before the reported values are applied.
                            img_right.setImageResource(R.mipmap.next_org);
                            vt_switch.setTextColor(getResources().getColor(R.color.dark));
                            vt_powerchoice.setTextColor(getResources().getColor(R.color.dark));
                            radio_2000.setEnabled(true);
                            radio_3000.setEnabled(true);
                            tv_mode_tip.setTextColor(getResources().getColor(R.color.dark));
                            // PowerWatt 1 highlights the 2000 radio and any other value highlights
                            // the 3000 radio; this matches onCheckedChanged, which sends 1 and 2
                            // for them.
                            if (reportedBean.getPowerWatt() != null) {
                                mFakeProxy.propertyFakeToShow("PowerWatt", () -> {
                                    LogUtil.d("==powerWatt", reportedBean.getPowerWatt().intValue() + "");
                                    if (reportedBean.getPowerWatt() == 1) {
                                        radio_2000.setBackgroundResource(R.drawable.radio_check);
                                        radio_3000.setBackgroundResource(R.drawable.radio_nocheck_300);
                                        radio_2000.setTextColor(getResources().getColor(R.color.white));
                                        radio_3000.setTextColor(getResources().getColor(R.color.dark));
                                    } else {
                                        radio_3000.setBackgroundResource(R.drawable.radio_check_300);
                                        radio_2000.setBackgroundResource(R.drawable.radio_nocheck);
                                        radio_3000.setTextColor(getResources().getColor(R.color.white));
                                        radio_2000.setTextColor(getResources().getColor(R.color.dark));
                                    }
                                });
                            }

                            if (reportedBean.getMode() != null) {
                                // Inverse of selectMode's mapping: Mode 2 selects item 2 and locks
                                // the temperature field under its cover view, Mode 3 selects item
                                // 1, and any other value v selects item v-1 (Mode 1 gives item 0).
                                // The two unlocked cases also clear state icon 1, which status 7
                                // may have set.
                                mFakeProxy.propertyFakeToShow("Mode", () -> {
                                    LogUtil.d("==mode", reportedBean.getMode().intValue() + "");
                                    if (reportedBean.getMode() == 2) {
                                        tv_temp_setting.setEnabled(false);
                                        tv_temp_setting.setClickable(false);
                                        tv_temp_setting_cover_view.setVisibility(View.VISIBLE);
                                        singleChoice(list, 2, true);
                                    } else if (reportedBean.getMode() == 3) {
                                        tv_temp_setting.setEnabled(true);
                                        tv_temp_setting.setClickable(true);
                                        tv_temp_setting_cover_view.setVisibility(View.GONE);
                                        listState.get(1).isShow = false;
                                        singleChoice(list, 1, true);
                                    } else {
                                        tv_temp_setting.setEnabled(true);
                                        tv_temp_setting.setClickable(true);
                                        tv_temp_setting_cover_view.setVisibility(View.GONE);
                                        listState.get(1).isShow = false;
                                        singleChoice(list, reportedBean.getMode()-1, true);
                                    }
                                });
                                // Both grids are refreshed here; the mode highlight queued by
                                // singleChoice refreshes adapterMode again when it runs.
                                adapterState.notifyDataSetChanged();
                                adapterMode.notifyDataSetChanged();

                            }

                            //设置选择时间的颜色
                            vt_order_time.setTextColor(getResources().getColor(R.color.heater_main_color));
                            tv_temp_setting.setEnabled(true);
                            mFakeProxy.propertyFakeToShow("Power", () -> {
                                switch_on.setChecked(true);
                                switch_on.setEnabled(true);
                            });
                            //额外热水百分

                            if (reportedBean.getHotWaterQuantity() != null) {
                                // The hot-water percentage drives the half-circle gauge as well as
                                // the text set earlier.
                                half_circle_dash.setProgress(reportedBean.getHotWaterQuantity());
                            }
                            // Puts both grids back into their online look, which unEnable switches
                            // off.
                            adapterMode.isOnline(true);
                            adapterState.isOnline(true);
                            ((GradientDrawable) tv_temp_setting.getBackground()).setStroke(SizeUtils.dp2px(Device_Panel_First_ElecHeaterFirstActivity.this, 1.0F), getResources().getColor(R.color.heater_main_color));
                            tv_temp_setting.setTextColor(getResources().getColor(R.color.heater_main_color));
                            radio_yy.setEnabled(true);

                            // The status and the real temperature may be missing from a
                            // power-on report; the shown temperature then stays as it was.
                            LogUtil.d("==status", reportedBean.getStatus() + "");
                            // The appointment icons follow the switch values directly; any value
                            // other than 1 hides them.
                            listState.get(2).isShow = reportedBean.getAppointmentOneSwitch() == 1;
                            listState.get(3).isShow = reportedBean.getAppointmentTwoSwitch() == 1;
                            adapterState.notifyDataSetChanged();
                            if (reportedBean.getRealTemp() != null) {
                                tv_temp.setText(PhilipsHelper.getF(reportedBean.getRealTemp().intValue()));
                            }
                        }
                    }

                    LogUtil.d(" mErrorMsg ----->>> " , mErrorMsg.size() + "");

                    // Hands this report's lines to the scroller and restarts it, so the shown
                    // notices always match the latest online report.
                    noticeScrollViewAdapter.setDatas(mErrorMsg);
                    LogUtil.d("==mErrorMsg", mErrorMsg.size() + "");
                    noticeScrollerView.startScroll();
                } else {
                    // Offline: the notice text is fetched asynchronously, and the switch is
                    // unchecked and disabled so the user cannot send Power.
                    getOffLineTime();
                    switch_on.setChecked(false);
                    switch_on.setEnabled(false);
                    tv_temp_setting.setEnabled(false);
                    unEnable();
                }
            }
        }, dataBean.getDevice_id());

    }


    /**
     * 打开详情
     *
     * @param unit
     * @throws Exception
     */
    private void openDeviceDetail(Unit unit) throws Exception {
        // Opens device details and passes on the wifi_version extra, the current title text (which
        // may be a renamed alias) and the device bean.
        MXRouterManager.getInstance().build("/mx_module_device_details/DeviceDetails_DeviceDetailActivity").withString("wifi_version", getIntent().getStringExtra("wifi_version")).withString("device_name", commonTitleBar.getTitleView().getText().toString()).withSerializable("databean", dataBean).navigation(Device_Panel_First_ElecHeaterFirstActivity.this);
    }

    /**
     * @param message 更新标题
     * @throws Exception
     */
    private void updateTitle(RxBusBaseMessage message) throws Exception {
        // Only rename messages change the title; an empty new name falls back to the model id.
        if (message.getCode() == RxCodeConstants.MODIFYDEVICENAME) {
            commonTitleBar.getTitleView().setText(message.getObject().toString().equals("") ? dataBean.getDevice_info().getModelid() : message.getObject().toString());
        }
    }

    /**
     * Asks the server about this device's offline state. disconnect_30 true adds the check-device
     * tip, anything else adds the device-offline line. On HTTP or server failure nothing is added,
     * so the scroller keeps whatever it showed.
     */
    private void getOffLineTime() {
        HttpRequestManager.getInstance().getOfflineTime(Device_Panel_First_ElecHeaterFirstActivity.this, dataBean.getDevice_id(), new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                LogUtil.d(" getOffLineTime--->>> " + response);
                com.alibaba.fastjson.JSONObject data = JSON.parseObject(response.toString()).getJSONObject("data");
                boolean disconnect_30 = data.getBooleanValue("disconnect_30");
                if (disconnect_30) {
                    mErrorMsg.add(getString(R.string.tip_checkdevice));
                } else {
                    mErrorMsg.add(getApplicationContext().getResources().getString(R.string.device_offline));
                }
                // The adapter normally already exists from initView; it is only recreated if it is
                // null.
                if (noticeScrollViewAdapter == null) {
                    noticeScrollViewAdapter = new NoticeScrollViewAdapter(Device_Panel_First_ElecHeaterFirstActivity.this);
                }
                LogUtil.d(" getOffLineTime--->>> mErrorMsg --->>> " + mErrorMsg);
                noticeScrollViewAdapter.setDatas(mErrorMsg);
                noticeScrollerView.startScroll();
            }

            @Override
            public void onHttpFail(int code, String response) {
            }

            @Override
            public void onServerFail(JSONObject response) {
            }
        });
    }

    @Override
    public void onUpdate(JSONObject jobj) {
        // Any update callback just makes the title bar's notification marker visible.
        commonTitleBar.getRightNotify().setVisibility(View.VISIBLE);//展示通知图片
    }

    /**
     * Ignores taps until a report exists, while a non-null connect type is not online, and while
     * the last reported power is not 1. Positions map to Mode values as 0 to 1, 1 to 3 and 2 to 2.
     * The temperature lock and highlight change at once, before any report confirms them.
     */
    private void selectMode(int position) {
        if (reportedBean == null) {
            return;
        }
        if (reportedBean.getConnectType() != null) {
            if (!TextUtils.equals(reportedBean.getConnectType(), "online") && !TextUtils.equals(reportedBean.getConnectType(), "Online")) {
                return;
            }
        }
        if (power !=1) {
            return;
        }
        int value = 1;
        if (position == 1) {
            value = position + 2;
            tv_temp_setting.setEnabled(true);
            tv_temp_setting.setClickable(true);
            tv_temp_setting_cover_view.setVisibility(View.GONE);
        } else if (position == 2) {
            value = position;
            tv_temp_setting.setEnabled(false);
            tv_temp_setting.setClickable(false);
            tv_temp_setting_cover_view.setVisibility(View.VISIBLE);
        } else {
            value = position + 1;
            tv_temp_setting.setEnabled(true);
            tv_temp_setting.setClickable(true);
            tv_temp_setting_cover_view.setVisibility(View.GONE);
        }
        // The highlight follows the send, and it is applied even when the client is null and
        // nothing is sent.
        if (mxMqttClient != null) {
            mxMqttClient.sendMessege(SendDataUtils.SendDataString("Mode", value, dataBean.getDevice_id()));
        }
        singleChoice(list, position, true);
    }

    @SuppressLint("CheckResult")
    private void initEvent() {
        //点击右侧，进入设备详情
        RxView.clicks(commonTitleBar.getRightImageView()).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(unit -> openDeviceDetail(unit));

        //绑定Rxbus，监听设备别名改变
        disposable = RxBus.getDefault().toObservable(0, RxBusBaseMessage.class).subscribe(message -> {
            updateTitle(message);
        });
    }

    /**
     * Only these three keys are registered; the report handler routes UI changes for Mode,
     * PowerWatt and Power through propertyFakeToShow as callbacks, and applies all other
     * properties directly.
     */
    private void initFakeProperties(PropertyRecordMqttClient mClient) {
        mFakeProxy = new FakeProxy(mClient);
        mFakeProxy.addKey("Mode");
        mFakeProxy.addKey("PowerWatt");
        mFakeProxy.addKey("Power");
    }

    /**
     * Every item gets three icons in the order offline, unselected, selected, for both the mode
     * grid and the state grid.
     */
    private void initGridView() {
        list = new ArrayList<>();
        ItemFunctionBean bean = new ItemFunctionBean();
        bean.content = getString(R.string.heattimer);
        bean.ImgRes = new ArrayList<>();
        bean.ImgRes.add(R.mipmap.model_heating_offline);
        bean.ImgRes.add(R.mipmap.model_heating_unselection);
        bean.ImgRes.add(R.mipmap.model_heating_selection);
        list.add(bean);
        bean = new ItemFunctionBean();
        bean.content = getString(R.string.zsy);
        bean.ImgRes = new ArrayList<>();
        bean.ImgRes.add(R.mipmap.model_self_adaptive_offline);
        bean.ImgRes.add(R.mipmap.model_self_adaptive_unselection);
        bean.ImgRes.add(R.mipmap.model_self_adaptive_selection);
        list.add(bean);
        bean = new ItemFunctionBean();
        bean.content = getString(R.string.sj);
        bean.ImgRes = new ArrayList<>();
        bean.ImgRes.add(R.mipmap.model_shajun_offline);
        bean.ImgRes.add(R.mipmap.model_shajun_unselection);
        bean.ImgRes.add(R.mipmap.model_shajun_selection);
        list.add(bean);
        // A tap on a mode item goes to selectMode with its index.
        adapterMode = new ItemFunctionAdapter(gvMode, list, getResources().getColor(R.color.heater_main_color), this, position -> selectMode(position));
        gvMode.setAdapter(adapterMode);
        listState = new ArrayList<>();
        ItemFunctionBean beanState = new ItemFunctionBean();
        beanState.ImgRes = new ArrayList<>();
        beanState.ImgRes.add(R.mipmap.wifi_off_line);
        beanState.ImgRes.add(R.mipmap.wifi_nodis);
        beanState.ImgRes.add(R.mipmap.wifi_dis);
        listState.add(beanState);
        beanState = new ItemFunctionBean();
        beanState.ImgRes = new ArrayList<>();
        beanState.ImgRes.add(R.mipmap.yuan_off);
        beanState.ImgRes.add(R.mipmap.yuan_unselect);
        beanState.ImgRes.add(R.mipmap.yuan_select);
        listState.add(beanState);
        beanState = new ItemFunctionBean();
        beanState.ImgRes = new ArrayList<>();
        beanState.ImgRes.add(R.mipmap.time1_off);
        beanState.ImgRes.add(R.mipmap.time1_unselect);
        beanState.ImgRes.add(R.mipmap.time1_select);
        listState.add(beanState);
        beanState = new ItemFunctionBean();
        beanState.ImgRes = new ArrayList<>();
        beanState.ImgRes.add(R.mipmap.time2_off);
        beanState.ImgRes.add(R.mipmap.time2_unselect);
        beanState.ImgRes.add(R.mipmap.time2_select);
        listState.add(beanState);
        // The state grid only displays; its tap handler does nothing.
        adapterState = new ItemFunctionAdapter(gvMachineState, listState, getResources().getColor(R.color.heater_main_color), this, position -> {
        });
        gvMachineState.setAdapter(adapterState);
    }

    @Override
    public void initView() {
        Intent in = this.getIntent();
        // The panel needs the databean extra; the title and every later send read its device id
        // and info.
        dataBean = (DeviceBean.DataBean) in.getSerializableExtra("databean");
        if (dataBean != null) {
            LogUtil.d("===itemdatabeandevice", dataBean.getDevice_id());
        }
        // The title is the device alias when it is non-empty, otherwise the model id.
        commonTitleBar = new CommonTitleBar.Builder(this).setTitle(dataBean.getDevice_info().getDevice_alias() != null && !dataBean.getDevice_info().getDevice_alias().equals("") ? dataBean.getDevice_info().getDevice_alias() : dataBean.getDevice_info().getModelid()).setTitleColor(R.color.dark).setLeftIcon(R.mipmap.fanhui).setRightIcon(R.mipmap.devices_setup_black).builder();
        img_right = findViewById(R.id.img_right);
        bathTemps = new ArrayList<>();
        bathTempssend = new ArrayList<>();
        // 46 entries cover the values 30 to 75: index i is labelled getF(i+30) and sends i+30, so
        // index 0 means 30 and index 45 means 75.
        for (int i = 0; i < 46; i++) {
            bathTemps.add(PhilipsHelper.getF(i+30) + "");
        }
        for (int i = 0; i < 46; i++) {
            bathTempssend.add((i+30) + "");
        }
        vt_switch = findViewById(R.id.vt_switch);
        radio_2000 = findViewById(R.id.radio_2000);
        radio_2000.setOnCheckedChangeListener(this);
        radio_3000 = findViewById(R.id.radio_3000);
        radio_3000.setOnCheckedChangeListener(this);
        // Created here so that the report handler and the offline lookup always find a list to
        // clear or append to.
        mErrorMsg = new ArrayList<>();
        tv_temp = findViewById(R.id.tv_temp);
        tv_temp_setting = findViewById(R.id.tv_temp_setting);
        // The temperature field opens the picker; the power-off and mode-2 branches disable it to
        // stop this.
        tv_temp_setting.setOnClickListener(v -> showTempChoice(v));
        tv_temp_setting_cover_view = findViewById(R.id.tv_temp_setting_cover_view);
        vt_order_time = findViewById(R.id.vt_order_time);
        gvMode = findViewById(R.id.gr_mode_dre);
        gvMachineState = findViewById(R.id.gr_machine_state_dre);
        switch_on = findViewById(R.id.switch_on);
        switch_on.setOnCheckedChangeListener(this);
        vt_powerchoice = findViewById(R.id.vt_powerchoice);
        half_circle_dash = findViewById(R.id.half_circle_dash);
        // The grids and their adapters must exist before any report arrives, since the handler
        // indexes listState and notifies both adapters.
        initGridView();
        tv_mode_tip = findViewById(R.id.tv_mode_tip);
        radio_yy = findViewById(R.id.radio_yy);
        radio_yy.setOnClickListener(this);
        vt_unit_heat = findViewById(R.id.vt_unit_heat);
        tv_setTemp = findViewById(R.id.tv_setTemp);
        tv_extra_water = findViewById(R.id.tv_extra_water);

        //滚动文字初始化控件
        noticeScrollerView = findViewById(R.id.noticeScrollerView);//消息滚动布局
        noticeScrollViewAdapter = new NoticeScrollViewAdapter(this);
        noticeScrollerView.setDataAdapter(noticeScrollViewAdapter);
        // Tapping a notice line opens a dialog titled with that line's text.
        noticeScrollerView.setOnItemClickListener(s -> showCommonDialog(s));
        // Runs after the title bar is built, because it subscribes to the bar's right image.
        initEvent();
    }

    private void showTempChoice(View v) {
        // The picker opens at index setTemp-30; a set temperature of 55 preselects index 25, the
        // label for 55. The dialog is kept in a field so that a power-off report can dismiss it.
        choiceTempDialog = new ChoiceTempSuiDialog(Device_Panel_First_ElecHeaterFirstActivity.this, bathTemps, reportedBean.getSetTemp() - 30);
        choiceTempDialog.setOnChoiceTempSuiListener(index -> sendSetTemp(index));
        choiceTempDialog.show();
    }

    /**
     * Shows a single-button dialog in the orange style; both callbacks are empty, so it only
     * informs.
     */
    private void showCommonDialog(String msg) {
        CommonDialog dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("orange", true);
        bundle.putBoolean("isShowCancel", false);
        bundle.putString("title", msg);
        dialog.setArguments(bundle);
        dialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onCancel() {
            }
            @Override
            public void onSure() {

            }
        });
        dialog.show(getSupportFragmentManager(), dialog.toString());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed is true only during a user touch, so the setChecked calls from reports and
        // unEnable send no Power message and cannot echo the device's own state back to it.
        if (switch_on.isPressed()){
            if (isChecked) {
                if (mxMqttClient != null) {
                    mxMqttClient.sendMessege(SendDataUtils.SendDataString("Power", 1, dataBean.getDevice_id()));
                }
            } else {
                if (mxMqttClient != null) {
                    mxMqttClient.sendMessege(SendDataUtils.SendDataString("Power", 0, dataBean.getDevice_id()));
                }
            }
        }

        // A checked radio sends PowerWatt (1 for 2000, 2 for 3000) and restyles both. An unchecked
        // one only restyles the other radio as selected and sends nothing.
        if (buttonView.isPressed()){
            int id = buttonView.getId();
            if (id == R.id.radio_2000) {
                if (isChecked) {
                    radio_2000.setTextColor(getResources().getColor(R.color.white));
                    radio_3000.setTextColor(getResources().getColor(R.color.dark));
                    radio_2000.setBackgroundResource(R.drawable.radio_check);
                    radio_3000.setBackgroundResource(R.drawable.radio_nocheck_300);
                    if (mxMqttClient != null) {
                        mxMqttClient.sendMessege(SendDataUtils.SendDataString("PowerWatt", 1, dataBean.getDevice_id()));
                    }
                } else {
                    radio_3000.setBackgroundResource(R.drawable.radio_check_300);
                    radio_2000.setBackgroundResource(R.drawable.radio_nocheck);
                    radio_3000.setTextColor(getResources().getColor(R.color.white));
                    radio_2000.setTextColor(getResources().getColor(R.color.dark));
                }
            } else if (id == R.id.radio_3000) {
                if (isChecked) {
                    radio_3000.setTextColor(getResources().getColor(R.color.white));
                    radio_2000.setTextColor(getResources().getColor(R.color.dark));
                    radio_3000.setBackgroundResource(R.drawable.radio_check_300);
                    radio_2000.setBackgroundResource(R.drawable.radio_nocheck);
                    if (mxMqttClient != null) {
                        mxMqttClient.sendMessege(SendDataUtils.SendDataString("PowerWatt", 2, dataBean.getDevice_id()));
                    }
                } else {
                    radio_3000.setBackgroundResource(R.drawable.radio_nocheck_300);
                    radio_2000.setBackgroundResource(R.drawable.radio_check);
                    radio_2000.setTextColor(getResources().getColor(R.color.white));
                    radio_3000.setTextColor(getResources().getColor(R.color.dark));
                }
            }
        }


    }

    private void sendSetTemp(int setting){
        // Turns the picked index into its value (index 20 gives 50) and sends it as SetTemp; temp
        // is updated even when the checks below stop the send.
        temp = Integer.parseInt(bathTempssend.get(setting));
        if (reportedBean == null) {
            return;
        }
        if (dataBean == null) {
            return;
        }
        if (mxMqttClient != null) {
            mxMqttClient.sendMessege(SendDataUtils.SendDataString("SetTemp", temp, dataBean.getDevice_id() ));
        }
    }

    /**
     * Leaves exactly one item selected; a position outside the list clears all of them.
     */
    private void highlightModeItem(List<ItemFunctionBean> list, int position) {
        for (int i = 0; i < list.size(); i++) {
            if (i == position) {
                list.get(i).isShow = true;
            } else {
                list.get(i).isShow = false;
            }
        }

        adapterMode.notifyDataSetChanged();
    }

    /**
     * 在主线程设置模式列表的单选状态
     *
     * @param list
     * @param position
     * @param isAdjustBrightness
     */
    private void singleChoice(final List<ItemFunctionBean> list, final int position, boolean isAdjustBrightness) {
        // runOnUiThread runs the update immediately on the main thread or posts it there from any
        // other thread; isAdjustBrightness has no effect.
        runOnUiThread(() -> highlightModeItem(list, position));
    }

    /**
     * Shared by the power-off and offline branches: greys the controls, shows placeholder texts
     * and sets the gauge to 0.
     */
    private void unEnable() {
        img_right.setImageResource(R.mipmap.next);
        radio_yy.setEnabled(false);
        adapterMode.isOnline(false);
        adapterState.isOnline(false);
        ((GradientDrawable) tv_temp_setting.getBackground()).setStroke(SizeUtils.dp2px(this, 1.0F), getResources().getColor(R.color.user_line));
        tv_temp_setting.setTextColor(getResources().getColor(R.color.user_line));
        tv_temp.setText(getString(R.string.no_temp));
        // Unchecking the radios here calls onCheckedChanged, but they are not pressed, so no
        // PowerWatt message goes out.
        radio_2000.setChecked(false);
        radio_2000.setEnabled(false);
        radio_2000.setTextColor(getResources().getColor(R.color.user_line));
        radio_3000.setTextColor(getResources().getColor(R.color.user_line));
        radio_3000.setChecked(false);
        radio_3000.setEnabled(false);
        tv_mode_tip.setTextColor(getResources().getColor(R.color.user_line));
        vt_powerchoice.setTextColor(getResources().getColor(R.color.user_line));
        radio_3000.setBackgroundResource(R.drawable.radio_nocheck_300);
        radio_2000.setBackgroundResource(R.drawable.radio_nocheck);
        vt_order_time.setTextColor(getResources().getColor(R.color.user_line));
        vt_switch.setTextColor(getResources().getColor(R.color.user_line));
        half_circle_dash.setProgress(0);
        tv_setTemp.setText("-- --");
        tv_extra_water.setText("-- --");
    }

    @Override
    public void onClick(View v) {
        // The appointment button opens the order screen for the same device bean.
        if (v.getId() == R.id.radio_yy) {
            Intent it=new Intent();
            it.putExtra("databean", dataBean);
            LogUtil.d("===databean===deviceid",dataBean.getDevice_id());
            it.setClass(Device_Panel_First_ElecHeaterFirstActivity.this,Device_Panel_First_OrderFirstActivity.class);
            startActivity(it);
        }
    }

    /**
     * Null or empty codes, as judged by BaseUtils.isNull, and any code outside E2 to E5 give the
     * normal-work text, which the status branch may later remove.
     */
    public String getErrorMsg(String errorCode) {
        if (BaseUtils.isNull(errorCode)) {
            return getApplicationContext().getResources().getString(R.string.nomal_work);
        }
        switch (errorCode) {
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
    protected void onDestroy() {
        // Disposes the rename subscription and recycles the notice scroller; both are null-checked
        // because they are set in initEvent and initView.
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
