package com.belderix.logcat.crash_interceptor.api;

/**
 * What the crash interceptor tells its owner: each event goes to the matching on… method; an
 * exception thrown there is printed and dropped, so the handler cannot crash the interceptor.
 */
public abstract class ExceptionHandler {

    public final void uncaughtExceptionHappened(Thread thread, Throwable throwable) {
        try {
            onUncaughtExceptionHappened(thread, throwable);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public final void bandageExceptionHappened(Throwable throwable) {
        try {
            onBandageExceptionHappened(throwable);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public final void enterSafeMode() {
        try {
            onEnterSafeMode();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public final void mayBeBlackScreen(Throwable throwable) {
        try {
            onMayBeBlackScreen(throwable);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /** A crash on any thread (the main thread's crashes arrive here as well). */
    protected abstract void onUncaughtExceptionHappened(Thread thread, Throwable throwable);

    /** A main-thread crash that was caught and survived (the main loop keeps running). */
    protected abstract void onBandageExceptionHappened(Throwable throwable);

    /** The main thread's crashes are now caught in a loop of their own. */
    protected abstract void onEnterSafeMode();

    /** A crash while the screen was being drawn: the screen may stay black. */
    protected void onMayBeBlackScreen(Throwable throwable) {
    }
}
