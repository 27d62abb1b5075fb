/*
 * Drives a water purifier's control panel from device-state JSON pushed for the device carried in
 * the intent's DeviceBean. Each state string is parsed into SanxiaMqttBean and redraws the TDS
 * reading, two filter gauges, the wifi and rinse indicators, and a scrolling list of notice
 * strings. The list datas is shared state: the observer in initData clears and rebuilds it on
 * every update, the HTTP callback in getOffLineTime adds offline notices and prunes the rest, and
 * updateWaveUIForColor appends a filter notice for high TDS. Rinse taps open a confirm dialog that
 * publishes a Wash command over MQTT. initEvent dereferences views assigned in initView, so
 * initView must have run first.
 */
package com.belderix.mx_device_panel_sanxia.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.belderix.mx_device_panel_sanxia.R;
import com.belderix.mx_device_panel_sanxia.bean.SanxiaMqttBean;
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

import org.json.JSONObject;

@MXRouter(path = "/mx_device_panel_sanxia/DevicePanel_Sanxia_WaterPurifySanxiaActivity", specialFlag = "Sanxia")
public class DevicePanel_Sanxia_WaterPurifySanxiaActivity extends BaseDeviceControlPanelActivity {

    public static final String TAG = "Sanxia_WaterPurify";
    private CommonTitleBar commonTitleBar;
    private FilterView firstFilter;

    private FilterView secondFilter;
    private TextView tvFilterDetail;
    /**
     * RxBus subscription made in initEvent; it is kept so onDestroy can dispose it.
     */
    private Disposable disposable;

    private TextView tvTds;
    private TextView tv_water_query;
    private ImageView img_wifistatus;
    /**
     * Notice texts shown by noticeScrollerView, created in initView; every valid state update
     * starts it from empty.
     */
    private List<String> datas;
    /**
     * Pattern filled with a filter label through String.format to build the expired-filter
     * notices.
     */
    private String filter_has_expired_notice_tip;
    private NoticeScrollViewAdapter noticeScrollViewAdapter;
    private NoticeScrollView noticeScrollerView;
    private ObjectAnimator waveShiftAnim;
    /**
     * Assigned before the device id checks in onChanged, so it holds the latest parsed reported
     * block even when that update is then ignored; getClearTime reads it.
     */
    private SanxiaMqttBean.StateBean.ReportedBean reportedBean;
    private WaveView waveview;
    private ImageView img_fl;
    private TextView tv_rinse;
    /**
     * exitCp and exitRo choose between the reported life value and a zero gauge, and they are
     * passed to the filter detail screen; in this class they are only ever set to true.
     */
    private boolean exitCp = true;
    private boolean exitRo = true;
    private MxMqttClient mxMqttClient;

    private Resources mResources;
    private RelativeLayout ral_bg;

    private TextView vt_tds_txt;
    private FailerDialog failerDialog;
    /**
     * Static handle to the current panel, assigned in initView.
     */
    public static DevicePanel_Sanxia_WaterPurifySanxiaActivity mWaterPurificationActivity;


    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_sanxia_activity_water_purify;
    }

    @Override
    public void initData() {
        // MQTT client for this device; the rinse command looks up its own client again at send
        // time.
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(dataBean.getDevice_id());
        // Registered with the device id; each callback gets the raw state JSON string for that
        // device.
        DeviceStateServiceFactory.getInstance().getDeviceStateService().observer(this, new DataObserver() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onChanged(@Nullable String deviceState) {
                LogUtil.d(TAG, "onChanged: deviceState = " + deviceState);

                // A null state leaves the panel and the notice list as they were.
                if(deviceState==null){
                    return;
                }

                // fastjson maps the string; an update without a state block is dropped before
                // datas is touched.
                SanxiaMqttBean bean = JSON.parseObject(deviceState, SanxiaMqttBean.class);
                if (bean == null || bean.getState() == null) {
                    return;
                }
                reportedBean = bean.getState().getReported();

                //      清除集合
                datas.clear();
                // datas is already cleared here, so a report with no device id, or one for another
                // device, leaves an empty list behind without redrawing anything.
                if (reportedBean == null || TextUtils.isEmpty(reportedBean.getDeviceId())) {
                    return;
                }
                if (!TextUtils.equals(reportedBean.getDeviceId(), dataBean.getDevice_id())) {
                    return;
                }
                String connectType = reportedBean.getConnectType();
                // Any connectType other than "online" or "Online" counts as offline, while a null
                // connectType falls through to the online path. When offline, the panel zeroes
                // both gauges, disables its controls, shows "--" and paints the low-TDS colors
                // through updateWaveUIForColor(0). The offline notice is added later, when
                // getOffLineTime gets its reply.
                if (connectType != null && !TextUtils.equals(connectType, "online") && !TextUtils.equals(connectType, "Online")) {
                    getOffLineTime();
                    updateWaveUIForColor(0);
                    tvFilterDetail.setEnabled(false);
                    firstFilter.setName(getString(R.string.PC5in1)).setProgress(0, false);
                    secondFilter.setName(getString(R.string.RO)).setProgress(0, false);
                    img_wifistatus.setImageResource(R.mipmap.wifi_offline);
                    img_fl.setImageResource(R.mipmap.rinse_offline);
                    tv_rinse.setEnabled(false);
                    tvTds.setText("--");
                    return;
                }
                // A missing TDS keeps the previous text; updateWaveUIForColor also does nothing
                // for null.
                Integer tDS = reportedBean.getTDS();
                if (tDS != null) {
                    tvTds.setText(tDS.toString());
                }
                reportedBean.getTapWaterTDS();
                // The first notice is the text for the error code; a null or unmapped code yields
                // the normal-work text.
                datas.add(getChuError(reportedBean.getErrorCode()));
                exitCp = true;
                exitRo = true;

                String errorCode = reportedBean.getErrorCode();

                Log.d(TAG, "onChanged: errorCode = " + errorCode);
                // "E00" is not mapped in getChuError, so it adds a second normal-work text. In
                // both branches, any non-null code other than "00" goes to setErrorDialogState
                // with the same color.
                if (errorCode != null && errorCode.equals("E00")) {
                    datas.add(getChuError("E00"));
                    if (!"00".equals(errorCode)) {
                        setErrorDialogState(true, errorCode, mResources.getColor(R.color.color_649c));
                    }

                } else {
                    if (errorCode != null && !"00".equals(errorCode)) {
                        setErrorDialogState(true, errorCode, mResources.getColor(R.color.color_649c));
                    }
                }

                // Either life value may be absent in the report and is checked for null before
                // use.
                Integer RO = reportedBean.getROLife();

                Integer cHUL = reportedBean.getPC5in1Life();


                LogUtil.d(TAG, "onChanged: roLife = " + RO);
                LogUtil.d(TAG, "onChanged: PC5in1Life = " + cHUL);

                tvFilterDetail.setEnabled(true);

                if (exitRo) {
                    if (RO != null) {
                        // The one-argument setProgress receives the reported life; the zero paths
                        // pass false as a second argument.
                        secondFilter.setName(getString(R.string.RO)).isLimitMidEnable(false).setProgress(RO);
                    } else {
                        secondFilter.setName(getString(R.string.RO)).isLimitMidEnable(false).setProgress(Math.round(0), false);
                    }
                } else {

                    secondFilter.setName(getString(R.string.RO)).isLimitMidEnable(false).setProgress(Math.round(0), false);
                }

                //PC5in1_Life
                if (exitCp) {
                    if (cHUL != null) {
                        // Only the first gauge is given device tag 1.
                        firstFilter.setName(getString(R.string.PC5in1)).setDeviceTag(1).isLimitMidEnable(false).setProgress(cHUL);
                    } else {

                        firstFilter.setName(getString(R.string.PC5in1)).setDeviceTag(1).isLimitMidEnable(false).setProgress(Math.round(0), false);
                    }
                } else {
                    firstFilter.setName(getString(R.string.PC5in1)).setDeviceTag(1).isLimitMidEnable(false).setProgress(Math.round(0), false);

                }
                // A filter counts as expired only when its life is exactly 0. The contains check
                // prevents duplicate notices; for example, RO=0 adds the tip formatted with "RO"
                // once.
                if (RO != null && RO == 0) {
//                                    提示RO已过期
                    if (!datas.contains(String.format(filter_has_expired_notice_tip, "RO"))) {

                        datas.add(String.format(filter_has_expired_notice_tip, "RO"));
                    }
                }
                // The PC5in1 notice is formatted with "PC5in1Life", not the gauge label.
                if (cHUL != null && cHUL == 0) {
//                    提示PC5in1过期
                    if (!datas.contains(String.format(filter_has_expired_notice_tip, "PC5in1Life"))) {

                        datas.add(String.format(filter_has_expired_notice_tip, "PC5in1Life"));
                    }
                }

                // Reaching here means the device is online, so the connected wifi icon is
                // restored.
                img_wifistatus.setImageResource(R.mipmap.wifi);

                //        fl 冲洗剂的显示
                Integer wash = reportedBean.getWash();
                // Wash 1 shows the rinse icon, disables the rinse button and adds the flushing
                // notice; otherwise the button is re-enabled.
                if (wash != null && wash == 1) {
                    img_fl.setImageResource(R.mipmap.rinse);
                    tv_rinse.setEnabled(false);
                    datas.add(mResources.getString(R.string.device_flushing));
                } else {
                    //                正常
                    tv_rinse.setEnabled(true);
                }

                //state，若是为2，表示现在冲洗 若是1，表示正在待机|若0表示正在自动冲洗
                Integer state = reportedBean.getState();
                // These state checks run after the wash check, so state 2 or 0 re-enables the
                // rinse button and replaces its text even when wash is 1.
                if (state != null && state == 2) {
                    img_fl.setImageResource(R.mipmap.rinse);
                    tv_rinse.setEnabled(true);
                    tv_rinse.setText(getResources().getString(R.string.cancle_rinse));
                }
                if (state != null && state == 1) {
                    datas.add(getString(R.string.device_Ming));
                }
                if (state != null && state == 0) {
//                    自动冲洗
                    img_fl.setImageResource(R.mipmap.rinse_offline);
                    tv_rinse.setEnabled(true);
                    tv_rinse.setText(getResources().getString(R.string.auto_rinse));
                }
                // remove(Object) drops only the first normal-work entry. Example: errorCode "E00"
                // gives two normal-work texts, size 2, and one is removed, leaving a single entry.
                if (datas.size() >= 2) {
                    datas.remove(mResources.getString(R.string.nomal_work));
                }


                // Runs after the list is built, so a TDS above 100 can still append the
                // replace-filter notice before the adapter gets the list.
                updateWaveUIForColor(tDS);
                // Hands the rebuilt list to the adapter and restarts scrolling so the notices are
                // shown again.
                noticeScrollViewAdapter.setDatas(datas);
                noticeScrollerView.startScroll();


            }
        }, dataBean.getDevice_id());


    }

    /**
     * Fetches the offline details for this device asynchronously; it is called from the offline
     * branch of onChanged, which has already emptied datas.
     */
    private void getOffLineTime() {
        HttpRequestManager.getInstance().getOfflineTime(this, dataBean.getDevice_id(), new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                // Reads the boolean disconnect_30 from the response's data object; fastjson's
                // getBooleanValue gives false when the key is absent.
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response.toString()).getJSONObject("data");
                boolean disconnect30 = jsonObject.getBooleanValue("disconnect_30");
                // true selects the check-device tip, false the plain device-offline notice.
                if (disconnect30) {
                    datas.add(getString(com.belderix.mx_device_panel_sanxia.R.string.tip_checkdevice));
                } else {
                    datas.add(mResources.getString(com.belderix.mx_device_panel_sanxia.R.string.device_offline));
                }
                // Recreates the adapter only if it is missing; the one made in initView is
                // normally reused.
                if (noticeScrollViewAdapter == null) {
                    noticeScrollViewAdapter = new NoticeScrollViewAdapter(DevicePanel_Sanxia_WaterPurifySanxiaActivity.this);
                }
                // keep only the offline notices
                Iterator<String> iterator = datas.iterator();
                // Removes each entry that is neither of the two offline texts, so notices added by
                // later online updates are dropped too.
                while (iterator.hasNext()) {
                    String data = iterator.next();
                    if (!TextUtils.equals(data, mResources.getString(com.belderix.mx_device_panel_sanxia.R.string.device_offline))) {
                        if (!TextUtils.equals(data, mResources.getString(com.belderix.mx_device_panel_sanxia.R.string.tip_checkdevice))) {
                            iterator.remove();
                        }
                    }
                }
                // The adapter and scroller are updated on the main thread, whichever thread
                // delivers the response.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        noticeScrollViewAdapter.setDatas(datas);
                        noticeScrollerView.startScroll();
                    }
                });
            }

            // Server and transport failures leave the notices unchanged.
            @Override
            public void onServerFail(JSONObject response) {

            }

            @Override
            public void onHttpFail(int errorCode, String errorMessage) {

            }
        });

    }

    /**
     * <p>显示错误的dialog</p>
     *
     * @param errorCode 错误码
     */

    public void showError(String errorCode) {
        // Does nothing once onDestroy has dropped the dialog; otherwise it maps the code through
        // getChuError and shows the dialog only if it is hidden, so repeated calls just update the
        // text.
        if (failerDialog != null) {
            failerDialog.setMsg(getChuError(errorCode));
            if (!failerDialog.isShowing()) {
                failerDialog.show();
            }
        }
    }

    @SuppressLint("CheckResult")
    public void initEvent() {
        // throttleFirst ignores further taps within 500 ms of the first one. The settings icon
        // opens the device detail route with the intent's wifi_version, the title currently shown
        // and dataBean.
        RxView.clicks(commonTitleBar.getRightImageView()).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            MXRouterManager.getInstance().build("/mx_module_device_details/DeviceDetails_DeviceDetailActivity").withString("wifi_version", getIntent().getStringExtra("wifi_version"))
                    .withString("device_name", commonTitleBar.getTitleView().getText().toString())
                    .withSerializable("databean", dataBean).
                    navigation(this);
        });
        RxView.clicks(tvFilterDetail).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {

            Intent intent = new Intent(this, DevicePanel_Sanxia_FilterDetialActivity.class);
            intent.putExtra("isPurification", true);
            // Falls back to an empty product id when any link in the device_info chain is null.
            intent.putExtra("product_id", dataBean != null && dataBean.getDevice_info() != null && dataBean.getDevice_info().getProduct_id() != null ? dataBean.getDevice_info().getProduct_id() : "");
            intent.putExtra("deviceId", dataBean.getDevice_id());
            intent.putExtra("databean", dataBean);
            // Passes the install flags under the keys isInInstallRo and isInstallCb.
            intent.putExtra("isInInstallRo", exitRo);
            intent.putExtra("isInstallCb", exitCp);
            startActivity(intent);
        });
        RxView.clicks(tv_water_query).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {

            Intent intent = new Intent();
            intent.putExtra("deviceId", dataBean.getDevice_id());
            // Opens the water consumption screen with tag 1 and the device id.
            intent.putExtra("tag", 1);
            intent.putExtra("databean", dataBean);
            intent.setClass(this, DevicePanel_Sanxia_WaterConsumptionActivity.class);
            startActivity(intent);

        });

//        龙头冲洗
        RxView.clicks(tv_rinse).subscribe(o -> {
//            发送冲洗指令
            getClearTime();

        });
        // A rename message sets the title, and an empty name falls back to the model id. Unlike
        // the view clicks, this subscription is stored for disposal.
        disposable = RxBus.getDefault().toObservable(0, RxBusBaseMessage.class).subscribe(rxBusBaseMessage -> {
            if (rxBusBaseMessage.getCode() == RxCodeConstants.MODIFYDEVICENAME) {
                commonTitleBar.getTitleView().setText(rxBusBaseMessage.getObject().toString().equals("") ? dataBean.getDevice_info().getModelid() : rxBusBaseMessage.getObject().toString());
            }
        });
    }

    /**
     * <p>发送冲洗指令</p>
     */

    private void getClearTime() {
        // Called from the rinse button, which has no throttle. Before any state has arrived there
        // is nothing to toggle, so no dialog opens.
        LogUtil.d("==getClearTime", "sdasda");
        if (reportedBean == null) {
            return;
        }
        CommonDialog dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        // The title asks to cancel when wash is 1 and to start rinsing otherwise.
        bundle.putString("title", reportedBean.getWash() != null && reportedBean.getWash() == 1 ? getString(com.belderix.mx_device_panel_sanxia.R.string.sure_cancle_rinse) : getString(com.belderix.mx_device_panel_sanxia.R.string.will_fl));
        dialog.setArguments(bundle);
        dialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {
                // Rechecked at confirm time because reportedBean can be replaced while the dialog
                // is open.
                if (reportedBean == null) {
                    return;
                }
                //      发送指令进行设备冲洗
                MxMqttClient clientByDeviceId = BaseApplication.getMqttClientByDeviceId(reportedBean.getDeviceId());
                if (clientByDeviceId != null) {
                    // Sends the opposite of the current wash value: wash 1 sends 0, and a null
                    // wash or any other value sends 1.
                    clientByDeviceId.sendMessege(SendDataUtils.SendDataString("Wash", reportedBean.getWash() != null && reportedBean.getWash() == 1 ? 0 : 1, reportedBean.getDeviceId()));
                }

            }

            @Override
            public void onCancel() {

            }
        });
        // The dialog's own toString serves as its fragment tag.
        dialog.show(getSupportFragmentManager(), dialog.toString());

    }

    @Override
    public void initView() {
        // Application-context resources, used for the notice strings so that later list
        // comparisons match exactly.
        mResources = this.getApplicationContext().getResources();
        filter_has_expired_notice_tip = mResources.getString(com.belderix.mx_device_panel_sanxia.R.string.filter_has_expired_notice_tip);
        failerDialog = new FailerDialog(this);
        mWaterPurificationActivity = this;
        // dataBean comes from the "databean" extra, and the title and every command use its device
        // id.
        dataBean = (DeviceBean.DataBean) getIntent().getSerializableExtra("databean");
        String name = "";
        // The title is the alias when it is non-empty, otherwise the model id.
        if (dataBean != null && dataBean.getDevice_info() != null && dataBean.getDevice_info().getDevice_alias() != null && !dataBean.getDevice_info().getDevice_alias().equals("")) {
            name = dataBean.getDevice_info().getDevice_alias();
        } else {
            name = dataBean.getDevice_info().getModelid();
        }
        commonTitleBar = new CommonTitleBar.Builder(this).setTitle(name).setTitleColor(com.belderix.mx_device_panel_sanxia.R.color.dark).setLeftIcon(com.belderix.mx_device_panel_sanxia.R.mipmap.fanhui).setRightIcon(com.belderix.mx_device_panel_sanxia.R.mipmap.devices_setup_black).builder();
        ral_bg  = findViewById(com.belderix.mx_device_panel_sanxia.R.id.ral_bg);
        tvTds = findViewById(com.belderix.mx_device_panel_sanxia.R.id.tv_tds);
        vt_tds_txt = findViewById(com.belderix.mx_device_panel_sanxia.R.id.vt_tds_txt);
        // Created here, before the first state callback can touch it.
        datas = new ArrayList<>();
        firstFilter = findViewById(com.belderix.mx_device_panel_sanxia.R.id.first_filter);
        secondFilter = findViewById(com.belderix.mx_device_panel_sanxia.R.id.second_filter);
        noticeScrollerView = findViewById(com.belderix.mx_device_panel_sanxia.R.id.noticeScrollerView);
        noticeScrollViewAdapter = new NoticeScrollViewAdapter(this);

        noticeScrollerView.setDataAdapter(noticeScrollViewAdapter);
        // Tapping a notice shows its full text in a dialog.
        noticeScrollerView.setOnItemClickListener(data -> {
            showNoticeDialog(data);
        });

        tvTds = findViewById(com.belderix.mx_device_panel_sanxia.R.id.tv_tds);
        tv_water_query = findViewById(com.belderix.mx_device_panel_sanxia.R.id.tv_water_query);
        tvFilterDetail = findViewById(com.belderix.mx_device_panel_sanxia.R.id.tv_filter_detail);

        img_wifistatus = findViewById(com.belderix.mx_device_panel_sanxia.R.id.img_wifistatus);
        waveview = (WaveView) this.findViewById(com.belderix.mx_device_panel_sanxia.R.id.waveview);
        // Starts with the same colors as the low-TDS state.
        waveview.setWaveColor(getResources().getColor(R.color.chucolor_alpah), getResources().getColor(R.color.chucolor));

        //fl相关处理
        img_fl = findViewById(com.belderix.mx_device_panel_sanxia.R.id.img_fl);
        tv_rinse = findViewById(com.belderix.mx_device_panel_sanxia.R.id.tv_rinse);

        // Moves waveShiftRatio from 0 to 1 every 1500 ms, linearly and without end, until
        // onDestroy cancels it.
        waveShiftAnim = ObjectAnimator.ofFloat(waveview, "waveShiftRatio", 0f, 1f);
        waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnim.setDuration(1500);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        waveShiftAnim.start();
    }

//    用户提醒弹窗
    
    private void showNoticeDialog(String notice) {
        // A single-button dialog ("isShowCancel" false) with "orange" off, whose buttons do
        // nothing.
        CommonDialog dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("orange", false);

        bundle.putBoolean("isShowCancel", false);
        bundle.putString("title", notice);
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate and needs the views assigned in initView.
        initEvent();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Disposes the RxBus subscription, recycles the scroller, cancels the wave animation and
        // drops the dialog so showError becomes a no-op.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }


        if (noticeScrollerView != null) noticeScrollerView.recycle();
        if (waveShiftAnim != null) {
            waveShiftAnim.cancel();
        }
        if (failerDialog != null)
            failerDialog = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Messages through this callback are ignored; the panel redraws only from the observer in
     * initData.
     */
    @Override
    public void onUpdate(JSONObject msg) {

    }

    /**
     * <p> 获取异常状态</p>
     */

    public String getChuError(String errorCode) {
        // Only E02, E05 and E16 have their own texts; null and every other code, such as "E00",
        // map to the normal-work string that onChanged later prunes.
        if (errorCode == null) return mResources.getString(com.belderix.mx_device_panel_sanxia.R.string.nomal_work);
        switch (errorCode) {
            case "E02":
                return mResources.getString(com.belderix.mx_device_panel_sanxia.R.string.error_suez_e02);
            case "E05":
                return mResources.getString(com.belderix.mx_device_panel_sanxia.R.string.error_suez_e05);
            case "E16":
                return mResources.getString(com.belderix.mx_device_panel_sanxia.R.string.error_suez_e16);
            default:
                return mResources.getString(com.belderix.mx_device_panel_sanxia.R.string.nomal_work);
        }
    }

    /**
     * <p>变色逻辑</p>
     * <p>
     * 100及以下为浅蓝色
     * 100以上为橙色
     */

    private void updateWaveUIForColor(Integer tdsValue) {
        LogUtil.d("==进来tds原", "tdsValue==" + tdsValue);
        // A null value leaves colors and notices unchanged.
        if (tdsValue == null) return;
        // The boundary is inclusive: 100 keeps the theme colors, while 101 switches to orange.
        if (tdsValue <= 100) {
            LogUtil.d("==进来tds原", "$tdswave==$tdsValue");
            Integer color_theme = getResources().getColor(R.color.theme);
            ral_bg.setBackground(getResources().getDrawable(R.drawable.shape_circular_0066a1));
            tvTds.setTextColor(color_theme);
            Integer primary_alpah = getResources().getColor(R.color.chucolor_alpah);
            Integer primary = getResources().getColor(R.color.chucolor);
            waveview.setWaveColor(primary_alpah, primary);
            vt_tds_txt.setTextColor(color_theme);
        } else if (tdsValue > 100) {
            LogUtil.d("==进来tdsda", "来啦～老弟");
            Integer orange = getResources().getColor(R.color.orange);
            vt_tds_txt.setTextColor(orange);
            tvTds.setTextColor(orange);
            waveview.setWaveColor(getResources().getColor(R.color.orange_alpha), orange);
            ral_bg.setBackground(getResources().getDrawable(R.drawable.round_orange));


            // High TDS also adds the replace-filter notice, and the contains check keeps it to a
            // single entry.
            String update_filter = mResources.getString(com.belderix.mx_device_panel_sanxia.R.string.update_filter);
            if (!datas.contains(update_filter)) {
                datas.add(update_filter);
            }

        }

    }
}
