package com.branoro;

import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.entity.MSErrorMessage;

import java.util.Queue;

/**
 * Wraps the caller's callback for a framed, encrypted write. On success or error, it reports to
 * the caller, removes that request from the head of the queue, and calls sendNext so the next
 * request goes out on the same characteristic.
 */
public final class EncryptedSendCallback implements MSCallback {
    public BleDevice connection;
    public MSCallback callback;
    public Queue queue;
    public String serviceUuid;
    public String charUuid;
    public boolean writeWithResponse;

    public EncryptedSendCallback(BleDevice connection, MSCallback callback, Queue queue, String serviceUuid, String charUuid, boolean writeWithResponse) {
        this.connection = connection;
        this.callback = callback;
        this.queue = queue;
        this.serviceUuid = serviceUuid;
        this.charUuid = charUuid;
        this.writeWithResponse = writeWithResponse;
    }

    @Override
    public final void onComplete() {
        // The caller is notified before the poll, so a send made from inside this callback still
        // sees a non-empty queue and is only enqueued. sendNext below then picks it up.
        this.callback.onComplete();
        this.queue.poll();
        this.connection.sendNext(serviceUuid, charUuid, this.queue, this.writeWithResponse);
    }

    @Override
    public final void onError(MSErrorMessage e) {
        // An error still removes the request, so one failed write never stalls the requests queued
        // behind it.
        this.callback.onError(e);
        this.queue.poll();
        this.connection.sendNext(serviceUuid, charUuid, this.queue, this.writeWithResponse);
    }
}
