/*
 * Shows remaining life for two filters of one device, driven by MQTT state reports, and offers a
 * shop link and a reset command. initData first runs the base history request, then registers the
 * state observer, then fetches the shop link. Each matching report is stored in mKingReportedBean
 * and redraws the panel. The same field later decides the reset dialog's title and command value,
 * and supplies the product id for the shop request. The screen-level buy and reset buttons replace
 * the per-filter controls of the base screen and are disabled while the device reports offline.
 */
package com.belderix.mx_device_panel_king.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.mx_device_panel_king.R;
import com.belderix.mx_device_panel_king.bean.KingMqttBean;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.device_state_refresh_service.observer.DataObserver;
import com.belderix.mx_lib_base.widget.CommonDialog;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_utils.util.util.SendDataUtils;

import kotlin.Unit;

import org.json.JSONObject;

public class DevicePanel_king_FilterDetailActivity extends DevicePanel_king_FilterDetailBaseActivity {
    private TextView mTvReset;
    private TextView mTvBuy;
    private String                                   mShopAddress;
    private CommonDialog                             mDialog;
    KingMqttBean.StateBean.ReportedBean mKingReportedBean;

    /**
     * Registers for state reports of deviceId. Each payload is parsed with fastjson and dropped
     * unless its reported device id equals this screen's deviceId. A missing connectType counts as
     * online. Any other value than "online" or "Online" selects the offline panel.
     */
    private void subscribeFilterProgressChange() {
        DeviceStateServiceFactory.getInstance().getDeviceStateService().observer(this, new DataObserver() {
            @Override
            public void onChanged(@Nullable String value) {
                KingMqttBean bean = JSON.parseObject(value, KingMqttBean.class);
                if (bean == null || bean.getState() == null || bean.getState().getReported() == null || bean.getState().getReported().getDeviceId() == null) {
                    return;
                }
                if (TextUtils.equals(bean.getState().getReported().getDeviceId(), deviceId)) {
                    mKingReportedBean = bean.getState().getReported();
                    if (mKingReportedBean.getConnectType() != null && !TextUtils.equals
                            (mKingReportedBean.getConnectType(), "online") && !TextUtils.equals(mKingReportedBean.getConnectType
                            (), "Online")) {
                        //设备离线
                        dispalyOfflinePanel();
                    } else {
                        displayonlinePanel(mKingReportedBean);
                    }
                }

            }
        }, deviceId);
    }

    /**
     * Both bars go to 0 and both screen buttons are disabled, so their click streams produce no
     * taps until an online report re-enables them.
     */
    private void dispalyOfflinePanel() { //离线状态UI处理
        firstFilter.setProgress(0,false);
        secondFilter.setProgress(0,false);
        mTvBuy.setEnabled(false);
        mTvReset.setEnabled(false);
    }

    /**
     * Every online report re-enables the buttons before anything else. This is needed because a
     * previous offline report may have disabled them.
     */
    private void displayonlinePanel(KingMqttBean.StateBean.ReportedBean reportedBean) { //在线状态UI处理
        firstFilter.onLine(true);
        secondFilter.onLine(true);
        mTvBuy.setEnabled(true);
        mTvReset.setEnabled(true);

        boolean isErr = reportedBean.getErr() != 0;
        //显示错误dialog
        setErrorDialogState(isErr,reportedBean.getErr(),getResources().getColor(R.color.color_649c));

        // remaining life is the lower of the time-based (8760 h) and water-based (2000000) percentages
        float currentProgress_Ro = 100 - getMathRound(Float.parseFloat(reportedBean.getROt() + "") / 8760.0F * 100);
        // Worked example: ROt 4380 gives 4380 / 8760 * 100 = 50, so 50 remains. ROw 3,000,000 is
        // clamped to 2,000,000, giving 100 - 100 = 0. The lower value, 0, is drawn. The clamp
        // keeps the water term from going below zero once the counter passes 2,000,000.
        float currentProgress_Ro_Water = 100 - getMathRound(Float.parseFloat(reportedBean.getROw() > 2E06F ? "2000000.0" : reportedBean.getROw() + "") / 2E06F * 100);
        if (currentProgress_Ro < currentProgress_Ro_Water) {
            firstFilter.setName(getString(R.string.CP)).setDeviceTag(7).setProgress(Math.round(currentProgress_Ro));
        } else {
            firstFilter.setName(getString(R.string.CP)).setDeviceTag(7).setProgress(Math.round(currentProgress_Ro_Water));
        }

        // Same pair of calculations with the CPt and CPw counters; the lower of the two is drawn
        // on the second bar.
        float currentProgress_CpTPP = 100 - getMathRound(Float.parseFloat((reportedBean.getCPt()) + "") / 8760.0F * 100);
        float currentProgress_CpTError_Water = 100 - getMathRound(Float.parseFloat(reportedBean.getCPw() > 2E06F ? "2000000.0" : reportedBean.getCPw() + "") / 2E06F * 100);

        if (currentProgress_CpTPP < currentProgress_CpTError_Water) {
            secondFilter.setName(getString(R.string.RO)).setDeviceTag(7).setProgress(Math.round(currentProgress_CpTPP));
        } else {
            secondFilter.setName(getString(R.string.RO)).setDeviceTag(7).setProgress(Math.round(currentProgress_CpTError_Water));
        }

        // Both branches refresh the replacement history. getFilterDetial drops the call while an
        // earlier request is still pending, so a stream of reports does not stack requests. ROrs
        // equal to 1 switches the label to the cancel text.
        if (mKingReportedBean.getROrs() == 1) {
            mTvReset.setEnabled(true);
            mTvReset.setText(getResources().getString(R.string.cancel_filter_reset));
            getFilterDetial();
        } else {
            mTvReset.setEnabled(true);
            mTvReset.setText(getResources().getString(R.string.filter_reset));
            getFilterDetial();
        }
    }


    /**
     * Only data.filter_link.filter is kept from the response. If no report has been stored yet, an
     * empty product id is sent. Failures leave mShopAddress unchanged, so the buy button then
     * passes a null shopaddress extra.
     */
    private void getshopaddress() {

        IHttpResponse callback = new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                mShopAddress = JSON.parseObject(jsonObject.toString()).getJSONObject("data").getJSONObject("filter_link").getString("filter");
            }

            @Override
            public void onServerFail(JSONObject jsonObject) {

            }

            @Override
            public void onHttpFail(int errCode, String errMsg) {

            }
        };
        HttpRequestManager.getInstance().getShopAddress(this, mKingReportedBean != null ? mKingReportedBean.getProductId() : "", callback);
    }


    /**
     * asks to reset (or cancel the reset of) the RO and CP filters
     */
    private void showResetConfirmDialog(Unit unit) throws Exception {
        if (mKingReportedBean == null) {
            return;
        }
        mDialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("orange", false);
        // Taps before the first state report are ignored, since the pending reset state is unknown.
        bundle.putString("title", getString(mKingReportedBean.getROrs() == 1 ? R.string.cancel_clear : R.string.sure_clear));
        mDialog.setArguments(bundle);
        mDialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {
                // On confirm, ROrs and CPrs are both sent with 4 when ROrs is 1, and with 3
                // otherwise. Nothing is sent if the device has no MQTT client. ROrs is read again
                // at tap time, so a report arriving while the dialog is open decides which value
                // goes out.
                if (mxMqttClient != null) {
                    if(mKingReportedBean.getROrs() == 1 ){
                        if(mxMqttClient!=null){
                            mxMqttClient.sendMessege(SendDataUtils.SendDataString("ROrs", 4,deviceId));
                        }
                        if(mxMqttClient!=null){
                            mxMqttClient.sendMessege(SendDataUtils.SendDataString("CPrs", 4,deviceId));
                        }
                    }else {
                        if(mxMqttClient!=null){
                            mxMqttClient.sendMessege(SendDataUtils.SendDataString("ROrs", 3,deviceId));
                        }
                        if(mxMqttClient!=null){
                            mxMqttClient.sendMessege(SendDataUtils.SendDataString("CPrs", 3,deviceId));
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

    /**
     * Reuses the base class's shared intent. Putting the extra again replaces whatever shopaddress
     * an earlier tap left in it.
     */
    private void showCbpaResetDialog(Unit unit) throws Exception {
        intent.putExtra("shopaddress",mShopAddress);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Unregisters with the same deviceId key that subscribeFilterProgressChange passed to
        // observer.
        DeviceStateServiceFactory.getInstance().getDeviceStateService().unRegisterObserverByDeviceId(deviceId);
        super.onDestroy();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_king_activity_king_filter_detail;
    }

    @Override
    public void initView() {
        // super.initView must run first: it reads deviceId, finds firstFilter and secondFilter,
        // and creates intent, all used here. The second bar is then shown whatever isPurification
        // says. The per-filter buy and reset links are hidden in favour of the two screen buttons.
        super.initView();
        secondFilter.setVisibility(View.VISIBLE);
        firstFilter.buyShow(false).resetShow(false);
        secondFilter.buyShow(false).resetShow(false);
        mTvReset = findViewById(R.id.tv_reset);
        mTvBuy = findViewById(R.id.tv_buy);
        RxView.clicks(mTvBuy).subscribe(unit -> showCbpaResetDialog(unit));
        setResetListener();

    }

    @Override
    public void initData() {
        // The shop lookup reads mKingReportedBean at this moment, so its product id depends on
        // whether a report was delivered during observer registration.
        super.initData();
        subscribeFilterProgressChange();
        getshopaddress();
    }

    public void setResetListener() {
        RxView.clicks(mTvReset).subscribe(unit -> showResetConfirmDialog(unit));
    }
}
