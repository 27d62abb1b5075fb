/*
 * Wraps a lock's Bluetooth LE link behind one facade that scans for it, connects to it and sends
 * it framed, encrypted commands. The constructor builds a ScannerImp, a notify dispatcher whose
 * mNotify receives incoming notifications, a NoridicBle that is given that mNotify, and a
 * BleCommand around the same NoridicBle. Scans observe scanner LiveData bound to the activity's
 * lifecycle. Each scan ends when a match is found, when stopScan is called, or when a runnable
 * posted on a main-looper handler fires after outTimes ms. Every keyed write goes through
 * BleLockKeyCheck.sendKeycheck, which gets this object, the payload and the MTU read at call time.
 * startConnect sends its cipher JSON only after the connect callback reports a non-empty value.
 */
package com.belderix.locklib.serviceiml;

import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.pellerel.mylibra.utils.com.belderix.locklib.bean.ScannedDeviceBaseInfo;
import com.belderix.locklib.command.BleLockKeyCheck;
import com.belderix.locklib.command.IBleCommand;
import com.belderix.locklib.entity.DiscoveredBluetoothDevice;
import com.belderix.locklib.notification.BleLockNotifyDispatcher;
import com.belderix.locklib.service.BleCallback;
import com.belderix.locklib.service.IBle;
import com.belderix.locklib.service.IScanner;
import com.belderix.locklib.service.IViewMode;
import com.belderix.locklib.service.ScannerCallBack;
import com.belderix.locklib.utils.AesUtil;
import com.belderix.locklib.utils.BleLockCharacteristics;
import com.belderix.locklib.utils.ByteUtil;
import com.belderix.locklib.utils.CRC8;
import com.belderix.locklib.utils.Code;
import com.belderix.locklib.utils.NewBleAesUtil;
import com.belderix.locklib.utils.Sha256Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import no.nordicsemi.android.ble.callback.DataSentCallback;
import no.nordicsemi.android.ble.data.Data;
import no.nordicsemi.android.ble.livedata.state.ConnectionState;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;

import org.json.JSONException;
import org.json.JSONObject;

public class LockViewModel implements IViewMode {

    /**
     * Its mNotify is handed to NoridicBle in the constructor, so notifications arriving on the
     * link reach this dispatcher; callers get it through getDispatcher.
     */
    BleLockNotifyDispatcher dispatcher;
    IBle bleImpl;
    IBleCommand bleCommand;

    /**
     * Scan kind tags passed to the scanner; each timeout runnable compares getType() with its own
     * tag, so a MAC-scan timeout never stops an all-scan and the reverse.
     */
    private static final int SCANNERALL = 0;
    private static final int SCANNERMAC = 1;
    private IScanner scannerImpl;

    /**
     * Scan timeout in milliseconds, 30000 by default. It is read when each scan posts its timeout,
     * so setOutTimes only affects scans started afterwards.
     */
    long outTimes = 30 * 1000;

    /**
     * Bound to the main looper, so the scan timeouts and the connect-failure report in
     * startConnect run on the UI thread. stopScan clears this handler's what-0 messages.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    AppCompatActivity appCompatActivity;

    /**
     * The current observers are kept so that a repeated scan removes the old one before adding a
     * new one; otherwise each call would stack another observer and the callback would fire
     * several times per update.
     */
    private Observer<List<DiscoveredBluetoothDevice>> macObserver;
    private Observer<List<DiscoveredBluetoothDevice>> allObserver;

    public LockViewModel(AppCompatActivity appCompatActivity, UUID serviceUUid) {
        this.appCompatActivity = appCompatActivity;
        scannerImpl = new ScannerImp(appCompatActivity);
        dispatcher = new BleLockNotifyDispatcher();
        bleImpl = new NoridicBle(appCompatActivity, dispatcher.mNotify, serviceUUid);
        // The cast holds because bleImpl was built as a NoridicBle on the line above.
        bleCommand = new BleCommand((NoridicBle) bleImpl);
    }

    @Override
    public boolean bluetoothEnabled() {
        return scannerImpl.getScannerStateLiveData().isBluetoothEnabled();
    }

    public void checkconnect(DiscoveredBluetoothDevice discoveredBluetoothDevice, BleCallback<String> bleCallback) {
        connect(discoveredBluetoothDevice, bleCallback);
    }

    public void writeJson(byte[] data, DiscoveredBluetoothDevice discoveredBluetoothDevice, BleCallback<String> bleCallback,int timeout) {

    }

    @Override
    public void writeJson(byte[] data, DiscoveredBluetoothDevice discoveredBluetoothDevice, BleCallback<String> bleCallback,int timeout,String mac,String type) {
        // The MTU is read at call time, so it reflects whatever was negotiated on the current
        // connection.
        BleLockKeyCheck.sendKeycheck(this, discoveredBluetoothDevice, data, bleCallback, bleImpl.getMtuSize(),timeout,mac,type);
    }

    @Override
    public void connect(DiscoveredBluetoothDevice discoveredBluetoothDevice, BleCallback<String> bleCallback) {
        bleImpl.connect(discoveredBluetoothDevice, bleCallback);
    }


    @Override
    public void disconnect() {
        bleImpl.disconnect();
    }


    public BleLockNotifyDispatcher getDispatcher() {
        return dispatcher;
    }

    @Override
    public IScanner getScannerImpl() {
        return this.scannerImpl;
    }


    /**
     * 考虑广播改变蓝牙状态和连接状态,在写入之前检查一下状态
     *
     * @return true-连接成功
     */
    public boolean isConnected() {
        // Only READY counts; CONNECTING and INITIALIZING give false. The value is posted
        // asynchronously by NoridicBle's state observer, so it can briefly lag the real link
        // state, and before any post it is null, which also gives false.
        if (bleImpl.getmConnectionState().getValue() == ConnectionState.State.READY) {
            return true;
        }
        return false;
    }

    /**
     * 按 MAC 地址 scan
     *
     * @param macAddress
     * @param callBack
     */
    @Override
    public void scan(String macAddress, ScannerCallBack callBack) {
        // The three filters match the address or either lock service UUID. A scan filter list
        // matches on any one of its filters, so other locks can appear too; the observer below
        // narrows the results to the requested address.
        List<ScanFilter> scanFilterArrayList = new ArrayList<>();
        ScanFilter macfilter = new ScanFilter.Builder().setDeviceAddress(macAddress).build();
        scanFilterArrayList.add(macfilter);
        ScanFilter filterold = new ScanFilter.Builder().setServiceUuid(new ParcelUuid(BleLockCharacteristics.LOCK_SERVICE_UUID_OLD)).build();
        scanFilterArrayList.add(filterold);
        ScanFilter filternew = new ScanFilter.Builder().setServiceUuid(new ParcelUuid(BleLockCharacteristics.LOCK_SERVICE_UUID_NEW)).build();
        scanFilterArrayList.add(filternew);
        scannerImpl.startScan(SCANNERMAC, scanFilterArrayList);
        if (macObserver != null) {
            scannerImpl.getMacScanDevicesLiveData().removeObserver(macObserver);
        }
        macObserver = new Observer<List<DiscoveredBluetoothDevice>>() {
            @Override
            public void onChanged(List<DiscoveredBluetoothDevice> discoveredBluetoothDevices) {
                //过滤设备
                for (DiscoveredBluetoothDevice deviceInfo : discoveredBluetoothDevices) {
                    // The address comparison ignores case. A null macAddress never matches, so in
                    // that case only the timeout ends the scan.
                    if (macAddress != null && macAddress.equalsIgnoreCase(deviceInfo.getDevice().getAddress())) {
                        // The observer removes itself before stopping, so later list updates
                        // cannot reach the callback again. callDevice fires at most once per scan.
                        scannerImpl.getMacScanDevicesLiveData().removeObserver(this);
                        stopScan();
                        mHandler.removeMessages(0);
                        callBack.callDevice(deviceInfo);
                        return;
                    }
                }
            }
        };
        scannerImpl.getMacScanDevicesLiveData().observe(appCompatActivity, macObserver);
        // After outTimes, the scan stops and SCAN_FINISH is reported only if a MAC scan is still
        // running. When the device was found, stopScan has already run, isScanning is false, and
        // nothing is reported.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getScannerImpl().getScannerStateLiveData().isScanning() && getScannerImpl().getType() == SCANNERMAC) {
                    stopScan();
                    callBack.onErro(Code.SCAN_FINISH);
                }
            }
        }, outTimes);
    }


    /**
     * scan 所有
     *
     * @param callBack
     */
    @Override
    public void scanAll(ScannerCallBack callBack) {
        scannerImpl.startScanAll(SCANNERALL);
        if (allObserver != null) {
            scannerImpl.getDevicesLiveData().removeObserver(allObserver);
        }
        allObserver = new Observer<List<DiscoveredBluetoothDevice>>() {
            @Override
            public void onChanged(List<DiscoveredBluetoothDevice> discoveredBluetoothDevices) {
                // Every update is forwarded as the whole current list. An all-scan ends only
                // through stopScan or this method's timeout.
                callBack.callDevices(discoveredBluetoothDevices);
            }
        };
        scannerImpl.getDevicesLiveData().observe(appCompatActivity, allObserver);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getScannerImpl().getScannerStateLiveData().isScanning() && getScannerImpl().getType() == SCANNERALL) {
                    stopScan();
                    callBack.onErro(Code.SCAN_FINISH);
                }
            }
        }, outTimes);
    }

    /**
     * 停止 scan
     */
    @Override
    public void stopScan() {
        scannerImpl.stopScan();
        mHandler.removeMessages(0);
    }

    @Override
    public void setServiceUUid(String serviceUUID) {
        if (ObjectUtils.isNotEmpty(bleImpl)) {
            bleImpl.setServiceUUid(serviceUUID);
        }
    }

    /**
     * 超时时间，默认设置30s
     *
     * @param times
     */
    @Override
    public void setOutTimes(@IntRange(from = 0) long times) {
        // A value of 0 is allowed. The timeout is then posted with no delay, so a scan started
        // afterwards is ended on the next pass of the main loop if it is still running.
        outTimes = times;
    }

    /**
     * write
     *
     * @param data
     * @param dataSentCallback
     */
    @Override
    public void write(byte[] data, @NonNull DataSentCallback dataSentCallback) {
        bleImpl.sendData(new Data(data), dataSentCallback);
    }

    @Override
    public void writejson(byte[] data, BleCallback<String> bleCallback,int timeOut) {
        // No device, address or type is passed, so this relies on whatever link is already open.
        BleLockKeyCheck.sendKeycheck(this, null, data, bleCallback, bleImpl.getMtuSize(),timeOut,null,null);
    }

    @Override
    public void startConnect(DiscoveredBluetoothDevice discoveredBluetoothDevice, BleCallback<String> bleCallback, ScannedDeviceBaseInfo baseInfo) {
        // Takes the first advertised service UUID, or "" when there is no scan record or no UUID
        // list. The check further down compares against one exact string, so "" never sends the
        // cipher.
        List<ParcelUuid> serviceUuids = discoveredBluetoothDevice.getScanResult().getScanRecord() == null ? null : discoveredBluetoothDevice.getScanResult().getScanRecord().getServiceUuids();
        String serviceUUid = (serviceUuids == null || serviceUuids.isEmpty()) ? "" : serviceUuids.get(0).toString();
        // Any running scan is stopped before connecting.
        stopScan();
        checkconnect(discoveredBluetoothDevice, new BleCallback<String>() {
            @Override
            public void call(String value) {
                Log.d(TAG, "call: value: value = " + value);
                // NoridicBle reports a successful connect as call("SUCCESS"). An empty or null
                // value is turned into BLE_CONNECT_FAIL and posted to the main thread.
                if (!TextUtils.isEmpty(value)) {
                    bleCallback.onResult(value);
                    // Example: "AA:BB:CC:DD:EE:FF" becomes "aabbccddeeff". All three values must
                    // be non-empty, or nothing more is sent after the success result.
                    String macs = baseInfo.getParsedBTAddress().replace(":", "").toLowerCase();
                    String productSeries = baseInfo.getSeriesName();
                    String model = baseInfo.getModel();
                    LogUtils.d(TAG, "call: macs = " + macs + ", model = " + model + ", productSeries = " + productSeries);
                    if (!TextUtils.isEmpty(macs) && !TextUtils.isEmpty(model) && !TextUtils.isEmpty(productSeries)) {
                        // SHA-256 over "address,series,model", for example "aabbccddeeff,S1,M2";
                        // the first 32 characters of the digest string are uppercased. The same
                        // value goes into the JSON below.
                        String clientpassWord = Sha256Utils.shaEncrypt(macs.toLowerCase() + "," + productSeries + "," + model).substring(0, 32).toUpperCase();
                        //组合发送信息
                        String data = ByteUtil.byteToHexString((byte) 0x00).replaceAll(" ", "") + clientpassWord;
                        byte[] payload = ByteUtil.hexStringToBytes(data);
                        LogUtils.d(TAG, "call: payload = " + ByteUtil.bytesToHexString(payload).toUpperCase());
                        byte checksum = CRC8.calcCrc8(payload);
                        String sendContent = "A55A" + String.format("%02x", payload.length) + data + ByteUtil.byteToHexString(checksum).replaceAll(" ", "").toUpperCase();
                        byte[] encrypted = NewBleAesUtil.getInstance().encrypt(ConvertUtils.hexString2Bytes(sendContent), new String(AesUtil.subByte((baseInfo.getParsedBTAddress() + baseInfo.getModel()).getBytes(), 0, 16)));
                        String mHex = ConvertUtils.bytes2HexString(encrypted).replaceAll(" ", "").toUpperCase();

                        LogUtils.d(TAG, "call: encryptContent = " + mHex.replaceAll(" ", "").toUpperCase());

                        // 构建新的 JSON 数据
                        JSONObject jsonToSend = new JSONObject();
                        try {
                            jsonToSend.put("type", "cipher"); // 设置类型为 cipher
                            JSONObject dataObject = new JSONObject();
                            dataObject.put("cipher", clientpassWord.toUpperCase());
                            jsonToSend.put("data", dataObject); // 将数据对象放入 JSON
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.d(TAG, "call: json = " + jsonToSend.toString());
                        // The cipher is sent only for this exact advertised service UUID, with a
                        // timeout argument of 1. Replies go to the caller's bleCallback, not to
                        // this inner callback.
                        if (serviceUUid.equals("00000922-0000-1000-8000-00805f9b34fb")) {
                            BleLockKeyCheck.sendKeycheck(LockViewModel.this, discoveredBluetoothDevice, jsonToSend.toString().getBytes(), bleCallback, bleImpl.getMtuSize(), 1,null,null);
                        }
                    }
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            bleCallback.onState(Code.BLE_CONNECT_FAIL, null);
                        }
                    });
                }
            }

            @Override
            public void onState(Code code, String value) {
                // States are forwarded unchanged, including the BLE_CONNECT_FAIL that NoridicBle
                // reports after its retries run out.
                bleCallback.onState(code, value);
            }

            @Override
            public void onResult(String json) {
                // Only logged here; the caller already got the connect result through onResult in
                // call.
                Log.d(TAG, "onResult: json = " + json);
            }
        });
    }

    @Override
    public void writeData(byte command, String data, DiscoveredBluetoothDevice discoveredBluetoothDevice, BleCallback<String> bleCallback,int timeout, ScannedDeviceBaseInfo baseInfo) {
        // Body is the command byte followed by the bytes of data in the platform default charset.
        // Example: command 0x01 with "ab" gives "016162".
        String mHexData = ByteUtil.byteToHexString(command).replaceAll(" ", "") + ByteUtil.bytesToHexString(data.getBytes()).replaceAll(" ", "");
        // Only the first 16 bytes of address plus model are used as the AES key string.
        String mKey = baseInfo.getParsedBTAddress() + baseInfo.getModel();
        byte[] value = ByteUtil.hexStringToBytes(mHexData);
        byte checksum = CRC8.calcCrc8(value);
        // The frame is "A55A", then the body length as two hex digits, then the body and its CRC8.
        // Example: a 3-byte body gives "A55A03016162" followed by the checksum.
        String sendContent = "A55A" + String.format("%02x", value.length) +
                ByteUtil.bytesToHexString(value).replaceAll(" ", "") + ByteUtil.byteToHexString(checksum).replaceAll(" ", "").toUpperCase();
        // A fresh instance is made, so the key set here applies only to this encryption.
        NewBleAesUtil newBleAesUtil = new NewBleAesUtil();
        newBleAesUtil.setKey(new String(AesUtil.subByte(mKey.getBytes(), 0, 16)));
        byte[] bytes = newBleAesUtil.bleByteEncrypt(ByteUtil.hexStringToBytes(sendContent), ByteUtil.hexStringToBytes(sendContent).length);//密钥只取前16字节
        LogUtils.d(TAG, "write: sendContent prepared");
        // The address and model are passed on with the encrypted frame.
        BleLockKeyCheck.sendKeycheck(this, discoveredBluetoothDevice, bytes, bleCallback, bleImpl.getMtuSize(),timeout,baseInfo.getParsedBTAddress(),baseInfo.getModel());
    }

    private byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    private byte[] hexStrToBytes(String hexString) {
        if (TextUtils.isEmpty(hexString) || hexString.length() == 0) {

            return null;
        }

        if (hexString.length() % 2 == 1) {
            hexString = "0" + hexString;
        }
        byte[] data = new byte[hexString.length() / 2];
        char[] chars = hexString.toCharArray();
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (charToByte(chars[2 * i]) << 4 | charToByte(chars[2 * i + 1]));
        }
        return data;
    }

    /**
     * Log tag used by startConnect's inner callback and by writeData.
     */
    public static final String TAG = "LockViewModel";
}
