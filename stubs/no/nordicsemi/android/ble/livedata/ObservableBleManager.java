// Stand-in for Nordic's ble-livedata ObservableBleManager (not served here): a BleManager that
// publishes its connection state as LiveData.
package no.nordicsemi.android.ble.livedata;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import no.nordicsemi.android.ble.BleManager;
import no.nordicsemi.android.ble.livedata.state.ConnectionState;
import no.nordicsemi.android.ble.observer.ConnectionObserver;

public abstract class ObservableBleManager extends BleManager {
    private final MutableLiveData<ConnectionState> state = new MutableLiveData<>();

    public ObservableBleManager(@NonNull Context context) {
        super(context);
        setConnectionObserver(new ConnectionObserver() {
            @Override public void onDeviceConnecting(@NonNull BluetoothDevice device) { post(ConnectionState.State.CONNECTING); }
            @Override public void onDeviceConnected(@NonNull BluetoothDevice device) { post(ConnectionState.State.INITIALIZING); }
            // The reason code is dropped here, while the library's disconnected state keeps it.
            @Override public void onDeviceFailedToConnect(@NonNull BluetoothDevice device, int reason) { post(ConnectionState.State.DISCONNECTED); }
            @Override public void onDeviceReady(@NonNull BluetoothDevice device) { post(ConnectionState.State.READY); }
            @Override public void onDeviceDisconnecting(@NonNull BluetoothDevice device) { post(ConnectionState.State.DISCONNECTING); }
            @Override public void onDeviceDisconnected(@NonNull BluetoothDevice device, int reason) { post(ConnectionState.State.DISCONNECTED); }
        });
    }

    private void post(ConnectionState.State s) {
        state.postValue(new ConnectionState(s));
    }

    public final LiveData<ConnectionState> getState() {
        return state;
    }
}
