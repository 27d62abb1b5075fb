/*
 * Shows the life, reset state and replacement history of one device's three filters, labelled CP,
 * RO and CB, and lets the user send reset commands or open a shop page for each filter. initView
 * reads the device id from the launching intent, requests the three shop links over HTTP and
 * subscribes to device state messages. Each message reported for this device id refreshes the
 * filter cards and their reset labels and reloads the history list. Click streams on each card's
 * reset and buy views open a confirmation dialog that publishes over MQTT, or start a web view
 * with the matching link. The state last stored in reportedBean is shared by the message handler
 * and the reset dialogs.
 */
package com.belderix.mx_device_panel_platte.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.mx_device_panel_platte.R;
import com.belderix.mx_device_panel_platte.bean.PlatteFilterBean;
import com.belderix.mx_device_panel_platte.bean.PlatteMqttBean;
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

public class DevicePanel_Platte_FilterDetialActivity extends BaseDeviceControlPanelActivity {
    /**
     * The three filter cards, bound in this order to CP, RO and CB life and to the cp, ro and gac
     * shop links.
     */
    protected FilterView firstFilter;
    protected FilterView secondFilter;
    protected FilterView third_filter;
    private CommonTitleBar commonTitleBar;
    private String deviceId;
    /**
     * Replaced by a new dialog on every reset click, so it refers only to the most recent one.
     */
    private CommonDialog dialog;
    /**
     * Filled by getshopaddress from data.filter_link: this field from key cp, shopAddress_chucbro
     * from ro and shopAddress_gac from gac; each stays null until that request succeeds.
     */
    private String shopAddress_chu5ins;
    /**
     * Null until the first state message for this device, and while it is null every reset click
     * returns without opening a dialog.
     */
    private PlatteMqttBean.StateBean.ReportedBean reportedBean;
    /**
     * Looked up by device id in initView; when it is null, confirming a reset dialog sends
     * nothing.
     */
    private MxMqttClient mxMqttClient;
    private String shopAddress_chucbro;
    private String shopAddress_gac;
    /**
     * One intent to FilterWebViewActivity shared by the three buy views; each click overwrites its
     * shopaddress extra before starting it.
     */
    private Intent intent;
    private RecyclerView recyclerView;
    /**
     * Data of the last successful history request, also the backing list of the adapter built from
     * it.
     */
    private List<PlatteFilterBean.DataBean> list;
    
    /**
     * The reset flag is read once, when the dialog opens: a flag of 1 titles the dialog
     * cancel_clear and confirming sends CPFilterReset with value 4, while any other or null flag
     * titles it sure_clear and sends 3. A state message arriving while the dialog is open does not
     * change what is sent.
     */
    private void showCPFilterResetDialog(Unit unit) throws Exception {
        if (reportedBean == null) {
            return;
        }
        final boolean cancelReset = reportedBean.getCPFilterReset() != null && reportedBean.getCPFilterReset() == 1;
        dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("orange", false);
        bundle.putString("title", getString(cancelReset ? R.string.cancel_clear : R.string.sure_clear));
        dialog.setArguments(bundle);
        dialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {
                if (mxMqttClient != null) {
                    if (cancelReset) {
                        mxMqttClient.sendMessege(SendDataUtils.SendDataString("CPFilterReset", 4, deviceId));
                    } else {
                        mxMqttClient.sendMessege(SendDataUtils.SendDataString("CPFilterReset", 3, deviceId));
                    }
                }
                
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show(getSupportFragmentManager(), dialog.toString());
    }
    
    /**
     * Works like the CP dialog but reads ROFilterReset and sends the ROFilterReset command, 4 when
     * that flag is 1 and 3 otherwise.
     */
    private void showROFilterResetDialog(Unit unit) throws Exception {
        if (reportedBean == null) {
            return;
        }
        final boolean cancelReset = reportedBean.getROFilterReset() != null && reportedBean.getROFilterReset() == 1;
        dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("orange", false);
        bundle.putString("title", getString(cancelReset ? R.string.cancel_clear : R.string.sure_clear));
        dialog.setArguments(bundle);
        dialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {
                if (mxMqttClient != null) {
                    if (cancelReset) {
                        mxMqttClient.sendMessege(SendDataUtils.SendDataString("ROFilterReset", 4, deviceId));
                    } else {
                        mxMqttClient.sendMessege(SendDataUtils.SendDataString("ROFilterReset", 3, deviceId));
                    }
                }
                
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show(getSupportFragmentManager(), dialog.toString());
    }
    
    

    /**
     * The product id comes from dataBean, so it must be called after initView has read the
     * databean extra; without device info the id stays an empty string. Server and HTTP failures
     * are only logged, which leaves all three links null and makes buy clicks start the web view
     * with a null shopaddress extra.
     */
    private void getshopaddress() {
        String productId = "";
        if (dataBean != null && dataBean.getDevice_info() != null) {
            productId = dataBean.getDevice_info().getProduct_id();
        }
        HttpRequestManager.getInstance().getShopAddress(this, productId, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject responseJson) {
                LogUtil.d("==shopAddress", responseJson.toString());
                // The ro link feeds the RO buy view, cp the CP buy view and gac the buy view of
                // the third card.
                shopAddress_chucbro = JSON.parseObject(responseJson.toString()).getJSONObject("data").getJSONObject("filter_link").getString("ro");
                shopAddress_chu5ins = JSON.parseObject(responseJson.toString()).getJSONObject("data").getJSONObject("filter_link").getString("cp");
                shopAddress_gac = JSON.parseObject(responseJson.toString()).getJSONObject("data").getJSONObject("filter_link").getString("gac");
                
                
            }
            
            @Override
            public void onServerFail(JSONObject responseJson) {
                LogUtil.d("==shopAddress", responseJson.toString());
                
            }
            
            @Override
            public void onHttpFail(int httpCode, String errorMessage) {
                LogUtil.d("==shopAddress", errorMessage);
                
            }
        });
    }
    
    /**
     * Works like the CP dialog but reads CBFilterReset and sends the CBFilterReset command, 4 when
     * that flag is 1 and 3 otherwise.
     */
    private void showCBFilterResetDialog(Unit unit) throws Exception {
        if (reportedBean == null) {
            return;
        }
        final boolean cancelReset = reportedBean.getCBFilterReset() != null && reportedBean.getCBFilterReset() == 1;
        dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("orange", false);
        bundle.putString("title", getString(cancelReset ? R.string.cancel_clear : R.string.sure_clear));
        dialog.setArguments(bundle);
        dialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {
                if (mxMqttClient != null) {
                    if (cancelReset) {
                        mxMqttClient.sendMessege(SendDataUtils.SendDataString("CBFilterReset", 4, deviceId));
                    } else {
                        mxMqttClient.sendMessege(SendDataUtils.SendDataString("CBFilterReset", 3, deviceId));
                    }
                }
                
            }
            
            @Override
            public void onCancel() {
                
            }
        });
        dialog.show(getSupportFragmentManager(), dialog.toString());
    }
    
    
    /**
     * Uses whatever link is stored at click time, so a click before getshopaddress succeeds passes
     * null.
     */
    private void jumpToCPShop(Unit unit) throws Exception {
        intent.putExtra("shopaddress", shopAddress_chu5ins);
        startActivity(intent);
    }
    
    private void jumpToROShop(Unit unit) throws Exception {
        intent.putExtra("shopaddress", shopAddress_chucbro);
        startActivity(intent);
    }
    private void jumpToGACShop(Unit unit) throws Exception {
        intent.putExtra("shopaddress", shopAddress_gac);
        startActivity(intent);
    }
    
    /**
     * Runs from initData and again after every matching state message; each success builds a new
     * adapter over the parsed list and replaces the old one, while failures leave the list already
     * shown in place.
     */
    protected void getFilterDetial() {
        HttpRequestManager.getInstance().getFilterDetial(this, deviceId, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject responseJson) {
                LogUtil.d("==滤芯复位回复", responseJson.toString());
                PlatteFilterBean platteFilterBean = JSON.parseObject(responseJson.toString(), PlatteFilterBean.class);
                list = platteFilterBean.getData();
                recyclerView.setAdapter(new BaseQuickAdapter<PlatteFilterBean.DataBean, BaseViewHolder>(R.layout.item_filter_use, list) {
                    @Override
                    protected void convert(BaseViewHolder helper, PlatteFilterBean.DataBean item) {
                        // A row joins with single spaces the created_at time converted from UTC to
                        // local time, the filter name, the filter type and the replace text.
                        helper.setText(R.id.tv_content, MyDateUtil.utcToLocal(item.getCreated_at()) + " " + item.getFilter_name() + " " + item.getFilter_type() + " " +
                                getResources().getString(R.string.replace));
                    }
                });
            }
            
            @Override
            public void onServerFail(JSONObject errorResponse) {
                
            }
            
            @Override
            public void onHttpFail(int httpCode, String errorMessage) {
                
            }
        });
    }
    
    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_platte_activity_mask_filter_detail;
    }
    
    @Override
    public void initData() {
        getFilterDetial();
    }
    
    @Override
    public void initView() {
        
        // dataBean and deviceId have to be read first, because the MQTT client lookup,
        // getshopaddress and the observer below all use them.
        dataBean = (DeviceBean.DataBean) getIntent().getSerializableExtra("databean");
        deviceId = getIntent().getStringExtra("deviceId");
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(deviceId);
        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitle(getApplicationContext().getResources().getString(R.string.filter_detail))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .builder();
        firstFilter = findViewById(R.id.first_filter);
        secondFilter = findViewById(R.id.second_filter);
        third_filter = findViewById(R.id.third_filter);

        
        getshopaddress();
        LogUtil.d("===Content", deviceId);
        intent = new Intent(this, FilterWebViewActivity.class);
        // The observer is registered for deviceId, yet the handler still compares the id carried
        // in each message before using it.
        DeviceStateServiceFactory.getInstance().getDeviceStateService().observer(this, new DataObserver() {
            @Override
            public void onChanged(@Nullable String message) {
                PlatteMqttBean platteMqttBean = JSON.parseObject(message, PlatteMqttBean.class);
                // reportedBean is only replaced by reported state for this device id, so the reset
                // dialogs read the last state of this device.
                PlatteMqttBean.StateBean.ReportedBean reported = platteMqttBean != null && platteMqttBean.getState() != null ? platteMqttBean.getState().getReported() : null;
                if (reported != null && TextUtils.equals(reported.getDeviceId(), deviceId)) {
                    reportedBean = reported;
                }
                // Only messages whose reported state carries a device id are used; the rest leave
                // the views and reportedBean as they are.
                if (platteMqttBean != null && platteMqttBean.getState() != null && platteMqttBean.getState().getReported() != null && platteMqttBean.getState().getReported().getDeviceId() != null) {
                    LogUtil.d("===Content", platteMqttBean.toString());
                    if (TextUtils.equals(platteMqttBean.getState().getReported().getDeviceId(), deviceId)) {
                        // Buy views are shown for every matching message, while name, tag,
                        // progress and reset view are set for a card only when that filter's life
                        // value is present.
                        firstFilter.buyShow(true);
                        if (platteMqttBean.getState().getReported().getCPLife() != null) {
                            firstFilter.setName("CP | ").setDeviceTag(7).setProgress(platteMqttBean.getState().getReported().getCPLife(), new boolean[]{true}).resetShow(true);
                        }
                       
                        secondFilter.buyShow(true);
                        if (platteMqttBean.getState().getReported().getROLife() != null) {
                            secondFilter.setName("RO |").setDeviceTag(8).setProgress(platteMqttBean.getState().getReported().getROLife(), new boolean[]{true}).resetShow(true);
                        }

                        third_filter.buyShow(true);
                        if (platteMqttBean.getState().getReported().getCBLife() != null) {
                            third_filter.setName("CB |").setDeviceTag(8).setProgress(platteMqttBean.getState().getReported().getCBLife(), new boolean[]{true}).resetShow(true);
                        }

                        // reportedBean was set from this same message a few lines above, because
                        // its device id matched, so these reads never see null or a previous
                        // message's flags.
                        if (reportedBean.getCPFilterReset() != null) {
                            firstFilter.getTvReset().setText(reportedBean.getCPFilterReset() == 1 ? getResources().getString(R.string.cancel_filter_reset) : getResources().getString(R.string.filter_reset));
                        }

                        if (reportedBean.getROFilterReset() != null) {
                            secondFilter.getTvReset().setText(reportedBean.getROFilterReset() == 1 ? getResources().getString(R.string.cancel_filter_reset) : getResources().getString(R.string.filter_reset));
                        }

                        if (reportedBean.getCBFilterReset() != null) {
                            third_filter.getTvReset().setText(reportedBean.getCBFilterReset() == 1 ? getResources().getString(R.string.cancel_filter_reset) : getResources().getString(R.string.filter_reset));
                        }
                        // The history is reloaded because a state change can follow a filter
                        // replacement.
                        getFilterDetial();
                    }
                }
            }
        }, deviceId);
        // These subscriptions come after the cards are found and after intent is created, so the
        // click handlers find both set.
        RxView.clicks(firstFilter.getTvReset()).subscribe(this::showCPFilterResetDialog);
        RxView.clicks(secondFilter.getTvReset()).subscribe(this::showROFilterResetDialog);
        RxView.clicks(third_filter.getTvReset()).subscribe(this::showCBFilterResetDialog);
        RxView.clicks(firstFilter.getTvBuy()).subscribe(this::jumpToCPShop);
        RxView.clicks(secondFilter.getTvBuy()).subscribe(this::jumpToROShop);
        RxView.clicks(third_filter.getTvBuy()).subscribe(this::jumpToGACShop);
        // The layout manager and divider are attached here, and each history response sets only
        // the adapter.
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecorator(this, 0, 0, 20));
        mImgHelp = findViewById(R.id.img_help_mask);
        mLayUserDetail = findViewById(R.id.lay_detial_mask);
        // Clicks on the detail row toggle a popup anchored to the help image.
        RxView.clicks(mLayUserDetail).subscribe(this::toggleUsageDetailPopup);
    }

    private RelativeLayout mLayUserDetail;
    private PopupWindow mPopWindowUsageDetail;
    private ImageView mImgHelp;

    /**
     * The popup is built on the first click and kept in mPopWindowUsageDetail, and later clicks
     * dismiss it when it is showing and show it otherwise. Because it is focusable and touchable
     * outside, a touch outside it also dismisses it.
     */
    private void toggleUsageDetailPopup(Unit unit) throws Exception {
        @SuppressLint("InflateParams") View contentView = getLayoutInflater().inflate(R.layout.pop_window_usage_detail, null);
        if (mPopWindowUsageDetail == null) {
            mPopWindowUsageDetail = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopWindowUsageDetail.setOutsideTouchable(true);
        }
        if (mPopWindowUsageDetail.isShowing()) {
            mPopWindowUsageDetail.dismiss();
        } else {
            // Places it below mImgHelp, shifted 20dp right and 63dp up, with both offsets
            // converted to pixels for the screen density.
            mPopWindowUsageDetail.showAsDropDown(mImgHelp, BaseUtils.dip2px(this, 20) , BaseUtils.dip2px(this, -63), Gravity.TOP);
        }
    }
    
    /**
     * Left empty because this screen takes device state only from the DataObserver registered in
     * initView.
     */
    @Override
    public void onUpdate(JSONObject value) {
    
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
