/*
 * Wraps the Nordic BLE scanner compat library for an activity, publishing discovered devices and
 * scanner state through LiveData holders. A caller registers the Bluetooth and location broadcast
 * receivers with onRegister, then starts a scan with startScan or startScanAll. Results are read
 * from the device LiveData that the type argument selects. The scan callback and both receivers
 * feed the shared state holders, and stopScan plus onCleared stop the scan and remove the
 * receivers.
 */
package com.belderix.locklib.serviceiml;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.ParcelUuid;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.pellerel.mylibra.utils.LogUtils;
import com.belderix.locklib.service.IScanner;
import com.belderix.locklib.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

public  class ScannerImp implements IScanner {

    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

    private DevicesLiveData devicesLiveData;
    /**
     * Fed only by batch results while type is nonzero; the single-result callback never writes
     * here.
     */
    private DevicesLiveData macScanDevicesLiveData;
    private final ScannerStateLiveData scannerStateLiveData;
    /**
     * Second state holder that only the Bluetooth receiver updates, with enabled and disabled;
     * scanning, found and location changes go to scannerStateLiveData alone.
     */
    private final ScannerStateLiveData scannerStateLiveDatas;
    private AppCompatActivity appCompatActivity ;
    /**
     * Chosen by the last accepted startScan call; batch results go to devicesLiveData when 0 and
     * macScanDevicesLiveData for any other value.
     */
    private int type = 0;
    /**
     * @param appCompatActivity 创建一个新的扫描器类
     */
    public ScannerImp(AppCompatActivity appCompatActivity) {
        this.appCompatActivity = appCompatActivity;
        // Both state holders start from the current Bluetooth and location settings, so observers
        // see real values before any broadcast arrives.
        scannerStateLiveData = new ScannerStateLiveData(Utils.isBleEnabled(), Utils.isLocationEnabled(appCompatActivity));
        scannerStateLiveDatas = new ScannerStateLiveData(Utils.isBleEnabled(), Utils.isLocationEnabled(appCompatActivity));
        devicesLiveData = new DevicesLiveData(false,false);
        macScanDevicesLiveData = new DevicesLiveData(false,false);
    }

    /**
     * @return 设备信息的LiveData
     */
    @Override
    public DevicesLiveData getDevicesLiveData() {
        return devicesLiveData;
    }
    @Override
    public DevicesLiveData getMacScanDevicesLiveData() {
        return macScanDevicesLiveData;
    }

    /**
     * @return 扫描仪状态的LiveData。 需要获取LiveData类型的对象.
     * 需要知道是否正在扫描。
     */
    @Override
    public ScannerStateLiveData getScannerStateLiveData() {
        return scannerStateLiveData;
    }
    @Override
    public ScannerStateLiveData getScannerStateLiveDatas() {
        return scannerStateLiveDatas;
    }
    @Override
    public int getType() {
        return type;
    }

    private final ScanCallback scanCallback = new ScanCallback() {
        /**
         * {@inheritDoc}
         */
        @Override
        public void onBatchScanResults(@NonNull final List<ScanResult> results) {
            LogUtils.INSTANCE.debugInfo("蓝牙搜索数组返回");
            LogUtils.INSTANCE.debugInfo(results.toString());
            // A result arriving while location is required but switched off clears the
            // location-required flag through Utils.
            if (Utils.isLocationRequired(appCompatActivity) && !Utils.isLocationEnabled(appCompatActivity))
                Utils.markLocationNotRequired(appCompatActivity);


            if (type==0) {
                boolean isUpdate = false;
                // deviceDiscovered sits on the left of the OR, so it runs for every result, and
                // isUpdate stays true once set; for results a (true) and b (false), isUpdate ends
                // true and the filter is applied once for the batch.
                for (final ScanResult result : results)
                    if (devicesLiveData.deviceDiscovered(result) || isUpdate) isUpdate = true;
                if (isUpdate) {
                    devicesLiveData.applyFilter();
                    scannerStateLiveData.recordFound();
                }
            }else {
                boolean isUpdate = false;
                for (final ScanResult result : results)
                    if (macScanDevicesLiveData.deviceDiscovered(result) || isUpdate) isUpdate = true;
                if (isUpdate) {
                    macScanDevicesLiveData.applyFilter();
                    // Even for macScanDevicesLiveData the found flag is recorded on the main state
                    // object, so both lists share one "found" indicator.
                    scannerStateLiveData.recordFound();
                }
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onScanFailed(final int errorCode) {
            LogUtils.INSTANCE.debugInfo("errorCode"+errorCode);
            // scanningStopped is repeated after stopScan because stopScan skips its own reset when
            // the Bluetooth flag is already false.
            stopScan();
            scannerStateLiveData.scanningStopped();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onScanResult(final int callbackType, @NonNull final ScanResult result) {
            LogUtils.INSTANCE.debugInfo("蓝牙搜索单个对象返回");

            if (Utils.isLocationRequired(appCompatActivity) && !Utils.isLocationEnabled(appCompatActivity))
                Utils.markLocationNotRequired(appCompatActivity);
            LogUtils.INSTANCE.debugInfo(result.toString());
            // Single results always go to devicesLiveData, whatever type the last scan chose.
            if (devicesLiveData.deviceDiscovered(result)) {
                devicesLiveData.applyFilter();
                scannerStateLiveData.recordFound();
            }
        }
    };

    /**
     * BroadcastReceiver监听蓝牙开关状态的变化。
     */
    private final BroadcastReceiver bluetoothStateBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // A missing extra reads as STATE_OFF for both the new and the previous state.
            final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
            final int previousState = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, BluetoothAdapter.STATE_OFF);
            LogUtils.INSTANCE.debugInfo(""+state);
            switch (state) {
                case BluetoothAdapter.STATE_ON:
                    scannerStateLiveData.bluetoothEnabled();
                    scannerStateLiveDatas.bluetoothEnabled();
                    break;
                case BluetoothAdapter.STATE_TURNING_OFF:
                case BluetoothAdapter.STATE_OFF:
                    // Acts only when the previous state was neither TURNING_OFF nor OFF: ON to
                    // TURNING_OFF stops the scan, and the later TURNING_OFF to OFF broadcast is
                    // skipped, so the teardown runs once per switch-off.
                    if (previousState != BluetoothAdapter.STATE_TURNING_OFF) {
                        if (previousState != BluetoothAdapter.STATE_OFF) {
                            // stopScan runs before bluetoothDisabled because stopScan only calls
                            // the library while the state still reports Bluetooth as enabled.
                            stopScan();
                            scannerStateLiveData.bluetoothDisabled();
                            scannerStateLiveDatas.bluetoothDisabled();
                        }
                    }
                    break;
                default:
                    // (there's more states, just ignore them)
                    break;
            }
        }
    };

    /**
     * 使用预设的服务UUID过滤器启动扫描。
     */
    @Override
    public void startScanAll(int type){
        final List<ScanFilter> filters = new ArrayList<>();
        //得到查询UUid
        filters.add(new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString("00000922-0000-1000-8000-00805f9b34fb")).build());
        filters.add(new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString("00000822-0000-1000-8000-00805f9b34fb")).build());
        filters.add(new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString("0000ff80-0000-1000-8000-00805f9b34fb")).build());
        startScan(type,filters);
    }

    /**
     * 启动扫描。
     */
    @Override
    public void startScan(int type,List<ScanFilter> filters) {
        //检测是否有位置权限
        if (ContextCompat.checkSelfPermission(appCompatActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Without fine location permission the scan is marked stopped and the method returns
            // before type changes.
            scannerStateLiveData.scanningStopped();
            return;
        }
        // type is stored before the isScanning check, so a call made during a running scan still
        // changes where later batches go, without restarting the scan.
        this.type = type ;
        //如果扫描器当前正在扫描，请勿再次启动
        if (scannerStateLiveData.isScanning()) return;
        // Report delay 1000 makes the library deliver results in batches through
        // onBatchScanResults about once a second, and hardware batching is disabled.
        LogUtils.INSTANCE.debugInfo("开始扫描");

        //使用给定的过滤器或所有过滤器启动扫描过滤器，如果是[null]
         final ScanSettings settings = new ScanSettings.Builder()
                 .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                 .setLegacy(false)
                 .setReportDelay(1000)
                 .setUseHardwareBatchingIfSupported(false)
                 .build();
        //调用以下方法会导致系统启动BLE扫描，如果不事先检查，系统无法访问位置
        //可以使用保存的筛选器或新筛选器调用该方法
        BluetoothLeScannerCompat.getScanner().startScan(filters, settings, scanCallback);
        // Setting the scanning flag here is what makes the isScanning guard reject a second start
        // until stopScan or a failure clears it.
        scannerStateLiveData.scanningStarted();

    }

    /**
     * 正在扫描且蓝牙开启时停止扫描。
     */
    @Override
    public void stopScan() {
        Log.d("Jordan", "stopScan: isScanning = " + scannerStateLiveData.isScanning());
        Log.d("Jordan", "stopScan: isBluetoothEnabled = " + scannerStateLiveData.isBluetoothEnabled());
        // Both flags must hold; if either is false the library stop call and the state reset are
        // both skipped.
        if (scannerStateLiveData.isScanning() &&
                scannerStateLiveData.isBluetoothEnabled()) {
            BluetoothLeScannerCompat.getScanner().stopScan(scanCallback);
            scannerStateLiveData.scanningStopped();
        }
    }

    /**
     * 当位置服务改变时，接收器跟踪当前位置状态，并保存新状态。
     */
    private final BroadcastReceiver locationProviderChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final boolean enabled = Utils.isLocationEnabled(context);
            // Only the main state holder learns of location changes.
            scannerStateLiveData.setLocationEnabled(enabled);
        }
    };

    /**
     * 注册蓝牙开关状态和位置开/关状态的广播接收器。
     * <p>
     * This method must be called before any scanning can be started.
     * Otherwise, the location services state will not be monitored.
     * </p>
     */
    @Override
    public void onRegister() {
        registerBroadcastReceivers(appCompatActivity);
    }

    private void registerBroadcastReceivers(@NonNull final AppCompatActivity context) {
        LogUtils.INSTANCE.debugInfo("蓝牙注册成功");
        // Registration must precede scanning so Bluetooth switch-off reaches stopScan and the
        // state holders.
        context.registerReceiver(bluetoothStateBroadcastReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        // The location receiver is registered only on Marshmallow or above, and onCleared repeats
        // the same check when unregistering.
        if (Utils.isMarshmallowOrAbove()) {
            LogUtils.INSTANCE.debugInfo("蓝牙注册成功+isMarshmallowOrAbove");
            context.registerReceiver(locationProviderChangedReceiver, new IntentFilter(LocationManager.MODE_CHANGED_ACTION));
        }
    }

    /**
     * 注销广播接收器。
     */
    @Override
    public void onCleared() {
        // Assumes onRegister ran first; unregisterReceiver throws IllegalArgumentException for a
        // receiver that is not registered.
        if (bluetoothStateBroadcastReceiver != null)appCompatActivity.unregisterReceiver(bluetoothStateBroadcastReceiver);
        LogUtils.INSTANCE.debugInfo("蓝牙清楚广播");
        if (Utils.isMarshmallowOrAbove()) {
            LogUtils.INSTANCE.debugInfo("蓝牙清楚广播+isMarshmallowOrAbove");
            if (bluetoothStateBroadcastReceiver != null) appCompatActivity.unregisterReceiver(locationProviderChangedReceiver);
        }
    }
}
