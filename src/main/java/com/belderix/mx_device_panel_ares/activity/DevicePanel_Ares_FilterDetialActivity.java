/*
 * Shows CP and RO filter status for one device and lets the user request or cancel a filter reset
 * over MQTT. It also opens a shop page for each filter and lists the replacement history. initView
 * reads the device bean and id, starts the shop-link request and registers a state observer. Each
 * state reported for this device stores reportedBean, refreshes both rows' life and reset labels,
 * and refetches the history. The reset dialogs read reportedBean for both their title and the
 * value they send, so they depend on a matching state having arrived.
 */
package com.belderix.mx_device_panel_ares.activity;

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
import com.belderix.mx_device_panel_ares.R;
import com.belderix.mx_device_panel_ares.bean.AresFilterBean;
import com.belderix.mx_device_panel_ares.bean.AresMqttBean;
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

public class DevicePanel_Ares_FilterDetialActivity extends BaseDeviceControlPanelActivity {

    protected FilterView firstFilter;
    protected FilterView secondFilter;

    private RecyclerView recyclerView;

    private CommonTitleBar commonTitleBar;

    private RelativeLayout mLayUserDetail;
    private PopupWindow mPopWindowUsageDetail;
    private ImageView mImgHelp;

    /**
     * Looked up once by deviceId in initView; when it is null, confirming a reset sends nothing.
     */
    private MxMqttClient mxMqttClient;

    /**
     * Shared by both buy buttons; each click overwrites the shopaddress extra before starting the
     * web view.
     */
    private Intent intent;
    /**
     * Filled from filter_link.ro and filter_link.cp; both stay null until the shop request
     * succeeds.
     */
    private String shopAddress_chucbro;
    private String shopAddress_chu5ins;

    private List<AresFilterBean.DataBean> list;

    private String deviceId;
    /**
     * Last reported state whose deviceId equals this screen's; only the state observer assigns it.
     */
    private AresMqttBean.StateBean.ReportedBean reportedBean;
    private CommonDialog dialog;

    /**
     * The title is cancel_clear when CPFilterReset is currently 1 and sure_clear otherwise. On
     * confirm it sends CPFilterReset 4 if the flag is 1, else 3. It reads reportedBean again at
     * that moment, so a state that arrives while the dialog is open decides the value.
     */
    private void showCpResetDialog(Unit unit) throws Exception {
        dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("orange", false);
        bundle.putString("title", getString(reportedBean.getCPFilterReset() == 1 ? R.string.cancel_clear : R.string.sure_clear));
        dialog.setArguments(bundle);
        dialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {
                if (mxMqttClient != null) {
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

    /**
     * Same flow as the CP dialog, for ROFilterReset: the title is cancel_clear and 4 is sent when
     * the flag is 1, otherwise sure_clear and 3.
     */
    private void showRoResetDialog(Unit unit) throws Exception {
        dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("orange", false);
        bundle.putString("title", getString(reportedBean.getROFilterReset() == 1 ? R.string.cancel_clear : R.string.sure_clear));
        dialog.setArguments(bundle);
        dialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {
                if (mxMqttClient != null) {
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

    /**
     * Takes the product id from the launch device bean and sends an empty name if the bean or its
     * device info is missing. It stores the ro and cp links from data.filter_link; failures are
     * only logged and leave the links unchanged.
     */
    private void getshopaddress() {
        String name = "";
        if (dataBean != null) {
            if (dataBean.getDevice_info() != null) {
                name = dataBean.getDevice_info().getProduct_id();

            }
        }
        HttpRequestManager.getInstance().getShopAddress(this, name, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject data) {
                LogUtil.d("==shopAddress", data.toString());
                shopAddress_chucbro = JSON.parseObject(data.toString()).getJSONObject("data").getJSONObject("filter_link").getString("ro");
                shopAddress_chu5ins = JSON.parseObject(data.toString()).getJSONObject("data").getJSONObject("filter_link").getString("cp");
            }

            @Override
            public void onServerFail(JSONObject errorData) {
                LogUtil.d("==shopAddress", errorData.toString());
            }

            @Override
            public void onHttpFail(int code, String msg) {
                LogUtil.d("==shopAddress", msg);
            }
        });

    }

    /**
     * Passes the cp link, which is null if the shop request has not yet succeeded.
     */
    private void openCpShop(Unit unit) throws Exception {
        intent.putExtra("shopaddress", shopAddress_chu5ins);
        startActivity(intent);
    }

    private void openRoShop(Unit unit) throws Exception {
        intent.putExtra("shopaddress", shopAddress_chucbro);
        startActivity(intent);
    }

    /**
     * Builds the popup once, from the first layout inflated here, and reuses it afterwards; each
     * click toggles it. It is focusable and outside-touchable, so a touch outside also dismisses
     * it. When shown it is anchored to mImgHelp, offset 20dp horizontally and 63dp upward, with
     * Gravity.TOP.
     */
    private void toggleUsageDetailPopup(Unit unit) throws Exception {
        View view = getLayoutInflater().inflate(R.layout.pop_window_usage_detail, null);
        if (mPopWindowUsageDetail == null) {

            mPopWindowUsageDetail = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopWindowUsageDetail.setOutsideTouchable(true);
        }

        if (mPopWindowUsageDetail.isShowing()) {
            mPopWindowUsageDetail.dismiss();
        } else {
            int dip2px = BaseUtils.dip2px(this, 20);
            int dip2px1 = BaseUtils.dip2px(this, -63);
            mPopWindowUsageDetail.showAsDropDown(mImgHelp, dip2px, dip2px1, Gravity.TOP);
        }
    }

    /**
     * Has no in-flight guard: it runs from initData and again on every matching state update. Each
     * success replaces the adapter with a new one over the latest list, while failures are ignored
     * and the old list stays.
     */
    protected void getFilterDetial() {

        HttpRequestManager.getInstance().getFilterDetial(DevicePanel_Ares_FilterDetialActivity.this, deviceId, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject data) {
                AresFilterBean aresFilterBean = JSON.parseObject(data.toString(), AresFilterBean.class);
                list = aresFilterBean.getData();
                recyclerView.setAdapter(new BaseQuickAdapter<AresFilterBean.DataBean, BaseViewHolder>(R.layout.item_filter_use, list) {
                    @Override
                    protected void convert(BaseViewHolder helper, AresFilterBean.DataBean item) {
                        // Each row joins the local creation time, filter name, filter type and the
                        // replace label with spaces.
                        String localTime = MyDateUtil.utcToLocal(item.getCreated_at());
                        helper.setText(R.id.tv_content, localTime + " " + item.getFilter_name() + " " + item.getFilter_type() + " " + getResources().getString(R.string.replace));

                    }
                });
            }

            @Override
            public void onServerFail(JSONObject errorData) {

            }

            @Override
            public void onHttpFail(int code, String msg) {

            }
        });

    }

    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_ares_activity_ares_filter_detail;
    }

    @Override
    public void initData() {

        getFilterDetial();
    }

    @Override
    public void initView() {
        // Read before getshopaddress runs, because that request takes its product id from this
        // bean.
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

        getshopaddress();

        // Created before the buy subscriptions below, which write their extra into it.
        intent = new Intent(DevicePanel_Ares_FilterDetialActivity.this, FilterWebViewActivity.class);

        // The observer is registered for this deviceId, and each payload is parsed as
        // AresMqttBean.
        DeviceStateServiceFactory.getInstance().getDeviceStateService().observer(this, new DataObserver() {
            @Override
            public void onChanged(@Nullable String data) {
                AresMqttBean aresMqttBean = JSON.parseObject(data, AresMqttBean.class);
                // reportedBean is taken only from a state whose deviceId matches this screen's
                // device.
                if (null != aresMqttBean && null != aresMqttBean.getState() && null != aresMqttBean.getState().getReported() && TextUtils.equals(aresMqttBean.getState().getReported().getDeviceId(), deviceId)) {
                    reportedBean = aresMqttBean.getState().getReported();
                }
                // This check implies the one above, so reportedBean has just been set from this
                // same state when the labels below read it.
                if (null != aresMqttBean && null != aresMqttBean.getState() && null != aresMqttBean.getState().getReported() && null != aresMqttBean.getState().getReported().getDeviceId()) {
                    if (TextUtils.equals(aresMqttBean.getState().getReported().getDeviceId(), deviceId)) {
                        firstFilter.buyShow(true);
                        // Both rows are set up again on every matching update, using CPLife and
                        // ROLife as progress, with the buy and reset buttons shown.
                        firstFilter.setName("CP | ").setDeviceTag(7).setProgress(aresMqttBean.getState().getReported().getCPLife(), new boolean[]{true}).resetShow(true);
                        secondFilter.buyShow(true);
                        secondFilter.setName("RO |")
                                .setDeviceTag(8)
                                .setProgress(aresMqttBean.getState().getReported().getROLife(), new boolean[]{true}).resetShow(true);
                        // A flag of 1 labels the button as cancel reset and any other value as
                        // reset, matching the title and value the dialogs choose.
                        firstFilter.getTvReset().setText(reportedBean.getCPFilterReset() == 1 ? getResources().getString(R.string.cancel_filter_reset) : getResources().getString(R.string.filter_reset));
                        secondFilter.getTvReset().setText(reportedBean.getROFilterReset() == 1 ? getResources().getString(R.string.cancel_filter_reset) : getResources().getString(R.string.filter_reset));
                        // Starts a new history request for every matching state.
                        getFilterDetial();
                    }
                }
            }
        }, deviceId);
        // RxView emits a Unit per click; the handlers ignore it.
        RxView.clicks(firstFilter.getTvReset())
                .subscribe((Unit unit) -> showCpResetDialog(unit));
        RxView.clicks(secondFilter.getTvReset())
                .subscribe((Unit unit) -> showRoResetDialog(unit));
        RxView.clicks(firstFilter.getTvBuy())
                .subscribe((Unit unit) -> openCpShop(unit));
        RxView.clicks(secondFilter.getTvBuy())
                .subscribe((Unit unit) -> openRoShop(unit));

        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(DevicePanel_Ares_FilterDetialActivity.this));
        recyclerView.addItemDecoration(new DividerItemDecorator(DevicePanel_Ares_FilterDetialActivity.this, 0, 0, 20));

        // Anchor for the usage popup; the clickable area that toggles it is lay_detial_mask.
        mImgHelp = (ImageView) findViewById(R.id.img_help_mask);
        mLayUserDetail = (RelativeLayout) findViewById(R.id.lay_detial_mask);

        RxView.clicks(mLayUserDetail)
                .subscribe((Unit unit) -> toggleUsageDetailPopup(unit));
    }

    /**
     * Device state for this screen arrives through the observer registered in initView; this
     * callback does nothing.
     */
    @Override
    public void onUpdate(JSONObject DeviceProperties) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
