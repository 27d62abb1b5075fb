/*
 * Shows the CP and RO filters of one device and lets the user reset each filter or cancel its
 * reset. It also opens a shop page for a replacement filter and lists past replacements. initView
 * reads the device from the intent, looks up its MQTT client, starts the shop-link request and
 * registers a state observer. Each state message for this device redraws both filter views, stores
 * the reported state for the reset dialogs and reloads the replacement history. Reset
 * confirmations go out over MQTT, while the shop links and the history come over HTTP.
 */
package com.belderix.mx_device_panel_venus.activity;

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
import com.belderix.mx_device_panel_venus.R;
import com.belderix.mx_device_panel_venus.bean.VenusFilterBean;
import com.belderix.mx_device_panel_venus.bean.VenusMqttBean;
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

public class DevicePanel_Venus_FilterDetialActivity extends BaseDeviceControlPanelActivity {
    protected FilterView firstFilter;
    protected FilterView secondFilter;
    private RecyclerView recyclerView;
    /**
     * Last reported state for deviceId; it stays null until the first matching state message, and
     * the reset dialogs read its reset flags both when they open and again on confirm.
     */
    private VenusMqttBean.StateBean.ReportedBean reportedBean;
    private CommonTitleBar commonTitleBar;
    private List<VenusFilterBean.DataBean> list;
    private RelativeLayout mLayUserDetail;
    /**
     * Holds the most recently built reset dialog; each reset tap replaces it with a new one.
     */
    private CommonDialog dialog;
    private String deviceId;
    /**
     * Shop link taken from the "cp" entry of the shop-address response and opened by the CP buy
     * button.
     */
    private String shopAddress_chu5ins;
    /**
     * Shop link taken from the "ro" entry of the shop-address response and opened by the RO buy
     * button.
     */
    private String shopAddress_chucbro;
    /**
     * One intent shared by both buy buttons; each tap overwrites its "shopaddress" extra before
     * the web page starts.
     */
    private Intent intent;
    private ImageView mImgHelp;
    private MxMqttClient mxMqttClient;
    /**
     * 使用详情弹窗
     */
    private PopupWindow mPopWindowUsageDetail;


    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_venus_activity_venus_filter_detail;
    }

    @Override
    public void initView() {
        // Both extras are read first because the MQTT client lookup, the shop-link request and the
        // state observer all depend on them.
        dataBean = (DeviceBean.DataBean) getIntent().getSerializableExtra("databean");
        deviceId = getIntent().getStringExtra("deviceId");
        // The reset dialogs check this for null at confirm time and send nothing without a client.
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(deviceId);
        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitle(this.getApplicationContext().getResources().getString(R.string.filter_detail)).setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .builder();
        firstFilter = findViewById(R.id.first_filter);
        secondFilter = findViewById(R.id.second_filter);
        // The request starts during setup, and the buy handlers read the resulting link fields
        // only at tap time.
        getshopaddress();
        intent = new Intent(this, FilterWebViewActivity.class);
        //数据监听
        DeviceStateServiceFactory.getInstance().getDeviceStateService().observer(this, new DataObserver() {
            @Override
            public void onChanged(@Nullable String data) {
                if (data == null) {
                    return;
                }
                VenusMqttBean venusMqttBean = JSON.parseObject(data, VenusMqttBean.class);
                if (venusMqttBean == null) {
                    return;
                }
                // Drops messages with no reported section or whose deviceId differs from this
                // panel's, so another device's state never reaches the views.
                if (venusMqttBean == null || venusMqttBean.getState() == null || venusMqttBean.getState().getReported() == null
                        || venusMqttBean.getState().getReported().getDeviceId() == null || !TextUtils.equals(venusMqttBean.getState().getReported().getDeviceId(), deviceId)) {
                    return;
                }
                // The stored reportedBean is later read by the reset dialogs.
                reportedBean = venusMqttBean.getState().getReported();
                firstFilter.buyShow(true);
                // CPLife and ROLife feed the progress bars directly; 7 and 8 are passed to
                // setDeviceTag as they stand.
                firstFilter.setName("CP | ").setDeviceTag(7).setProgress(venusMqttBean.getState().getReported().getCPLife(), true).resetShow(true);
                secondFilter.buyShow(true);
                secondFilter.setName("RO |").setDeviceTag(8).setProgress(venusMqttBean.getState().getReported().getROLife(), true).resetShow(true);
                // A reset flag of 1 switches the label to the cancel text, so one button both
                // requests a reset and cancels it.
                firstFilter.getTvReset().setText(reportedBean.getCPFilterReset() == 1 ? getResources().getString(R.string.cancel_filter_reset) : getResources().getString(R.string.filter_reset));
                secondFilter.getTvReset().setText(reportedBean.getROFilterReset() == 1 ? getResources().getString(R.string.cancel_filter_reset) : getResources().getString(R.string.filter_reset));
                // Reloads the replacement history on every accepted state message, so the list is
                // rebuilt after each state change.
                getFilterDetial();
            }
        }, deviceId);
        RxView.clicks(firstFilter.getTvReset()).subscribe(unit -> {
            showCpFilterResetDialog(unit);
        });
        RxView.clicks(secondFilter.getTvReset()).subscribe(unit -> {
            showRoFilterResetDialog(unit);
        });
        RxView.clicks(firstFilter.getTvBuy()).subscribe(unit -> {
            buyCpFilter(unit);
        });
        RxView.clicks(secondFilter.getTvBuy()).subscribe(unit -> {
            buyRoFilter(unit);
        });
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecorator(this, 0, 0,20));
        mImgHelp = findViewById(R.id.img_help_mask);
        mLayUserDetail = findViewById(R.id.lay_detial_mask);
        // Tapping the usage-detail area toggles the help popup anchored at mImgHelp.
        RxView.clicks(mLayUserDetail).subscribe(unit ->{
            toggleUsageDetailPopup(unit);
        });
    }

    private void showCpFilterResetDialog(Unit unit) throws Exception {
        dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("orange", false);
        // Reads reportedBean, which is set only after the first state message arrives; tapping
        // reset before that does nothing.
        if (reportedBean == null) {
            return;
        }
        // Title follows the current flag: the cancel text when CPFilterReset is 1, the confirm
        // text otherwise.
        bundle.putString("title",reportedBean.getCPFilterReset() == 1 ?getString(R.string.cancel_clear):getString(R.string.sure_clear));
        dialog.setArguments(bundle);
        dialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {
                if (mxMqttClient != null) {
                    // Reads reportedBean again at confirm time, so a state message that arrives
                    // while the dialog is open decides the value: 4 when the flag is 1, otherwise
                    // 3.
                    if (reportedBean.getCPFilterReset() == 1) {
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

    private void showRoFilterResetDialog(Unit unit) throws Exception {
        dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("orange", false);
        if (reportedBean == null) {
            return;
        }
        // As for CP, an ROFilterReset of 1 picks the cancel title.
        bundle.putString("title",reportedBean.getROFilterReset() == 1 ?getString(R.string.cancel_clear):getString(R.string.sure_clear));
        dialog.setArguments(bundle);
        dialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {
                if (mxMqttClient != null) {
                    // Flag 1 sends ROFilterReset with 4, and any other value sends 3.
                    if (reportedBean.getROFilterReset() == 1) {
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

    private void getshopaddress() {
        // Falls back to an empty product id when the device or its info is missing; the request is
        // still sent.
        String product_id = (dataBean != null && dataBean.getDevice_info() != null) ? dataBean.getDevice_info().getProduct_id() : "";
        HttpRequestManager.getInstance().getShopAddress(this, product_id, new IHttpResponse() {
            @Override
            public void onHttpFail(int code, String errorMsg) {
                LogUtil.d("==shopAddress", errorMsg);
            }

            @Override
            public void onSuccess(JSONObject response) {
                LogUtil.d("==shopAddress", response.toString());
                // Reads data.filter_link.ro and data.filter_link.cp; the ro link goes to
                // shopAddress_chucbro and the cp link to shopAddress_chu5ins.
                shopAddress_chucbro = JSON.parseObject(response.toString()).getJSONObject("data").getJSONObject("filter_link").getString("ro");
                shopAddress_chu5ins = JSON.parseObject(response.toString()).getJSONObject("data").getJSONObject("filter_link").getString("cp");
            }

            @Override
            public void onServerFail(JSONObject response) {
                LogUtil.d("==shopAddress", response.toString());
            }
        });
    }

    private void buyCpFilter(Unit unit) throws Exception {
        // Puts whichever CP link has arrived by the time of the tap.
        intent.putExtra("shopaddress", shopAddress_chu5ins);
        startActivity(intent);
    }

    private void buyRoFilter(Unit unit) throws Exception {
        intent.putExtra("shopaddress", shopAddress_chucbro);
        startActivity(intent);
    }

    private void toggleUsageDetailPopup(Unit unit) throws Exception {
        View contentView = getLayoutInflater().inflate(R.layout.pop_window_usage_detail, null);
        // The popup is built once, around the first inflated view, and later taps reuse it.
        if (mPopWindowUsageDetail == null) {
            mPopWindowUsageDetail = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // With the popup focusable, a touch outside it dismisses it.
            mPopWindowUsageDetail.setOutsideTouchable(true);
        }

        if (mPopWindowUsageDetail.isShowing()) {
            mPopWindowUsageDetail.dismiss();
        } else {
            // Placed relative to mImgHelp, shifted by 20dp horizontally and -63dp vertically, with
            // both offsets converted to pixels for the screen density.
            mPopWindowUsageDetail.showAsDropDown(mImgHelp, BaseUtils.dip2px(DevicePanel_Venus_FilterDetialActivity.this, 20), BaseUtils.dip2px(DevicePanel_Venus_FilterDetialActivity.this, -63), Gravity.TOP);
        }
    }

    @Override
    public void initData() {
        // First load of the history when the screen opens; the state observer reloads it
        // afterwards.
        getFilterDetial();
    }

    protected void getFilterDetial() {
        HttpRequestManager.getInstance().getFilterDetial(this, deviceId, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                // Each success builds a new adapter from the response's data list instead of
                // updating the existing one.
                VenusFilterBean venusFilterBean = JSON.parseObject(response.toString(), VenusFilterBean.class);
                list = venusFilterBean.getData();
                recyclerView.setAdapter(new BaseQuickAdapter<VenusFilterBean.DataBean, BaseViewHolder>(R.layout.item_filter_use, list) {
                    @Override
                    protected void convert(BaseViewHolder helper, VenusFilterBean.DataBean item) {
                        // Each row joins, with spaces, the local time of created_at, the filter
                        // name, the filter type and the "replace" string.
                        helper.setText(R.id.tv_content, MyDateUtil.utcToLocal(item.getCreated_at()) + " " + item.getFilter_name() + " " + item.getFilter_type() + " " + getResources().getString(R.string.replace));
                    }
                });
            }

            @Override
            public void onHttpFail(int code, String errorMsg) {

            }

            @Override
            public void onServerFail(JSONObject response) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onUpdate(JSONObject response) {

    }


}
