/*
 * Shows the remaining life of a water device's filters and lets the user buy or reset them.
 * initView reads the mode, product, device and install flags from the Intent, requests the shop
 * links, and in purification mode registers an observer on device state strings. Each state string
 * is parsed into a BoxerRfidMqttBean and turned into a remaining percentage for up to three
 * FilterView panels. Buy buttons open FilterWebViewActivity with the matching shop link. Reset
 * buttons open a confirmation dialog whose onSure publishes a reset key over MQTT, and initData
 * loads the replacement history list over HTTP.
 */
package com.belderix.mx_device_panel_boxer_rfid.activity;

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
import com.belderix.mx_device_panel_boxer_rfid.R;
import com.belderix.mx_device_panel_boxer_rfid.bean.BoxerRfidMqttBean;
import com.belderix.mx_device_panel_boxer_rfid.bean.FilterBean;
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

import java.math.BigDecimal;
import java.util.List;

import kotlin.Unit;

import org.json.JSONObject;

public class DevicePanel_Boxer_RFID_FilterDetailActivity extends BaseDeviceControlPanelActivity {

    //滤芯详情
    protected Intent intent;
    /**
     * Selects three-panel mode with live state updates when true, or a single first panel
     * otherwise; it also decides which shop link the first buy button uses.
     */
    private boolean isPurification;
    protected String deviceId; //当前设备ID
    protected FilterView firstFilter;
    protected FilterView secondFilter;
    protected FilterView thirdFilter;
    //是否存在滤芯
    private boolean exitCbpa, exitRo, exitCb;
    private CommonTitleBar commonTitleBar;
    private ImageView mIvHelp;
    /**
     * Each type string is both the format argument of the reset dialog title and the selector in
     * onSure that picks the MQTT reset key.
     */
    private String mReSetType_CBPA = "CBPA";
    private String mReSetType_RO = "RO";
    private String mReSetType_CB = "CB";
    private String mProductId; //产品ID
    /**
     * These links are filled asynchronously by getshopaddress and stay null until that request
     * succeeds. jingro is set only in non-purification mode, and the other three only in
     * purification mode.
     */
    private String shopAddress_jingro;
    private String shopAddress_chucbpa;
    private String shopAddress_chucb;
    private String shopAddress_chucbro;
    protected MxMqttClient mxMqttClient;
    private RecyclerView recyclerView;
    /**
     * Holds the history rows from the last getFilterDetial response; the adapter is built on this
     * same list.
     */
    private List<FilterBean.DataBean> list;
    private TextView firstLine;
    private TextView secondLine;


    @Override
    protected void onDestroy() {
        // Removes the observer that initView registered under this same deviceId, so state strings
        // stop reaching a destroyed activity.
        DeviceStateServiceFactory.getInstance().getDeviceStateService().unRegisterObserverByDeviceId(deviceId);
        super.onDestroy();
    }

    @Override
    public void onUpdate(JSONObject jsonObject) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_boxer_rfid_activity_filter_detail;
    }

    @Override
    public void initData() {
        getFilterDetial();
    }

    @Override
    public void initView() {


        // The three install flags below default to true, so a caller that omits them gets every
        // filter treated as installed.
        isPurification = getIntent().getBooleanExtra("isPurification", false);
        mProductId = getIntent().getStringExtra("product_id");
        deviceId = getIntent().getStringExtra("deviceId");

        exitCbpa = getIntent().getBooleanExtra("isInstallCbpa", true);
        exitRo = getIntent().getBooleanExtra("isInInstallRo", true);
        exitCb = getIntent().getBooleanExtra("isInstallCb", true);
        // This client is looked up per device and is used only to publish the reset keys in
        // reSetDialog.
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(deviceId);

        commonTitleBar = new CommonTitleBar.Builder(this).setTitle(getApplicationContext().getResources().getString(R.string.filter_detail))
                .setTitleColor(R.color.dark).setLeftIcon(R.mipmap.fanhui).builder();

        mIvHelp = findViewById(R.id.img_help);
        firstFilter = findViewById(R.id.first_filter);
        secondFilter = findViewById(R.id.second_filter);
        thirdFilter = findViewById(R.id.third_filter);
        firstLine = findViewById(R.id.first_line);
        secondLine = findViewById(R.id.second_line);

        //非净化型只显示第一个滤芯
        if (!isPurification) {
            secondFilter.setVisibility(View.GONE);
            // findViewById returns null when the layout has no third_filter view, and this check
            // keeps that layout from throwing here.
            if (thirdFilter != null) {
                thirdFilter.setVisibility(View.GONE);
            }
        } else {
            // The separator lines between panels are shown only when all three filters are
            // visible.
            firstLine.setVisibility(View.VISIBLE);
            secondLine.setVisibility(View.VISIBLE);
        }

        //Yangtze_RFID系列不显示帮助按钮
        if (dataBean != null && dataBean.getDevice_info() != null && TextUtils.equals("Yangtze_RFID", dataBean.getDevice_info().getProduct_series()))
            mIvHelp.setVisibility(View.GONE);


        // The shop links are requested up front so that a buy tap normally finds its URL already
        // set.
        getshopaddress();
        // One Intent is reused for every buy tap; each tap overwrites the same "shopaddress" extra
        // before starting the page.
        intent = new Intent(this, FilterWebViewActivity.class);

        //监听滤芯倒计时
        if (isPurification) {

            // The observer is registered only in purification mode; in the other mode the panels
            // are never filled from device state.
            DeviceStateServiceFactory.getInstance().getDeviceStateService().observer(this, new DataObserver() {
                @Override
                public void onChanged(@Nullable String s) {
                    BoxerRfidMqttBean boxerRfidMqttBean = JSON.parseObject(s, BoxerRfidMqttBean.class);
                    // Drops messages that fail to parse, lack the state/reported/deviceId chain,
                    // or for which BaseUtils.judgeStatus returns true for the connect type.
                    if (boxerRfidMqttBean == null || boxerRfidMqttBean.getState() == null || boxerRfidMqttBean.getState().getReported() == null
                            || boxerRfidMqttBean.getState().getReported().getDeviceId() == null || BaseUtils.judgeStatus(boxerRfidMqttBean.getState().getReported().getConnectType())) {
                        return;
                    }
                    // The state service may deliver messages for other devices, so only reports
                    // for this deviceId update the panels.
                    if (TextUtils.equals(boxerRfidMqttBean.getState().getReported().getDeviceId(), deviceId)) {
                        if (exitCbpa) {
                            //剩余寿命取时间与水量两者中较小的百分比
                            float perct = 100 - getMathRound(Math.min(Float.parseFloat("" + boxerRfidMqttBean.getState().getReported().getCBPAt()), 8640f) / 8640 * 100);
                            // The water count is capped at 3650 before scaling. For example, CBPAt
                            // 4320 gives 4320/8640*100 = 50, so perct = 50, and CBPAw 1000 gives
                            // 27.4, rounded to 27, so perw = 73.
                            float perw = 100 - getMathRound(Float.parseFloat(((boxerRfidMqttBean.getState().getReported().getCBPAw()) > 3650 ? "3650.0" : "" + boxerRfidMqttBean.getState().getReported().getCBPAw())) / 3650 * 100);

                            // The panel shows the smaller of the two remaining percentages, 50 in
                            // the example above.
                            int p = perct < perw ? Math.round(perct) : Math.round(perw);
                            // Reset becomes tappable only when the reported St equals "L" and the
                            // remaining life has reached exactly 0.
                            firstFilter.setName(getString(R.string.CBPA))
                                    .setDeviceTag(1)
                                    .setProgress(p)
                                    .buyShow(true)
                                    .resetShow(true)
                                    .resetEnable(TextUtils.equals("L", boxerRfidMqttBean.getState().getReported().getSt()) && p == 0);
                        } else {

                            // For a filter that is not installed, the panel shows 0% with the
                            // extra false flag, and reset stays disabled.
                            firstFilter.setName(getString(R.string.CBPA))
                                    .setDeviceTag(1)
                                    .setProgress(new BigDecimal(0).setScale(2, BigDecimal.ROUND_HALF_UP).intValue(), new boolean[]{false})
                                    .buyShow(true)
                                    .resetShow(true)
                                    .resetEnable(false);

                        }

                        if (exitRo) {

                            // RO uses the same min-of-two scheme with its own caps, 25920 for time
                            // and 11000 for water.
                            float perct = 100 - getMathRound(Math.min(Float.parseFloat("" + boxerRfidMqttBean.getState().getReported().getROt()), 25920f) / 25920 * 100);
                            float perw = 100 - getMathRound(Float.parseFloat(((boxerRfidMqttBean.getState().getReported().getROw()) > 11000 ? "11000.0" : "" + boxerRfidMqttBean.getState().getReported().getROw())) / 11000 * 100);

                            int p = perct < perw ? Math.round(perct) : Math.round(perw);

                            secondFilter.setName(getString(R.string.RO))
                                    .setDeviceTag(3)
                                    .setProgress(p)
                                    .buyShow(true)
                                    .resetShow(true)
                                    .resetEnable(TextUtils.equals("L", boxerRfidMqttBean.getState().getReported().getSt()) && p == 0);
                        } else {

                            secondFilter.setName(getString(R.string.RO))
                                    .setDeviceTag(3)
                                    .setProgress(new BigDecimal(0).setScale(2, BigDecimal.ROUND_HALF_UP).intValue(), new boolean[]{false})
                                    .buyShow(true)
                                    .resetShow(true)
                                    .resetEnable(false);

                        }
                        if (exitCb) {
                            // CB shares the CBPA caps of 8640 and 3650.
                            float perct = 100 - getMathRound(Math.min(Float.parseFloat("" + boxerRfidMqttBean.getState().getReported().getCBt()), 8640f) / 8640 * 100);
                            float perw = 100 - getMathRound(Float.parseFloat(((boxerRfidMqttBean.getState().getReported().getCBw()) > 3650 ? "3650.0" : "" + boxerRfidMqttBean.getState().getReported().getCBw())) / 3650 * 100);
                            int p = perct < perw ? Math.round(perct) : Math.round(perw);
                            LogUtil.d("滤芯寿命滤芯寿命异常异常 -------------->>>  " + p);
                            thirdFilter.setName(getString(R.string.CB))
                                    .setDeviceTag(2)
                                    .setProgress(p)
                                    .buyShow(true)
                                    .resetShow(true)
                                    .resetEnable(TextUtils.equals("L", boxerRfidMqttBean.getState().getReported().getSt()) && p == 0);
                        } else {

                            thirdFilter.setName(getString(R.string.CB))
                                    .setDeviceTag(2)
                                    .setProgress(new BigDecimal(0).setScale(2, BigDecimal.ROUND_HALF_UP).intValue(), new boolean[]{false})
                                    .buyShow(true)
                                    .resetShow(true)
                                    .resetEnable(false);

                        }

                    }
                }
            }, deviceId);
        }

        // RxView emits a Unit on each click, and every handler ignores it and only opens the
        // dialog or the shop page.
        RxView.clicks(firstFilter.getTvReset()).subscribe(this::resetCbpa);
        RxView.clicks(firstFilter.getTvBuy()).subscribe(this::buyCbpa);
        RxView.clicks(secondFilter.getTvReset()).subscribe(this::resetRo);
        RxView.clicks(secondFilter.getTvBuy()).subscribe(this::buyRo);
        // The third panel's buttons are bound only when the layout contains that view.
        if (thirdFilter != null) {
            RxView.clicks(thirdFilter.getTvReset()).subscribe(this::resetCb);
        }
        if (thirdFilter != null) {
            RxView.clicks(thirdFilter.getTvBuy()).subscribe(this::buyCb);
        }

        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Items are separated by DividerItemDecorator with the spacing values passed here.
        recyclerView.addItemDecoration(new DividerItemDecorator(this, 0
                , 0, 20));

    }

    private void resetCbpa(Unit unit) throws Exception {
        reSetDialog(mReSetType_CBPA);
    }

    private void buyCbpa(Unit unit) throws Exception {
        // The first panel's shop link depends on the mode: cbpa in purification mode, otherwise
        // the ro/max link.
        if (isPurification) {
            intent.putExtra("shopaddress", shopAddress_chucbpa);
        } else {
            intent.putExtra("shopaddress", shopAddress_jingro);
        }
        startActivity(intent);
    }

    private void resetRo(Unit unit) throws Exception {
        reSetDialog(mReSetType_RO);
    }

    private void buyRo(Unit unit) throws Exception {
        intent.putExtra("shopaddress", shopAddress_chucbro);
        startActivity(intent);
    }

    private void resetCb(Unit unit) throws Exception {
        reSetDialog(mReSetType_CB);
    }

    private void buyCb(Unit unit) throws Exception {
        intent.putExtra("shopaddress", shopAddress_chucb);
        startActivity(intent);
    }

    private void reSetDialog(String type) {
        CommonDialog dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        // The type string is inserted into the localized expiry message, so the dialog names the
        // filter being reset.
        bundle.putString("title", String.format(getApplicationContext().getResources().getString(R.string.filter_has_expired_tip), type));
        bundle.putString("sure", getApplicationContext().getResources().getString(R.string.delayed_hange_tip));
        dialog.setArguments(bundle);
        dialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {
                // A tap on sure sends exactly one reset key chosen by type; cancel sends nothing.
                if (mReSetType_CBPA.equals(type)) {
                    if (isPurification) {
                        // In purification mode the first panel's reset sends CBPArs, as in the
                        // other mode.
                        mxMqttClient.sendMessege(SendDataUtils.SendData("CBPArs", true, deviceId));
                    } else {
                        mxMqttClient.sendMessege(SendDataUtils.SendData("CBPArs", true, deviceId));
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
        // The dialog's own toString serves as its fragment tag.
        dialog.show(getSupportFragmentManager(), dialog.toString());
    }

    private void getshopaddress() {
        // Shop links come from the server's data.filter_link object for this product.
        HttpRequestManager.getInstance().getShopAddress(this, mProductId, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // Purification mode stores the cb, cbpa and ro links. Otherwise only ro is
                    // stored, falling back to the max link when ro is empty.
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
                    // A missing data or filter_link object throws inside this block and is only
                    // printed, so the links keep their earlier values.
                    e.printStackTrace();
                }
            }

            @Override
            public void onHttpFail(int code, String msg) {
            }

            @Override
            public void onServerFail(JSONObject jsonObject) {
            }
        });
    }

    /**
     * 百分比四舍五入处理函数，介于99与100之间时返回99
     */
    protected int getMathRound(float v) {
        // Values strictly between 99 and 100 give 99 instead of rounding up to 100. For example,
        // 8610/8640*100 = 99.65 gives 99, so the remaining life is 1 and reset stays disabled
        // until usage reaches the cap.
        float r = 100 - v;
        if (r > 0 && r < 1) {
            return 99;
        }
        return Math.round(v);
    }

    protected void getFilterDetial() {
        HttpRequestManager.getInstance().getFilterDetial(this, deviceId, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // This needs initView to have assigned recyclerView, because each successful
                // response builds a fresh adapter on the parsed list.
                FilterBean filterBean = JSON.parseObject(jsonObject.toString(), FilterBean.class);
                list = filterBean.getData();
                recyclerView.setAdapter(new FilterUseAdapter(R.layout.item_filter_use, list));

            }

            @Override
            public void onHttpFail(int code, String msg) {
            }

            @Override
            public void onServerFail(JSONObject jsonObject) {
            }
        });
    }

    /**
     * Binds each history record to one text row of the item_filter_use layout.
     */
    class FilterUseAdapter extends BaseQuickAdapter<FilterBean.DataBean, BaseViewHolder> {
        public FilterUseAdapter(int layoutResId, @Nullable List<FilterBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FilterBean.DataBean item) {
            // Each row reads as local time from created_at, filter name, filter type and the
            // localized "replace" word, separated by spaces.
            helper.setText(R.id.tv_content, MyDateUtil.utcToLocal(item.getCreated_at()) + " "
                    + item.getFilter_name() + " " + item.getFilter_type() + " " + getResources().getString(R.string.replace));
        }
    }
}
