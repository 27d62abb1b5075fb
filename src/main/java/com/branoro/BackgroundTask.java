package com.branoro;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/** A loop that runs on a pool until stopped or cancelled through its future. */
public abstract class BackgroundTask {
    public volatile Future<?> future;

    public abstract Object runLoop();

    public abstract void stop();

    public final void execute(ExecutorService service) {
        // A null service falls back to the shared cached pool; the future is kept so the loop can
        // be cancelled through it.
        future = (service != null ? service : ThreadPools.getCachedThreadPool()).submit(this::runLoop);
    }
}
