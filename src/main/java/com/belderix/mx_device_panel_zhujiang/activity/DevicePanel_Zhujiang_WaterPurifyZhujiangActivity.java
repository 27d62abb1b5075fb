/*
 * Runs the control panel screen for one water purifier, whose device bean arrives in the launching
 * intent. initView builds the title bar, the TDS wave, three filter gauges, a four-icon status
 * grid and a scrolling notice strip, and it also fills the fields that the later steps read.
 * initData registers an observer for this device id. Each state JSON it receives is parsed with
 * fastjson and either turns the screen to its offline look, with the offline duration fetched over
 * HTTP, or refreshes the TDS colours, filter progress, status icons and notice messages. initEvent
 * wires throttled navigation clicks, a rinse toggle sent over MQTT after confirmation, and an
 * RxBus rename listener that onDestroy disposes.
 */
package com.belderix.mx_device_panel_zhujiang.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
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
import com.belderix.mx_device_panel_base.widget.FailerDialog;
import com.belderix.mx_device_panel_zhujiang.R;
import com.belderix.mx_device_panel_zhujiang.bean.ZhuJiangMqttBean;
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
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.util.SendDataUtils;
import com.belderix.mx_module_device_details.activity.base.BaseDeviceControlPanelActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.json.JSONObject;

@MXRouter(path = "/mx_device_panel_zhujiang/DevicePanel_Zhujiang_WaterPurifyZhujiangActivity", specialFlag = "ZhuJiang")
public class DevicePanel_Zhujiang_WaterPurifyZhujiangActivity extends BaseDeviceControlPanelActivity {
    private TextView tv_water_query;
    private TextView tv_rinse;
    private GridView gr_machine_state;
    private WaveView waveview;
    private CommonTitleBar commonTitleBar;
    /**
     * Passed to the filter detail screen; every online report sets all three back to true before
     * the gauges are drawn.
     */
    private boolean exitRo = true;
    private boolean exitCp = true;
    private boolean exitGac = true;
    /**
     * Notice messages for the scrolling strip. The observer clears and rebuilds this list on each
     * report, and the offline HTTP callback adds to it later.
     */
    private List<String> datas;
    private NoticeScrollView noticeScrollerView;
    private NoticeScrollViewAdapter noticeScrollViewAdapter;
    private FilterView firstFilter;
    private FilterView secondFilter;
    private FilterView third_filter;
    private List<ItemFunctionBean> listState;
    private ItemFunctionAdapter adapterState;
    private Disposable disposable;
    private String device_offline;
    private String device_Ming;
    private String device_flushing;
    private String tip_checkdevice;
    private TextView tvFilterDetail;
    private MxMqttClient mxMqttClient;
    private String wifiVersion = "";
    /**
     * Latest reported state from the observer. The rinse dialog reads it both when it opens and
     * when it is confirmed.
     */
    private ZhuJiangMqttBean.StateBean.ReportedBean reportedBean;
    private FailerDialog failerDialog;
    private TextView tvTds;
    private TextView vt_tds_txt;
    /**
     * Previous TDS reading. It lets the observer recolour the gauge only when a reading crosses
     * the 100 threshold, not on every report.
     */
    private int tdswave = 0;
    private RelativeLayout ral_bg;
    private String normal_work;
    private String error_zhujiang_e03;
    private String error_zhujiang_e02;
    private String error_zhujiang_e04;
    private String error_zhujiang_e16;
    private String sterilizing;
    private String nomal_work;

    //跳转设备详情页面
    @SuppressLint("CheckResult")
    private void openDeviceDetail(Unit unit) throws Exception {
        // Sends wifi_version straight from the launching intent, not the wifiVersion field that
        // reports update, along with the current title text and the device bean.
        MXRouterManager.getInstance()
                .build("/mx_module_device_details/DeviceDetails_DeviceDetailActivity")
                .withString("wifi_version", getIntent().getStringExtra("wifi_version"))
                .withString("device_name", commonTitleBar.getTitleView().getText().toString())
                .withSerializable("databean", dataBean)
                .navigation(this);
    }

    //跳转到滤芯详情
    @SuppressLint("CheckResult")
    private void openFilterDetail(Unit unit) throws Exception {
        Intent intent = new Intent(DevicePanel_Zhujiang_WaterPurifyZhujiangActivity.this, ZhujiangFilterDetialActivity.class);
        intent.putExtra("isPurification", true);
        // The product id falls back to an empty string when the bean, its device info or the id is
        // null.
        intent.putExtra("product_id", dataBean != null && dataBean.getDevice_info() != null && dataBean.getDevice_info().getProduct_id() != null ? dataBean.getDevice_info().getProduct_id() : "");
        intent.putExtra("deviceId", dataBean.getDevice_id());
        intent.putExtra("databean", dataBean);
        intent.putExtra("isInInstallRo", exitRo);
        intent.putExtra("isInstallCb", exitCp);
        startActivity(intent);
    }

    //确认开启或取消冲洗
    private void getClearTime() {
        LogUtil.d("==getClearTime", "sdasda");
        // No dialog can open before the first report sets reportedBean.
        if (reportedBean == null) return;
        CommonDialog commondialog = new CommonDialog();
        Bundle bundle = new Bundle();
        // The prompt follows the current Wash value. Wash 1 asks to cancel the rinse; 0 or null
        // asks to start one.
        bundle.putString("title", getString((reportedBean.getWash() != null && reportedBean.getWash() == 1) ? R.string.sure_cancle_rinse : R.string.will_fl));
        commondialog.setArguments(bundle);
        commondialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {
                // Reads the field again at confirm time, so the value sent is based on the newest
                // report, not the one seen when the dialog opened.
                if (reportedBean == null) return;
                // The client is looked up by the reported device id; if none is registered,
                // nothing is sent.
                MxMqttClient mxMqttClient = BaseApplication.getMqttClientByDeviceId(reportedBean.getDeviceId());
                if (mxMqttClient != null) {
                    // Toggles the rinse. Example: Wash 1 sends 0; Wash 0 or null sends 1.
                    int exValue = (reportedBean.getWash() != null && reportedBean.getWash() == 1) ? 0 : 1;
                    mxMqttClient.sendMessege(SendDataUtils.SendDataString("Wash", exValue, reportedBean.getDeviceId()));
                }
            }

            @Override
            public void onCancel() {

            }
        });
        commondialog.show(getSupportFragmentManager(), commondialog.toString());
    }

    /*获取上次离线时间*/
    private void getOffLineTime() {
        // Asks the server how long the device has been offline. The reply's data.disconnect_30
        // flag picks between the check-device tip and the plain offline message.
        HttpRequestManager.getInstance().getOfflineTime(this, dataBean.getDevice_id(), new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject mJsonData) {
                //断开时间较长时添加提示检查设备的条目，否则显示设备离线
                if (JSON.parseObject(mJsonData.toString()).getJSONObject("data").getBooleanValue("disconnect_30")) {
                    // Uses the same resource as the cached tip_checkdevice, so the equality check
                    // in the loop below matches it.
                    datas.add(getString(R.string.tip_checkdevice));
                } else {
                    datas.add(device_offline);
                }
                // The adapter is normally made in initView; a new one is made here only if that
                // field is null.
                if (noticeScrollViewAdapter == null) {
                    noticeScrollViewAdapter = new NoticeScrollViewAdapter(DevicePanel_Zhujiang_WaterPurifyZhujiangActivity.this);
                }
                // Keeps only the offline and check-device messages. The contains test always
                // matches the element just read, so every other entry is removed. Example:
                // [sterilizing, offline] becomes [offline].
                Iterator<String> iter = datas.iterator();
                while (iter.hasNext()) {
                    String string = iter.next();
                    if (!TextUtils.equals(string, device_offline) && !TextUtils.equals(string, tip_checkdevice)) {
                        if (datas.contains(string)) {
                            iter.remove();
                        }
                    }
                }
                noticeScrollViewAdapter.setDatas(datas);
                noticeScrollerView.startScroll();
            }

            // Server and HTTP failures are ignored, so the strip keeps whatever it showed before.
            @Override
            public void onServerFail(JSONObject mJsonData) {

            }

            @Override
            public void onHttpFail(int errorCode, String msg) {
            }
        });
    }

    //饮水量
    @SuppressLint("CheckResult")
    private void openWaterConsumption(Unit unit) throws Exception {
        Intent intent = new Intent();
        intent.putExtra("deviceId", dataBean.getDevice_id());
        // The consumption screen receives a fixed tag of 4 together with the device id and bean.
        intent.putExtra("tag", 4);
        intent.putExtra("databean", dataBean);
        intent.setClass(this, DevicePanel_Zhujiang_WaterConsumptionZhujiangActivity.class);
        startActivity(intent);
    }

    /**
     * Caches message strings once. The observer finds and removes notice entries with equals, so
     * these cached values must match the strings it adds. normal_work is loaded from the
     * nomal_work resource.
     */
    private void initResources() {
        Resources resources;
        resources = getApplicationContext().getResources();
        device_offline = resources.getString(R.string.device_offline);
        device_Ming = resources.getString(R.string.device_Ming);
        device_flushing = resources.getString(R.string.device_flushing);
        tip_checkdevice = resources.getString(R.string.tip_checkdevice);
        normal_work = resources.getString(R.string.nomal_work);
        sterilizing = resources.getString(R.string.sterilizing);
        error_zhujiang_e03 = resources.getString(R.string.error_zhujiang_e03);
        error_zhujiang_e02 = resources.getString(R.string.error_zhujiang_e02);
        error_zhujiang_e04 = resources.getString(R.string.error_zhujiang_e04);
        error_zhujiang_e16 = resources.getString(R.string.error_zhujiang_e16);

    }

    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_zhujiang_activity_water_purify_zhujiang;
    }

    @Override
    public void initData() {
        // Stored for the screen, but the rinse confirmation looks up its own client by the
        // reported id.
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(dataBean.getDevice_id());
        // Registers a callback, tied to this activity and device id, that runs for each state
        // string pushed by the refresh service.
        DeviceStateServiceFactory.getInstance().getDeviceStateService().observer(DevicePanel_Zhujiang_WaterPurifyZhujiangActivity.this, new DataObserver() {
            @Override
            public void onChanged(@Nullable String s) {
                ZhuJiangMqttBean mqttBean = JSON.parseObject(s, ZhuJiangMqttBean.class);
                // An unparsable or state-less message is dropped, and the notice list is left as
                // it was.
                if (mqttBean == null || mqttBean.getState() == null) return;
                // reportedBean is replaced and the list cleared before the device id check. A
                // report for another id therefore changes both, but returns without redrawing the
                // strip.
                reportedBean = mqttBean.getState().getReported();
                datas.clear();
                if (reportedBean == null || TextUtils.isEmpty(reportedBean.getDeviceId()) || !TextUtils.equals(reportedBean.getDeviceId(), dataBean.getDevice_id()))
                    return;
                wifiVersion = reportedBean.getWifiVersion();

                // Only a non-null connectType other than online or Online counts as offline; a
                // null connectType takes the online branch.
                if (reportedBean.getConnectType() != null && !TextUtils.equals(reportedBean.getConnectType(), "online") && !TextUtils.equals(reportedBean.getConnectType(), "Online")) {
                    LogUtil.d("==status", "offline ------>>>");
                    // The offline notice is added asynchronously by the HTTP callback, after this
                    // method has returned.
                    getOffLineTime();
                    tvTds.setText(getString(R.string.no_temp));
                    tvTds.setTextColor(getResources().getColor(R.color.color_649c));
                    waveview.setWaveColor(getResources().getColor(R.color.chucolor_alpah), getResources().getColor(R.color.chucolor));
                    ral_bg.setBackground(getResources().getDrawable(R.drawable.shape_circular_0066a1));
                    vt_tds_txt.setTextColor(getResources().getColor(R.color.color_649c));
                    tvFilterDetail.setEnabled(false);
                    // All three gauges drop to zero with the false flag while offline.
                    firstFilter.setName(getString(R.string.CP)).setProgress(0, new boolean[]{false});
                    secondFilter.setName(getString(R.string.RO)).setProgress(0, new boolean[]{false});
                    third_filter.setName("GAC").setProgress(0, new boolean[]{false});
                    tv_rinse.setEnabled(false);
                    adapterState.isOnline(false);
                    tv_rinse.setTextColor(getResources().getColor(R.color.offline));
                    // Returns before the notice strip and status grid are refreshed below.
                    return;
                } else {
                    tv_rinse.setTextColor(getResources().getColor(R.color.color_649c));
                    adapterState.isOnline(true);
                    // listState index 0 is the wifi item, following the insertion order in
                    // initView (1 making water, 2 rinse, 3 sterilizing).
                    listState.get(0).isShow = true;
                    // Adds the message mapped from the error code; a null or unknown code maps to
                    // normal_work.
                    if (!datas.contains(getChuError(reportedBean.getErrorCode()))) {
                        datas.add(getChuError(reportedBean.getErrorCode()));
                    }
                    // The first argument is true for any code other than E00, null included, since
                    // TextUtils.equals(null, "E00") is false.
                    setErrorDialogState(!TextUtils.equals(reportedBean.getErrorCode(), "E00"), reportedBean.getErrorCode(), getResources().getColor(R.color.color_649c));
                    // Because all three flags are set to true here, the gauge updates below take
                    // their first branch.
                    exitCp = true;
                    exitRo = true;
                    exitGac = true;
                    // Recolours only on a crossing. Example: tdswave starts at 0, so a first
                    // reading of 80 keeps the initView colours. A reading of 150 then turns
                    // everything orange, 140 changes nothing, and 90 switches back because the
                    // stored 140 exceeds 100.
                    if (reportedBean.getTDS() != null) {
                        if (reportedBean.getTDS() <= 100) {
                            if (tdswave > 100 && reportedBean.getTDS() <= 100) {
                                LogUtil.d("==进来tds", "来啦～老弟");
                                ral_bg.setBackground(getResources().getDrawable(R.drawable.shape_circular_0066a1));
                                tvTds.setTextColor(getResources().getColor(R.color.theme));
                                waveview.setWaveColor(getResources().getColor(R.color.chucolor_alpah), getResources().getColor(R.color.chucolor));
                                vt_tds_txt.setTextColor(getResources().getColor(R.color.theme));
                            }
                        } else {
                            if (tdswave <= 100 && reportedBean.getTDS() > 100) {
                                LogUtil.d("==进来tdsda", "来啦～老弟");
                                vt_tds_txt.setTextColor(getResources().getColor(R.color.orange));
                                tvTds.setTextColor(getResources().getColor(R.color.orange));
                                waveview.setWaveColor(getResources().getColor(R.color.orange_alpha), getResources().getColor(R.color.orange));
                                ral_bg.setBackground(getResources().getDrawable(R.drawable.round_orange));
                            }
                            // The replace-filter notice is added on every report with TDS above
                            // 100, not only when the threshold is crossed.
                            if (!datas.contains(getResources().getString(R.string.update_filter))) {
                                datas.add(getResources().getString(R.string.update_filter));
                            }
                        }
                        // Remembered for the threshold comparison on the next report.
                        tdswave = reportedBean.getTDS();
                    }
                    if (reportedBean.getCPLife() != null) {
                        // A life of zero or less adds the expired notice, with the filter name
                        // formatted into the resource string.
                        if (reportedBean.getCPLife() <= 0) {
                            LogUtil.d(" <=== 滤芯到期 ===> ", "" + reportedBean.getCPLife());
                            if (!datas.contains(String.format(getApplication().getResources().getString(R.string.filter_has_expired_notice_tip), "CP"))) {
                                datas.add(String.format(getApplication().getResources().getString(R.string.filter_has_expired_notice_tip), "CP"));
                            }
                        }
                        if (exitCp) {
                            // CP uses device tag 7 and the one-argument setProgress.
                            firstFilter.setName(getString(R.string.CP)).setDeviceTag(7).setProgress(reportedBean.getCPLife());
                        } else {
                            firstFilter.setName(getString(R.string.CP)).setDeviceTag(7).setProgress(Math.round(0), new boolean[]{false});
                        }
                    }
                    if (reportedBean.getROLife() != null) {
                        if (reportedBean.getROLife() <= 0) {
                            if (!datas.contains(String.format(getApplication().getResources().getString(R.string.filter_has_expired_notice_tip), "RO"))) {
                                datas.add(String.format(getApplication().getResources().getString(R.string.filter_has_expired_notice_tip), "RO"));
                            }
                        }
                        // RO is first set with the true flag and resetShow(false), then set again
                        // by the one-argument call below.
                        secondFilter.setName(getString(R.string.RO)).setDeviceTag(8).setProgress(reportedBean.getROLife(), new boolean[]{true}).resetShow(false);
                        if (exitRo) {
                            secondFilter.setName(getString(R.string.RO)).setDeviceTag(8).setProgress(reportedBean.getROLife());
                        } else {
                            secondFilter.setName(getString(R.string.RO)).setDeviceTag(8).setProgress(Math.round(0), new boolean[]{false});
                        }
                    }
                    if (reportedBean.getGACLife() != null) {
                        if (reportedBean.getGACLife() <= 0) {
                            if (!datas.contains(String.format(getApplication().getResources().getString(R.string.filter_has_expired_notice_tip), "GAC"))) {
                                datas.add(String.format(getApplication().getResources().getString(R.string.filter_has_expired_notice_tip), "GAC"));
                            }
                        }

                        // Same sequence as RO, with device tag 9; the second label here differs
                        // from the first.
                        third_filter.setName("GAC").setDeviceTag(9).setProgress(reportedBean.getGACLife(), new boolean[]{true}).resetShow(false);
                        if (exitGac) {
                            third_filter.setName("GAC |").setDeviceTag(9).setProgress(reportedBean.getGACLife());
                        } else {
                            third_filter.setName("GAC |").setDeviceTag(9).setProgress(Math.round(0), new boolean[]{false});
                        }
                    }

                    // getChuError("E00") falls to the default and returns normal_work, so the
                    // contains check keeps it from being added twice after the earlier error
                    // message.
                    if (reportedBean != null && reportedBean.getErrorCode() != null && reportedBean.getErrorCode().equals("E00")) {
                        if (!datas.contains(getChuError("E00"))) {
                            datas.add(getChuError("E00"));
                        }
                    }


                    // The TDS text changes only when a value is present; otherwise the last value
                    // stays.
                    if (reportedBean.getTDS() != null) {
                        tvTds.setText(reportedBean.getTDS() + "");
                    }
                    tvFilterDetail.setEnabled(true);
                    // State 1 lights icon 1 and adds device_Ming; state 2 lights icon 2 and adds
                    // the flushing message. Any other value adds normal_work, resets the rinse
                    // button and clears icons 1 to 3.
                    if (reportedBean.getState() != null) {
                        LogUtil.d("==washState", reportedBean.getState() + "");
                        if (reportedBean.getState() == 1) {
                            if (!datas.contains(device_Ming)) {
                                datas.add(device_Ming);
                            }
                            listState.get(1).isShow = true;
                            listState.get(2).isShow = false;
                            listState.get(3).isShow = false;
                        } else if (reportedBean.getState() == 2) {
                            listState.get(2).isShow = true;
                            listState.get(3).isShow = false;
                            listState.get(1).isShow = false;
                            if (!datas.contains(device_flushing)) {
                                datas.add(device_flushing);
                            }
                        } else {
                            if (!datas.contains(normal_work)) {
                                datas.add(normal_work);
                            }
                            tv_rinse.setText(R.string.auto_rinse);
                            tv_rinse.setEnabled(true);
                            listState.get(1).isShow = false;
                            listState.get(2).isShow = false;
                            listState.get(3).isShow = false;
                        }
                    }

                    // Checked after the state branch, which clears icon 3, so UV 1 turns the
                    // sterilizing icon back on.
                    if (reportedBean.getUV() != null && reportedBean.getUV() == 1) {
                        listState.get(3).isShow = true;
                        if (!datas.contains(sterilizing))
                            datas.add(sterilizing);
                    }


                    // Runs after the state branch, so the Wash value decides the final rinse
                    // button text.
                    if (reportedBean.getWash() != null) {
                        if (reportedBean.getWash() == 1) {
                            tv_rinse.setText(R.string.cancle_rinse);
                            tv_rinse.setEnabled(true);
                        } else {
                            tv_rinse.setText(R.string.auto_rinse);
                            tv_rinse.setEnabled(true);
                        }
                    }
                    LogUtil.d("==datasize", "" + datas.toString());
                    // With two or more messages, the single normal_work entry is removed. Example:
                    // [normal_work, sterilizing] becomes [sterilizing], while [normal_work] alone
                    // stays.
                    if (datas.size() >= 2) {
                        datas.remove(normal_work);
                    }
                    noticeScrollViewAdapter.setDatas(datas);
                    noticeScrollerView.startScroll();

                    // Redraws the status grid after the isShow flags above have been set.
                    adapterState.notifyDataSetChanged();
                }
            }
        }, dataBean.getDevice_id());

    }

    /**
     * Maps the four known error codes to cached messages, and any other code or null to
     * normal_work. Java matches the cases no matter where default is placed.
     */
    public String getChuError(String errCode) {
        if (errCode == null) return normal_work;
        switch (errCode) {
            default:
                return normal_work;
            case "E03":
                return error_zhujiang_e03;
            case "E02":
                return error_zhujiang_e02;
            case "E04":
                return error_zhujiang_e04;
            case "E16":
                return error_zhujiang_e16;
        }

    }

    @SuppressLint("CheckResult")
    public void initEvent() {
        // throttleFirst keeps the first tap in each 500 ms window and drops the rest, so a double
        // tap opens one screen.
        RxView.clicks(commonTitleBar.getRightImageView()).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(unit -> openDeviceDetail(unit)); //跳转到设备详情页
        RxView.clicks(tvFilterDetail).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(unit -> openFilterDetail(unit)); //跳转到滤芯详情
        RxView.clicks(tv_water_query).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(unit -> openWaterConsumption(unit)); //跳转到饮水量，净水量界面
        // The rinse tap is not throttled, so each tap opens a new confirmation dialog.
        RxView.clicks(tv_rinse).subscribe(unit -> onRinseClicked(unit));
        // Only this subscription is kept, so onDestroy can dispose it. Each message is passed to
        // the rename handler.
        disposable = RxBus.getDefault().toObservable(0, RxBusBaseMessage.class).subscribe(rxBusMessage -> {
            updateTitleFromMessage(rxBusMessage);
        });
    }

    @SuppressLint("CheckResult")
    private void onRinseClicked(Unit unit) throws Exception {
        getClearTime();
    }

    @SuppressLint("CheckResult")
    private void updateTitleFromMessage(RxBusBaseMessage rxBusMessage) throws Exception {
        if (rxBusMessage.getCode() == RxCodeConstants.MODIFYDEVICENAME) {
            // An empty new name falls back to the device model id.
            commonTitleBar.getTitleView().setText(rxBusMessage.getObject().toString().equals("") ? dataBean.getDevice_info().getModelid() : rxBusMessage.getObject().toString());
        }
    }

    @Override
    public void initView() {
        failerDialog = new FailerDialog(this);
        ral_bg = findViewById(R.id.ral_bg);
        // The bean read here is used by almost every other method, so this must run before
        // initEvent and the observer callbacks.
        dataBean = (DeviceBean.DataBean) getIntent().getSerializableExtra("databean");
        wifiVersion = getIntent().getStringExtra("wifi_version");
        LogUtil.d("===databean", dataBean.getDevice_id());
        // The title shows the alias, or the model id when the alias is null or empty.
        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitle(dataBean.getDevice_info().getDevice_alias() == null || dataBean.getDevice_info().getDevice_alias().equals("") ? dataBean.getDevice_info().getModelid() : dataBean.getDevice_info().getDevice_alias())
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .setRightIcon(R.mipmap.devices_setup_black)
                .builder();
        tvTds = findViewById(R.id.tv_tds);
        vt_tds_txt = findViewById(R.id.vt_tds_txt);

        // Created here, before any observer callback or HTTP reply can add to it.
        datas = new ArrayList<>();
        firstFilter = findViewById(R.id.first_filter);
        secondFilter = findViewById(R.id.second_filter);
        third_filter = findViewById(R.id.third_filter);
        noticeScrollerView = findViewById(R.id.noticeScrollerView);
        noticeScrollViewAdapter = new NoticeScrollViewAdapter(this);
        noticeScrollerView.setDataAdapter(noticeScrollViewAdapter);
        // Tapping a notice shows its full text in a dialog.
        noticeScrollerView.setOnItemClickListener(content -> {
            showTipDialog(content);
        });
        tv_water_query = findViewById(R.id.tv_water_query);
        tvFilterDetail = findViewById(R.id.tv_filter_detail);
        waveview = findViewById(R.id.waveview);
        waveview.setWaveColor(getResources().getColor(R.color.chucolor_alpah), getResources().getColor(R.color.chucolor));
        tv_rinse = findViewById(R.id.tv_rinse);
        // Shifts the wave phase from 0 to 1 every 1500 ms at a linear rate, looping without end.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(waveview, "waveShiftRatio", 0f, 1f);
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.setDuration(1500);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.start();
        gr_machine_state = findViewById(R.id.gr_machine_state);
        // The observer addresses these four items by index, so the order they are added in here
        // must stay the same.
        listState = new ArrayList<>();
        // Each item holds three images, named in offline, _no and plain order.
        ItemFunctionBean bean_wifi = new ItemFunctionBean();
        bean_wifi.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.wifi_offline);
            add(R.mipmap.wifi_no);
            add(R.mipmap.wifi);
        }};
        listState.add(bean_wifi);
        ItemFunctionBean bean_pouring_water = new ItemFunctionBean();
        bean_pouring_water.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.water_making_offline);
            add(R.mipmap.water_making_no);
            add(R.mipmap.water_making);
        }};
        listState.add(bean_pouring_water);
        ItemFunctionBean bean_ms = new ItemFunctionBean();
        bean_ms.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.rinse_offline);
            add(R.mipmap.rinse_no);
            add(R.mipmap.rinse);
        }};
        listState.add(bean_ms);
        ItemFunctionBean bean_ml = new ItemFunctionBean();
        bean_ml.ImgRes = new ArrayList<Integer>() {{
            add(R.mipmap.shajun_offline);
            add(R.mipmap.shajun_no);
            add(R.mipmap.shajun);
        }};
        listState.add(bean_ml);
        // The grid's item click callback does nothing.
        adapterState = new ItemFunctionAdapter(gr_machine_state, listState, getResources().getColor(R.color.radio_btn_checked_text), DevicePanel_Zhujiang_WaterPurifyZhujiangActivity.this, i -> {
        });
        // The cached strings are loaded last, so they exist once initView returns.
        initResources();
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Click and RxBus wiring run after the base onCreate, and use the title bar and views
        // already assigned by then.
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the rename listener so it does not keep this activity alive.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        if (noticeScrollerView != null) {
            // Lets the notice strip release its scrolling resources.
            noticeScrollerView.recycle();
        }
        if (failerDialog != null) {
            failerDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onUpdate(final JSONObject json) {
        // Any update callback makes the title bar's right-hand notify badge visible.
        commonTitleBar.getRightNotify().setVisibility(View.VISIBLE);
    }

    /**
     * Shows a single-button dialog, with the cancel button hidden, whose title is the tapped
     * notice text. Both callbacks do nothing.
     */
    private void showTipDialog(String content) {
        CommonDialog commondialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("orange", false);
        bundle.putBoolean("isShowCancel", false);
        bundle.putString("title", content);
        commondialog.setArguments(bundle);
        commondialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {
            }

            @Override
            public void onCancel() {
            }
        });
        commondialog.show(getSupportFragmentManager(), commondialog.toString());
    }

}
