/*
 * Delivers one event to every listener in the dispatcher's set when run on a pool thread.
 */
package com.branoro;

import com.branoro.iot.msmart.event.MSEventListener;

public final class NotifyTask implements Runnable {

    public EventDispatcher dispatcher;

    public BundleHolder event;

    public NotifyTask(EventDispatcher sdkEventDispatcher, BundleHolder event) {
        this.dispatcher = sdkEventDispatcher;
        this.event = event;
    }

    @Override
    public final void run() {
        // Iterates a snapshot of the copy-on-write set, so a listener added during delivery waits
        // for the next event.
        for (MSEventListener listener : this.dispatcher.listeners) {
            listener.onSDKEventNotify(this.event);
        }
    }
}
