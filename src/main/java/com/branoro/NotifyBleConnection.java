/*
 * Turns on notifications or indications for every characteristic of a connected GATT server that
 * supports them, then reports completion through an MSCallback. onReady queues the eligible
 * characteristics. enableCharacteristic takes one, queues its descriptors and writes the first.
 * Each onDescriptorWriteResult writes the next descriptor, or moves on to the next characteristic,
 * so only one descriptor write is outstanding at a time. A ten-second timeoutTask ends the
 * sequence if results stop arriving, and the completed flag makes onComplete fire at most once per
 * onReady.
 */
package com.branoro;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.branoro.iot.msmart.MSCallback;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class NotifyBleConnection extends BaseBleDevice {
    /**
     * Holds only the descriptors of the characteristic currently being enabled; every
     * enableCharacteristic call clears and refills it.
     */
    public Queue<BluetoothGattDescriptor> pendingDescriptors = new ConcurrentLinkedQueue<>();
    /**
     * Characteristics still waiting to be enabled, filled by onReady and drained one at a time.
     */
    public Queue<BluetoothGattCharacteristic> pendingCharacteristics = new ConcurrentLinkedQueue<>();
    public MSCallback callback;
    /**
     * Shared by notifyComplete and onDescriptorWriteResult, so the timeout and the last write
     * result cannot both report completion.
     */
    public boolean completed;
    /**
     * Fallback that ends the sequence ten seconds after the first write, or at once when there is
     * nothing to enable.
     */
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            NotifyBleConnection.this.notifyComplete();
        }
    };

    public NotifyBleConnection(String tag) {
        super(tag);
    }

    @Override
    public final void onReady(BluetoothGatt gatt, MSCallback callback) {
        List<BluetoothGattService> services;
        this.callback = callback;
        // Reset here so that a repeated onReady starts a fresh sequence that can complete again.
        this.completed = false;
        services = gatt.getServices();
        pendingCharacteristics.clear();
        for (BluetoothGattService service : services) {
            List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
            for (BluetoothGattCharacteristic characteristic : characteristics) {
                // A characteristic qualifies when either the notify or the indicate property bit
                // is set.
                if (characteristic != null && (characteristic.getProperties() & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
                    SlkLogger.logDebug(tag, "setCharacteristicNotification success" + characteristic.getUuid().toString());
                    pendingCharacteristics.add(characteristic);
                }
            }
        }
        // With nothing to enable, completion is posted to the handler rather than run inline.
        if (pendingCharacteristics.isEmpty()) {
            handler.post(timeoutTask);
            return;
        }
        enableCharacteristic(gatt, pendingCharacteristics.poll());
        // The deadline is armed only after the first write has been started and covers the whole
        // chain.
        handler.postDelayed(timeoutTask, 10000L);
    }

    @Override
    public final void onDescriptorWriteResult(int status, BluetoothGattDescriptor descriptor) {
        SlkLogger.logInfo(tag, "onDescriptorWrite " + status + " uuid:" + descriptor.getCharacteristic().getUuid());
        // The status is only logged, so the chain advances whether the write succeeded or not:
        // remaining descriptors first, then the next characteristic, and finally completion with
        // the timeout cancelled.
        if (!pendingDescriptors.isEmpty()) {
            writeNotifyDescriptor(gatt, descriptor.getCharacteristic(), pendingDescriptors.poll());
        } else if (!pendingCharacteristics.isEmpty()) {
            enableCharacteristic(gatt, pendingCharacteristics.poll());
        } else {
            handler.removeCallbacks(timeoutTask);
            if (callback != null && !completed) {
                completed = true;
                callback.onComplete();
            }
        }
    }

    @Override
    public final void release() {
        super.release();
        pendingDescriptors.clear();
        pendingCharacteristics.clear();
    }

    public final boolean enableCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        List<BluetoothGattDescriptor> descriptors;
        descriptors = characteristic.getDescriptors();
        // Any leftover descriptors of the previous characteristic are dropped before this one's
        // are queued.
        pendingDescriptors.clear();
        gatt.setCharacteristicNotification(characteristic, true);
        for (int i = 0; i < descriptors.size(); i++) {
            BluetoothGattDescriptor descriptor = descriptors.get(i);
            pendingDescriptors.add(descriptor);
        }
        // A characteristic without descriptors is skipped by recursing to the next one; if none
        // are left, completion is posted.
        if (pendingDescriptors.isEmpty()) {
            if (!pendingCharacteristics.isEmpty()) {
                enableCharacteristic(this.gatt, pendingCharacteristics.poll());
            } else {
                handler.post(timeoutTask);
            }
            return false;
        }
        writeNotifyDescriptor(gatt, characteristic, pendingDescriptors.poll());
        return true;
    }

    public final boolean writeNotifyDescriptor(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, BluetoothGattDescriptor descriptor) {
        boolean wrote;
        // A characteristic that supports both properties gets the notification value; only an
        // indicate-only one gets the indication value.
        if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
        } else {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        }
        wrote = gatt.writeDescriptor(descriptor);
        SlkLogger.logDebug(tag, "setDescriptorNotification " + wrote + " " + descriptor.getUuid());
        return wrote;
    }

    /**
     * Called through timeoutTask; it does nothing once completion has already been reported.
     */
    private void notifyComplete() {
        if (callback != null && !completed) {
            completed = true;
            callback.onComplete();
        }
    }
}
