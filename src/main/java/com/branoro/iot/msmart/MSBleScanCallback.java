/*
 * Scan callback that gets each MSBleScanInfo through onComplete, plus an optional no-op stop hook.
 */
package com.branoro.iot.msmart;

import com.branoro.iot.msmart.model.MSBleScanInfo;

public abstract class MSBleScanCallback implements MSDataCallback<MSBleScanInfo> {

    /**
     * 停止扫描
     */
    public void onStopScan() {

    }
}
