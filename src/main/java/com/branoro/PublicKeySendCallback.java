/*
 * Logs the result of the send made by BleSecureSession.reconnectGatt, which carries the local
 * public key and encrypted token, using the session tag; failures are only logged.
 */
package com.branoro;

import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.entity.MSErrorMessage;

public final class PublicKeySendCallback implements MSCallback {
    public BleSecureSession session;

    public PublicKeySendCallback(BleSecureSession session) {
        this.session = session;
    }

    @Override
    public final void onComplete() {
        SlkLogger.logDebug(this.session.tag, "send publickey success");
    }

    @Override
    public final void onError(MSErrorMessage errorMessage) {
        SlkLogger.logDebug(this.session.tag, "send publickey fail " + errorMessage.getErrorMessage());
    }
}
