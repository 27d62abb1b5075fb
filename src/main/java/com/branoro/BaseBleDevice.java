/*
 * Manages one GATT link to a BLE device identified by its address. connect() opens the link with a
 * BleGattCallback, which feeds the MTU and service-discovery results into checkReady(); once both
 * have arrived, checkReady() calls the subclass's onReady(). sendData() finds the target
 * characteristic and sends the message through writeInChunks() and writeData(). Each acknowledged
 * packet makes the callback send the next one, and WriteHandler shrinks the packet size and
 * resends when a write times out. Disconnects and failures go through reconnect(), which retries a
 * bounded number of times before reporting connectFail. The handler, flags and counters are shared
 * by all these paths, and several methods synchronize on the device instance.
 */
package com.branoro;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.branoro.iot.msmart.MSBleInfoCallback;
import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.entity.MSErrorMessage;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class BaseBleDevice {

    public String mac;

    public String tag;

    public BluetoothGattService service;

    /**
     * Last GATT state seen: 0 for disconnected and 2 for connected, as set by the callback.
     * disconnect() only calls gatt.disconnect() when this is not 0.
     */
    public int connectionState;

    public BluetoothGattCharacteristic writeCharacteristic;

    public BluetoothGattCharacteristic readCharacteristic;

    /**
     * When true, the callback requests an MTU of 250 on connect. A write timeout clears it, so
     * later connects request the current packet size instead.
     */
    public boolean needRequestMtu;

    /**
     * Set by onServicesDiscovered, while onMtuChanged sets mtuResponded; checkReady() needs both
     * to be true.
     */
    public boolean servicesDiscovered;

    public boolean mtuResponded;

    /**
     * Stops connect() from starting overlapping attempts; every onConnectionStateChange clears it.
     */
    public boolean connecting;

    /**
     * Result of the last writeCharacteristic() call; onCharacteristicWrite treats false as a
     * failed write.
     */
    public boolean writeInitSuccess;

    public BluetoothAdapter bluetoothAdapter;

    public Context context;

    public MSBleInfoCallback bleInfoCallback;

    /**
     * Runs discovery, reconnect delays and the timeouts (message 16 for discovery, 17 for writes);
     * release() sets it to null.
     */
    public Handler handler;

    /**
     * Read by reconnect() to decide whether to open a new connection; the callback sets it to
     * isActive() before each reconnect.
     */
    public boolean retrying;

    /**
     * Bytes per packet in writeInChunks(). It starts at 23, is set from the negotiated MTU, and is
     * halved (never below 23) on each write timeout.
     */
    public int mtuPayloadSize;

    public BluetoothGatt gatt;

    /**
     * Keyed by the lowercase characteristic UUID string, which matches UUID.toString() in the
     * callback. Each entry is removed once it has completed or failed.
     */
    public Map<String, MSCallback> writeCallbacks;

    public Map<String, MSCallback> readCallbacks;

    /**
     * Counts the resends WriteHandler has made for the current message; one resend is allowed
     * before the link is torn down.
     */
    public int resendCount;

    /**
     * Copy of the message being split into packets; writeInChunks() reuses it when it is passed
     * this same array.
     */
    public byte[] pendingData;

    /**
     * Copy of the whole message given to sendData(), reported to onWriteDataNotify once the last
     * packet is acknowledged.
     */
    public byte[] writtenData;

    public int writeNoResponseCount;

    /**
     * Failed-write retries made by onCharacteristicWrite for the current message; sendData()
     * resets it.
     */
    public int retryCount;

    /**
     * Index of the next unsent byte in pendingData; 0 means no further packet is pending.
     */
    public int writeOffset;

    /**
     * When false, an acknowledged packet cancels the write timeout; when true, the timeout stays
     * armed until a notification arrives.
     */
    public boolean withResponse;

    /**
     * Created on connect to call discoverServices(); disconnect() removes and clears it.
     */
    public Runnable discoverTask;

    /**
     * Reconnect attempts so far. reconnect() gives up once this exceeds 3, and release() resets
     * it.
     */
    public int reconnectCount;

    public BluetoothGattCallback gattCallback;

    public BaseBleDevice(String deviceAddress) {
        this.tag = getClass().getSimpleName();
        this.connectionState = 0;
        this.service = null;
        this.writeCharacteristic = null;
        this.readCharacteristic = null;
        this.needRequestMtu = false;
        this.reconnectCount = 0;
        this.writeOffset = 0;
        this.retryCount = 0;
        this.resendCount = 0;
        this.writeNoResponseCount = 0;
        this.mac = deviceAddress;
        // Packet size used until onMtuChanged reports the negotiated MTU.
        this.mtuPayloadSize = 23;
        this.writeCallbacks = new HashMap<>();
        this.readCallbacks = new HashMap<>();
        // Bound to the constructing thread's Looper, so the device must be created on a thread
        // that has one.
        this.handler = new WriteHandler(this, Looper.myLooper());
        this.gattCallback = new BleGattCallback(this);
    }

    private void reconnectGatt() {
        // Reuses the arguments stored by the last connect(), so this only works after connect()
        // has run once.
        connect(context, bluetoothAdapter, autoConnect, needRequestMtu);
    }

    /**
     * Returns null when an attempt is already running or the adapter rejects the address;
     * otherwise returns the new BluetoothGatt, whose events go to gattCallback.
     */
    public final synchronized BluetoothGatt connect(Context context, BluetoothAdapter bluetoothAdapter, boolean autoConnect, boolean needRequestMtu) {
        BluetoothDevice remoteDevice;
        BluetoothGatt rc = null;

        SlkLogger.logDebug(this.tag, "connect mMac:" + this.mac + "  connectting:" + this.connecting + " needRequestMTU:" + needRequestMtu);
        if (this.connecting) {
            return null;
        }
        this.connecting = true;
        this.context = context;
        this.autoConnect = autoConnect;
        this.bluetoothAdapter = bluetoothAdapter;
        try {
            remoteDevice = bluetoothAdapter.getRemoteDevice(this.mac);
        } catch (Exception e) {
            return null;
        }

        this.needRequestMtu = needRequestMtu;

        // Dual-mode and LE-only devices are forced onto the LE transport; for other device types
        // the stack chooses the transport.
        if (remoteDevice.getType() == BluetoothDevice.DEVICE_TYPE_DUAL || remoteDevice.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
            rc = remoteDevice.connectGatt(context, autoConnect, this.gattCallback, BluetoothDevice.TRANSPORT_LE);
        } else {
            rc = remoteDevice.connectGatt(context, autoConnect, this.gattCallback, BluetoothDevice.TRANSPORT_AUTO);
        }

        this.gatt = rc;
        return this.gatt;
    }

    public boolean autoConnect;

    /**
     * disconnect() runs before the handler is nulled, so pending timeouts are removed first.
     * Afterwards isReleased() is true, so the callback stops retrying and reconnect() reports no
     * connectFail.
     */
    public void release() {
        SlkLogger.logDebug(tag, "xxxxrelease");
        this.retrying = false;
        this.reconnectCount = 0;
        disconnect();
        this.context = null;
        this.gattCallback = null;
        this.bluetoothAdapter = null;
        this.handler = null;
    }

    public abstract void onReady(BluetoothGatt bluetoothGatt, MSCallback callback);

    // Clears the cached GATT services via the hidden BluetoothGatt.refresh() method.
    public final void refreshGatt() {
        SlkLogger.logInfo(tag, "refreshGatt");
        BluetoothGatt gatt = this.gatt;
        if (gatt == null) {
            return;
        }

        // Failures are only logged, so callers go on to disconnect either way.
        try {
            Method refresh = gatt.getClass().getMethod("refresh");
            if (refresh != null) {
                boolean success = (Boolean) refresh.invoke(this.gatt);
                SlkLogger.logInfo(tag, " refreshGatt: " + success);
            }
        } catch (Exception e) {
            SlkLogger.logError(tag, "refreshGatt failed");
        }
    }

    /**
     * Called after the link drops or fails. While the count is 0 to 3, it closes the old gatt and
     * opens a new one, so there are four attempts in total. On the next call, or when retrying is
     * false or BLE is off, it closes the gatt and reports connectFail with code 1000, unless the
     * device was released.
     */
    public static void reconnect(BaseBleDevice bleDevice) {
        SlkLogger.logInfo(bleDevice.tag, "try to reconnect" + bleDevice.reconnectCount + ":" + bleDevice.retrying);
        if (bleDevice.reconnectCount > 3 || !bleDevice.retrying || !BleConnectionManager.getInstance().isBleEnable()) {
            bleDevice.refreshGatt();
            bleDevice.disconnect();
            // Locks the device while closing and clearing gatt, as connect() and disconnect() do.
            synchronized (bleDevice) {
                if (bleDevice.gatt != null) {
                    SlkLogger.logInfo(bleDevice.tag, "close gatt");
                    bleDevice.gatt.close();
                    bleDevice.gatt = null;
                }
            }
            if (bleDevice.isReleased()) {
                SlkLogger.logInfo(bleDevice.tag, "release 已释放资源");
            }

            if (bleDevice.bleInfoCallback != null && !bleDevice.isReleased()) {
                SlkLogger.logInfo(bleDevice.tag, "回调连接断开");
                bleDevice.bleInfoCallback.connectFail(new MSErrorMessage(1000, "gatt error"));
                return;
            }
            return;
        }
        bleDevice.retrying = false;
        bleDevice.refreshGatt();
        bleDevice.disconnect();
        synchronized (bleDevice) {
            if (bleDevice.gatt != null) {
                SlkLogger.logInfo(bleDevice.tag, "close gatt");
                bleDevice.gatt.close();
                bleDevice.gatt = null;
            }
        }

        // Without a handler, which release() clears, the new connect() happens at once instead of
        // after 2000 ms.
        if (bleDevice.handler != null) {
            bleDevice.handler.postDelayed(() -> {
                bleDevice.reconnectGatt();
            }, 2000);
        } else {
            bleDevice.connect(bleDevice.context, bleDevice.bluetoothAdapter, bleDevice.autoConnect, bleDevice.needRequestMtu);
        }
        bleDevice.reconnectCount++;
    }

    /**
     * Runs on its own thread. It retries the write every 200 ms, up to 30 times (about 6 s), while
     * gatt is set, and arms the 7000 ms write timeout on success. If every attempt fails, it sets
     * retrying and tears the link down so the callback reconnects.
     */
    private void retryWriteData(final BluetoothGattCharacteristic characteristic, final byte[] data) {
        int count = 0;
        do {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            BluetoothGatt gatt = this.gatt;
            if (gatt != null && characteristic != null) {
                this.writeInitSuccess = gatt.writeCharacteristic(characteristic);
                SlkLogger.logErrorWithValue(this.tag, "Data segemtn Send ，count:" + count + "The data:", data);
                if (this.writeInitSuccess) {
                    if (this.handler != null) {
                        this.handler.sendEmptyMessageDelayed(17, 7000);
                    }
                    break;
                }
                count++;
            }
        } while (count < 30 && this.gatt != null);
        if (!this.writeInitSuccess && this.gatt != null) {
            SlkLogger.logError(this.tag, "Data segemtn Send ，failed: to retry");
            this.retrying = true;
            refreshGatt();
            disconnect();
        }
    }

    /**
     * Resets all per-link and transfer state and drops every pending handler message and runnable,
     * including both timeouts. gatt itself is kept for reconnect() to close.
     */
    public synchronized void disconnect() {
        SlkLogger.logInfo(tag, "disconnect");
        this.servicesDiscovered = false;
        // Only asks the stack to disconnect while connected; the resulting state change then
        // drives reconnect().
        if (!(this.gatt == null || this.connectionState == 0)) {
            this.gatt.disconnect();
        }

        this.writeOffset = 0;
        this.resendCount = 0;
        this.connectionState = 0;
        this.service = null;
        this.readCharacteristic = null;
        this.writeCharacteristic = null;
        if (this.handler != null) {
            // The task is removed before it is nulled, so a queued discovery cannot run after the
            // disconnect.
            this.handler.removeCallbacks(this.discoverTask);
            this.handler.removeCallbacksAndMessages(null);
        }

        this.discoverTask = null;
    }

    public boolean isActive() {
        return !isReleased();
    }

    public final boolean isReleased() {
        // True only after release() has cleared both fields.
        return this.context == null && this.bluetoothAdapter == null;
    }

    public void setBleInfoCallback(MSBleInfoCallback bleInfoCallback) {
        this.bleInfoCallback = bleInfoCallback;
    }

    public abstract void onDescriptorWriteResult(int i, BluetoothGattDescriptor bluetoothGattDescriptor);

    /**
     * Errors reach the callback with code -1 (no gatt or data), -2 (service not found), -3
     * (characteristic not found) or -4 (first packet not sent). On success, onCharacteristicWrite
     * completes the callback after the last packet.
     */
    public final synchronized void sendData(String serviceUuid, String uuid, byte[] data, boolean withResponse, MSCallback callback) {
        if (data == null || this.gatt == null) {
            if (callback != null) {
                callback.onError(new MSErrorMessage(-1, "gatt or data is null"));
            }
            return;
        }
        // Otherwise a write timeout left over from an earlier message could fire during this one.
        if (this.handler != null && this.handler.hasMessages(17)) {
            this.handler.removeMessages(17);
        }
        this.withResponse = withResponse;
        this.writeOffset = 0;
        this.retryCount = 0;
        this.resendCount = 0;
        this.service = this.gatt.getService(UUID.fromString(serviceUuid));
        if (this.service == null) {
            if (callback != null) {
                callback.onError(new MSErrorMessage(-2, "gattService is null"));
            }
            return;
        }

        this.writeCharacteristic = this.service.getCharacteristic(UUID.fromString(uuid));
        if (this.writeCharacteristic == null) {
            if (callback != null) {
                callback.onError(new MSErrorMessage(-3, "writeChara is null"));
            }
            return;
        }

        // Enables local notifications on the same characteristic, so replies reach
        // onCharacteristicChanged, which also cancels the write timeout.
        this.gatt.setCharacteristicNotification(this.writeCharacteristic, true);
        this.writtenData = new byte[data.length];
        System.arraycopy(data, 0, this.writtenData, 0, data.length);

        // Registered before the first packet so the write callback can find it; the key is
        // lowercased to match UUID.toString().
        this.writeCallbacks.put(uuid.toLowerCase(), callback);
        if (!writeInChunks(this.writeCharacteristic, data)) {
            this.writeCallbacks.remove(uuid.toLowerCase());
            if (callback != null) {
                callback.onError(new MSErrorMessage(-4, "unkown error"));
            }
        }

    }

    public static boolean setRetrying(BaseBleDevice bleDevice, boolean retrying) {
        bleDevice.retrying = retrying;
        // Returns the value it stored.
        return retrying;
    }

    // Marks the device for reconnection and tears down the current connection.
    public static void retryConnect(BaseBleDevice bleDevice) {
        bleDevice.retrying = true;
        bleDevice.refreshGatt();
        bleDevice.disconnect();
    }

    /**
     * Returns false only when gatt, the characteristic or the value is missing. A refused write
     * still returns true and is retried on a background thread; an accepted write arms the 7000 ms
     * write timeout (message 17).
     */
    public final synchronized boolean writeData(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (this.gatt == null || characteristic == null || value == null) {
           return false;
        }

        SlkLogger.logInfo(tag, "writeData len:" + value.length + " data:" + CommonUtils.bytesToHex(value));
        characteristic.setValue(value);
        this.writeInitSuccess = this.gatt.writeCharacteristic(characteristic);
        if (!this.writeInitSuccess) {
            SlkLogger.logErrorWithValue(tag, "Data segemtn Send failed，The data:", value);
            new Thread(() -> {
                retryWriteData(characteristic, value);
            }).start();
        } else if (this.handler != null) {
            this.handler.sendEmptyMessageDelayed(17, 7000);
        }

        return true;
    }

    /**
     * Called from both onMtuChanged and onServicesDiscovered. Whichever arrives second finds both
     * flags set and calls onReady with a ConnectionCallback built for this device.
     */
    public static void checkReady(BaseBleDevice bleDevice, BluetoothGatt bluetoothGatt) {
        synchronized (bleDevice) {
            SlkLogger.logInfo(bleDevice.tag, "isDisCover = " + bleDevice.servicesDiscovered + " isMtuResponse = " + bleDevice.mtuResponded);
            if (bleDevice.servicesDiscovered && bleDevice.mtuResponded) {

                bleDevice.onReady(bluetoothGatt, new ConnectionCallback(bleDevice));

            }
        }

    }

    // Writes the next packet of at most mtuPayloadSize bytes; writeOffset tracks progress across calls.
    public final synchronized boolean writeInChunks(BluetoothGattCharacteristic characteristic, byte[] wholeValue) {
        byte[] value;
        SlkLogger.logInfo(tag, "source data " + CommonUtils.bytesToHex(wholeValue) + " data.length:" + wholeValue.length);

        // This is a reference comparison: the write callback and WriteHandler pass pendingData
        // itself, so only a new message from sendData() is copied.
        if (wholeValue != pendingData) {
            pendingData = new byte[wholeValue.length];
            System.arraycopy(wholeValue, 0, pendingData, 0, wholeValue.length);
        }

        // Example with 50 bytes and a size of 20: successive calls send bytes 0-19 (offset 20) and
        // 20-39 (offset 40), then 40-49 with the offset reset to 0. The write callback reads that
        // 0 as the end of the message.
        if (pendingData.length - writeOffset > mtuPayloadSize) {
            value = Arrays.copyOfRange(pendingData, writeOffset, writeOffset + mtuPayloadSize);
            writeOffset += mtuPayloadSize;
            return writeData(characteristic, value);
        }
        // The last packet resets writeOffset; an empty message is sent as one empty packet.
        value = Arrays.copyOfRange(pendingData, writeOffset, pendingData.length);
        writeOffset = 0;
        return writeData(characteristic, value);
    }
}
