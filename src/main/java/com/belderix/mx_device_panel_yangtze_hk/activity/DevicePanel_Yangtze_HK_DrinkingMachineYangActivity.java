/*
 * Shows the control panel for one drinking-water machine: three icon grids (temperature, dispense
 * quantity, machine state), a wave-style water-quality badge and a scrolling notice ticker,
 * redrawn whenever the device-state service delivers a JSON report whose device id matches this
 * device. Temperature and quantity taps change the grid locally and publish both settings together
 * over the device's MQTT client, while reported values are applied back through a FakeProxy keyed
 * by the same property names. An offline report greys the panel and asks the server how long the
 * device has been disconnected. Other buttons open smart mode, filter, water-consumption and
 * device-detail pages, or confirm a flush command. The views bound in initView are shared by
 * initData's observer, the click handlers and onDestroy, so initView has to run before initData
 * and initEvent.
 */
package com.belderix.mx_device_panel_yangtze_hk.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.hyj.sql.mx_notice_scrollerview.NoticeScrollView;
import com.belderix.hyj.sql.mx_notice_scrollerview.NoticeScrollViewAdapter;
import com.belderix.mx_device_panel_base.adapter.ItemFunctionAdapter;
import com.belderix.mx_device_panel_base.bean.ItemFunctionBean;
import com.belderix.mx_device_panel_yangtze_hk.R;
import com.belderix.mx_device_panel_yangtze_hk.bean.YangtzeHKMqttBean;
import com.belderix.mx_lib_annotation.MXRouter;
import com.belderix.mx_lib_base.application.BaseApplication;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.device_state_refresh_service.observer.DataObserver;
import com.belderix.mx_lib_base.rxbus.RxBus;
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_base.widget.CommonDialog;
import com.belderix.mx_lib_base.widget.WaveView;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_mqtt.mqtt.MxMqttClient;
import com.belderix.mx_lib_mqtt.mqtt.fake.FakeProxy;
import com.belderix.mx_lib_mqtt.mqtt.fake.PropertyRecordMqttClient;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;
import com.belderix.mx_lib_router_api.manager.MXRouterManager;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.util.BinaryConversionUtil;
import com.belderix.mx_lib_utils.util.util.SendDataUtils;
import com.belderix.mx_module_device_details.activity.base.BaseDeviceControlPanelActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.json.JSONObject;

/**
 * @Description : 智能饮水机-港版-设备面板activity
 */
@MXRouter(path = "/mx_device_panel_yangtze_hk/DevicePanel_Yangtze_HK_DrinkingMachineYangActivity", specialFlag = "Yangtze_HK")
public class DevicePanel_Yangtze_HK_DrinkingMachineYangActivity extends BaseDeviceControlPanelActivity implements ItemFunctionAdapter.onItemClickListener {

    private CommonTitleBar commonTitleBar;
    private GridView gvTemp;
    private GridView gvQuantity;
    private GridView gvMachineState;
    private TextView tvSmart;
    private TextView tvFilter;
    private TextView tvRinse;
    private TextView tvWaterQuery;
    private WaveView waveview;
    private ItemFunctionAdapter adapterTemp;
    private ItemFunctionAdapter adapterQuantity;
    private ItemFunctionAdapter adapterState;
    private MxMqttClient mxMqttClient;
    private FakeProxy mFakeProxy;
    /**
     * Property keys used twice: registered with the FakeProxy and written into every outgoing
     * temperature/quantity message, so both uses must keep the same spelling.
     */
    private final String SET_TEMP = "settemp";
    private final String SET_OUTLET = "setoutlet";
    /**
     * Last report that passed the device-id filter; stays null until the first matching report,
     * which is why the flush confirmation checks it before sending.
     */
    private YangtzeHKMqttBean.StateBean.ReportedBean reportedBean;
    private TextView tv_water_quality;
    private RelativeLayout ral_bg;
    /**
     * RxBus subscription for title updates, kept so onDestroy can dispose it.
     */
    private Disposable disposable;
    private TextView vt_out_quality;
    /**
     * Lines shown in the notice ticker; rebuilt from scratch on each online report and replaced by
     * a single offline tip after the offline-time request succeeds.
     */
    private List<String> datas;
    private NoticeScrollViewAdapter noticeScrollViewAdapter;
    private NoticeScrollView noticeScrollerView;
    /**
     * Endless animation that scrolls the wave, started in initView and cancelled in onDestroy.
     */
    private ObjectAnimator lineAnimator;

    @Override
    public void initData() {
        List<ItemFunctionBean> beans = new ArrayList<>();
        // The device record passed by the caller; its device id drives the MQTT client lookup, the
        // report filter and every outgoing command.
        dataBean = (DeviceBean.DataBean) getIntent().getSerializableExtra("databean");
        // May return null; the send paths check for null before publishing.
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(dataBean.getDevice_id());
        // Registers SET_TEMP and SET_OUTLET with the proxy so later reports for these keys go
        // through propertyFakeToShow instead of being written straight into the grid.
        initFakeProperties(mxMqttClient);

        ItemFunctionBean itemAmbient = new ItemFunctionBean();
        itemAmbient.content = "Ambient";
        // Each item carries three icons, and every grid in this method lists them in the same
        // order: offline, unselected, selected.
        itemAmbient.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.icon_tem_ambient_offline);
            add(R.mipmap.icon_tem_ambient_unsele);
            add(R.mipmap.icon_tem_ambient_sele);
        }};
        beans.add(itemAmbient);

        ItemFunctionBean item45 = new ItemFunctionBean();
        item45.content = "45";
        item45.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.icon_tem_45_offline);
            add(R.mipmap.icon_tem_45_unsele);
            add(R.mipmap.icon_tem_45_sele);
        }};
        beans.add(item45);

        ItemFunctionBean item85 = new ItemFunctionBean();
        item85.content = "85";
        item85.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.icon_tem_85_offline);
            add(R.mipmap.icon_tem_85_unsele);
            add(R.mipmap.icon_tem_85_sele);
        }};
        beans.add(item85);

        ItemFunctionBean item95 = new ItemFunctionBean();
        item95.content = "95";
        item95.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.icon_tem_95_offline);
            add(R.mipmap.icon_tem_95_unsele);
            add(R.mipmap.icon_tem_95_sele);
        }};
        beans.add(item95);

        // Tapping a temperature cell calls selectTemp with the cell's index 0 to 3, which is also
        // the value sent as settemp.
        adapterTemp = new ItemFunctionAdapter(gvTemp, beans, getResources().getColor(R.color.radio_btn_checked_text), this, position -> selectTemp(beans, position));
        gvTemp.setAdapter(adapterTemp);

        List<ItemFunctionBean> beansQuantity = new ArrayList<>();
        ItemFunctionBean itemQuantity1 = new ItemFunctionBean();
        itemQuantity1.content = getString(R.string.quantity_150);
        itemQuantity1.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.w150_offline);
            add(R.mipmap.w150_unselection);
            add(R.mipmap.w150_selection);
        }};
        beansQuantity.add(itemQuantity1);

        ItemFunctionBean itemQuantity2 = new ItemFunctionBean();
        itemQuantity2.content = getString(R.string.quantity_210);
        itemQuantity2.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.w210_offline);
            add(R.mipmap.w210_unselection);
            add(R.mipmap.w210_selection);
        }};
        beansQuantity.add(itemQuantity2);

        ItemFunctionBean itemQuantity3 = new ItemFunctionBean();
        itemQuantity3.content = getString(R.string.quantity_300);
        itemQuantity3.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.w300_offline);
            add(R.mipmap.w300_unselection);
            add(R.mipmap.w300_selection);
        }};
        beansQuantity.add(itemQuantity3);

        ItemFunctionBean itemQuantity4 = new ItemFunctionBean();
        itemQuantity4.content = getString(R.string.quantity_500);
        itemQuantity4.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.w500_offline);
            add(R.mipmap.w500_unselection);
            add(R.mipmap.w500_selection);
        }};
        beansQuantity.add(itemQuantity4);

        // Quantity cells follow the same pattern; their index 0 to 3 is the value sent as
        // setoutlet.
        adapterQuantity = new ItemFunctionAdapter(gvQuantity, beansQuantity, getResources().getColor(R.color.radio_btn_checked_text), this, position -> selectQuantity(beansQuantity, position));
        gvQuantity.setAdapter(adapterQuantity);

        // State cells are indicators only: index 0 network, 1 water making, 2 rinsing, 3
        // sterilization, each lit by its isShow flag in the observer below.
        List<ItemFunctionBean> beansMachineState = new ArrayList<>();
        ItemFunctionBean itemMachineState1 = new ItemFunctionBean();
        itemMachineState1.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.wifi_offline);
            add(R.mipmap.wifi_no);
            add(R.mipmap.wifi);
        }};
        beansMachineState.add(itemMachineState1);

        ItemFunctionBean itemMachineState2 = new ItemFunctionBean();
        itemMachineState2.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.water_making_offline);
            add(R.mipmap.water_making_no);
            add(R.mipmap.water_making);
        }};
        beansMachineState.add(itemMachineState2);

        ItemFunctionBean itemMachineState3 = new ItemFunctionBean();
        itemMachineState3.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.rinse_offline);
            add(R.mipmap.rinse_no);
            add(R.mipmap.rinse);
        }};
        beansMachineState.add(itemMachineState3);

        ItemFunctionBean itemMachineState4 = new ItemFunctionBean();
        itemMachineState4.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.sterilization_offline);
            add(R.mipmap.sterilization_no);
            add(R.mipmap.sterilization);
        }};
        beansMachineState.add(itemMachineState4);

        // The click callback is empty, so tapping a state icon does nothing.
        adapterState = new ItemFunctionAdapter(gvMachineState, beansMachineState, getResources().getColor(R.color.radio_btn_checked_text), this, position -> {
        });
        gvMachineState.setAdapter(adapterState);
        // Both control grids start in the offline look until the first online report arrives.
        adapterQuantity.isOnline(false);
        adapterTemp.isOnline(false);

        DeviceStateServiceFactory.getInstance().getDeviceStateService().observer(this, new DataObserver() {
            @Override
            public void onChanged(@Nullable String s) {
                // Reports that fail to parse, or that carry no state or reported block, are
                // ignored so the panel keeps its previous look.
                YangtzeHKMqttBean yangtzeMqttBean = JSON.parseObject(s, YangtzeHKMqttBean.class);
                if (yangtzeMqttBean == null || yangtzeMqttBean.getState() == null) {
                    return;
                }
                YangtzeHKMqttBean.StateBean.ReportedBean reported = yangtzeMqttBean.getState().getReported();
                // The service may carry reports for other devices; only one whose deviceId equals
                // this panel's device id is used.
                if (reported == null || TextUtils.isEmpty(reported.getDeviceId()) || !TextUtils.equals(reported.getDeviceId(), dataBean.getDevice_id())) {
                    return;
                }
                reportedBean = reported;
                // A null connectType counts as online; only a non-null value other than "online"
                // or "Online" takes the offline branch.
                if (reportedBean.getConnectType() != null && !TextUtils.equals(reportedBean.getConnectType(), "online") && !TextUtils.equals(reportedBean.getConnectType(), "Online")) {
                    tv_water_quality.setText(R.string.double_bars_tip);
                    waveview.setWaveColor(getResources().getColor(R.color.chucolor_alpah), getResources().getColor(R.color.chucolor));
                    ral_bg.setBackground(getResources().getDrawable(R.drawable.shape_circular_0066a1));
                    tv_water_quality.setTextColor(getResources().getColor(R.color.color_649c));
                    vt_out_quality.setTextColor(getResources().getColor(R.color.color_649c));
                    adapterState.isOnline(false);
                    adapterQuantity.isOnline(false);
                    adapterTemp.isOnline(false);
                    // The offline branch leaves the ticker lines untouched here; getOffLineTime's
                    // success callback clears them and shows a single disconnect tip.
                    getOffLineTime();
                    tvRinse.setEnabled(false);
                    tvSmart.setEnabled(false);
                    tvFilter.setEnabled(false);
                    return;
                }

                // Cleared first so the ticker only shows tips derived from this report.
                datas.clear();
                tvSmart.setEnabled(true);
                tvFilter.setEnabled(true);
                adapterState.isOnline(true);
                adapterQuantity.isOnline(true);
                adapterTemp.isOnline(true);
                // While the device reports sme as true, the temperature and quantity cells cannot
                // be selected; a manual tap in selectTemp or selectQuantity unlocks them again.
                if (adapterTemp != null)
                    adapterTemp.isViewCanSelected(!reportedBean.isSme());
                if (adapterQuantity != null)
                    adapterQuantity.isViewCanSelected(!reportedBean.isSme());

                if (beansMachineState != null)
                    if (beansMachineState.get(0) != null)
                        beansMachineState.get(0).isShow = true;
                // Water-making icon lights only for st equal to "M"; the rinse icon is set further
                // down from st equal to "W".
                beansMachineState.get(1).isShow = TextUtils.equals(reportedBean.getSt(), "M");
                boolean isShow = TextUtils.equals(reportedBean.getLeduv(), "true");
                beansMachineState.get(3).isShow = isShow;
                adapterState.notifyDataSetChanged();
                // TDS up to and including 100 shows the good-quality look; for example 100 stays
                // blue, while 101 turns the badge orange and adds the update-filter tip.
                if (reportedBean.getTDS() <= 100) {
                    tv_water_quality.setText(R.string.you);
                    tv_water_quality.setTextColor(getResources().getColor(R.color.color_649c));
                    vt_out_quality.setTextColor(getResources().getColor(R.color.color_649c));
                    waveview.setWaveColor(getResources().getColor(R.color.chucolor_alpah), getResources().getColor(R.color.chucolor));
                    ral_bg.setBackground(getResources().getDrawable(R.drawable.shape_circular_0066a1));
                } else {
                    datas.add(getApplicationContext().getResources().getString(R.string.update_filter));
                    ral_bg.setBackground(getResources().getDrawable(R.drawable.round_orange));
                    tv_water_quality.setText(R.string.cha);
                    tv_water_quality.setTextColor(getResources().getColor(R.color.orange));
                    vt_out_quality.setTextColor(getResources().getColor(R.color.orange));
                    waveview.setWaveColor(getResources().getColor(R.color.orange_alpha), getResources().getColor(R.color.orange));
                }

                // The reported settemp value is used as the cell index, so a report of 2 selects
                // the third temperature cell; singleChoice ignores values beyond the list.
                mFakeProxy.propertyFakeToShow(SET_TEMP, () -> {
                    singleChoice(beans, reportedBean.getSettemp(), adapterTemp);
                });

                mFakeProxy.propertyFakeToShow(SET_OUTLET, () -> {
                    singleChoice(beansQuantity, reportedBean.getSetoutlet(), adapterQuantity);
                });

                // While rinsing, the rinse button is disabled so another flush cannot be
                // requested, and a flushing tip is added.
                if (TextUtils.equals(reportedBean.getSt(), "W")) {
                    tvRinse.setEnabled(false);
                    beansMachineState.get(2).isShow = true;
                    datas.add(getApplicationContext().getResources().getString(R.string.device_flushing));
                } else {
                    beansMachineState.get(2).isShow = false;
                    tvRinse.setEnabled(true);
                }

                // Reversing the binary string puts the lowest bit first, so a set bit at index i
                // adds error code i + 1. For example err = 5 gives "101", so codes 1 and 3 are
                // added.
                String reverse = BinaryConversionUtil.toBinaryString(reportedBean.getErr()).reverse().toString();
                for (int i = 0; i < reverse.length(); i++) {
                    String s1 = String.valueOf(reverse.charAt(i));
                    if (s1.equals("1")) {
                        datas.add(getJingError(i + 1));
                    }
                }
                // With no error bits, getJingError(0) falls into its default case and adds the
                // normal tip.
                if (reportedBean.getErr() == 0) {
                    datas.add(getJingError(0));
                }
                // Bits 0, 1 and 2 of cwn are tested on their own; shift binds tighter than &, so
                // cwn >> 1 & 1 reads bit 1. For example cwn = 5 gives c0 = 1, c1 = 0 and c2 = 1,
                // adding the low-water and exchange-water tips.
                int cwn = yangtzeMqttBean.getState().getReported().getCwn();
                int c0 = cwn >> 0 & 1;
                int c1 = cwn >> 1 & 1;
                int c2 = cwn >> 2 & 1;
                LogUtil.d("===getCWN===",cwn+" c0: "+c0+" c1: "+c1+" c2: "+c2);
                // each of the lowest three bits of cwn raises its own tip
                if (c0 == 1) {
                    datas.add(getString(R.string.tip_lowwater));
                }
                if (c1 == 1){
                    datas.add(getString(R.string.tip_waterhigh));
                }
                if (c2 == 1){
                    datas.add(getString(R.string.tip_exchangewater));
                }
                // Once two or more lines are present, any normal_tip_hk entry is removed so it is
                // not shown next to real tips.
                if (datas.size()>=2){
                    datas.remove(getApplicationContext().getResources().getString(R.string.normal_tip_hk));
                }

                // The adapter receives the same list instance that later reports clear and refill.
                noticeScrollViewAdapter.setDatas(datas);
                noticeScrollerView.startScroll();
                LogUtil.d("测试数据------->>> " + JSON.toJSONString(datas));
            }
        }, dataBean.getDevice_id());
    }

    /**
     * Queries the server for how long the device has been offline and replaces the ticker with one
     * tip: the check-device tip when disconnect_30 is true, otherwise the plain offline tip.
     */
    private void getOffLineTime() {
        HttpRequestManager.getInstance().getOfflineTime(this, dataBean.getDevice_id(), new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Reads the "data" object of the response; disconnect_30 defaults to false when
                // the key is absent.
                com.alibaba.fastjson.JSONObject data = JSON.parseObject(jsonObject.toString()).getJSONObject("data");
                boolean disconnect_30 = data.getBooleanValue("disconnect_30");
                datas.clear();

                if (disconnect_30) {
                    datas.add(getString(R.string.tip_checkdevice));
                } else {
                    datas.add(getApplicationContext().getResources().getString(R.string.device_offline));
                }
                // Recreates the adapter if it is missing; in normal flow initView has already
                // created and attached it.
                if (noticeScrollViewAdapter == null) {
                    noticeScrollViewAdapter = new NoticeScrollViewAdapter(DevicePanel_Yangtze_HK_DrinkingMachineYangActivity.this);
                }
                // Keeps only the two offline tips in the list; after the clear above only one of
                // them is present.
                for (String s : datas) {
                    if (!TextUtils.equals(s, getApplicationContext().getResources().getString(R.string.device_offline)) && !TextUtils.equals(s,getApplicationContext().getResources().getString(R.string.tip_checkdevice))) {
                        if (datas.contains(s)) {
                            datas.remove(s);
                        }
                    }
                }
                noticeScrollViewAdapter.setDatas(datas);
                noticeScrollerView.startScroll();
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
     * Selects the cell locally first, unlocks both grids, then publishes settemp together with the
     * quantity grid's current selection and sme set to false, so each command carries both
     * settings.
     */
    private void selectTemp(List<ItemFunctionBean> list, int position) {
        singleChoice(list, position, adapterTemp);
        if (adapterTemp != null)
            adapterTemp.isViewCanSelected(true);
        if (adapterQuantity != null)
            adapterQuantity.isViewCanSelected(true);
        if (mxMqttClient != null)
            mxMqttClient.sendMessegeRightNow(SendDataUtils.SendDataString(SET_TEMP, position, SET_OUTLET, adapterQuantity.getSelectedPosition(), "sme", false, dataBean.getDevice_id()));
    }

    /**
     * Mirror of selectTemp: publishes setoutlet with the temperature grid's current selection,
     * also turning sme off.
     */
    private void selectQuantity(List<ItemFunctionBean> list, int position) {
        singleChoice(list, position, adapterQuantity);
        if (adapterTemp != null)
            adapterTemp.isViewCanSelected(true);
        if (adapterQuantity != null)
            adapterQuantity.isViewCanSelected(true);
        if (mxMqttClient != null)
            mxMqttClient.sendMessegeRightNow(SendDataUtils.SendDataString(SET_OUTLET, position, SET_TEMP, adapterTemp.getSelectedPosition(), "sme", false, dataBean.getDevice_id()));

    }

    /**
     * Opens the smart-mode page for this device, passing only its id.
     */
    private void openSmartMode(View view) {
        Intent intent = new Intent();
        intent.putExtra("deviceId", dataBean.getDevice_id());
        intent.setClass(DevicePanel_Yangtze_HK_DrinkingMachineYangActivity.this, DevicePanel_Yangtze_HK_SmartModeActivity.class);
        DevicePanel_Yangtze_HK_DrinkingMachineYangActivity.this.startActivity(intent);
    }

    /**
     * The client is wrapped so the proxy can track the two registered keys; both must be added
     * before the first report reaches propertyFakeToShow.
     */
    private void initFakeProperties(PropertyRecordMqttClient client) {
        mFakeProxy = new FakeProxy(client);
        mFakeProxy.addKey(SET_TEMP);
        mFakeProxy.addKey(SET_OUTLET);
    }

    /**
     * Any update callback from the base class just reveals the notification marker on the title
     * bar's right side.
     */
    @Override
    public void onUpdate(JSONObject jsonObject) {
        commonTitleBar.getRightNotify().setVisibility(View.VISIBLE);
    }

    /**
     * Callback from ItemFunctionAdapter; it only switches the temperature grid to its online look.
     */
    @Override
    public void onItemClick(int position) {
        adapterTemp.isOnline(true);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_yangtze_hk_activity_drinking_machine;
    }

    /**
     * Releases the RxBus subscription, stops the ticker and cancels the endless wave animation
     * before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        if (noticeScrollerView != null) {
            noticeScrollerView.recycle();
        }
        if (lineAnimator != null) {
            lineAnimator.cancel();
        }
        super.onDestroy();
    }

    /**
     * Called from onCreate after super.onCreate, so the views bound in initView must already
     * exist. Each button except the smart-mode one is throttled, so further taps within 500 ms of
     * an accepted tap are dropped.
     */
    @SuppressLint("CheckResult")
    public void initEvent() {
        tvSmart.setOnClickListener(view -> openSmartMode(view));
        RxView.clicks(commonTitleBar.getRightImageView()).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(unit -> openDeviceDetails(unit));
        RxView.clicks(tvFilter).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(unit -> openFilterDetail(unit));
        RxView.clicks(tvWaterQuery).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(unit -> openWaterConsumption(unit));
        RxView.clicks(tvRinse).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(unit -> showFlushConfirm(unit));
        // Listens on RxBus channel 0 for title changes; updateTitle only acts on code 4.
        disposable = RxBus.getDefault().toObservable(0, RxBusBaseMessage.class).subscribe(rxBusBaseMessage -> updateTitle(rxBusBaseMessage));
    }

    /**
     * Opens the device-detail page with the firmware version from the launching intent, the title
     * currently shown and the device record.
     */
    private void openDeviceDetails(Unit aBoolean) throws Exception {
        MXRouterManager.getInstance().build("/mx_module_device_details/DeviceDetails_DeviceDetailActivity")
                .withString("wifi_version", getIntent().getStringExtra("wifi_version"))
                .withString("device_name", commonTitleBar.getTitleView().getText().toString())
                .withSerializable("databean", dataBean)
                .navigation(DevicePanel_Yangtze_HK_DrinkingMachineYangActivity.this);
    }

    /**
     * Opens the filter page; product_id falls back to an empty string when the device info or its
     * product id is null.
     */
    private void openFilterDetail(Unit aBoolean) throws Exception {
        Intent intent = new Intent(this, DevicePanel_Yangtze_HK_FilterDetailActivity.class);
        intent.putExtra("isPurification", false);
        String product_id = "";
        if (dataBean != null && dataBean.getDevice_info() != null && dataBean.getDevice_info().getProduct_id() != null) {
            product_id = dataBean.getDevice_info().getProduct_id();
        }
        intent.putExtra("product_id", product_id);
        intent.putExtra("deviceId", dataBean.getDevice_id());
        intent.putExtra("databean", dataBean);
        startActivity(intent);
    }

    /**
     * Opens the water-consumption page with tag 2 plus the device id and record.
     */
    private void openWaterConsumption(Unit aBoolean) throws Exception {
        Intent intent = new Intent();
        intent.putExtra("deviceId", dataBean.getDevice_id());
        intent.putExtra("tag", 2);
        intent.putExtra("databean", dataBean);
        intent.setClass(DevicePanel_Yangtze_HK_DrinkingMachineYangActivity.this, DevicePanel_Yangtze_HK_WaterConsumptionActivity.class);
        startActivity(intent);
    }

    /**
     * Asks for confirmation; on confirm it sends fl = true to the device that sent the last
     * report, and does nothing if no report has arrived yet or no client exists for that id.
     */
    private void showFlushConfirm(Unit aBoolean) throws Exception {
        CommonDialog dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.will_fl));
        dialog.setArguments(bundle);
        dialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {
                if (reportedBean == null) return;
                MxMqttClient mqttClientByDeviceId = BaseApplication.getMqttClientByDeviceId(reportedBean.getDeviceId());
                if (mqttClientByDeviceId != null)
                    mqttClientByDeviceId.sendMessege(SendDataUtils.SendData("fl", true, reportedBean.getDeviceId()));
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show(getSupportFragmentManager(), dialog.toString());
    }

    /**
     * An empty object string resets the title to the model id; any other value becomes the new
     * title.
     */
    private void updateTitle(RxBusBaseMessage rxBusBaseMessage) throws Exception {
        if (rxBusBaseMessage.getCode() == 4) {
            commonTitleBar.getTitleView()
                    .setText(rxBusBaseMessage.getObject().toString().equals("") ? dataBean.getDevice_info().getModelid() : rxBusBaseMessage.getObject().toString());
        }
    }

    /**
     * Makes exactly one item selected and refreshes the grid. Does nothing when position is past
     * the end or that item is already selected; for example with four items and position 2, items
     * 0, 1 and 3 are cleared and item 2 is set, while position 4 changes nothing.
     */
    private void  singleChoice(List<ItemFunctionBean> mItemFunctionBeans, int position, ItemFunctionAdapter mItemFunctionAdapter) {
        if (mItemFunctionBeans == null || mItemFunctionBeans.size() <= position) return;
        ItemFunctionBean functionBean = mItemFunctionBeans.get(position);
        if (functionBean.isShow) return;

        for (int i = 0; i < mItemFunctionBeans.size(); i++) {
            ItemFunctionBean itemBean = mItemFunctionBeans.get(i);
            itemBean.isShow = i == position;
        }
        mItemFunctionAdapter.notifyDataSetChanged();
    }

    /**
     * Binds every view and builds the title bar; initData and initEvent depend on these fields
     * being set.
     */
    @Override
    public void initView() {
        dataBean = (DeviceBean.DataBean) getIntent().getSerializableExtra("databean");
        // The title is the device alias unless it is null or empty, in which case the model id is
        // used.
        commonTitleBar = new CommonTitleBar.Builder(DevicePanel_Yangtze_HK_DrinkingMachineYangActivity.this)
                .setTitle((dataBean.getDevice_info().getDevice_alias() != null &&
                        !dataBean.getDevice_info().getDevice_alias().equals("")) ? dataBean.getDevice_info().getDevice_alias() : dataBean.getDevice_info().getModelid()).setTitleColor(R.color.dark).setLeftIcon(R.mipmap.fanhui)
                .setRightIcon(R.mipmap.devices_setup_black).builder();
        tv_water_quality = findViewById(R.id.tv_water_quality);
        waveview = findViewById(R.id.waveview);
        gvTemp = findViewById(R.id.gr_temp);
        ral_bg = findViewById(R.id.ral_bg);
        datas = new ArrayList<>();
        noticeScrollerView = (NoticeScrollView) findViewById(R.id.noticeScrollerView);
        noticeScrollViewAdapter = new NoticeScrollViewAdapter(DevicePanel_Yangtze_HK_DrinkingMachineYangActivity.this);
        noticeScrollerView.setDataAdapter(noticeScrollViewAdapter);
        // Tapping a ticker line shows its text in a dialog with only a confirm button and no
        // action on confirm.
        noticeScrollerView.setOnItemClickListener(new NoticeScrollView.OnItemClickListener() {
            @Override
            public void onItemClick(String title) {
                CommonDialog dialog = new CommonDialog();
                Bundle bundle = new Bundle();
                bundle.putBoolean("orange", false);
                bundle.putBoolean("isShowCancel", false);
                bundle.putString("title",title);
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
        vt_out_quality = findViewById(R.id.vt_out_quality);
        gvQuantity = findViewById(R.id.gr_quantity);
        gvMachineState = findViewById(R.id.gr_machine_state);
        tvSmart = findViewById(R.id.tv_smart);
        tvFilter = findViewById(R.id.tv_filter);
        tvRinse = findViewById(R.id.tv_rinse);
        tvWaterQuery = findViewById(R.id.tv_water_query);
        waveview.setWaveColor(getResources().getColor(R.color.chucolor_alpah), getResources().getColor(R.color.chucolor));
        // Moves the wave phase from 0 to 1 every 1500 ms at constant speed and repeats without
        // end, so the water surface scrolls smoothly.
        lineAnimator = ObjectAnimator.ofFloat(waveview, "waveShiftRatio", 0f, 1f);
        lineAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        lineAnimator.setDuration(1500);
        lineAnimator.setInterpolator(new LinearInterpolator());
        lineAnimator.start();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Click and RxBus wiring happens here after the base class has created the layout.
        initEvent();
    }

    /**
     * Maps an error number to its message string. The observer passes bit index + 1 for each set
     * bit of err, or 0 when err is zero; several numbers share a message (7 and 13; 11 and 18 to
     * 24), and 0 or any number above 24 returns the normal tip.
     */
    public String getJingError(int e) {
        switch (e) {
            case 1:
                return getApplicationContext().getResources().getString(R.string.error_jingyin_e00);
            case 2:
                return getApplicationContext().getResources().getString(R.string.error_jingyin_e06);
            case 3:
                return getApplicationContext().getResources().getString(R.string.error_jingyin_e03);
            case 4:
                return getApplicationContext().getResources().getString(R.string.error_jingyin_e09);
            case 5:
                return getApplicationContext().getResources().getString(R.string.error_jingyin_e08);
            case 6:
                return getApplicationContext().getResources().getString(R.string.error_jingyin_e07);
            case 7:
            case 13:
                return getApplicationContext().getResources().getString(R.string.error_jingyin_ec);
            case 8:
                return getApplicationContext().getResources().getString(R.string.error_jingyin_eu);
            case 9:
                return getApplicationContext().getResources().getString(R.string.error_jingyin_e02);
            case 10:
                return getApplicationContext().getResources().getString(R.string.error_jingyin_ef);
            case 11:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                return getApplicationContext().getResources().getString(R.string.error_jingyin_ea);
            case 12:
                return getApplicationContext().getResources().getString(R.string.error_jingyin_e04);
            case 14:
                return getApplicationContext().getResources().getString(R.string.error_jingyin_e01);
            case 15:
                return getApplicationContext().getResources().getString(R.string.error_jingyin_ee);
            case 16:
                return getApplicationContext().getResources().getString(R.string.error_jingyin_eh);
            case 17:
                return getApplicationContext().getResources().getString(R.string.error_jingyin_e05);
            default:
                return getApplicationContext().getResources().getString(R.string.normal_tip);
        }
    }

}
