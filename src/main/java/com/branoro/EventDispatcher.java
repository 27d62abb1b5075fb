/*
 * Broadcasts SDK events through one shared instance: dispatch() hands each event to a NotifyTask
 * on a cached thread pool, so listeners run off the caller's thread.
 */
package com.branoro;

import com.branoro.iot.msmart.event.MSEventListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class EventDispatcher {

    public static final EventDispatcher INSTANCE = new EventDispatcher();

    /**
     * The copy-on-write set lets listeners be added or removed while a notification is iterating.
     */
    public final Set<MSEventListener> listeners = new CopyOnWriteArraySet<>();

    public final void dispatch(BundleHolder event) {
        ThreadPools.getCachedThreadPool().submit(new NotifyTask(this, event));
    }
}
