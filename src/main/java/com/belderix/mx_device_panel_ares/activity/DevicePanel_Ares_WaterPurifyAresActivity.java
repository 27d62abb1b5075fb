/*
 * Shows a water purifier's control panel and keeps it in step with device state. initView reads
 * the device bean from the launching intent, builds the title bar and views and starts a looping
 * wave animation. initEvent then wires throttled clicks to other screens and to a rinse command,
 * and subscribes to the bus for renames. Each JSON state message from the device state service is
 * parsed and checked against this panel's device id, then drives the filter progress, the wifi and
 * rinse icons, the error dialog and the notice list in datas. A device reported as not online
 * triggers an HTTP lookup that cuts the notices down to one offline message.
 */
package com.belderix.mx_device_panel_ares.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.hyj.sql.mx_notice_scrollerview.NoticeScrollView;
import com.belderix.hyj.sql.mx_notice_scrollerview.NoticeScrollViewAdapter;
import com.belderix.mx_device_panel_ares.R;
import com.belderix.mx_device_panel_ares.bean.AresMqttBean;
import com.belderix.mx_device_panel_base.widget.FailerDialog;
import com.belderix.mx_lib_annotation.MXRouter;
import com.belderix.mx_lib_base.application.BaseApplication;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.device_state_refresh_service.observer.DataObserver;
import com.belderix.mx_lib_base.rxbus.RxBus;
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage;
import com.belderix.mx_lib_base.rxbus.RxCodeConstants;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_base.widget.CommonDialog;
import com.belderix.mx_lib_base.widget.FilterView;
import com.belderix.mx_lib_base.widget.WaveView;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_mqtt.mqtt.MxMqttClient;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;
import com.belderix.mx_lib_router_api.manager.MXRouterManager;
import com.belderix.mx_lib_utils.util.util.SendDataUtils;
import com.belderix.mx_module_device_details.activity.base.BaseDeviceControlPanelActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.json.JSONObject;

@MXRouter(path = "/mx_device_panel_ares/DevicePanel_Ares_WaterPurifyAresActivity")
public class DevicePanel_Ares_WaterPurifyAresActivity extends BaseDeviceControlPanelActivity {

    private CommonTitleBar    commonTitleBar;
    private Disposable        disposable;
    private TextView          tvTds;
    private TextView          vt_tds_txt;
    private FilterView        firstFilter;
    private FilterView        secondFilter;
    private TextView          tv_water_query;
    private TextView          tvFilterDetail;
    private FailerDialog      failerDialog;
    private MxMqttClient      mxMqttClient;
    private TextView          tv_rinse;
    private WaveView          waveview;
    private ImageView         img_fl;
    private RelativeLayout    ral_bg;
    private ImageView         img_wifistatus;
    /**
     * Last parsed state whose state part was non-null; getClearTime takes the device id from here,
     * so rinse sends nothing until a state message has arrived.
     */
    private AresMqttBean      aresMqttBean;
    private ObjectAnimator    objectAnimator;

    private NoticeScrollView        noticeScrollerView;
    private NoticeScrollViewAdapter noticeScrollViewAdapter;
    /**
     * Notice lines fed to the scroller; created in initView, rebuilt on each online update and cut
     * down by the offline response.
     */
    private List<String>            datas;
    /**
     * Both flags start true and are set true again on every online update; they pick the filter
     * branches below and go to the filter detail screen.
     */
    private boolean                 exitRo;
    private boolean                 exitCp;
    private AresMqttBean.StateBean.ReportedBean reportedBean;
    /**
     * Holds the most recently initialised instance, assigned in initView.
     */
    public static DevicePanel_Ares_WaterPurifyAresActivity mWaterPurificationActivity;

    public DevicePanel_Ares_WaterPurifyAresActivity() {
        exitRo = true;
        exitCp = true;
    }

    /**
     * Passes wifi_version straight from the launching intent, the title's current text (which
     * updateTitle may have changed) as device_name, and the device bean.
     */
    private void navigateToDeviceDetail(Unit unit) throws Exception {
        MXRouterManager.getInstance()
                .build("/mx_module_device_details/DeviceDetails_DeviceDetailActivity")
                .withString("wifi_version", getIntent().getStringExtra("wifi_version"))
                .withString("device_name",commonTitleBar.getTitleView().getText().toString() )
                .withSerializable("databean", dataBean)
                .navigation(this);
    }

    private void openFilterDetail(Unit unit) throws Exception {
        Intent intent = new Intent(this, DevicePanel_Ares_FilterDetialActivity.class);
        intent.putExtra("isPurification", true);
        // An empty string is sent when the bean, its device info or its product id is missing.
        intent.putExtra("product_id",
                dataBean != null && dataBean.getDevice_info() != null && dataBean.getDevice_info().getProduct_id() != null ?
                dataBean.getDevice_info().getProduct_id() : "");
        intent.putExtra("deviceId", dataBean.getDevice_id());
        intent.putExtra("databean", dataBean);
        intent.putExtra("isInInstallRo", exitRo);
        intent.putExtra("isInstallCb", exitCp);
        startActivity(intent);
    }

    /**
     * Asks for confirmation and, on confirm, sends Wash=1 over MQTT. The client is looked up by
     * the device id in the last state message, not by dataBean. Nothing is sent if no state has
     * arrived yet or no client is registered for that id.
     */
    private void getClearTime() {
        CommonDialog dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.will_fl));
        dialog.setArguments(bundle);
        dialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {
                if (null != aresMqttBean && null != aresMqttBean.getState() && null != aresMqttBean.getState().getReported() && null != aresMqttBean.getState().getReported().getDeviceId()) {
                    MxMqttClient mqttClientByDeviceId = BaseApplication.getMqttClientByDeviceId(aresMqttBean.getState().getReported().getDeviceId());
                    if (mqttClientByDeviceId != null) {
                        mqttClientByDeviceId.sendMessege(SendDataUtils.SendDataString("Wash", 1, aresMqttBean.getState().getReported().getDeviceId()));
                    }
                }
            }

            @Override
            public void onCancel() {
            }
        });
        // Using the dialog's toString as the tag gives each instance its own fragment tag.
        dialog.show(getSupportFragmentManager(), dialog.toString());
    }

    // UI部分

    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_ares_activity_water_purify;
    }

    @Override
    public void initData() {
        // Client looked up once by the intent's device id; the rinse path instead looks up its
        // client at each send.
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(dataBean.getDevice_id());


        // The observer is registered with this activity and the device id, and receives each state
        // report as a JSON string.
        DeviceStateServiceFactory.getInstance().getDeviceStateService().observer(this, new DataObserver() {
            @Override
            public void onChanged(@Nullable String cmd) {
                AresMqttBean bean = JSON.parseObject(cmd, AresMqttBean.class);
                // Messages with no state part are dropped and the previous bean and reported data
                // are kept.
                if (bean != null && bean.getState() != null) {
                    aresMqttBean = bean;
                    reportedBean = bean.getState().getReported();
                    // Cleared for every message that has a state, before the device-id checks
                    // below.
                    datas.clear();
                    if (reportedBean != null && !TextUtils.isEmpty(reportedBean.getDeviceId())) {
                        if (TextUtils.equals(reportedBean.getDeviceId(), dataBean.getDevice_id())) {
                            // Only exactly "online" or "Online" count as online. For example
                            // "ONLINE" or "offline" take this branch, while a null connectType
                            // falls to the online branch.
                            if (reportedBean.getConnectType() != null && !TextUtils.equals(reportedBean.getConnectType(), "online") && !TextUtils.equals(reportedBean.getConnectType(), "Online")) {
                                // The offline notice is filled in asynchronously by the HTTP
                                // callback, so the list may stay empty until it answers.
                                getOffLineTime();
                                tvFilterDetail.setEnabled(false);
                                firstFilter.setName(getString(R.string.CBPA)).setProgress(0, false);
                                secondFilter.setName(getString(R.string.RO)).setProgress(0, false);

                                img_wifistatus.setImageResource(R.mipmap.wifi_offline);
                                img_fl.setImageResource(R.mipmap.rinse_offline);
                                tv_rinse.setEnabled(false);
                            } else {
                                // The error text goes in first; for E00 and for unlisted codes
                                // this is the normal-work text.
                                datas.add(getChuError(reportedBean.getErrorCode()));
                                exitCp = true;
                                exitRo = true;
                                // Any code other than E00 opens the error dialog, unlisted codes
                                // included.
                                if (reportedBean.getErrorCode().equals("E00")) {
                                    datas.add(getChuError("E00"));
                                } else {
                                    showError(reportedBean.getErrorCode());
                                }
                                tvFilterDetail.setEnabled(true);

                                if (exitRo) {
                                    // Progress comes from ROLife here and from CPLife for the
                                    // first filter below.
                                    secondFilter.setName(getString(R.string.RO)).setDeviceTag(8).setProgress(reportedBean.getROLife());
                                } else {
                                    secondFilter.setName(getString(R.string.RO)).setDeviceTag(8).setProgress(Math.round(0.0f), false);
                                }

                                if (exitCp) {
                                    firstFilter.setName(getString(R.string.CB)).setDeviceTag(7).setProgress(reportedBean.getCPLife());
                                } else {
                                    firstFilter.setName(getString(R.string.CB)).setDeviceTag(7).setProgress(Math.round(0.0f), false);
                                }
                                img_wifistatus.setImageResource(R.mipmap.wifi);
                                // While Wash is 1 the rinse icon is shown, the rinse button is
                                // disabled and a flushing notice is added.
                                if (reportedBean.getWash() == 1) {
                                    img_fl.setImageResource(R.mipmap.rinse);
                                    tv_rinse.setEnabled(false);
                                    datas.add(getApplicationContext().getResources().getString(R.string.device_flushing));
                                } else {
                                    tv_rinse.setEnabled(true);
                                }
                                // Checked after Wash, so State 2 overrides the rinse icon with the
                                // offline image and keeps rinse disabled.
                                if (reportedBean.getState() == 2) {
                                    img_fl.setImageResource(R.mipmap.rinse_offline);
                                    tv_rinse.setEnabled(false);
                                }
                                // List.remove(Object) removes only the first match. For E00 with
                                // Wash 1 the list [normal, normal, flushing] becomes [normal,
                                // flushing]. For E00 alone, [normal, normal] becomes [normal].
                                if (datas.size() >= 2) {
                                    datas.remove(getApplicationContext().getResources().getString(R.string.nomal_work));
                                }
                                // The adapter gets the whole list again and scrolling restarts on
                                // every online update.
                                noticeScrollViewAdapter.setDatas(datas);
                                noticeScrollerView.startScroll();
                            }
                        }
                    }
                }
            }
        }, dataBean.getDevice_id());
    }

    /**
     * Maps an error code to its text, with E00 and unknown codes giving the normal-work text. A
     * null code throws NullPointerException, as any switch on a String does.
     */
    public String getChuError(String code) {
        switch (code) {
            case "E00":
                return getApplicationContext().getResources().getString(R.string.nomal_work);
            case "E01":
                return getApplicationContext().getResources().getString(R.string.error_chuxia_e01);
            case "E02":
                return getApplicationContext().getResources().getString(R.string.error_chuxia_e02);
            case "E05":
                return getApplicationContext().getResources().getString(R.string.error_chuxia_e05);
            case "E06":
                return getApplicationContext().getResources().getString(R.string.error_chuxia_e06);
            default:
                return getApplicationContext().getResources().getString(R.string.nomal_work);

        }
    }
    /**
     * Fetches offline info for this device. disconnect_30 true adds the check-device tip, false
     * adds the offline text. Every other entry is then removed, so the list ends with offline
     * messages only. Server and HTTP failures leave datas as the state handler left it.
     */
    private void getOffLineTime(){
        HttpRequestManager
                .getInstance()
                .getOfflineTime(this, dataBean.getDevice_id(), new IHttpResponse() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        com.alibaba.fastjson.JSONObject data = JSON.parseObject(result.toString()).getJSONObject("data");
                        boolean disconnect_30 = data.getBooleanValue("disconnect_30");
                        if(disconnect_30){
                            datas.add(getString(R.string.tip_checkdevice));
                        }else{
                            datas.add(getApplicationContext().getResources().getString(R.string.device_offline));
                        }
                        if(noticeScrollViewAdapter==null){
                            noticeScrollViewAdapter = new NoticeScrollViewAdapter(DevicePanel_Ares_WaterPurifyAresActivity.this);
                        }
                        // Loops over a copy so that removing from datas does not raise
                        // ConcurrentModificationException.
                        for (String s:new ArrayList<>(datas)) {
                            if (!TextUtils.equals(s,getApplicationContext().getResources().getString(R.string.device_offline)) && !TextUtils.equals(s,getApplicationContext().getResources().getString(R.string.tip_checkdevice))){
                                if(datas.contains(s)){
                                    datas.remove(s);
                                }
                            }
                        }
                        noticeScrollViewAdapter.setDatas(datas);
                        noticeScrollerView.startScroll();
                    }

                    @Override
                    public void onServerFail(JSONObject error) {

                    }

                    @Override
                    public void onHttpFail(int errorCode, String message) {

                    }

                });
    }


    /**
     * Uses fields set in initView, so those views must exist before this runs.
     */
    @SuppressLint("CheckResult")
    public void initEvent() {

        // throttleFirst passes the first click and drops any others within 500 ms, so a double tap
        // opens only one screen.
        RxView.clicks(commonTitleBar.getRightImageView())
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(unit -> navigateToDeviceDetail(unit));

        RxView.clicks(tvFilterDetail)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(unit -> openFilterDetail(unit));

        RxView.clicks(tv_water_query)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(unit -> openWaterConsumption(unit));

        // Not throttled; the confirmation dialog stands between a tap and the MQTT send.
        RxView.clicks(tv_rinse)
                .subscribe(unit -> onRinseClicked(unit));
        // Only this subscription is kept, so that onDestroy can dispose it.
        this.disposable = RxBus.getDefault()
                .toObservable(0, RxBusBaseMessage.class)
                .subscribe(message -> updateTitle(message));
    }

    @Override
    public void initView() {
        failerDialog = new FailerDialog(this);
        mWaterPurificationActivity = this;
        // Read before the views are set up; initData, the click handlers and updateTitle all
        // depend on it.
        dataBean = (DeviceBean.DataBean) getIntent().getSerializableExtra("databean");
        // The fixed title stays until a rename message arrives through updateTitle.
        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitle("AUT2017")
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .setRightIcon(R.mipmap.devices_setup_black)
                .builder();

        ral_bg = (RelativeLayout) findViewById(R.id.ral_bg);
        tvTds = (TextView) findViewById(R.id.tv_tds);
        vt_tds_txt = (TextView) findViewById(R.id.vt_tds_txt);
        datas = new ArrayList<>();
        firstFilter = (FilterView) findViewById(R.id.first_filter);
        secondFilter = (FilterView) findViewById(R.id.second_filter);
        noticeScrollerView = findViewById(R.id.noticeScrollerView);

        noticeScrollViewAdapter = new NoticeScrollViewAdapter(this);
        noticeScrollerView.setDataAdapter(noticeScrollViewAdapter);
        // Tapping a notice opens its full text in a dialog.
        noticeScrollerView.setOnItemClickListener(str -> showNoticeDialog(str));

        tvTds = (TextView) findViewById(R.id.tv_tds);
        tv_water_query = (TextView) findViewById(R.id.tv_water_query);
        tvFilterDetail = (TextView) findViewById(R.id.tv_filter_detail);
        img_wifistatus = findViewById(R.id.img_wifistatus);
        waveview = (WaveView) findViewById(R.id.waveview);
        waveview.setWaveColor(getResources().getColor(R.color.chucolor_alpah), getResources().getColor(R.color.chucolor));
        img_fl = (ImageView) findViewById(R.id.img_fl);
        tv_rinse = (TextView) findViewById(R.id.tv_rinse);

        // ObjectAnimator calls setWaveShiftRatio on the WaveView by reflection. Going 0 to 1 every
        // 1500 ms, linearly and repeating forever, makes the wave scroll without stopping.
        objectAnimator = ObjectAnimator.ofFloat(waveview, "waveShiftRatio", 0f, 1f);
        objectAnimator.setRepeatCount(Animation.INFINITE);
        objectAnimator.setDuration(1500);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so that it can subscribe to views already assigned.
        initEvent();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the bus subscription, stops the notice scroller and cancels the endless
        // animator so none of them outlive the screen.
        if (this.disposable != null) {
            this.disposable.dispose();
            this.disposable = null;
        }
        if (noticeScrollerView != null) {
            noticeScrollerView.recycle();
        }
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }

        if(failerDialog!=null){
            // After this, showError does nothing because of its null check.
            failerDialog=null;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The incoming object is not read; any update just shows the badge on the settings icon.
     */
    @Override
    public void onUpdate(JSONObject object) {
        commonTitleBar.getRightNotify().setVisibility(View.VISIBLE);
    }

    private void openWaterConsumption(Unit unit) throws Exception {
        Intent intent = new Intent();
        intent.putExtra("deviceId", dataBean.getDevice_id());
        // tag 1 is sent unchanged to the consumption screen.
        intent.putExtra("tag", 1);
        intent.putExtra("databean", dataBean);
        intent.setClass(this, DevicePanel_Ares_WaterConsumptionActivity.class);
        startActivity(intent);
    }

    private void onRinseClicked(Unit unit) throws Exception {
        getClearTime();
    }

    private void updateTitle(RxBusBaseMessage message) throws Exception {
        // Only rename messages are handled. An empty name falls back to the model id; any other
        // text becomes the title.
        if (message.getCode() == RxCodeConstants.MODIFYDEVICENAME) {
            commonTitleBar.getTitleView().setText(message.getObject().toString().equals("") ? dataBean.getDevice_info().getModelid() : message.getObject().toString());
        }

    }


    /**
     * Turns a code into text through getChuError. If the dialog is already showing, only its
     * message is updated.
     */
    public void showError(String msg) {
        if (failerDialog != null) {
            failerDialog.setMsg(getChuError(msg));
            if (!failerDialog.isShowing()) {
                failerDialog.show();
            }
        }
    }

    /**
     * Shows a notice's text in a dialog with no cancel button; both listener callbacks do nothing.
     */
    private void showNoticeDialog(String msg) {
        CommonDialog dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("orange", false);
        bundle.putBoolean("isShowCancel", false);
        bundle.putString("title", msg);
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
}
