/*
 * Shows filter details for a device with a single MAX filter. It hides the second card and the
 * per-card buttons, and uses standalone buy and reset buttons instead. It subscribes to the
 * device-state service, and for each report whose device id matches, it stores the report and
 * refetches the shop link when the product id changes. It then draws the online or offline panel
 * from that report. Reset opens a confirmation dialog that publishes a MAXFilterReset command over
 * MQTT, and the observer is unregistered in onDestroy.
 */
package com.belderix.mx_device_panel_kingkong.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.mx_device_panel_kingkong.R;
import com.belderix.mx_device_panel_kingkong.bean.KingkongMqttBean;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.device_state_refresh_service.observer.DataObserver;
import com.belderix.mx_lib_base.widget.CommonDialog;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_mqtt.mqtt.MxMqttClient;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.util.SendDataUtils;

import kotlin.Unit;

import org.json.JSONObject;

public class DevicePanel_Kingkong_FilterDetialActivity extends DevicePanel_Kingkong_FilterDetailBaseActivity {

    /**
     * Holds the "cp&ro" link from the shop response; null until that request succeeds.
     */
    private String mShopAddress;
    /**
     * Product id last used for the shop request, so repeated reports with the same id do not
     * refetch.
     */
    private String mShopProductId;
    private TextView mTvReset;
    private TextView mTvBuy;
    private CommonDialog mDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_kingkong_activity_king_filter_detail;
    }
    /**
     * Latest report for this device, or null until one arrives. The dialog and the online panel
     * both read it.
     */
    KingkongMqttBean.StateBean.ReportedBean mKingReportedBean;
    @Override
    public void initData() {
        // The parent starts the history request before the state subscription begins.
        super.initData();
        // The shop address is requested by the observer, from the first matching report with a
        // product id (the cached one arrives as soon as it subscribes) and again when it changes.
        subscribeFilterProgressChange();
    }

    @Override
    @SuppressLint("CheckResult")
    public void initView() {
        // The parent still reads the extras, fires its own shop request and wires the card
        // buttons, which are hidden below.
        super.initView();
        //隐藏第二个滤芯
        secondFilter.setVisibility(View.GONE);
        secondLine.setVisibility(View.GONE);
        firstLine.setVisibility(View.VISIBLE);
        firstFilter.buyShow(false).resetShow(false);
        secondFilter.buyShow(false).resetShow(false);

        mTvReset = findViewById(R.id.tv_reset);
        mTvBuy = findViewById(R.id.tv_buy);
        RxView.clicks(mTvBuy).subscribe(this::buyFilter);
        setResetListener();


    }

    private void buyFilter(Unit unit) throws Exception {
        intent.putExtra("shopaddress", mShopAddress);
        startActivity(intent);
    }

    /**
     * Private, so this does not override the parent's private getshopaddress; both run. An empty
     * product id is sent when no report has arrived yet.
     */
    private void getshopaddress() {
        HttpRequestManager.getInstance().getShopAddress(this,
                mKingReportedBean!=null? mKingReportedBean.getProductId():"", new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                LogUtil.d("==mShopAddress",jsonObject.toString());
                mShopAddress = JSON.parseObject(jsonObject.toString()).getJSONObject("data").getJSONObject("filter_link").getString("cp&ro");

            }

            @Override
            public void onServerFail(@Nullable JSONObject jsonObject) {
            }

            @Override
            public void onHttpFail(int i, @Nullable String s) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters with the same id used when registering the observer, so no reports reach
        // this screen after it is destroyed.
        DeviceStateServiceFactory.getInstance().getDeviceStateService().unRegisterObserverByDeviceId(dataBean.getDevice_id());
        super.onDestroy();
    }

    @SuppressLint("CheckResult")
    public void setResetListener() {

        RxView.clicks(mTvReset).subscribe(this::showFilterResetDialog);
    }

    /**
     * The dialog is built before the checks, but nothing is shown unless a report with a
     * MAXFilterReset value exists.
     */
    private void showFilterResetDialog(Unit unit) throws Exception {
        mDialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("orange", false);
        if (mKingReportedBean==null){
            return;
        }

        Integer filterReset = mKingReportedBean.getMAXFilterReset();
        if (filterReset==null){
            return;
        }

        // A flag of 1 gives the cancel-clear title; any other value gives the confirm-clear title.
        bundle.putString("title", filterReset == 1 ? getString(R.string.cancel_clear) : getString(R.string.sure_clear));
        mDialog.setArguments(bundle);
        mDialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {

                // Uses the flag captured when the dialog opened, not at confirmation time. Flag 1
                // sends value 4; any other value sends 3. Nothing is sent when there is no MQTT
                // client.
                if (filterReset == 1) {
                    if (mxMqttClient!=null){
                        String payload = SendDataUtils.SendDataString("MAXFilterReset", 4, deviceId);
                        mxMqttClient.sendMessege(payload);
                    }
                } else {

                    if (mxMqttClient!=null){
                        String payload = SendDataUtils.SendDataString("MAXFilterReset", 3, deviceId);
                        mxMqttClient.sendMessege(payload);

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
     * Zeroes both cards and disables the buttons until an online report re-enables them.
     */
    private void dispalyOfflinePanel() {

        firstFilter.setProgress(0, false);
        secondFilter.setProgress(0, false);
        mTvBuy.setEnabled(false);
        mTvReset.setEnabled(false);
    }

    /**
     * Callers pass mKingReportedBean, so status and that field are the same object here.
     */
    private void displayonlinePanel(KingkongMqttBean.StateBean.ReportedBean status) {
        LogUtil.d("==displayonlinePanel","displayonlinePanel");
        firstFilter.onLine(true);
        secondFilter.onLine(true);
        mTvBuy.setEnabled(true);
        mTvReset.setEnabled(true);

        Integer maxFilterLife = mKingReportedBean.getMAXFilterLife();
        if (maxFilterLife != null) {
            firstFilter.setName(getString(R.string.MAX)).setDeviceTag(1).isLimitMidEnable(false).setProgress(Math.round(maxFilterLife));

        }

        // Only the eight listed codes set the flag; a null or any other code passes false, which
        // is handed on to setErrorDialogState.
        boolean errorFlag = false;
        if (TextUtils.equals(status.getErrorCode(), "E6")) {
            errorFlag = true;
        } else if (TextUtils.equals(status.getErrorCode(), "E4")) {
            errorFlag = true;
        } else if (TextUtils.equals(status.getErrorCode(), "E1")) {
            errorFlag = true;
        } else if (TextUtils.equals(status.getErrorCode(), "E2")) {
            errorFlag = true;
        } else if (TextUtils.equals(status.getErrorCode(), "EU")) {
            errorFlag = true;
        } else if (TextUtils.equals(status.getErrorCode(), "EH")) {
            errorFlag = true;
        }  else if (TextUtils.equals(status.getErrorCode(), "E7")) {
            errorFlag = true;
        } else if (TextUtils.equals(status.getErrorCode(), "E8")) {
            errorFlag = true;
        }
        setErrorDialogState(errorFlag, status.getErrorCode(), getResources().getColor(R.color.color_649c));


        // Both branches enable the button and refresh the history; only the label differs. Every
        // online report triggers a refresh, which the parent's in-flight flag throttles.
        if (mKingReportedBean.getMAXFilterReset() != null) {
            LogUtil.d("==MAXFilterReset",mKingReportedBean.getMAXFilterReset()+"");
            if (mKingReportedBean.getMAXFilterReset() == 1) {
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

    private void subscribeFilterProgressChange() {
        //订阅频道上报的数据
        DeviceStateServiceFactory.getInstance().getDeviceStateService().observer(this, new DataObserver() {
            @Override
            public void onChanged(@Nullable String json) {

                KingkongMqttBean kingkongMqttBean = JSON.parseObject(json, KingkongMqttBean.class);
                // Reports without a state, reported block or device id are dropped before the id
                // comparison.
                if (kingkongMqttBean != null && kingkongMqttBean.getState() != null && kingkongMqttBean.getState().getReported() != null && kingkongMqttBean.getState().getReported().getDeviceId() != null) {
                    LogUtil.d("==datda", kingkongMqttBean.toString());
                    if (TextUtils.equals(kingkongMqttBean.getState().getReported().getDeviceId(), deviceId)) {

                        mKingReportedBean = kingkongMqttBean.getState().getReported();
                        // TextUtils.equals treats two nulls as equal, so the first request goes
                        // out on the first report that carries a product id.
                        if (!TextUtils.equals(mShopProductId, mKingReportedBean.getProductId())) {
                            mShopProductId = mKingReportedBean.getProductId();
                            getshopaddress();
                        }
                        String connectType = mKingReportedBean.getConnectType();
                        if (connectType != null) {
                            // Either capitalisation counts as online, and a missing connectType is
                            // also treated as online.
                            if (TextUtils.equals(connectType, "online") || TextUtils.equals(connectType, "Online")) {//在线
                                displayonlinePanel(mKingReportedBean);
                            } else {
                                dispalyOfflinePanel();
                            }
                        } else {
                            displayonlinePanel(mKingReportedBean);
                        }
                    }
                }
            }
        }, dataBean.getDevice_id());

    }
}
