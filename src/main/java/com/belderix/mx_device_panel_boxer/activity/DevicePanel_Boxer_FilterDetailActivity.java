/*
 * Shows the remaining life of three water filters from live device reports and lets the user start
 * or cancel a filter reset. initData first runs the base history request, then subscribes to the
 * device state stream for deviceId. Each matching report is stored in mReportedBean and drives
 * either the offline panel, which zeroes all bars, or the online panel, which computes each bar
 * from a time count and a volume count. reSetDialog reads that same stored report to word the
 * dialog and to pick the MQTT code, so it relies on a report having arrived. onDestroy removes the
 * subscription by device id.
 */
package com.belderix.mx_device_panel_boxer.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.belderix.mx_device_panel_boxer.R;
import com.belderix.mx_device_panel_boxer.bean.BoxerHeLeMqttBean;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.device_state_refresh_service.observer.DataObserver;
import com.belderix.mx_lib_base.widget.CommonDialog;
import com.belderix.mx_lib_base.widget.FilterView;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_mqtt.mqtt.MxMqttClient;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.util.SendDataUtils;

import org.json.JSONObject;

public class DevicePanel_Boxer_FilterDetailActivity extends DevicePanel_Boxer_FilterDetailBaseActivity {
    private CommonDialog mDialog;


    //订阅
    BoxerHeLeMqttBean.StateBean.ReportedBean mReportedBean;

    private String mShopAddress ;
    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_boxer_activity_filter_detail;
    }


    @Override
    public void initData() {
        super.initData();
        // The address request reads mReportedBean once, at call time, so it sends an empty product
        // id unless a report has already been stored.
        subscribeFilterProgressChange();
        getshopaddress();
    }


    private void getshopaddress() {
        // Falls back to an empty product id when no report is stored; both failure callbacks are
        // empty, so mShopAddress keeps its old value.
        HttpRequestManager.getInstance().getShopAddress(this,  mReportedBean!=null?mReportedBean.getmProductId():"", new IHttpResponse() {
            @Override
            public void onHttpFail(int statusCode, String statusMsg) {

            }

            @Override
            public void onSuccess(JSONObject response) {

                mShopAddress = JSON.parseObject(response.toString()).getJSONObject("data").getJSONObject("filter_link").getString("ro");

            }

            @Override
            public void onServerFail(JSONObject errResponse) {

            }
        });
    }

    private void subscribeFilterProgressChange() {
        // Registers with the shared device state service for deviceId; each value arrives as a
        // JSON report string.
        DeviceStateServiceFactory.getInstance().getDeviceStateService().observer(this, new DataObserver() {
            @Override
            public void onChanged(@Nullable String value) {
                BoxerHeLeMqttBean mqttbean = JSON.parseObject(value, BoxerHeLeMqttBean.class);
                if (mqttbean != null && mqttbean.getState() != null) {
                    if (mqttbean != null) {

                        BoxerHeLeMqttBean.StateBean bean = mqttbean.getState();
                        // The stored report is replaced before the device id check, so a report
                        // for another device still becomes mReportedBean even though the panel is
                        // not redrawn.
                        mReportedBean = bean.getReported();


                        if (TextUtils.equals(mReportedBean.getmDeviceId(), deviceId)) {
                            // Offline only when a connect type is present and is neither "online"
                            // nor "Online"; a missing connect type counts as online.
                            if (mReportedBean.getmConnectType() != null &&
                                    !TextUtils.equals(mReportedBean.getmConnectType(), "online") && !TextUtils.equals(mReportedBean.getmConnectType(), "Online")
                            ) {

                                dispalyOfflinePanel();
                            } else {
                                displayonlinePanel(mReportedBean);
                            }

                        }
                    }
                }
            }
        }, deviceId);
    }


    private void dispalyOfflinePanel() {
        //过滤芯剩余天数
        firstFilter.setProgress(0,false);
        secondFilter.setProgress(0,false);
        thirdFilter.setProgress(0,false);

    }

    /**
     * Each filter gets a used percentage from elapsed time and one from water volume; the bar
     * shows the smaller remaining value, i.e. whichever count is nearer its limit.
     */
    private void displayonlinePanel(BoxerHeLeMqttBean.StateBean.ReportedBean mReportedBean) {
        //过滤芯剩余天数
        firstFilter.setProgress(0,true);
        secondFilter.setProgress(0,true);
        thirdFilter.setProgress(0,true);

        // Example for the pre-filter: time 4320 of 8640 gives 50 used, so 50 left; volume 3000 of
        // 3650 gives 82.19, rounded to 82, so 18 left; the bar shows 18. Volume is capped at 3650,
        // so its share never drops below 0, but time is not capped: 9000 gives 104 used and -4
        // left.
        float progress_CBPA_TIME = 100 - getMathRound(Float.parseFloat(mReportedBean.getmCBPAt() + "") / 8640 * 100);
        float progress_CBPA_Liter =100 -  getMathRound(Float.parseFloat(mReportedBean.getmCBPAw()>3650 ? "3650.0" : mReportedBean.getmCBPAw() + "")/3650f*100);
        int CBPA = progress_CBPA_TIME < progress_CBPA_Liter ? Math.round(progress_CBPA_TIME) : Math.round(progress_CBPA_Liter);
        firstFilter.setName(getString(R.string.CBPA)).setDeviceTag(9).setProgress(CBPA).buyShow(true).resetShow(true);
        checkRetsetStatus(mReportedBean.getmCBPArs(), firstFilter);

        //过滤芯剩余天数
        float progress_RO_TIME = 100 - getMathRound(Float.parseFloat(mReportedBean.getmROt() + "") / 25920 * 100);
        float progress_RO_Liter = 100 -getMathRound(Float.parseFloat(mReportedBean.getmROw()>11000 ? "11000.0" : mReportedBean.getmROw() + "") / 11000f * 100);
        int RO = progress_RO_TIME < progress_RO_Liter ? Math.round(progress_RO_TIME) : Math.round(progress_RO_Liter);
        secondFilter.setName(getString(R.string.RO)).setDeviceTag(10).setProgress(RO).buyShow(true).resetShow(true);
        checkRetsetStatus(mReportedBean.getmROrs(), secondFilter);

        //过滤芯剩余天数
        float progress_CB_TIME = 100 - getMathRound(Float.parseFloat(mReportedBean.getmCBt() + "") / 8640 * 100);
        float progress_CB_Liter =  100 -getMathRound(Float.parseFloat(mReportedBean.getmCBw()>3650 ? "3650.0" : mReportedBean.getmCBw() + "") / 3650f * 100);
        int CB = progress_CB_TIME < progress_CB_Liter ? Math.round(progress_CB_TIME) : Math.round(progress_CB_Liter);
        LogUtil.d("滤芯寿命滤芯寿命异常异常 -------------->>>  "+CB);
        thirdFilter.setName(getString(R.string.CB)).setDeviceTag(9).setProgress(CB).buyShow(true).resetShow(true);
        checkRetsetStatus(mReportedBean.getmCBrs(), thirdFilter);
    }


    /**
     * Labels the reset button by the reported status: 1 shows the cancel text and any other value
     * the normal reset text. Both branches keep the button enabled and ask the base class for the
     * change history. The base class skips that request while an earlier one is still pending.
     */
    private void checkRetsetStatus(int int_status, FilterView filterView) {
        if (int_status == 1) {
            //重置ing
            filterView.resetEnable(true);
            filterView.getTvReset().setText(getResources().getString(R.string.cancel_filter_reset));
            getFilterDetial();
        } else {
            filterView.resetEnable(true);
            filterView.getTvReset().setText(getResources().getString(R.string.filter_reset));
            getFilterDetial();
        }
    }


    @Override
    protected void onDestroy() {
        //解绑订阅
        DeviceStateServiceFactory.getInstance().getDeviceStateService().unRegisterObserverByDeviceId(deviceId);
        super.onDestroy();
    }


    @Override
    public void reSetDialog(final String type) {
        // A new dialog is built on each click; this local variable hides the mDialog field.
        CommonDialog mDialog = new CommonDialog();
        Bundle bundle = new Bundle();
       // The title follows the chosen filter's reported reset status: 1 means a reset is under
       // way, so the dialog offers to cancel it. An unknown type leaves the bundle without a
       // title.
       if(mReSetType_CBPA.equals(type)){
           bundle.putString("title", getString(mReportedBean.getmCBPArs() == 1 ? R.string.cancel_clear : R.string.sure_clear));
       }else if(mReSetType_RO.equals(type)){
           bundle.putString("title", getString(mReportedBean.getmROrs() == 1 ? R.string.cancel_clear : R.string.sure_clear));
       }else if(mReSetType_CB.equals(type)){
           bundle.putString("title", getString(mReportedBean.getmCBrs() == 1 ? R.string.cancel_clear : R.string.sure_clear));
       }
        mDialog.setArguments(bundle);
        mDialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {
                // On confirm, sends code 4 for the filter's key when its status is 1 and code 3
                // otherwise. mReportedBean is reread at tap time, so a report that arrived while
                // the dialog was open decides the code. Nothing is sent when the device has no
                // MQTT client.
                if(mReSetType_CBPA.equals(type)){
                    if (mReportedBean.getmCBPArs() == 1){
                        if (mxMqttClient != null) {
                            mxMqttClient.sendMessege(SendDataUtils.SendDataString("CBPArs", 4,deviceId));
                        }
                    }else{
                        if (mxMqttClient != null) {
                            mxMqttClient.sendMessege(SendDataUtils.SendDataString("CBPArs", 3,deviceId));
                        }
                    }
                }else if(mReSetType_RO.equals(type)){
                    if (mReportedBean.getmROrs() == 1){
                        if (mxMqttClient != null) {
                            mxMqttClient.sendMessege(SendDataUtils.SendDataString("ROrs", 4,deviceId));
                        }
                    }else{
                        if (mxMqttClient != null) {
                            mxMqttClient.sendMessege(SendDataUtils.SendDataString("ROrs", 3,deviceId));
                        }
                    }
                }else if(mReSetType_CB.equals(type)){
                    if (mReportedBean.getmCBrs() == 1){
                        if (mxMqttClient != null) {
                            mxMqttClient.sendMessege(SendDataUtils.SendDataString("CBrs", 4,deviceId));
                        }
                    }else{
                        if (mxMqttClient != null) {
                            mxMqttClient.sendMessege(SendDataUtils.SendDataString("CBrs", 3,deviceId));
                        }
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });
        mDialog.show(getSupportFragmentManager(), mDialog.toString());


    }



}
