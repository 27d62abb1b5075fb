/*
 * Singleton that runs UDP device scanning on a dedicated HandlerThread. startScan registers
 * udpListener on receive ports 7083 and 15000 and on the manager's send-socket listener task, then
 * posts message 1 to a Handler backed by handlerCallback. stopScan undoes these steps and quits
 * the thread. Four listener sets decide the scan interval, and removing the last listener stops
 * scanning. The object's monitor guards start, stop and removal, while scanning, scanHandler and
 * scanIntervalMs are volatile for readers on other threads.
 */
package com.branoro;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.branoro.iot.msmart.local.broadcast.MSDeviceScanResult;

import java.net.DatagramSocket;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class DeviceScanner {
    public static final DeviceScanner INSTANCE = new DeviceScanner();
    public volatile boolean scanning = false;
    public HandlerThread scanThread;
    /**
     * Null whenever no scan is running; it is set in startScan and cleared in stopScan, so callers
     * check it before posting.
     */
    public volatile Handler scanHandler;
    public Context context;
    public final UdpDatagramManager.PacketListener udpListener = new UdpReceiver(DeviceScanner.this);
    public final Handler.Callback handlerCallback = new ScanBroadcastHandler(DeviceScanner.this);

    /**
     * The set that holds a listener chooses the interval in updateScanInterval; copy-on-write sets
     * let listeners be iterated while others are added or removed.
     */
    public final Set<DeviceScanListener> primaryListeners = new CopyOnWriteArraySet<>();
    public final Set<DeviceScanListener> secondaryListeners = new CopyOnWriteArraySet<>();
    public final Set<DeviceScanListener> tertiaryListeners = new CopyOnWriteArraySet<>();
    public final Set<DeviceScanListener> quaternaryListeners = new CopyOnWriteArraySet<>();

    /**
     * Delay in milliseconds, 120000 by default and recomputed by updateScanInterval to 60000 or
     * 1000.
     */
    public volatile int scanIntervalMs = 1000 * 120;
    public final UdpDatagramManager udpDatagramManager = new UdpDatagramManager();

    public interface DeviceScanListener {
        void onDeviceScanned(MSDeviceScanResult result);
    }

    /**
     * A null listener is ignored. Once all four sets are empty the scan stops; otherwise the
     * interval is recomputed from the listeners that remain.
     */
    public final synchronized void removeListener(DeviceScanListener listener) {
        if (listener != null) {
            primaryListeners.remove(listener);
            secondaryListeners.remove(listener);
            tertiaryListeners.remove(listener);
            quaternaryListeners.remove(listener);
            if (primaryListeners.size() == 0 && secondaryListeners.size() == 0 && tertiaryListeners.size() == 0 && quaternaryListeners.size() == 0) {
                stopScan();
            } else {
                updateScanInterval();
            }
        }
    }

    public final void startScan(Context context, boolean isNetConfig) {
        synchronized (this) {
            SlkLogger.logInfo("--->Config ap startScanDevice, isNetConfig:" + isNetConfig);
            SlkLogger.logInfo("udpDatagramManager", "startScanDevice isNetConfig=" + isNetConfig + " mScanning=" + this.scanning);
            // Only the first call sets everything up; while scanning, a later call restarts the
            // scan cycle only when isNetConfig is true.
            if (!this.scanning) {
                GlobalState.getInstance().init(context);
                startListenReceivePort();
                SlkLogger.logDebug("udpDatagramManager", "");
                // Keeps the application context rather than the caller's, so the singleton does
                // not hold the caller alive.
                this.context = context.getApplicationContext();
                this.scanThread = new HandlerThread("ScanDeviceThread");
                this.scanThread.start();
                this.scanHandler = new Handler(this.scanThread.getLooper(), this.handlerCallback);
                UdpDatagramManager manager = this.udpDatagramManager;
                // The send listener task is created lazily under the manager's lock, the same lock
                // stopScan uses to stop it and set it to null.
                synchronized (manager) {
                    if (manager.sendListenerTask == null) {
                        SlkLogger.logDebug("udpDatagramManager", "mSendPortDataListenerTask \u8d4b\u503c");
                        manager.sendListenerTask = manager.new ListenerTask(manager.sendSocket);
                    }
                    manager.sendListenerTask.listeners.add(this.udpListener);
                }
                this.scanning = true;
                // Dropping any pending message 1 before sending one makes the next scan run now
                // instead of queuing a second one.
                this.scanHandler.removeMessages(1);
                this.scanHandler.sendEmptyMessage(1);
            } else {
                SlkLogger.logDebug("udpDatagramManager", "");
                if (isNetConfig) {
                    this.scanHandler.removeMessages(1);
                    this.scanHandler.sendEmptyMessage(1);
                }
            }
        }
    }

    public final void stopScan() {
        synchronized (this) {
            SlkLogger.logInfo("APConfig", "stopScanDevice  mScanning=" + this.scanning);
            if (this.scanning) {
                this.scanning = false;
                stopListenReceivePort();
                UdpDatagramManager manager = this.udpDatagramManager;
                synchronized (manager) {
                    SlkLogger.logDebug("udpDatagramManager", "\u672c\u5730\u968f\u673a\u7aef\u53e3\u5173\u95ed\u4e86");
                    UdpDatagramManager.ListenerTask task = manager.sendListenerTask;
                    if (task != null) {
                        task.stop();
                        manager.sendListenerTask = null;
                    }
                    // The listenerTasks entry is removed by local port before close, because a
                    // closed DatagramSocket reports -1 as its port.
                    DatagramSocket socket = manager.sendSocket;
                    if (socket != null) {
                        manager.listenerTasks.remove(Integer.valueOf(socket.getLocalPort()));
                        manager.sendSocket.close();
                        manager.sendSocket = null;
                    }
                }
                this.scanHandler.removeMessages(1);
                // Pending scan messages are removed before the looper quits, and scanHandler is
                // set to null so updateScanInterval stops posting.
                this.scanThread.interrupt();
                this.scanThread.quit();
                this.scanHandler = null;
            }
        }
    }

    private void startListenReceivePort() {
        synchronized (this) {
            SlkLogger.logInfo("APConfig", "startListenReceivePort");
            // A false result from addListener only skips the success logs; scanning continues
            // either way.
            if (this.udpDatagramManager.addListener(7083, this.udpListener)) {
                SlkLogger.logDebug("Register old broadcast receive port success");
                SlkLogger.logInfo("APConfig", "Register old broadcast receive port success");
            }

            if (this.udpDatagramManager.addListener(15000, this.udpListener)) {
                SlkLogger.logDebug("Register new broadcast receive port success");
                SlkLogger.logInfo("APConfig", "Register new broadcast receive port success");
            }
        }
    }

    private void stopListenReceivePort() {
        synchronized (this) {
            SlkLogger.logInfo("APConfig", "stopListenReceivePort");
            this.udpDatagramManager.removeListener(7083, this.udpListener);
            this.udpDatagramManager.removeListener(15000, this.udpListener);
        }
    }

    public final void updateScanInterval() {
        // The fastest tier that applies wins: 1 s if the secondary or tertiary set is non-empty,
        // otherwise 60 s for primary or quaternary, otherwise 120 s. For example, listeners in
        // primary and tertiary give 1000 ms. Message 1 is re-posted immediately when a scan
        // handler exists.
        int interval = 1000 * 120;
        // 60s
        if (primaryListeners.size() > 0 || quaternaryListeners.size() > 0) {
            interval = 1000 * 60;
        }

        // 1s
        if (secondaryListeners.size() > 0 || tertiaryListeners.size() > 0) {
            interval = 1000 * 1;
        }

        scanIntervalMs = interval;
        if (null != this.scanHandler) {
            this.scanHandler.removeMessages(1);
            this.scanHandler.sendEmptyMessage(1);
        }
    }
}
