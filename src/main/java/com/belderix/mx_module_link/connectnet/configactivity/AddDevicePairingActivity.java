/*
 * Runs the Wi-Fi configuration step of adding a device. It either starts the link at once or first
 * sends the user to a manual hotspot screen, then reacts to MxQLinkManager callbacks for progress,
 * failure and success. Each callback hands its work to the UI thread, either through
 * mUpdatePairPercentHandler with an arg1 code or through runOnUiThread. After the link succeeds, a
 * background thread polls the server bind check every 800 ms with the bind code, and shows a
 * no-network dialog once enough time has passed without connectivity. The volatile
 * mIsStopConfigNet flag is shared by all these paths and ends both the polling and the manual
 * fallback.
 */
package com.belderix.mx_module_link.connectnet.configactivity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.belderix.mx_lib_base.activity.BaseActivity;
import com.belderix.mx_lib_base.activityManager.ActivityManagement;
import com.belderix.mx_lib_base.helper.SharedPreferencesHelper;
import com.belderix.mx_lib_base.rxbus.RxBus;
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_base.widget.CommonDialog;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.BaseUtils;
import com.belderix.mx_module_link.R;
import com.belderix.mx_module_link.connectnet.AddDeviceListActivity;
import com.belderix.qlink.MxQLinkManager;
import com.belderix.qlink.QLinkUtils;
import com.belderix.qlink.interfaces.IQLinkListener;

import org.json.JSONException;
import org.json.JSONObject;

public class AddDevicePairingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shows the raw number from onLinkProgress; no percent sign is appended here.
     */
    private TextView mTvPercent;
    /**
     * arg1 codes read by mUpdatePairPercentHandler; the three values must stay distinct because
     * the handler picks its branch by equality.
     */
    private final int mArgPairPercent = 0;
    private final int mArgPairSuccess = 1;
    private final int mArgPairAutoConnectDeviceHotspotFail = 2;
    /**
     * Read from the "is_manual_select_device_hotspot" extra in initView. It decides whether
     * startConfigNet runs immediately.
     */
    private boolean mIsManualSelectDeviceHotspot = false;   //  用于标记是否是手动选择的设备热点进入的该页面
    /**
     * Router credentials taken from the intent, forwarded to startLink and to the manual hotspot
     * screen. getStringExtra returns null when the extra is absent, which replaces this ""
     * default.
     */
    private String mWifiSSID = "";
    private String mWifiPassword = "";
    /**
     * Static, so it outlives this activity; it is overwritten with the device id on each
     * successful bind.
     */
    public static String LAST_PAIR_DEVICE_ID = "";  //  上次绑定成功的设备Id
    @Override
    public int getLayoutResId() {
        return R.layout.layout_connecting;
    }

    @Override
    public void initData() {

    }
    /**
     * Volatile because the polling thread reads it while the UI thread and HTTP callbacks write
     * it. Once it is true, the loop exits at its next condition check.
     */
    private volatile boolean mIsStopConfigNet = false;
    public CommonTitleBar mCommonTitleBar;
    /**
     * Only used to detect the first poll, so the start time is stamped once; later polls just keep
     * incrementing it.
     */
    private int mCheckDeviceBindStateCount = 0;
    /**
     * Start stamp for the no-network check; it is compared with QLinkUtils.getTime() after both
     * are parsed as longs.
     */
    private String mFirstCheckDeviceBindStateTime = "";
    private CommonDialog mNoNetDialog;
    /**
     * Set to true when the dialog is first queued and never reset, so the no-network dialog is
     * shown at most once per activity.
     */
    private boolean mIsShowNoNetDialog = false;

    @SuppressLint("HandlerLeak")
    private Handler mUpdatePairPercentHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            int argCode = msg.arg1;
            if (argCode == mArgPairPercent) {
                mTvPercent.setText(msg.obj + "");
                // A progress of 90 or more is treated as failure. For example, a report of 92
                // first shows "92", then stops the link, opens the failed screen and finishes this
                // one.
                if (Integer.parseInt(msg.obj.toString()) >= 90) {
                    mIsStopConfigNet = true;
                    MxQLinkManager.getInstance(AddDevicePairingActivity.this).stopLink();
                    Intent intent = new Intent(AddDevicePairingActivity.this, AddDeviceFailedActivity.class);
                    startActivity(intent);
                    finish();
                }
            } else if (argCode == mArgPairSuccess) {
                // Same RxBus post (channel 0, code 2) that AddDeviceSetNameActivity makes after a
                // successful rename.
                RxBus.getDefault().post(0, new RxBusBaseMessage(2, ""));
                // obj is the device_id read from the bind response's data object; it stays null if
                // reading that field threw.
                String deviceId = (String) msg.obj;
                LAST_PAIR_DEVICE_ID = deviceId;
                // Stops the link and unregisters the receiver before moving on to the naming
                // screen.
                stopPair();
                QLinkUtils.showShortToast(AddDevicePairingActivity.this, getString(R.string.bind_success));
                AddDeviceSetNameActivity.skipFrom(AddDevicePairingActivity.this,deviceId);
            } else if (argCode == mArgPairAutoConnectDeviceHotspotFail) {
                setPairDeviceTipLayout(View.GONE, View.GONE);
                // Skips the manual fallback when configuration has already stopped, so a late
                // callback after back, success or failure opens no new screen.
                if (mIsStopConfigNet == false) {
                    // 自动连接设备热点失败，转到手动连接
                    Intent intent = new Intent(AddDevicePairingActivity.this, AddDeviceManualApActivity.class);
                    intent.putExtra("config_net_ssid_key", mWifiSSID)
                            .putExtra("config_net_password_key", mWifiPassword)
                            .putExtra("config_net_password_key", mWifiPassword);
                    // The result comes back to onActivityResult, where a cancel finishes this
                    // screen.
                    startActivityForResult(intent, AddDeviceManualApActivity.INTENT_MANUAL_AP);
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void initView() {
        CommonTitleBar commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitleBarColor(R.color.white)
                .setTitle(getApplicationContext().getResources().getString(R.string.connecting))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .isShowLine(false)
                .builder();
        mCommonTitleBar = commonTitleBar;
        // The back icon stops pairing first, then leaves the closing of screens to
        // ActivityManagement.removePairDeviceExceptDeviceList.
        commonTitleBar.getLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopPair();
                ActivityManagement.removePairDeviceExceptDeviceList();
            }
        });
        mTvPercent = findViewById(R.id.vt_progress);
        // Joins the pairing group so that ActivityManagement's removePairDevice calls include this
        // screen.
        ActivityManagement.getInstance().addActivityPairDevice(this);
        // Each extra falls back to a default only when getIntent() is null.
        mIsManualSelectDeviceHotspot = getIntent() != null ? getIntent().getBooleanExtra("is_manual_select_device_hotspot", false) : false;
        mWifiSSID = getIntent() != null ? getIntent().getStringExtra("config_net_ssid_key") : "";
        mWifiPassword = getIntent() != null ? getIntent().getStringExtra("config_net_password_key") : "";

        // 从设备扫描列表跳转进入代表手动进入
        // 其他为自动
        if (mIsManualSelectDeviceHotspot) {
            // Compares the phone's current hotspot SSID with the same literal that startConfigNet
            // passes to startLink. A match means the phone is already on the device hotspot.
            if (TextUtils.equals(MxQLinkManager.getInstance(this).getDeviceHotspotWiFiSSID(), "Example_Water")) {
                // 手机已经手动连接了设备热点
                startConfigNet();
            } else {
                // 用户手动去连接热点
                Intent intent = new Intent(AddDevicePairingActivity.this, AddDeviceManualApActivity.class);
                intent.putExtra("config_net_ssid_key", mWifiSSID)
                        .putExtra("config_net_password_key", mWifiPassword);
                startActivityForResult(intent, AddDeviceManualApActivity.INTENT_MANUAL_AP);
            }
        } else {
            // 自动连接热点
            startConfigNet();
        }

        // Lets another screen close this page by broadcasting "stop.config_net.page". The receiver
        // is unregistered in stopPair.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("stop.config_net.page");
        registerReceiver(mStopConfigNetPage, intentFilter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 手动 配网页面
        if (requestCode == AddDeviceManualApActivity.INTENT_MANUAL_AP) {
            // Only INTENT_RESULT_CANCEL ends this screen; finish leads to onDestroy, which calls
            // stopPair. Other results are ignored here.
            if (resultCode == AddDeviceManualApActivity.INTENT_RESULT_CANCEL) {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Stops the link and the polling before the screens are removed and the default back
        // handling runs.
        stopPair();
        ActivityManagement.removePairDeviceExceptDeviceList();
        super.onBackPressed();
    }


    @Override
    public void onClick(View view) {
        view.getId();
    }

    private void startConfigNet() {
        // Arguments are the device hotspot SSID, the router SSID and password, the device info
        // bean serialized by fastjson, and an auth header built as "jwt " plus the stored token.
        // Then come 100000 and the listener, whose callbacks all move their work onto the UI
        // thread.
        MxQLinkManager.getInstance(this).startLink("Example_Water", mWifiSSID, mWifiPassword
                , JSON.toJSONString(AddDeviceListActivity.deviceNeedInfoBean)
                , "jwt " + SharedPreferencesHelper.getInstance().getSP("token")
                , 100000
                , new IQLinkListener() {
                    @Override
                    public void onAutoConntecDevicetHotspotFail() {
                        // A fresh Message has a null obj; this branch of the handler reads only
                        // arg1.
                        Message message = new Message();
                        message.arg1 = mArgPairAutoConnectDeviceHotspotFail;
                        mUpdatePairPercentHandler.sendMessage(message);
                    }

                    //连接设备失败
                    @Override
                    public void onLinkFail() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setPairDeviceTipLayout(View.GONE, View.GONE);
                                // Set before stopLink so that the polling loop and the
                                // hotspot-fail branch both stand down.
                                mIsStopConfigNet = true;
                                MxQLinkManager.getInstance(AddDevicePairingActivity.this).stopLink();
                                Intent intent = new Intent(AddDevicePairingActivity.this, AddDeviceFailedActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onLinkProgress(int percent) {
                        Message message = new Message();
                        message.arg1 = mArgPairPercent;
                        // percent is boxed as an Integer; the handler turns it back into a number
                        // with Integer.parseInt(obj.toString()).
                        message.obj = percent;
                        mUpdatePairPercentHandler.sendMessage(message);
                    }

                    @Override
                    public void onLinkSuccess(String bindCode) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 开始绑定设备，轮询绑定状态
                                setPairDeviceTipLayout(View.GONE, View.VISIBLE);
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Each pass sends one bind-check request and then sleeps
                                        // 800 ms without waiting for the reply, so several
                                        // requests can be in flight at once. The flag is checked
                                        // only here at the top.
                                        while (!mIsStopConfigNet) {
                                            // True only while the counter is still 0, which is the
                                            // first pass.
                                            if (mCheckDeviceBindStateCount < 1) {
                                                mFirstCheckDeviceBindStateTime = QLinkUtils.getTime();
                                            }
                                            mCheckDeviceBindStateCount++;
                                            LogUtil.d("current time --------->>> " + (Long.parseLong(QLinkUtils.getTime()) - Long.parseLong(mFirstCheckDeviceBindStateTime)));
                                            // All four conditions must hold: no network, dialog
                                            // not yet shown, configuration not stopped, and at
                                            // least 10 * 1000 elapsed since the first poll.
                                            if (BaseUtils.isNetworkReachability() == false
                                                    && mIsShowNoNetDialog == false
                                                    && mIsStopConfigNet == false
                                                    && Long.parseLong(QLinkUtils.getTime()) - Long.parseLong(mFirstCheckDeviceBindStateTime) >= 10 * 1000) {
                                                // Set on the polling thread before the UI work is
                                                // posted, so the passes that follow do not queue a
                                                // second dialog.
                                                mIsShowNoNetDialog = true;
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (mNoNetDialog == null) {
                                                            mNoNetDialog = new CommonDialog();
                                                        }

                                                        // Dismisses an instance that is already attached
                                                        // before its arguments are replaced and it is added
                                                        // again.
                                                        if (mNoNetDialog != null && mNoNetDialog.isAdded()) {
                                                            mNoNetDialog.dismissAllowingStateLoss();
                                                        }
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("title", getApplicationContext().getResources().getString(R.string.config_net_current_network_is_not_available));
                                                        mNoNetDialog.setArguments(bundle);
                                                        mNoNetDialog.setListener(new CommonDialog.OnCompletedListener() {
                                                            @Override
                                                            public void onSure() {
                                                                // The confirm button opens the system Wi-Fi settings
                                                                // so the user can restore a connection.
                                                                BaseUtils.startSystemWiFiActivity(AddDevicePairingActivity.this);
                                                            }

                                                            @Override
                                                            public void onCancel() {

                                                            }
                                                        });

                                                        // commitAllowingStateLoss does not throw when the
                                                        // activity's state has already been saved.
                                                        if (!mNoNetDialog.isAdded()) {
                                                            getSupportFragmentManager()
                                                                    .beginTransaction()
                                                                    .add(mNoNetDialog, "noNetDialogTag")
                                                                    .commitAllowingStateLoss();
                                                        }
                                                    }
                                                });
                                            }

                                            // Each pass also closes the dialog once the network is
                                            // back. mIsShowNoNetDialog stays true, so the dialog
                                            // does not return.
                                            if (BaseUtils.isNetworkReachability() == true
                                                    && mNoNetDialog != null
                                                    && mNoNetDialog.isAdded()) {
                                                mNoNetDialog.dismissAllowingStateLoss();
                                            }

                                            // Sent on every pass whatever the network state, using
                                            // the bind code delivered to onLinkSuccess.
                                            HttpRequestManager.getInstance().getBindCheck(AddDevicePairingActivity.this, bindCode, new IHttpResponse() {
                                                @Override
                                                public void onServerFail(JSONObject errorCode) {
                                                    String errorCodeStr = errorCode.toString();
                                                    // The JSON text of the server error is checked for
                                                    // the already-bound code.
                                                    checkDeviceWhetherHasSuper(errorCodeStr);
                                                }

                                                @Override
                                                public void onSuccess(JSONObject response) throws JSONException {
                                                    com.alibaba.fastjson.JSONObject object = JSON.parseObject(response.toString());
                                                    int nCode = object.getJSONObject("meta").getInteger("code");
                                                    // Any meta.code other than 0 is ignored and polling
                                                    // goes on; for example, code 1 means another request
                                                    // about 800 ms later.
                                                    if (nCode != 0) return;
                                                    // Only the first code-0 response that arrives while
                                                    // configuration is still running posts success. The
                                                    // flag is set before posting so the loop stops.
                                                    if (mIsStopConfigNet == false) {
                                                        LogUtil.d("绑定结果 onSuccess --------------------->  " + response.toString());
                                                        mIsStopConfigNet = true;
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                Message message = new Message();
                                                                message.arg1 = mArgPairSuccess;
                                                                try {
                                                                    message.obj = JSON.parseObject(response.toString()).getJSONObject("data").get("device_id");
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                                mUpdatePairPercentHandler.sendMessage(message);
                                                            }
                                                        });
                                                    }
                                                }

                                                // Transport failures are ignored; the next pass
                                                // simply retries.
                                                @Override
                                                public void onHttpFail(int errorCode, String errormsg) {
                                                }
                                            });
                                            try {
                                                Thread.sleep(800);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }).start();
                            }
                        });
                    }

                    @Override
                    public void onManualConntectDeviceHotspotSuccess() {
                        runOnUiThread(() -> {
                            onManualConnectApSuccess();
                        });
                    }

                    // Broadcasts "destroy.manual.conntect.ap.tip.page" so the manual-connect tip
                    // screen closes, then tells MxQLinkManager to continue the link.
                    private void onManualConnectApSuccess() {
                        LogUtil.d(" onManualConntectApSuccess --------->>> ");
                        setPairDeviceTipLayout(View.VISIBLE, View.GONE);
                        Intent intent = new Intent();
                        intent.setAction("destroy.manual.conntect.ap.tip.page");
                        sendBroadcast(intent);
                        MxQLinkManager.getInstance(AddDevicePairingActivity.this).continueQLink();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Any finish() path reaches this point, so the link and the polling loop end with the
        // activity.
        stopPair();
        super.onDestroy();
    }

    /**
     * Can run more than once, for example on back and then in onDestroy. A second
     * unregisterReceiver throws IllegalArgumentException, which is caught here.
     */
    private void stopPair() {
        mIsStopConfigNet = true;
        try {
            unregisterReceiver(mStopConfigNetPage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MxQLinkManager.getInstance(AddDevicePairingActivity.this).stopLink();
    }

    private void checkDeviceWhetherHasSuper(String errorCode) {
        if (errorCode == null) return;

        // BaseUtils.getCode takes the code out of the error JSON text. For any other code the
        // polling continues.
        if (BaseUtils.getCode(errorCode) == 16005) {
            mIsStopConfigNet = true;
            MxQLinkManager.getInstance(AddDevicePairingActivity.this).stopLink();
            //  停止配网过程 并 提示 设备已经被绑定 需要解绑才能添加
            CommonDialog commonDialog = new CommonDialog();
            Bundle bundle = new Bundle();
            bundle.putString("title", getString(R.string.device_has_superuser));
            // The dialog is shown without a cancel button; confirming finishes this screen.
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
            // show can throw, for example after the activity's state has been saved; the exception
            // is logged instead of crashing.
            try {
                commonDialog.show(getSupportFragmentManager(), commonDialog.toString());
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e("---> cxk", e.getMessage());
            }
        }
    }

    private void showConfirmCancelPairingDialog() {
    }

    private void setPairDeviceTipLayout(int firstShow, int secondShow) {
    }

    private BroadcastReceiver mStopConfigNetPage = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
}
