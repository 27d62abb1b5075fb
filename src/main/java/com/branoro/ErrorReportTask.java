/*
 * Reports a configuration error to a progress callback in two stages. First it sends a last-error
 * report with the device map plus current Wi-Fi info, then it calls onError. Nothing happens when
 * the callback is null.
 */
package com.branoro;

import android.text.TextUtils;

import com.branoro.iot.msmart.config.MSProgressCallback;
import com.branoro.iot.msmart.entity.MSDevice;
import com.branoro.iot.msmart.entity.MSErrorMessage;

import java.util.Map;

public final class ErrorReportTask implements Runnable {
    public MSErrorMessage error;
    public MSProgressCallback progressCallback;
    public MSDevice device;

    public ErrorReportTask(MSApConfigTask task, MSProgressCallback cb, MSDevice d, MSErrorMessage err) {
        this.progressCallback = cb;
        this.device = d;
        this.error = err;
    }

    @Override
    public final void run() {
        if (this.progressCallback != null) {
            Map<String, Object> map = this.device.getMap();
            map.put("wifiinfo", CommonUtils.wifiInfoJson());
            UnusedHolder h = new UnusedHolder();
            this.error.getErrorMessage();

            ErrorModule mod = ErrorModule.CONFIG_NET;
            CommonUtils.buildId(mod, ErrorSource.SRC_SDK, this.error.getErrorCode());

            // An empty device serial is replaced by a fixed 32-character placeholder.
            this.progressCallback.onLastErrorReport(TextUtils.isEmpty(this.device.getDeviceSN()) ? "00000000000000000000000000000001" : this.device.getDeviceSN(), CommonUtils.currentTimestamp(), h, map);
            MSErrorMessage moduleError = this.error;
            // Rewrites the code on the shared error object in place as a CONFIG_NET, SRC_MODULE
            // id, so onError and any other holder of that object see the built id.
            moduleError.setErrorCode(CommonUtils.buildId(mod, ErrorSource.SRC_MODULE, moduleError.getErrorCode()));
            this.progressCallback.onError(this.error);
        }

    }
}
