/*
 * Runnable that forwards completion to a step wrapper's callback, so that completion can be posted
 * to a handler thread.
 */
package com.branoro;

public final class CompleteNotifyTask implements Runnable {
    public MSApConfigTask.ConfigStepCallback wrapper;

    public CompleteNotifyTask(MSApConfigTask.ConfigStepCallback wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void run() {
        wrapper.callback.onComplete();
    }
}
