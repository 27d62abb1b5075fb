/*
 * Callback that, when the preceding operation completes, starts configuration again through the
 * stored adapter with the same type, params and progress callback. When that operation fails, it
 * reports an error to the progress callback instead.
 */
package com.branoro;

import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.config.MSDeviceConfigAdapter;
import com.branoro.iot.msmart.config.MSDeviceConfigParams;
import com.branoro.iot.msmart.config.MSDeviceConfigType;
import com.branoro.iot.msmart.config.MSProgressCallback;
import com.branoro.iot.msmart.entity.MSErrorMessage;

public final class ConfigRestarter implements MSCallback {
    @Override
    public void onError(MSErrorMessage msErrorMessage) {
        // The incoming error code is replaced by one built from the config-net module, the SDK
        // source and a fixed number; only the message text is kept.
        int id = CommonUtils.buildId(ErrorModule.CONFIG_NET, ErrorSource.SRC_SDK, 4180);
        ConfigRestarter.this.progressCallback.onError(new MSErrorMessage(id, msErrorMessage.getErrorMessage()));
    }

    @Override
    public void onComplete() {
        adapter.startConfig(configType, configParams, progressCallback);
    }

    public MSDeviceConfigAdapter adapter;
    public MSDeviceConfigType configType;
    public MSDeviceConfigParams configParams;
    public MSProgressCallback progressCallback;

    public ConfigRestarter(MSDeviceConfigAdapter adapter, MSDeviceConfigType configType, MSDeviceConfigParams configParams, MSProgressCallback progressCallback) {

        this.adapter = adapter;
        this.configType = configType;
        this.configParams = configParams;
        this.progressCallback = progressCallback;
    }
}
