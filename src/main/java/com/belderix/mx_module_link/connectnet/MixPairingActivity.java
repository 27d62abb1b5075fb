/*
 * Runs a device pairing session over the shared MixNetConfigUtil instance and shows its progress
 * on screen. initView reads the Wi-Fi SSID and password from the intent, then startPair registers
 * a listener and starts pairing. Each listener callback turns its event into a handler message,
 * and handleMsg does the UI and log work on the handler's thread. Progress numbers go to
 * mTvPercent and events are appended to sbLog. Failures open a dialog whose OK button leads to the
 * bind-fail path. Pairing is stopped on back press, on destroy, on bind success and in the
 * super-user case.
 */
package com.belderix.mx_module_link.connectnet;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.belderix.mx_lib_base.activityManager.ActivityManagement;
import com.belderix.mx_lib_base.rxbus.RxBus;
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_module_link.R;
import com.belderix.mx_module_link.connectnet.bean.PairInfo;
import com.belderix.qlink.QLinkUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MixPairingActivity extends ExtBaseActivity {

    public static final String TAG = "MixPairingActivity";
    private TextView mTvPercent;


    /**
     * This constant is an instance field, unlike the other codes. A HANDLER_PAIR_START message
     * restarts pairing from the beginning.
     */
    public final int HANDLER_PAIR_START = 2;
    public static final int HANDLER_PAIR_AP_SUCCESS = 4;
    public static final int HANDLER_PAIR_AP_FAIL = 3;
    public static final int HANDLER_PAIR_INFO_FAIL = 5;
    public static final int HANDLER_PAIR_TIMEOUT = 6;
    public static final int HANDLER_CHECK_BIND = 7;
    public static final int HANDLER_BIND_DEVICE = 8;
    public static final int HANDLER_BIND_SUCCESS = 9;
    public static final int HANDLER_HAS_SUPER_USER = 10;
    public static final int HANDLER_BIND_FAIL = 11;
    public static final int HANDLER_BIND_TIMEOUT = 12;
    public static final int HANDLER_UI = 13;
    public static final int HANDLER_PERCENT = 14;



    public static final int STATUS_SOCKET_CONNECTED_SUCCESS = 15;
    public static final int STATUS_SOCKET_CONNECT_FAILED = 16;
    public static final int STATUS_SOCKET_FETCH_DATA = 17;
    public static final int STATUS_SOCKET_FETCH_DATA_FAILED = 18;
    public static final int DEVICE_READY_TO_RECEIVED = 19;
    public static final int SEND_APP_INFO_TO_DEVICE = 20;
    public static final int DEVICE_RECEIVED_APP_INFO = 21;
    public static final int STATUS_SOCKET_FETCH_DEVICE_ID = 22;

    /**
     * These reuse the values 4 and 6 of HANDLER_PAIR_AP_SUCCESS and HANDLER_PAIR_TIMEOUT, so a
     * message carrying them takes those branches in handleMsg.
     */
    public static final int DEVICE_HOTSPOT_CONNECT_SUCCESS = 4;
    public static final int DEVICE_HOTSPOT_CONNECT_FAILED = 41;
    public static final int DEVICE_PROVISION_TIMEOUT = 6;



    private final long DELAY_REQUEST = 1000;

    /**
     * deviceUuid is filled by phase one. mBindCode is filled by phase two.
     */
    private String deviceUuid = null;
    private int checkCount = 0;
    private int bindCount = 0;

    private String mWifiSSID = "";
    private String mWifiPassword = "";
    private StringBuffer sbLog;
    private String mBindCode;
    private MixNetConfigUtil netConfig;
    /**
     * Holds the last reported progress. Each bind or check step shows it and then increments it.
     */
    private int processCount = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.layout_connecting;
    }

    @Override
    public void initView() {
        mTvPercent = findViewById(R.id.vt_progress);
        ActivityManagement.getInstance().addActivityPairDevice(this);
        Intent pageIntent = getIntent();

        // getStringExtra returns null when the extra is absent. Only a missing intent falls back
        // to an empty string.
        mWifiSSID = pageIntent != null ? pageIntent.getStringExtra(Constants.CONFIG_NET_SSID_KEY) : "";
        mWifiPassword = pageIntent != null ? pageIntent.getStringExtra(Constants.CONFIG_NET_PASSWAOR_KEY) : "";
        // This must come before startPair, which clears sbLog first and would otherwise hit a null
        // buffer.
        sbLog = new StringBuffer();
        startPair();
    }

    @Override
    public void initData() {

    }

    public void btUploadLog(View view) {

    }

    private void startPair() {
        // The log is reset so a restart through HANDLER_PAIR_START begins with a fresh log.
        sbLog.delete(0, sbLog.length());
        PairInfo pairInfo = new PairInfo();
        MixNetConfigUtil netConfigUtil = MixNetConfigUtil.getInstance();
        netConfig = netConfigUtil;
        // Most callbacks only post to the handler and leave UI work to handleMsg. Some also append
        // to sbLog directly, and StringBuffer synchronizes each append.
        netConfigUtil.init(this, null, null, 91 * 1000, new MixNetConfigUtil.PairStatusListener() {
            @Override
            public void onPairTimeOut() {
                LogUtil.INSTANCE.d(TAG, "startPair: onPairTimeOut: ");
                sendEmptyMessage(HANDLER_PAIR_TIMEOUT);
            }

            @Override
            public void onPairTwoFail(int status) {
                sbLog.append("~, pair error code:").append(status);
                sendEmptyMessage(HANDLER_PAIR_INFO_FAIL);
            }

            @Override
            public void onPairOneFail() {
                sbLog.append("~, pair error;");
                sendEmptyMessage(HANDLER_PAIR_INFO_FAIL);
            }

            @Override
            public void onPhaseOnePairSuccess(String s) {
                LogUtil.INSTANCE.d(TAG, "startPair: onPhaseOnePairSuccess: deviceId = " + s);
                bindCount = 0;
                deviceUuid = s;
                sendEmptyMessage(HANDLER_BIND_DEVICE);
                sendToast("配网成功：绑定设备中...");

                sbLog.append("~");
            }

            @Override
            public void onPhaseTwoPairSuccess(String s) {
                LogUtil.INSTANCE.d(TAG, "startPair: onPhaseTwoPairSuccess: bindCode = " + s);
                LogUtil.INSTANCE.d(TAG, "startPair: onPhaseTwoPairSuccess: mWifiSSID = " + mWifiSSID);
                LogUtil.INSTANCE.d(TAG, "startPair: onPhaseTwoPairSuccess: mWifiPassword = ******");
                checkCount = 0;
                mBindCode = s;
                sendEmptyMessage(HANDLER_CHECK_BIND);
                sbLog.append("~");
            }


            @Override
            public void onLinkStatus(int status, String message) {
                LogUtil.INSTANCE.d(TAG, "startPair: onLinkStatus: status = " + status + ", info = " + message);
                Message msg = new Message();
                msg.what = HANDLER_UI;
                msg.arg1 = status;
                msg.obj = message;
                sendMessage(msg);
            }

            @Override
            public void onLinkProgress(int progress) {
                LogUtil.INSTANCE.d(TAG, "startPair: onLinkProgress: count = " + progress);
                Message msg = new Message();
                msg.what = HANDLER_PERCENT;
                msg.arg1 = progress;
                processCount = progress;
                sendMessage(msg);
            }


            @Override
            public void onConnectHotspotFail() {
                sendEmptyMessage(HANDLER_PAIR_AP_FAIL);
            }

            @Override
            public void onConnectedHotspot(String s) {
                Message message = new Message();
                message.what = HANDLER_PAIR_AP_SUCCESS;
                message.obj = s;
                sendMessage(message);
            }
        });
        // Pairing starts only after init has registered the listener.
        netConfig.startPairNet();
    }

    @Override
    public void onBackPressed() {
        // Pairing stops and the related pair screens are removed before super.onBackPressed
        // finishes this activity.
        stopPair();
        ActivityManagement.removePairDeviceExceptDeviceList();
        super.onBackPressed();
    }


    private void bindDeviceCheck(String bindCode) {

    }

    private void bindDevice(String deviceUuid) {

    }


    @Override
    protected void onDestroy() {
        // Pairing stops before super.onDestroy discards the handler's queue.
        stopPair();
        super.onDestroy();
    }

    private void showDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        // Only the OK button leads to the bind-fail path. Dismissing the dialog any other way
        // posts nothing.
        builder.setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> {
            sendEmptyMessage(HANDLER_BIND_FAIL);
        });
        builder.show();
    }

    private void showSuperUserDialog() {
        // No dialog is shown here. Pairing is only stopped.
        stopPair();
    }


    public void onLinkFail() {

    }

    private void stopPair() {
        // netConfig is null until startPair has run, so stopping before that does nothing.
        if (netConfig != null) {
            netConfig.Destroy();
        }

    }


    @Override
    public void handleMsg(Message message) {
        // super handles HANDLE_TOAST (-1). No case below matches -1, so it falls through to
        // default.
        super.handleMsg(message);
        switch (message.what) {
            case HANDLER_PAIR_START: {
                startPair();
                break;
            }

            case HANDLER_PAIR_AP_SUCCESS: {
                // obj is the hotspot string from onConnectedHotspot.
                sbLog.append(message.obj).append("\n");
                break;
            }
            case HANDLER_PAIR_AP_FAIL: {
                sbLog.append(", no ap found");
                showDialog("连接热点失败");
                break;
            }
            case HANDLER_PAIR_INFO_FAIL: {
                // Messages from onPairOneFail and onPairTwoFail have arg1 0 because both use
                // sendEmptyMessage, so they take the else branch.
                if (message.arg1 == 1003) {
                    showDialog("设备通讯失败");
                } else {
                    showDialog("设备型号错误");
                }
                break;
            }
            case HANDLER_PAIR_TIMEOUT: {
                sbLog.append(", pair timeout. ");
                showDialog("配网超时");
                break;
            }
            case HANDLER_CHECK_BIND: {
                // The counter is shown and then incremented. If the last progress was 80, the
                // screen shows 80 and processCount becomes 81.
                mTvPercent.setText(processCount++ + "");
                bindDeviceCheck(mBindCode);
                break;
            }
            case HANDLER_BIND_SUCCESS: {
                noticeUpdateHomeList();
                break;
            }
            case HANDLER_HAS_SUPER_USER: {
                sbLog.append(", has super user. ");
                showSuperUserDialog();
                break;
            }
            case HANDLER_BIND_DEVICE: {
                mTvPercent.setText(processCount++ + "");
                bindDevice(deviceUuid);
                break;
            }
            // This is the end of every failure dialog. It toasts, drops the device hotspot
            // connection, timestamps the log and prints it.
            case HANDLER_BIND_FAIL: {
                sendToast(getString(R.string.bind_fail));
                disconnectHotspot();

                //在此可提示如何 重置设备
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                String dateString = df.format(new Date());
                sbLog.append(dateString);
                System.out.println("配网日志: " + sbLog.toString());

                onLinkFail();
                break;
            }
            case HANDLER_BIND_TIMEOUT: {
                sbLog.append(", bind timeout. ");
                showDialog("设备绑定超时");
                break;
            }
            case HANDLER_UI: {
                // StringBuffer.append(Object) writes "null" when obj is null.
                sbLog.append(message.obj);
                break;
            }
            case HANDLER_PERCENT: {
                // This shows the raw progress value from onLinkProgress.
                mTvPercent.setText(message.arg1 + "");
                break;
            }
            default:
                break;
        }
    }


    private void noticeUpdateHomeList() {
        // A message with code 2 is posted under key 0 on the default bus. Pairing is then stopped
        // before the success toast.
        RxBusBaseMessage baseMessage = new RxBusBaseMessage(2, "");
        RxBus.getDefault().post(0, baseMessage);
        stopPair();
        QLinkUtils.showShortToast(this, getString(R.string.bind_success));
    }


}
