/*
 * Adapts an MSCallback so its error and completion events pass through a PrivateKeyFetchStep,
 * which is handed the wrapped callback along with each event.
 */
package com.branoro;

import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.entity.MSErrorMessage;

public final class CallbackForwarder implements MSCallback {

    public PrivateKeyFetchStep owner;
    public MSCallback callback;

    public CallbackForwarder(PrivateKeyFetchStep owner, MSCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onError(MSErrorMessage msErrorMessage) {
        this.owner.notifyError(this.callback,msErrorMessage);
    }

    @Override
    public void onComplete() {
        this.owner.notifyComplete(this.callback);
    }
}
