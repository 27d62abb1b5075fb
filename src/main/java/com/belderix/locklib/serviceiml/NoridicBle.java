/*
 * Wraps a LockManager connection: it connects with a 6 s timeout and retries three times. It
 * copies the manager's ConnectionState into its own MutableLiveData, which
 * LockViewModel.isConnected reads, and passes writes and the MTU through to the manager. connect
 * resets the retry count, starts an attempt and registers a single state observer on the
 * activity's lifecycle. When an attempt fails, retryConnect schedules retryReconnect, which calls
 * reconnect again. Once mRetryTimes reaches CONNECT_RETRY_TIMES, it gives up with
 * BLE_CONNECT_FAIL.
 */
package com.belderix.locklib.serviceiml;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ObjectUtils;
import com.pellerel.mylibra.utils.LogUtils;
import com.belderix.locklib.entity.DiscoveredBluetoothDevice;
import com.belderix.locklib.notification.BleNotifyResponse;
import com.belderix.locklib.service.BleCallback;
import com.belderix.locklib.service.IBle;
import com.belderix.locklib.utils.Code;

import java.util.UUID;

import no.nordicsemi.android.ble.callback.DataSentCallback;
import no.nordicsemi.android.ble.callback.FailCallback;
import no.nordicsemi.android.ble.callback.SuccessCallback;
import no.nordicsemi.android.ble.data.Data;
import no.nordicsemi.android.ble.error.GattError;
import no.nordicsemi.android.ble.livedata.state.ConnectionState;

public class NoridicBle implements IBle {
    public static final String TAG = "NoridicBle";
    AppCompatActivity appCompatActivity;
    LockManager manager;
    BluetoothDevice device;
    /**
     * The no-argument Handler binds to the looper of the thread that builds this object, so
     * construction needs a looper thread. disconnect clears every pending retry on it.
     */
    private Handler mHandler = new Handler();
    private int CONNECT_RETRY_TIMES = 3;
    /**
     * Counts failed attempts since the last connect call, which resets it to 0.
     */
    private int mRetryTimes = 0;
    private Observer<ConnectionState> mStateObserver;
    public int token = 0x6e;

    /**
     * Mirror of the link state, seeded with DISCONNECTING. Because postValue is asynchronous,
     * getValue stays null until the main thread handles the post.
     */
    private MutableLiveData<ConnectionState.State> mConnectionState = new
            MutableLiveData<>();

    public NoridicBle(AppCompatActivity appCompatActivity, BleNotifyResponse responseImpl,
                      UUID service) {
        this.appCompatActivity = appCompatActivity;
        manager = new LockManager(appCompatActivity, responseImpl, service);
        mConnectionState.postValue(ConnectionState.State.DISCONNECTING);
    }

    @SuppressLint("MissingPermission")
    private void reconnect(DiscoveredBluetoothDevice deviceInfo, BleCallback<String> bleCallback) {

        //主动重连
        manager.connect(deviceInfo.getDevice()).//主动连接
                timeout(6000).//超时6s没连接上就会 调用 fail 方法
                done(new SuccessCallback() {
                    @Override
                    public void onRequestCompleted(@NonNull BluetoothDevice bluetoothDevice) {
                        bleCallback.call("SUCCESS");
                    }
                }).//完成connect 调用
                fail(new FailCallback() {

                    @Override
                    public void onRequestFailed(@NonNull BluetoothDevice bluetoothDevice,
                                                int status) {
                        LogUtils.INSTANCE.debugInfo("蓝牙链接错误==== status = " + status);
                        // After a GATT_ERROR, the link is disconnected and the GATT client is
                        // closed before retrying in 1000 ms. Any other status retries in 500 ms.
                        if (status == GattError.GATT_ERROR) {
                            //Gatt 链接错误，断开并关闭 Gatt 客户端后重新连接
                            manager.disconnect();
                            if (manager.mBluetoothGatt != null) {
                                manager.mBluetoothGatt.close();
                            }
                            retryConnect(deviceInfo, 1000, bleCallback);
                        } else {
                            //其他错误，稍后重试
                            retryConnect(deviceInfo, 500, bleCallback);
                        }
                        // The count rises only after retryConnect has checked it. Trace: failures
                        // at counts 0, 1 and 2 each schedule a retry, and the fourth failure sees
                        // 3 and reports BLE_CONNECT_FAIL. That makes one first attempt plus three
                        // retries.
                        mRetryTimes += 1;
                    }
                }).//失败回调
                        useAutoConnect(false).//关闭自动连接
                        enqueue();
    }

    public void retryConnect(final DiscoveredBluetoothDevice deviceInfo, long delay,
                             BleCallback<String> bleCallback) {
        LogUtils.INSTANCE.debugInfo("===>-mesh-" + "蓝牙层-connect retry......");
        if (mRetryTimes < CONNECT_RETRY_TIMES) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    retryReconnect(NoridicBle.this, deviceInfo, bleCallback);

                }
            }, delay);
        } else {
            // Reported on the thread that ran the fail callback, not posted to the handler.
            bleCallback.onState(Code.BLE_CONNECT_FAIL,null);
        }

    }

    @Override
    public int getMtuSize() {
        return manager.getMtuSize();
    }


    @Override
    public void sendData(Data data, @NonNull DataSentCallback dataSentCallback) {
        manager.writeData(data, dataSentCallback);
    }


    @Override
    public void connect(@NonNull DiscoveredBluetoothDevice deviceInfo, BleCallback<String> bleCallback) {
        // A null device does nothing and never calls the callback.
        if (deviceInfo.getDevice() != null) {
            mRetryTimes = 0;
            reconnect(deviceInfo, bleCallback);
            // The previous observer is replaced so that only one mirrors the state, and it
            // captures this call's bleCallback.
            if (mStateObserver != null) {
                getConnectionState().removeObserver(mStateObserver);
            }
            mStateObserver =
                    new Observer<ConnectionState>() {
                        @Override
                        public void onChanged(ConnectionState connectionState) {
                            Log.d(TAG, "connect: connectionState " + connectionState);
                            mConnectionState.postValue(connectionState.getState());
                            // Only INITIALIZING (as Code -1 with the address), READY and
                            // DISCONNECTING reach the callback. CONNECTING and DISCONNECTED only
                            // update the mirror.
                            switch (connectionState.getState()) {
                                case CONNECTING:
                                    mConnectionState.postValue(ConnectionState.State.CONNECTING);
                                    break;
                                case INITIALIZING:
                                    mConnectionState.postValue(ConnectionState.State.INITIALIZING);
                                    bleCallback.onState(new Code(-1, "INITIALIZING Mac：" +
                                            deviceInfo.getAddress()),null);
                                    //actually at this moment we are connected.
                                    break;

                                case READY:
                                    bleCallback.onState(Code.STATE_BLE_CONNECTED,null);
                                    mConnectionState.postValue(ConnectionState.State.READY);
                                    break;
                                case DISCONNECTED:
                                    mConnectionState.postValue(ConnectionState.State.DISCONNECTED);
                                    break;
                                case DISCONNECTING:
                                    mConnectionState.postValue(ConnectionState.State.DISCONNECTING);
                                    bleCallback.onState(Code.STATE_BLE_DISCONNECTING,null);
                                    break;
                            }

                        }
                    };
            // Bound to the activity's lifecycle: updates stop while the activity is not started,
            // and the observer is removed when it is destroyed.
            getConnectionState().observe(appCompatActivity, mStateObserver);

        }
    }

    @Override
    public void disconnect() {
        // Clearing the handler cancels retries that are still scheduled. The link is closed only
        // if the manager reports it as connected.
        device = null;
        mHandler.removeCallbacksAndMessages(null);
        if (manager.isConnected()) manager.disconnect().enqueue();
    }


    public LiveData<ConnectionState> getConnectionState() {
        return manager.getState();
    }

    @Override
    public MutableLiveData<ConnectionState.State> getmConnectionState() {
        return mConnectionState;
    }

    @Override
    public void setServiceUUid(String serviceUUid) {
        // An empty UUID is ignored, so the previous service UUID stays in use.
        if (ObjectUtils.isNotEmpty(serviceUUid)) {
            manager.setServiceUUid(serviceUUid);
        }
    }

    /**
     * Entry point that the delayed retry runnable uses to start the next attempt.
     */
    static void retryReconnect(NoridicBle nordicBle, DiscoveredBluetoothDevice deviceInfo,
                               BleCallback<String> bleCallback) {
        nordicBle.reconnect(deviceInfo, bleCallback);
    }
}
