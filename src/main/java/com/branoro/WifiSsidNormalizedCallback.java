/*
 * On success, stores the phone's current Wi-Fi SSID, passed through BaseHttpRequest.normalizeSsid,
 * as the device SSID and completes the step; errors become retryable step errors. It differs from
 * WifiSsidCallback only in using normalizeSsid instead of stripping quotes inline.
 */
package com.branoro;

import android.net.wifi.WifiManager;

import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.entity.MSErrorMessage;

public final class WifiSsidNormalizedCallback implements MSCallback {
    public MSApConfigTask.ConfigMessageHandler owner;

    public WifiSsidNormalizedCallback(MSApConfigTask.ConfigMessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete() {
        String ssid = BaseHttpRequest.normalizeSsid(((WifiManager) owner.owner.context.getApplicationContext().getSystemService("wifi")).getConnectionInfo()
                .getSSID());
        MSApConfigTask task = owner.owner;
        task.apConfigParams.deviceSSID = ssid;
        task.currentStep.complete();
    }

    @Override
    public final void onError(MSErrorMessage message) {
        owner.owner.onStepError(message, true);
    }
}
