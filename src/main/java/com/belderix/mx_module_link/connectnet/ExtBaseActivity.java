/*
 * Base activity for the pairing screens that routes work through one Handler and adds location and
 * hotspot helpers. The send methods post to MyHandler, which holds the activity weakly and calls
 * handleMsg. Subclasses override handleMsg and call super so the toast code still runs. The
 * handler exists from onCreate until onDestroy, and sends outside that window are dropped.
 * checkPermission asks for fine location and opens location settings when GPS is off, and
 * disconnectHotspot forgets the device hotspot network when it is the current connection.
 */
package com.belderix.mx_module_link.connectnet;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.belderix.mx_lib_base.activity.BaseActivity;

import java.lang.ref.WeakReference;

public class ExtBaseActivity extends BaseActivity {

    private final int REQ_CODE_LOCATION = 123;
    private final int REQ_CODE_PERMISSION = 124;
    /**
     * As an int this is -1, so it cannot collide with the positive codes MixPairingActivity sends.
     */
    public final int HANDLE_TOAST = 0xffffffff;

    private MyHandler mHandler;


    @Override
    public void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the handler already exists for any send made from there.
        // The no-argument Handler binds to the looper of the thread that runs onCreate.
        mHandler = new MyHandler(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending toasts and delayed messages are discarded. Nulling the field makes later send
        // calls no-ops instead of posting to a dead screen.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }

    /**
     * The message goes through the handler, so the Toast is shown on the handler's thread even
     * when this is called from another thread.
     */
    public void sendToast(String msg) {
        System.out.println(msg);
        Message message = new Message();
        message.what = HANDLE_TOAST;
        message.obj = msg;
        if (mHandler != null)
            mHandler.sendMessage(message);
    }

    public void sendMessage(Message msg) {
        if (mHandler != null)
            mHandler.sendMessage(msg);
    }

    public void sendEmptyMessage(int what) {
        if (mHandler != null)
            mHandler.sendEmptyMessage(what);
    }

    public void sendEmptyMessageDelayed(int what, long delayTime) {
        if (mHandler != null)
            mHandler.sendEmptyMessageDelayed(what, delayTime);
    }

    /**
     * Only HANDLE_TOAST is handled here. Overrides must call super to keep toasts working.
     */
    public void handleMsg(Message message) {
        if (message.what == HANDLE_TOAST)
            Toast.makeText(this, (String) message.obj, Toast.LENGTH_SHORT).show();
    }

    /**
     * The weak reference keeps queued messages from holding a finished activity. Once the activity
     * has been collected, messages are ignored.
     */
    public static class MyHandler extends Handler {
        WeakReference<ExtBaseActivity> activityRef;

        public MyHandler(ExtBaseActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ExtBaseActivity activity = activityRef.get();
            if (activity != null)
                activity.handleMsg(msg);

        }
    }


    /**
     * The permission request and the GPS check are independent. When permission is missing and GPS
     * is off, both the permission prompt and the settings screen are launched.
     */
    public void checkPermission(Activity activity) {
        System.out.println("check permission");
        String[] ps = {Manifest.permission.ACCESS_FINE_LOCATION};
        if (activity.checkSelfPermission(ps[0]) != PackageManager.PERMISSION_GRANTED)
            activity.requestPermissions(ps, REQ_CODE_PERMISSION);
        LocationManager lm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Intent locationIntent = new Intent();
            locationIntent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(locationIntent, REQ_CODE_LOCATION);
        }
    }

    public void disconnectHotspot() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // getSSID returns the name in quotes, so the constant is compared as "\"Sample_Device\"".
        if (wifiManager.getConnectionInfo().getSSID().equals("\"" + Constants.RW_DEVICE_HOTSPOT + "\"")) {
            // Disabling and then removing uses the current connection's network id, which drops
            // the device hotspot from saved networks.
            wifiManager.disableNetwork(wifiManager.getConnectionInfo().getNetworkId());
            wifiManager.removeNetwork(wifiManager.getConnectionInfo().getNetworkId());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are only printed. Granted or denied changes no state here.
        for (int i = 0; i < permissions.length; i++) {
            System.out.println(permissions[i] + " : " + grantResults[i]);
        }
    }


}
