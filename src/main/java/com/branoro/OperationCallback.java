package com.branoro;

import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.entity.MSErrorMessage;

/** Ends a background run of an operation: it may run again at the next trigger. */
public final class OperationCallback implements MSCallback {
    public AbstractCallbackOperation target;

    public OperationCallback(AbstractCallbackOperation target) {
        this.target = target;
    }

    @Override
    public void onComplete() {
        // Both outcomes set priority back to 1; an error is not reported any further.
        target.priority = 1;
    }

    @Override
    public void onError(MSErrorMessage errorMessage) {
        target.priority = 1;
    }
}
