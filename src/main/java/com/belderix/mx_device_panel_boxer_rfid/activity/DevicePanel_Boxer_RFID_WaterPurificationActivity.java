/*
 * Runs the control panel screen for one RFID water purifier. It shows the temperature, three
 * filter-life gauges, a scrolling notice list and a rinse button. initView builds the views and
 * starts the wave animation, onCreate then wires clicks and the rename bus through initEvent, and
 * initData subscribes to state strings for the device id in the "databean" extra. Each state
 * string is parsed and checked against that id. It then drives either the offline layout, which
 * asks the server about offline time, or the online layout, which decodes error bits, filter
 * values and rinse state. The notice list datas and the filter-presence flags are shared between
 * the state callback, the offline-time callback and the filter-detail screen, and a confirmed
 * rinse sends an "fl" command over MQTT.
 */
package com.belderix.mx_device_panel_boxer_rfid.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.hyj.sql.mx_notice_scrollerview.NoticeScrollView;
import com.belderix.hyj.sql.mx_notice_scrollerview.NoticeScrollViewAdapter;
import com.belderix.mx_device_panel_boxer_rfid.R;
import com.belderix.mx_device_panel_boxer_rfid.bean.BoxerRfidMqttBean;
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
import com.belderix.mx_lib_base.widget.FilterView;
import com.belderix.mx_lib_base.widget.WaveView;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_mqtt.mqtt.MxMqttClient;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;
import com.belderix.mx_lib_router_api.manager.MXRouterManager;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.util.BinaryConversionUtil;
import com.belderix.mx_lib_utils.util.util.SendDataUtils;
import com.belderix.mx_module_device_details.activity.base.BaseDeviceControlPanelActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.json.JSONObject;

@MXRouter(path = "/mx_device_panel_boxer_rfid/DevicePanel_Boxer_RFID_WaterPurificationActivity", specialFlag = "Boxer_RFID")
public class DevicePanel_Boxer_RFID_WaterPurificationActivity extends BaseDeviceControlPanelActivity {

    /**
     * Static reference assigned to this instance in initView; each newly initialised panel
     * overwrites it.
     */
    public static DevicePanel_Boxer_RFID_WaterPurificationActivity mDevicePanelBoxerWaterPurificationActivity;
    private CommonTitleBar commonTitleBar;
    private TextView tvTemp;
    private TextView vt_unit;
    private NoticeScrollView noticeScrollerView;
    private ObjectAnimator animator;
    private NoticeScrollViewAdapter noticeScrollViewAdapter;
    private TextView tvFilterDetail,tv_rinse;
    private WaveView waveview;
    private FilterView firstFilter;
    private FilterView secondFilter;
    private FilterView thirdFilter;
    /**
     * Notice lines for the scroller; cleared on each state message and rebuilt by the online
     * branch or by the offline-time callback.
     */
    private List<String> datas;
    private ImageView img_wifistatus, img_fl;
    private TextView tv_water_query;
    private Disposable disposable;
    /**
     * Most recent parsed state message; getClearTime takes the rinse target's device id from it,
     * so until one arrives a confirmed rinse sends nothing.
     */
    private BoxerRfidMqttBean resultChuXiaBean;
    private BoxerRfidMqttBean.StateBean.ReportedBean reportedBean;
    private MxMqttClient mxMqttClient;
    /**
     * Whether the CBPA, RO and CB filters are treated as installed. They start true, and the
     * online branch clears one when its character (index 9, 8 or 7) of the reversed error text is
     * 1. Nothing here sets them back to true, so a cleared flag stays cleared while this activity
     * lives; openFilterDetail forwards all three.
     */
    private boolean exitCbpa = true,exitRo=true,exitCb=true;//默认有滤芯

    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_boxer_rfid_activity_water_purification;
    }

    @Override
    public void initView() {
        mDevicePanelBoxerWaterPurificationActivity = this;
        // The databean extra must be present: its device info gives the title here, and its device
        // id is used by initData and every action.
        dataBean = (DeviceBean.DataBean) getIntent().getSerializableExtra("databean");
        // The title uses the device alias when it is non-null and non-empty, otherwise the model
        // id.
        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitle((dataBean.getDevice_info().getDevice_alias() != null&&!dataBean.getDevice_info().getDevice_alias().equals("")) ? dataBean.getDevice_info().getDevice_alias() : dataBean.getDevice_info().getModelid())
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .setRightIcon(R.mipmap.devices_setup_black)
                .builder();
        tvTemp = this.findViewById(R.id.tv_temp);
        vt_unit = this.findViewById(R.id.vt_unit);
        // Hidden until an online state message makes the unit visible again.
        vt_unit.setVisibility(View.GONE);
        datas = new ArrayList<>();
        firstFilter = this.findViewById(R.id.first_filter);
        secondFilter = this.findViewById(R.id.second_filter);
        thirdFilter = this.findViewById(R.id.third_filter);

        noticeScrollerView = (NoticeScrollView) this.findViewById(R.id.noticeScrollerView);
        noticeScrollViewAdapter = new NoticeScrollViewAdapter(this);
        noticeScrollerView.setDataAdapter(noticeScrollViewAdapter);

        // Tapping a notice shows its text in a dialog without a cancel button; both dialog
        // callbacks are empty, so the dialog only displays the text.
        noticeScrollerView.setOnItemClickListener(new NoticeScrollView.OnItemClickListener() {
            @Override
            public void onItemClick(String str) {
                CommonDialog commonDialog = new CommonDialog();
                Bundle bundle = new Bundle();
                bundle.putBoolean("orange",false);
                bundle.putBoolean("isShowCancel", false);
                bundle.putString("title", str);
                commonDialog.setArguments(bundle);
                commonDialog.setListener(new CommonDialog.OnCompletedListener() {
                    @Override
                    public void onSure() {
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                commonDialog.show(getSupportFragmentManager(),commonDialog.toString());
            }
        });

        tv_water_query = this.findViewById(R.id.tv_water_query);
        tvFilterDetail = this.findViewById(R.id.tv_filter_detail);
        img_wifistatus = this.findViewById(R.id.img_wifistatus);
        waveview = this.findViewById(R.id.waveview);
        waveview.setWaveColor(getResources().getColor(R.color.chucolor_alpah), getResources().getColor(R.color.chucolor));
        img_fl = this.findViewById(R.id.img_fl);
        tv_rinse = this.findViewById(R.id.tv_rinse);

        // Shifts the wave from 0 to 1 every 1500 ms, repeating forever with linear timing so the
        // wave moves at a constant speed; onDestroy cancels it.
        animator = ObjectAnimator.ofFloat(
                waveview, "waveShiftRatio", 0f, 1f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(1500);//1.5s
        animator.setInterpolator(new LinearInterpolator());
        animator.start();

    }


    @SuppressLint("CheckResult")
    public void initEvent() {

        // throttleFirst passes the first tap and drops further taps for 500 ms, so a quick double
        // tap opens one screen.
        RxView.clicks(commonTitleBar.getRightImageView())
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(unit -> openDeviceDetail(unit));

        RxView.clicks(tvFilterDetail)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(unit -> openFilterDetail(unit));

        RxView.clicks(tv_water_query)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(unit -> openWaterQuery(unit));

        // This stream has no throttle, so every tap reaches onRinseClick and opens a confirmation
        // dialog.
        RxView.clicks(tv_rinse).subscribe(unit -> onRinseClick(unit));

        // Kept in disposable so onDestroy can stop it; every bus message goes to updateTitle,
        // which acts only on the rename code.
        disposable = RxBus.getDefault().toObservable(0, RxBusBaseMessage.class)
                .subscribe(rxBusBaseMessage ->
                        updateTitle(rxBusBaseMessage));


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initEvent uses commonTitleBar and the text views assigned in initView, so those must
        // already be set when super.onCreate returns.
        initEvent();
    }

    /**
     * Opens the details screen with the wifi_version extra this panel was started with, the title
     * currently shown (which a rename may have changed) and the device bean.
     */
    private void openDeviceDetail(Unit unit) throws Exception {
        MXRouterManager.getInstance().build("/mx_module_device_details/DeviceDetails_DeviceDetailActivity")
                .withString("wifi_version", getIntent().getStringExtra("wifi_version"))
                .withString("device_name", commonTitleBar.getTitleView().getText().toString())
                .withSerializable("databean", dataBean)
                .navigation(this);
    }

    private void openFilterDetail(Unit unit) throws Exception {
        Intent intent = new Intent(DevicePanel_Boxer_RFID_WaterPurificationActivity.this, DevicePanel_Boxer_RFID_FilterDetailActivity.class);
        intent.putExtra("isPurification", true);
        // product_id falls back to an empty string when the bean, its device info or the id is
        // null.
        intent.putExtra("product_id",(dataBean!=null&&dataBean.getDevice_info()!=null&&dataBean.getDevice_info().getProduct_id()!=null)?dataBean.getDevice_info().getProduct_id():"");
        intent.putExtra("deviceId", dataBean.getDevice_id());
        intent.putExtra("isInstallCbpa", exitCbpa);
        intent.putExtra("isInInstallRo", exitRo);
        intent.putExtra("isInstallCb", exitCb);
        startActivity(intent);
    }

    private void updateTitle(RxBusBaseMessage rxBusBaseMessage) throws Exception {
        if (rxBusBaseMessage.getCode() == RxCodeConstants.MODIFYDEVICENAME) {
            // An empty new name falls back to the model id, matching the rule in initView.
            commonTitleBar.getTitleView()
                    .setText(rxBusBaseMessage.getObject().toString().equals("") ? this.dataBean.getDevice_info().getModelid() : rxBusBaseMessage.getObject().toString());

        }
    }

    @Override
    public void initData() {
        // Client looked up by device id; getClearTime does its own lookup for the rinse command.
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(dataBean.getDevice_id());
        // Registers, with this activity as owner, for state strings of this device id; each string
        // is handled in full inside onChanged.
        DeviceStateServiceFactory.getInstance().getDeviceStateService().observer(this, new DataObserver() {
            @Override
            public void onChanged(@Nullable String str) {
                BoxerRfidMqttBean boxerRfidMqttBean = JSON.parseObject(str, BoxerRfidMqttBean.class);
                if (boxerRfidMqttBean != null && boxerRfidMqttBean.getState() != null) {
                    reportedBean = boxerRfidMqttBean.getState().getReported();
                    resultChuXiaBean = boxerRfidMqttBean;
                    // The list is cleared here, before the device-id check, so each accepted
                    // message rebuilds the notices from nothing.
                    datas.clear();
                    // Messages with no reported part, no device id or another device's id go no
                    // further.
                    if (reportedBean == null || TextUtils.isEmpty(reportedBean.getDeviceId()) || reportedBean.getDeviceId().equals(dataBean.getDevice_id()) == false)
                        return;

                    // A connect type other than "online" or "Online" takes the offline layout; a
                    // null connect type falls through to the online layout.
                    if ((reportedBean != null && reportedBean.getConnectType() != null && (!TextUtils.equals(reportedBean.getConnectType(), "online") && !TextUtils.equals(reportedBean.getConnectType(), "Online")))) {
                        // Notice text for this case arrives asynchronously from getOffLineTime;
                        // the rest of the branch empties the gauges and disables the filter-detail
                        // and rinse controls.
                        getOffLineTime();
                        vt_unit.setVisibility(View.GONE);
                        tvTemp.setText(getString(R.string.no_temp));
                        tvFilterDetail.setEnabled(false);
                        firstFilter.setName(getString(R.string.CBPA)).setProgress(0, new boolean[]{false});
                        secondFilter.setName(getString(R.string.RO)).setProgress(0, new boolean[]{false});
                        thirdFilter.setName(getString(R.string.CB)).setProgress(0, new boolean[]{false});
                        img_wifistatus.setImageResource(R.mipmap.wifi_offline);
                        img_fl.setImageResource(R.mipmap.rinse_offline);
                        tv_rinse.setEnabled(false);
                    } else {
                        vt_unit.setVisibility(View.VISIBLE);
                        // The error value is turned into binary text and reversed, so character i
                        // is read as error code i + 1 for getChuError. Example: if the reversed
                        // text is 0010000000, only character 2 is 1 and the notice from
                        // getChuError(3) is added.
                        String errorStr = BinaryConversionUtil.toBinaryString(reportedBean.getErr()).reverse().toString();
                        for (int i = 0; i < errorStr.length(); i++) {
                            if (String.valueOf(errorStr.charAt(i)).equals("1")) {
                                LogUtil.d("===guzhang==", getChuError(i + 1));
                                datas.add(getChuError(i + 1));
                            }
                        }

                        // Characters 9, 7 and 8 mark the CBPA, CB and RO filters as absent, which
                        // makes their gauges show 0 below.
                        if (String.valueOf(errorStr.charAt(9)).equals("1")) {
                            exitCbpa = false;
                        }
                        if (String.valueOf(errorStr.charAt(7)).equals("1")) {
                            exitCb = false;
                        }
                        if (String.valueOf(errorStr.charAt(8)).equals("1")) {
                            exitRo = false;
                        }

                        // With no error bits set, the normal-work text is added, since
                        // getChuError(0) falls to the default case.
                        if (reportedBean.getErr() == 0)

                            datas.add(getChuError(0));
                        // Temperature text comes from PhilipsHelper.getF and the unit text from
                        // PhilipsHelper.getU.
                        tvTemp.setText(""+ PhilipsHelper.getF(reportedBean.getTemp()));
                        vt_unit.setText(PhilipsHelper.getU());
                        tvFilterDetail.setEnabled(true);

                        // 1
                        if (exitCbpa == true&&reportedBean.getCBPAsn()!=0) {
                            // Remaining life is the smaller of two percentages: one from the t
                            // value over 8640, one from the w value over 3650. Example: CBPAt 4320
                            // gives 4320 / 8640 * 100 = 50, so cbpat = 50; CBPAw 730 gives 20, so
                            // cbpaw = 80 and the gauge shows 50.
                            float cbpat = 100 - getMathRound((Float.parseFloat(reportedBean.getCBPAt() + "")) / 8640 * 100);
                            // w values above 3650 are replaced by 3650.0, so this percentage
                            // bottoms out at 0.
                            float cbpaw = 100 - getMathRound((Float.parseFloat(reportedBean.getCBPAw() > 3650 ? "3650.0" : reportedBean.getCBPAw() + "")) / 3650f * 100);
                            if (cbpat < cbpaw) {
                                firstFilter.setName(getString(R.string.CBPA)).setDeviceTag(1).setProgress(Math.round(cbpat));
                            } else {
                                firstFilter.setName(getString(R.string.CBPA)).setDeviceTag(1).setProgress(Math.round(cbpaw));
                            }
                        } else {
                            // An absent filter or a zero serial shows 0, with the extra false flag
                            // passed to setProgress.
                            firstFilter.setName(getString(R.string.CBPA)).setDeviceTag(1).setProgress(Math.round(0), new boolean[]{false});
                        }

                        //2
                        if (exitRo == true&&reportedBean.getROsn()!=0) {
                            // Same rule as CBPA with 25920 for the t value and a cap of 11000 for
                            // the w value; RO uses device tag 3.
                            float rot = 100 - getMathRound((Float.parseFloat(reportedBean.getROt() + "")) / 25920 * 100);
                            float row = 100 - getMathRound((Float.parseFloat(reportedBean.getROw() > 11000 ? "11000.0" : reportedBean.getROw() + "")) / 11000f * 100);
                            if (rot < row) {
                                secondFilter.setName(getString(R.string.RO)).setDeviceTag(3).setProgress(Math.round(rot));
                            } else {
                                secondFilter.setName(getString(R.string.RO)).setDeviceTag(3).setProgress(Math.round(row));
                            }
                        } else {
                            secondFilter.setName(getString(R.string.RO)).setDeviceTag(3).setProgress(Math.round(0), new boolean[]{false});
                        }

                        //3
                        if (exitCb == true&&reportedBean.getCBsn()!=0) {
                            // Same rule as CBPA: the t value over 8640, the w value capped at
                            // 3650; CB uses device tag 2.
                            float cbt = 100 - getMathRound((Float.parseFloat(reportedBean.getCBt() + "")) / 8640 * 100);
                            float cbw = 100 - getMathRound((Float.parseFloat(reportedBean.getCBw() > 3650 ? "3650.0" : reportedBean.getCBw() + "")) / 3650f * 100);
                            if (cbt < cbw) {
                                thirdFilter.setName(getString(R.string.CB)).setDeviceTag(2).setProgress(Math.round(cbt));
                            } else {
                                thirdFilter.setName(getString(R.string.CB)).setDeviceTag(2).setProgress(Math.round(cbw));
                            }
                        } else {
                            thirdFilter.setName(getString(R.string.CB)).setDeviceTag(2).setProgress(Math.round(0), new boolean[]{false});
                        }
                        img_wifistatus.setImageResource(R.mipmap.wifi);
                        // State "W" shows the active rinse icon, disables the button and adds the
                        // flushing notice; "L" only disables the button; any other value, null
                        // included, enables it.
                        if (TextUtils.equals(reportedBean.getSt(), "W")) {
                            img_fl.setImageResource(R.mipmap.rinse);
                            tv_rinse.setEnabled(false);
                            datas.add(getApplicationContext().getResources().getString(R.string.device_flushing));
                        } else {
                            img_fl.setImageResource(R.mipmap.rinse_offline);
                            if (TextUtils.equals(reportedBean.getSt(), "L")) {
                                tv_rinse.setEnabled(false);
                            } else {
                                tv_rinse.setEnabled(true);
                            }
                        }
                        // With two or more notices the normal-work line is dropped. Example: err 0
                        // while state is "W" yields normal-work plus flushing, and only flushing
                        // stays.
                        if (datas.size() >= 2) {
                            datas.remove(getApplicationContext().getResources().getString(R.string.nomal_work));
                        }
                        // The adapter receives the rebuilt list and scrolling restarts so the new
                        // notices show.
                        noticeScrollViewAdapter.setDatas(datas);
                        noticeScrollerView.startScroll();
                    }
                }
            }
        }, dataBean.getDevice_id());
    }

    /**
     * Rounds a percentage, except that values strictly between 99 and 100 return 99. Example: 99.6
     * gives 99 instead of 100, so the gauge shows 1 left rather than 0; 99.0 gives 99 and 100.0
     * gives 100.
     */
    private int getMathRound(float f) {
        float d = 100f - f;
        if (d > 0.0 && d < 1.0) {
            return 99;
        }
        return Math.round(f);
    }

    /**
     * Opens the water consumption screen with the device id, tag 1 and the device bean.
     */
    private void openWaterQuery(Unit unit) throws Exception {
        Intent intent = new Intent();
        intent.putExtra("deviceId", dataBean.getDevice_id());
        intent.putExtra("tag", 1);
        intent.putExtra("databean", dataBean);
        intent.setClass(DevicePanel_Boxer_RFID_WaterPurificationActivity.this, DevicePanel_Boxer_RFID_WaterConsumptionActivity.class);
        startActivity(intent);
    }

    /**
     * Only opens the confirmation dialog; the command itself is sent from its onSure.
     */
    private void onRinseClick(Unit unit) throws Exception {
        getClearTime();
    }

    private void getOffLineTime() {
        // Asks the server about the device's offline time; only the success callback acts, and
        // server or HTTP failures leave the notices unchanged.
        HttpRequestManager.getInstance().getOfflineTime(this, dataBean.getDevice_id(), new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                com.alibaba.fastjson.JSONObject data = JSON.parseObject(jsonObject.toString());
                com.alibaba.fastjson.JSONObject jsonObject1 = data.getJSONObject("data");
                // disconnect_30 true selects the check-device tip, otherwise the offline notice;
                // getBooleanValue reads a missing flag as false.
                boolean disconnect_30 = jsonObject1.getBooleanValue("disconnect_30");
                if (disconnect_30 == true) {
                    datas.add(getString(R.string.tip_checkdevice));
                } else {
                    datas.add(getApplicationContext().getResources().getString(R.string.device_offline));
                }

                if (noticeScrollViewAdapter == null) {
                    noticeScrollViewAdapter = new NoticeScrollViewAdapter(DevicePanel_Boxer_RFID_WaterPurificationActivity.this);
                }
                // Removes every entry other than the offline and check-device texts, so only
                // offline notices remain even if other text was added first. The iterator's own
                // remove avoids a ConcurrentModificationException while looping.
                for (Iterator<String> it = datas.iterator(); it.hasNext(); ) {
                    String p = it.next();
                    if (!TextUtils.equals(p, getApplicationContext().getResources().getString(R.string.device_offline)) && !TextUtils.equals(p, getApplicationContext().getResources().getString(R.string.tip_checkdevice))) {
                        if (datas.contains(p)) {
                            it.remove();
                        }
                    }
                }
                noticeScrollViewAdapter.setDatas(datas);
                noticeScrollerView.startScroll();
            }

            @Override
            public void onServerFail(JSONObject jsonObject) {

            }

            @Override
            public void onHttpFail(int i, String s) {

            }
        });
    }


    /**
     * Maps an error code to its message: codes 1 to 14 each have their own string, and 0 or any
     * other code returns the normal-work text. Callers pass bit index + 1, so a set bit beyond
     * index 13 also yields the normal-work text.
     */
    public String getChuError(int type) {
        switch (type) {
            case 1:
                return getApplicationContext().getResources().getString(R.string.error_chuxia_e01);
            case 2:
                return getApplicationContext().getResources().getString(R.string.error_chuxia_e02);
            case 3:
                return getApplicationContext().getResources().getString(R.string.error_chuxia_e05);
            case 4:
                return getApplicationContext().getResources().getString(R.string.error_chuxia_e06);
            case 5:
                return getApplicationContext().getResources().getString(R.string.error_chuxia_e07);
            case 6:
                return getApplicationContext().getResources().getString(R.string.error_chuxia_e08);
            case 7:
                return getApplicationContext().getResources().getString(R.string.error_chuxia_e09);
            case 8:
                return getApplicationContext().getResources().getString(R.string.error_chuxia_e10);
            case 9:
                return getApplicationContext().getResources().getString(R.string.error_chuxia_e11);
            case 10:
                return getApplicationContext().getResources().getString(R.string.error_chuxia_e12);
            case 11:
                return getApplicationContext().getResources().getString(R.string.error_chuxia_e13);
            case 12:
                return getApplicationContext().getResources().getString(R.string.error_chuxia_e14);
            case 13:
                return getApplicationContext().getResources().getString(R.string.error_chuxia_e15);
            case 14:
                return getApplicationContext().getResources().getString(R.string.error_chuxia_e16);
            default:
                return getApplicationContext().getResources().getString(R.string.nomal_work);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onUpdate(JSONObject state) {
        // Any update makes the title bar's right notify view visible; the state argument is not
        // read.
        commonTitleBar.getRightNotify().setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the rename subscription, recycles the scroller and cancels the endless wave
        // animation when the screen is destroyed.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        if (noticeScrollerView != null) {
            noticeScrollerView.recycle();
        }
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * Shows a confirmation dialog; on confirm, the "fl" command with value true goes over MQTT to
     * the device id from the last parsed state. If no state has arrived, or no client exists for
     * that id, nothing is sent; cancel does nothing.
     */
    private void getClearTime() {
        CommonDialog commonDialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.will_fl));
        commonDialog.setArguments(bundle);
        commonDialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {
                if (resultChuXiaBean != null && resultChuXiaBean.getState() != null && resultChuXiaBean.getState().getReported() != null && resultChuXiaBean.getState().getReported().getDeviceId() != null) {
                    MxMqttClient mqttClientByDeviceId = BaseApplication.getMqttClientByDeviceId(resultChuXiaBean.getState().getReported().getDeviceId());
                    if (mqttClientByDeviceId != null) {
                        mqttClientByDeviceId.sendMessege(SendDataUtils.SendData("fl", true, resultChuXiaBean.getState().getReported().getDeviceId()));
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });
        commonDialog.show(getSupportFragmentManager(), commonDialog.toString());
    }
}
