/*
 * Shows a water purifier's control panel and keeps it in step with the device's reported state.
 * The device-state service pushes a JSON report for each change to the observer registered in
 * initData. Each report is parsed into resultBoxerBean and reportedBean, the datas notice list is
 * cleared, and the list is then rebuilt by the online or the offline rendering path before the
 * notice scroller is started again. Today's water total comes from a separate HTTP request made in
 * initView. The rinse button toggles flushing over MQTT after the user confirms a dialog.
 * initEvent reads views and the title bar that initView assigns, so initView must run before
 * initEvent.
 */
package com.belderix.mx_device_panel_boxer.activity;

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
import com.belderix.mx_device_panel_boxer.R;
import com.belderix.mx_device_panel_boxer.bean.BoxerHeLeMqttBean;
import com.belderix.mx_device_panel_boxer.bean.water_count.WaterCountDayBean;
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
import com.belderix.mx_lib_utils.util.util.BinaryConversionUtil;
import com.belderix.mx_lib_utils.util.util.SendDataUtils;
import com.belderix.mx_lib_utils.util.util.UiUitls;
import com.belderix.mx_module_device_details.activity.base.BaseDeviceControlPanelActivity;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Desc 饮水机/净水器 控制面板
 */
@MXRouter(path = "/mx_device_panel_boxer/DevicePanel_Boxer_WaterPurifyBoxerLowActivity", specialFlag = "BoxerLE")
public class DevicePanel_Boxer_WaterPurifyBoxerLowActivity extends BaseDeviceControlPanelActivity {

    public static final String TAG = "Boxer_WaterPurifyBoxerLow";
    protected WaveView waveview;
    private MxMqttClient mxMqttClient;
    private TextView tv_water_query;
    private TextView tv_rinse;
    /**
     * Messages for the scrolling notice bar. The list is cleared for every report of this device,
     * so it only reflects the latest state plus any asynchronous offline message.
     */
    protected List<String> datas;
    private NoticeScrollView noticeScrollerView;
    private NoticeScrollViewAdapter noticeScrollViewAdapter;
    private ImageView img_wifistatus;

    /**
     * Subscription to the RxBus rename events; disposed in onDestroy so the lambda no longer
     * updates the title after the screen is gone.
     */
    private Disposable disposable;

    private ImageView img_fl;

    /**
     * Latest full parsed report and its reported section; both stay null until the first report
     * arrives, which is why the rinse dialog checks reportedBean before sending.
     */
    protected BoxerHeLeMqttBean resultBoxerBean;
    protected BoxerHeLeMqttBean.StateBean.ReportedBean reportedBean;

    private FilterView firstFilter;
    private FilterView secondFilter;
    private FilterView thirdFilter;
    private TextView mTvTotalWater;
    private TextView tvFilterDetail;

    /**
     * Endless wave animation, started in initView and cancelled in onDestroy.
     */
    private ObjectAnimator mWaveShiftAnim;

    /**
     * Formats today's date so it can be compared as a string with the dates in the daily water
     * statistics.
     */
    @SuppressLint("SimpleDateFormat")
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private CommonTitleBar commonTitleBar;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initEvent();
    }

    /**
     * 初始化事件监听
     */
    @SuppressLint("CheckResult")
    public void initEvent() {
       //跳转设备详情页面
        RxView.clicks(commonTitleBar.getRightImageView())
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(unit -> {
            // Opens the device details page with the current title text as the device name, so a
            // name renamed through RxBus is passed on rather than the alias from the intent.
            MXRouterManager.getInstance().build("/mx_module_device_details/DeviceDetails_DeviceDetailActivity").withString("wifi_version", getIntent().getStringExtra("wifi_version")).withString("device_name", ((TextView) commonTitleBar.getTitleView()).getText().toString()).withSerializable("databean", dataBean).navigation(this);
        });
       //跳转滤芯详情页面
        RxView.clicks(tvFilterDetail)
                .throttleFirst(500,TimeUnit.MILLISECONDS)
                .subscribe(unit -> {
                    Intent intent = new Intent(DevicePanel_Boxer_WaterPurifyBoxerLowActivity.this, DevicePanel_Boxer_FilterDetailActivity.class);
                    intent.putExtra("isPurification",true);
                    // product_id falls back to an empty string when the bean, its device info or
                    // the id itself is null.
                    intent.putExtra("product_id", dataBean != null && dataBean.getDevice_info() != null && dataBean.getDevice_info().getProduct_id() != null ? dataBean.getDevice_info().getProduct_id() : "");
                    intent.putExtra("deviceId",dataBean.getDevice_id());
                    intent.putExtra("databean", dataBean);
                    startActivity(intent);
                });
        //用量查询
        RxView.clicks(tv_water_query)
                .throttleFirst(500,TimeUnit.MILLISECONDS)
                .subscribe(unit -> {
                    toQueryWaterUsage();
                });

        //自动冲水
        RxView.clicks(tv_rinse)
                .subscribe(unit -> {
                    // Unlike the other buttons this click is not throttled, so each tap opens a
                    // new confirmation dialog.
                    getClearTime();
                });
        disposable = RxBus.getDefault().toObservable(0, RxBusBaseMessage.class)
                .subscribe(rxBusBaseMessage -> {
                    // Only rename events are handled; an empty new name falls back to the model
                    // id, the same fallback initView uses for the title.
                    if (rxBusBaseMessage.getCode() == RxCodeConstants.MODIFYDEVICENAME) {
                        ((TextView) (commonTitleBar.getTitleView())).setText(rxBusBaseMessage.getObject().toString().equals("") ? dataBean.getDevice_info().getModelid() : rxBusBaseMessage.getObject().toString());
                    }
                });
    }

    @Override
    public void onUpdate(JSONObject jsonObject) {
        // Any update notification makes the badge on the title bar's right icon visible; the JSON
        // content is not read.
        commonTitleBar.getRightNotify().setVisibility(View.VISIBLE);
    }
    /**
     * 跳转到水耗查询页面
     */
    protected void toQueryWaterUsage() {
        Intent intent = new Intent();
        intent.putExtra("deviceId", dataBean.getDevice_id());
        // Opens the water consumption page for this device with tag 1.
        intent.putExtra("tag", 1);
        intent.setClass(this,DevicePanel_Boxer_WaterConsumptionBoxerLowActivity.class);
        startActivity(intent);
    }

    @Override
    public void initView() {
        // The device bean must be passed in the intent as "databean"; every later request and
        // filter check uses its device id.
        dataBean = (DeviceBean.DataBean) getIntent().getSerializableExtra("databean");
        LogUtil.d("==databean",dataBean.getDevice_id());
        // The title uses the device alias unless it is null or empty, in which case the model id
        // is shown.
        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitle(dataBean.getDevice_info().getDevice_alias() != null &&  !dataBean.getDevice_info().getDevice_alias().equals("") ? dataBean.getDevice_info().getDevice_alias() : dataBean.getDevice_info().getModelid())
                .setTitleColor( R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .setRightIcon(R.mipmap.devices_setup_black)
                .builder();
        datas = new ArrayList<>();
        mTvTotalWater = findViewById(R.id.tv_total_water);
        firstFilter = findViewById(R.id.first_filter);
        secondFilter = findViewById(R.id.second_filter);
        thirdFilter = findViewById(R.id.third_filter);
        noticeScrollerView= (NoticeScrollView) findViewById(R.id.noticeScrollerView);
        noticeScrollViewAdapter = new NoticeScrollViewAdapter(this);
        noticeScrollerView.setDataAdapter(noticeScrollViewAdapter);
        noticeScrollerView.setOnItemClickListener(itemInfo -> {
            showNoticeDialog(itemInfo);
        });
        tv_water_query = findViewById(R.id.tv_water_query);
        tvFilterDetail = findViewById(R.id.tv_filter_detail);
        img_wifistatus = findViewById(R.id.img_wifistatus);
        waveview = findViewById(R.id.waveview);
        waveview.setWaveColor(getResources().getColor(R.color.chucolor_alpah), getResources().getColor(R.color.chucolor));
        img_fl = findViewById(R.id.img_fl);
        tv_rinse = findViewById(R.id.tv_rinse);

        // 动画对象
        mWaveShiftAnim = ObjectAnimator.ofFloat(waveview, "waveShiftRatio", 0f, 1f);
        mWaveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        mWaveShiftAnim.setDuration(1500);
        mWaveShiftAnim.setInterpolator(new LinearInterpolator());
        mWaveShiftAnim.start();

        // Today's water total is requested once here; reports from the device do not refresh it.
        getTotalData();
    }

    private void getClearTime() {
        final CommonDialog commonDialog = new CommonDialog();
        Bundle bundle = new Bundle();
        // The dialog text depends on the current flush flag: when mFl is "true" it asks about
        // cancelling the rinse, otherwise about starting it.
        bundle.putString("title", reportedBean != null && TextUtils.equals(reportedBean.getmFl(), "true") ? getString(R.string.sure_cancle_rinse) : getString(R.string.will_fl));
        commonDialog.setArguments(bundle);
        commonDialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {
                // Without a received report there is no device id or flush state to toggle, so
                // confirming does nothing.
                if (reportedBean == null) return;
                MxMqttClient mxMqttClient = BaseApplication.getMqttClientByDeviceId(reportedBean.getmDeviceId());
                if (mxMqttClient != null) {
                    // Sends the "fl" field as the opposite of the reported flag, so confirming
                    // always toggles flushing. The client is looked up by the device id from the
                    // report, and nothing is sent if no client exists.
                    mxMqttClient.sendMessege(SendDataUtils.SendData("fl", !TextUtils.equals(reportedBean.getmFl(), "true"), reportedBean.getmDeviceId()));
                }
            }
            @Override
            public void onCancel() {
            }
        });
        commonDialog.show(getSupportFragmentManager(), commonDialog.toString());
    }

    /**
     * Shows a notice's full text in an information dialog without a cancel button; both callbacks
     * are empty because no action follows.
     */
    private void showNoticeDialog(String msg) {
        final CommonDialog commonDialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("orange", false);
        bundle.putBoolean("isShowCancel", false);
        bundle.putString("title", msg);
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
     * 显示离线界面
     */
    protected void displayOffLinePanel() {
        // The offline message is added asynchronously by getOffLineTime, after the rest of this
        // method has reset the panel.
        getOffLineTime();
        //修改总水量ui
        if (mTvTotalWater != null)
            mTvTotalWater.setText(getString(R.string.no_temp));
        tvFilterDetail.setEnabled(false);
        // Offline filters show their names with zero progress.
        firstFilter.setName(getString(R.string.CBPA)).setProgress(0, false);
        secondFilter.setName(getString(R.string.RO)).setProgress(0, false);
        thirdFilter.setName(getString(R.string.CB)).setProgress(0, false);
        img_wifistatus.setImageResource(R.mipmap.wifi_offline);
        img_fl.setImageResource(R.mipmap.rinse_offline);
        tv_rinse.setEnabled(false);
    }


    protected void displayOnlinePanel() {

        if (mTvTotalWater != null && reportedBean.getmDailyWater() != null) {
            BoxerHeLeMqttBean.MetadataBean.ReportedBeanX.WifiVersionBean tds = resultBoxerBean.getMetadata().getReported().getmDailyWater();
            if (tds != null) {
                UiUitls.checkIsToday(tds.getTimestamp());
            }

        }

        if (reportedBean.getmErr() != null) {
            // The reversed binary string puts the least significant bit at index 0, and a set bit
            // at index i maps to error case i + 1. For example, mErr = 5 gives "101", so cases 1
            // and 3 are added.
            String binaryString = BinaryConversionUtil.toBinaryString(reportedBean.getmErr().intValue()).reverse().toString();
            for (int i = 0; i < binaryString.length(); i++) {
                if (String.valueOf(binaryString.charAt(i)).equals("1")) {
                    LogUtil.d("===guzhang==",getChuError(i + 1));
                    datas.add(getChuError(i + 1));
                }
            }
            // A zero error word adds the normal-work message instead, which the expiry check below
            // may remove again.
            if(reportedBean.getmErr()==0){
                datas.add(getChuError(0));
            }
        }

        tvFilterDetail.setEnabled(true);
        //滤芯使用
        float firstPercent = 100 - getMathRound(Float.parseFloat(reportedBean.getmCBPAt() + "") / 8640 * 100);
        // Water usage above 3650 is treated as 3650, which gives 100 percent used and 0 remaining.
        float firstShuiliu = 100 - getMathRound(Float.parseFloat(reportedBean.getmCBPAw() > 3650 ? "3650" : reportedBean.getmCBPAw() + "") / 3650 * 100);
        if (firstPercent < firstShuiliu)
            firstFilter.setName(getString(R.string.CBPA)).setDeviceTag(9).setProgress(Math.round(firstPercent));
        else
            firstFilter.setName(getString(R.string.CBPA)).setDeviceTag(9).setProgress(Math.round(firstShuiliu));

        // The second filter uses the same scheme with limits 25920 for time and 11000 for water.
        float secondPercent = 100 - getMathRound(Float.parseFloat(reportedBean.getmROt() + "") / 25920 * 100);
        float secondShuiliu = 100 - getMathRound(Float.parseFloat(reportedBean.getmROw() > 11000 ? "11000" : reportedBean.getmROw() + "") / 11000 * 100);

        if (secondPercent < secondShuiliu)
            secondFilter.setName(getString(R.string.RO)).setDeviceTag(10).setProgress(Math.round(secondPercent));
        else
            secondFilter.setName(getString(R.string.RO)).setDeviceTag(10).setProgress(Math.round(secondShuiliu));

        float thirdPercent = 100 - getMathRound(Float.parseFloat(reportedBean.getmCBt() + "") / 8640 * 100);
        // The third filter uses the same limits as the first, with the water cap written as a
        // negated comparison.
        float thirdShuiliu = 100 - getMathRound(Float.parseFloat(!(reportedBean.getmCBw() > 3650) ? reportedBean.getmCBw() + "" : "3650") / 3650 * 100);
        if (thirdPercent < thirdShuiliu)
            thirdFilter.setName(getString(R.string.CB)).setDeviceTag(9).setProgress(Math.round(thirdPercent));
        else
            thirdFilter.setName(getString(R.string.CB)).setDeviceTag(9).setProgress(Math.round(thirdShuiliu));

        img_wifistatus.setImageResource(R.mipmap.wifi);
        tv_rinse.setEnabled(true);
        // The button text follows the reported flush flag, so after a toggle it changes only when
        // the next report confirms the new state.
        if (TextUtils.equals(reportedBean.getmFl(), "true")) {
            tv_rinse.setText(R.string.cancle_rinse);
        } else {
            tv_rinse.setText(R.string.auto_rinse);
        }
        // Status "W" lights the rinse icon and adds the flushing notice; any other status shows
        // the inactive icon.
        if(TextUtils.equals(reportedBean.getmSt(),"W")){
            img_fl.setImageResource(R.mipmap.rinse);
            datas.add(getApplicationContext().getResources().getString(R.string.device_flushing));
        }else{
            img_fl.setImageResource(R.mipmap.rinse_offline);
        }
        if(TextUtils.equals(reportedBean.getmSt(),"M")){
            datas.add(getString(R.string.device_Ming));
        }

        //判断是否大于0  0 正常  滤芯过期
        if (resultBoxerBean.getState().getReported().getCwn() != null) {

            int  cwn = resultBoxerBean.getState().getReported().getCwn();
            // Expiry flags are single bits of cwn: bit 6 for CB, bit 7 for RO and bit 8 for CBPA.
            // For example, cwn = 384 (bits 7 and 8) adds the RO and CBPA notices.
            int cwn_ro = (cwn >> 7) & 0x0001;//ro
            int cwn_cbpa = (cwn >> 8) & 0x0001;//cbpa
            int cwn_cb = (cwn >> 6) & 0x0001;//cb
            if(cwn_cb==1){
                datas.add(String.format(getApplication().getResources().getString(R.string.filter_has_expired_notice_tip), "CB"));
            }
            if(cwn_ro==1){
                datas.add(String.format(getApplication().getResources().getString(R.string.filter_has_expired_notice_tip), "RO"));
            }
            if(cwn_cbpa==1){
                datas.add(String.format(getApplication().getResources().getString(R.string.filter_has_expired_notice_tip), "CBPA"));
            }
            // Once two or more notices exist, the normal-work message is dropped so it does not
            // scroll beside real warnings; remove(Object) deletes only its first occurrence. This
            // check runs only when cwn is present.
            if (datas.size() >= 2) {
                datas.remove(getApplicationContext().getResources().getString(R.string.nomal_work));
            }
        }

        // The rebuilt list is handed to the adapter and scrolling is restarted on every online
        // report.
        noticeScrollViewAdapter.setDatas(datas);
        noticeScrollerView.startScroll();
    }

    /**
     * Rounds a used-percentage p, but maps any p strictly between 99 and 100 to 99. For example, p
     * = 99.5 returns 99, so the caller shows 1 percent left instead of rounding to 0 percent.
     * Exactly 100 still returns 100.
     */
    private int getMathRound(float p){
        float f2 = 100-p;
        if (f2 > 0 && f2 < 1) {
            return 99;//未满100时显示99
        } else {
            return Math.round(p);
        }
    }

    /**
     * 0无故障  1～N 1表示第一位 N表示第N位
     */
    public String getChuError(int error){
        // Case numbers are bit positions plus one, and the string resources they select are not
        // numbered consecutively. Case 0 and any position above 14 both give the normal-work text,
        // so unknown bits show no error.
        switch (error){
            case 0:
                return getApplicationContext().getResources().getString(R.string.nomal_work);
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
                return getApplicationContext().getResources().getString(R.string.error_boxer_e16);
            default:
                return getApplicationContext().getResources().getString(R.string.nomal_work);

        }


    }

    private void getOffLineTime() {
        // Asks the server how long the device has been offline and chooses the notice from that
        // answer. On HTTP or server failure nothing is added, so the notice bar keeps whatever the
        // offline path left.
        HttpRequestManager.getInstance().getOfflineTime(this, dataBean.getDevice_id(), new IHttpResponse() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // When the data object's disconnect_30 flag is true, the check-device tip is
                // shown; otherwise the plain offline notice is shown.
                if (JSON.parseObject(jsonObject.toString()).getJSONObject("data").getBooleanValue("disconnect_30")) {
                    datas.add(getString(R.string.tip_checkdevice));
                } else {
                    datas.add(getApplicationContext().getResources().getString(R.string.device_offline));
                }
                if (noticeScrollViewAdapter == null) {
                    noticeScrollViewAdapter = new NoticeScrollViewAdapter(DevicePanel_Boxer_WaterPurifyBoxerLowActivity.this);
                }
                // Removes every entry except the two offline messages, since the contains check
                // always holds for an element taken from the list. This leaves only the offline
                // notice, even if other notices were added while the request was pending.
                Iterator<String> iterator = datas.iterator();
                while (iterator.hasNext()) {
                    String s = iterator.next();
                    if (!TextUtils.equals(s, getApplicationContext().getResources().getString(R.string.device_offline)) && !TextUtils.equals(s, getApplicationContext().getResources().getString(R.string.tip_checkdevice))) {
                        if (datas.contains(s)) {
                            iterator.remove();
                        }
                    }
                }
                noticeScrollViewAdapter.setDatas(datas);
                noticeScrollerView.startScroll();
            }

            @Override
            public void onHttpFail(int i, String e) {

            }

            @Override
            public void onServerFail(JSONObject jsonObject) {

            }
        });
    }
    private void getTotalData() {
        // Requests daily water statistics for this device and shows the entry whose date equals
        // today.
        HttpRequestManager.getInstance().getDeviceWaterCountUrl(this, dataBean.getDevice_id(), "day", "WaterPurifier", "water", new IHttpResponse() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onSuccess(JSONObject jsonObject) {
                WaterCountDayBean waterCountDayBean = JSON.parseObject(jsonObject.toString(), WaterCountDayBean.class);
                LogUtil.d(TAG, "getTotalData: onSuccess: response.toString() = " + jsonObject.toString());

                List<WaterCountDayBean.DataBean> dayData = waterCountDayBean.getData();
                // An empty or missing list returns early and leaves the label as it is, without
                // writing 0.
                if (dayData == null || dayData.size() == 0)
                    return;
                Date data = new Date();
                String currentDate = dateFormat.format(data);
                boolean shouldShow = false;
                for (WaterCountDayBean.DataBean temp : dayData) {
                    //获取当前日期的消耗数量
                    if (temp.getDate().equals(currentDate)) {
                        // The server value is scaled by 0.1 and printed with one decimal. For
                        // example, water = 123 is shown as "12.3". If several entries share
                        // today's date, the last one wins.
                        String currentWater = String.format("%.1f", (0.1f * temp.getWater()));
                        updateTotalWaterUI(currentWater);
                        shouldShow = true;
                    }
                }
                // When data exists but none of it is for today, the total shows 0.
                if (!shouldShow)
                    updateTotalWaterUI(String.valueOf(0));
            }

            @Override
            public void onHttpFail(int i, String e) {
            }
            @Override
            public void onServerFail(JSONObject erroInfo) {
            }
        });
    }

    private void updateTotalWaterUI(String totalWater) {
        // Skips the update once the activity is finishing or destroyed, and posts to the UI thread
        // so the HTTP callback thread does not matter.
        if (!isDestroyed() && !isFinishing())
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mTvTotalWater != null)
                        mTvTotalWater.setText(totalWater);
                }
            });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {
        // Keeps the MQTT client for this device; the rinse dialog looks its own client up again by
        // the reported id.
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(dataBean.getDevice_id());
        //设备状态上报,主动查询
        DeviceStateServiceFactory.getInstance().getDeviceStateService().observer(this, new DataObserver() {

            @Override
            public void onChanged(@Nullable String result) {
                BoxerHeLeMqttBean mqttlBean = JSON.parseObject(result, BoxerHeLeMqttBean.class);
                // Reports that fail to parse or lack a state are ignored before any field is
                // replaced.
                if (mqttlBean == null || mqttlBean.getState() == null) return;
                LogUtil.d("==boxer",mqttlBean.toString());
                reportedBean = mqttlBean.getState().getReported();
                resultBoxerBean = mqttlBean;
                // The notice list is cleared before the device id check. A report for another
                // device therefore empties the list without redrawing it, although the stored
                // beans are still replaced.
                datas.clear();
                if (reportedBean == null || TextUtils.isEmpty(reportedBean.getmDeviceId()))
                    return;
                if (!TextUtils.equals(reportedBean.getmDeviceId(), dataBean.getDevice_id()))
                    return;
                // A missing connect type counts as online, and both "online" and "Online" are
                // accepted; any other value takes the offline path.
                if (reportedBean.getmConnectType() == null ||
                        TextUtils.equals(reportedBean.getmConnectType(), "online") || TextUtils.equals(reportedBean.getmConnectType(), "Online"))
                    displayOnlinePanel();
                else
                    displayOffLinePanel();
            }
        }, dataBean.getDevice_id());

    }

    @Override
    protected void onDestroy() {
        // Teardown stops the state observer, the RxBus subscription, the notice scroller and the
        // wave animation before the base class is destroyed.
        DeviceStateServiceFactory.getInstance().getDeviceStateService().unRegisterObserverByDeviceId(dataBean.getDevice_id());
        if (this.disposable != null) {
            this.disposable.dispose();
            this.disposable = null;
        }
        if (noticeScrollerView != null) {
            noticeScrollerView.recycle();
        }
        if (null != mWaveShiftAnim) {
            mWaveShiftAnim.cancel();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_boxer_activity_water_purify_boxer_low;
    }
}
