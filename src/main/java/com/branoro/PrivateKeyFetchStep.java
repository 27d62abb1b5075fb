/*
 * Completes immediately when GlobalConfig already holds both a secret and a key. Otherwise it
 * posts bizGroup msmart to the privateKey endpoint and passes the response, with the caller's
 * callback, to PrivateKeyParseCallback.
 */
package com.branoro;

import android.text.TextUtils;

import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.MSInterface;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public final class PrivateKeyFetchStep extends AbstractCallbackOperation {
    public String primaryKey;
    public String secondaryKey;

    @Override
    public final void execute(MSCallback callback) {
        // Both values must be non-empty; if one is set and the other is empty, the fetch still
        // runs.
        if (!TextUtils.isEmpty(GlobalConfig.getInstance().secret) && !TextUtils.isEmpty(GlobalConfig.getInstance().key)) {
            callback.onComplete();
        } else {
            ApiClient client = ClientRegistry.INSTANCE.getClient(GlobalConfig.getInstance().workMode, GlobalConfig.getInstance().config.serverHost);
            MSInterface.WorkMode mode = GlobalConfig.getInstance().workMode;
            // OVERSEAS_OEM and INLAND_OPEN use the v2 open SDK path, and all other modes use the
            // v1 AKA path.
            MideaHttpRequest request = client.createRequest(mode != MSInterface.WorkMode.OVERSEAS_OEM && mode != MSInterface.WorkMode.INLAND_OPEN ? "/v1/appliance/AKA/privateKey" : "/v2/open/sdk/appliance/privateKey");
            JsonHolder params = client.createParams();

            if (params.editable) {
                try {
                    params.json.put("bizGroup", "msmart");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            request.setTimeUnit(TimeUnit.SECONDS);
            request.requestBody = params;
            request.executeWithCallback(new PrivateKeyParseCallback(this, callback));
        }
    }
}
