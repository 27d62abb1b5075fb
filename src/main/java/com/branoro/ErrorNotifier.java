/*
 * Runnable that delivers a config failure to the progress callback: first a last-error report
 * carrying the device's map plus Wi-Fi info, then onError. Nothing happens if the callback is
 * null.
 */
package com.branoro;

import android.text.TextUtils;

import com.branoro.iot.msmart.config.MSProgressCallback;
import com.branoro.iot.msmart.entity.MSErrorMessage;

import java.util.Map;

public final class ErrorNotifier implements Runnable {

    public KlConfigTask task;
    public MSErrorMessage errorMessage;
    public MSProgressCallback callback;

    public ErrorNotifier(KlConfigTask task, MSProgressCallback MSProgressCallback, MSErrorMessage message) {
        this.task = task;
        callback = MSProgressCallback;
        errorMessage = message;
    }

    public void run() {
        MSProgressCallback MSProgressCallback = callback;
        if (null != MSProgressCallback) {
            Map<String,Object> map = task.device.getMap();
            map.put("wifiinfo",CommonUtils.wifiInfoJson());
            UnusedHolder holder = new UnusedHolder();
            MSErrorMessage msErrorMessage = errorMessage;
            msErrorMessage.getErrorMessage();
            CommonUtils.buildId(ErrorModule.CONFIG_NET, ErrorSource.SRC_SDK, errorMessage.getErrorCode());
            // An empty device SN is replaced by a fixed 32-character string, so the report always
            // carries a non-empty SN.
            MSProgressCallback.onLastErrorReport(TextUtils.isEmpty(task.device.getDeviceSN()) ? "00000000000000000000000000000001" : task.device.getDeviceSN(),
                    CommonUtils.currentTimestamp(),
                    holder,
                    map);
            // The code is rewritten in place on the MSErrorMessage, combining the config-net
            // module, the SDK source and the original code, so onError receives the combined id.
            errorMessage.setErrorCode(CommonUtils.buildId(ErrorModule.CONFIG_NET,ErrorSource.SRC_SDK,errorMessage.getErrorCode()));
            MSProgressCallback.onError(errorMessage);
        }
    }

}
