/*
 * Shows filter life for one water-purifier device and lets the user reset a filter or open its
 * shop page. initView reads the intent extras, starts the shop-link request and, outside
 * purification mode, subscribes to device state so the first card shows remaining life. Each reset
 * button opens a confirm dialog that publishes an MQTT reset command. Each buy button opens
 * FilterWebViewActivity with a link fetched earlier. initData loads the replacement history into
 * the list, and onDestroy removes the state observer registered for this deviceId.
 */
package com.belderix.mx_device_panel_yangtze_hk.activity;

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
import com.belderix.mx_device_panel_yangtze_hk.R;
import com.belderix.mx_device_panel_yangtze_hk.bean.YangtzeHKFilterBean;
import com.belderix.mx_device_panel_yangtze_hk.bean.YangtzeHKMqttBean;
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
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.BaseUtils;
import com.belderix.mx_lib_utils.util.util.MyDateUtil;
import com.belderix.mx_lib_utils.util.util.SendDataUtils;
import com.belderix.mx_module_device_details.activity.base.BaseDeviceControlPanelActivity;
import com.belderix.mx_module_device_details.activity.webview.FilterWebViewActivity;

import java.util.List;

import kotlin.Unit;

import org.json.JSONObject;

public class DevicePanel_Yangtze_HK_FilterDetailActivity extends BaseDeviceControlPanelActivity {
    private CommonTitleBar commonTitleBar;
    private RecyclerView recyclerView;
    private boolean isPurification;
    private ImageView mIvHelp;
    private String mProductId;

    protected FilterView firstFilter;
    protected FilterView secondFilter;
    protected FilterView thirdFilter;

    private TextView firstLine;
    private TextView secondLine;
    private String mReSetType_CBPA = "CBPA";
    private String mReSetType_RO = "RO";
    private String mReSetType_CB = "CB";
    protected MxMqttClient mxMqttClient;
    protected String deviceId;
    protected Intent intent;
    private String shopAddress_jingro;
    private String shopAddress_chucbro;
    private String shopAddress_chucbpa;
    private String shopAddress_chucb;
    private List<YangtzeHKFilterBean.DataBean> list;
    private boolean exitCbpa;
    private boolean exitRo;
    private boolean exitCb;

    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_yangtze_hk_activity_filter_detail;
    }


    @Override
    public void initView() {
        // Missing extras fall back to defaults: isPurification is false and the three install
        // flags are true.
        isPurification = getIntent().getBooleanExtra("isPurification", false);
        mProductId = getIntent().getStringExtra("product_id");
        deviceId = getIntent().getStringExtra("deviceId");
        exitCbpa = getIntent().getBooleanExtra("isInstallCbpa", true);
        exitRo = getIntent().getBooleanExtra("isInInstallRo", true);
        exitCb = getIntent().getBooleanExtra("isInstallCb", true);

        // This client is looked up once here and carries every reset command sent from
        // reSetDialog.
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(deviceId);
        commonTitleBar = new CommonTitleBar
                .Builder(this)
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

        // Outside purification mode only the first card is shown. thirdFilter is null-checked here
        // and below, so the layout may omit it.
        if (!isPurification) {
            secondFilter.setVisibility(View.GONE);
            if (thirdFilter != null) {
                thirdFilter.setVisibility(View.GONE);
            }
        } else {
            firstLine.setVisibility(View.VISIBLE);
            secondLine.setVisibility(View.VISIBLE);
        }
        // dataBean comes from the base class; the help icon is hidden only for the "Yangtze_HK"
        // product series.
        if (dataBean != null && dataBean.getDevice_info() != null && TextUtils.equals("Yangtze_HK", dataBean.getDevice_info().getProduct_series())) {
            mIvHelp.setVisibility(View.GONE);
        }

        // The request is asynchronous, so the shop-address fields stay null until it succeeds; a
        // buy tap before then passes a null "shopaddress" extra.
        getshopaddress();

        // One intent is shared by all buy buttons; each tap overwrites its "shopaddress" extra
        // before starting the activity.
        intent = new Intent(this, FilterWebViewActivity.class);

        if (!isPurification) {
            // Only non-purification mode subscribes, so in purification mode this activity never
            // sets progress on the cards.
            DeviceStateServiceFactory.getInstance().getDeviceStateService().observer(this, new DataObserver() {
                @Override
                public void onChanged(@Nullable String data) {
                    YangtzeHKMqttBean yangtzeMqttData = JSON.parseObject(data, YangtzeHKMqttBean.class);
                    LogUtil.d("滤芯详情页 ------>>>>>>> " + JSON.toJSONString(yangtzeMqttData));
                    if (yangtzeMqttData != null && yangtzeMqttData.getState() != null && yangtzeMqttData.getState().getReported() != null) {
                        // A message is used only when it carries this page's deviceId and
                        // judgeStatus on its connect type returns false.
                        if (!BaseUtils.judgeStatus(yangtzeMqttData.getState().getReported().getConnectType())
                                && TextUtils.equals(yangtzeMqttData.getState().getReported().getDeviceId(), deviceId)) {
                            float rot = Float.parseFloat(yangtzeMqttData.getState().getReported().getROt() + "");
                            // ROw is capped at 2,000,000, so row bottoms out at 0 remaining; ROt
                            // has no cap, so ROt above 8760 gives a negative value.
                            float row = Float.parseFloat(yangtzeMqttData.getState().getReported().getROw() > 2000000 ? (2000000) + "" : yangtzeMqttData.getState().getReported().getROw() + "");
                            // Worked example: ROt = 4380 gives 4380 / 8760 * 100 = 50, so rot =
                            // 100 - 50 = 50. ROw = 500000 gives 25, so row = 75.
                            rot = 100 - (getMathRound((rot / 8760) * 100));
                            row = 100 - (getMathRound((row / 2000000) * 100));
                            LogUtil.d("滤芯详情页 ------>>>>>>> rot：：： " + rot + "   row：：： " + row);
                            // The card shows whichever limit is closer to exhausted; in the
                            // example above it shows 50.
                            if (rot < row) {
                                firstFilter.setName(getString(R.string.MAX)).setDeviceTag(5).setProgress(Math.round(rot), getString(R.string.remains)).buyShow(false);
                            } else {
                                firstFilter.setName(getString(R.string.MAX)).setDeviceTag(5).setProgress(Math.round(row), getString(R.string.remains)).buyShow(false);
                            }
                        }
                    }
                }
            }, deviceId);
        }
        // The first card's reset sends "CBPArs" or "ROrs" depending on isPurification (see
        // reSetDialog).
        RxView.clicks(firstFilter.getTvReset()).subscribe(this::onCbpaResetClick);
        RxView.clicks(firstFilter.getTvBuy()).subscribe(this::onFirstBuyClick);

        RxView.clicks(secondFilter.getTvReset()).subscribe(this::onRoResetClick);
        RxView.clicks(secondFilter.getTvBuy()).subscribe(this::onRoBuyClick);
        if (thirdFilter != null) {
            RxView.clicks(thirdFilter.getTvReset()).subscribe(this::onCbResetClick);
        }
        if (thirdFilter != null) {
            RxView.clicks(thirdFilter.getTvBuy()).subscribe(this::onCbBuyClick);
        }


        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecorator dividerItemDecorator = new DividerItemDecorator(this, 0, 0, 20);
        recyclerView.addItemDecoration(dividerItemDecorator);


    }

    // Avoids showing 100% while the remaining fraction is still above 99%
    protected int getMathRound(float rate) {
        // For example, rate 99.6 gives tempRate 0.4, so the method returns 99 instead of rounding
        // up to 100. Rates of exactly 99 or 100 fall outside the check and are rounded normally.
        float tempRate = 100 - rate;
        if (tempRate > 0 && tempRate < 1) {
            return 99;
        }
        return Math.round(rate);
    }

    /**
     * The first card's link depends on mode: the "cbpa" link in purification mode, otherwise the
     * "ro" link (or "max" if "ro" is empty).
     */
    private void onFirstBuyClick(Unit unit) throws Exception {
        if (isPurification) {
            intent.putExtra("shopaddress", shopAddress_chucbpa);
        } else {
            intent.putExtra("shopaddress", shopAddress_jingro);
        }
        startActivity(intent);
    }

    /**
     * Each success replaces the adapter with a fresh one over the returned list. Each row reads as
     * the local time of created_at, then the filter name, type and the "replace" string. Server
     * and HTTP failures are ignored, leaving the list empty.
     */
    protected void getFilterDetial() {
        HttpRequestManager.getInstance()
                .getFilterDetial(this, deviceId, new IHttpResponse() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        YangtzeHKFilterBean homeScanBean = JSON.parseObject(jsonObject.toString(), YangtzeHKFilterBean.class);
                        list = homeScanBean.getData();
                        recyclerView.setAdapter(new BaseQuickAdapter<YangtzeHKFilterBean.DataBean, BaseViewHolder>(R.layout.item_filter_use, list) {

                            @Override
                            protected void convert(BaseViewHolder helper, YangtzeHKFilterBean.DataBean item) {
                                helper.setText(R.id.tv_content, MyDateUtil.utcToLocal(item.getCreated_at()) + " " + item.getFilter_name() + " " + item.getFilter_type() + " " + getResources().getString(R.string.replace));

                            }
                        });
                    }

                    @Override
                    public void onServerFail(JSONObject serverResponse) {
                    }

                    @Override
                    public void onHttpFail(int errorCode, String msg) {

                    }
                });
    }


    /**
     * The links are read from data.filter_link in the response. A missing data or filter_link
     * object ends in an exception that is caught and printed, so the fields stay null.
     */
    private void getshopaddress() {

        HttpRequestManager.getInstance().getShopAddress(this, mProductId, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {

                    // Purification mode stores three links (cb, cbpa, ro) for the three cards. The
                    // other mode stores one link for the single card and falls back to "max" when
                    // "ro" is empty.
                    if (isPurification) {
                        shopAddress_chucb = JSON.parseObject(jsonObject.toString()).getJSONObject("data").getJSONObject("filter_link").getString("cb");
                        shopAddress_chucbpa = JSON.parseObject(jsonObject.toString()).getJSONObject("data").getJSONObject("filter_link").getString("cbpa");
                        shopAddress_chucbro = JSON.parseObject(jsonObject.toString()).getJSONObject("data").getJSONObject("filter_link").getString("ro");
                    } else {
                        shopAddress_jingro = JSON.parseObject(jsonObject.toString()).getJSONObject("data").getJSONObject("filter_link").getString("ro");
                        if (TextUtils.isEmpty(shopAddress_jingro)) {
                            shopAddress_jingro = JSON.parseObject(jsonObject.toString()).getJSONObject("data").getJSONObject("filter_link").getString("max");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServerFail(JSONObject serverResponse) {
            }

            @Override
            public void onHttpFail(int errorCode, String msg) {

            }

        });
    }

    /**
     * The type label chooses the MQTT command and is also formatted into the dialog title.
     */
    private void onCbpaResetClick(Unit unit) throws Exception {
        reSetDialog(mReSetType_CBPA);
    }

    private void onRoResetClick(Unit unit) throws Exception {
        reSetDialog(mReSetType_RO);
    }

    private void onCbResetClick(Unit unit) throws Exception {
        reSetDialog(mReSetType_CB);
    }

    /**
     * shopAddress_chucbro is assigned only in purification mode, which is the only mode where this
     * card is visible.
     */
    private void onRoBuyClick(Unit unit) throws Exception {
        intent.putExtra("shopaddress", shopAddress_chucbro);
        startActivity(intent);
    }

    private void onCbBuyClick(Unit unit) throws Exception {
        intent.putExtra("shopaddress", shopAddress_chucb);
        startActivity(intent);
    }

    @Override
    public void initData() {
        getFilterDetial();
    }

    /**
     * Updates from this callback are ignored; the first card is driven by the observer registered
     * in initView.
     */
    @Override
    public void onUpdate(JSONObject jsonObject) {

    }

    @Override
    protected void onDestroy() {
        // Removing the observer by deviceId stops further callbacks into this activity's views
        // after it is destroyed.
        DeviceStateServiceFactory.getInstance().getDeviceStateService().unRegisterObserverByDeviceId(deviceId);
        super.onDestroy();
    }

    /**
     * Cancel does nothing; only confirming publishes a command, and an unknown type sends nothing.
     */
    private void reSetDialog(final String type) {
        CommonDialog dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", String.format(getApplicationContext().getResources().getString(R.string.filter_has_expired_tip), type));
        bundle.putString("sure", getApplicationContext().getResources().getString(R.string.delayed_hange_tip));
        dialog.setArguments(bundle);
        dialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSure() {
                // The same first card maps to different commands: "CBPArs" in purification mode and
                // "ROrs" otherwise.
                if (mReSetType_CBPA.equals(type)) {
                    if (isPurification) {
                        mxMqttClient.sendMessege(SendDataUtils.SendData("CBPArs", true, deviceId));
                    } else {
                        mxMqttClient.sendMessege(SendDataUtils.SendData("ROrs", true, deviceId));
                    }

                } else if (mReSetType_RO.equals(type)) {
                    // The second card sends the same "ROrs" command as the first card does outside
                    // purification mode.
                    mxMqttClient.sendMessege(SendDataUtils.SendData("ROrs", true, deviceId));

                } else if (mReSetType_CB.equals(type)) {
                    mxMqttClient.sendMessege(SendDataUtils.SendData("CBrs", true, deviceId));

                }
            }
        });
        // The dialog's own toString() is used as the fragment tag.
        dialog.show(getSupportFragmentManager(), dialog.toString());
    }
}
