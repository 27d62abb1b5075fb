/*
 * Drives the device network-setup screen through a chain of fragments: a setup guide, Wi-Fi
 * credential entry, a connecting counter, and then either device naming or a failure page. Entered
 * credentials go either to an EasyLink broadcast through AWS_NetWorkConfigManager or, once the
 * user picks the hotspot route from the failure page, to SoftAP_NetWorkConfigManager after the
 * user confirms the phone is connected. In both routes a 100-tick once-per-second countdown shows
 * progress and reports failure at tick 99, and a discovered device id is passed to bindDevice.
 * That method cancels the countdown on any server answer and retries every 3 seconds on HTTP
 * failure. The fields mCurrentFragment, disposable, mRetryRunnable, device_Id, ssid and pass and
 * the static title bar are shared across these callbacks, and onDestroy tears down the timers,
 * links and soft AP.
 */
package com.belderix.mx_module_link.connectnet.configfragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.mx_lib_base.activity.BaseActivity;
import com.belderix.mx_lib_base.helper.SharedPreferencesHelper;
import com.belderix.mx_lib_base.init.BaseLibManager;
import com.belderix.mx_lib_base.rxbus.RxBus;
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_base.widget.CommonDialog;
import com.belderix.mx_lib_base_link.SoftAP_NetWorkConfigManager;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_link.config_network.AWS_NetWorkConfigManager;
import com.belderix.mx_lib_link.config_network.interfaces.IDiscoveryDeviceListener;
import com.belderix.mx_lib_link.config_network.interfaces.IEasyLinkCallBack;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.BaseUtils;
import com.belderix.mx_module_link.R;
import com.belderix.mx_module_link.connectnet.AddDeviceListActivity;
import com.belderix.mx_module_link.connectnet.ConfigNetGuideTip;
import com.belderix.mx_module_link.connectnet.listener.OnConfigNextClickListener;
import com.belderix.mx_module_link.connectnet.listener.OnHasConnectWifiListener;
import com.belderix.mx_module_link.connectnet.listener.OnModifyDeviceNameClick;
import com.belderix.mx_module_link.connectnet.listener.OnReDianClickListener;
import com.belderix.mx_module_link.connectnet.listener.OnReadyNextClickListener;
import com.belderix.mx_module_link.connectnet.listener.OnResetClickListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.json.JSONObject;

/**
 * 设备绑定页面
 * <p>
 * 绑定分三个步骤：1、 准备配网  2、连接中  3、连接成功
 */

public class DeviceConfigNetActivity extends BaseActivity implements OnReadyNextClickListener,
        OnConfigNextClickListener, OnResetClickListener, OnModifyDeviceNameClick, OnReDianClickListener,
        OnHasConnectWifiListener {
    public static final String TAG = "DeviceConfigNetActivity";
    /**
     * Static and public, so it can be reached without this instance; onDestroy sets it to null,
     * which is why each use below checks for null first.
     */
    public static CommonTitleBar commonTitleBar;
    private ReadyFragment readyFragment;
    private InputWifiFragment inputWifiFragment;
    private ConnectingFragment connectingFragment;
    private ConnectSetNameFragment connectSetNameFragment;
    private ConfigFailFragment configFailFragment;
    private ReDianAddDeviceFragment reDianAddDeviceFragment;
    private Fragment mCurrentFragment;
    /**
     * Set to true only by onRedianClick and never reset; it picks the soft AP route in
     * OnConfigClick and makes onDestroy stop the soft AP session.
     */
    private boolean mSoftApConfigNet = false;
    /**
     * Holds whichever countdown subscription is current; both routes overwrite it. bindDevice's
     * HTTP-failure retry treats "not disposed" as "still within the time window".
     */
    public Disposable disposable;
    /**
     * The no-argument Handler binds to the constructing thread's looper, here the main thread, so
     * delayed bind retries run on the UI thread.
     */
    private Handler mRetryHandler = new Handler();
    private Runnable mRetryRunnable;
    private String device_Id;
    private String ssid;
    private String pass;
    private String mModelType;


    @Override
    public int getLayoutResId() {
        return R.layout.link_activity_device_config_net;
    }

    @Override
    public void initView() {

        Intent intent = getIntent();
        // The model type selects the guide image and text shown on the first screen.
        mModelType = intent.getStringExtra("modelType");
        commonTitleBar = new CommonTitleBar.Builder(DeviceConfigNetActivity.this)
                .setTitleBarColor(R.color.white)
                .setTitle(getApplicationContext().getResources().getString(R.string.deviceconfig))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .isShowLine(false)
                .builder();
        // The title bar's back arrow goes through onBackPressed, so it follows the same rule as
        // the hardware back key.
        RxView.clicks(commonTitleBar.getLeftImageView()).subscribe(unit -> handleBackClick(unit));
        //获取图片的id
        readyFragment = new ReadyFragment();
        readyFragment.setImg_path(ConfigNetGuideTip.ConfigNetGuideTipImage(getApplicationContext(), mModelType));
        readyFragment.setContent(ConfigNetGuideTip.ConfigNetGuideTipText(getApplicationContext(), mModelType));
        readyFragment.setOnReadyNextClickListener(this);
        inputWifiFragment = new InputWifiFragment();
        inputWifiFragment.setOnConfigNextClickListener(this);
        connectingFragment = new ConnectingFragment();
        connectSetNameFragment = new ConnectSetNameFragment();
        connectSetNameFragment.setOnModifyDeviceNameClick(this);
        configFailFragment = new ConfigFailFragment();
        configFailFragment.setOnResetClickListener(this);
        configFailFragment.setOnReDianClickListener(this);
        reDianAddDeviceFragment = new ReDianAddDeviceFragment();
        reDianAddDeviceFragment.setOnHasConnectWifiListener(this);
        // The guide is the first fragment; every later screen is reached through
        // switchAndCommitFragment.
        switchAndCommitFragment(readyFragment);

    }

    @Override
    public void initData() {

    }


    /**
     * Shows one fragment and hides the current one. The first visit adds the fragment tagged with
     * its class name; later visits only hide and show. For example, going back from credentials to
     * the already-added guide hides InputWifiFragment and shows ReadyFragment.
     * commitAllowingStateLoss lets network and timer callbacks switch screens even after state has
     * been saved.
     */
    private void switchAndCommitFragment(Fragment displayFragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        if (!displayFragment.isAdded()) {
            if (mCurrentFragment != null) {
                ft.hide(mCurrentFragment);
            }
            ft.add(R.id.fragment_layout, displayFragment, displayFragment.getClass().getName());
        } else {
            ft.hide(mCurrentFragment).show(displayFragment);
        }

        mCurrentFragment = displayFragment;
        ft.commitAllowingStateLoss();

    }

    @Override
    public void OnConfigClick(String ssid, String pass) {

        this.ssid = ssid;
        this.pass = pass;
        LogUtil.d("DeviceConfigNetActivity", "OnConfigClick: mSoftApConfigNet = " + mSoftApConfigNet);
        // The flag routes the same credentials two ways: the soft AP route first asks the user to
        // join the device hotspot, while the default route starts EasyLink at once.
        if (mSoftApConfigNet) {
            switchAndCommitFragment(reDianAddDeviceFragment);
        } else {
            startConfig();
        }
    }

    @Override
    public void OnReadyClick() {
        if (commonTitleBar != null) {
            commonTitleBar.getTitleView().setText(getString(R.string.deviceconfig));
        }
        switchAndCommitFragment(inputWifiFragment);
    }

    @Override
    public void OnResetClick() {
        this.finish();
    }

    @Override
    public void OnUpdateName(String updateName, boolean isModify) {
        // An empty name is rejected only when isModify is false; with isModify true, an empty name
        // is still sent to the server.
        if (TextUtils.isEmpty(updateName) && !isModify) {
            BaseUtils.showShortToast(this, getApplicationContext().getResources().getString(R.string.input_devicename));
            return;
        }

        HttpRequestManager.getInstance().modifyDeviceName(this, device_Id, updateName, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject value) {
                // Only result code 0 closes the flow; other codes and both failure callbacks leave
                // the naming screen as it is.
                if (BaseUtils.getCode(value.toString()) == 0) {
                    hideKeyboard(getWindow().getDecorView());
                    // A message of type 2 is posted on RxBus channel 0 for subscribers outside
                    // this class before the screens close.
                    RxBus.getDefault().post(0, new RxBusBaseMessage(2, ""));
                    finishs();
                }
            }

            @Override
            public void onHttpFail(int code, String Message) {

            }

            @Override
            public void onServerFail(JSONObject value) {

            }
        });
    }

    /**
     * Finishes this screen and every open AddDeviceListActivity in BaseLibManager's activity list,
     * so the user goes past the device-list step as well.
     */
    public void finishs() {
        finish();
        List<Activity> activities = BaseLibManager.getActivities();
        for (Activity activity : activities) {
            if (activity instanceof AddDeviceListActivity) {
                activity.finish();
            }
        }
    }


    private void handleBackClick(Unit unit) throws Exception {
        onBackPressed();
    }


    private void cancelProgress() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }


    private void bindDevice(String deviceId) {
        // The registration id saved in shared preferences is sent along with the device id in the
        // bind request.
        String registration_id = SharedPreferencesHelper.getInstance().getSP("registration_id");
        HttpRequestManager.getInstance().bindDevice(this, deviceId, registration_id, new IHttpResponse() {
            @Override
            @SuppressLint("CheckResult")
            public void onSuccess(JSONObject value) {
                // Stopping the countdown first keeps a later tick 99 from switching a bound device
                // to the failure page.
                cancelProgress();
                connectingFragment.getVt_progress().setText(100 + "");
                LogUtil.w("DeviceLinkWifiActivity", value.toString());
                String response = value.toString();
                // Result codes 0 and 10351 both count as a successful bind; any other code in
                // onSuccess leaves the connecting screen showing 100.
                if (BaseUtils.getCode(response) == 0 || BaseUtils.getCode(response) == 10351) {
                    BaseUtils.showShortToast(DeviceConfigNetActivity.this, getString(R.string.connect_success));
                    if (commonTitleBar == null) return;
                    ((CommonTitleBar.Builder.CommonTitleBarParams) commonTitleBar.getParams()).mTitle = getApplicationContext().getResources().getString(R.string.set_devicename);
                    switchAndCommitFragment(connectSetNameFragment);
                    ((CommonTitleBar.Builder.CommonTitleBarParams) commonTitleBar.getParams()).mRightText = getApplicationContext().getResources().getString(R.string.skip);
                    commonTitleBar.applyView();
                    RxView.clicks(commonTitleBar.getRightTextView()).subscribe(unit -> onSetNameSkipped(unit));

                }
            }

            @Override
            public void onHttpFail(int code, String msg) {
                // A retry is scheduled only while the countdown subscription is not disposed. For
                // example, a failure at tick 40 rebinds about 3 seconds later, and this repeats
                // until an answer comes or the countdown stops.
                if (!disposable.isDisposed()) {
                    mRetryRunnable = new Runnable() {
                        @Override
                        public void run() {
                            Log.d(TAG, "http请求失败，将尝试重新绑定");
                            bindDevice(deviceId);
                        }
                    };
                    mRetryHandler.postDelayed(mRetryRunnable, 3000);
                }
            }

            @Override
            public void onServerFail(JSONObject value) {
                cancelProgress();

                //16005：设备已被其他用户绑定
                if (BaseUtils.getCode(value.toString()) == 16005) {
                    final CommonDialog commonDialog = new CommonDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", getString(R.string.device_has_superuser));
                    bundle.putBoolean("isShowCancel", false);
                    commonDialog.setArguments(bundle);
                    commonDialog.setListener(new CommonDialog.OnCompletedListener() {
                        @Override
                        public void onSure() {
                            finish();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    commonDialog.show(DeviceConfigNetActivity.this.getSupportFragmentManager(), commonDialog.toString());
                } else {
                    // Any server failure code other than 16005 shows the failure page, which
                    // offers reset or the hotspot route.
                    switchAndCommitFragment(configFailFragment);
                }
            }
        });
    }

    private void onSetNameSkipped(Unit unit) throws Exception {
        finishs();
    }

    private void createLinkTimeoutSchedule() {
        // interval(0, 1 s).take(100) emits 0 through 99, so the last tick arrives about 99 seconds
        // after the start; delivery on the main thread lets each tick update the fragment's text
        // directly.
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS).take(100).observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> onCountdownTick(aLong));
    }

    private void onCountdownTick(Long aLong) throws Exception {
        connectingFragment.getVt_progress().setText(String.format("%d", aLong));
        // 99 is the final value, so it marks the timeout: the failure page is shown, any pending
        // bind retry is removed, and the EasyLink broadcast is stopped.
        if (aLong == 99) {
            if (commonTitleBar != null)
                commonTitleBar.getTitleView().setText(getString(R.string.connect_fail));
            switchAndCommitFragment(configFailFragment);
            if (mRetryRunnable != null) {
                mRetryHandler.removeCallbacks(mRetryRunnable);
            }
            stopLink();

        }
    }

    public void startEasyLink(String ssid, String password, IDiscoveryDeviceListener iDiscoveryDeviceListener) {
        AWS_NetWorkConfigManager.getInstance().startEasyLink(getApplicationContext(), ssid, password, iDiscoveryDeviceListener);

    }

    private void stopLink() {
        // Stopping is fire-and-forget; both callback results are ignored.
        AWS_NetWorkConfigManager.getInstance().stopEasylink(new IEasyLinkCallBack() {
            @Override
            public void onSuccess(int code, String message) {

            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
    }

    @Override
    public void onRedianClick() {
        // Reached from the failure page; it switches to the soft AP route and returns to
        // credential entry, so the next submit goes to the hotspot prompt.
        mSoftApConfigNet = true;
        if (commonTitleBar != null)
            commonTitleBar.getTitleView().setText(getString(R.string.deviceconfig));
        switchAndCommitFragment(inputWifiFragment);
    }

    /**
     * The order is: title and connecting screen first, then the countdown, then the EasyLink
     * broadcast, so progress is already counting when discovery begins.
     */
    private void startConfig() {
        if (commonTitleBar != null) {
            ((CommonTitleBar.Builder.CommonTitleBarParams) commonTitleBar.getParams()).mTitle = getApplicationContext().getResources().getString(R.string.connecting);
            commonTitleBar.applyView();
        }
        switchAndCommitFragment(connectingFragment);
        createLinkTimeoutSchedule();
        startEasyLink(ssid, pass, new IDiscoveryDeviceListener() {
            @Override
            public void onDiscoveryDeviceSuccess(String deviceId) {
                // Discovery callbacks are moved to the UI thread because their handlers switch
                // fragments and edit the title bar.
                runOnUiThread(() -> onDeviceFound(deviceId));
            }

            @Override
            public void onDiscoveryDeviceFail() {
                runOnUiThread(() -> showConnectFail());
            }

            private void onDeviceFound(String deviceId) {
                device_Id = deviceId;
                // EasyLink is stopped as soon as an id arrives, before the bind request, so the
                // broadcast does not run during binding.
                stopLink();
                bindDevice(deviceId);

            }

            private void showConnectFail() {
                if (commonTitleBar != null)
                    commonTitleBar.getTitleView().setText(getString(R.string.connect_fail));
                switchAndCommitFragment(configFailFragment);
                stopLink();
            }
        });
    }

    @Override
    protected void onDestroy() {
        //关闭定时器
        cancelProgress();
        // Removing a pending retry keeps bindDevice from firing after the screen is gone.
        if (mRetryRunnable != null)
            mRetryHandler.removeCallbacks(mRetryRunnable);
        //隐藏键盘业务
        View view = getWindow().peekDecorView();
        // The keyboard is hidden through the window token of the decor view, which peekDecorView
        // returns.
        final InputMethodManager inputmanger = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        stopLink();
        if (mSoftApConfigNet)
            SoftAP_NetWorkConfigManager.getInstance().stopSoftAp();
        // The static reference is cleared so it does not outlive this activity; callbacks that
        // arrive later skip their title updates.
        commonTitleBar = null;
        AWS_NetWorkConfigManager.getInstance().clearContext();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        try {
            // Back from credential entry returns to the guide; from any other screen it closes the
            // activity. Any exception thrown here is printed and swallowed.
            if (!TextUtils.equals(InputWifiFragment.class.getName(), mCurrentFragment.getClass().getName())) {
                finish();
                super.onBackPressed();
            } else {
                switchAndCommitFragment(readyFragment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHasConnectWifi() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (commonTitleBar != null)
                    commonTitleBar.getTitleView().setText(getString(R.string.connecting));
                switchAndCommitFragment(connectingFragment);
                WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                wifiManager.getConnectionInfo();
                // This is the same 100-tick countdown as createLinkTimeoutSchedule, but its
                // timeout below stops the soft AP session instead of EasyLink.
                disposable = Observable.interval(0, 1, TimeUnit.SECONDS).take(100).observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> updateConnectProgress(aLong));

            }

            private void updateConnectProgress(Long aLong) throws Exception {
                connectingFragment.getVt_progress().setText(String.format("%d", aLong));
                // At the final tick the failure page is shown and the soft AP session is stopped.
                if (aLong == 99) {
                    if (commonTitleBar != null)
                        commonTitleBar.getTitleView().setText(getString(R.string.connect_fail));
                    switchAndCommitFragment(configFailFragment);
                    SoftAP_NetWorkConfigManager.getInstance().stopSoftAp();
                }
            }
        });
        SoftAP_NetWorkConfigManager.getInstance().startSoftAp(this, ssid, pass, new IDiscoveryDeviceListener() {
            @Override
            public void onDiscoveryDeviceSuccess(String deviceId) {
                runOnUiThread(() -> onDeviceFound(deviceId));
            }

            @Override
            public void onDiscoveryDeviceFail() {
                runOnUiThread(() -> showConnectFail());
            }

            private void onDeviceFound(String deviceId) {
                Log.d("==configStatus", deviceId);
                device_Id = deviceId;
                // stopLink stops EasyLink even on this soft AP path, while the soft AP session
                // itself is stopped only on timeout or in onDestroy.
                stopLink();
                bindDevice(deviceId);
            }

            // A soft AP discovery failure shows the same failure page and title as the EasyLink
            // route.
            private void showConnectFail() {
                if (commonTitleBar != null)
                    commonTitleBar.getTitleView().setText(getString(R.string.connect_fail));
                switchAndCommitFragment(configFailFragment);
                stopLink();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        invokeFragmentManagerNoteStateNotSaved();
    }
}
