/*
 * Logs whether the opening handshake send from BleSecureSession.onConnected succeeded, using that
 * session's tag; a failure is only logged.
 */
package com.branoro;

import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.entity.MSErrorMessage;

public final class PrivateKeySendCallback implements MSCallback {
    public BleSecureSession session;

    public PrivateKeySendCallback(BleSecureSession session) {
        this.session = session;
    }

    @Override
    public final void onComplete() {
        SlkLogger.logDebug(session.tag, "send privatekey success");
    }

    @Override
    public final void onError(MSErrorMessage errorMessage) {
        SlkLogger.logDebug(session.tag, "send privatekey fail " + errorMessage.getErrorMessage());
    }
}
