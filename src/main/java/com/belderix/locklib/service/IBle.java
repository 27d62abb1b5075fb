/*
 * Abstracts a Bluetooth link to a discovered device: set the service UUID, connect with a
 * callback, send Nordic Data with a sent-callback, and watch the connection state through
 * LiveData.
 */
package com.belderix.locklib.service;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.belderix.locklib.entity.DiscoveredBluetoothDevice;

import no.nordicsemi.android.ble.callback.DataSentCallback;
import no.nordicsemi.android.ble.data.Data;
import no.nordicsemi.android.ble.livedata.state.ConnectionState;

public interface IBle {

    void setServiceUUid(String servicUUid);

    void connect(@NonNull DiscoveredBluetoothDevice device, BleCallback<String> bleCallback);

    void disconnect();

    MutableLiveData<ConnectionState.State> getmConnectionState();

    void sendData(Data data, @NonNull DataSentCallback dataSentCallback);

    int getMtuSize();
}
