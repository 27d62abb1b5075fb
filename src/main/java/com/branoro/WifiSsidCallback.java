/*
 * On success, reads the SSID of the phone's current Wi-Fi connection, stores it as the device SSID
 * and completes the step. Errors become retryable step errors.
 */
package com.branoro;

import android.net.wifi.WifiManager;

import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.entity.MSErrorMessage;

public final class WifiSsidCallback implements MSCallback {
    public MSApConfigTask.ConfigMessageHandler owner;

    public WifiSsidCallback(MSApConfigTask.ConfigMessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete() {
        String ssid = ((WifiManager) owner.owner.context.getApplicationContext().getSystemService("wifi")).getConnectionInfo()
                .getSSID();
        // Android returns UTF-8 SSIDs wrapped in double quotes, so one surrounding pair is
        // removed: "\"Home\"" becomes Home, while an unquoted value is kept as it is.
        String unquoted = ssid.startsWith("\"") && ssid.endsWith("\"") ? ssid.substring(1, ssid.length() - 1) : ssid;
        MSApConfigTask task = owner.owner;
        task.apConfigParams.deviceSSID = unquoted;
        task.currentStep.complete();
    }

    @Override
    public final void onError(MSErrorMessage message) {
        owner.owner.onStepError(message, true);
    }
}
