/*
 * Routes each message the handler receives to MessageRunnable.onMessage; returning true there
 * tells Handler the message is handled.
 */
package com.branoro;

import android.os.Handler;
import android.os.Message;

// Reference by: MessageRunnable
public final class HandlerCallbackAdapter implements Handler.Callback {
  public MessageRunnable owner;

  public HandlerCallbackAdapter(MessageRunnable runnable) {
    this.owner = runnable;
  }

  @Override
  public final boolean handleMessage(Message message) {
    return this.owner.onMessage(message);
  }
}
