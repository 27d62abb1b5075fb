/*
 * Filter detail screen for one device that shows life and reset state for three filters (CP, RO,
 * GAC), plus a history list of filter replacements. Device state arrives through the state-service
 * observer registered in initView, which keeps only reports whose device id matches deviceId. Each
 * matching report is stored in reportedBean, updates the three FilterView widgets and reloads the
 * history over HTTP. The reset dialogs read reportedBean to choose both their title and the MQTT
 * command they send. Per-filter shop links are fetched once by getshopaddress into three string
 * fields. The buy buttons put the matching link into a single shared Intent and open a web view
 * with it.
 */
package com.belderix.mx_device_panel_zhujiang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.mx_device_panel_zhujiang.R;
import com.belderix.mx_device_panel_zhujiang.bean.ZhuJiangMqttBean;
import com.belderix.mx_device_panel_zhujiang.bean.ZhujiangFilterBean;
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

public class ZhujiangFilterDetialActivity extends BaseDeviceControlPanelActivity {
    private RecyclerView recyclerView;
    /**
     * Replaced wholesale by each successful getFilterDetial response and handed straight to a new
     * adapter.
     */
    private List<ZhujiangFilterBean.DataBean> list;
    private MxMqttClient mxMqttClient;
    /**
     * Null until getshopaddress succeeds; the buy handlers pass whatever value is current at click
     * time.
     */
    private String shopAddress_chu5ins, shopAddress_chucbro,shopAddress_gac;
    private CommonTitleBar commonTitleBar;
    private String deviceId;
    /**
     * One Intent reused by all three buy buttons; each click overwrites its "shopaddress" extra
     * before starting the activity.
     */
    private Intent intent;
    private CommonDialog dialog;
    /**
     * Latest report for this device, written only by the observer in initView and read by the
     * reset dialogs and labels.
     */
    private ZhuJiangMqttBean.StateBean.ReportedBean reportedBean;

    protected FilterView firstFilter;

    protected FilterView secondFilter;

    protected FilterView third_filter;

    private RelativeLayout mLayUserDetail;
    private ImageView mImgHelp;
    private PopupWindow mPopWindowUsageDetail;

    /**
     * The toggle rule here is shared by the RO and GAC dialogs. When the reported reset flag is 1,
     * the dialog offers to cancel and onSure sends 4. When the flag is null or any other value, it
     * offers to clear and sends 3. For example, CPFilterReset == 1 gives a cancel_clear title and
     * the message CPFilterReset=4.
     */
    private void showCpFilterResetDialog(Unit unit) throws Exception {
        dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("orange", false);
        // The title is chosen from the same flag that onSure tests, so the wording and the command
        // sent agree unless a new report arrives while the dialog is open.
        bundle.putString("title", getString((reportedBean.getCPFilterReset() != null && reportedBean.getCPFilterReset() == 1) ? R.string.cancel_clear : R.string.sure_clear));
        dialog.setArguments(bundle);
        dialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {
                // Without an MQTT client for this device, confirming does nothing and no error is
                // shown.
                if (mxMqttClient != null) {
                    if (reportedBean.getCPFilterReset() != null && reportedBean.getCPFilterReset() == 1) {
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
        bundle.putString("title", getString((reportedBean.getROFilterReset() != null && reportedBean.getROFilterReset() == 1) ? R.string.cancel_clear : R.string.sure_clear));
        dialog.setArguments(bundle);
        dialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {
                if (mxMqttClient != null) {
                    if (reportedBean.getROFilterReset() != null && reportedBean.getROFilterReset() == 1) {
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
     * Fetches the shop links for this product and fills the three shop address fields used by the
     * buy buttons.
     */
    private void getshopaddress() {
        // Stays empty when the device bean or its device_info is missing, and the request is still
        // sent with it.
        String productId = "";
        if (dataBean != null && dataBean.getDevice_info() != null) {
            productId = dataBean.getDevice_info().getProduct_id();
        }
        HttpRequestManager.getInstance().getShopAddress(this, productId, new IHttpResponse() {

            @Override
            public void onSuccess(JSONObject data) {
                LogUtil.d("==shopAddress", data.toString());
                // The response maps "ro" to the RO field, "cp" to the CP field and "gac" to the
                // GAC field under data.filter_link. Each lookup re-parses the whole response.
                shopAddress_chucbro = JSON.parseObject(data.toString()).getJSONObject("data").getJSONObject("filter_link").getString("ro");
                shopAddress_chu5ins = JSON.parseObject(data.toString()).getJSONObject("data").getJSONObject("filter_link").getString("cp");
                shopAddress_gac = JSON.parseObject(data.toString()).getJSONObject("data").getJSONObject("filter_link").getString("gac");
            }

            @Override
            public void onServerFail(JSONObject data) {
                // Failures are only logged, so the shop links keep their previous values, null on
                // first load.
                LogUtil.d("==shopAddress", data.toString());
            }

            @Override
            public void onHttpFail(int code, String message) {
                LogUtil.d("==shopAddress", message);
            }
        });
    }

    private void showGacFilterResetDialog(Unit unit) throws Exception {
        dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("orange", false);
        // The GAC title and command follow the same flag rule, with GACFilterReset: 1 means offer
        // cancel and send 4, otherwise offer clear and send 3.
        bundle.putString("title", getString((reportedBean.getGACFilterReset() != null && reportedBean.getGACFilterReset() == 1) ? R.string.cancel_clear : R.string.sure_clear));
        dialog.setArguments(bundle);
        dialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {
                if (mxMqttClient != null) {
                    if (reportedBean.getGACFilterReset() != null && reportedBean.getGACFilterReset() == 1) {
                        mxMqttClient.sendMessege(SendDataUtils.SendDataString("GACFilterReset", 4, deviceId));
                    } else {
                        mxMqttClient.sendMessege(SendDataUtils.SendDataString("GACFilterReset", 3, deviceId));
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
     * The RxJava consumer this is bound to may throw, hence the throws clause; the Unit value is
     * ignored.
     */
    private void openCpFilterShop(Unit unit) throws Exception {
        intent.putExtra("shopaddress", shopAddress_chu5ins);
        startActivity(intent);
    }

    private void openRoFilterShop(Unit unit) throws Exception {
        // The RO buy button sends the "ro" link fetched by getshopaddress.
        intent.putExtra("shopaddress", shopAddress_chucbro);
        startActivity(intent);
    }

    private void openGacFilterShop(Unit unit) throws Exception {
        intent.putExtra("shopaddress", shopAddress_gac);
        startActivity(intent);
    }

    /**
     * Loads the replacement history for deviceId. It runs from initData and again after every
     * matching state report, so the list refreshes whenever the device reports.
     */
    protected void getFilterDetial() {
        HttpRequestManager.getInstance().getFilterDetial(this, deviceId, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject data) {
                ZhujiangFilterBean zhujiangFilterBean = JSON.parseObject(data.toString(), ZhujiangFilterBean.class);
                list = zhujiangFilterBean.getData();
                // A new adapter is built on each success instead of updating the old one, which
                // replaces the whole list.
                recyclerView.setAdapter(new BaseQuickAdapter<ZhujiangFilterBean.DataBean, BaseViewHolder>(R.layout.item_filter_use, list) {
                    @Override
                    protected void convert(BaseViewHolder helper, ZhujiangFilterBean.DataBean item) {
                        // Each row joins the creation time converted from UTC to local, the filter
                        // name, the filter type and the localized "replace" word, separated by
                        // spaces.
                        helper.setText(R.id.tv_content, MyDateUtil.utcToLocal(item.getCreated_at()) + " " + item.getFilter_name() + " " + item.getFilter_type() + " "+ getResources().getString(R.string.replace));
                    }
                });
            }

            // Server and network failures are ignored, leaving the previously shown history in
            // place.
            @Override
            public void onServerFail(JSONObject data) {

            }

            @Override
            public void onHttpFail(int code, String message) {

            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_zhujiang_activity_mask_filter_detail;
    }

    @Override
    public void initData() {
        getFilterDetial();
    }

    @Override
    public void initView() {
        // dataBean must be read before getshopaddress runs below, since that call takes the
        // product id from it.
        dataBean = (DeviceBean.DataBean) getIntent().getSerializableExtra("databean");
        deviceId = getIntent().getStringExtra("deviceId");
        // The MQTT client is looked up once by device id; if none exists, the reset dialogs send
        // nothing.
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(deviceId);
        String title = getApplicationContext().getResources().getString(R.string.filter_detail);
        commonTitleBar = new CommonTitleBar.Builder(this).setTitle(title).setTitleColor(R.color.dark).setLeftIcon(R.mipmap.fanhui).builder();
        firstFilter = (FilterView) findViewById(R.id.first_filter);
        secondFilter = (FilterView) findViewById(R.id.second_filter);
        third_filter = (FilterView) findViewById(R.id.third_filter);
        // The request is asynchronous, so a buy click before it returns opens the web view with a
        // null link.
        getshopaddress();
        LogUtil.d("===Content", deviceId);
        intent = new Intent(ZhujiangFilterDetialActivity.this, FilterWebViewActivity.class);
        DeviceStateServiceFactory.getInstance().getDeviceStateService().observer(this, new DataObserver() {
            @Override
            public void onChanged(@Nullable String data) {
                ZhuJiangMqttBean zhuJiangMqttBean = JSON.parseObject(data, ZhuJiangMqttBean.class);
                // Reports without a device id are skipped, and only a report for this device
                // becomes reportedBean, which the reset dialogs read.
                if (zhuJiangMqttBean != null && zhuJiangMqttBean.getState() != null && zhuJiangMqttBean.getState().getReported() != null && zhuJiangMqttBean.getState().getReported().getDeviceId() != null) {
                    LogUtil.d("===Content", zhuJiangMqttBean.toString());
                    if (TextUtils.equals(zhuJiangMqttBean.getState().getReported().getDeviceId(), deviceId)) {
                        reportedBean = zhuJiangMqttBean.getState().getReported();
                        // The error dialog is shown whenever the reported error code is not "E00",
                        // and that code is passed through for display.
                        setErrorDialogState(!TextUtils.equals(reportedBean.getErrorCode(), "E00"), reportedBean.getErrorCode(), getResources().getColor(R.color.color_649c));
                        // Buy buttons are shown on every matching report, even when a life value
                        // is missing. In that case only the progress and reset display for that
                        // filter are left unchanged.
                        firstFilter.buyShow(true);
                        if (zhuJiangMqttBean.getState().getReported().getCPLife() != null) {
                            firstFilter.setName("CP"+ " | ").setDeviceTag(7).setProgress(zhuJiangMqttBean.getState().getReported().getCPLife(), new boolean[]{true}).resetShow(true);
                        }
                        secondFilter.buyShow(true);
                        if (zhuJiangMqttBean.getState().getReported().getROLife() != null) {
                            secondFilter.setName("RO" + " |").setDeviceTag(8).setProgress(zhuJiangMqttBean.getState().getReported().getROLife(), new boolean[]{true}).resetShow(true);
                        }
                        third_filter.buyShow(true);
                        if (zhuJiangMqttBean.getState().getReported().getGACLife() != null) {
                            third_filter.setName("GAC" + " |").setDeviceTag(9).setProgress(zhuJiangMqttBean.getState().getReported().getGACLife(), new boolean[]{true}).resetShow(true);
                        }
                        // Each reset label shows the cancel text when that filter's reset flag is
                        // 1 and the plain reset text otherwise, matching the choice the dialogs
                        // make.
                        firstFilter.getTvReset().setText((reportedBean.getCPFilterReset() != null && reportedBean.getCPFilterReset() == 1) ? getResources().getString(R.string.cancel_filter_reset) : getResources().getString(R.string.filter_reset));
                        secondFilter.getTvReset().setText((reportedBean.getROFilterReset() != null && reportedBean.getROFilterReset() == 1) ? getResources().getString(R.string.cancel_filter_reset) : getResources().getString(R.string.filter_reset));
                        third_filter.getTvReset().setText((reportedBean.getGACFilterReset() != null && reportedBean.getGACFilterReset() == 1) ? getResources().getString(R.string.cancel_filter_reset) : getResources().getString(R.string.filter_reset));
                        // The history is refetched on each matching report so replacements that
                        // follow a reset show up.
                        getFilterDetial();
                    }
                }
            }
        }, deviceId);

        // Each click stream calls its handler once per tap. Because these handlers are RxJava
        // consumers, the methods they call may declare throws Exception.
        RxView.clicks(firstFilter.getTvReset()).subscribe(unit -> showCpFilterResetDialog(unit));
        RxView.clicks(secondFilter.getTvReset()).subscribe(unit -> showRoFilterResetDialog(unit));
        RxView.clicks(third_filter.getTvReset()).subscribe(unit -> showGacFilterResetDialog(unit));
        // The three buy streams differ only in which stored shop link is put into the shared
        // intent.
        RxView.clicks(firstFilter.getTvBuy()).subscribe(unit -> openCpFilterShop(unit));
        RxView.clicks(secondFilter.getTvBuy()).subscribe(unit -> openRoFilterShop(unit));
        RxView.clicks(third_filter.getTvBuy()).subscribe(unit -> openGacFilterShop(unit));

        // Items come from getFilterDetial, which sets a fresh adapter on this view for every
        // response.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.addItemDecoration(new DividerItemDecorator(this, 0, 0, 20));

        mImgHelp =  findViewById(R.id.img_help_mask);
        mLayUserDetail = findViewById(R.id.lay_detial_mask);
        // Taps on the usage-detail row toggle the help popup anchored under the help icon.
        RxView.clicks(mLayUserDetail).subscribe(unit -> toggleUsageDetailPopup(unit));
    }

    /**
     * A content view is inflated on every tap but used only when the popup is first created; later
     * taps reuse that popup and just toggle its visibility.
     */
    private void toggleUsageDetailPopup(Unit unit) throws Exception {
        View contentView = getLayoutInflater().inflate(R.layout.pop_window_usage_detail, null);
        if (mPopWindowUsageDetail == null) {
            // The popup is focusable and touchable outside, so a tap outside it also closes it
            // without going through this toggle.
            mPopWindowUsageDetail = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            mPopWindowUsageDetail.setOutsideTouchable(true);
        }
        if (mPopWindowUsageDetail.isShowing()) {
            mPopWindowUsageDetail.dismiss();
        } else {
            // The popup is offset 20dp right and 63dp up from its default drop-down spot below
            // mImgHelp, with top gravity.
            mPopWindowUsageDetail.showAsDropDown(mImgHelp
                    , BaseUtils.dip2px(this, 20)
                    , BaseUtils.dip2px(this, -63)
                    , Gravity.TOP);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onUpdate(JSONObject data) {

    }
}
