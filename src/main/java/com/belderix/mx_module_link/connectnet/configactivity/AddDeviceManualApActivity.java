/*
 * Manual hotspot step of pairing: the user is sent to system Wi-Fi settings to join the device
 * hotspot, and each time the page resumes a thread starts that checks every half second whether
 * the device hotspot SSID equals one fixed name. On a match the thread stops and sends a broadcast
 * with a fixed action, and this page's own receiver handles it by finishing the page. onDestroy
 * stops the polling and unregisters the receiver, while the back key calls the pairing-group
 * removal instead.
 */
package com.belderix.mx_module_link.connectnet.configactivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.belderix.mx_lib_base.activity.BaseActivity;
import com.belderix.mx_lib_base.activityManager.ActivityManagement;
import com.belderix.mx_lib_utils.util.BaseUtils;
import com.belderix.mx_module_link.R;
import com.belderix.qlink.MxQLinkManager;

/**
 * 功能描述: 手动入网界面
 */
public class AddDeviceManualApActivity extends BaseActivity implements View.OnClickListener {
    private TextView mBtnOpenSetting;

    /**
     * volatile because the main thread and the polling thread both write it, and the polling loop
     * reads it on every pass.
     */
    private volatile boolean mIsStartCheckWifiSsid = false;

    public static int INTENT_MANUAL_AP = 100;
    public static int INTENT_RESULT_CANCEL = 10;

    @Override
    public int getLayoutResId() {
        return R.layout.link_fragment_softap_add_device;
    }

    @Override
    public void initView() {
        ActivityManagement.getInstance().addActivityPairDevice(this);
        mBtnOpenSetting = (TextView) findViewById(R.id.vt_gotoset);
        mBtnOpenSetting.setOnClickListener(this);
        // Registered in initView and unregistered in onDestroy. The action string must match the
        // one broadcast in refreshWifiSSID.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("destroy.manual.conntect.ap.tip.page");
        registerReceiver(mDestroyManualConntectApTipPage, intentFilter);
    }

    /**
     * Any broadcast with this action finishes the page, whoever sends it.
     */
    private BroadcastReceiver mDestroyManualConntectApTipPage = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };


    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vt_gotoset) {
            // Opens system Wi-Fi settings; when the user comes back, onResume starts the SSID
            // check again.
            BaseUtils.startSystemWiFiActivity(this);
        }
    }

    /**
     * Each call starts a new thread, and onResume calls it every time the page comes back to the
     * foreground.
     */
    private void refreshWifiSSID() {
        mIsStartCheckWifiSsid = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (mIsStartCheckWifiSsid) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    String wifiSSID = MxQLinkManager.getInstance(AddDeviceManualApActivity.this).getDeviceHotspotWiFiSSID();
                    // TextUtils.equals treats a null SSID as no match, so polling goes on until
                    // the fixed name appears.
                    if (TextUtils.equals(wifiSSID, "Philips_Water")) {
                        // Cleared before the broadcast, so the loop ends after this pass.
                        mIsStartCheckWifiSsid = false;
                        // The broadcast is sent from the main thread through runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent();
                                intent.setAction("destroy.manual.conntect.ap.tip.page");
                                sendBroadcast(intent);
                            }
                        });
                    }
                }
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        // Stops the polling loop before the receiver is unregistered.
        mIsStartCheckWifiSsid = false;
        super.onDestroy();
        unregisterReceiver(mDestroyManualConntectApTipPage);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshWifiSSID();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks every key as handled, so the system back action does not finish
        // this page by itself; the back key only triggers the group removal.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//按返回键触发的事件
            ActivityManagement.removePairDeviceExceptDeviceList();
        }
        return true;
    }
}
