/*
 * Drives the control panel for one RFID drinking machine, identified by the "databean" extra.
 * initView looks up the views and creates the notice list. initData builds three icon grids:
 * temperature, quantity and machine status. It then subscribes to device-state JSON, and each
 * matching report redraws the grids, the water-quality badge and a scrolling list of notices.
 * Picking a temperature or quantity sends both settings over MQTT at once. The reported settings
 * reach the grids only through a FakeProxy keyed by "settemp" and "setoutlet". The observer and
 * the offline-time reply share datas, each clearing and refilling it, while reportedBean keeps the
 * last accepted report for the rinse dialog.
 */
package com.belderix.mx_device_panel_yangtze_rfid.activity;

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
import com.belderix.mx_device_panel_yangtze_rfid.R;
import com.belderix.mx_device_panel_yangtze_rfid.bean.YangtzeRfidMqttBean;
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

@MXRouter(path = "/mx_device_panel_yangtze_rfid/DevicePanel_Yangtze_Rfid_DrinkingMachineActivity", specialFlag = "Yangtze_RFID")
public class DevicePanel_Yangtze_Rfid_DrinkingMachineActivity extends BaseDeviceControlPanelActivity implements ItemFunctionAdapter.onItemClickListener {
    /**
     * Log tag used by the state observer and getJingError.
     */
    public final static String TAG = "Yangtze_Rfid_DrinkingMachine";

    private CommonTitleBar commonTitleBar;
    private TextView tvSmart, tvFilter, tvRinse, tvWaterQuery;
    private TextView tv_water_quality, vt_out_quality;
    private WaveView waveview;
    private RelativeLayout ral_bg;

    private GridView gvTemp, gvQuantity, gvMachineState;
    private ItemFunctionAdapter adapterTemp, adapterQuantity, adapterState;
    /**
     * Last report whose deviceId equals this device's id; stays null until the first such report,
     * so showRinseDialog checks it before use.
     */
    private YangtzeRfidMqttBean.StateBean.ReportedBean reportedBean;  // 设备状态
    /**
     * Looked up by device id in initData and may be null, so every send below checks it first.
     */
    private MxMqttClient mxMqttClient;

    /**
     * Notice texts shown by noticeScrollerView; cleared and rebuilt on every online report and on
     * every successful offline-time reply.
     */
    private List<String> datas;
    private NoticeScrollView noticeScrollerView;
    private NoticeScrollViewAdapter noticeScrollViewAdapter;

    /**
     * Used both as the JSON key in outgoing messages and as a key registered with mFakeProxy, so
     * the two uses must stay identical.
     */
    private final String SET_TEMP = "settemp"; //温度
    private final String SET_OUTLET = "setoutlet"; //规格

    /**
     * Wraps the MQTT client and gates when reported settemp and setoutlet values are pushed into
     * the grids.
     */
    private FakeProxy mFakeProxy;

    /**
     * Holds only the RxBus subscription from initEvent, which onDestroy disposes.
     */
    private Disposable disposable;

    /**
     * Infinite wave animation started in initView and cancelled in onDestroy.
     */
    private ObjectAnimator animator;

    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_yangtze_rfid_activity_drinking_machine;
    }

    @Override
    public void initData() {
        List<ItemFunctionBean> menuTempList = new ArrayList<>();

        // Re-reads the same extra as initView; a missing extra leaves dataBean null and the next
        // line throws a NullPointerException.
        dataBean = (DeviceBean.DataBean) getIntent().getSerializableExtra("databean");
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(dataBean.getDevice_id());
        // MxMqttClient is passed where a PropertyRecordMqttClient is expected, so the proxy
        // records through the same client that sends commands.
        initFakeProperties(mxMqttClient);

        // Each item carries three icons in the same order in every grid: offline, unselected,
        // selected. A temperature item's index in menuTempList is the value sent and received as
        // settemp, so normal temperature is 0 and boiling water is 3.
        ItemFunctionBean itemFunctionBean0 = new ItemFunctionBean();
        itemFunctionBean0.content = getString(R.string.normal_temp);
        itemFunctionBean0.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.normal_temperature_offline);
            add(R.mipmap.normal_temperature_unselection);
            add(R.mipmap.normal_temperature_selection);

        }};
        menuTempList.add(itemFunctionBean0);

        ItemFunctionBean itemFunctionBean1 = new ItemFunctionBean();
        itemFunctionBean1.content = getString(R.string.bubble_milk);
        itemFunctionBean1.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.bubble_milk_offline);
            add(R.mipmap.bubble_milk_unselection);
            add(R.mipmap.bubble_milk_selection);
        }};
        menuTempList.add(itemFunctionBean1);

        ItemFunctionBean itemFunctionBean2 = new ItemFunctionBean();
        itemFunctionBean2.content = getString(R.string.make_tea);
        itemFunctionBean2.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.make_tea_offline);
            add(R.mipmap.make_tea_unselection);
            add(R.mipmap.make_tea_selection);
        }};
        menuTempList.add(itemFunctionBean2);

        ItemFunctionBean itemFunctionBean3 = new ItemFunctionBean();
        itemFunctionBean3.content = getString(R.string.boiling_water);
        itemFunctionBean3.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.boiling_water_offline);
            add(R.mipmap.boiling_water_unselection);
            add(R.mipmap.boiling_water_selection);

        }};
        menuTempList.add(itemFunctionBean3);

        // A tap on a temperature cell reports its index, which selectTemperature uses both to mark
        // the cell and as the settemp value.
        adapterTemp = new ItemFunctionAdapter(gvTemp, menuTempList, getResources().getColor(R.color.radio_btn_checked_text), this, position -> {
            selectTemperature(menuTempList, position);
        });
        gvTemp.setAdapter(adapterTemp);


        // These indexes are the setoutlet values: 150 is 0, 210 is 1, 300 is 2 and 500 is 3.
        // Reordering the list changes what is sent.
        List<ItemFunctionBean> menuQuantityList = new ArrayList<>();
        ItemFunctionBean itemFunctionBean13 = new ItemFunctionBean();
        itemFunctionBean13.content = getString(R.string.quantity_150);
        itemFunctionBean13.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.w150_offline);
            add(R.mipmap.w150_unselection);
            add(R.mipmap.w150_selection);

        }};
        menuQuantityList.add(itemFunctionBean13);

        ItemFunctionBean itemFunctionBean4 = new ItemFunctionBean();
        itemFunctionBean4.content = getString(R.string.quantity_210);
        itemFunctionBean4.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.w210_offline);
            add(R.mipmap.w210_unselection);
            add(R.mipmap.w210_selection);

        }};
        menuQuantityList.add(itemFunctionBean4);

        ItemFunctionBean itemFunctionBean5 = new ItemFunctionBean();
        itemFunctionBean5.content = getString(R.string.quantity_300);
        itemFunctionBean5.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.w300_offline);
            add(R.mipmap.w300_unselection);
            add(R.mipmap.w300_selection);

        }};
        menuQuantityList.add(itemFunctionBean5);

        ItemFunctionBean itemFunctionBean6 = new ItemFunctionBean();
        itemFunctionBean6.content = getString(R.string.quantity_500);
        itemFunctionBean6.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.w500_offline);
            add(R.mipmap.w500_unselection);
            add(R.mipmap.w500_selection);

        }};
        menuQuantityList.add(itemFunctionBean6);

        adapterQuantity = new ItemFunctionAdapter(gvQuantity, menuQuantityList, getResources().getColor(R.color.radio_btn_checked_text), this, position -> {
            selectQuantity(menuQuantityList, position);
        });
        gvQuantity.setAdapter(adapterQuantity);


        // The observer addresses status cells by fixed index: 0 Wi-Fi, 1 water making, 2 rinse and
        // 3 sterilization. Their order must not change.
        List<ItemFunctionBean> menuStateList = new ArrayList<>();
        ItemFunctionBean itemFunctionBean7 = new ItemFunctionBean();
        itemFunctionBean7.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.wifi_offline);
            add(R.mipmap.wifi_no);
            add(R.mipmap.wifi);

        }};
        menuStateList.add(itemFunctionBean7);

        ItemFunctionBean itemFunctionBean8 = new ItemFunctionBean();
        itemFunctionBean8.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.water_making_offline);
            add(R.mipmap.water_making_no);
            add(R.mipmap.water_making);

        }};
        menuStateList.add(itemFunctionBean8);

        ItemFunctionBean itemFunctionBean9 = new ItemFunctionBean();
        itemFunctionBean9.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.rinse_offline);
            add(R.mipmap.rinse_no);
            add(R.mipmap.rinse);

        }};
        menuStateList.add(itemFunctionBean9);

        ItemFunctionBean itemFunctionBean10 = new ItemFunctionBean();
        itemFunctionBean10.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.sterilization_offline);
            add(R.mipmap.sterilization_no);
            add(R.mipmap.sterilization);

        }};
        menuStateList.add(itemFunctionBean10);

        // The click callback is empty, so the status grid only displays state.
        adapterState = new ItemFunctionAdapter(gvMachineState, menuStateList, getResources().getColor(R.color.radio_btn_checked_text), this, position -> {
        });
        gvMachineState.setAdapter(adapterState);

        // Temperature and quantity grids start offline until the first online report switches them
        // on.
        adapterQuantity.isOnline(false);
        adapterTemp.isOnline(false);


        // Registers with this activity and the device id; each update arrives as a raw JSON string
        // and is parsed with fastjson.
        DeviceStateServiceFactory.getInstance().getDeviceStateService().observer(this, new DataObserver() {
            @Override
            public void onChanged(@Nullable String deviceState) {

                LogUtil.d(TAG, "onChanged: deviceState = " + deviceState);
                YangtzeRfidMqttBean yangtzeRfidMqttBean = JSON.parseObject(deviceState, YangtzeRfidMqttBean.class);
                // An unparsable payload or one without "state" is skipped without touching the
                // screen.
                if (yangtzeRfidMqttBean == null || yangtzeRfidMqttBean.getState() == null)  // 偶尔为空 忽略
                    return;

                YangtzeRfidMqttBean.StateBean.ReportedBean reported = yangtzeRfidMqttBean.getState().getReported();
                // Reports with no deviceId, or with another device's id, are dropped before
                // reportedBean is replaced, so the rinse dialog never acts on another device.
                if (reported == null || TextUtils.isEmpty(reported.getDeviceId()) || !TextUtils.equals(reported.getDeviceId(), dataBean.getDevice_id()))   // state设备id 不是本机id
                    return;
                reportedBean = reported;

                //   为null 不过滤
                if (reportedBean.getConnectType() == null || TextUtils.equals(reportedBean.getConnectType(), "online") || TextUtils.equals(reportedBean.getConnectType(), "Online")) {
                    // This branch runs when connectType is null, "online" or "Online"; any other
                    // value takes the offline branch below. Clearing datas first stops notices
                    // from earlier reports from piling up.
                    datas.clear();
                    // The rinse button is not enabled here; its state is set further down from the
                    // "st" value.
                    tvSmart.setEnabled(true);
                    tvFilter.setEnabled(true);
                    //开机放开点击监听
                    adapterState.isOnline(true);
                    // The state grid is switched online just before these, so all three grids
                    // share the same online flag.
                    adapterQuantity.isOnline(true);
                    adapterTemp.isOnline(true);

                    if (adapterTemp != null) {
                        // While the device reports sme as true, the user cannot pick in either
                        // grid. A local pick re-enables both grids and sends sme false.
                        adapterTemp.isViewCanSelected(!reportedBean.isSme());
                    }
                    if (adapterQuantity != null) {
                        adapterQuantity.isViewCanSelected(!reportedBean.isSme());
                    }

                    // The Wi-Fi cell is always lit while the device is online.
                    if (menuStateList != null && menuStateList.get(0) != null) {
                        menuStateList.get(0).isShow = true;
                    }

                    // Water making lights only when st is exactly "M". Sterilization lights only
                    // when leduv is the string "true", not a boolean.
                    menuStateList.get(1).isShow = TextUtils.equals(reportedBean.getSt(), "M");  // 制水状态
                    menuStateList.get(3).isShow = TextUtils.equals(reportedBean.getLeduv(), "true");  // 杀菌状态
                    adapterState.notifyDataSetChanged();

                    // TDS at or below 100 shows the good badge in blue. For example, 100 is good
                    // while 101 turns the badge orange and adds the filter-update notice.
                    if (reportedBean.getTDS() <= 100) {
                        //设置TDS水质文字界面
                        tv_water_quality.setText(R.string.you);
                        tv_water_quality.setTextColor(getResources().getColor(R.color.color_649c));
                        vt_out_quality.setTextColor(getResources().getColor(R.color.color_649c));
                        waveview.setWaveColor(getResources().getColor(R.color.chucolor_alpah), getResources().getColor(R.color.chucolor));
                        ral_bg.setBackground(getResources().getDrawable(R.drawable.shape_circular_0066a1));

                    } else {
                        ral_bg.setBackground(getResources().getDrawable(R.drawable.round_orange));
                        tv_water_quality.setText(R.string.cha);
                        tv_water_quality.setTextColor(getResources().getColor(R.color.orange));
                        vt_out_quality.setTextColor(getResources().getColor(R.color.orange));
                        waveview.setWaveColor(getResources().getColor(R.color.orange_alpha), getResources().getColor(R.color.orange));
                        datas.add(getString(R.string.update_filter));
                    }

                    // Only the mFakeProxy decides whether the reported settemp is applied now; the
                    // runnable reads reportedBean when it runs.
                    mFakeProxy.propertyFakeToShow(SET_TEMP, () -> {
                        // The reported value is used directly as a list index; singleChoice
                        // ignores values at or beyond the list size.
                        singleChoice(menuTempList, reportedBean.getSettemp(), adapterTemp);
                    });

                    mFakeProxy.propertyFakeToShow(SET_OUTLET, () -> {
                        singleChoice(menuQuantityList, reportedBean.getSetoutlet(), adapterQuantity);
                    });


                    String state = reportedBean.getSt();
                    LogUtil.d(TAG, "onChanged: state = " + state);
                    // While washing ("W"), the rinse button is disabled, the rinse cell is lit and
                    // a flushing notice is added.
                    if (TextUtils.equals(state, "W")) {            // "M" Making  正在制水；"W" Washing 冲洗；"S" Sterilization 正在之类动作
                        tvRinse.setEnabled(false);
                        menuStateList.get(2).isShow = true;
                        datas.add(getApplicationContext().getResources().getString(R.string.device_flushing));//冲洗
                    } else {
                        menuStateList.get(2).isShow = false;
                        tvRinse.setEnabled(true);
                        // Outside washing, the button label follows the fl flag: a cancel label
                        // when rinsing is on and the auto-rinse label otherwise.
                        if (reportedBean.isFl()) {
                            tvRinse.setText(getString(R.string.cancle_rinse));
                        } else {
                            tvRinse.setText(getString(R.string.auto_rinse));
                        }
                    }

                    // Character i of the reversed binary string stands for error code i + 1. For
                    // example, err = 5 gives "101", which adds the messages for codes 1 and 3.
                    String binaryStringBuffer = BinaryConversionUtil.toBinaryString(reportedBean.getErr()).reverse().toString(); //原始数据为逆序
                    // Becomes true only when a set bit maps to a non-empty message. Otherwise the
                    // error-dialog state is left as it was.
                    boolean hasError = false;
                    for (int i = 0; i < binaryStringBuffer.length(); i++) {
                        if (String.valueOf(binaryStringBuffer.charAt(i)).equals("1")) {
                            String error = getJingError(i + 1);
                            if (error != null && !error.isEmpty()){
                                hasError = true;
                            }
                            datas.add(error);
                        }
                    }
                    if (hasError){
                        setErrorDialogState(hasError,"1",getResources().getColor(R.color.color_649c));
                    }
                    if (reportedBean.getErr() == 0) {
                        datas.add(getJingError(0));
                    }

                    // Read from the same report as reportedBean. Bit 0 means low water, bit 1 a
                    // high tank level and bit 2 exchange water; for example, cwn = 5 adds the
                    // first and third notices.
                    int cwn = yangtzeRfidMqttBean.getState().getReported().getCwn();
                    int c0 = (cwn >> 0) & 0x01;
                    int c1 = (cwn >> 1) & 0x01;
                    int c2 = (cwn >> 2) & 0x01;
                    LogUtil.d("===getCWN===", cwn + " c0: " + c0 + " c1: " + c1 + " c2: " + c2);
                    if (c0 == 1) { // 缺水
                        datas.add(getString(R.string.tip_lowwater));
                    }
                    if (c1 == 1) {  //水箱高位告警
                        datas.add(getString(R.string.tip_waterhigh));
                    }
                    if (c2 == 1) {
                        datas.add(getString(R.string.tip_exchangewater));
                    }

                    // Once any other notice exists, the normal message is dropped. remove(Object)
                    // takes out only its first occurrence, so err = 0 with cwn = 1 leaves just the
                    // low-water notice.
                    if (datas.size() >= 2) {
                        datas.remove(getApplicationContext().getResources().getString(R.string.normal_tip));
                    }

                    // The adapter receives the rebuilt list and scrolling restarts, so every
                    // report refreshes the display.
                    noticeScrollViewAdapter.setDatas(datas);
                    noticeScrollerView.startScroll();
                    LogUtil.d("测试数据------->>> " + JSON.toJSONString(datas));

                } else {
                    // Offline or any other connectType resets the badge to the default blue look
                    // and locks all three grids.
                    tv_water_quality.setText(R.string.double_bars_tip);
                    waveview.setWaveColor(getResources().getColor(R.color.chucolor_alpah), getResources().getColor(R.color.chucolor));
                    ral_bg.setBackground(getResources().getDrawable(R.drawable.shape_circular_0066a1));
                    tv_water_quality.setTextColor(getResources().getColor(R.color.color_649c));
                    vt_out_quality.setTextColor(getResources().getColor(R.color.color_649c));
                    adapterState.isOnline(false);
                    adapterQuantity.isOnline(false);
                    adapterTemp.isOnline(false);
                    // Asks the server how long the device has been offline; the reply replaces
                    // datas with a single offline notice.
                    getOffLineTime();


                    // Rinse, smart mode and filter buttons are disabled together and re-enabled by
                    // the next online report.
                    tvRinse.setEnabled(false);  // 设备离线禁用三个按钮
                    tvSmart.setEnabled(false);
                    tvFilter.setEnabled(false);

                }
            }
        }, dataBean.getDevice_id());
    }

    @Override
    public void initView() {
        // The title uses the device alias when it is non-null and non-empty, else the model id.
        dataBean = (DeviceBean.DataBean) getIntent().getSerializableExtra("databean");
        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitle(dataBean != null && dataBean.getDevice_info() != null && dataBean.getDevice_info().getDevice_alias() != null && !dataBean.getDevice_info().getDevice_alias().equals("") ? dataBean.getDevice_info().getDevice_alias() : dataBean.getDevice_info().getModelid())
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .setRightIcon(R.mipmap.devices_setup_black)
                .builder();


        tv_water_quality = findViewById(R.id.tv_water_quality);
        waveview = findViewById(R.id.waveview);

        gvTemp = findViewById(R.id.gr_temp);
        ral_bg = findViewById(R.id.ral_bg);

        // Created here because the state observer and the offline reply both write to it, so
        // initView must run before any state arrives.
        datas = new ArrayList<>();

        noticeScrollerView = findViewById(R.id.noticeScrollerView);
        noticeScrollViewAdapter = new NoticeScrollViewAdapter(this);
        noticeScrollerView.setDataAdapter(noticeScrollViewAdapter);
        // A tapped notice is shown as the title of a single-button dialog whose callbacks do
        // nothing.
        noticeScrollerView.setOnItemClickListener(new NoticeScrollView.OnItemClickListener() {
            @Override
            public void onItemClick(String error) {

                CommonDialog dialog = new CommonDialog();
                Bundle bundle = new Bundle();
                bundle.putBoolean("orange", false);
                bundle.putBoolean("isShowCancel", false);
                bundle.putString("title",error);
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
        // ObjectAnimator drives "waveShiftRatio" from 0 to 1 by reflection. It repeats every 1500
        // ms at a constant speed, so WaveView needs a matching setter.
        animator = ObjectAnimator.ofFloat(waveview, "waveShiftRatio", 0f, 1f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(1500);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    @SuppressLint("CheckResult")
    public void initEvent() {
        // Smart mode uses a plain listener with no throttle, unlike the buttons below.
        tvSmart.setOnClickListener(v -> {
            openSmartMode(v);
        });

        // throttleFirst passes the first click in each 500 ms window and drops the rest, so a
        // double tap opens a screen only once.
        RxView.clicks(commonTitleBar.getRightImageView())
                .throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(unit -> {
            openDeviceDetail(unit);
        });

        RxView.clicks(tvFilter)
                .throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(unit -> {
            openFilterDetail(unit);
        });

        // 查询用水量
        RxView.clicks(tvWaterQuery)
                .throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(unit -> {
            openWaterConsumption(unit);
        });

        // 冲洗
        RxView.clicks(tvRinse)
                .throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(unit -> {
            showRinseDialog(unit);
        });

        // Subscribes to RxBus code 0 and keeps the handle so onDestroy can dispose it; updateTitle
        // acts only on messages whose code is 4.
        disposable = RxBus.getDefault().toObservable(0, RxBusBaseMessage.class).subscribe(message -> {
            updateTitle(message);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because the listeners use views that initView has looked up.
        initEvent();
    }

    @Override
    protected void onDestroy() {
        // Resources are released before super.onDestroy, while the fields are still set.
        if (disposable != null){
            disposable.dispose();
            disposable = null;
        }
        if (animator != null){
            animator.cancel();
            animator = null;
        }
        if (noticeScrollerView != null){
            noticeScrollerView.recycle();
        }
        super.onDestroy();
    }

    /**
     * 选择出水量并发送给设备
     */
    private void selectQuantity(List<ItemFunctionBean> list, int position) {

        // 先改变本地item状态，通过单选设置选中状态（实现选定逻辑）
        singleChoice(list, position, adapterQuantity);

        // Any local pick unlocks both grids, matching the sme = false sent in the same message.
        if (adapterTemp != null) {
            adapterTemp.isViewCanSelected(true);
        }
        if (adapterQuantity != null) {
            adapterQuantity.isViewCanSelected(true);
        }

        // Each message carries both settings: the new setoutlet index plus the temperature grid's
        // current selection, with sme set to false.
        if (mxMqttClient != null) {
            mxMqttClient.sendMessegeRightNow(SendDataUtils.SendDataString(SET_OUTLET, position, SET_TEMP, adapterTemp.getSelectedPosition(), "sme", false, dataBean.getDevice_id()));
        }
    }


    /**
     * 选择出水温度并发送给设备
     */
    private void selectTemperature(List<ItemFunctionBean> list, int position) {
        // 先改变本地item状态，通过单选设置选中状态（实现选定逻辑）
        singleChoice(list, position, adapterTemp);

        // Unlocks both grids, the same as selectQuantity.
        if (adapterTemp != null) {
            adapterTemp.isViewCanSelected(true);
        }
        if (adapterQuantity != null) {
            adapterQuantity.isViewCanSelected(true);
        }

        if (mxMqttClient != null) {
            // Sends settemp as the tapped index together with the quantity grid's current
            // selection, so the device always receives a full pair.
            mxMqttClient.sendMessegeRightNow(SendDataUtils.SendDataString(SET_TEMP, position, SET_OUTLET, adapterQuantity.getSelectedPosition(), "sme", false, dataBean.getDevice_id()));
        }

    }


    /**
     * Callback from ItemFunctionAdapter for any grid cell; it only switches the temperature
     * adapter online.
     */
    @Override
    public void onItemClick(int position) {
        adapterTemp.isOnline(true);
    }


    /**
     * Shows the right-hand badge on the title bar whenever an update arrives.
     */
    @Override
    public void onUpdate(JSONObject json) {
        commonTitleBar.getRightNotify().setVisibility(View.VISIBLE);
    }


    /**
     * 单选操作(每次的初始化操作，重新设置被选中状态)
     *
     * @param arrayList item数据
     * @param position  被选中的位置
     * @param adapter   操作的adapter
     */
    private void singleChoice(List<ItemFunctionBean> arrayList, int position, ItemFunctionAdapter adapter) {
        // 初始化
        if (arrayList == null || arrayList.size() <= position) return;

        // An index past the list size, or an already selected cell, returns without notifying the
        // adapter, which avoids redraws when a report repeats the current value.
        if (arrayList.get(position).isShow) return;

        // Leaves exactly one item marked. For example, position 2 in a four-item list gives false,
        // false, true, false.
        for (int i = 0; i < arrayList.size(); i++) {
            arrayList.get(i).isShow = i == position;
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Registers both setting keys so the observer can route settemp and setoutlet through
     * propertyFakeToShow.
     */
    private void initFakeProperties(PropertyRecordMqttClient mxMqttClient) {
        mFakeProxy = new FakeProxy(mxMqttClient);
        mFakeProxy.addKey(SET_TEMP);
        mFakeProxy.addKey(SET_OUTLET);
    }


    private void openDeviceDetail(Unit unit) throws Exception {
        // Forwards the wifi_version extra this screen received and uses the title's current text
        // as device_name, so a rename made here carries over.
        MXRouterManager.getInstance().build("/mx_module_device_details/DeviceDetails_DeviceDetailActivity").withString("wifi_version", getIntent().getStringExtra("wifi_version")).withString("device_name", commonTitleBar.getTitleView().getText().toString()).withSerializable("databean", dataBean).navigation(this);
    }

    private void openFilterDetail(Unit unit) throws Exception {
        Intent intent = new Intent(this, DevicePanel_Yangtze_Rfid_FilterDetailActivity.class);
        intent.putExtra("isPurification", false);
        // Falls back to an empty product id when the device info or its product id is missing.
        intent.putExtra("product_id", dataBean != null && dataBean.getDevice_info() != null && dataBean.getDevice_info().getProduct_id() != null ? dataBean.getDevice_info().getProduct_id() : "");
        intent.putExtra("deviceId", dataBean.getDevice_id());
        intent.putExtra("databean", dataBean);
        startActivity(intent);
    }

    private void openWaterConsumption(Unit unit) throws Exception {
        Intent intent = new Intent();
        intent.putExtra("deviceId", dataBean.getDevice_id());
        intent.putExtra("tag", 2);
        intent.putExtra("databean", dataBean);
        intent.setClass(this, DevicePanel_Yangtze_Rfid_WaterConsumptionActivity.class);
        startActivity(intent);

    }

    private void openSmartMode(View v) {
        Intent intent = new Intent();
        intent.putExtra("deviceId", dataBean.getDevice_id());
        intent.setClass(this, DevicePanel_Yangtze_Rfid_SmartModeActivity.class);
        startActivity(intent);
    }


    /**
     * The prompt depends on the fl value at the time the dialog opens.
     */
    private void showRinseDialog(Unit unit) throws Exception {
        CommonDialog commonDialog = new CommonDialog();
        Bundle bundle = new Bundle();
        String content = getString(R.string.will_fl);
        if (reportedBean != null && reportedBean.isFl()) {
            content = getString(R.string.cancle_rinse);
        }
        bundle.putString("title", content);
        commonDialog.setArguments(bundle);
        commonDialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {
                // On confirm, it sends the opposite of the fl value in the newest report and looks
                // up the client by that report's device id.
                if (reportedBean == null) return;
                boolean flag = !reportedBean.isFl();
                MxMqttClient mqttClient = BaseApplication.getMqttClientByDeviceId(reportedBean.getDeviceId());
                if (mqttClient != null) {
                    mqttClient.sendMessege(SendDataUtils.SendData("fl", flag, reportedBean.getDeviceId()));
                }
            }

            @Override
            public void onCancel() {
            }
        });

        commonDialog.show(getSupportFragmentManager(), commonDialog.toString());
    }


    /**
     * Code 4 carries a new device name; an empty name falls back to the model id.
     */
    private void updateTitle(RxBusBaseMessage message) throws Exception {
        // 4: 设备名称更新
        if (message.getCode() == 4) {
            commonTitleBar.getTitleView().setText(!message.getObject().toString().equals("") ? message.getObject().toString() : dataBean.getDevice_info().getModelid());
        }

    }

    private void getOffLineTime() {
        HttpRequestManager.getInstance().getOfflineTime(this, dataBean.getDevice_id(), new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject object) {
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(object.toString());
                com.alibaba.fastjson.JSONObject data = jsonObject.getJSONObject("data");

                // fastjson's getBooleanValue returns false when the key is absent, which selects
                // the plain offline notice.
                boolean disconnect_30 = data.getBooleanValue("disconnect_30");

                // Replaces whatever the last online report left, so only one offline notice is
                // shown.
                datas.clear();
                if (disconnect_30) {
                    datas.add(getString(R.string.tip_checkdevice));
                } else {
                    datas.add(getApplicationContext().getResources().getString(R.string.device_offline));
                }

                if(noticeScrollViewAdapter==null){
                    noticeScrollViewAdapter = new NoticeScrollViewAdapter(DevicePanel_Yangtze_Rfid_DrinkingMachineActivity.this);
                }

                for (String str : datas) {
                    if (!TextUtils.equals(str, getApplicationContext().getResources().getString(R.string.device_offline))
                        && !TextUtils.equals(str, getApplicationContext().getResources().getString(R.string.tip_checkdevice))) {
                        if (datas.contains(str)) {
                            datas.remove(str);
                        }
                    }
                }

                noticeScrollViewAdapter.setDatas(datas);
                noticeScrollerView.startScroll();

            }

            // Server or HTTP failures leave datas and the notice list as they were.
            @Override
            public void onServerFail(JSONObject object) {
            }

            @Override
            public void onHttpFail(int code, String errorMsg) {
            }
        });

    }

    /**
     * Maps an error code, meaning bit index + 1, to a message. Codes 7 and 13 share one message,
     * as do 11 and 18 to 24. Code 0 and any unlisted code give the normal message, so the result
     * is never null.
     */
    public String getJingError(int errorCode) {
        LogUtil.d(TAG, "getJingError: errorcode = " + errorCode);
        String jingError;
        switch (errorCode) {
            case 0:   //正常状态
                jingError = getApplicationContext().getResources().getString(R.string.normal_tip);
                break;
            case 1://制水异常-水流量异常(漏水)
                jingError = getApplicationContext().getResources().getString(R.string.error_jingyin_e00);
                break;
            case 2:// 机械故障 C02
                jingError = getApplicationContext().getResources().getString(R.string.error_jingyin_e06);
                break;
            case 3:
                jingError = getApplicationContext().getResources().getString(R.string.error_jingyin_e03);//弱供水故障
                break;
            case 4:
                jingError = getApplicationContext().getResources().getString(R.string.error_jingyin_e09);//进水异常
                break;
            case 5:
                jingError = getApplicationContext().getResources().getString(R.string.error_jingyin_e08);//温感异常
                break;
            case 6:
                jingError = getApplicationContext().getResources().getString(R.string.error_jingyin_e07);//供热异常
                break;
            case 7:
            case 13:
                jingError = getApplicationContext().getResources().getString(R.string.error_jingyin_ec);//供电异常
                break;
            case 8:
                jingError = getApplicationContext().getResources().getString(R.string.error_jingyin_eu);//水路或加热系统异常
                break;
            case 9:  //整机电路(故障)异常
                jingError = getApplicationContext().getResources().getString(R.string.error_jingyin_e02);
                break;
            case 10:
                jingError = getApplicationContext().getResources().getString(R.string.error_jingyin_ef);//制水异常
                break;
            case 11:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                jingError = getApplicationContext().getResources().getString(R.string.error_jingyin_ea);
                break;  //升级异常
            case 12:
                jingError = getApplicationContext().getResources().getString(R.string.error_jingyin_e04);
                break;//缺水
            case 14:
                jingError = getApplicationContext().getResources().getString(R.string.error_jingyin_e01);
                break;//制水异常-流量异常
            case 15:
                jingError = getApplicationContext().getResources().getString(R.string.error_jingyin_ee);
                break;   //紧GFI
            case 16:
                jingError = getApplicationContext().getResources().getString(R.string.error_jingyin_eh);
                break;   //出水温度异常
            case 17:
                jingError = getApplicationContext().getResources().getString(R.string.error_jingyin_e05);
                break;   //水箱漏水
            default:
                jingError = getApplicationContext().getResources().getString(R.string.normal_tip);//正常状态
        }
        return jingError;
    }


}
