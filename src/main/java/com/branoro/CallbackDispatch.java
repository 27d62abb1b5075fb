/*
 * Delivers a stored result to an MSDataCallback's onComplete; ScanTask posts it so delivery runs
 * on its main-looper handler.
 */
package com.branoro;

import com.branoro.iot.msmart.MSDataCallback;

public final class CallbackDispatch implements Runnable {
  public MSDataCallback callback;
  public Object result;

  public CallbackDispatch(ScanTask task, MSDataCallback callback, Object result) {
    this.callback = callback;
    this.result = result;
  }

  @Override
  public final void run() {
    this.callback.onComplete(this.result);
  }
}
