/*
 * Drives the control panel for one drinking-water machine. It builds three icon grids (temperature
 * presets, outlet quantities and read-only state icons), listens for JSON state reports for this
 * device, and redraws the panel for either the offline or the online case. Picking a temperature
 * or quantity, or confirming the rinse dialog, sends a command over the device's MQTT client.
 * Shared state runs through reportedBean (the last matching report), datas (the scrolling notice
 * lines) and mFakeProxy, which routes reported settemp and setoutlet values through a callback
 * instead of applying them directly. The views and datas set in initView must exist before
 * initData and initEvent use them.
 */
package com.belderix.mx_device_panel_king.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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
import com.belderix.mx_device_panel_king.R;
import com.belderix.mx_device_panel_king.bean.KingMqttBean;
import com.belderix.mx_lib_annotation.MXRouter;
import com.belderix.mx_lib_base.application.BaseApplication;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.device_state_refresh_service.observer.DataObserver;
import com.belderix.mx_lib_base.helper.PhilipsHelper;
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
 * Registers the activity under a router path with the "King" flag. As the grid adapters' click
 * listener it receives onItemClick, and it overrides the base panel activity's getLayoutResId,
 * initView, initData and onUpdate hooks.
 */
@MXRouter(path = "/mx_device_panel_king/DevicePanel_king_DrinkingMachineKingActivity",specialFlag = "King")
public class DevicePanel_king_DrinkingMachineKingActivity extends BaseDeviceControlPanelActivity implements ItemFunctionAdapter.onItemClickListener {

    /**
     * Used only by the log line in onQuantitySelected.
     */
    private final String TAG = DevicePanel_king_DrinkingMachineKingActivity.class.getSimpleName();
    private CommonTitleBar commonTitleBar;
    private TextView tv_water_quality;
    private WaveView waveview;
    /**
     * gvTemp holds the temperature presets, gvQuantity the outlet quantities, and gvMachineState
     * the state icons, which send no commands.
     */
    private GridView gvTemp, gvQuantity, gvMachineState;
    private RelativeLayout ral_bg;
    private TextView vt_out_quality;
    private TextView vt_stI;
    /**
     * Notice lines for noticeScrollerView. The online branch of the observer clears and rebuilds
     * them on each report, and getOffLineTime replaces them with a single offline message.
     */
    private List<String> datas;
    private NoticeScrollView noticeScrollerView;
    private NoticeScrollViewAdapter noticeScrollViewAdapter;
    /**
     * Started in initView with infinite repeat and cancelled in onDestroy.
     */
    private ObjectAnimator mWaveShiftAnim;
    /**
     * Holds the RxBus title subscription from initEvent so that onDestroy can dispose it.
     */
    private Disposable disposable;
    private TextView tvSmart, tvFilter, tvRinse, tvWaterQuery;
    //mqtt
    private MxMqttClient mxMqttClient;
    /**
     * Last report whose device id matched dataBean. It stays null until the first such report
     * arrives, and getClearTime and its confirm callback return early while it is null.
     */
    private KingMqttBean.StateBean.ReportedBean reportedBean;
    //temp
    private ItemFunctionAdapter adapterTemp;
    //machine state
    private ItemFunctionAdapter adapterState;
    //water quantity
    private ItemFunctionAdapter adapterQuantity;
    /**
     * These two keys serve as the property names passed to SendDataString and as the keys
     * registered with mFakeProxy.
     */
    private static final String SET_TEMP = "settemp";
    private static final String SET_OUTLET = "setoutlet";
    /**
     * Created in initFakeProperties over the same client as mxMqttClient. The observer applies the
     * settemp and setoutlet values only inside its propertyFakeToShow callbacks.
     */
    private FakeProxy mFakeProxy;


    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_king_activity_drinking_machine_king;
    }

    @Override
    public void initData() {
        // A preset's index in this list is the value sent and received as settemp. Indices 0 to 3
        // (normal, 45, 85, boiling) line up with the cases in getTemp, and singleChoice uses the
        // reported settemp directly as an index.
        List<ItemFunctionBean> list = new ArrayList<>();
        // The "databean" extra is required, because dataBean is dereferenced without checks from
        // here on.
        dataBean = (DeviceBean.DataBean) getIntent().getSerializableExtra("databean");
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(dataBean.getDevice_id());
        // The cast requires the device's client to be a PropertyRecordMqttClient; any other type
        // throws ClassCastException here.
        initFakeProperties((PropertyRecordMqttClient) mxMqttClient);

        ItemFunctionBean bean1 = new ItemFunctionBean();
        bean1.content = getString(R.string.normal_temp2);
        // Each ImgRes holds three icons in the order offline, unselected, selected, as the
        // resource names show; every grid item below uses the same order.
        bean1.ImgRes =  new ArrayList<Integer>(){{
            add(R.mipmap.normal_temperature_offline);
            add(R.mipmap.normal_temperature_unselection);
            add(R.mipmap.normal_temperature_selection);
        }};
        list.add(bean1);
        //=========2
        ItemFunctionBean bean2 = new ItemFunctionBean();
        bean2.content = getString(R.string.bubble_milk_45);
        bean2.ImgRes =  new ArrayList<Integer>(){{
            add(R.mipmap.bubble_milk_offline);
            add(R.mipmap.bubble_milk_unselection);
            add(R.mipmap.bubble_milk_selection);
        }};
        list.add(bean2);
        //======3
        ItemFunctionBean bean3 = new ItemFunctionBean();
        bean3.content = getString(R.string.make_tea_85);
        bean3.ImgRes =  new ArrayList<Integer>(){{
            add(R.mipmap.make_tea_offline);
            add(R.mipmap.make_tea_unselection);
            add(R.mipmap.make_tea_selection);
        }};
        list.add(bean3);
        //=========4
        ItemFunctionBean bean4 = new ItemFunctionBean();
        bean4.content = getString(R.string.boiling_water2);
        bean4.ImgRes =  new ArrayList<Integer>(){{
            add(R.mipmap.boiling_water_offline);
            add(R.mipmap.boiling_water_unselection);
            add(R.mipmap.boiling_water_selection);
        }};
        list.add(bean4);

        // The adapter gets the grid, the list, the checked text colour, this as item-click
        // listener, and a per-position callback. The callback passes the same list to
        // onTempSelected, so singleChoice flags the entry the grid displays.
        adapterTemp = new ItemFunctionAdapter(gvTemp, list, getResources().getColor(R.color.radio_btn_checked_text), this,position -> {
            onTempSelected(list, position);
        });
        gvTemp.setAdapter(adapterTemp);
        //水量
        List<ItemFunctionBean> listQuantity = new ArrayList<>();
        ItemFunctionBean beanQuantity1 = new ItemFunctionBean();
        beanQuantity1.content = getString(R.string.quantity_150);
        beanQuantity1.ImgRes =  new ArrayList<Integer>(){{
            add(R.mipmap.w150_offline);
            add(R.mipmap.w150_unselection);
            add(R.mipmap.w150_selection);
        }};
        listQuantity.add(beanQuantity1);
        //=====2
        ItemFunctionBean beanQuantity2 = new ItemFunctionBean();
        beanQuantity2.content = getString(R.string.quantity_210);
        beanQuantity2.ImgRes =  new ArrayList<Integer>(){{
            add(R.mipmap.w210_offline);
            add(R.mipmap.w210_unselection );
            add(R.mipmap.w210_selection );
        }};
        listQuantity.add(beanQuantity2);
        //=====3
        ItemFunctionBean beanQuantity3= new ItemFunctionBean();
        beanQuantity3.content = getString(R.string.quantity_300);
        beanQuantity3.ImgRes =  new ArrayList<Integer>(){{
            add(R.mipmap.w300_offline);
            add(R.mipmap.w300_unselection);
            add(R.mipmap.w300_selection);
        }};
        listQuantity.add(beanQuantity3);
        //=====4
        ItemFunctionBean beanQuantity4= new ItemFunctionBean();
        beanQuantity4.content = getString(R.string.quantity_500);
        beanQuantity4.ImgRes =  new ArrayList<Integer>(){{
            add(R.mipmap.w500_offline);
            add(R.mipmap.w500_unselection);
            add(R.mipmap.w500_selection);
        }};
        listQuantity.add(beanQuantity4);

        adapterQuantity = new ItemFunctionAdapter(gvQuantity, listQuantity, getResources().getColor(R.color.radio_btn_checked_text), this,position -> {
            onQuantitySelected(listQuantity, position);
        });
        gvQuantity.setAdapter(adapterQuantity);

        //3///////////////////////////////////////////////////////////////////////
        final List<ItemFunctionBean> listState = new ArrayList<>();
        ItemFunctionBean beanState = new ItemFunctionBean();
        beanState.ImgRes =  new ArrayList<Integer>(){{
            add(R.mipmap.wifi_offline);
            add(R.mipmap.wifi_no);
            add(R.mipmap.wifi);
        }};
        listState.add(beanState);
        //=====1
        ItemFunctionBean beanState1 = new ItemFunctionBean();
        beanState1.ImgRes =  new ArrayList<Integer>(){{
            add(R.mipmap.water_making_offline);
            add(R.mipmap.water_making_no);
            add(R.mipmap.water_making);
        }};
        listState.add(beanState1);
        //=====2
        ItemFunctionBean beanState2 = new ItemFunctionBean();
        beanState2.ImgRes =  new ArrayList<Integer>(){{
            add(R.mipmap.rinse_offline);
            add(R.mipmap.rinse_no);
            add(R.mipmap.rinse);
        }};
        listState.add(beanState2);

        // The empty callback means a tap on a state icon sends nothing.
        adapterState = new ItemFunctionAdapter(gvMachineState, listState, getResources().getColor(R.color.radio_btn_checked_text), this,position -> { });
        gvMachineState.setAdapter(adapterState);
        // Temperature and quantity grids start offline until a report proves the device online.
        adapterQuantity.isOnline(false);
        adapterTemp.isOnline(false);
        // The observer is keyed by this device id and removed in onDestroy through
        // unRegisterObserverByDeviceId.
        DeviceStateServiceFactory.getInstance().getDeviceStateService().observer(DevicePanel_king_DrinkingMachineKingActivity.this, new DataObserver() {
            @Override
            public void onChanged(@Nullable String s) {
                // Unparseable or state-less payloads are ignored. The next check also drops
                // reports whose deviceId is empty or belongs to another device.
                KingMqttBean kingBean = JSON.parseObject(s, KingMqttBean.class);
                if (kingBean == null || kingBean.getState() == null) return;
                KingMqttBean.StateBean.ReportedBean reported = kingBean.getState().getReported();
                if (reported == null || TextUtils.isEmpty(reported.getDeviceId()) || !TextUtils.equals(reported.getDeviceId(), dataBean.getDevice_id())) {
                    return;
                }
                reportedBean = reported;
                // Copies the wifi version into dataBean, so the intents that later carry dataBean
                // include it.
                dataBean.getDevice_info().setWifiversion(reportedBean.getWifiVersion());
                // The offline branch runs only when connectType is non-null and is neither
                // "online" nor "Online". A null connectType falls through to the online branch.
                if (reportedBean.getConnectType() != null && !TextUtils.equals(reportedBean.getConnectType(), "online") && !TextUtils.equals(reportedBean.getConnectType(), "Online")) {
                        tv_water_quality.setText(R.string.double_bars_tip);
                        waveview.setWaveColor(getResources().getColor(R.color.chucolor_alpah), getResources().getColor(R.color.chucolor));
                        ral_bg.setBackground(getResources().getDrawable(R.drawable.shape_circular_0066a1));
                        tv_water_quality.setTextColor(getResources().getColor(R.color.color_649c));
                        vt_out_quality.setTextColor(getResources().getColor(R.color.color_649c));
                        adapterState.isOnline(false);
                        adapterQuantity.isOnline(false);
                        adapterTemp.isOnline(false);
                        // Offline notices come from the server's answer, not from this report.
                        getOffLineTime();
                        tvRinse.setEnabled(false);
                        tvSmart.setEnabled(false);
                        tvFilter.setEnabled(false);

                } else{
                    // Online branch: datas starts empty, and every notice added below comes from
                    // this report alone.
                    datas.clear();
                    tvSmart.setEnabled(true);
                    tvFilter.setEnabled(true);
                    adapterState.isOnline(true);
                    adapterQuantity.isOnline(true);
                    adapterTemp.isOnline(true);
                    // The wifi icon is flagged on every online report.
                    if (listState != null && listState.get(0) != null)
                        listState.get(0).isShow = true;
                    // st "I" only toggles the vt_stI label. "M" and "W" also set state icons and
                    // add notices.
                    if (TextUtils.equals(reportedBean.getSt(), "I")) {
                        vt_stI.setVisibility(View.VISIBLE);
                    } else
                        vt_stI.setVisibility(View.GONE);
                    if (TextUtils.equals(reportedBean.getSt(), "M")) {
                        listState.get(1).isShow = true;
                        datas.add(getString(R.string.device_Ming));
                    } else {
                        listState.get(1).isShow = false;
                    }
                    // Redraws the state grid after the index 0 and 1 flags are set; the index 2
                    // flag is assigned further down.
                    adapterState.notifyDataSetChanged();

                    // settemp doubles as the preset index. The shown temperature comes from
                    // getTemp(settemp, temp): settemp 0 with temp 25 passes 25 on, while settemp 2
                    // gives 85 whatever temp is.
                    mFakeProxy.propertyFakeToShow(SET_TEMP, () -> {
                        if (reportedBean.getSettemp() != null)
                            singleChoice(list, reportedBean.getSettemp(), adapterTemp);

                        if (reportedBean.getTemp() != null && reportedBean.getSettemp() != null) {
                            String waterTemp = PhilipsHelper.getF(getTemp(reportedBean.getSettemp(), reportedBean.getTemp())) + PhilipsHelper.getU();
                            tv_water_quality.setText(waterTemp);
                        }
                    });

                    // The reported outlet selection is applied only when present, again through
                    // the fake proxy.
                    if (reportedBean.getSetoutlet() != null) {
                        mFakeProxy.propertyFakeToShow(SET_OUTLET, ()->{
                            singleChoice(listQuantity, reportedBean.getSetoutlet(), adapterQuantity);
                        });

                    }

                    // During st "W" the rinse button is enabled with the cancel text only when fl
                    // is "true"; otherwise it is disabled and shows the auto-rinse text. For any
                    // other st it is enabled with the auto-rinse text, so a tap opens
                    // getClearTime.
                    if (TextUtils.equals(reportedBean.getSt(), "W")) {
                        if (TextUtils.equals(reportedBean.getFl(), "true")) {
                            tvRinse.setEnabled(true);
                            if (TextUtils.equals(reportedBean.getFl(), "true")) {
                                tvRinse.setText(R.string.cancle_rinse);
                            }

                        } else {
                            tvRinse.setText(R.string.auto_rinse);
                            tvRinse.setEnabled(false);
                        }

                        listState.get(2).isShow = true;
                        datas.add(getApplicationContext().getResources().getString(R.string.device_flushing));
                    } else {
                        listState.get(2).isShow = false;
                        tvRinse.setText(R.string.auto_rinse);
                        tvRinse.setEnabled(true);
                    }

                    // ======= error解析 ======
                    String s1 = BinaryConversionUtil.toBinary24String(reportedBean.getErr()).reverse().toString();
                    for (int i = 0; i < s1.length(); i++) {
                        char errContent = s1.charAt(i);
                        // A set bit with no case in getErrorByBinaryIndex adds the normal text
                        // instead of an error.
                        boolean showError = String.valueOf(errContent).equals("1");
                        if (showError) {
                            datas.add(getErrorByBinaryIndex(i));
                        }
                    }
                    // With err 0 no bit adds anything, so the normal text is added explicitly.
                    if (reportedBean.getErr() == 0) {
                        datas.add(getErrorByBinaryIndex(0));
                    }

                    // ========= 耗材相关 ======
                    int c = kingBean.getState().getReported().getCwn();
                    int c0 = (c) & 1;
                    int c1 = c >> 1 & 1;
                    int c2 = c >> 2 & 1;
                    int c5 = c >> 5 & 1;
                    LogUtil.d("===getCWN===", c + " c0: " + c0 + " c1: " + c1 + " c2: " + c2);
                    if (c0 == 1) {
                        datas.add(getString(R.string.tip_lowwater));
                    }
                    if (c1 == 1) {
                        datas.add(getString(R.string.tip_waterhigh));
                    }
                    if (c2 == 1) {
                        datas.add(getString(R.string.tip_exchangewater));
                    }
                    if (c5 == 1) {
                        datas.add(String.format(getApplication().getResources().getString(R.string.filter_has_expired_notice_tip), "RO/CP"));
                    }
                    // The error-dialog flag is true exactly when err is non-zero.
                    setErrorDialogState(reportedBean.getErr() != 0 ? true : false, reportedBean.getErr(), getResources().getColor(R.color.color_649c));
                    // Once any other notice exists, the normal text is dropped so it does not
                    // scroll beside warnings. List.remove(Object) removes only its first
                    // occurrence.
                    if (datas.size() >= 2) {
                        if (datas.contains(getApplicationContext().getResources().getString(R.string.normal_tip)))
                            datas.remove(getApplicationContext().getResources().getString(R.string.normal_tip));
                    }
                    // The adapter receives the rebuilt list and scrolling restarts on each report.
                    noticeScrollViewAdapter.setDatas(datas);
                    noticeScrollerView.startScroll();

                    LogUtil.d("测试数据------->>> " + JSON.toJSONString(datas));
                } }
        }, dataBean.getDevice_id());
    }

    /**
     * Wires the click handlers. Device details, filter and water query drop repeat taps within 500
     * ms via throttleFirst. Smart mode uses a plain listener and rinse is not throttled. Only the
     * RxBus subscription is kept, in disposable.
     */
    @SuppressLint("CheckResult")
    public void initEvent() {
        tvSmart.setOnClickListener(this::openSmartMode);
        RxView.clicks(commonTitleBar.getRightImageView()).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::openDeviceDetails);
        RxView.clicks(tvFilter).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::openFilterDetails);
        RxView.clicks(tvWaterQuery).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::openWaterConsumption);
        RxView.clicks(tvRinse).subscribe(this::onRinseClicked);
        disposable = RxBus.getDefault().toObservable(0, RxBusBaseMessage.class).subscribe(this::onTitleMessage);

    }

    @Override
    public void initView() {
        dataBean = (DeviceBean.DataBean) getIntent().getSerializableExtra("databean");
        // The title is the device alias when it is non-null and non-empty, otherwise the model id.
        commonTitleBar = new CommonTitleBar.Builder(this).setTitle(dataBean.getDevice_info().getDevice_alias() != null && !dataBean.getDevice_info().getDevice_alias().equals("") ? dataBean.getDevice_info().getDevice_alias() : dataBean.getDevice_info().getModelid()).setTitleColor(R.color.dark).setLeftIcon(R.mipmap.fanhui).setRightIcon(R.mipmap.devices_setup_black).builder();
        tv_water_quality = findViewById(R.id.tv_water_quality);
        waveview = findViewById(R.id.waveview);
        gvTemp = findViewById(R.id.gr_temp);
        ral_bg = findViewById(R.id.ral_bg);
        // Created here because initData's observer and getOffLineTime clear and fill it.
        datas = new ArrayList<>();
        vt_stI = findViewById(R.id.vt_stI);
        noticeScrollerView = findViewById(R.id.noticeScrollerView);
        noticeScrollViewAdapter = new NoticeScrollViewAdapter(this);
        noticeScrollerView.setDataAdapter(noticeScrollViewAdapter);
        noticeScrollerView.setOnItemClickListener(data -> showNoticeDialog(data));
        vt_out_quality = findViewById(R.id.vt_out_quality);
        gvQuantity = findViewById(R.id.gr_quantity);
        gvMachineState = findViewById(R.id.gr_machine_state);
        tvSmart = findViewById(R.id.tv_smart);
        tvFilter = findViewById(R.id.tv_filter);
        tvRinse = findViewById(R.id.tv_rinse);
        tvWaterQuery = findViewById(R.id.tv_water_query);
        waveview.setWaveColor(getResources().getColor(R.color.chucolor_alpah), getResources().getColor(R.color.chucolor));
        // ObjectAnimator drives the WaveView's waveShiftRatio property from 0 to 1 every 1500 ms.
        // It repeats forever with a linear interpolator, so the wave moves at constant speed.
        mWaveShiftAnim = ObjectAnimator.ofFloat(waveview, "waveShiftRatio", 0f, 1f);
        mWaveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        mWaveShiftAnim.setDuration(1500);
        mWaveShiftAnim.setInterpolator(new LinearInterpolator());
        mWaveShiftAnim.start();
    }





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initEvent runs after super.onCreate and uses the title bar and text views assigned in
        // initView, so those must already be set.
        super.onCreate(savedInstanceState);
        initEvent();
    }


    @Override
    protected void onDestroy() {
        // Teardown removes the state observer, disposes the title subscription, recycles the
        // notice view and cancels the wave animation before calling super.
        DeviceStateServiceFactory.getInstance().getDeviceStateService().unRegisterObserverByDeviceId(dataBean.getDevice_id());
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        if (noticeScrollerView != null) {
            noticeScrollerView.recycle();
        }
        if (mWaveShiftAnim != null) {
            mWaveShiftAnim.cancel();
        }
        super.onDestroy();
    }


    /**
     * Only marks the temperature grid online; the per-grid callbacks passed to the adapters handle
     * selection.
     */
    @Override
    public void onItemClick(int position) {
        adapterTemp.isOnline(true);
    }

    /**
     * Any update payload only shows the notify marker on the title bar's right icon; the JSON
     * content is not read.
     */
    @Override
    public void onUpdate(JSONObject jsonObject) {
        commonTitleBar.getRightNotify().setVisibility(View.VISIBLE);
    }

    /**
     * Marks the preset, enables selection in both grids and shows the expected temperature:
     * position 1 shows 45, and position 0 shows the reported temp. It then sends settemp as the
     * position, paired with the quantity grid's current selection. reportedBean is read directly,
     * so a report must already have arrived.
     */
    private void onTempSelected(List<ItemFunctionBean> list, int position) {
        singleChoice(list, position, adapterTemp);
        if (adapterTemp != null)
            adapterTemp.isViewCanSelected(true);
        if (adapterQuantity != null)
            adapterQuantity.isViewCanSelected(true);
        int selectedPosition = (reportedBean.getTemp() == null ? 0 : reportedBean.getTemp());

        String waterTemp = PhilipsHelper.getF(getTemp(position, selectedPosition)) + PhilipsHelper.getU();

        tv_water_quality.setText(waterTemp);
        if (mxMqttClient != null)
            mxMqttClient.sendMessegeRightNow(SendDataUtils.SendDataString(SET_TEMP, position, SET_OUTLET, adapterQuantity.getSelectedPosition(), "sme", false, dataBean.getDevice_id()));
    }

    /**
     * Sends the new setoutlet position, paired with the temperature grid's current selection as
     * settemp.
     */
    private void onQuantitySelected(List<ItemFunctionBean> list, int position) {
        singleChoice(list, position, adapterQuantity);
        if (adapterTemp != null)
            adapterTemp.isViewCanSelected(true);
        if (adapterQuantity != null)
            adapterQuantity.isViewCanSelected(true);
        if (mxMqttClient != null) {
            LogUtil.d(TAG, "water quantity positon:" + position);
            mxMqttClient.sendMessegeRightNow(SendDataUtils.SendDataString(SET_TEMP, adapterTemp.getSelectedPosition(), SET_OUTLET, position, "sme", false, dataBean.getDevice_id()));
        }
    }

    /**
     * Returns without redrawing when the list is null, the position is at or past its size, or
     * that entry is already selected. Otherwise it sets isShow on exactly the chosen entry and
     * refreshes the adapter.
     */
    private void singleChoice(List<ItemFunctionBean> list, int position, ItemFunctionAdapter adapter) {
        if (list == null || list.size() <= position || list.get(position).isShow)
            return;
        for (int i = 0; i < list.size(); i++) {
            list.get(i).isShow = i == position;
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * Asks for confirmation before toggling the rinse state. The title offers cancelling when fl
     * is "true" and starting otherwise.
     */
    private void getClearTime() {
        if (reportedBean == null)
            return;
        CommonDialog commonDialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(TextUtils.equals(reportedBean.getFl(), "true") ? R.string.sure_cancle_rinse : R.string.will_fl));
        commonDialog.setArguments(bundle);
        commonDialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSure() {
                // Reads reportedBean again at confirm time, so the latest report decides the sent
                // value. fl is sent as the opposite of the current value through the client found
                // by the reported device id.
                if (reportedBean == null)
                    return;
                MxMqttClient mxMqttClient = BaseApplication.getMqttClientByDeviceId(reportedBean.getDeviceId());
                if (mxMqttClient != null)
                    mxMqttClient.sendMessegeRightNow(SendDataUtils.SendData("fl", !TextUtils.equals(reportedBean.getFl(), "true"), reportedBean.getDeviceId()));

            }
        });

        commonDialog.show(getSupportFragmentManager(), commonDialog.toString());
    }


    /**
     * Maps a preset index to a display temperature. Index 0 returns the given value (the reported
     * temp), indices 1 to 3 give fixed 45, 85 and 99, and any other index gives 0. For example,
     * getTemp(3, 20) is 99.
     */
    public static int getTemp(int selectedPosition, int value) {
        int temp = 0;
        switch (selectedPosition) {
            case 0:
                temp = value;
                break;
            case 1:
                temp = 45;
                break;
            case 2:
                temp = 85;
                break;
            case 3:
                temp = 99;
                break;
        }
        return temp;
    }

    /**
     * Asks the server about the offline period and replaces the notices with one offline message.
     * HTTP and server failures are ignored, which leaves the notices unchanged.
     */
    private void getOffLineTime() {
        HttpRequestManager.getInstance().getOfflineTime(this, dataBean.getDevice_id(), new IHttpResponse() {
            @Override
            public void onHttpFail(int code, String msg) {
            }

            @Override
            public void onServerFail(JSONObject jsonObject) {
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Converts the org.json response to fastjson to read the "data" object.
                com.alibaba.fastjson.JSONObject returnData = JSON.parseObject(jsonObject.toString());
                com.alibaba.fastjson.JSONObject data = returnData.getJSONObject("data");
                // When disconnect_30 is true the check-device text is shown; otherwise the generic
                // offline text is shown.
                boolean isOffline = data.getBooleanValue("disconnect_30");
                datas.clear();
                if (isOffline) {
                    datas.add(getString(R.string.tip_checkdevice));
                } else {
                    datas.add(getApplicationContext().getResources().getString(R.string.device_offline));
                }
                if (noticeScrollViewAdapter == null) {
                    noticeScrollViewAdapter = new NoticeScrollViewAdapter(DevicePanel_king_DrinkingMachineKingActivity.this);
                }
                // Keeps only the two offline texts in the notice list.
                for (String da : datas) {//只保留离线提示文案
                    if (!TextUtils.equals(da, getApplicationContext().getResources().getString(R.string.device_offline)) && !TextUtils.equals(da, getApplicationContext().getResources().getString(R.string.tip_checkdevice))) {
                        if (datas.contains(da))
                            datas.remove(da);
                    }
                }
                noticeScrollViewAdapter.setDatas(datas);
                noticeScrollerView.startScroll();
            }
        });
    }

    /**
     * Rinse taps go through getClearTime, which does nothing until a report has arrived.
     */
    private void onRinseClicked(Unit unit) throws Exception {
        getClearTime();
    }

    /**
     * Only messages with code 4 change the title; their object becomes the title text, and an
     * empty string falls back to the model id.
     */
    private void onTitleMessage(RxBusBaseMessage message) throws Exception {
        if (message.getCode() == 4) {
            String title = message.getObject().toString();
            commonTitleBar.getTitleView().setText(title.equals("") ? dataBean.getDevice_info().getModelid() : title);
        }
    }

    /**
     * Opens water consumption with the device id, tag 2 and dataBean.
     */
    private void openWaterConsumption(Unit unit) throws Exception {
        Intent intent = new Intent();
        intent.putExtra("deviceId", dataBean.getDevice_id());
        intent.putExtra("tag", 2);
        intent.putExtra("databean", dataBean);
        intent.setClass(this, DevicePanel_king_WaterConsumptionKingActivity.class);
        startActivity(intent);
    }

    /**
     * 智能模式界面
     *
     */
    private void openSmartMode(View view) {
        // Passes both the device id and dataBean to the smart-mode screen.
        Intent intent = new Intent();
        intent.putExtra("deviceId", dataBean.getDevice_id());
        intent.putExtra("databean", dataBean);
        intent.setClass(this, DevicePanel_king_SmartModeActivity.class);
        startActivity(intent);
    }

    /**
     * Shows a tapped notice in a dialog with no cancel button. Both callbacks are empty, so the
     * dialog only displays the text.
     */
    private void showNoticeDialog(String title) {
        CommonDialog commonDialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("orange", false);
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
     * 初始化假属性
     *
     * @param mxMqttClient
     */
    private void initFakeProperties(PropertyRecordMqttClient mxMqttClient) {
        // Registers the settemp and setoutlet keys that the observer later passes to
        // propertyFakeToShow.
        mFakeProxy = new FakeProxy(mxMqttClient);
        mFakeProxy.addKey(SET_TEMP);
        mFakeProxy.addKey(SET_OUTLET);
    }

    /**
     * 打开设备详情页面
     *
     * @param unit
     * @throws Exception
     */
    private void openDeviceDetails(Unit unit) throws Exception {
        // Passes the wifi_version extra from the launching intent, the title bar's current text
        // (which onTitleMessage may have changed) and dataBean.
        MXRouterManager.getInstance().build("/mx_module_device_details/DeviceDetails_DeviceDetailActivity")
                .withString("wifi_version", getIntent().getStringExtra("wifi_version"))
                .withString("device_name", commonTitleBar.getTitleView().getText().toString())
                .withSerializable("databean",dataBean)
                .navigation(this);
    }

    private void openFilterDetails(Unit unit) throws Exception {
        // The product id falls back to an empty string when dataBean, its device info or the id is
        // missing. isPurification is always false from this screen.
        Intent intent = new Intent(this, DevicePanel_king_FilterDetailActivity.class);
        intent.putExtra("isPurification", false);
        intent.putExtra("product_id", dataBean != null && dataBean.getDevice_info() != null && dataBean.getDevice_info().getProduct_id() != null ? dataBean.getDevice_info().getProduct_id() : "");
        intent.putExtra("deviceId", dataBean.getDevice_id());
        intent.putExtra("databean", dataBean);
        startActivity(intent);
    }

    /**
     * Maps a bit index from the reversed err string to an error text. Indices 1, 7, 8, 13 and 16
     * have their own strings, and every other index, including 0, gives the normal text.
     */
    public String getErrorByBinaryIndex(int bitIndex) {
        switch (bitIndex) {
            case 7:
                return getApplicationContext().getResources().getString(R.string.error_king_eu);
            case 8:
                return getApplicationContext().getResources().getString(R.string.error_king_e02);

            case 13:
                return getApplicationContext().getResources().getString(R.string.error_king_e01);

            case 1:
                return getApplicationContext().getResources().getString(R.string.error_king_e06);

            case 16:
                return getApplicationContext().getResources().getString(R.string.error_king_e05);

            default:
                return getApplicationContext().getResources().getString(R.string.normal_tip);
        }


    }
}
