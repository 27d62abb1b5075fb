/*
 * Runnable that passes a stored error to the callback's onError when run; the ScanTask argument is
 * not kept.
 */
package com.branoro;

import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.entity.MSErrorMessage;

public final class ErrorDispatchTask implements Runnable {
    public MSDataCallback callback;
    public MSErrorMessage error;

    public ErrorDispatchTask(ScanTask scanTask, MSDataCallback callback, MSErrorMessage error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public final void run() {
        this.callback.onError(this.error);
    }
}
