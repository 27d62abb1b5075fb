/*
 * Runnable that passes a config step node to the callback's onProgressUpdate; the node is the live
 * object from the step chain, carrying its step number and total. A null callback is skipped.
 */
package com.branoro;

import com.branoro.iot.msmart.config.MSProgressCallback;

public final class ProgressNotifier implements Runnable {

    public MSProgressCallback callback;
    public KlConfigTask.ConfigStepNode step;

    public ProgressNotifier(KlConfigTask task, MSProgressCallback MSProgressCallback, KlConfigTask.ConfigStepNode step) {
        this.callback = MSProgressCallback;
        this.step = step;
    }

    public void run() {
        MSProgressCallback MSProgressCallback = callback;
        if (null != MSProgressCallback)
            MSProgressCallback.onProgressUpdate(step);
    }
}
