/*
 * Waits for the phone to join the device's hotspot and then tells an OnHasConnectWifiListener.
 * Each onResume starts a background poller unless one is already running; every 500 ms it reads
 * the hotspot SSID and compares it with a fixed name. On a match it stops polling and starts the
 * SoftAP version check, whose callback notifies the listener and stops that check. The "go to
 * settings" text opens the system Wi-Fi screen.
 */
package com.belderix.mx_module_link.connectnet.configfragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.mx_lib_base.fragment.NetworkConnectStateListenerFragment;
import com.belderix.mx_lib_base_link.SoftAP_NetWorkConfigManager;
import com.belderix.mx_lib_utils.util.BaseUtils;
import com.belderix.mx_module_link.R;
import com.belderix.mx_module_link.connectnet.listener.OnHasConnectWifiListener;
import com.belderix.qlink.MxQLinkManager;

import kotlin.Unit;

public class ReDianAddDeviceFragment extends NetworkConnectStateListenerFragment {
    private TextView vt_gotoset;
    private OnHasConnectWifiListener onHasConnectWifiListener;

    /**
     * Volatile because it is written on the main thread in onResume and onDestroy and read and
     * written by the poller thread.
     */
    private volatile boolean mIsStartCheckWifiSsid = false;

    private void onGotoSetClicked(Unit o) throws Exception {
        toWifi();
    }

    /**
     * Called from every onResume; a new poller starts only when no earlier one is still polling.
     */
    private void refreshWifiSSID() {
        if (mIsStartCheckWifiSsid) {
            return;
        }
        mIsStartCheckWifiSsid = true;
        // Poll until the phone is connected to the device hotspot, then check the SoftAP version
        Thread thread = new Thread(new Runnable() {
            // Both callback values are ignored; any result notifies the listener, so it must be
            // set before a match.
            private void onSoftApChecked(boolean softApCompatible, String recommendServerDomain) {
                onHasConnectWifiListener.onHasConnectWifi();
                SoftAP_NetWorkConfigManager.getInstance().stopCheckSoftAP();
            }

            public void run() {
                while (mIsStartCheckWifiSsid) {
                    try {
                        // The sleep comes first, so the first SSID check happens about 500 ms
                        // after the poller starts.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    String ssid = MxQLinkManager.getInstance(getApplicationContext()).getDeviceHotspotWiFiSSID();
                    // TextUtils.equals is null-safe, so a null SSID simply counts as no match and
                    // polling continues.
                    if (TextUtils.equals(ssid, "Acme_Water")){
                        // Clearing the flag ends this loop and lets a later onResume start a fresh
                        // poller.
                        mIsStartCheckWifiSsid = false;
                        SoftAP_NetWorkConfigManager.getInstance().startCheckSoftApVersion(getApplicationContext(), (softApCompatible, recommendServerDomain) -> onSoftApChecked(softApCompatible, recommendServerDomain));
                        break;
                    }
                }
            }
        });
        thread.start();
    }

    private void toWifi() {
        // mCtx is a context from the base fragment.
        BaseUtils.startSystemWiFiActivity(mCtx);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.link_fragment_softap_add_device, null);
        vt_gotoset = root.findViewById(R.id.vt_gotoset);
        RxView.clicks(vt_gotoset).subscribe(o -> onGotoSetClicked(o));
        return root;
    }

    @Override
    public void onDestroy() {
        // The running poller stops after its current sleep, without reading the SSID again.
        mIsStartCheckWifiSsid = false;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshWifiSSID();
    }

    public void setOnHasConnectWifiListener(OnHasConnectWifiListener onHasConnectWifiListener) {
        this.onHasConnectWifiListener = onHasConnectWifiListener;
    }
}
