/*
 * Shows the wear of two filters, labeled "5in1" and RO, for one device, and the list of past
 * filter replacements. The user can request or cancel a reset of either filter over MQTT, and can
 * open a shop page for each filter. initView reads the device extras, looks up the MQTT client,
 * starts the shop-link request and registers a state observer. Each matching report updates both
 * filter views and fetches the history again. The reset handlers read the last accepted report,
 * and the buy handlers read the shop links once they arrive.
 */
package com.belderix.mx_device_panel_suez.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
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
import com.belderix.mx_device_panel_suez.R;
import com.belderix.mx_device_panel_suez.bean.SuezFilterBean;
import com.belderix.mx_device_panel_suez.bean.SuezMqttBean;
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
 * The activity is its own click listener only for the usage-detail row, so onClick does not check
 * which view was tapped.
 */
public class DevicePanel_Suez_FilterDetailActivity extends BaseDeviceControlPanelActivity implements View.OnClickListener {
    protected FilterView firstFilter;
    protected FilterView secondFilter;
    private CommonTitleBar commonTitleBar;
    private PopupWindow mPopWindowUsageDetail;
    private RelativeLayout mLayUserDetail;
    private ImageView mImgHelp;
    /**
     * Holds the history rows from the latest successful fetch and is replaced on every response.
     */
    private List<SuezFilterBean.DataBean> list;
    private RecyclerView recyclerView;
    /**
     * Latest report that passed the device filter in the observer; it stays null until the first
     * one arrives.
     */
    private SuezMqttBean.StateBean.ReportedBean reportedBean;
    /**
     * Can be null when BaseApplication has no client for this deviceId, and in that case
     * confirming a reset sends nothing.
     */
    private MxMqttClient mxMqttClient;
    /**
     * One intent is shared by both buy buttons; each tap overwrites the "shopaddress" extra before
     * starting the web view.
     */
    private Intent intent;
    private CommonDialog dialog;
    private String deviceId;
    /**
     * Both links stay null until the shop-link request succeeds, so a buy tap before that passes a
     * null address.
     */
    private String shopAddress_chucbro;
    private String shopAddress_chu5ins;


    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_suez_activity_suez_filter_detail;
    }

    @Override
    public void initData() {
        // Loads the replacement history once at start; later reloads come from the state observer.
        getFilterDetial();
    }

    @Override
    public void initView() {
        // The observer is registered with dataBean's device id, so a missing "databean" extra
        // fails there, while reports are matched against the separate "deviceId" extra.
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
        mLayUserDetail = findViewById(R.id.lin_detial);
        mLayUserDetail.setOnClickListener(this);
        mImgHelp = findViewById(R.id.img_help);
        // Runs asynchronously; the two shop-link fields are filled in later by its callback.
        getshopaddress();
        intent = new Intent(this, FilterWebViewActivity.class);
        // Pushes device state as JSON strings; each string is parsed and used only if it belongs
        // to this device.
        DeviceStateServiceFactory.getInstance().getDeviceStateService().observer(this, new DataObserver() {
            @Override
            public void onChanged(@Nullable String s) {
                // fastjson returns null for a null or empty string, which the null check on the
                // next line covers.
                SuezMqttBean suezMqttBean = JSON.parseObject(s, SuezMqttBean.class);

                // Accepts a report only when the whole state/reported chain and its device id are
                // present, BaseUtils.judgeStatus returns false for its connect type, and the id
                // equals this screen's deviceId.
                if (suezMqttBean != null && suezMqttBean.getState() != null && suezMqttBean.getState().getReported() != null && suezMqttBean.getState().getReported().getDeviceId() != null &&
                        !BaseUtils.judgeStatus(suezMqttBean.getState().getReported().getConnectType())
                        && TextUtils.equals(suezMqttBean.getState().getReported().getDeviceId(), deviceId)) {
                    // The reset click handlers read this field, so a reset tapped before the first
                    // matching report does nothing.
                    reportedBean = suezMqttBean.getState().getReported();

                    if (reportedBean.getErr() != null) {
                        // Passes whether the error code is nonzero, so an err of 0 is still
                        // forwarded, to turn the error state off.
                        setErrorDialogState((reportedBean.getErr() != 0), reportedBean.getErr(), getResources().getColor(R.color.color_649c));
                    }
                    if (suezMqttBean.getState().getReported().getSuez51l() != null) {
                        firstFilter.buyShow(true);
                        // Each filter card is shown only when the report carries that filter's
                        // value, so a report without Suez51l leaves the first card as it was.
                        firstFilter.setName("5in1 | ").setDeviceTag(7).setProgress(suezMqttBean.getState().getReported().getSuez51l(), new boolean[]{true}).resetShow(true);

                        // The button label follows the reported reset flag: 1 shows the
                        // cancel-reset text and any other value shows the reset text. Both
                        // branches fetch the history again.
                        if (reportedBean.getSuez51rs() == 1) {
                            firstFilter.getTvReset().setText(getResources().getString(R.string.cancel_filter_reset));
                            getFilterDetial();

                        } else {
                            firstFilter.getTvReset().setText(getResources().getString(R.string.filter_reset));
                            getFilterDetial();

                        }

                    }

                    if (suezMqttBean.getState().getReported().getSuezROl() != null) {
                        secondFilter.buyShow(true);
                        // Same handling as the first card, driven by SuezROl and the SuezROrs
                        // flag.
                        secondFilter.setName(getString(R.string.RO)).setDeviceTag(8).setProgress(suezMqttBean.getState().getReported().getSuezROl(), new boolean[]{true}).resetShow(true);

                        if (reportedBean.getSuezROrs() == 1) {
                            secondFilter.getTvReset().setText(getResources().getString(R.string.cancel_filter_reset));
                            getFilterDetial();

                        } else {
                            secondFilter.getTvReset().setText(getResources().getString(R.string.filter_reset));
                            getFilterDetial();

                        }
                    }

                }
            }
        }, dataBean.getDevice_id());

        // Each click stream calls the handler of the same name; the handlers declare throws
        // Exception, which the RxJava consumer lambda allows.
        RxView.clicks(firstFilter.getTvReset()).subscribe(unit -> {
            onFirstFilterResetClicked(unit);
        });
        RxView.clicks(secondFilter.getTvReset()).subscribe(unit -> {
            onSecondFilterResetClicked(unit);
        });
        RxView.clicks(firstFilter.getTvBuy()).subscribe(unit -> {
            onFirstFilterBuyClicked(unit);
        });
        RxView.clicks(secondFilter.getTvBuy()).subscribe(unit -> {
            onSecondFilterBuyClicked(unit);
        });
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Sets up the history list once; getFilterDetial later swaps in a new adapter on each
        // response.
        recyclerView.addItemDecoration(new DividerItemDecorator(this, 0, 0, 20));
    }

    /**
     * Asks for confirmation before sending a reset for the 5in1 filter and returns at once if no
     * report has been accepted yet.
     */
    private void onFirstFilterResetClicked(Unit unit) throws Exception {
        if (reportedBean == null) {
            return;
        }
        dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("orange", false);
        // If Suez51rs is 1, the dialog asks to cancel the clear; for any other value, including
        // null, it asks to confirm the clear.
        bundle.putString("title", getString(Integer.valueOf(1).equals(reportedBean.getSuez51rs()) ? R.string.cancel_clear : R.string.sure_clear));
        dialog.setArguments(bundle);
        dialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {
                if (mxMqttClient != null) {
                    // reportedBean is read again at confirm time, so a report that arrives while
                    // the dialog is open decides the value. For example, a flag of 1 sends
                    // Suez51rs=4 and a flag of 0 sends Suez51rs=3.
                    if (Integer.valueOf(1).equals(reportedBean.getSuez51rs())){
                        mxMqttClient.sendMessege(SendDataUtils.SendDataString("Suez51rs", 4, deviceId));
                    }else {
                        mxMqttClient.sendMessege(SendDataUtils.SendDataString("Suez51rs", 3, deviceId));
                    }

                }
            }

            @Override
            public void onCancel() {

            }
        });
        // Uses the dialog's own toString as its fragment tag, so each new dialog gets a distinct
        // tag.
        dialog.show(getSupportFragmentManager(), dialog.toString());


    }

    /**
     * Mirrors the first handler for the RO filter, keyed on SuezROrs and sending 4 to cancel or 3
     * to request a reset.
     */
    private void onSecondFilterResetClicked(Unit unit) throws Exception {
        if (reportedBean == null) {
            return;
        }
        dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("orange", false);
        bundle.putString("title", getString(Integer.valueOf(1).equals(reportedBean.getSuezROrs()) ? R.string.cancel_clear : R.string.sure_clear));
        dialog.setArguments(bundle);
        dialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {
                if (mxMqttClient != null) {
                    if (Integer.valueOf(1).equals(reportedBean.getSuezROrs())){
                        mxMqttClient.sendMessege(SendDataUtils.SendDataString("SuezROrs", 4, deviceId));
                    }else {
                        mxMqttClient.sendMessege(SendDataUtils.SendDataString("SuezROrs", 3, deviceId));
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
        // Stays empty when there is no dataBean or device info, and the request is still sent with
        // the empty product id.
        String productid = "";
        if (dataBean != null) {
            if (dataBean.getDevice_info() != null)
                productid = dataBean.getDevice_info().getProduct_id();
        }


        HttpRequestManager.getInstance().getShopAddress(this, productid, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                LogUtil.d("==shopAddress", response.toString());
                // The "ro" link feeds the second (RO) buy button and the "5in1" link feeds the
                // first; both come from data.filter_link.
                shopAddress_chucbro = JSON.parseObject(response.toString()).getJSONObject("data").getJSONObject("filter_link").getString("ro");
                shopAddress_chu5ins = JSON.parseObject(response.toString()).getJSONObject("data").getJSONObject("filter_link").getString("5in1");

            }

            // Failures leave both links as they were, which is null unless an earlier call had
            // succeeded.
            @Override
            public void onHttpFail(int code, String errorMsg) {

            }

            @Override
            public void onServerFail(JSONObject jsonObject) {

            }
        });
    }

    /**
     * Opens the web view with the 5in1 shop link, as currently loaded.
     */
    private void onFirstFilterBuyClicked(Unit unit) throws Exception {
        intent.putExtra("shopaddress",shopAddress_chu5ins);
        startActivity(intent);
    }

    private void onSecondFilterBuyClicked(Unit unit) throws Exception {
        intent.putExtra("shopaddress",shopAddress_chucbro);
        startActivity(intent);
    }
    @Override
    public void onClick(View view) {
        // The layout is inflated on every tap, but the popup keeps the content it was given when
        // it was first created.
        View contentUsageDetail = getLayoutInflater().inflate(R.layout.pop_window_usage_detail, null);
        if (mPopWindowUsageDetail == null) {
            // Created once and focusable, so a tap outside dismisses it and the next tap on the
            // row shows it again.
            mPopWindowUsageDetail = new PopupWindow(contentUsageDetail, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            mPopWindowUsageDetail.setOutsideTouchable(true);
        }
        if (mPopWindowUsageDetail.isShowing()) {
            mPopWindowUsageDetail.dismiss();
        } else {//显示PopWindow
            // Positions the popup relative to the help icon, shifted 20dp right and 63dp up after
            // conversion to pixels for the screen density.
            mPopWindowUsageDetail.showAsDropDown(mImgHelp, BaseUtils.dip2px(this, 20.0F), BaseUtils.dip2px(this, -63.0F), Gravity.TOP);
        }
    }

    @Override
    public void onUpdate(JSONObject jsObj) {

    }

    /**
     * Needs deviceId and recyclerView from initView. It is called both from initData and from each
     * accepted report.
     */
    protected  void getFilterDetial(){
        HttpRequestManager.getInstance().getFilterDetial(this, deviceId, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                SuezFilterBean suezFilterBean=  JSON.parseObject(response.toString(), SuezFilterBean.class);
                list=suezFilterBean.getData();
                // A new adapter is built on every response instead of updating the old one, so the
                // list scrolls back to the top.
                recyclerView.setAdapter(new BaseQuickAdapter<SuezFilterBean.DataBean, BaseViewHolder>(R.layout.item_filter_use,list) {
                    @Override
                    protected void convert(BaseViewHolder helper, SuezFilterBean.DataBean item) {
                        // Each row reads as local creation time, filter name, filter type and the
                        // localized "replace" word, separated by single spaces.
                        helper.setText(R.id.tv_content, MyDateUtil.utcToLocal(item.getCreated_at())+" "+item.getFilter_name()+" "+item.getFilter_type()+" "+DevicePanel_Suez_FilterDetailActivity.this.getResources().getString(R.string.replace));
                    }
                });
            }

            // A failed fetch keeps whatever adapter and list were shown before.
            @Override
            public void onHttpFail(int code, String errorMsg) {

            }

            @Override
            public void onServerFail(JSONObject jsonObject) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
