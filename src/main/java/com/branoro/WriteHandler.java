/*
 * Handles the device's two timeout messages on the device's looper. A discovery timeout restarts
 * the connection through retryConnect. A write timeout shrinks the packet size and resends once
 * before forcing a reconnect.
 */
package com.branoro;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class WriteHandler extends Handler {
    public WriteHandler(BaseBleDevice gattManager, Looper looper) {
        super(looper);


        this.gattManager = gattManager;
    }

    public BaseBleDevice gattManager;

    // 16: service discovery timed out; 17: write timed out
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (msg.what == 16) {
            BaseBleDevice.retryConnect(gattManager);
        } else	if (msg.what == 17) {
            SlkLogger.logDebug(gattManager.tag, "MSG_WRITE_TIME_OUT 超时断开重连" + msg.what + " onePackageSize:" + gattManager.mtuPayloadSize
                    + "mWriteNoReponse:" + gattManager.writeNoResponseCount);
            // The counter is at least 1 after incrementing, so any timeout stops later connects
            // from requesting an MTU of 250.
            if ((++gattManager.writeNoResponseCount) > 0) {
                gattManager.needRequestMtu = false;
            }

            // Example: 237 becomes 118, then 59, then 29, and the next halving gives 14, which is
            // raised to 23.
            gattManager.mtuPayloadSize /= 2;
            if (gattManager.mtuPayloadSize < 23) {
                gattManager.mtuPayloadSize = 23;
            }
            // The first timeout resends through writeInChunks from the current writeOffset. A
            // second timeout disconnects with retrying set, so the connection callback reconnects.
            if (gattManager.resendCount <= 0) {
                gattManager.writeInChunks(gattManager.writeCharacteristic, gattManager.pendingData);
                gattManager.resendCount++;
            } else {
                gattManager.retrying = true;
                gattManager.refreshGatt();
                gattManager.disconnect();
            }
        }
    }
}
