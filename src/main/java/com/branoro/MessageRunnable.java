/*
 * Base Runnable owning a main-looper Handler whose messages reach onMessage, which by default
 * consumes every message.
 */
package com.branoro;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class MessageRunnable implements Runnable {
  public final Handler handler =
      new Handler(
          Looper.getMainLooper(),
          new HandlerCallbackAdapter(this));

  public boolean onMessage(Message message) {
    return true;
  }
}
