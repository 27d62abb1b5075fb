/*
 * Shows the filter detail screen for a device with two filters, PC5in1 and RO, and hides the third
 * filter view. A device-state observer parses each report. When the device id matches, it saves
 * the reported state, updates both filters' progress and reset labels and requests the replacement
 * history again. Reset clicks open a confirm dialog that depends on that saved state, and
 * confirming sends a reset command over MQTT. Buy clicks open FilterWebViewActivity with a shop
 * link loaded over HTTP. The help area toggles a usage popup next to the help image.
 */
package com.belderix.mx_device_panel_sanxia.activity;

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
import com.belderix.mx_device_panel_sanxia.R;
import com.belderix.mx_device_panel_sanxia.bean.SanxiaFilterBean;
import com.belderix.mx_device_panel_sanxia.bean.SanxiaMqttBean;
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

public class DevicePanel_Sanxia_FilterDetialActivity extends BaseDeviceControlPanelActivity {


    /**
     * Anchor view the usage popup is shown against.
     */
    private ImageView mImgHelp;

    private RelativeLayout mLayUserDetail;

    /**
     * Created on the first toggle, then reused.
     */
    private PopupWindow mPopWindowUsageDetail;


    protected FilterView firstFilter;

    protected FilterView secondFilter;

    protected FilterView thirdFilter;

    /**
     * The latest reported state for this screen. It stays null until the first matching state
     * arrives, and the reset dialogs do nothing while it is null.
     */
    private SanxiaMqttBean.StateBean.ReportedBean reportedBean;


    private  List<SanxiaFilterBean.DataBean> list;

    /**
     * One Intent is shared by both buy handlers, and each handler overwrites the "shopaddress"
     * extra before starting it.
     */
    private Intent intent;

    /**
     * Both links stay null until getShopAddress succeeds, and a buy click made earlier passes that
     * null.
     */
    private String shopAddress_chu5ins;


    private String shopAddress_chucbro;

    private void buyRoFilterLink(Unit unit) throws Exception {


        intent.putExtra("shopaddress",shopAddress_chucbro);
        startActivity(intent);
    }

    /**
     * When ROFilterReset is 1, the dialog shows the cancel_clear title and confirming sends 4.
     * Otherwise it shows sure_clear and confirming sends 3.
     */
    private void resetRoFilterDialog(Unit unit) throws Exception {
        if (reportedBean == null) {
            return;
        }
        dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("orange", false);
        bundle.putString("title", getString(reportedBean.getROFilterReset() == 1 ? R.string.cancel_clear : R.string.sure_clear));
        dialog.setArguments(bundle);
        dialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {
                // If no MQTT client was found for the device, confirming sends nothing.
                if (mxMqttClient != null) {
                    // The flag is read again when the user confirms, so a report that arrives
                    // while the dialog is open changes which value is sent.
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

    private void buyPc5in1Filter(Unit unit) throws Exception {

        intent.putExtra("shopaddress",shopAddress_chu5ins);
        startActivity(intent);
    }



    /**
     * Works like the RO reset but uses PC5in1FilterReset. Flag 1 gives the cancel_clear title and
     * sends 4; anything else gives sure_clear and sends 3. It does nothing until the first
     * matching report has arrived.
     */
    private void resetPc5in1Filter(Unit unit) throws Exception {
        if (reportedBean == null) {
            return;
        }
        dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("orange", false);
        bundle.putString("title", getString(reportedBean.getPC5in1FilterReset() == 1 ? R.string.cancel_clear : R.string.sure_clear));
        dialog.setArguments(bundle);
        dialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {
                if (mxMqttClient != null) {
                    if (reportedBean.getPC5in1FilterReset() == 1) {
                        mxMqttClient.sendMessege(SendDataUtils.SendDataString("PC5in1FilterReset", 4, deviceId));
                    } else {
                        mxMqttClient.sendMessege(SendDataUtils.SendDataString("PC5in1FilterReset", 3, deviceId));
                    }
                }
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show(getSupportFragmentManager(), dialog.toString());
    }

    private RecyclerView recyclerView;


    private String deviceId;



    private CommonTitleBar commonTitleBar;

    private MxMqttClient mxMqttClient;


    /**
     * Replaced by a new dialog on every reset click.
     */
    private CommonDialog dialog;


    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_sanxia_activity_ares_filter_detail;
    }


    @Override
    public void initData() {
        getFilterDetail();
    }

    @SuppressLint("CheckResult")
    @Override
    public void initView() {
        // dataBean belongs to the base activity. getShopAddress reads the product id from it, so
        // it has to be set before that call.
        dataBean = (DeviceBean.DataBean) getIntent().getSerializableExtra("databean");
        deviceId = getIntent().getStringExtra("deviceId");
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(deviceId);

        //title
        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitle(getApplicationContext().getResources().getString(R.string.filter_detail))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .builder();

        firstFilter = findViewById(R.id.first_filter);
        secondFilter = findViewById(R.id.second_filter);
        thirdFilter = findViewById(R.id.third_filter);
        // The third filter view and its divider line are always hidden on this screen.
        thirdFilter.setVisibility(View.GONE);
        findViewById(R.id.view_third_line).setVisibility(View.GONE);


        getShopAddress();

        intent = new Intent(DevicePanel_Sanxia_FilterDetialActivity.this, FilterWebViewActivity.class);

        // Receives state JSON strings for this deviceId. Null data, and reports missing state,
        // reported or device id, are ignored.
        DeviceStateServiceFactory
                .getInstance()
                .getDeviceStateService()
                .observer(this, new DataObserver() {
                    @Override
                    public void onChanged(@Nullable String data) {
                        if (data == null) {
                            return;
                        }
                        SanxiaMqttBean sanxiaMqttBean = JSON.parseObject(data, SanxiaMqttBean.class);
                        if (sanxiaMqttBean == null
                                || sanxiaMqttBean.getState() == null
                                || sanxiaMqttBean.getState().getReported() == null
                                || sanxiaMqttBean.getState().getReported().getDeviceId() == null) {
                            return;
                        }
                        // Stored only after the device-id check, so a report from another device
                        // does not replace the state the reset dialogs read.
                        if (TextUtils.equals(sanxiaMqttBean.getState().getReported().getDeviceId(), deviceId)) {
                            reportedBean = sanxiaMqttBean.getState().getReported();

                            //firstfilter-----------------------
                            firstFilter.buyShow(true);
                                // Both filters take their progress from the reported life values,
                                // PC5in1Life and ROLife, and show both their buy and reset
                                // buttons.
                                firstFilter.setName(getString(R.string.PC5in1))
                                        .setDeviceTag(1)
                                        .isLimitMidEnable(false)
                                        .setProgress(sanxiaMqttBean.getState().getReported().getPC5in1Life(), new boolean[]{true})
                                        .resetShow(true);
                                secondFilter.buyShow(true);
                                secondFilter.setName("RO |")
                                        .setDeviceTag(8)
                                        .isLimitMidEnable(false)
                                        .setProgress(sanxiaMqttBean.getState().getReported().getROLife(), new boolean[]{true})
                                        .resetShow(true);

                            //---------------------------------------
                            firstFilter.getTvReset().setText(reportedBean.getPC5in1FilterReset() == 1 ? getResources().getString(R.string.cancel_filter_reset) : getResources().getString(R.string.filter_reset));
                            // Each reset label reads cancel_filter_reset when its flag is 1, and
                            // filter_reset otherwise.
                            secondFilter.getTvReset().setText(reportedBean.getROFilterReset() == 1 ? getResources().getString(R.string.cancel_filter_reset) : getResources().getString(R.string.filter_reset));
                            // Each matching report starts a new history request, and that request
                            // is not deduplicated.
                            getFilterDetail();
                        }
                    }
                }, deviceId);


        //firstfilter-----------------------
        RxView.clicks(firstFilter.getTvReset()).subscribe(this::resetPc5in1Filter);
        //roreset
        RxView.clicks(secondFilter.getTvReset()).subscribe(this:: resetRoFilterDialog);
        //pc5in1buy
        RxView.clicks(firstFilter.getTvBuy()).subscribe(this:: buyPc5in1Filter);
        //----------------------------------
        //secondfilter-----------------------
        RxView.clicks(secondFilter.getTvBuy()).subscribe(this:: buyRoFilterLink);

        //---------------------------------------


        recyclerView = findViewById(R.id.recyclerview);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecorator(this, 0, 0, 20));

        mImgHelp = findViewById(R.id.img_help_mask);
        mLayUserDetail = findViewById(R.id.lay_detial_mask);

        // Tapping the help area shows the usage popup or hides it if it is already showing.
        RxView.clicks(mLayUserDetail).subscribe(this::toggleUsageDetailPopup);

    }




    /**
     * Uses an empty product id when dataBean or its device_info is missing. It logs both failure
     * cases. On success it stores the "ro" and "pc5in1" links from data.filter_link.
     */
    private void getShopAddress() {
        String pid = "";
        if(dataBean!=null&&dataBean.getDevice_info()!=null){
            pid = dataBean.getDevice_info().getProduct_id();
        }
        HttpRequestManager.getInstance().getShopAddress(this, pid, new IHttpResponse() {
            @Override
            public void onHttpFail(int code, String message) {
                LogUtil.d("==shopAddress",message);
            }

            @Override
            public void onServerFail(JSONObject jsonObject) {
                LogUtil.d("==shopAddress",jsonObject.toString());
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                    LogUtil.d("==shopAddress",jsonObject.toString());
                    com.alibaba.fastjson.JSONObject jo = JSON.parseObject(jsonObject.toString())
                            .getJSONObject("data")
                            .getJSONObject("filter_link");

                    shopAddress_chucbro=jo.getString("ro");

                    shopAddress_chu5ins = jo.getString("pc5in1");

            }

        });
    }


    /**
     * Each call sends its own request, and each success replaces the list and installs a new
     * adapter whose rows show the local time, filter name, filter type and the "replace" string.
     * Failures are ignored.
     */
    protected void getFilterDetail() {
            HttpRequestManager.getInstance().getFilterDetial(DevicePanel_Sanxia_FilterDetialActivity.this, deviceId, new IHttpResponse() {
                @Override
                public void onHttpFail(int code, String message) {

                }

                @Override
                public void onServerFail(JSONObject jsonObject) {
                }

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    SanxiaFilterBean sanxiaFilterBean = JSON.parseObject(jsonObject.toString(), SanxiaFilterBean.class);
                    list = sanxiaFilterBean.getData();
                    recyclerView.setAdapter(new BaseQuickAdapter<SanxiaFilterBean.DataBean, BaseViewHolder>(R.layout.item_filter_use, list) {
                        @Override
                        protected void convert(BaseViewHolder helper, SanxiaFilterBean.DataBean item) {
                            helper.setText(R.id.tv_content, MyDateUtil.utcToLocal(item.getCreated_at()) + " " + item.getFilter_name() + " " + item.getFilter_type() + " "+ getResources().getString(R.string.replace));
                        }
                    });

                }
            });



    }



    /**
     * A view is inflated on every call, but only the first one becomes the popup's content. The
     * popup is focusable and closes on an outside touch. It is shown below mImgHelp, offset 20dp
     * to the right and 63dp up.
     */
    private void toggleUsageDetailPopup(Unit unit) throws Exception {
        View contentView = getLayoutInflater().inflate(R.layout.pop_window_usage_detail, null);
        if (mPopWindowUsageDetail == null) {
            mPopWindowUsageDetail = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopWindowUsageDetail.setOutsideTouchable(true);
        }
        if (mPopWindowUsageDetail.isShowing()) {
            mPopWindowUsageDetail.dismiss();
        } else {
            mPopWindowUsageDetail.showAsDropDown(mImgHelp, BaseUtils.dip2px(DevicePanel_Sanxia_FilterDetialActivity.this, 20), BaseUtils.dip2px(DevicePanel_Sanxia_FilterDetialActivity.this, -63), Gravity.TOP);
        }
    }



    /**
     * update device status
     * @param jsonObject
     */
    @Override
    public void onUpdate(JSONObject jsonObject) {

    }


    @Override
    protected void onDestroy() {
            super.onDestroy();
    }
}
