/*
 * Drives a water purifier's live status panel from device state reports. initView binds the views,
 * fills `datas` and starts an endless wave animation; initData subscribes to state strings for
 * this device id; initEvent, called from onCreate, wires clicks and a bus subscription, and it
 * dereferences views assigned in initView, so initView must already have run by then. Each
 * matching report is parsed into VenusMqttBean and rebuilds the shared `datas` notice list from
 * the error code, TDS, CP and RO filter life, wash flag and state, then hands that list to the
 * scrolling notice view. A report that is not online greys the panel and starts an HTTP query that
 * appends an offline notice. `reportedBean` and `tdswave` carry state from one report to the next,
 * and a rinse tap publishes a Wash toggle over MQTT.
 */
package com.belderix.mx_device_panel_venus.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.hyj.sql.mx_notice_scrollerview.NoticeScrollView;
import com.belderix.hyj.sql.mx_notice_scrollerview.NoticeScrollViewAdapter;
import com.belderix.mx_device_panel_base.widget.FailerDialog;
import com.belderix.mx_device_panel_venus.R;
import com.belderix.mx_device_panel_venus.bean.VenusMqttBean;
import com.belderix.mx_lib_annotation.MXRouter;
import com.belderix.mx_lib_base.application.BaseApplication;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.device_state_refresh_service.observer.DataObserver;
import com.belderix.mx_lib_base.rxbus.RxBus;
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_base.widget.CommonDialog;
import com.belderix.mx_lib_base.widget.FilterView;
import com.belderix.mx_lib_base.widget.WaveView;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_mqtt.mqtt.MxMqttClient;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;
import com.belderix.mx_lib_router_api.manager.MXRouterManager;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.util.SendDataUtils;
import com.belderix.mx_module_device_details.activity.base.BaseDeviceControlPanelActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Registered for router navigation under this path with the "Venus" flag; the launching intent
 * must carry a "databean" extra, because initView dereferences it at once.
 */
@MXRouter(path = "/mx_device_panel_venus/DevicePanel_Venus_WaterPurifyVenusActivity", specialFlag = "Venus")
public class DevicePanel_Venus_WaterPurifyVenusActivity extends BaseDeviceControlPanelActivity {
    /**
     * Static reference to the latest instance, assigned in initView.
     */
    public static DevicePanel_Venus_WaterPurifyVenusActivity mWaterPurificationActivity;
    private TextView tv_water_query, tvFilterDetail, tvTds, vt_tds_txt,tv_rinse;
    private CommonTitleBar commonTitleBar;
    private FilterView firstFilter;
    private FilterView secondFilter;
    private NoticeScrollView noticeScrollerView;
    private NoticeScrollViewAdapter noticeScrollViewAdapter;
    private ImageView img_wifistatus, img_fl;
    private WaveView waveview;
    private MxMqttClient mxMqttClient;
    /**
     * Reported state from the latest matching online or offline report; null until the first one
     * arrives. getClearTime returns early while it is null.
     */
    private VenusMqttBean.StateBean.ReportedBean reportedBean;
    private Disposable disposable;
    /**
     * Sent to the filter detail screen as its install flags; each online report sets both back to
     * true before the filters are drawn.
     */
    private boolean exitRo = true, exitCp = true;
    /**
     * Notice lines for the scrolling view. Each parsed report clears it, and every add checks
     * contains first, so one report never shows the same text twice.
     */
    private List<String> datas;
    private String wifiVersion = "";
    /**
     * Last non-null TDS value, used to repaint only when a reading crosses 100. Example: previous
     * 80 and new 150 switch the panel to orange; previous 150 and new 150 leave it as it is. It
     * starts at 0, which matches the default colours set in initView, so a first reading at or
     * below 100 needs no repaint.
     */
    private int tdswave = 0;
    private RelativeLayout ral_bg;
    private FailerDialog failerDialog;


    /**
     * Maps a device error code to localized text. Any code other than the three listed, E00
     * included, yields the normal work text. The only caller passes a non-null code, which matters
     * because a switch on a null String throws.
     */
    public String getChuError(String ercode) {
        switch (ercode) {
            case "E02":
                return getApplicationContext().getResources().getString(R.string.error_mask_e02);
            case "E06":
                return getApplicationContext().getResources().getString(R.string.error_mask_e06);
            case "E16":
                return getApplicationContext().getResources().getString(R.string.error_mask_e01);
            default:
                return getApplicationContext().getResources().getString(R.string.nomal_work);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_venus_activity_water_purify_venus;
    }

    @Override
    public void initData() {
        // Looks up the MQTT client registered for this device id.
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(dataBean.getDevice_id());

        // Each callback re-parses the whole payload; a string that parses to null, or has no
        // state, is ignored without touching the UI.
        DeviceStateServiceFactory.getInstance().getDeviceStateService().observer(this, new DataObserver() {
            @Override
            public void onChanged(@Nullable String s) {
                VenusMqttBean message = JSON.parseObject(s, VenusMqttBean.class);
                if (message != null && message.getState() != null) {
                    LogUtil.d("==mask", message.toString());
                    reportedBean = message.getState().getReported();
                    // The list is cleared before the device id is checked, so a report for another
                    // device, or one with an empty deviceId, also empties it without redrawing the
                    // notice view.
                    datas.clear();
                    if (reportedBean != null && !TextUtils.isEmpty(reportedBean.getDeviceId())) {
                        // Only reports for this panel's device go on to update the UI.
                        if (TextUtils.equals(reportedBean.getDeviceId(), dataBean.getDevice_id())) {
                            wifiVersion = reportedBean.getWifiVersion();
                            // A missing connect type is treated as online
                            if (reportedBean.getConnectType() == null || TextUtils.equals(reportedBean.getConnectType(), "online") || TextUtils.equals(reportedBean.getConnectType(), "Online")) {

                                if (reportedBean.getErrorCode() != null) {
                                    if (!datas.contains(getChuError(reportedBean.getErrorCode()))) {
                                        datas.add(getChuError(reportedBean.getErrorCode()));
                                    }
                                    setErrorDialogState(!TextUtils.equals(reportedBean.getErrorCode(), "E00"), reportedBean.getErrorCode(), getResources().getColor(R.color.color_649c));
                                    // getChuError("E00") falls to the default and returns the same
                                    // normal work text added just above, so the contains check
                                    // keeps a single copy.
                                    if (reportedBean.getErrorCode().equals("E00")) {
                                        if (!datas.contains(getChuError("E00"))) {
                                            datas.add(getChuError("E00"));
                                        }
                                    }
                                }

                                exitCp = true;
                                exitRo = true;
                                Integer tds = reportedBean.getTDS();

                                // A null TDS goes to the else branch. It adds the filter update
                                // notice there, but the colour change is skipped because of the
                                // null check.
                                if (tds != null && reportedBean.getTDS() <= 100) {
                                    LogUtil.d("==进来tds原", tdswave + "==" + tds);
                                    // Repaints in the blue scheme only when the previous reading
                                    // was above 100 and this one is at or below 100.
                                    if (tdswave > 100 && tds <= 100) {
                                        LogUtil.d("==进来tds", "来啦～老弟");
                                        ral_bg.setBackground(getResources().getDrawable(R.drawable.shape_circular_0066a1));
                                        tvTds.setTextColor(getResources().getColor(R.color.theme));
                                        waveview.setWaveColor(getResources().getColor(R.color.chucolor_alpah), getResources().getColor(R.color.chucolor));
                                        vt_tds_txt.setTextColor(getResources().getColor(R.color.theme));
                                    }
                                } else {
                                    LogUtil.d("==进来tds原", tdswave + "==" + tds);
                                    // Repaints in the orange scheme only when the previous reading
                                    // was at or below 100 and this one is above 100. The filter
                                    // update notice is added for every reading above 100.
                                    if (tdswave <= 100 && tds != null && tds > 100) {
                                        LogUtil.d("==进来tdsda", "来啦～老弟");
                                        vt_tds_txt.setTextColor(getResources().getColor(R.color.orange));
                                        tvTds.setTextColor(getResources().getColor(R.color.orange));
                                        waveview.setWaveColor(getResources().getColor(R.color.orange_alpha), getResources().getColor(R.color.orange));
                                        ral_bg.setBackground(getResources().getDrawable(R.drawable.round_orange));
                                    }
                                    if (!datas.contains(getResources().getString(R.string.update_filter))) {
                                        datas.add(getResources().getString(R.string.update_filter));
                                    }
                                }
                                // A missing reading keeps the previous value, so the next crossing
                                // is measured against the last real reading.
                                tdswave = tds != null ? tds : tdswave;
                                // CP filter life is handled only when reported. Life at or below 0
                                // adds the expired notice, formatted with "CP", and the progress
                                // bar is drawn from the reported life.
                                if (reportedBean.getCPLife() != null) {
                                    if (reportedBean.getCPLife() <= 0) {
                                        LogUtil.d(" <=== 滤芯到期 ===> ", reportedBean.getCPLife() + "");
                                        if (!datas.contains(String.format(getApplication().getResources().getString(R.string.filter_has_expired_notice_tip), "CP"))) {
                                            datas.add(String.format(getApplication().getResources().getString(R.string.filter_has_expired_notice_tip), "CP"));
                                        }
                                    }
                                    if (exitCp) {
                                        firstFilter.setName(getString(R.string.CP)).setDeviceTag(7).setProgress(reportedBean.getCPLife());
                                    } else {
                                        firstFilter.setName(getString(R.string.CP)).setDeviceTag(7).setProgress(Math.round(0.0F), false);
                                    }
                                }

                                // Same handling as CP for the RO filter: life at or below 0 adds
                                // the "RO" expired notice, and the progress is redrawn from the
                                // reported life.
                                Integer roLife = reportedBean.getROLife();
                                if (roLife != null) {
                                    if (roLife <= 0) {
                                        LogUtil.d(" <=== 滤芯到期 ===> ", roLife + "");
                                        if (!datas.contains(String.format(getApplication().getResources().getString(R.string.filter_has_expired_notice_tip), "RO"))) {
                                            datas.add(String.format(getApplication().getResources().getString(R.string.filter_has_expired_notice_tip), "RO"));
                                        }
                                    }
                                    secondFilter.setName(getString(R.string.RO)).setDeviceTag(8).setProgress(roLife, true).resetShow(false);
                                    if (exitRo) {
                                        secondFilter.setName(getString(R.string.RO)).setDeviceTag(8).setProgress(reportedBean.getROLife());
                                    } else {
                                        secondFilter.setName(getString(R.string.RO)).setDeviceTag(8).setProgress(Math.round(0.0F), false);
                                    }
                                }
                                tvTds.setText(reportedBean.getTDS() + "");
                                tvFilterDetail.setEnabled(true);
                                img_wifistatus.setImageResource(R.mipmap.wifi);
                                // Wash and rinse handling runs only when the report carries a wash
                                // flag. State 2 adds the flushing notice and the rinse icon, and
                                // the button reads cancel when Wash is 1 and auto otherwise.
                                if (reportedBean.getWash() != null) {
                                    if (reportedBean.getState() != null && reportedBean.getState() == 2) {
                                        img_fl.setImageResource(R.mipmap.rinse);
                                        if (!datas.contains(getApplicationContext().getResources().getString(R.string.device_flushing))) {
                                            datas.add(getApplicationContext().getResources().getString(R.string.device_flushing));
                                        }
                                        LogUtil.d("==一键冲洗", reportedBean.getWash() + "");
                                        if (reportedBean.getWash() == 1) {
                                            tv_rinse.setText(R.string.cancle_rinse);
                                            tv_rinse.setEnabled(true);
                                        } else {
                                            tv_rinse.setText(R.string.auto_rinse);
                                            tv_rinse.setEnabled(true);
                                        }

                                    } else {
                                        // Any state other than 2, including a null state, adds the
                                        // normal work notice and shows the offline rinse icon.
                                        if (!datas.contains(getApplicationContext().getResources().getString(R.string.nomal_work))) {
                                            datas.add(getApplicationContext().getResources().getString(R.string.nomal_work));
                                        }
                                        tv_rinse.setText(R.string.auto_rinse);
                                        tv_rinse.setEnabled(true);
                                        img_fl.setImageResource(R.mipmap.rinse_offline);
                                    }
                                }
                                // State 1 adds its own notice whether or not a wash flag was
                                // reported.
                                if (reportedBean.getState() != null && reportedBean.getState() == 1) {
                                    if (!datas.contains(getApplicationContext().getResources().getString(R.string.device_Ming))) {
                                        datas.add(getApplicationContext().getResources().getString(R.string.device_Ming));
                                    }
                                    img_fl.setImageResource(R.mipmap.rinse_offline);
                                }
                                LogUtil.d("==datasize", datas.toString() + "");
                                // The normal work text is dropped once any other notice exists, so
                                // it only ever shows alone. Example: [normal work, filter update]
                                // becomes [filter update], while a single-entry list keeps its
                                // entry.
                                if (datas.size() >= 2) {
                                    datas.remove(getApplicationContext().getResources().getString(R.string.nomal_work));
                                }
                                // The adapter receives the same list object that later reports
                                // clear and refill.
                                noticeScrollViewAdapter.setDatas(datas);
                                noticeScrollerView.startScroll();
                            } else {
                                // Not online: the panel greys out here and the notice text comes
                                // later, from the asynchronous offline query. Every offline report
                                // starts a new request.
                                LogUtil.d("==status", "offline ------>>>");
                                getOffLineTime();
                                tvTds.setText(getString(R.string.no_temp));
                                tvTds.setTextColor(getResources().getColor(R.color.chucolor));

                                waveview.setWaveColor(getResources().getColor(R.color.chucolor_alpah), getResources().getColor(R.color.chucolor));
                                ral_bg.setBackground(getResources().getDrawable(R.drawable.shape_circular_0066a1));
                                vt_tds_txt.setTextColor(getResources().getColor(R.color.chucolor));
                                tvFilterDetail.setEnabled(false);
                                // Both filter bars drop to 0, and the detail and rinse buttons are
                                // disabled until an online report comes in.
                                firstFilter.setName(getString(R.string.CP)).setProgress(0, false);
                                secondFilter.setName(getString(R.string.RO)).setProgress(0, false);
                                img_wifistatus.setImageResource(R.mipmap.wifi_offline);
                                img_fl.setImageResource(R.mipmap.rinse_offline);
                                tv_rinse.setEnabled(false);

                            }
                        }
                    }

                }
            }
        }, dataBean.getDevice_id());
    }

    @SuppressLint("CheckResult")
    public void initEvent() {
        // throttleFirst lets the first tap through and ignores repeats for 500 ms. The
        // wifi_version forwarded here comes from the launching intent, not from the field that
        // reports update.
        RxView.clicks(commonTitleBar.getRightImageView()).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(unit -> MXRouterManager.getInstance().build("/mx_module_device_details/DeviceDetails_DeviceDetailActivity")
                .withString("wifi_version", getIntent().getStringExtra("wifi_version")).withString("device_name", commonTitleBar.getTitleView().getText().toString())
                .withSerializable("databean", dataBean).navigation(DevicePanel_Venus_WaterPurifyVenusActivity.this));

        RxView.clicks(tvFilterDetail).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(unit -> {
            Intent intent = new Intent(DevicePanel_Venus_WaterPurifyVenusActivity.this, DevicePanel_Venus_FilterDetialActivity.class);
            intent.putExtra("isPurification", true);
            // The product id falls back to an empty string when the device info or the product id
            // is missing.
            intent.putExtra("product_id", (dataBean != null && dataBean.getDevice_info() != null) && dataBean.getDevice_info().getProduct_id() != null ? dataBean.getDevice_info().getProduct_id() : "");
            intent.putExtra("deviceId", dataBean.getDevice_id());
            intent.putExtra("databean", dataBean);
            // Forwards the current install flags, which each online report sets to true.
            intent.putExtra("isInInstallRo", exitRo);//ro
            intent.putExtra("isInstallCb", exitCp);//cp
            startActivity(intent);
        });
        RxView.clicks(tv_water_query).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(unit -> {
            Intent intent = new Intent();
            intent.putExtra("deviceId", dataBean.getDevice_id());
            intent.putExtra("tag", 4);
            intent.putExtra("databean", dataBean);
            intent.setClass(DevicePanel_Venus_WaterPurifyVenusActivity.this, DevicePanel_Venus_WaterConsumptionVenusActivity.class);
            startActivity(intent);
        });
        // No throttle here; each tap goes to getClearTime, which does nothing until a report has
        // arrived.
        RxView.clicks(tv_rinse).subscribe(unit -> {
            getClearTime();
        });

        // Code 4 carries a new device name for the title
        disposable = RxBus.getDefault().toObservable(0, RxBusBaseMessage.class).subscribe(rxBusBaseMessage -> {
            // Listens on bus channel 0; codes other than 4 are ignored.
            switch (rxBusBaseMessage.getCode()) {
                case 4:
                    // An empty name payload falls back to the model id.
                    commonTitleBar.getTitleView().setText(rxBusBaseMessage.getObject().toString().equals("") ? dataBean.getDevice_info().getModelid() : rxBusBaseMessage.getObject().toString());
                    break;
            }
        });

    }


    @Override
    public void initView() {
        failerDialog =new FailerDialog(this);
        mWaterPurificationActivity = DevicePanel_Venus_WaterPurifyVenusActivity.this;
        ral_bg = (RelativeLayout) findViewById(R.id.ral_bg);
        // The device bean comes only from the intent; the log line below dereferences it, so a
        // missing extra fails here.
        dataBean = (DeviceBean.DataBean) getIntent().getSerializableExtra("databean");
        wifiVersion = getIntent().getStringExtra("wifi_version");
        LogUtil.d("===databean",dataBean.getDevice_id());
        // The title uses the device alias unless it is null or empty, in which case it uses the
        // model id.
        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitle(dataBean.getDevice_info().getDevice_alias() != null && !dataBean.getDevice_info().getDevice_alias().equals("") ? dataBean.getDevice_info().getDevice_alias() : dataBean.getDevice_info().getModelid())
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui).setRightIcon(R.mipmap.devices_setup_black).builder();
        tvTds = findViewById(R.id.tv_tds);
        vt_tds_txt = findViewById(R.id.vt_tds_txt);
        // Created here rather than in initData, so state reports must not arrive before initView
        // runs.
        datas = new ArrayList<>();
        firstFilter = findViewById(R.id.first_filter);
        secondFilter = findViewById(R.id.second_filter);
        noticeScrollerView = findViewById(R.id.noticeScrollerView);
        noticeScrollViewAdapter = new NoticeScrollViewAdapter(this);
        noticeScrollerView.setDataAdapter(noticeScrollViewAdapter);
        noticeScrollerView.setOnItemClickListener(title -> showNoticeDialog(title));
        tv_water_query = findViewById(R.id.tv_water_query);
        tvFilterDetail = findViewById(R.id.tv_filter_detail);
        img_wifistatus = findViewById(R.id.img_wifistatus);
        waveview = findViewById(R.id.waveview);
        // Starts in the blue scheme that the TDS logic treats as the at-or-below-100 state.
        waveview.setWaveColor(getResources().getColor(R.color.chucolor_alpah), getResources().getColor(R.color.chucolor));
        img_fl = findViewById(R.id.img_fl);
        tv_rinse = findViewById(R.id.tv_rinse);
        //创建ObjectAnimator对象
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(waveview, "waveShiftRatio", 0f, 1f);
        //设置循环次数 ValueAnimator.INFINITE表示一直循环
        objectAnimator.setRepeatCount(-1);
        //设置动画时间
        objectAnimator.setDuration(1500);
        //设置插值器
        objectAnimator.setInterpolator(new LinearInterpolator());
        //开始动画
        objectAnimator.start();
    }

    /**
     * initEvent runs after super.onCreate because it needs the title bar and views assigned in
     * initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEvent();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the bus subscription stops later rename events from reaching this destroyed
        // activity's title bar.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        if (this.noticeScrollerView != null) {
            // Releases the notice view's scrolling.
            this.noticeScrollerView.recycle();
        }
   if (this.failerDialog != null) {

            // Drops the dialog reference so it is not kept past this activity.
            this.failerDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The payload is not read; any call shows the badge on the settings icon.
     */
    @Override
    public void onUpdate(JSONObject jsonObject) {
        commonTitleBar.getRightNotify().setVisibility(View.VISIBLE);
    }

    /**
     * Shows a notice's text in a dialog with only the confirm button, and both callbacks do
     * nothing.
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
            public void onSure() {

            }

            @Override
            public void onCancel() {

            }
        });
        commonDialog.show(getSupportFragmentManager(), commonDialog.toString());
    }
    /**
     * Asks the user to confirm a rinse toggle. Integer.valueOf(1).equals treats a null Wash as
     * "not rinsing", so the dialog then offers to start a rinse.
     */
    private void getClearTime() {
        LogUtil.d("==getClearTime", "sdasda");


        if (reportedBean == null) {
            return;
        }
        CommonDialog dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(Integer.valueOf(1).equals(reportedBean.getWash()) ? R.string.sure_cancle_rinse : R.string.will_fl));
        dialog.setArguments(bundle);
        dialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {
                // Checked again because the dialog can outlive the check above. The current report
                // is read at confirm time, so the toggle follows the latest Wash value.
                if (reportedBean == null) {
                    return;
                }
                // The client is looked up by the reported device id; with no registered client,
                // nothing is sent.
                MxMqttClient client = BaseApplication.getMqttClientByDeviceId(reportedBean.getDeviceId());
                if (client != null) {
                    // Sends the opposite of the current flag. Example: Wash 1 sends 0 to stop the
                    // rinse, while Wash 0 or null sends 1 to start it.
                    client.sendMessege(SendDataUtils.SendDataString("Wash", Integer.valueOf(1).equals(reportedBean.getWash()) ? 0 : 1,
                            reportedBean.getDeviceId()));
                }
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show(getSupportFragmentManager(), dialog.toString());
    }
    /**
     * Asks the server how long the device has been offline and adds a notice about it. The
     * fastjson getBooleanValue reads a missing disconnect_30 key as false, so the plain offline
     * text is used then. Both failure callbacks are empty, which leaves the list and the view
     * unchanged.
     */
    private void getOffLineTime(){
        HttpRequestManager.getInstance().getOfflineTime(this, dataBean.getDevice_id(), new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response.toString());
                com.alibaba.fastjson.JSONObject data = jsonObject.getJSONObject("data");
               boolean disconnect_30 = data.getBooleanValue("disconnect_30");
                if(disconnect_30){
                    datas.add(getString(R.string.tip_checkdevice));
                }else {
                    datas.add(getApplicationContext().getResources().getString(R.string.device_offline));
                }
                if (noticeScrollViewAdapter == null) {
                    noticeScrollViewAdapter = new NoticeScrollViewAdapter(DevicePanel_Venus_WaterPurifyVenusActivity.this);
                }
                // Removes every entry except the two offline texts, so the offline notice ends up
                // alone. Example: [filter update, offline] becomes [offline].
                for (Iterator<String> it = datas.iterator(); it.hasNext(); ) {
                    String item = it.next();
                    if (!TextUtils.equals(item, getApplicationContext().getResources().getString(R.string.device_offline)) && !TextUtils.equals(item, getApplicationContext().getResources().getString(R.string.tip_checkdevice))) {
                        if (datas.contains(item)) {
                            it.remove();
                        }
                    }
                }
                // Reuses the adapter that initView attached, and restarts scrolling with the
                // pruned list.
                noticeScrollViewAdapter.setDatas(datas);
                noticeScrollerView.startScroll();
            }

            @Override
            public void onHttpFail(int errorCode, String errorMsg) {

            }

            @Override
            public void onServerFail(JSONObject response) {

            }
        });
    }
}
