/*
 * Screen for the two filters of a mask device, CP in firstFilter and RO in secondFilter. initView
 * reads the "databean" and "deviceId" extras, requests the shop links and registers a state
 * observer. Each update for this device stores reportedBean, redraws both filters' life and reset
 * labels, and fetches the replacement history again. The reset dialogs read reportedBean to choose
 * both their title and the value they send over MQTT. The buy buttons open FilterWebViewActivity
 * with the shop link that getshopaddress fetched in the background.
 */
package com.belderix.mx_device_panel_mask.activity;

import android.annotation.SuppressLint;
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
import com.belderix.mx_device_panel_mask.R;
import com.belderix.mx_device_panel_mask.bean.MaskFilterBean;
import com.belderix.mx_device_panel_mask.bean.MaskMqttBean;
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

public class DevicePanel_Mask_FilterDetialActivity extends BaseDeviceControlPanelActivity {


    private CommonDialog dialog;
    /**
     * Latest reported state for deviceId; it stays null until the first matching update arrives.
     */
    private MaskMqttBean.StateBean.ReportedBean reportedBean;
    private RecyclerView recyclerView;
    /**
     * Replacement history from the last successful getFilterDetial call.
     */
    private List<MaskFilterBean.DataBean> list;
    protected FilterView firstFilter, secondFilter;
    /**
     * One intent is shared by both buy buttons; each click overwrites its "shopaddress" extra.
     */
    private Intent intent;
    private String deviceId;
    /**
     * May be null; in that case confirming a reset sends nothing.
     */
    private MxMqttClient mxMqttClient;
    private ImageView mImgHelp; // 帮助
    private RelativeLayout mLayUserDetail; // 用水详情
    private PopupWindow mPopWindowUsageDetail;
    private CommonTitleBar commonTitleBar;
    /**
     * Both links stay null until getshopaddress succeeds, so a buy click before that passes a null
     * address.
     */
    private String roShopAddress,cpShopAddress;//购买链接

    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_mask_activity_mask_filter_detail;
    }

    @Override
    public void initData() {
        getFilterDetial();
    }


    @SuppressLint("CheckResult")
    @Override
    public void initView() {
        this.dataBean = (DeviceBean.DataBean) getIntent().getSerializableExtra("databean");
        this.deviceId = getIntent().getStringExtra("deviceId");
        // The MQTT client is looked up by the device id just read, so this lookup must follow the
        // intent extras.
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(deviceId);

        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitle(getApplicationContext().getResources().getString(R.string.filter_detail))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .builder();

        this.firstFilter = (FilterView) findViewById(R.id.first_filter);
        this.secondFilter = (FilterView) findViewById(R.id.second_filter);

        // Runs after dataBean is set because it reads the product id from it.
        getshopaddress();

        this.intent =new Intent(this, FilterWebViewActivity.class);

        // The observer is bound to this activity and to deviceId; every delivered state string is
        // parsed and checked before use.
        DeviceStateServiceFactory.getInstance().getDeviceStateService().observer(DevicePanel_Mask_FilterDetialActivity.this, new DataObserver() {
            @Override
            public void onChanged(@Nullable String deviceState) {
                MaskMqttBean maskMqttBean = JSON.parseObject(deviceState, MaskMqttBean.class);
                if (maskMqttBean != null) {
                    if (maskMqttBean.getState() != null && maskMqttBean.getState().getReported() != null && maskMqttBean.getState().getReported().getDeviceId() != null) {
                        // Updates from other devices are filtered out here, before reportedBean
                        // takes this device's state.
                        if (TextUtils.equals(maskMqttBean.getState().getReported().getDeviceId(), deviceId)) {
                            reportedBean = maskMqttBean.getState().getReported();

                            // Both filters show their buy button and reset button once state has
                            // arrived.
                            firstFilter.buyShow(true);

                            //CP
                            int cpLife = reportedBean != null ? reportedBean.getCPLife():0;
                            int roLife = reportedBean != null ? reportedBean.getROLife():0;

                            // CP life drives firstFilter's progress; the RO block below does the
                            // same for secondFilter.
                            firstFilter.setName("CP | ")
                                    .setDeviceTag(7)
                                    .setProgress(cpLife, new boolean[]{true})
                                    .resetShow(true);

                            secondFilter.buyShow(true);

                            //RO
                            secondFilter.setName("RO |")
                                    .setDeviceTag(8)
                                    .setProgress(roLife, new boolean[]{true})
                                    .resetShow(true);

                            //cp重置
                            firstFilter.getTvReset().setText(reportedBean != null && reportedBean.getCPFilterReset() == 1 ?getResources().getString(R.string.cancel_filter_reset):getResources().getString(R.string.filter_reset));
                            // A reset flag of 1 shows cancel_filter_reset, any other value
                            // filter_reset; for example ROFilterReset == 1 labels the RO button
                            // with the cancel text.
                            secondFilter.getTvReset().setText(reportedBean != null && reportedBean.getROFilterReset() == 1 ?getResources().getString(R.string.cancel_filter_reset):getResources().getString(R.string.filter_reset));

                            // The replacement history is fetched again on every update for this
                            // device.
                            getFilterDetial();
                        }
                    }
                }
            }
        }, deviceId);

        // 重置cp滤芯dialog
        RxView.clicks(firstFilter.getTvReset()).subscribe(this::showCpFilterResetDialog);
        // 重置ro滤芯
        RxView.clicks(secondFilter.getTvReset()).subscribe(this::showRoFilterResetDialog);
        // 去商城购买滤芯
        RxView.clicks(firstFilter.getTvBuy()).subscribe(this::openCpFilterPurchase);
        RxView.clicks(secondFilter.getTvBuy()).subscribe(this::openRoFilterPurchase);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Vertical list of replacement records; the adapter is set later in getFilterDetial.
        recyclerView.addItemDecoration(new DividerItemDecorator(this, 0, 0, 20));

        mImgHelp = (ImageView) findViewById(R.id.img_help_mask);
        this.mLayUserDetail = (RelativeLayout) findViewById(R.id.lay_detial_mask);
        // Tapping the usage-detail row toggles the popup anchored to the help icon.
        RxView.clicks(mLayUserDetail).subscribe(this::toggleUsageDetailPopup);

    }

    /**
     * Opening the dialog before the first state update does nothing, since reportedBean is still null.
     */
    private void showCpFilterResetDialog(Unit unit) throws Exception {
        if (reportedBean == null) {
            return;
        }
        this.dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("orange", false);
        // The title follows the current flag: cancel_clear when CPFilterReset is 1, otherwise
        // sure_clear.
        bundle.putString("title", getString(reportedBean.getCPFilterReset() == 1?R.string.cancel_clear:R.string.sure_clear));
        dialog.setArguments(bundle);
        dialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {
                if (mxMqttClient != null) {
                    // The flag is read again at confirm time, so an update that arrives while the
                    // dialog is open changes what is sent; a flag of 1 sends 4, anything else
                    // sends 3.
                    if (reportedBean.getCPFilterReset() == 1){
                        mxMqttClient.sendMessege(SendDataUtils.SendDataString("CPFilterReset",4, deviceId));
                    } else {
                        mxMqttClient.sendMessege(SendDataUtils.SendDataString("CPFilterReset",3, deviceId));
                    }
                }
            }

            @Override
            public void onCancel() {
            }
        });
        // The dialog's toString() serves as its fragment tag.
        dialog.show(getSupportFragmentManager(), dialog.toString());
    }

    /**
     * Mirrors the CP dialog for the RO filter, with the same guard on reportedBean.
     */
    private void showRoFilterResetDialog(Unit unit) throws Exception {
        if (reportedBean == null) {
            return;
        }
        this.dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("orange", false);
        // Same title rule as the CP dialog, but driven by ROFilterReset.
        bundle.putString("title", getString(reportedBean.getROFilterReset() == 1?R.string.cancel_clear:R.string.sure_clear));
        dialog.setArguments(bundle);
        dialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {
                if (mxMqttClient != null) {
                    if (reportedBean.getROFilterReset() == 1){
                        mxMqttClient.sendMessege(SendDataUtils.SendDataString("ROFilterReset",4, deviceId));
                    } else {
                        mxMqttClient.sendMessege(SendDataUtils.SendDataString("ROFilterReset",3, deviceId));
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
     * 获取商城购买滤芯信息
     */
    private void getshopaddress() {
        // With no dataBean or device_info the request still goes out, with an empty product id.
        String productId = "";
        if (dataBean != null && dataBean.getDevice_info() != null){
            productId = dataBean.getDevice_info().getProduct_id();
        }
        HttpRequestManager.getInstance().getShopAddress(this, productId, new IHttpResponse() {
            @Override
            public void onHttpFail(int httpCode, String msg) {
                LogUtil.d("==shopAddress",msg);
            }

            @Override
            public void onServerFail(JSONObject errBody) {
                LogUtil.d("==shopAddress",errBody.toString());
            }

            @Override
            public void onSuccess(JSONObject t) {
                LogUtil.d("==shopAddress",t.toString());

                // The links are read from data.filter_link.ro and data.filter_link.cp, parsing the
                // response once for each.
                roShopAddress = JSON.parseObject(t.toString()).getJSONObject("data").getJSONObject("filter_link").getString("ro");
                cpShopAddress = JSON.parseObject(t.toString()).getJSONObject("data").getJSONObject("filter_link").getString("cp");
            }
        });
    }

    /**
     * 打开webView购买cp滤芯
     * @param unit
     * @throws Exception
     */
    @SuppressLint("CheckResult")
    private void openCpFilterPurchase(Unit unit) throws Exception {
        // cpShopAddress is whatever getshopaddress has stored by the time of the click.
        intent.putExtra("shopaddress",cpShopAddress);
        startActivity(intent);
    }

    /**
     * 打开webView购买ro滤芯
     * @param unit
     * @throws Exception
     */
    @SuppressLint("CheckResult")
    private void openRoFilterPurchase(Unit unit) throws Exception {
        intent.putExtra("shopaddress",roShopAddress);
        startActivity(intent);
    }

    /**
     * 用水详情层
     *
     * @param unit
     * @throws Exception
     */
    private void toggleUsageDetailPopup(Unit unit) throws Exception {
        // A view is inflated on every tap, but only the one from the first tap becomes the popup
        // content, because the popup is created once and then reused.
        View contentView = getLayoutInflater().inflate(R.layout.pop_window_usage_detail, null);
        if (mPopWindowUsageDetail == null) {
            // The final true makes the popup focusable, and setOutsideTouchable lets a touch
            // outside it close it.
            mPopWindowUsageDetail = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            mPopWindowUsageDetail.setOutsideTouchable(true);
        }
        if (mPopWindowUsageDetail.isShowing()) {
            mPopWindowUsageDetail.dismiss();
        } else {
            // Shown below mImgHelp, shifted 20dp right and 63dp up, with dip2px converting the dp
            // values to pixels for this screen.
            mPopWindowUsageDetail.showAsDropDown(mImgHelp, BaseUtils.dip2px(this, 20), BaseUtils.dip2px(this, -63), Gravity.TOP);
        }
    }


    /**
     * Left empty; state for this screen arrives through the observer registered in initView.
     */
    @Override
    public void onUpdate(JSONObject t) {

    }

    /**
     * Called from initData and from every matching state update; failures are ignored, so the
     * previous list stays on screen.
     */
    protected void getFilterDetial() {
        HttpRequestManager.getInstance().getFilterDetial(DevicePanel_Mask_FilterDetialActivity.this, deviceId, new IHttpResponse() {
            @Override
            public void onHttpFail(int httpCode, String msg) {
            }

            @Override
            public void onServerFail(JSONObject errBody) {
            }

            @Override
            public void onSuccess(JSONObject t) {
                MaskFilterBean maskFilterBean = JSON.parseObject(t.toString(), MaskFilterBean.class);
                list = maskFilterBean.getData();
                // Each success installs a new adapter over the freshly parsed list.
                recyclerView.setAdapter(new BaseQuickAdapter<MaskFilterBean.DataBean, BaseViewHolder>(R.layout.item_filter_use, list) {
                    @Override
                    protected void convert(BaseViewHolder helper, MaskFilterBean.DataBean item) {
                        // Each row reads: local time of created_at, filter name, filter type and
                        // the replace string, separated by spaces.
                        helper.setText(R.id.tv_content, MyDateUtil.utcToLocal(item.getCreated_at()) + " " + item.getFilter_name() + " " + item.getFilter_type() + " " + DevicePanel_Mask_FilterDetialActivity.this.getResources().getString(R.string.replace));
                    }
                });
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
