/*
 * Manages one Bluetooth LE device session: it turns on notifications for a chosen characteristic,
 * waits for the device to accept the change, and then sends queued requests one at a time. onReady
 * turns on handshake notifications and starts a 5-second timeout. onDescriptorWriteResult writes
 * any remaining notification descriptors one by one, and then either completes the handshake or
 * starts draining the control or OTA queue. For each queue, the request at the head stays in the
 * queue while its write is in flight. The send callback removes that request and starts the next
 * one. Subclasses supply key handling, packet framing, encryption and handling of received data.
 */
package com.branoro;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.branoro.iot.msmart.MSBleInfoCallback;
import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.entity.MSErrorMessage;

import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class BleDevice extends BaseBleDevice {
    /**
     * This value is the same as ALT_NOTIFY_UUID, so a descriptor write on the alternate service's
     * notify characteristic takes the NOTIFY_UUID branch in onDescriptorWriteResult.
     */
    protected static final String NOTIFY_UUID = "0000FF92-0000-1000-8000-00805F9B34FB";
    protected static final String OTA_SERVICE_UUID = "0000FFC0-0000-1000-8000-00805F9B34FB";
    protected static final String OTA_WRITE_UUID = "0000FFC1-0000-1000-8000-00805F9B34FB";
    protected static final String OTA_NOTIFY_UUID = "0000FFC2-0000-1000-8000-00805F9B34FB";

    protected static final byte CMD_KEY_REQUEST = 1;
    protected static final byte CMD_OTA_RESTART = 7;

    private static final String INIT_SERVICE_UUID = "0000FF80-0000-1000-8000-00805F9B34FB";
    private static final String INIT_WRITE_UUID = "0000FF81-0000-1000-8000-00805F9B34FB";
    protected static final String HANDSHAKE_NOTIFY_UUID = "0000FF82-0000-1000-8000-00805F9B34FB";
    private static final String ALT_INIT_SERVICE_UUID = "0000FF90-0000-1000-8000-00805F9B34FB";
    private static final String ALT_WRITE_UUID = "0000FF91-0000-1000-8000-00805F9B34FB";
    private static final String ALT_NOTIFY_UUID = "0000FF92-0000-1000-8000-00805F9B34FB";

    public boolean closed = false;
    public byte[] key = new byte[16];
    public byte[] mReadBuffer = new byte[1024];
    public int mReadLen = 0;
    /**
     * Starts at -1; nextMsgId sets it to 1 each time the outgoing id wraps around.
     */
    public int mRecMsgID = -1;
    public byte mMsgID = 0;
    /**
     * Each queue keeps its in-flight request at the head until the send callback polls it, so a
     * non-empty queue means a write is still pending.
     */
    public Queue<CommandRequest> sendQueue = new ConcurrentLinkedQueue<>();
    public Queue<CommandRequest> controlQueue = new ConcurrentLinkedQueue<>();
    public Queue<CommandRequest> otaQueue = new ConcurrentLinkedQueue<>();

    /**
     * Holds notification descriptors that have not been written yet; each one is written only
     * after the previous write reports back.
     */
    public Queue<BluetoothGattDescriptor> descriptorQueue = new ConcurrentLinkedQueue<>();
    public Set<ReceiveCallback> listeners = new HashSet<>();

    public MSBleInfoCallback infoCallback;
    public MSCallback callback;
    /**
     * Ensures the onReady callback completes at most once, whether the descriptor result or the
     * timeout arrives first.
     */
    public boolean completed;
    public BleDevice(String tag) {
        super(tag);
        // Goes through super, because this class's own setBleInfoCallback override only stores the
        // caller's callback. The base therefore reports to the relay, and the relay forwards
        // events to infoCallback.
        super.setBleInfoCallback(new ConnectionInfoRelay(this));
    }

    @Override
    public final synchronized void disconnect() {
        // Turns notifications off on the alternate service before the base disconnect runs. The
        // descriptor writes are issued back to back without waiting for their results.
        BluetoothGatt mBluetoothGatt = gatt;
        SlkLogger.logDebug(tag, "closeUuid");
        BluetoothGattDescriptor bluetoothGattDescriptor;
        BluetoothGattCharacteristic notifyCharacteristic;
        BluetoothGattService service;
        if (mBluetoothGatt != null) {
            SlkLogger.logDebug(tag, "initUuid" + ALT_INIT_SERVICE_UUID);
            service = mBluetoothGatt.getService(UUID.fromString(ALT_INIT_SERVICE_UUID));
            if (service != null) {
                service.getCharacteristic(UUID.fromString(ALT_WRITE_UUID));
                notifyCharacteristic = service.getCharacteristic(UUID.fromString(ALT_NOTIFY_UUID));
                if (notifyCharacteristic != null) {
                    List<BluetoothGattDescriptor> descriptors = notifyCharacteristic.getDescriptors();
                    SlkLogger.logDebug(tag, "setCharacteristicNotification close" + descriptors.size());
                    for (int i = 0; i < descriptors.size(); i++) {
                        bluetoothGattDescriptor = descriptors.get(i);
                        // 0x2902 is the standard Client Characteristic Configuration descriptor,
                        // which switches notifications on and off.
                        if (bluetoothGattDescriptor.getUuid().toString().startsWith("00002902")) {
                            bluetoothGattDescriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                            mBluetoothGatt.writeDescriptor(bluetoothGattDescriptor);
                        }
                    }
                }
            } else {
                SlkLogger.logDebug(tag, "service  is null" + ALT_INIT_SERVICE_UUID);
            }
        }
        super.disconnect();
    }

    public final void notifyListeners(byte type, byte[] data) {
        SlkLogger.logInfo(tag, "notifyMSRevicerConfigData size = " + listeners.size());
        for (ReceiveCallback listener : listeners)
            listener.onReceive(type, data);
    }

    /**
     * Skips zero as it wraps, so ids run through the nonzero byte values. For example, 127 becomes
     * -128, and -1 becomes 0 and then 1, which also resets mRecMsgID to 1.
     */
    public final byte nextMsgId() {
        mMsgID++;
        if (mMsgID == 0) {
            mMsgID++;
            mRecMsgID = 1;
        }
        return mMsgID;
    }

    public abstract void onConnected();

    public abstract void onDataReceived(String uuid, byte[] data);

    public abstract byte[] buildPacket(byte[] secret, byte msgType, byte[] payload);

    public abstract byte[] encrypt(byte[] secret, byte[] data);

    @Override
    public final void onDescriptorWriteResult(int status, BluetoothGattDescriptor descriptor) {
        // Another descriptor from the same characteristic is still pending, so it is written now.
        // The dispatch below waits until the last one has been written.
        if (descriptorQueue.size() > 0) {
            writeNotifyDescriptor(gatt, descriptor.getCharacteristic(), descriptorQueue.poll());
            return;
        }

        // UUID.toString gives lowercase text while the constants are uppercase, which is why every
        // comparison ignores case.
        String uuid = descriptor.getCharacteristic().getUuid().toString();
        if (uuid.equalsIgnoreCase(HANDSHAKE_NOTIFY_UUID)) {
            handler.removeCallbacks(timeoutTask);
            if (callback != null && !completed) {
                completed = true;
                callback.onComplete();
            }
        } else if (uuid.equalsIgnoreCase(NOTIFY_UUID)) {
            // Starts draining controlQueue on the alternate service with write-without-response,
            // once its notifications are on.
            sendNext(ALT_INIT_SERVICE_UUID, ALT_WRITE_UUID, controlQueue, false);
        } else if (uuid.equalsIgnoreCase(OTA_NOTIFY_UUID)) {
            // OTA requests are sent through the plain path, which encrypts only the payload and
            // adds no command framing.
            sendPlainNext(OTA_SERVICE_UUID, OTA_WRITE_UUID, otaQueue, true);
        }
    }

    @Override
    public final void onReady(BluetoothGatt gatt, MSCallback callback) {
        this.callback = callback;
        this.completed = false;
        // A true result only means the first descriptor write was issued. Completion comes later,
        // from onDescriptorWriteResult or from timeoutTask after 5000 ms.
        if (enableNotify(gatt, INIT_SERVICE_UUID, INIT_WRITE_UUID, HANDSHAKE_NOTIFY_UUID)) {
            SlkLogger.logWarn("send cccd order success");
            handler.postDelayed(timeoutTask, 5000L);
        } else {
            infoCallback.connectFail(new MSErrorMessage(1004, "init UUid fail"));
        }
    }

    public synchronized final void send(final byte cmd, final byte[] data, final MSCallback callback) {
        // state 2 means the device is connected
        if (gatt != null && connectionState == 2) {
            CommandRequest mSendBeam = new CommandRequest();
            mSendBeam.callback = callback;
            mSendBeam.payload = data;
            mSendBeam.command = cmd;

            final Queue<CommandRequest> queue = sendQueue;

            // An empty queue means nothing is in flight, so the request is sent at once. Otherwise
            // it waits until EncryptedSendCallback polls the head and calls sendNext. Because the
            // method is synchronized, two callers cannot both see an empty queue.
            if (queue.isEmpty()) {
                queue.add(mSendBeam);
                sendData(INIT_SERVICE_UUID, INIT_WRITE_UUID, buildPacket(getKey(), cmd, data), true, new EncryptedSendCallback(this, callback, queue, INIT_SERVICE_UUID, INIT_WRITE_UUID, true));
            } else {
                queue.add(mSendBeam);
            }
        } else {
            // The request is never queued when disconnected; the caller gets error -5 right away.
            callback.onError(new MSErrorMessage(-5, "device is not connect"));
        }
    }

    public final void sendNext(final String serviceUuid, final String charUuid, final Queue<CommandRequest> queue, final boolean writeWithResponse) {
        if (!queue.isEmpty()) {
            // Peeks rather than polls, so the request stays at the head until its callback
            // finishes.
            CommandRequest item = queue.peek();
            byte cmd = item.command;
            byte[] data = item.payload;
            MSCallback callback = item.callback;
            sendData(serviceUuid, charUuid, buildPacket(getKey(), cmd, data), writeWithResponse, new EncryptedSendCallback(this, callback, queue, serviceUuid, charUuid, writeWithResponse));
        }
    }

    public final void sendPlainNext(final String serviceUuid, final String charUuid, final Queue<CommandRequest> queue, final boolean writeWithReponse) {
        if (!queue.isEmpty()) {
            CommandRequest item = queue.peek();
            byte[] data = item.payload;
            MSCallback callback = item.callback;
            // Encrypts only the payload, with no command byte. The log shows -1 when encrypt
            // returns null.
            byte[] encryptedData = encrypt(getKey(), data);
            SlkLogger.logDebug("baseble,明文数据", "加密长度=" + (encryptedData != null ? encryptedData.length : "-1"));
            sendData(serviceUuid, charUuid, encryptedData, writeWithReponse, new PlainSendCallback(this, callback, queue, serviceUuid, charUuid, writeWithReponse));
        }
    }

    @Override
    public final void setBleInfoCallback(MSBleInfoCallback infoCallback) {
        this.infoCallback = infoCallback;
    }

    @Override
    public final boolean isActive() {
        // A device counts as active only while it is not closed and the base has not been
        // released.
        return !closed && !isReleased();
    }

    public final void reportConnectFail(MSErrorMessage message) {
        if (infoCallback != null) {
            SlkLogger.logInfo(tag, "mMSCallback 连接失败了");
            infoCallback.connectFail(message);
        }
    }

    public abstract byte[] getKey();

    /**
     * Returns false if the service or the notify characteristic is missing, or if that
     * characteristic has no configuration descriptor. The write characteristic is only looked up
     * for logging.
     */
    public final boolean enableNotify(BluetoothGatt gatt, String initServiceUuid, String writeCharUuid, String notifyCharUuid) {
        boolean result;
        BluetoothGattCharacteristic request;
        SlkLogger.logDebug(tag, "initUuid" + initServiceUuid);
        BluetoothGattService service = gatt.getService(UUID.fromString(initServiceUuid));
        if (service == null) {
            SlkLogger.logDebug(tag, "service  is null" + initServiceUuid);
            return false;
        }

        result = false;
        request = service.getCharacteristic(UUID.fromString(writeCharUuid));
        if (request != null) {
            SlkLogger.logDebug(tag, "writechara = " + (request.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) + " //" + (request.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE));
        }
        BluetoothGattCharacteristic notifyCharacteristic = service.getCharacteristic(UUID.fromString(notifyCharUuid));
        if (notifyCharacteristic != null) {
            SlkLogger.logDebug(tag, "setCharacteristicNotification success" + initServiceUuid);
            List<BluetoothGattDescriptor> descriptors = notifyCharacteristic.getDescriptors();
            // Clearing first keeps descriptors from an earlier call from being written for this
            // characteristic.
            descriptorQueue.clear();
            gatt.setCharacteristicNotification(notifyCharacteristic, true);
            for (int i = 0; i < descriptors.size(); i++) {
                BluetoothGattDescriptor item = descriptors.get(i);
                if (item.getUuid().toString().startsWith("00002902")) {
                    descriptorQueue.add(item);
                }
            }

            // Only the first descriptor is written here. onDescriptorWriteResult writes the rest
            // as each earlier write reports back.
            if (!descriptorQueue.isEmpty()) {
                writeNotifyDescriptor(gatt, notifyCharacteristic, descriptorQueue.poll());
                result = true;
            }
        }
        return result;
    }

    public final boolean writeNotifyDescriptor(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, BluetoothGattDescriptor descriptor) {
        boolean wrote;
        // If the characteristic cannot notify, indications are enabled instead.
        if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
        } else {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        }
        wrote = gatt.writeDescriptor(descriptor);
        SlkLogger.logDebug(tag, "setDescriptorNotification " + wrote + " " + descriptor.getUuid());
        return wrote;
    }

    private void notifyComplete() {
        if (callback != null && !completed) {
            completed = true;
            callback.onComplete();
        }
    }

    /**
     * Posted by onReady. It completes the handshake even if no descriptor result arrives, and
     * onDescriptorWriteResult removes it when the result does arrive.
     */
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            notifyComplete();
        }
    };
}
