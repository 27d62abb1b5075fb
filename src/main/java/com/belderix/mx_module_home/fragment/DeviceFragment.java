/*
 * Shows the signed-in user's devices in a two-column grid under a collapsing header with a banner
 * and pull-to-refresh. It loads the device list over HTTP and maps some model ids to product
 * series. For each device without a connected MQTT client, it fetches a host and opens a new
 * client. Incoming MQTT state messages go to a handler picked by product series, which updates
 * that device's info before the grid is redrawn. Event-bus messages trigger reloads or
 * disconnects. The list success callback and the MQTT message handler both use the same dataBeans
 * list, so it must be replaced only on the UI thread.
 */
package com.belderix.mx_module_home.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.SimpleImmersionOwner;
import com.gyf.barlibrary.SimpleImmersionProxy;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.mx_lib_base.LoginStatusHelper;
import com.belderix.mx_lib_base.NetCode;
import com.belderix.mx_lib_base.ProductSeriesManager;
import com.belderix.mx_lib_base.application.BaseApplication;
import com.belderix.mx_lib_base.devicefactory.DeviceStateHandlerDispatcher;
import com.belderix.mx_lib_base.devicefactory.StartDetialOperate;
import com.belderix.mx_lib_base.devicefactory.base.DeviceStateHandler;
import com.belderix.mx_lib_base.fragment.NetworkConnectStateListenerFragment;
import com.belderix.mx_lib_base.helper.SharedPreferencesHelper;
import com.belderix.mx_lib_base.listener.OnDeviceClickListener;
import com.belderix.mx_lib_base.listener.ProxyOnClickListener;
import com.belderix.mx_lib_base.rxbus.RxBus;
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage;
import com.belderix.mx_lib_base.rxbus.RxCodeConstants;
import com.belderix.mx_lib_base.titlebar.StatusBarUtils;
import com.belderix.mx_lib_base.utils.LanguageUtil;
import com.belderix.mx_lib_base.widget.CommonDialog;
import com.belderix.mx_lib_base.widget.GridSpacesItemDecoration;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_mqtt.mqtt.MxMqttClient;
import com.belderix.mx_lib_mqtt.mqtt.bean.HostBean;
import com.belderix.mx_lib_mqtt.mqtt.interfaces.IRequestHostBean;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;
import com.belderix.mx_lib_router_api.manager.MXRouterManager;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.BaseUtils;
import com.belderix.mx_lib_utils.util.util.ReTurnUtil;
import com.belderix.mx_module_home.R;
import com.belderix.mx_module_home.adapter.DeviceAdapter;
import com.belderix.mx_module_home.widget.GalleryViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceFragment extends NetworkConnectStateListenerFragment
        implements OnDeviceClickListener, SimpleImmersionOwner {
    /**
     * Tag used for this fragment's log lines.
     */
    public static final String TAG = "DeviceFragment";
    private RecyclerView device_recycle;
    /**
     * Current device list. It is replaced on each successful fetch, and the MQTT message handler
     * searches it by device id.
     */
    private List<DeviceBean.DataBean> dataBeans;
    /**
     * Loaded in initResources and shown as a toast when the list request fails at the HTTP level.
     */
    private String network_is_error_qrcode;//网络异常
    /**
     * Loaded in initResources and shown as a toast when a host request fails at the HTTP level.
     */
    private String getdevicefail;//获取设备列表失败
    /**
     * Used only to post pull-to-refresh work so that it runs after the refresh listener has
     * returned.
     */
    private Handler handler = new Handler();
    private SmartRefreshLayout device_swip;
    /**
     * Last response parsed by getDeviceList; its data becomes dataBeans.
     */
    private DeviceBean deviceBean;
    /**
     * Shown when the list is empty or the user is signed out; hidden when devices exist.
     */
    private RelativeLayout ral_empty; //暂无设备布局
    private TextView txt_empty;
    private TextView tv_add_device_empty; //添加设备布局
    /**
     * The banner is asked to refresh its own data in refreshAllData.
     */
    private GalleryViewPager gv_banner_view;
    private CollapsingToolbarLayout device_collapsing;
    //AppBarLayout布局
    private AppBarLayout device_appbarlayout;
    private ImageView img_adddevice; //添加设备按钮
    /**
     * Hidden while the list is empty and shown when it has devices.
     */
    private RelativeLayout ral_adddevice; //添加设备布局
    private GridLayoutManager gridLayoutManager;
    /**
     * Created once, on the first successful list response; later responses hand it the new list
     * through replaceData.
     */
    private DeviceAdapter deviceAdapter;
    /**
     * Set true in onPause and false in onStart. UNBOUND bus messages reload the list only while it
     * is false.
     */
    private boolean isPause = false;
    /**
     * Overwritten by each successful startConnect, so it holds only the latest client. Every
     * client is also stored in BaseApplication by device id.
     */
    private MxMqttClient mMxMqttClient;
    /**
     * Host data from the latest successful startConnect; a null host or device list stops the
     * connection.
     */
    private HostBean mHostBean;
    /**
     * Bus subscription from initEvent, disposed in onDestroy.
     */
    private Disposable disposable;
    //设备item点击Listener
    private OnDeviceClickListener onDeviceClickListener;
    /**
     * Receives the lifecycle and visibility calls forwarded below so the status bar setup in
     * initImmersionBar can be applied.
     */
    private SimpleImmersionProxy mSimpleImmersionProxy = new SimpleImmersionProxy(this);

    /**
     * UNBOUND reloads the list without starting the spinner, and only while the fragment is not
     * paused. UPDATELIST goes through fetchData. CLOSEMQTT treats the message object as a device
     * id, disconnects that device's stored client if one exists, then refetches. Any other code is
     * ignored.
     */
    private void handleBusMessage(RxBusBaseMessage baseMessage) throws Exception {
        switch (baseMessage.getCode()) {
            case RxCodeConstants.UNBOUND: //设备使用，更新列表
                baseMessage.getObject().toString().split(",");
            {
                // 检查其他界面是否在前台显示
                if (!isPause) {
                    getDeviceList();//重新请求
                }
            }
            break;
            case RxCodeConstants.UPDATELIST:
                Log.d("==update","update");
                fetchData();
                break;
            case RxCodeConstants.CLOSEMQTT://断开该设备的MQTT连接并更新设备列表
                // If no client is stored under this id, nothing is disconnected, but the list is
                // still refetched.
                String str = baseMessage.getObject().toString();
                MxMqttClient mxMqttClient = BaseApplication.getMqttClientByDeviceId(str);
                if (null != mxMqttClient) {
                    mxMqttClient.disconnect();
                }
                fetchData();
                break;
        }
    }

    /**
     * Passes the empty-state button to ProxyOnClickListener with onProxyOnClickListener as the
     * callback; that callback opens the add-device screen.
     */
    private void onAddDeviceEmptyClick(Unit unit) throws Exception {
        new ProxyOnClickListener(DeviceFragment.this::onProxyOnClickListener).addView(tv_add_device_empty).execute();
    }

    /**
     * When signed in, shows the spinner and requests the list; each getDeviceList callback stops
     * the spinner again. When signed out, it only stops the spinner, so the refresh gesture never
     * stays stuck.
     */
    private void fetchData() {
        if (LoginStatusHelper.isLogin()) { //判断是否已经登陆
            //下拉刷新
            device_swip.autoRefresh();
            getDeviceList();
        } else {
            device_swip.finishRefresh();
        }
    }


    /**
     * Posted through the handler rather than run inline. reloadData then moves the network check
     * onto a new thread.
     */
    private void onRefreshRequested(@NonNull RefreshLayout refreshLayout) {
        handler.post(() -> reloadData());
    }

    //获取设备列表
    private void getDeviceList() {
        // Every callback (HTTP failure, server failure, success) first calls finishRefresh, so the
        // spinner ends whatever the outcome.
        HttpRequestManager.getInstance().getDeviceList(getApplicationContext(), new IHttpResponse() {
            @Override
            public void onHttpFail(int errorCode, String errorMessage) {
                device_swip.finishRefresh();
                //网络异常
                BaseUtils.showShortToast(getApplicationContext(), network_is_error_qrcode);
            }

            @Override
            public void onServerFail(JSONObject response) {
                device_swip.finishRefresh();
                //login_expire-----------
                try {
                    // Only an expired-token code reacts here: stored preferences are cleared and a
                    // dialog with no cancel button is shown. Any other code, or a response without
                    // meta, throws or falls through and is ignored after stopping the spinner.
                    if (response.getJSONObject("meta").getInt("code") == NetCode.token_expires) {
                        SharedPreferencesHelper.getInstance().removeall();
                        CommonDialog commonDialog = new CommonDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("title", getString(R.string.token_expires));
                        bundle.putBoolean("isShowCancel", false);
                        commonDialog.setArguments(bundle);
                        commonDialog.setListener(new CommonDialog.OnCompletedListener() {
                            @Override
                            public void onSure() {
                                // Confirming opens the login screen and finishes the hosting
                                // activity, so the user cannot return to this list.
                                MXRouterManager.getInstance().create("/mx_module_account_system/LoginActivity").navigation(mCtx);
                                mCtx.finish();
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                        commonDialog.show(mCtx.getSupportFragmentManager(), commonDialog.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                device_swip.finishRefresh();
                LogUtil.d("DeviceFragment", "onSuccess: response = " + response);
                //解析设备列表
                String responseInfo = response.toString();
                // Parses the whole response with fastjson into DeviceBean; its data list becomes
                // the new dataBeans below.
                deviceBean = JSON.parseObject(responseInfo, DeviceBean.class);
                // The AppBarLayout's first child gets scroll flags by list state. With no devices,
                // flags 0 keep the header fixed. Otherwise SCROLL together with
                // EXIT_UNTIL_COLLAPSED lets it collapse down to the status-bar-high minimum set
                // here.
                View toolbarlayout = device_appbarlayout.getChildAt(0);
                AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) toolbarlayout.getLayoutParams();
                if (deviceBean.getData() == null || deviceBean.getData().size() == 0) {
                    ral_adddevice.setVisibility(View.GONE);
                    ral_empty.setVisibility(View.VISIBLE);
                    layoutParams.setScrollFlags(0);
                } else {
                    ral_adddevice.setVisibility(View.VISIBLE);
                    ral_empty.setVisibility(View.GONE);
                    layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                            | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
                    device_collapsing.setMinimumHeight(StatusBarUtils.getStatusBarHeight(mCtx));
                    toolbarlayout.setLayoutParams(layoutParams);
                }
                //用来保存设备的在离线状态
                Map<String,String > mqttStatusMap = new HashMap<>();
                if(dataBeans.size()>0){
                    for (int i = 0; i < dataBeans.size(); i++) {
                        String deviceID = dataBeans.get(i).getDevice_id();
                        // Devices with an empty id, no device info or an empty status are not
                        // saved, so they are not restored.
                        if (!TextUtils.isEmpty(deviceID) && dataBeans.get(i).getDevice_info() != null
                                && !TextUtils.isEmpty(dataBeans.get(i).getDevice_info().getStatus())) {
                            mqttStatusMap.put(dataBeans.get(i).getDevice_id(), dataBeans.get(i).getDevice_info().getStatus());
                        }
                    }
                    dataBeans.clear();
                }
                // From here on dataBeans is the list parsed from the response, not the ArrayList
                // made in initView. If the response has no data, an empty list is used instead.
                dataBeans = deviceBean.getData() != null ? deviceBean.getData() : new ArrayList<DeviceBean.DataBean>();
                LogUtil.d("DeviceFragment", "onSuccess: deviceBean = " + deviceBean);
                if (null != dataBeans) {
                    for (int i = 0; i < dataBeans.size(); i++) {
                        if (null != dataBeans.get(i) && null != dataBeans.get(i).getDevice_info()) {
                            // Sets the product series for a few model ids. The MQTT handler
                            // dispatcher and the click path choose behaviour by series. For the
                            // second group of models, the series is changed only when it is not
                            // already the value the inner check names.
                            if (TextUtils.equals(dataBeans.get(i).getDevice_info().getModelid(), "WP4204/00")
                                    || TextUtils.equals(dataBeans.get(i).getDevice_info().getModelid(), "WP4244/00")) {
                                dataBeans.get(i).getDevice_info().setProduct_series("Boxer_RFID");
                            } else if (TextUtils.equals(dataBeans.get(i).getDevice_info().getModelid(), "ADD6811")
                                    || TextUtils.equals(dataBeans.get(i).getDevice_info().getModelid(), "ADD6800")
                                    || TextUtils.equals(dataBeans.get(i).getDevice_info().getModelid(), "ADD6801")) {
                                if (!"YangtzeCE".equals(dataBeans.get(i).getDevice_info().getProduct_series())) {
                                    dataBeans.get(i).getDevice_info().setProduct_series("Yangtze_RFID");
                                }
                            //设备型号 "AWH6201/00" Bali
                            } else if (TextUtils.equals(dataBeans.get(i).getDevice_info().getModelid(), "AWH6201/00")) {
                                dataBeans.get(i).getDevice_info().setProduct_series("Bali");
                            }
                        }
                    }
                }
                if(dataBeans!=null){
                    // Logs each device's id and series; a device without info logs null as its
                    // series.
                    for(DeviceBean.DataBean dataBean : dataBeans){
                        LogUtil.d("DeviceFragment", "onSuccess: dataBeans = " + dataBean.getDevice_id() + ", getProduct_series = " + (dataBean.getDevice_info() != null ? dataBean.getDevice_info().getProduct_series() : null));
                    }
                }
                // Only the first success creates and attaches the adapter; later successes reach
                // it through replaceData at the end.
                if (deviceAdapter == null) {
                    deviceAdapter = new DeviceAdapter(getApplicationContext(), dataBeans);
                    deviceAdapter.setOnDeviceClickListener(onDeviceClickListener);
                    device_recycle.setAdapter(deviceAdapter);
                }
                // For each device, a stored client that is connected is kept and its saved status
                // restored; any other device gets startConnect. Example: three devices with one
                // connected client lead to two host requests.
                if (dataBeans.size() != 0) {
                    for (int i = 0; i < dataBeans.size(); i++) {
                        String targetDeviceId = dataBeans.get(i).getDevice_id();
                        boolean isNeedReConnectMqtt = true;
                        MxMqttClient mxMqttClient = BaseApplication.getMqttClientByDeviceId(targetDeviceId);
                        if(mxMqttClient != null){
                            LogUtil.d("DeviceFragment", "onSuccess: isConnected = " + mxMqttClient.isConnect());
                        }
                        if (null != mxMqttClient && mxMqttClient.isConnect()) {  //没有客户端或未连接时需要重新连接
                            //当设备MQTT 连接之后，转移Fragment 不重新连接
                            isNeedReConnectMqtt = false;
                            //根据设备id,保存相应的设备离线状态---begin
                            if (mqttStatusMap.containsKey(targetDeviceId)) {
                                dataBeans.get(i).getDevice_info().setStatus(mqttStatusMap.get(targetDeviceId));
                                LogUtil.d(" -------- 无需重新建立 MQTT 连接 -------- targetDeviceId :: " + targetDeviceId + "  设备 index :: " + i + "  保存设备在离线状态为 :: " + dataBeans.get(i).getDevice_info().getStatus());
                            }
                            //根据设备id,保存相应的设备离线状态---end
                        }
                        LogUtil.d("DeviceFragment", "onSuccess: isNeedReConnectMqtt = " + isNeedReConnectMqtt);
                        if (isNeedReConnectMqtt) {
                            startConnect(targetDeviceId);
                        }
                    }
                } else { //设备列表为空时，清除所有的 MQTT 订阅
                    // With no devices left, every MQTT subscription held by the application is
                    // cleared.
                    BaseApplication.cleanAllMqttSubscribe();
                }
                // Runs after the statuses are restored, so the grid shows the restored values.
                deviceAdapter.replaceData(dataBeans);
            }
        });
    }

    private void onAddDeviceClick(Unit unit) throws Exception {
        new ProxyOnClickListener(DeviceFragment.this::onProxyOnClickListener).addView(img_adddevice).execute();
    }

    //初始化事件
    private void initEvent() {
        Log.d("==resgiterid", SharedPreferencesHelper.getInstance().getSP("registration_id"));
        // Listens on bus code 0 and hands each message to handleBusMessage. The subscription is
        // kept so onDestroy can end it.
        disposable = RxBus.getDefault().toObservable(0, RxBusBaseMessage.class)
                .subscribe(baseMessage -> handleBusMessage(baseMessage));
    }

    /**
     * 初始化资源
     */
    private void initResources() {
        // Read once from the application context so the callbacks can show them later without the
        // fragment's own context.
        network_is_error_qrcode = getApplicationContext().getString(R.string.network_is_error_qrcode);//网络异常
        getdevicefail = getApplicationContext().getString(R.string.getdevicefail);//获取设备列表失败
    }

    /**
     * 初始化界面
     */
    private void initView(View view) {
        LanguageUtil.getCountry(getApplicationContext());
        // Starts as an empty list so the bus and refresh paths can read it before the first
        // response arrives.
        dataBeans = new ArrayList<>();
        onDeviceClickListener = this;
        txt_empty = (TextView) view.findViewById(R.id.txt_empty);
        tv_add_device_empty = (TextView) view.findViewById(R.id.tv_add_device_empty);
        // Taps on the empty-state button are not throttled, unlike the add icon below.
        RxView.clicks(tv_add_device_empty)
                .subscribe(unit -> onAddDeviceEmptyClick(unit));
        device_recycle = (RecyclerView) view.findViewById(R.id.device_recycle);
        ral_empty = (RelativeLayout) view.findViewById(R.id.ral_empty);
        device_swip = (SmartRefreshLayout) view.findViewById(R.id.device_swip);
        // Pull-to-refresh goes through onRefreshRequested, which checks the network before
        // reloading the banner and list.
        device_swip.setOnRefreshListener(refreshLayout -> onRefreshRequested(refreshLayout));
        gv_banner_view = (GalleryViewPager) view.findViewById(R.id.gv_banner_view);
        device_collapsing = (CollapsingToolbarLayout) view.findViewById(R.id.device_collapsing);
        // The collapsed header keeps at least the status bar's height.
        device_collapsing.setMinimumHeight(StatusBarUtils.getStatusBarHeight(mCtx));
        device_appbarlayout = (AppBarLayout) view.findViewById(R.id.device_appbarlayout);
        img_adddevice = (ImageView) view.findViewById(R.id.img_adddevice);
        ral_adddevice = (RelativeLayout) view.findViewById(R.id.ral_adddevice);
        // Two columns, with 20 and 20 passed to the spacing decoration.
        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        device_recycle.setLayoutManager(gridLayoutManager);
        device_recycle.addItemDecoration(new GridSpacesItemDecoration(20, 20));
        // throttleFirst passes only the first tap in each 500 ms window. Example: taps at 0, 200
        // and 600 ms open the screen at 0 and 600 only.
        RxView.clicks(img_adddevice)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(unit -> onAddDeviceClick(unit));
        //下拉刷新
        device_swip.autoRefresh();
        // Signed in: the empty text is shown, and whether ral_empty appears is decided later by
        // the list response. Signed out: the empty layout is shown and its button is labelled for
        // signing in.
        if (LoginStatusHelper.isLogin()) {
            txt_empty.setVisibility(View.VISIBLE);
        } else {
            txt_empty.setVisibility(View.GONE);
            ral_empty.setVisibility(View.VISIBLE);
            tv_add_device_empty.setText(BaseApplication.getInstance().getResources().getString(R.string.login_immediately));
        }
    }


    /**
     * Returns true only when a ConnectivityManager exists and its active network is non-null,
     * connected and in state CONNECTED; every other case returns false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }


    /**
     * Runs on the thread started in loadData. Both outcomes go back to the UI thread because they
     * touch views. If the network is unreachable, a toast is shown and the spinner stopped.
     */
    private void refreshIfNetworkAvailable() {
        if (BaseUtils.isNetworkReachability()) {
            mCtx.runOnUiThread(() -> refreshAllData());
        } else {
            mCtx.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BaseUtils.showShortToast(getApplicationContext(), getApplicationContext().getResources().getString(R.string.network_is_error_qrcode));//网络连接异常
                    device_swip.finishRefresh();
                }
            });
        }
    }

    private void loadData() {
        // Starts a new thread for each call, so repeated refreshes each run their own check.
        new Thread(() -> refreshIfNetworkAvailable()).start();
    }

    // 刷新Banner数据和设备列表
    private void reloadData() {
        loadData();
    }

    private void refreshAllData() {
        // Null-checked because the banner is only assigned in initView.
        GalleryViewPager adLayout = gv_banner_view;
        if (adLayout != null) {
            adLayout.getData();//调用广告栏刷新
        }
        fetchData();// 获取首页设备数据
    }

    private void showNetworkError() {
        BaseUtils.showShortToast(getApplicationContext(), getApplicationContext().getResources().getString(R.string.network_is_error_qrcode));//网络连接异常
    }

    // 获取设备Host
    private void reRequestHostBean(String currentSearchDeviceId, IRequestHostBean iRequestHostBean) {
        HttpRequestManager.getInstance().getDeviceHost(getApplicationContext(), currentSearchDeviceId, new IHttpResponse() {
            @Override
            public void onHttpFail(int errorCode, String errorMessage) {
                //网络异常
                BaseUtils.showShortToast(getApplicationContext(), getdevicefail);
            }

            @Override
            public void onServerFail(JSONObject response) {
            }

            @Override
            public void onSuccess(JSONObject response) {
                //login_expire-----------
                try {
                    // Kept in its own try block so a missing meta object does not stop the host
                    // parsing below.
                    int code = response.getJSONObject("meta").getInt("code");
                    if (code == NetCode.token_expires)
                        toLogin();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (!ReTurnUtil.isSuccess(response, getApplicationContext()))
                        return;
                    //请求成功 解析 host 数据  调用 HostBean
                    String mData = response.getString("data");
                    HostBean hostBean = JSON.parseObject(mData, HostBean.class);
                    if (null != iRequestHostBean) {
                        iRequestHostBean.onRequestHostBean(hostBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //请求该设备的最新状态
    private void queryDeviceStatus(DeviceBean.DataBean dataBean) {
        // Called off the UI thread from onDeviceClick. It asks the device's stored client to query
        // status; a null bean, a null id or no stored client does nothing. The toast for a missing
        // network goes back to the UI thread.
        if (BaseUtils.isNetworkReachability()) {
            if (null != dataBean && null != dataBean.getDevice_id() &&
                    null != BaseApplication.getMqttClientByDeviceId(dataBean.getDevice_id())) {
                BaseApplication.getMqttClientByDeviceId(dataBean.getDevice_id()).sendQueryStatus();
            }
        } else {
            mCtx.runOnUiThread(() -> showNetworkError());
        }
    }

    //连接设备MQTT 入口  device_id 表示目标设备 device_id
    private void startConnect(String device_id) {
        //Host 获取
        HttpRequestManager.getInstance().getDeviceHost(getApplicationContext(), device_id, new IHttpResponse() {
            @Override
            public void onHttpFail(int errorCode, String errorMessage) {
                //网络异常
                BaseUtils.showShortToast(getApplicationContext(), getdevicefail);
            }

            @Override
            public void onSuccess(JSONObject response) {
                LogUtil.d(TAG, "onSuccess: response = " + response);
                //login_expire-----------
                try {
                    int code = response.getJSONObject("meta").getInt("code");
                    if (code == NetCode.token_expires)
                        toLogin();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (!ReTurnUtil.isSuccess(response, getApplicationContext()))
                        return;
                    //请求成功 解析 host 数据  调用 HostBean
                    String mData = response.getString("data");
                    mHostBean = JSON.parseObject(mData, HostBean.class);
                    if (null == mHostBean || null == mHostBean.getDevice_list()) {
                        return;
                    }
                    mMxMqttClient = new MxMqttClient(mHostBean);
                    mMxMqttClient.startConnect(new MxMqttClient.IConnectListener() {
                        private DeviceStateHandler deviceStateHandler;

                        @Override
                        public void onReConnected(IRequestHostBean iRequestHostBean) {
                            // On reconnect, fetches the host again for the same device id and
                            // passes the new host back to the client's callback.
                            reRequestHostBean(device_id, _hostBean -> {
                                if (null != iRequestHostBean) {
                                    iRequestHostBean.onRequestHostBean(_hostBean);
                                }
                            });
                        }

                        //连接断开
                        @Override
                        public void onConnectionLost() {
                            LogUtil.v("mMqttClientUtil.mqttClientUtil.startConnect.onConnectionLost ===> mqtt:离线 ");
                        }

                        @Override
                        public void onMessageArrived(String topic, String message) { // 数据更新处理
                            LogUtil.d("DeviceFragment", "onMessageArrived: topic = " + topic + " , device mqtt data: " + message);
                            // Sent to the UI thread because it reads dataBeans and redraws the
                            // adapter.
                            mCtx.runOnUiThread(() -> handleDeviceState(message, topic));
                        }

                        // Reads state.reported from the message. A device matches when its id
                        // equals reported DeviceId or appears in the topic. Example: with no
                        // DeviceId and a topic containing "abc", the device "abc" still matches.
                        // Each match gets the handler for its series, filled with the context,
                        // that device's info, the message and the topic; updataPost runs and the
                        // info is written back. Any exception skips the redraw.
                        private void handleDeviceState(String message, String topic) {
                            try {
                                com.alibaba.fastjson.JSONObject reported = JSON.parseObject(message)
                                        .getJSONObject("state").getJSONObject("reported");
                                // No reported block means no device can be updated, so nothing is
                                // redrawn.
                                if (reported == null) {
                                    return;
                                }
                                String deviceId = reported.getString("DeviceId");
                                for (int j = 0; j < dataBeans.size(); j++) {
                                    if (dataBeans.get(j).getDevice_id().equals(deviceId) ||
                                            (topic != null && topic.contains(dataBeans.get(j).getDevice_id()))) {
                                        String productSeriesName = dataBeans.get(j).getDevice_info().getProduct_series();
                                        LogUtil.d("DeviceFragment", "onMessageArrived: productSeriesName = " + productSeriesName);
                                        deviceStateHandler = DeviceStateHandlerDispatcher.getInstance().getDeviceStateHandler(productSeriesName);
                                        deviceStateHandler.context = getApplicationContext();
                                        deviceStateHandler.deviceInfoBean = dataBeans.get(j).getDevice_info(); // 目前直接引用 deviceInfoBean，故可不要下面代码
                                        deviceStateHandler.s = message;
                                        deviceStateHandler.topic = topic;
                                        deviceStateHandler.updataPost();
                                        // 目前直接引用 deviceInfoBean，故可不要下面代码，但此处不能注释掉，否则会导致界面不能刷新
                                        dataBeans.get(j).setDevice_info(deviceStateHandler.deviceInfoBean);
                                    }
                                }
                                // One redraw after all matches, rather than one per device.
                                deviceAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    BaseApplication.saveMqttClientByDeviceId(mMxMqttClient.getDeviceId(), mMxMqttClient);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServerFail(JSONObject response) {
            }
        });

    }

    /*跳转到AddDeviceListActivity*/
    private void toAdd() {
        // Opens the add-device screen through its router path.
        MXRouterManager.getInstance().create("/mx_module_link/AddDeviceListActivity").navigation(mCtx);
    }

    //token失效-----token过期处理
    private void toLogin() {
        SharedPreferencesHelper.getInstance().removeall();
        CommonDialog commonDialog1s = new CommonDialog();
        Bundle bundle2s = new Bundle();
        bundle2s.putString("title", getString(R.string.token_expires));
        bundle2s.putBoolean("isShowCancel", false);
        commonDialog1s.setArguments(bundle2s);
        commonDialog1s.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {
                MXRouterManager.getInstance().create("/mx_module_account_system/LoginActivity").navigation(mCtx);
                mCtx.finish();
            }

            @Override
            public void onCancel() {
            }
        });
        //显示注销对话框
        commonDialog1s.show(mCtx.getSupportFragmentManager(), commonDialog1s.toString());
    }

    @Override
    protected void netWorkRecoveryConnectNotice() { //网络刷新
        if (null != device_swip) {
            device_swip.autoRefresh();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSimpleImmersionProxy.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mSimpleImmersionProxy.onConfigurationChanged(newConfig);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: the strings must exist before callbacks can fire, and initView assigns
        // every view that the events and responses use.
        View view = inflater.inflate(R.layout.home_fragment_device_fragment, null);
        initResources();//初始化资源
        initView(view);//初始化界面
        initEvent();//初始化事件
        initAllDeviceStateInterceptHandler();
        return view;
    }

    @Override
    public void onDestroy() {
        // Ends the bus subscription so no message reaches handleBusMessage after the fragment is
        // destroyed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
        mSimpleImmersionProxy.onDestroy();
    }

    @Override
    public void onDeviceClick(DeviceBean.DataBean dataBean, String mType, String deviceId) {
        LogUtil.d(TAG, "onDeviceClick: type = " + mType);
        LogUtil.d(TAG, "onDeviceClick: type = " + dataBean.getDevice_info().getDevice_id());
        StartDetialOperate startDetialOperate = new StartDetialOperate();
        startDetialOperate.init(getActivity(), dataBean,dataBean.getDevice_info().getWifiversion());
        boolean isUseH5Panel = ProductSeriesManager.sGetProductSeriesListUseH5Panel().contains(mType);
        if ("yes".equals(SharedPreferencesHelper.getInstance().getSP(dataBean != null ? dataBean.getDevice_id() : ""))) {
            // 开启儿童锁
            startDetialOperate.tochildLock(true, mType, isUseH5Panel);
        } else {
            // 启动设备详情页
            startDetialOperate.toDetail(mType, isUseH5Panel, dataBean, getContext(), deviceId);
        }
        new Thread(() -> queryDeviceStatus(dataBean)).start();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mSimpleImmersionProxy.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Together with onStart, this gates the UNBOUND reload; onResume does not change the flag.
        isPause = true;
    }




    private void initAllDeviceStateInterceptHandler() {
    }

    /**
     * The views passed in are ignored; every call opens the add-device screen.
     */
    public void onProxyOnClickListener(View... view) {
        toAdd();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        isPause = false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mSimpleImmersionProxy.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public boolean immersionBarEnabled() {
        // Always true, so the proxy applies initImmersionBar for this fragment.
        return true;
    }
}
