package com.branoro.iot.msmart;

import android.bluetooth.BluetoothGatt;

import com.branoro.iot.msmart.entity.MSErrorMessage;

/**
 * Only the two connect outcomes must be implemented; the data, RSSI, read and write hooks default
 * to doing nothing.
 */
public abstract class MSBleInfoCallback {
    /**
     * 连接成功
     * @param gatt 获得的BluetoothGatt对象
     */
    public abstract void connectSuccess(BluetoothGatt gatt);

    /**
     * 连接失败
     */
    public abstract void connectFail(MSErrorMessage e);

    /**
     * 收到数据检测更新
     * @param characteristicUUID 特征识别码
     * @param value 返回的数据
     */
    public void onReciverData(String characteristicUUID, byte[] value) {}

    /**
     * 信号强度刷新
     */
    public void onRssiChange(int newRssi) {}

    /**
     * 写数据是否完成
     * @param characteristicUUID 特征识别码
     * @param value 返回的数据
     * @param success 回调中的数据是否有效
     */
    public void onWriteDataNotify(String characteristicUUID, byte[] value, boolean success) {}

    /**
     * 读数据结果
     * @param characteristicUUID 特征识别码
     * @param value 返回的数据
     * @param success 回调中的数据是否有效
     */
    public void onReadDataNotify(String characteristicUUID, byte[] value, boolean success) {}
}
