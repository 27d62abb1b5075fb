/*
 * Wraps a BleHandle so that either outcome first reaches the wrapped handle and then the manager's
 * state receiver is unregistered; success and failure are handled the same way.
 */
package com.branoro;

public final class ChainedCallback implements BleManager.BleHandle {

    public ChainedCallback(BleConnectionManager manager, BleManager.BleHandle bleHandle) {
        connector = manager;
        listener = bleHandle;
    }

    @Override
    public void onSuccess() {
        listener.onSuccess();
        connector.unregisterStateReceiver();
    }

    @Override
    public void onFailure() {
        listener.onFailure();
        connector.unregisterStateReceiver();
    }

    public BleConnectionManager connector;
    public BleManager.BleHandle listener;
}
