/*
 * Shows a water device's filter cards and its filter replacement history, and lets the user buy or
 * reset filters. initView reads intent extras to choose the layout: purification units show all
 * cards, other units show only the first card. For other units it also subscribes to device state
 * and computes that card's remaining percentage from the reported values. getshopaddress stores
 * shop links for the buy buttons, which open a web view. Reset buttons open a confirmation dialog
 * that publishes a reset key over MQTT. getFilterDetial fills the history list, and onDestroy
 * removes the state observer.
 */
package com.belderix.mx_device_panel_yangtze_rfid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.mx_device_panel_yangtze_rfid.R;
import com.belderix.mx_device_panel_yangtze_rfid.bean.YangtzeRfidFilterBean;
import com.belderix.mx_device_panel_yangtze_rfid.bean.YangtzeRfidMqttBean;
import com.belderix.mx_lib_base.application.BaseApplication;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.device_state_refresh_service.observer.DataObserver;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_base.widget.CommonDialog;
import com.belderix.mx_lib_base.widget.DividerItemDecorator;
import com.belderix.mx_lib_base.widget.FilterView;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_mqtt.mqtt.MxMqttClient;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.BaseUtils;
import com.belderix.mx_lib_utils.util.util.MyDateUtil;
import com.belderix.mx_lib_utils.util.util.SendDataUtils;
import com.belderix.mx_module_device_details.activity.base.BaseDeviceControlPanelActivity;
import com.belderix.mx_module_device_details.activity.webview.FilterWebViewActivity;

import java.util.List;

import kotlin.Unit;

import org.json.JSONObject;

/**
 * 滤芯详情页面
 */
public class DevicePanel_Yangtze_Rfid_FilterDetailActivity extends BaseDeviceControlPanelActivity {
    protected FilterView firstFilter, secondFilter, thirdFilter;
    private boolean isPurification;
    /**
     * These labels do two jobs: they are inserted into the dialog title, and onSure compares
     * against them to pick the MQTT reset key.
     */
    private String mReSetType_CBPA = "CBPA", mReSetType_RO = "RO", mReSetType_CB = "CB";
    protected MxMqttClient mxMqttClient;
    protected String deviceId;
    private String mProductId;
    protected Intent intent;
    /**
     * The shop links are set only in getshopaddress's success callback, so they stay null until
     * that request returns and parses.
     */
    private String shopAddress_jingro;
    private String shopAddress_chucbpa;
    private String shopAddress_chucbro;
    private String shopAddress_chucb;
    private boolean exitCbpa, exitRo, exitCb;
    private TextView firstLine, secondLine;
    private ImageView mIvHelp;
    private CommonTitleBar commonTitleBar;
    private RecyclerView recyclerView;
    private List<YangtzeRfidFilterBean.DataBean> list;
    @Override
    public void initData() {
        getFilterDetial();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_yangtze_rfid_activity_filter_detail;
    }

    @Override
    public void initView() {
        // When the extra is missing this defaults to false, which gives the single-card layout and
        // turns on the live state observer.
        isPurification = getIntent().getBooleanExtra("isPurification", false);
        mProductId = getIntent().getStringExtra("product_id");
        deviceId = getIntent().getStringExtra("deviceId");
        exitCbpa = getIntent().getBooleanExtra("isInstallCbpa", true);
        exitRo = getIntent().getBooleanExtra("isInInstallRo", true);
        exitCb = getIntent().getBooleanExtra("isInstallCb", true);
        // Looked up once per device; reSetDialog uses it to publish every reset command.
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(deviceId);
        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitle(getApplicationContext().getResources().getString(R.string.filter_detail))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .builder();
        mIvHelp = findViewById(R.id.img_help);
        firstFilter = findViewById(R.id.first_filter);
        secondFilter = findViewById(R.id.second_filter);
        thirdFilter = findViewById(R.id.third_filter);
        firstLine = findViewById(R.id.first_line);
        secondLine = findViewById(R.id.second_line);
        // thirdFilter is null-checked here and when its clicks are bound, because the layout may
        // not contain that view.
        if (!isPurification) {
            secondFilter.setVisibility(View.GONE);
            if (thirdFilter != null) {
                thirdFilter.setVisibility(View.GONE);
            }
        }else{
            firstLine.setVisibility(View.VISIBLE);
            secondLine.setVisibility(View.VISIBLE);
        }
        // dataBean comes from the base activity; the help icon is hidden only when the product
        // series is exactly "Yangtze_RFID".
        if (dataBean != null && dataBean.getDevice_info() != null && TextUtils.equals("Yangtze_RFID", dataBean.getDevice_info().getProduct_series())) {
            mIvHelp.setVisibility(View.GONE);
        }
        getshopaddress();
        // One Intent is shared by all buy handlers, and each overwrites the "shopaddress" extra
        // just before starting it.
        intent = new Intent(this, FilterWebViewActivity.class);

        if (!isPurification) {
            // Only non-purification units register; purification cards get no progress from this
            // activity.
            DeviceStateServiceFactory.getInstance().getDeviceStateService().observer(this, new DataObserver() {
                @Override
                public void onChanged(@Nullable String dataString) {
                    YangtzeRfidMqttBean bean = JSON.parseObject(dataString, YangtzeRfidMqttBean.class);
                    LogUtil.d("滤芯详情页 ------>>>>>>> " + JSON.toJSONString(bean));
                    // Ignores messages with no reported state, messages where judgeStatus on the
                    // connect type returns true, and messages reported for a different device id.
                    if (bean == null || bean.getState() == null || bean.getState().getReported() == null || BaseUtils.judgeStatus(bean.getState().getReported().getConnectType()) || !TextUtils.equals(bean.getState().getReported().getDeviceId(), deviceId))
                        return;
                    // ROt is taken as a fraction of 8760 (24 × 365). For example, ROt 4380 gives
                    // 50% used, getMathRound returns 50, and rot is 50.
                    float rot = 100 - getMathRound(Float.parseFloat("" + bean.getState().getReported().getROt()) / (24  * 365) * 100f);
                    // ROw is capped at 2,000,000 before dividing. For example, 500000 gives 25%
                    // used, so row is 75; any value above the cap gives 100% used, so row is 0.
                    float row = 100 - getMathRound(Float.parseFloat((bean.getState().getReported().getROw() > 2000000f ? "2000000.0" : "" + bean.getState().getReported().getROw())) / 2000000 * 100f);
                    LogUtil.d("滤芯详情页 ------>>>>>>> rot：：： " + rot + "   row：：： " + row);
                    // The card shows whichever remaining value is smaller. With rot 50 and row 75,
                    // the progress is 50.
                    if (rot < row) {
                        firstFilter.setName(getString(R.string.MAX))
                                .setDeviceTag(5)
                                .setProgress(Math.round(rot))
                                .buyShow(true);
                    } else {
                        firstFilter.setName(getString(R.string.MAX))
                                .setDeviceTag(5)
                                .setProgress(Math.round(row))
                                .buyShow(true);
                    }
                }
            }, deviceId);
        }
        // Each card's reset and buy labels map to a handler; the first card stands for CBPA, the
        // second for RO and the third for CB.
        RxView.clicks(firstFilter.getTvReset()).subscribe(unit -> resetCbpaFilter(unit));

        RxView.clicks(firstFilter.getTvBuy()).subscribe(unit -> buyCbpaFilter(unit));

        RxView.clicks(secondFilter.getTvReset()).subscribe(unit -> resetRoFilter(unit));

        RxView.clicks(secondFilter.getTvBuy()).subscribe(unit -> buyRoFilter(unit));

        if(thirdFilter != null) {
            RxView.clicks(thirdFilter.getTvReset()).subscribe(unit -> resetCbFilter(unit));
        }
        if(thirdFilter != null) {
            RxView.clicks(thirdFilter.getTvBuy()).subscribe(unit -> buyCbFilter(unit));
        }
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecorator(this, 0, 0, 20));
    }

    private void resetCbpaFilter(Unit unit) throws Exception {
        reSetDialog(mReSetType_CBPA);
    }

    private void buyCbpaFilter(Unit unit) throws Exception {
        // The first card's buy link depends on the model: purification units use the "cbpa" link,
        // other units use the ro-or-max link.
        if (isPurification) {
            intent.putExtra("shopaddress", shopAddress_chucbpa);
        } else {
            intent.putExtra("shopaddress", shopAddress_jingro);
        }
        startActivity(intent);
    }

    private void getshopaddress() {
        HttpRequestManager.getInstance().getShopAddress(this, mProductId, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                try{
                // Each read re-parses the response and walks data.filter_link. A missing object
                // throws, and the catch below leaves the remaining links null.
                if (isPurification) {
                    shopAddress_chucb = JSON.parseObject(response.toString()).getJSONObject("data").getJSONObject("filter_link").getString("cb");
                    shopAddress_chucbpa = JSON.parseObject(response.toString()).getJSONObject("data").getJSONObject("filter_link").getString("cbpa");
                    shopAddress_chucbro = JSON.parseObject(response.toString()).getJSONObject("data").getJSONObject("filter_link").getString("ro");
                } else {
                    shopAddress_jingro = JSON.parseObject(response.toString()).getJSONObject("data").getJSONObject("filter_link").getString("ro");
                    // Falls back to the "max" link when the "ro" entry is null or empty.
                    if(TextUtils.isEmpty(shopAddress_jingro)){
                        shopAddress_jingro = JSON.parseObject(response.toString()).getJSONObject("data").getJSONObject("filter_link").getString("max");
                    }
                }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // Server and HTTP failures are ignored, so the shop links keep whatever value they
            // had, null on first load.
            @Override
            public void onServerFail(JSONObject serverReturnDataFormat) {

            }

            @Override
            public void onHttpFail(int httpStatusCode, String errorMsg) {

            }
        });
    }

    private void resetRoFilter(Unit unit) throws Exception {
        reSetDialog(mReSetType_RO);
    }

    private void buyRoFilter(Unit unit) throws Exception {
        // shopAddress_chucbro and shopAddress_chucb are set only in the purification branch of
        // getshopaddress, so on other units this extra is null.
        intent.putExtra("shopaddress", shopAddress_chucbro);
        startActivity(intent);
    }

    private void resetCbFilter(Unit unit) throws Exception {
        reSetDialog(mReSetType_CB);
    }

    private void buyCbFilter(Unit unit) throws Exception {
        intent.putExtra("shopaddress", shopAddress_chucb);
        startActivity(intent);
    }

    private void reSetDialog(String type) {
        CommonDialog commonDialog = new CommonDialog();
        Bundle bundle = new Bundle();
        // The type label, such as "CBPA", is formatted into the expiry tip text.
        bundle.putString("title", String.format(getApplicationContext().getResources().getString(R.string.filter_has_expired_tip), type));
        bundle.putString("sure", getApplicationContext().getResources().getString(R.string.delayed_hange_tip));
        commonDialog.setArguments(bundle);
        commonDialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {
                // The CBPA card maps to different reset keys by model: purification units get
                // "CBPArs", the other models get "ROrs".
                if (mReSetType_CBPA.equals(type)) {
                    // Reset keys: CBPA sends "CBPArs" on purification units and "ROrs" otherwise,
                    // RO sends "ROrs", and CB sends "CBrs". Each is sent with the value true for
                    // this deviceId.
                    if (isPurification) {
                        mxMqttClient.sendMessege(SendDataUtils.SendData("CBPArs", true, deviceId));
                    } else {
                        mxMqttClient.sendMessege(SendDataUtils.SendData("ROrs", true, deviceId));
                    }
                } else if (mReSetType_RO.equals(type)) {
                    mxMqttClient.sendMessege(SendDataUtils.SendData("ROrs", true, deviceId));
                } else if (mReSetType_CB.equals(type)) {
                    mxMqttClient.sendMessege(SendDataUtils.SendData("CBrs", true, deviceId));
                }
            }
            @Override
            public void onCancel() {
            }
        });
        // The dialog's toString is used as the fragment tag, so each dialog gets its own tag.
        commonDialog.show(getSupportFragmentManager(), commonDialog.toString());
    }

    /**
     * 四舍五入，介于99和100之间时返回99
     */
    protected int getMathRound(float round) {
        int result = 0;
        // Only inputs strictly between 99 and 100 are forced to 99. For example, 99.6 returns 99
        // instead of 100, while exactly 100 returns 100 and 100.5 returns 101. In initView this
        // means a filter that is 99.6% used still shows 1% remaining.
        if (100 - round > 0 && 100 - round < 1) {
            result = 99;
        } else {
            result = Math.round(round);
        }
        return result;
    }

    protected void getFilterDetial() {
        HttpRequestManager.getInstance().getFilterDetial(this, deviceId, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                // The list is passed straight to the adapter. recyclerView must already be
                // assigned in initView when this callback runs.
                YangtzeRfidFilterBean yangtzeRfidFilterBean = JSON.parseObject(response.toString(), YangtzeRfidFilterBean.class);
                list = yangtzeRfidFilterBean.getData();
                recyclerView.setAdapter(new BaseQuickAdapter<YangtzeRfidFilterBean.DataBean, BaseViewHolder>(R.layout.item_filter_use, list) {
                    @Override
                    protected void convert(BaseViewHolder helper, YangtzeRfidFilterBean.DataBean item) {
                        // Each row is built from the created_at time converted from UTC to local
                        // time, then the filter name, the filter type and the localized "replace"
                        // word.
                        helper.setText(R.id.tv_content, MyDateUtil.utcToLocal(item.getCreated_at()) + " " + item.getFilter_name() + " " + item.getFilter_type() + " " + getResources().getString(R.string.replace));
                    }
                });
            }

            // Failures are ignored, so no adapter is set and the list stays empty.
            @Override
            public void onServerFail(JSONObject serverReturnDataFormat) {

            }

            @Override
            public void onHttpFail(int httpStatusCode, String errorMsg) {

            }
        });
    }


    @Override
    protected void onDestroy() {
        // Removes the observer by device id, pairing with the registration in initView. For
        // purification units nothing was registered, but the call still runs.
        DeviceStateServiceFactory.getInstance().getDeviceStateService().unRegisterObserverByDeviceId(deviceId);
        super.onDestroy();
    }

    /**
     * This activity does nothing with updates here; for non-purification units the first card's
     * progress comes from the observer in initView.
     */
    @Override
    public void onUpdate(JSONObject data) {

    }
}
