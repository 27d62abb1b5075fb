/*
 * Records the router BSSID once the phone's connection step succeeds, then advances the current
 * configuration step. Failures are passed to the task as retryable step errors.
 */
package com.branoro;

import android.net.wifi.WifiInfo;
import android.text.TextUtils;

import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.entity.MSErrorMessage;

public final class BssidCallback implements MSCallback {
    public RetryContext owner;

    public BssidCallback(RetryContext owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete() {
        WifiInfo info = owner.owner.owner.wifiManager.getConnectionInfo();
        String bssid;
        // A null connection info or an empty BSSID leaves routerBSSID at its previous value, and
        // the step still completes.
        if (info != null) {
            bssid = info.getBSSID();
        } else {
            bssid = null;
        }
        if (!TextUtils.isEmpty(bssid)) {
            owner.owner.owner.apConfigParams.routerBSSID = bssid;
        }
        owner.owner.owner.currentStep.complete();
    }

    @Override
    public final void onError(MSErrorMessage message) {
        owner.owner.owner.onStepError(message, true);
    }
}
