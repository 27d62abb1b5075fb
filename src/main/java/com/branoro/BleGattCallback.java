/*
 * Receives the Android GATT events for one BaseBleDevice and acts on its shared fields and
 * handler. A successful connect requests an MTU, schedules service discovery after 200 ms and arms
 * a 10 s discovery timeout. The MTU result and the discovery result each call checkReady(), so the
 * device becomes ready once both have arrived. Write acknowledgements either send the next packet
 * or complete the whole message, while notifications and read results go to the device's info
 * callback. A disconnect, or any non-zero connection status, goes to reconnect().
 */
package com.branoro;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.entity.MSErrorMessage;

public final class BleGattCallback extends BluetoothGattCallback {

    public final BaseBleDevice gattManager;

    public BleGattCallback(BaseBleDevice gattManager) {
        super();
        this.gattManager = gattManager;
    }

    /**
     * Does nothing once discovery has finished. If the stack refuses the request, discoverTask is
     * posted again 200 ms later, so retries go on until one is accepted or the discovery timeout
     * fires.
     */
    private void discoverServices(BluetoothGatt bluetoothGatt) {
        synchronized (this.gattManager) {
            if (!this.gattManager.servicesDiscovered && !bluetoothGatt.discoverServices() && this.gattManager.handler != null && this.gattManager.discoverTask != null) {
                SlkLogger.logInfo(this.gattManager.tag, "discoverServices retry");
                this.gattManager.handler.postDelayed(this.gattManager.discoverTask, 200);
            }
        }
    }

    @Override
    public final void onCharacteristicChanged(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicChanged(gatt, characteristic);
        // A notification counts as the reply to a write, so the pending write timeout is
        // cancelled.
        if (gattManager.handler.hasMessages(17)) {
            gattManager.handler.removeMessages(17);
        }

        // 17 is the unsigned 8-bit format, so this reads the first byte; it is used only in the
        // log.
        int type = characteristic.getIntValue(17, 0);
        byte[] value = characteristic.getValue();
        SlkLogger.logInfo(gattManager.tag, "onCharacteristicChanged type:" + type + " value:" + CommonUtils.bytesToHex(value) + " uuid:" + characteristic.getUuid());

        if (gattManager.bleInfoCallback != null) {
            gattManager.bleInfoCallback.onReciverData(characteristic.getUuid().toString(), value);

        }

    }

    @Override
    public final void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicRead(gatt, characteristic, status);

        SlkLogger.logInfo(gattManager.tag, "onCharacteristicRead status:" + status);
        if (gattManager.bleInfoCallback != null) {
            gattManager.bleInfoCallback.onReadDataNotify(characteristic.getUuid().toString(), characteristic.getValue(), status ==  0);
        }
        // Read callbacks are keyed by the UUID string, and each is removed after its single
        // completion or error.
        MSCallback callback = gattManager.readCallbacks.get(characteristic.getUuid().toString());
        SlkLogger.logInfo(gattManager.tag, "读数据的回调是否为空" + (callback == null));
        if (callback != null) {
            if (status == 0) {
                callback.onComplete();
            } else {
                callback.onError(new MSErrorMessage(status, "unkown error"));
            }
            gattManager.readCallbacks.remove(characteristic.getUuid().toString());
        }
    }

    @Override
    public final void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);

        try {
            byte[] value = characteristic.getValue();

            MSCallback callback = gattManager.writeCallbacks.get(characteristic.getUuid().toString());
            SlkLogger.logInfo(gattManager.tag, "写数据的回调是否为空" + (callback == null));
            // A non-zero status, or a last write the stack refused, counts as failure. The same
            // packet is rewritten up to 101 times (retryCount 0 to 100) before the message is
            // reported as failed.
            if (status != 0 || !gattManager.writeInitSuccess) {
                SlkLogger.logInfo(gattManager.tag, "onCharacteristicWrite failed status:" + status + " mWriteInitSuccess=" + gattManager.writeInitSuccess
                        + "data:" + CommonUtils.bytesToHex(value) + " uuid:" + characteristic.getUuid());

                SlkLogger.logDebug(gattManager.tag, "retryWrite count = " + gattManager.retryCount);

                if (gattManager.retryCount <= 100) {
                    SlkLogger.logDebug(gattManager.tag, "retryWrite count = " + gattManager.retryCount);
                    gattManager.writeData(characteristic, value);
                    gattManager.retryCount++;
                } else {
                    if (gattManager.bleInfoCallback != null) {
                        gattManager.bleInfoCallback.onWriteDataNotify(characteristic.getUuid().toString(), value, false);
                    }
                    if (callback != null) {
                        callback.onError(new MSErrorMessage(status, "unkown error"));
                        gattManager.writeCallbacks.remove(characteristic.getUuid().toString());
                    }
                }

                return;
            }

            // With withResponse false, the acknowledgement itself ends the wait, so the write
            // timeout is cancelled; with true, the timeout stays armed until a notification
            // arrives.
            if (!gattManager.withResponse && gattManager.handler.hasMessages(17)) {
                gattManager.handler.removeMessages(17);
            }
            SlkLogger.logInfo(gattManager.tag, "onCharacteristicWrite success data:" + CommonUtils.bytesToHex(value) + " uuid:" + characteristic.getUuid() + " writelen:" + gattManager.writeOffset);

            // A non-zero offset means more packets remain, so only the final acknowledgement
            // reaches the completion below.
            if (gattManager.writeOffset > 0) {
                gattManager.writeInChunks(characteristic, gattManager.pendingData);
                return;
            }

            if (gattManager.bleInfoCallback != null) {
                // writtenData holds the whole message rather than only the last packet.
                gattManager.bleInfoCallback.onWriteDataNotify(characteristic.getUuid().toString(), gattManager.writtenData, true);

            }

            if (callback != null) {
                callback.onComplete();
                gattManager.writeCallbacks.remove(characteristic.getUuid().toString());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        super.onConnectionStateChange(gatt, status, newState);
        SlkLogger.logInfo(gattManager.tag, "连接" + status + "\\" + newState + "\\");
        // Cleared on every state change so that connect() can run again.
        this.gattManager.connecting = false;

        if (status == 0) {
            if (newState == 2) {
                SlkLogger.logInfo(this.gattManager.tag, "ble 连接成功");
                // A repeated connected event is ignored, so the MTU request and discovery start
                // once per link.
                if (gattManager.connectionState == newState) {
                    SlkLogger.logInfo(gattManager.tag, "已经是连接成功的状态不需要回调");
                    return;
                }

                // Requests 250 when needRequestMtu is set; otherwise the current packet size is
                // requested as the MTU.
                boolean result = gatt.requestMtu(gattManager.needRequestMtu ? 250: gattManager.mtuPayloadSize);
                SlkLogger.logInfo(gattManager.tag, "requestMtu :" + result);

                this.gattManager.connectionState = newState;

                if (this.gattManager.discoverTask == null) {
                    // The task captures this gatt; disconnect() clears it, so the next link builds
                    // a new one.
                    this.gattManager.discoverTask = () -> discoverServices(gatt);

                }
                if (this.gattManager.handler != null) {
                    this.gattManager.handler.postDelayed(this.gattManager.discoverTask, 200);
                    // Message 16 makes WriteHandler call retryConnect unless onServicesDiscovered
                    // cancels it within 10 s.
                    this.gattManager.handler.sendEmptyMessageDelayed(16, 10000);
                }
                return;
            } else if (newState == 0) {
                SlkLogger.logInfo(gattManager.tag, "断开连接" + status);
                // retrying becomes true unless the device was released, so reconnect() retries
                // only live devices.
                BaseBleDevice.setRetrying(gattManager, gattManager.isActive());
                BaseBleDevice.reconnect(gattManager);
                return;
            } else if (newState == 1) {
                SlkLogger.logInfo(gattManager.tag, "连接中");
                return;
            } else if (newState == 3) {
                SlkLogger.logInfo(gattManager.tag, "断开连接中");
                return;
            } else {
                return;
            }
        }

        SlkLogger.logDebug(gattManager.tag, "retry count = " + gattManager.reconnectCount);
        // Any non-zero status is handled as a lost link, whatever newState is.
        BaseBleDevice.setRetrying(gattManager, gattManager.isActive());
        BaseBleDevice.reconnect(gattManager);
    }

    @Override
    public final void onDescriptorRead(BluetoothGatt bluetoothGatt, BluetoothGattDescriptor bluetoothGattDescriptor, int status) {
        super.onDescriptorRead(bluetoothGatt, bluetoothGattDescriptor, status);
    }

    @Override
    public final void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorWrite(gatt, descriptor, status);

        SlkLogger.logInfo(gattManager.tag, "onDescriptorWrite " + status + " uuid:" + descriptor.getCharacteristic().getUuid());
        // The subclass decides what a finished descriptor write leads to.
        this.gattManager.onDescriptorWriteResult(status, descriptor);
    }

    @Override
    public final void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        super.onMtuChanged(gatt, mtu, status);

        // Set even on failure, so a rejected MTU request still lets checkReady() proceed with the
        // old packet size.
        gattManager.mtuResponded = true;
        if (status == 0) {
            SlkLogger.logInfo(gattManager.tag, "The mut is:" + mtu);
            // Example: an MTU of 247 gives 237-byte packets and an MTU of 23 gives 20; at 40 or
            // below, only 3 bytes are subtracted.
            this.gattManager.mtuPayloadSize = mtu > 40 ? mtu - 10 : mtu - 3;
        }

        BaseBleDevice.checkReady(this.gattManager, gatt);
    }

    @Override
    public final void onReadRemoteRssi(final BluetoothGatt bluetoothGatt, int rssi, int status) {
        super.onReadRemoteRssi(bluetoothGatt, rssi, status);

        if (gattManager.bleInfoCallback != null) {
            gattManager.bleInfoCallback.onRssiChange(rssi);
            // While connected, each reading schedules another RssiReadTask 200 ms later.
            if (gattManager.connectionState == 2) {
                gattManager.handler.postDelayed(new RssiReadTask(this),200);
            }
        }
    }

    @Override
    public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);

        // Cancels the discovery timeout and any pending discovery retry.
        if (gattManager.handler != null) {
            if (gattManager.handler.hasMessages(16)) {
                gattManager.handler.removeMessages(16);
            }
            gattManager.handler.removeCallbacks(gattManager.discoverTask);
        }

        // Only the first result on a link counts; disconnect() clears the flag.
        if (gattManager.servicesDiscovered) {
            return;
        }

        if (gatt != null) {
            gatt.readRemoteRssi();
        }
        // Set even on failure; the disconnect below clears it again.
        gattManager.servicesDiscovered = true;
        if (status == 0) {
            SlkLogger.logInfo(this.gattManager.tag, "onServicesDiscovered status:" + status);
            BaseBleDevice.checkReady(gattManager, gatt);
        } else {
            // A failed discovery tears the link down, and the disconnect callback then reconnects.
            this.gattManager.retrying = true;
            gattManager.refreshGatt();
            gattManager.disconnect();
        }

    }

}
