/*
 * Acts as a single app-wide entry point for Bluetooth LE lock devices, handing every scan,
 * connect, write and lifecycle call on to an IViewMode built in init, which must run before any
 * other method except stopScan. connect runs a handshake: the view model connects and sends
 * replies to a wrapping callback, which expects a "cipher_reply" JSON with error_code 0. On that
 * reply it sends an "encrypt_note" message, waits 300 ms, then derives an AES key from the device
 * address and model, stores the key, and writes the AES-encrypted provisioning JSON. Results and
 * states reach the caller through the BleCallback it passed in.
 */
package com.belderix.locklib;

import android.Manifest;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.IntRange;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.blankj.utilcode.util.ObjectUtils;
import com.pellerel.mylibra.utils.com.belderix.locklib.bean.ScannedDeviceBaseInfo;
import com.belderix.locklib.entity.DiscoveredBluetoothDevice;
import com.belderix.locklib.service.BleCallback;
import com.belderix.locklib.service.IViewMode;
import com.belderix.locklib.service.ScannerCallBack;
import com.belderix.locklib.serviceiml.LockViewModel;
import com.belderix.locklib.utils.AesUtil;
import com.belderix.locklib.utils.Code;
import com.belderix.locklib.utils.Utils;
import com.belderix.mx_lib_utils.util.DataStoreUtils;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Timer;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class BleLockManager {
    public static final String TAG = "BleLockManager";

    private Timer timers;

    private int count = 0;

    IViewMode bleViewModel;

    private static final int REQUEST_ACCESS_FINE_LOCATION = 1022;

    AppCompatActivity appCompatActivity;

    private Handler mHandler = new Handler(Looper.getMainLooper());
    private CountDownTimer timer;

    /**
     * Created eagerly, but bleViewModel stays null until init runs, so calls made earlier throw
     * NullPointerException.
     */
    private static final BleLockManager mInstance = new BleLockManager();


    private BleLockManager() {
    }

    public static BleLockManager getInstance() {
        return mInstance;
    }

    public boolean bluetoothEnabled() {
        return bleViewModel.bluetoothEnabled();
    }

    public void connect(final DiscoveredBluetoothDevice device, final ScannedDeviceBaseInfo scannedDeviceInfo, final JSONObject provisionInfoObject, final BleCallback<String> bleCallback) {
        // Uses the first service UUID in the advertisement, so the scan record must list at least
        // one. The UUID is stored on the view model even when Bluetooth turns out to be off below.
        ParcelUuid parcelUuid = device.getScanResult().getScanRecord().getServiceUuids().get(0);
        String serviceUUid = parcelUuid.toString();


        bleViewModel.setServiceUUid(serviceUUid);
        if (!bluetoothEnabled()) {
            bleCallback.onState(Code.BLETOOTHENABLE, null);
            return;
        }
        // Receives the device's replies from startConnect. call drives the handshake, and onResult
        // and onState pass everything on to the caller's callback.
        BleCallback cipherReplyBleCallBack = new BleCallback<String>() {
            @Override
            public void call(String value) {
                Log.d(TAG, "connect: cipherReplyBleCallBack: call: value = " + value);
                JSONObject object = null;
                try {
                    // A reply that is not valid JSON, or a cipher_reply without a "data" object,
                    // throws here and ends in the catch block, which reports
                    // CHECK_CONNECTION_FAIL.
                    object = new JSONObject(value);
                    if (!object.has("type")) {
                        bleCallback.onState(Code.CHECK_CONNECTION_FAIL, null);
                        return;
                    }

                    String type = object.getString("type");
                    // Only the sequence type "cipher_reply", a data.error_code present, and an
                    // error_code of 0 moves on. Every other path reports CHECK_CONNECTION_FAIL.
                    if (type.equals("cipher_reply")) {
                        JSONObject data = object.getJSONObject("data");
                        if (data.has("error_code")) {
                            int error_code = data.getInt("error_code");
                            if (error_code == 0) {
                                sendEncryptNoteMessage();
                            } else {
                                bleCallback.onState(Code.CHECK_CONNECTION_FAIL, null);
                            }
                        } else {
                            bleCallback.onState(Code.CHECK_CONNECTION_FAIL, null);
                            return;
                        }
                    } else {
                        bleCallback.onState(Code.CHECK_CONNECTION_FAIL, null);
                        return;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    String keyInfo = "0478639e9c26" + scannedDeviceInfo.getModel();

                    Log.d(TAG, "call: keyInfo derived");

                    byte[] bytes1 = AesUtil.subByte(keyInfo.getBytes(), 0, 16);
                    bleCallback.onState(Code.CHECK_CONNECTION_FAIL, null);
                }
            }

            // Sends the note first and the encrypted payload second, with a fixed pause between
            // them. Both writes use the caller's callback and a retryTimes of 1.
            private void sendEncryptNoteMessage() {
                JSONObject object1 = new JSONObject();
                try {
                    object1.put("type", "encrypt_note");
                    JSONObject data = new JSONObject();
                    data.put("error_code", 0);
                    object1.put("data", data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.d(TAG, "call: object1 = " + object1);
                Log.d(TAG, "call: provisionInfoObject prepared");

                write(object1.toString(), device, bleCallback, 1);

                // Blocks the calling thread for 300 ms so the two writes are spaced apart.
                SystemClock.sleep(300);
                // Colons are removed and the address is lower-cased, but the model is left as it
                // is. For example, "AA:BB:CC:DD:EE:FF" with model "LK2000" gives
                // "aabbccddeeffLK2000".
                String keyInfo = scannedDeviceInfo.getParsedBTAddress().replace(":", "").trim().toLowerCase() + scannedDeviceInfo.getModel();
                // The full derived string is stored, not the 16-byte cut used as the cipher key.
                DataStoreUtils.INSTANCE.setEncryptKey(keyInfo.trim());

                Log.d(TAG, "call: object1 = keyInfo derived");


                //取前16位作为aes加密的key
                byte[] bytes = AesUtil.subByte(keyInfo.getBytes(), 0, 16);

                // The provisioning JSON is encoded as UTF-8 before encryption.
                byte[] encrypt = AesUtil.encrypt(provisionInfoObject.toString().getBytes(StandardCharsets.UTF_8), bytes);

                write(encrypt, device, bleCallback, 1, null, null);
                // SEND_APP_INFO is reported as soon as the write call returns. Any write outcome
                // arrives separately through bleCallback.
                bleCallback.onState(Code.SEND_APP_INFO, null);
            }

            @Override
            public void onResult(String json) {
                bleCallback.onResult(json);
                Log.d(TAG, "connect: cipherReplyBleCallBack: onResult: json = " + json);
            }

            @Override
            public void onState(Code code, String message) {
                bleCallback.onState(code, message);
                Log.d(TAG, "connect: cipherReplyBleCallBack: onState: code = " + code);
                if (code.getCode() == Code.Cipher_MAC_FACTOR.getCode()) {
                    bleCallback.onState(code, message);
                }
            }
        };

        // Starts the connection only. The rest of the handshake runs in the callback above as
        // replies arrive.
        bleViewModel.startConnect(device, cipherReplyBleCallBack, scannedDeviceInfo);

    }


    /**
     * Raw-bytes write that passes an explicit characteristic UUID and service UUID through to the
     * view model.
     */
    public void write(byte[] bytes, final DiscoveredBluetoothDevice discoveredBluetoothDevice, final BleCallback<String> bleCallback, int retryTimes, String UUId, String serviceUid) {
        bleViewModel.writeJson(bytes, discoveredBluetoothDevice, bleCallback, retryTimes, UUId, serviceUid);
    }

    public void write(String text, final DiscoveredBluetoothDevice discoveredBluetoothDevice,
                      final BleCallback<String> bleCallback, int retryTimes) {
        // Encodes with the platform default charset, unlike the explicit UTF-8 used for the
        // provisioning payload in connect.
        bleViewModel.writeJson(text.getBytes(), discoveredBluetoothDevice, bleCallback, retryTimes, null, null);
    }

    /**
     * Passes the command byte, data and lock info to the view model unchanged.
     */
    public void writeData(byte weta, String data, final DiscoveredBluetoothDevice discoveredBluetoothDevice,
                          final BleCallback<String> bleCallback, int retryTimes, ScannedDeviceBaseInfo unLockInfo) {
        bleViewModel.writeData(weta, data, discoveredBluetoothDevice, bleCallback, retryTimes, unLockInfo);
    }

    //扫描各种设备
    public void scanDevice(final BleCallback<List<DiscoveredBluetoothDevice>> bleCallback) {
        // Scans only when Bluetooth is on. Otherwise it reports BLETOOTHENABLE, and any exception
        // the callback throws while handling that is swallowed.
        if (bluetoothEnabled()) {
            bleViewModel.scanAll(new ScannerCallBack() {
                @Override
                public void callDevices(List<DiscoveredBluetoothDevice> devices) {
                    bleCallback.call(devices);
                }

                @Override
                public void onErro(Code code) {
                    try {
                        // Errors are forwarded only when a callback was given, and any exception
                        // the callback throws is swallowed.
                        if (ObjectUtils.isNotEmpty(bleCallback)) {
                            bleCallback.onState(code, null);
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void callDevice(DiscoveredBluetoothDevice device) {

                }
            });

        } else {
            try {
                bleCallback.onState(Code.BLETOOTHENABLE, null);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Hands the MAC to the view model's targeted scan without checking Bluetooth first. A match
     * arrives through callDevice, and the list callback is ignored.
     */
    public void scanDevice(String deviceMac, final BleCallback<DiscoveredBluetoothDevice> bleCallback) {

        bleViewModel.scan(deviceMac, new ScannerCallBack() {
            @Override
            public void onErro(Code code) {
                bleCallback.onState(code, null);
            }

            @Override
            public void callDevices(List<DiscoveredBluetoothDevice> devices) {

            }

            @Override
            public void callDevice(DiscoveredBluetoothDevice device) {
                bleCallback.call(device);
            }
        });
    }

    public void disconnect() {
        bleViewModel.disconnect();
    }

    public IViewMode getBlestate() {

        return bleViewModel;
    }

    /**
     * The permission request is started before the view model exists. Android delivers the user's
     * answer to the activity with request code 1022, not to this class.
     */
    public void init(AppCompatActivity appCompatActivity) {
        this.appCompatActivity = appCompatActivity;
        onGrantLocationPermissionClicked();
        // The view model is built with this fixed 128-bit UUID.
        bleViewModel = new LockViewModel(appCompatActivity, UUID.fromString("00000922-0000-1000-8000-00805f9b34fb"));
    }

    /**
     * Pairs with onRegister below. Both pass the activity lifecycle on to the view model's
     * scanner.
     */
    public void onCleared() {
        bleViewModel.getScannerImpl().onCleared();
    }

    public void onGrantLocationPermissionClicked() {
        Utils.markLocationPermissionRequested(appCompatActivity);
        ActivityCompat.requestPermissions(
                appCompatActivity,
                new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                },
                REQUEST_ACCESS_FINE_LOCATION);
    }


    public void onRegister() {
        bleViewModel.getScannerImpl().onRegister();
    }

    /**
     * The only method that checks for a missing view model, so it is a no-op before init.
     */
    public void stopScan() {
        if (bleViewModel != null) {
            bleViewModel.stopScan();
        }
    }

    public BleLockManager timeout(@IntRange(from = 0) long s) {

        bleViewModel.setOutTimes(s);
        return this;
    }

}
