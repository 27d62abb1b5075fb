/*
 * Lists the products that can be added, loaded by pull-to-refresh, and sends the user to a
 * network-configuration screen either from a tapped grid item or from a scanned QR code. getData
 * fires two requests, one for the product list and one for the network info kept in the static
 * deviceNeedInfoBean. Their callbacks share counters, so the refresh spinner stops only after both
 * have answered, and a success shows the grid and the scan icon. The scan icon asks for the camera
 * permission, opens the scanner with request code 101, and onActivityResult then either
 * authenticates a device through scanAdminDeviceCode or picks a configuration screen by matching
 * the scanned model against dataBeans.
 */
package com.belderix.mx_module_link.connectnet;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.mx_lib_annotation.MXRouter;
import com.belderix.mx_lib_base.activity.BaseActivity;
import com.belderix.mx_lib_base.activityManager.ActivityManagement;
import com.belderix.mx_lib_base.application.BaseApplication;
import com.belderix.mx_lib_base.helper.PhilipsHelper;
import com.belderix.mx_lib_base.permissions.RuntimeRationale;
import com.belderix.mx_lib_base.rxbus.RxBus;
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_base.widget.GridSpacesItemDecoration;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.BaseUtils;
import com.belderix.mx_module_link.R;
import com.belderix.mx_module_link.connectnet.adapter.AddDeviceAdapter;
import com.belderix.mx_module_link.connectnet.bean.AddDeviceBean;
import com.belderix.mx_module_link.connectnet.bean.DeviceNeedInfoBean;
import com.belderix.mx_module_link.connectnet.configactivity.AddDeviceGuideActivity;
import com.belderix.mx_module_link.connectnet.configfragment.DeviceConfigNetActivity;
import com.belderix.mx_module_link.connectnet.listener.OnAddDeviceClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

@MXRouter(path = "/mx_module_link/AddDeviceListActivity")
public class AddDeviceListActivity extends BaseActivity implements OnAddDeviceClickListener {
    private CommonTitleBar commonTitleBar;
    private RecyclerView add_device_recyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Full product list from the last successful response, before the display filter; the scan
     * lookup in onActivityResult searches this list, not the adapter's.
     */
    private List<AddDeviceBean.DataBean> dataBeans;
    private AddDeviceAdapter addDeviceAdapter;
    /**
     * Static so it outlives this instance and other classes can read it; filled by the
     * network-info response and given the chosen product and model before the guide screen opens.
     */
    public static DeviceNeedInfoBean deviceNeedInfoBean;
    /**
     * Counts answered requests (success or failure) of the current load; at two, the refresh is
     * finished and the count resets to 0.
     */
    private int mGetNetDataResponseCount = 0;

    /**
     * Counts successful responses for setViewState and wraps back to 0 at two.
     */
    private int mGetNetDataFlag = 0;
    private String result;

    @Override
    public int getLayoutResId() {
        return R.layout.link_activity_add_device_list;
    }

    /**
     * The layout argument is unused; every pull-to-refresh simply reissues both requests of
     * getData.
     */
    private void refreshData(RefreshLayout refreshLayout) {
        getData();
    }

    @Override
    public void initView() {
        ActivityManagement.getInstance().addActivityPairDevice(this);
        mSmartRefreshLayout = findViewById(R.id.device_swip);
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> refreshData(refreshLayout));
        mSmartRefreshLayout.setHeaderMaxDragRate(2);
        mSmartRefreshLayout.setDragRate(2);
        mSmartRefreshLayout.setHeaderHeight(80);
        // The first load starts here, through the refresh listener set above; initData stays
        // empty.
        mSmartRefreshLayout.autoRefresh();

        add_device_recyclerView = findViewById(R.id.add_device_recyclerView);
        add_device_recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        add_device_recyclerView.addItemDecoration(new GridSpacesItemDecoration(20, 20));
        dataBeans = new ArrayList<>();
        addDeviceAdapter = new AddDeviceAdapter(R.layout.link_adapter_item_add_device, dataBeans);
        addDeviceAdapter.setOnAddDeviceClickListener(this);
        add_device_recyclerView.setAdapter(addDeviceAdapter);
        // Hidden until a successful response reaches setViewState; netWorkRecoveryConnectNotice
        // treats this hidden state as "not loaded yet".
        add_device_recyclerView.setVisibility(View.GONE);


        commonTitleBar = new CommonTitleBar.Builder(this)
                .setRightIcon(R.mipmap.saoyisao)
                .setTitle(getApplicationContext().getResources().getString(R.string.adddevice))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .isShowLine(false)
                .builder();
        // The scan icon stays hidden for the same reason until data has arrived.
        commonTitleBar.getRightImageView().setVisibility(View.GONE);
        // throttleFirst drops taps within 500 ms of an accepted one, so a quick double tap opens
        // one permission request and one scanner.
        RxView.clicks(commonTitleBar.getRightImageView())
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(unit -> onScanClicked(unit));
    }

    private void onScanClicked(Unit unit) throws Exception {
        toScan();
    }

    @Override
    protected void netWorkRecoveryConnectNotice() {
        // Either view still hidden means no request has succeeded yet, so a reload is started when
        // the network comes back; after a success nothing is reloaded.
        if (add_device_recyclerView.getVisibility() == View.GONE || commonTitleBar.getRightImageView().getVisibility() == View.GONE) {
            if (mSmartRefreshLayout != null) {
                mSmartRefreshLayout.autoRefresh();
            }
        }
    }

    private void openCaptureActivity(List<String> permissions) {
        // The app's QR scanner (mine module) answers with result_type and result_string.
        Intent intent = new Intent().setClassName(this, "com.belderix.mx_module_mine.usercenter.activity.ScanCaptureActivity");
        // Request code 101 is the only case handled in onActivityResult.
        startActivityForResult(intent, 101);
    }

    @Override
    public void initData() {

    }

    /**
     * Both requests run independently and may answer in either order, which is why completion is
     * counted rather than tied to one callback.
     */
    private void getData() {
        HttpRequestManager.getInstance().getProductList(BaseApplication.getInstance(), new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                setRefreshLayoutState();
                //  请求成功后设置页面的显示状态
                setViewState();
                // The adapter was built on the first ArrayList; from here dataBeans points at the
                // parsed list and the adapter receives its content through replaceData.
                AddDeviceBean addDeviceBean = JSON.parseObject(jsonObject.toString(), AddDeviceBean.class);
                if (dataBeans.size() > 0) {
                    dataBeans.clear();
                }
                dataBeans = addDeviceBean.getData();
                boolean isContainProductId = false;
                List<AddDeviceBean.DataBean> removeAddproductList = new ArrayList<>();

                //  列表中含有产品 "EJmy9lK6S4EK546" 时，过滤掉产品 "06ddd3964a0911e98b6e02461a5b364e"
                for (AddDeviceBean.DataBean dataBean : dataBeans) {
                    if ("EJmy9lK6S4EK546".equals(dataBean.getProduct_id())) {
                        isContainProductId = true;
                    }
                }
                // Only when the first id is present is the second id dropped; e.g. ids
                // [EJmy9lK6S4EK546, 06ddd3964a0911e98b6e02461a5b364e, X] show as [EJmy9lK6S4EK546,
                // X], while [06ddd3964a0911e98b6e02461a5b364e, X] is shown whole.
                if (isContainProductId) {
                    for (AddDeviceBean.DataBean dataBean : dataBeans) {
                        if (!"06ddd3964a0911e98b6e02461a5b364e".equals(dataBean.getProduct_id())) {
                            removeAddproductList.add(dataBean);
                        }
                        LogUtil.d("AddDeviceListActivity", " Config_type = " + dataBean.getConfig_type() + " Product_series = " + dataBean.getProduct_series() + " product_id = " + dataBean.getProduct_id() + " model = " + dataBean.getModel());
                    }
                } else {
                    // Without the first id the same list object is shown unfiltered.
                    removeAddproductList = dataBeans;
                }
                addDeviceAdapter.replaceData(removeAddproductList);
            }

            @Override
            public void onHttpFail(int i, String s) {
                // Failures still count toward the two answers, so the spinner stops even when a
                // request fails.
                setRefreshLayoutState();
            }

            @Override
            public void onServerFail(JSONObject jsonObject) {
                setRefreshLayoutState();
            }
        });

        HttpRequestManager.getInstance().getNetUrl(this, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject response) throws JSONException {
                setRefreshLayoutState();
                setViewState();
                // getString throws JSONException when "data" is missing; the counters above have
                // already been advanced by then.
                deviceNeedInfoBean = JSON.parseObject(response.getString("data"), DeviceNeedInfoBean.class);
            }

            @Override
            public void onHttpFail(int errorCode, String message) {
                setRefreshLayoutState();
            }

            @Override
            public void onServerFail(JSONObject response) {
                setRefreshLayoutState();
            }
        });
    }

    private void showCameraDeniedToast(List<String> permissions) {
        BaseUtils.showShortToast(this, getString(R.string.camera_access_denied));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle == null) {
                        return;
                    }
                    // Only result_type 1 carries a scanned string; any other value leaves the
                    // screen unchanged.
                    if (bundle.getInt("result_type") == 1) {
                        result = bundle.getString("result_string");
                        if (PhilipsHelper.isValidJson(result)) {
                            //  设备认证的参数判断
                            if (!TextUtils.isEmpty(JSON.parseObject(result).getString("device_id")) && !TextUtils.isEmpty(JSON.parseObject(result).getString("vercode"))) {
                                scanAdminDeviceCode(result);
                                //  开始配网的参数判断
                            } else if ("config_net".equals(JSON.parseObject(result).getString("action")) && !TextUtils.isEmpty(JSON.parseObject(result).getString("modelType"))) {
                                // E.g. {"action":"config_net","modelType":"M1"} with a product of
                                // model M1 and config_type "B" opens AddDeviceGuideActivity; with
                                // "A" it opens DeviceConfigNetActivity.
                                String modelType = JSON.parseObject(result).getString("modelType");
                                Intent intent = new Intent(this, DeviceConfigNetActivity.class);
                                // The first product whose model equals modelType decides the
                                // screen; the loop breaks there, so later duplicates are ignored.
                                if (dataBeans != null) {
                                    for (int i = 0; i < dataBeans.size(); i++) {
                                        AddDeviceBean.DataBean dataBean = dataBeans.get(i);
                                        if (dataBean == null) {
                                            continue;
                                        }
                                        if (TextUtils.equals(dataBean.getModel(), modelType)) {
                                            if (TextUtils.equals(ConfigNetGuideTip.CONFIG_NET_FLAG_A, dataBean.getConfig_type())) {
                                                intent.setClass(this, DeviceConfigNetActivity.class);
                                                LogUtil.w("扫码后的产品跳转 --->>> 一期");
                                            } else if (TextUtils.equals(ConfigNetGuideTip.CONFIG_NET_FLAG_B, dataBean.getConfig_type())) {
                                                intent.setClass(this, AddDeviceGuideActivity.class);
                                                LogUtil.w("扫码后的产品跳转 --->>> 二期");
                                                // deviceNeedInfoBean stays null until the
                                                // network-info request has succeeded, so the product
                                                // and model are only recorded when it has.
                                                if (deviceNeedInfoBean != null) {
                                                    deviceNeedInfoBean.setmProductId(dataBean.getProduct_id());
                                                    deviceNeedInfoBean.setmMoDelId(dataBean.getModel());
                                                }
                                            }
                                            break;
                                        }
                                    }
                                }
                                // With no matching model, or a config_type other than A or B, the
                                // intent keeps its DeviceConfigNetActivity target.
                                intent.putExtra("modelType", modelType);
                                startActivity(intent);
                            } else {
                                BaseUtils.showShortToast(this, getString(R.string.illegal_qrcode));
                            }
                        } else {
                            BaseUtils.showShortToast(this, getString(R.string.illegal_qrcode));
                        }
                        LogUtil.d("扫码结果----->>> " + result);
                    } else {
                        bundle.getInt("result_type");
                    }
                }
                break;
        }
    }

    private void scanAdminDeviceCode(String result) {
        // Sends device_id and vercode from the scanned JSON together with this installation's push
        // registration ID.
        HttpRequestManager.getInstance().scanAdminDeviceCode(this, JSON.parseObject(result).getString("device_id"), JSON.parseObject(result).getString("vercode"), JPushInterface.getRegistrationID(this),
                new IHttpResponse() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // Callbacks may arrive off the main thread, so posting and finishing are
                        // moved onto it.
                        runOnUiThread(() -> postResultAndFinish());
                    }

                    @Override
                    public void onHttpFail(int errorCode, String errorMessage) {
                    }

                    @Override
                    public void onServerFail(JSONObject response) {
                        // HTTP failures are silent; server failures show a toast only for code
                        // 16009.
                        runOnUiThread(() -> showQrExpiredToast(response));
                    }

                    private void showQrExpiredToast(JSONObject response) {
                        int code = BaseUtils.getCode(response.toString());
                        if (16009 == code) {
                            BaseUtils.showShortToast(getApplicationContext(), getApplicationContext().getResources().getString(R.string.qrcode_is_expired));
                        }
                    }

                    //  发送通知后关闭当前页面
                    private void postResultAndFinish() {
                        // Tells RxBus subscribers registered for code 0 that the device was added,
                        // then closes the list screen.
                        RxBus.getDefault().post(0, new RxBusBaseMessage(2, ""));
                        finish();
                    }
                });

    }

    //  本方法是用来设置 SmartRefreshLayout 的状态的
    private void setRefreshLayoutState() {
        // Called once per answer from either request; e.g. product list fails (count 1), then
        // network info succeeds (count 2): the refresh finishes and the count resets to 0 for the
        // next pull.
        mGetNetDataResponseCount++;
        if (mGetNetDataResponseCount >= 2) {
            mGetNetDataResponseCount = 0;
            if (mSmartRefreshLayout != null) {
                mSmartRefreshLayout.finishRefresh();
            }
        }
    }

    private void setViewState() {
        // Runs on the UI thread because it changes view visibility from an HTTP callback; any
        // success shows the grid and scan icon.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mGetNetDataFlag++;
                if (mGetNetDataFlag >= 2) {
                    mGetNetDataFlag = 0;
                    add_device_recyclerView.setVisibility(View.VISIBLE);
                    commonTitleBar.getRightImageView().setVisibility(View.VISIBLE);
                } else {
                    add_device_recyclerView.setVisibility(View.VISIBLE);
                    commonTitleBar.getRightImageView().setVisibility(View.VISIBLE);
                }
                LogUtil.w("mGetNetDataFlag ------>>>>>> " + mGetNetDataFlag);
            }
        });
    }

    /**
     * The scanner opens only once the camera permission is granted; a denial shows a toast, and
     * the rationale is shown when the system asks for one.
     */
    private void toScan() {
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.CAMERA)
                .rationale(new RuntimeRationale())
                .onGranted(permissions -> openCaptureActivity(permissions))
                .onDenied(permissions -> showCameraDeniedToast(permissions))
                .start();
    }

    /**
     * 到设备配网
     */
    @Override
    public void toConfigNet(AddDeviceBean.DataBean data) {
        // Model ADD6811 always goes to the guide screen whatever its config type; otherwise
        // config_type "B" goes to the guide screen and every other value to
        // DeviceConfigNetActivity.
        String configType = data.getConfig_type();
        LogUtil.d("AddDeviceListActivity", "toConfigNet: configType = " + configType);
        String modelId = data.getModel();
        LogUtil.d("AddDeviceListActivity", "toConfigNet: modelId = " + modelId);
        if ("ADD6811".equals(modelId)) {
            Intent intent = new Intent(this, AddDeviceGuideActivity.class);
            if (deviceNeedInfoBean != null) {
                // Records the chosen product and model on the shared network info before the guide
                // screen opens, if that info has arrived.
                deviceNeedInfoBean.setmProductId(data.getProduct_id());
                deviceNeedInfoBean.setmMoDelId(data.getModel());
            }
            intent.putExtra("modelType", data.getModel());
            startActivity(intent);
        } else {
            if (TextUtils.equals(configType, ConfigNetGuideTip.CONFIG_NET_FLAG_B)) {
                Intent intent = new Intent(this, AddDeviceGuideActivity.class);
                if (deviceNeedInfoBean != null) {
                    deviceNeedInfoBean.setmProductId(data.getProduct_id());
                    deviceNeedInfoBean.setmMoDelId(data.getModel());
                }
                intent.putExtra("modelType", data.getModel());
                startActivity(intent);
            } else {
                // Only modelType is passed here; deviceNeedInfoBean is not updated on this path.
                Intent intent = new Intent(this, DeviceConfigNetActivity.class);
                intent.putExtra("modelType", data.getModel());
                startActivity(intent);
            }
        }
    }
}
