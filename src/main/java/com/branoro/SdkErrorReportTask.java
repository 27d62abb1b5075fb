/*
 * Sends two reports to a progress callback in a fixed order: first onLastErrorReport, with the
 * device's map extended by the phone's Wi-Fi details, then onError, after the error code has been
 * passed through CommonUtils.buildId under the CONFIG_NET module and SDK source. Because of this
 * order, the last-error report sees the raw code, and only afterwards is the code on the error
 * object replaced. With no callback, nothing is sent and the error stays unchanged.
 */
package com.branoro;

import android.text.TextUtils;

import com.branoro.iot.msmart.config.MSProgressCallback;
import com.branoro.iot.msmart.entity.MSDevice;
import com.branoro.iot.msmart.entity.MSErrorMessage;

import java.util.Map;

/**
 * Reports the last error with device and Wi-Fi details, then reports the error itself with a
 * staged code.
 */
public final class SdkErrorReportTask implements Runnable{

    public MSProgressCallback callback;
    public MSDevice device;
    public MSErrorMessage error;

    public SdkErrorReportTask(BaseConfigController owner, MSProgressCallback callback, MSDevice device, MSErrorMessage error) {
        this.callback=callback;
        this.device=device;
        this.error=error;
    }

    @Override
    public void run() {
        if(this.callback == null){
            return;
        }
        // Unlike the callback, device is not null-checked here.
        Map<String,Object> map = this.device.getMap();

        String info = CommonUtils.wifiInfoJson();
        // The Wi-Fi JSON is put into the map that getMap returned, under the key wifiinfo,
        // replacing any earlier value stored there.
        map.put("wifiinfo", info);

        this.error.getErrorMessage();
        ErrorModule step = ErrorModule.CONFIG_NET;
        ErrorSource source = ErrorSource.SRC_SDK;
        // The result of this call is discarded; the code passed to onLastErrorReport is not
        // staged.
        CommonUtils.buildId(step,source,this.error.getErrorCode());
        // An empty serial number is replaced by a fixed placeholder so the report always carries a
        // value.
        this.callback.onLastErrorReport(TextUtils.isEmpty(device.getDeviceSN()) ? "00000000000000000000000000000001" : device.getDeviceSN(),CommonUtils.currentTimestamp(), new UnusedHolder(), map);

        int code = this.error.getErrorCode();
        code = CommonUtils.buildId(step,source,code);
        // The error object is changed in place, so a second run would stage the code twice.
        error.setErrorCode(code);
        this.callback.onError(this.error);
    }
}
