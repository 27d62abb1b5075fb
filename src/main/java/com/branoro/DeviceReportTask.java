/*
 * Runnable posted by reportDevice that hands a configured device to the progress callback's
 * onComplete on the main thread. It does nothing if that callback was null when the task was
 * posted.
 */
package com.branoro;

import com.branoro.iot.msmart.config.MSProgressCallback;
import com.branoro.iot.msmart.entity.MSDevice;

public final class DeviceReportTask implements Runnable{

    public MSProgressCallback callback;
    public MSDevice device;

    public DeviceReportTask(BaseConfigController owner,MSProgressCallback callback, MSDevice device) {
        this.callback=callback;
        this.device=device;
    }

    @Override
    public void run() {
        if(this.callback != null){
            this.callback.onComplete(this.device);
        }
    }
}
