/*
 * Runs a WanDeviceFinder search and, outside inland mode, an AP scan in parallel on the fixed
 * thread pool. It reports the first outcome to callback on the main-looper handler. The search
 * callbacks set failure bits in state and report Timeout only when both bits are set, while either
 * success finishes at once. Both finish paths clear callback, then stop and drop both searches
 * under lock.
 */
package com.branoro;

import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.entity.MSErrorMessage;

public final class ScanTask extends MessageRunnable {
  public Object lock;
  public DeviceScanTask apTask;
  public WanDeviceFinder udpSearch;
  public MSDataCallback<Object> callback;
  public byte state;
  public boolean useFallback;
  public volatile boolean running;

  public ScanTask() {
    this.lock = new Object();
    this.running = false;
    this.udpSearch = new WanDeviceFinder();
    // useFallback is still false at this point, so setBroadcastMode receives false.
    if (!GlobalConfig.getInstance().isInlandMode() & true) {
      this.apTask = new DeviceScanTask();
      this.apTask.setBroadcastMode(this.useFallback);
    }

    this.state = 0;
  }

  @Override
  public final void run() {
    this.running = true;
    // The AP scan is skipped when the finder has forceValidRandomCode set.
    if (this.udpSearch == null || !this.udpSearch.forceValidRandomCode) {
      if (this.apTask != null) {
        this.apTask.callback = new ScanResultCallback(this);
        ThreadPools.getFixedThreadPool().execute(this.apTask);
      }
    }

    if (this.udpSearch != null) {
      this.udpSearch.callback = new DeviceFoundCallback(this);
      ThreadPools.getFixedThreadPool().execute(this.udpSearch);
    }

  }

  //
  // stop and return false, assignment to ScanTask.running
  //
  public static boolean stopRunning(ScanTask task) {
    task.running = false;
    return false;
  }

  public static void finishWithResult(ScanTask task, Object result) {
    MSDataCallback<Object> pending = task.callback;
    // Clearing callback before posting means a later finish call finds null and posts nothing.
    task.callback = null;
    if (pending != null) {
      task.handler.post(new CallbackDispatch(task, pending, result));
    }

    // The lock keeps the two finish paths from stopping or nulling the searches at the same time.
    synchronized (task.lock) {
      if (task.apTask != null) {
        task.apTask.stop();
        task.apTask = null;
      }

      if (task.udpSearch != null) {
        task.udpSearch.stop();
        task.udpSearch = null;
      }

    }
  }

  public static void finishWithError(ScanTask task, MSErrorMessage error) {
    MSDataCallback<Object> pending = task.callback;
    task.callback = null;
    if (pending != null) {
      task.handler.post(new ErrorDispatchTask(task, pending, error));
    }

    synchronized (task.lock) {
      if (task.apTask != null) {
        task.apTask.stop();
        task.apTask = null;
      }

      if (task.udpSearch != null) {
        task.udpSearch.stop();
        task.udpSearch = null;
      }

    }
  }
}
