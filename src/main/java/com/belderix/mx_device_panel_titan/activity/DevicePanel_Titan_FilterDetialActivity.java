/*
 * Shows the two filter gauges of one device, driven by state pushes from the device-state service,
 * and offers a buy link and a reset toggle sent over MQTT. initData subscribes to pushes for
 * dataBean's device id and then asks the HTTP layer for the shop address. Each push for the
 * matching deviceId is stored in mKingReportedBean and switches the panel between online and
 * offline views. The reset dialog reads that stored report to choose its title and command, and
 * onDestroy removes the observer again.
 */
package com.belderix.mx_device_panel_titan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.mx_device_panel_titan.R;
import com.belderix.mx_device_panel_titan.bean.TitanMqttBean;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.device_state_refresh_service.observer.DataObserver;
import com.belderix.mx_lib_base.widget.CommonDialog;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.util.SendDataUtils;

import kotlin.Unit;

import org.json.JSONObject;

public class DevicePanel_Titan_FilterDetialActivity extends DevicePanel_Titan_FilterDetailBaseActivity {
    /**
     * Latest report for this device, set only by the push observer; it stays null until the first
     * matching push arrives, and both the panel update and the dialog read it.
     */
    TitanMqttBean.StateBean.ReportedBean mKingReportedBean;
    private  TextView mTvReset;
    /**
     * Filled asynchronously by getshopaddress and null until that request succeeds.
     */
    private  String mShopAddress;
    private  CommonDialog mDialog;
    private  TextView mTvBuy;

    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_titan_activity_king_filter_detail;
    }

    @Override
    public void initData() {
        super.initData();
        subscribeFilterProgressChange();
        // Runs right after subscribing, so the product id falls back to an empty string if no
        // report has been stored yet.
        getshopaddress();
    }

    @Override
    public void initView() {
        super.initView();
        secondFilter.setVisibility(View.VISIBLE);
        firstLine.setVisibility(View.VISIBLE);
        // Hides each gauge's own buy and reset controls; this screen uses the shared tv_buy and
        // tv_reset buttons instead.
        firstFilter.buyShow(false).resetShow(false);
        secondFilter.buyShow(false).resetShow(false);
        this.mTvReset = findViewById(R.id.tv_reset);
        this.mTvBuy = findViewById(R.id.tv_buy);
        // Tapping buy starts the inherited intent with the shop address attached.
        RxView.clicks(mTvBuy).subscribe(unit -> onFirstFilterResetClicked(unit));

        setResetListener();
    }
    private void onFirstFilterResetClicked(Unit unit) throws Exception {
        // Sends whatever mShopAddress holds at tap time, which may still be null if the request
        // has not returned.
        intent.putExtra("shopaddress",mShopAddress);
        startActivity(intent);
    }
    private void getshopaddress(){
        HttpRequestManager httpRequestManager = HttpRequestManager.getInstance();
        httpRequestManager.getShopAddress(this, mKingReportedBean!=null?mKingReportedBean.getProductId():"", new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                LogUtil.d("==mShopAddress",jsonObject.toString() );
                // Converts the org.json response to fastjson and walks data.filter_link to read
                // the "cp&ro" entry.
                com.alibaba.fastjson.JSONObject jData = JSON.parseObject(jsonObject.toString()).getJSONObject("data");
                com.alibaba.fastjson.JSONObject filter_link = jData.getJSONObject("filter_link");
                mShopAddress = filter_link.getString("cp&ro");


            }

            // HTTP and server failures are ignored, leaving mShopAddress unchanged.
            @Override
            public void onHttpFail(int i, String s) {

            }

            @Override
            public void onServerFail(JSONObject jsonObject) {

            }
        });
    }
    /**
     * Called for every online push; the reportedBean argument is the same object just stored in
     * mKingReportedBean.
     */
    private  void displayonlinePanel(TitanMqttBean.StateBean.ReportedBean reportedBean) {
        LogUtil.d("==displayonlinePanel", "displayonlinePanel");
        firstFilter.onLine(true);
        secondFilter.onLine(true);
        mTvBuy.setEnabled(true);
        mTvReset.setEnabled(true);
        // Both gauges are fed from K0F, rounded to an int and tagged 7; when K0F is null the
        // progress is left as it was.
        if (mKingReportedBean.getK0F() != null) {
            firstFilter.setName(getString(R.string.CP)).setDeviceTag(7).
                    setProgress(Math.round(mKingReportedBean.getK0F()));
            secondFilter.setName(getString(R.string.RO)).setDeviceTag(7).
                    setProgress(Math.round(mKingReportedBean.getK0F()));
        }
        // True only when K01 is one of the eight listed codes; the raw code and a red colour go to
        // setErrorDialogState together with this flag.
        boolean reported = TextUtils.equals(reportedBean.getK01(), "E6") || TextUtils.equals(reportedBean.getK01(), "E4") || TextUtils.equals(reportedBean.getK01(), "E1") ||
                TextUtils.equals(reportedBean.getK01(), "E2") || TextUtils.equals(reportedBean.getK01(), "EU") || TextUtils.equals(reportedBean.getK01(), "EH") ||
                TextUtils.equals(reportedBean.getK01(), "E7") ||TextUtils.equals(reportedBean.getK01(), "E8");
        int red_msg = this.getResources().getColor(R.color.color_649c);
        setErrorDialogState(reported, reportedBean.getK01(),red_msg);
        // K13 equal to 1 labels the button as cancel-reset, any other value as reset; a null K13
        // leaves the label untouched and skips getFilterDetial.
        if (mKingReportedBean.getK13() != null) {
            LogUtil.d("==K13", mKingReportedBean.getK13() + "");
            if (mKingReportedBean.getK13() == 1) {
                mTvReset.setEnabled(true);
                mTvReset.setText(getResources().getString(R.string.cancel_filter_reset));
                getFilterDetial();
            } else {
                mTvReset.setEnabled(true);
                mTvReset.setText(getResources().getString(R.string.filter_reset));
                getFilterDetial();
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Unregisters by the same device id used in subscribeFilterProgressChange, before the base
        // teardown runs.
        DeviceStateServiceFactory.getInstance().getDeviceStateService().unRegisterObserverByDeviceId(dataBean.getDevice_id());
        super.onDestroy();
    }

    public void setResetListener() {
        RxView.clicks(mTvReset).subscribe(unit -> showClearDialog(unit));
    }
    private void showClearDialog(Unit unit) throws Exception {
        mDialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("orange", false);
        // A missing K13 is treated as no pending reset; the button is only enabled after an
        // online push.
        bundle.putString("title", getString(mKingReportedBean.getK13() != null && mKingReportedBean.getK13() == 1 ? R.string.cancel_clear : R.string.sure_clear));
        mDialog.setArguments(bundle);
        mDialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {
                if (mxMqttClient != null) {
                    // K13 equal to 1 sends K13 with 0x04, matching the cancel title; otherwise
                    // 0x03 is sent. With no MQTT client the confirm does nothing.
                    if (mKingReportedBean.getK13() != null && mKingReportedBean.getK13() == 1) {
                        if (mxMqttClient != null) {
                            mxMqttClient.sendMessege(SendDataUtils.SendDataString("K13", 0x04, deviceId));
                        }
                    } else {
                        if (mxMqttClient != null) {
                            mxMqttClient.sendMessege(SendDataUtils.SendDataString("K13", 0x03, deviceId));
                        }
                    }
                }
            }

            @Override
            public void onCancel() {
            }
        });
        // The dialog's own toString serves as its fragment tag.
        mDialog.show(getSupportFragmentManager(), mDialog.toString());
    }
    /**
     * Zeroes both gauges with the false flag and disables both buttons until the next online push.
     */
    private void dispalyOfflinePanel() {
        firstFilter.setProgress(0,false);
        secondFilter.setProgress(0,false);
        mTvBuy.setEnabled(false);
        mTvReset.setEnabled(false);

    }
    private  void subscribeFilterProgressChange(){
        DeviceStateServiceFactory.getInstance().getDeviceStateService().observer(this, new DataObserver() {
            @Override
            public void onChanged(@Nullable String data) {
                // Pushes without state, reported or deviceId are dropped, and so are reports for
                // any device other than deviceId.
                TitanMqttBean titanMqttBean = JSON.parseObject(data, TitanMqttBean.class);
                if(titanMqttBean!=null){
                    if(titanMqttBean.getState()!=null){
                        if(titanMqttBean.getState().getReported()!=null&&titanMqttBean.getState().getReported().getDeviceId()!=null){
                            LogUtil.d("==datda",titanMqttBean.toString());
                            if(TextUtils.equals(titanMqttBean.getState().getReported().getDeviceId(),deviceId)){
                                mKingReportedBean=titanMqttBean.getState().getReported();
                                // A missing connectType counts as online, as do "online" and
                                // "Online"; any other value shows the offline panel.
                                if(mKingReportedBean.getConnectType()==null||TextUtils.equals(mKingReportedBean.getConnectType(),"online")||TextUtils.equals(mKingReportedBean.getConnectType(),"Online"))
                                {
                                    displayonlinePanel(mKingReportedBean) ;
                                }else{
                                    dispalyOfflinePanel();
                                }

                            }
                        }
                    }
                }
            }
        }, dataBean.getDevice_id());
    }
}
