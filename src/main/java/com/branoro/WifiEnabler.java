/*
 * Turns Wi-Fi on and waits for it. It returns 0 when Wi-Fi ends up enabled and 1 when Wi-Fi is
 * still off after the wait or the wait fails. It returns 2 when cancelled beforehand or when the
 * enable request is refused or throws. While waiting it listens for WIFI_STATE_CHANGED broadcasts,
 * and cancel releases the wait early.
 */
package com.branoro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class WifiEnabler implements CancellableTask {
  public int timeoutMs;
  public BroadcastReceiver wifiStateReceiver =
      new WifiStateReceiver(
          this);
  public final CountDownLatch latch;
  public Context context;
  public volatile boolean cancelled;

  public WifiEnabler(Context context, boolean flag) {
    this.context = context.getApplicationContext();
    // Single-use latch: once counted down, any later wait returns immediately.
    this.latch = new CountDownLatch(1);
    this.timeoutMs = 50000;
  }

  @Override
  public final void cancel() {
    this.cancelled = true;
    this.latch.countDown();
  }

  public final Integer enableWifi() {
    Integer failed = 2;
    if (this.cancelled) {
      return failed;
    } else if (GlobalState.getInstance()
        .apSender
        .wifiManager
        .isWifiEnabled()) {
      return 0;
    } else {
      DeviceApConfigSender sender = GlobalState.getInstance().apSender;
      try {
        if (!sender.wifiManager.setWifiEnabled(true)) {
          return failed;
        }
      } catch (Exception e) {
        e.printStackTrace();
        return failed;
      }

      IntentFilter filter = new IntentFilter();
      filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
      // API 33 and up use the registerReceiver overload that takes a flags value.
      if (Build.VERSION.SDK_INT >= 33) {
        this.context.registerReceiver(this.wifiStateReceiver, filter, 2);
      } else {
        this.context.registerReceiver(this.wifiStateReceiver, filter);
      }

      Integer result;
      try {
        this.latch.await((long) this.timeoutMs, TimeUnit.MILLISECONDS);
        // The result comes from WifiManager's state after the wait, so a timeout or a cancel still
        // yields 0 if Wi-Fi came on.
        result = GlobalState.getInstance()
            .apSender
            .wifiManager
            .isWifiEnabled() ? Integer.valueOf(0) : Integer.valueOf(1);
      } catch (Exception e) {
        result = 1;
      } finally {
        // Unregistered in finally, so the receiver is removed on every path out of the wait.
        this.context.unregisterReceiver(this.wifiStateReceiver);
      }
      return result;
    }
  }

  @Override
  public final Object call() {
    return this.enableWifi();
  }
}
