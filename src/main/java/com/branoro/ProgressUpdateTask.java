/*
 * Runnable posted by reportProgress that passes one config step to onProgressUpdate on the main
 * thread. It is skipped if the callback captured at posting time was null.
 */
package com.branoro;

import com.branoro.iot.msmart.config.MSDeviceConfigStep;
import com.branoro.iot.msmart.config.MSProgressCallback;

public final class ProgressUpdateTask implements Runnable{

    public MSProgressCallback callback;
    public MSDeviceConfigStep step;

    public ProgressUpdateTask(BaseConfigController owner, MSProgressCallback callback, MSDeviceConfigStep step) {
        this.callback=callback;
        this.step=step;
    }

    @Override
    public void run() {
        if(this.callback != null){
            this.callback.onProgressUpdate(this.step);
        }
    }
}
