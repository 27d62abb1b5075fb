/*
 * Scans for Bluetooth LE devices, parses their advertisement records, and opens, tracks and
 * releases per-device connections, all through one shared instance. Scan results go from the
 * adapter's LeScanCallback to the BleScanner along with whichever scanCallback is current, and
 * bleAdvDicWithPeripheral turns a raw record into an MSBleScanInfo. connect picks a connection
 * class from that info, parks it in connectingDevices by MAC and gathers callers' callbacks in
 * deviceCallbacks, while read and write only serve devices found in connectedDevices. Scan starts
 * are throttled through scanTimestamps and ended by a delayed task on handler. release tears
 * everything down and clears the singleton, so getInstance afterwards builds a new manager.
 */
package com.branoro;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.branoro.iot.msmart.MSBLEModuleType;
import com.branoro.iot.msmart.MSBleInfoCallback;
import com.branoro.iot.msmart.MSBleScanCallback;
import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.MSInterface;
import com.branoro.iot.msmart.entity.MSErrorMessage;
import com.branoro.iot.msmart.model.MSBleScanInfo;
import com.branoro.iot.msmart.receiver.MSBluetoothListenerReceiver;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 蓝牙管理类
 */
public class BleConnectionManager implements BleManager {
    public String TAG = BleConnectionManager.class.getSimpleName();

    /**
     * Connections that have been registered as connected, keyed by MAC; read, write, disconnect
     * and isConnected look devices up here.
     */
    public Map<String, BaseBleDevice> connectedDevices;
    /**
     * Connections started by connect and not yet finished, keyed by MAC; an entry here turns a
     * repeated connect into a callback registration only.
     */
    public Map<String, BaseBleDevice> connectingDevices;
    public ExecutorService executor;
    /**
     * Start times of recent scans, oldest first, which startScan uses to throttle starts inside a
     * 30 second window.
     */
    public Queue<Long> scanTimestamps;
    /**
     * Status listeners grouped under a caller-chosen key, one HashSet per key, so adding the same
     * listener twice stores it once.
     */
    public Map<String, Set<MSBleScanCallback>> connectStatusListeners;
    /**
     * Callbacks waiting on a device's connection, keyed by MAC; connect adds to them and
     * disconnect drops them.
     */
    public Map<String, Set<MSBleScanCallback>> deviceCallbacks;
    public Handler handler;
    /**
     * True from a started scan until stopScan; while it is true, another startScan only moves the
     * timeout.
     */
    public boolean scanning = false;
    /**
     * Created once and reused, so removeCallbacks can match the exact Runnable that was posted.
     */
    public Runnable stopScanTask;
    /**
     * Callback of the current scan; stopScan sets it to null, after which leScanCallback forwards
     * no more results.
     */
    public MSBleScanCallback scanCallback;
    public BluetoothLeScanner leScanner;
    public BluetoothAdapter.LeScanCallback leScanCallback;
    public BluetoothAdapter bluetoothAdapter;
    public BleScanner scanHandler;
    /**
     * Volatile, so a thread reading it outside the lock sees a fully built instance.
     */
    public static volatile BleConnectionManager sInstance;
    /**
     * Adapter state receiver registered by enableBle; null whenever none is registered.
     */
    public MSBluetoothListenerReceiver stateReceiver;

    /**
     * Returns the shared instance, creating it on first use; once release has cleared it, the next
     * call builds a new one.
     */
    public static synchronized BleConnectionManager getInstance() {
        if (sInstance == null) {
            synchronized (BleConnectionManager.class) {
                if (sInstance == null) {
                    sInstance = new BleConnectionManager();
                }
            }
        }
        return sInstance;
    }

    public BleConnectionManager() {
        // A pool of one thread, so tasks given to this executor run one at a time in submission
        // order.
        executor = Executors.newFixedThreadPool(1, new BleThreadFactory(this));

        connectedDevices = new HashMap<>();
        connectingDevices = new HashMap<>();
        // A thread with no looper falls back to the main looper, so posted tasks always run.
        if (Looper.myLooper() == null) {
            handler = new Handler(Looper.getMainLooper());
        } else {
            handler = new Handler(Looper.myLooper());
        }
        scanTimestamps = new LinkedList<>();
        connectStatusListeners = new HashMap<>();
        deviceCallbacks = new HashMap<>();
        scanHandler = new MsBleScanner();
        if (bluetoothAdapter == null || leScanner == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            //不支持ble
            if (bluetoothAdapter == null) return;
            leScanner = bluetoothAdapter.getBluetoothLeScanner();
        }
        if (leScanCallback == null) {
            // Reads scanCallback on every result instead of capturing it, so results go to
            // whichever scan is current and stop once stopScan clears it.
            leScanCallback = (device, rssi, scanRecord) -> {
                if (device == null) return;
                //回调
                if (scanCallback != null) {
                    scanHandler.onScanResult(device, rssi, scanRecord, scanCallback);
                }
            };
        }
    }

    /**
     * 获取设备连接回调，没有时返回空集合
     *
     * @param manager manager
     * @param key mac
     * @return 回调集合
     */
    public static Set getDeviceCallbacks(BleConnectionManager manager, String key) {
        // The empty set for a missing key is not stored in the map, so adding to it registers
        // nothing.
        Set<MSBleScanCallback> set = manager.deviceCallbacks.get(key);
        return set == null ? new HashSet<>() : set;
    }

    /**
     * 获取设备连接状态变化监听，没有时返回空集合
     *
     * @param manager manager
     * @param key 监听键
     * @return 监听集合
     */
    public static Set getConnectStatusListeners(BleConnectionManager manager, String key) {
        Set<MSBleScanCallback> set = manager.connectStatusListeners.get(key);
        return set == null ? new HashSet<>() : set;
    }

    /**
     * 获取已连接的设备
     *
     * @param info 设备信息
     * @return 已连接的设备
     */
    public final BaseBleDevice getConnectedDevice(MSBleScanInfo info) {
        // Returns null when the MAC has no connected entry; a device that is still connecting is
        // not found here.
        return connectedDevices.get(info.getMac());
    }

    /**
     * 增加设备连接回调
     *
     * @param key mac
     * @param bleInfoCallback 回调
     */
    public final void addDeviceCallback(String key, MSBleInfoCallback bleInfoCallback) {
        // Creates the set for a new MAC on demand; for an existing set the put stores the same
        // object again.
        Set set = this.deviceCallbacks.get(key);
        if (set == null) {
            set = new HashSet<>();
        }
        set.add(bleInfoCallback);
        this.deviceCallbacks.put(key, set);
    }

    /**
     * 根据广播获取设备信息
     *
     * @param device device
     * @param rssi rssi
     * @param scanRecord scanRecord
     * @return 设备信息
     */
    @Override
    public MSBleScanInfo bleAdvDicWithPeripheral(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // Two passes over the record: the first looks for a name in an AD element of type 0x08 or
        // 0x09, the second reads manufacturer elements. A name that does not match
        // MSInterface.getMsNameMatch(), or an empty record, returns an object with no fields set,
        // and in the newer layout a first 0xFF element without 0xA8 0x06 makes the method return
        // null.
        MSBleScanInfo scanInfo = new MSBleScanInfo();
        String deviceName = null;
        //广播获取
        if (scanRecord != null) {
            try {
                byte[] data = scanRecord;
                // The walk needs at least three bytes left, a length, a type and one data byte,
                // and stops with two or fewer.
                ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                adLoop:
                while (buffer.remaining() > 2) {
                    //第一个字节是length
                    byte length = buffer.get();
                    // A zero length byte marks the padding at the end of a record, so nothing
                    // follows it.
                    if (length == 0) break;

                    //第二个字节是AD Type (主要用来区分不同的广播类型)
                    byte type = buffer.get();
                    // From here on length counts only the data bytes. Example: 05 09 61 62 63 64
                    // gives length 5 and type 0x09, so length becomes 4 and the name reads "abcd".
                    length -= 1;
                    // 第一个字节是length，第二个字节是AD type，定位到AD data了
                    switch (type) {
                        // The UUID list cases consume whole UUIDs only; any leftover bytes are
                        // skipped at the bottom of the loop.
                        case 0x02: // Partial list of 16-bit UUIDs
                        case 0x03: // Complete list of 16-bit UUIDs
                            while (length >= 2) {
                                int uuid16 = buffer.getShort();
                                length -= 2;
                            }
                            break;

                        case 0x04: // Partial list of 32 bit service UUIDs
                        case 0x05: // Complete list of 32 bit service UUIDs
                            while (length >= 4) {
                                int uuid16 = buffer.getInt();
                                length -= 4;
                            }
                            break;

                        case 0x06: // Partial list of 128-bit UUIDs
                        case 0x07: // Complete list of 128-bit UUIDs
                            while (length >= 16) {
                                long mostSigBits = buffer.getLong();
                                long leastSigBits = buffer.getLong();
                                length -= 16;
                            }
                            break;

                        case (byte) 0x08: // Shortened local name
                        case (byte) 0x09: // Complete local name
                            // 09开头的广播解析为string，就是device name，取到后结束解析
                            byte[] nameBytes = new byte[length];
                            buffer.get(nameBytes, 0, length);
                            deviceName = (new String(nameBytes)).trim();
                            break adLoop;

                        // Flags and manufacturer data are only partly read here; the skip below
                        // moves past the rest of the element.
                        case 0x01: // Flags
                            buffer.get();
                            length -= 1;
                            break;

                        case (byte) 0xFF: // Manufacturer specific data
                            buffer.getShort();
                            length -= 2;
                            break;

                        case 0x14: // List of 16-bit Service Solicitation UUIDs
                            while (length >= 2) {
                                int uuid16 = buffer.getShort();
                                length -= 2;
                            }
                            break;

                        case 0x15: // List of 128-bit Service Solicitation UUIDs
                            while (length >= 16) {
                                long mostSigBits = buffer.getLong();
                                long leastSigBits = buffer.getLong();
                                length -= 16;
                            }
                            break;

                        default: // skip
                            break;
                    }
                    // Jumps over whatever data the case left unread, so the buffer lands on the
                    // next element's length byte.
                    if (length > 0) {
                        // skip
                        buffer.position(buffer.position() + length);
                        continue;
                    }
                }
            } catch (Exception e) {
                // A length running past the end of the record throws and ends the walk; a name
                // found before that is kept.
                e.printStackTrace();
            }
        }

        // Falls back to the name the system holds for the device when the advertisement carries
        // none.
        if (TextUtils.isEmpty(deviceName)) deviceName = device.getName();
        // Only names that match the pattern in lower case are parsed further.
        if (!TextUtils.isEmpty(deviceName) && deviceName.toLowerCase().matches(MSInterface.getMsNameMatch())) {
            if (scanRecord != null && scanRecord.length > 0) {
                scanInfo.setDevice(device);
                scanInfo.setRssi(rssi);
                scanInfo.setName(deviceName);
                scanInfo.setMac(device.getAddress());
                scanInfo.setScanRecords(scanRecord);
                // Starts as a non-MS device; only the manufacturer branches below set it to true.
                scanInfo.setMSDevice(false);
                int currentIndex = 0;
                int elementNum = scanRecord.length;
                elementLoop:
                while (elementNum > currentIndex) {
                    //usedBytes当前域中单元长度
                    int usedBytes = scanRecord[currentIndex++] & 0xFF;
                    // The element fits when its last index, currentIndex + usedBytes - 1, lies
                    // inside the record, and otherwise the walk ends. The copy starts at the type
                    // byte, so usedByteArray[0] is the AD type.
                    if (elementNum > currentIndex + usedBytes -1) {
                        byte[] usedByteArray = new byte[usedBytes];
                        System.arraycopy(scanRecord,currentIndex,usedByteArray,0,usedBytes);
                        currentIndex += usedBytes;
                        //解析scan数据，厂商数据单元 0xFF 0xA8 0x06
                        if (usedBytes > 0 && usedByteArray[0] == (byte) 0xFF && usedBytes > 4
                                && (usedByteArray[1] == (byte) 0xA8) && (usedByteArray[2] == (byte) 0x06)
                                && deviceName.toLowerCase().matches(MSInterface.getMsNameMatch())) {
                            // Byte 3 picks the layout: zero is the older flag layout handled here,
                            // and any other value sends the whole record through the second walk
                            // below.
                            int advlen = usedByteArray[3] & 0xff;
                            if (advlen <= 0) {
                                if (usedBytes >= 5) {
                                    int blueToothError = ByteUtils.bitAt(usedByteArray[4], 0);
                                    int wifiOk = ByteUtils.bitAt(usedByteArray[4], 1);
                                    int netError = ByteUtils.bitAt(usedByteArray[4], 2);
                                    boolean isSublock = ByteUtils.getBit(usedByteArray[4], 3);
                                    try {
                                        // The type is the second underscore-separated part of the
                                        // name; a name without an underscore throws, the error is
                                        // logged and the type stays unset.
                                        scanInfo.setDeviceType(deviceName.split("_")[1]);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        SlkLogger.logError("BleAnalyticalUtil", "扫描到的设备类型不对");
                                    }
                                    if (usedBytes >= 7) {
                                        byte[] temp = new byte[2];
                                        System.arraycopy(usedByteArray, 5, temp, 0, 2);
                                        int b0 = temp[0] & 0xFF;  //将每个字节与0xFF进行与运算，然后转化成int类型
                                        int b1 = temp[1] & 0xFF;
                                        // Bytes 5 and 6 form a little-endian 16-bit value; for
                                        // example 0x34 0x12 gives 0x1234, stored as "4660".
                                        int value = (b1 << 8 & 0xFF00) | b0;
                                        scanInfo.setDeviceSubType(String.valueOf(value));
                                    }
                                    // Byte 3 is zero in this branch, so connect later treats the
                                    // device as using the older protocol (version 1 or below).
                                    scanInfo.setProVersion(usedByteArray[3]);
                                    scanInfo.setDeviceBletype(blueToothError);
                                    scanInfo.setCanBleTranport(isSublock);
                                    scanInfo.setWifiConfigable(netError);
                                    scanInfo.setWifiConfiged(wifiOk);
                                    scanInfo.setMac(device.getAddress());
                                    scanInfo.setName(deviceName.toLowerCase());
                                    if (usedBytes >= 7) {
                                        // Takes bytes 7 to 14; copyOfRange pads with zero bytes
                                        // when the element is shorter than 15 bytes.
                                        byte result[] = Arrays.copyOfRange(usedByteArray, 7, 15);
                                        String sn8 = new String(result);
                                        scanInfo.setSn8(sn8);
                                    }
                                    scanInfo.setMSDevice(true);
                                }
                            } else {
                                // 重新遍历广播：第一个0xFF单元是设备标识，之后的0xFF单元是设备状态
                                try {
                                    int recordLength = scanRecord.length;
                                    boolean isFirst = true;
                                    int index = 0;
                                    while (recordLength > index) {
                                        byte elementLength = scanRecord[index];
                                        // After index++ and nextIndex++ below, the cursor sits on
                                        // the next element's length byte. Example: length 3 at
                                        // index 0 gives nextIndex 4.
                                        int nextIndex = elementLength + index;
                                        // An element whose last byte would lie past the end of the
                                        // record stops the walk.
                                        if (recordLength > nextIndex) {
                                            byte[] innerBytes = new byte[elementLength];
                                            index++;
                                            System.arraycopy(scanRecord, index, innerBytes, 0, elementLength);
                                            nextIndex++;
                                            if (elementLength > 0 && innerBytes[0] == (byte) 0xFF) {
                                                if (isFirst) {
                                                    // Identity layout: version at byte 3, sn8 at bytes 4
                                                    // to 11, device type at 12 to 13 and the last four
                                                    // at 14 to 17. The name becomes name_type_lastfour
                                                    // in lower case.
                                                    if (innerBytes[1] == (byte) 0xA8 && innerBytes[2] == (byte) 0x06) {
                                                        scanInfo.setProVersion(innerBytes[3] & 0xff);
                                                        byte result[] = Arrays.copyOfRange(innerBytes, 4, 12);
                                                        String sn8 = new String(result);
                                                        scanInfo.setSn8(sn8);
                                                        byte result1[] = Arrays.copyOfRange(innerBytes, 12, 14);
                                                        String temp_sn8 = new String(result1);
                                                        scanInfo.setDeviceType(temp_sn8);

                                                        byte result2[] = Arrays.copyOfRange(innerBytes, 14, 18);
                                                        String temp_lastFour = new String(result2);
                                                        scanInfo.setLastFourForSn(temp_lastFour);
                                                        scanInfo.setName((deviceName + "_" + scanInfo.getDeviceType()
                                                                + "_" + scanInfo.getLastFourForSn()).toLowerCase());
                                                        index = nextIndex;
                                                        isFirst = false;
                                                        continue;
                                                    }
                                                    //暂不解析这个厂商定义广播
                                                    scanInfo = null;
                                                    break elementLoop;
                                                }
                                                // Status layout: bytes 4 and 5 are bit flags, byte 6
                                                // an unsigned value for setProRssi, bytes 7 to 12
                                                // the Wi-Fi MAC, and byte 13 an optional code.
                                                if (innerBytes[1] == (byte) 0xA8 && innerBytes[2] == (byte) 0x06) {
                                                    int bleType = ByteUtils.bitAt(innerBytes[4], 0);
                                                    int wifiConfiged = ByteUtils.bitAt(innerBytes[4], 1);
                                                    int bleConfiged = ByteUtils.bitAt(innerBytes[4], 2);
                                                    scanInfo.setDeviceBletype(bleType);
                                                    scanInfo.setWifiConfiged(wifiConfiged);
                                                    scanInfo.setBleConfiged(bleConfiged);
                                                    int bleConfigable = ByteUtils.bitAt(innerBytes[4], 3);
                                                    int wifiConfigable = ByteUtils.bitAt(innerBytes[4], 4);
                                                    boolean canBindByDev = ByteUtils.getBit(innerBytes[4], 5);
                                                    boolean canBleTransport = ByteUtils.getBit(innerBytes[4], 6);
                                                    boolean canBleOta = ByteUtils.getBit(innerBytes[4], 7);
                                                    scanInfo.setWifiConfigable(wifiConfigable);
                                                    scanInfo.setCanBindByDev(canBindByDev);
                                                    scanInfo.setBleConfigable(bleConfigable);
                                                    scanInfo.setCanBleTranport(canBleTransport);
                                                    scanInfo.setCanBleOta(canBleOta);
                                                    scanInfo.setSupportMesh(ByteUtils.getBit(innerBytes[5], 0));
                                                    scanInfo.setMeshConfiged(ByteUtils.getBit(innerBytes[5], 1));
                                                    scanInfo.setFunctionSetEnable(ByteUtils.getBit(innerBytes[5], 2));
                                                    scanInfo.setRegionEnable(ByteUtils.getBit(innerBytes[5], 3));
                                                    scanInfo.setBleController(ByteUtils.getBit(innerBytes[5], 4));
                                                    scanInfo.setBleConfigLight(ByteUtils.getBit(innerBytes[5], 5));
                                                    scanInfo.setUpdateRouter(ByteUtils.getBit(innerBytes[5], 6));
                                                    scanInfo.setExpandFeature(ByteUtils.getBit(innerBytes[5], 7));
                                                    scanInfo.setProRssi(innerBytes[6] & 0xff);
                                                    String wifiMac = (
                                                            CommonUtils.bytesToHex(Arrays.copyOfRange(innerBytes, 7, 13)));
                                                    if (!wifiMac.contains(":")) {
                                                        // Inserts a colon after every pair except the last,
                                                        // so AABBCCDDEEFF becomes AA:BB:CC:DD:EE:FF.
                                                        wifiMac = wifiMac.replaceAll(".{2}(?!$)", "$0:");
                                                    }
                                                    scanInfo.setWifiMac(wifiMac);
                                                    // elementLength counts the type byte, so innerBytes
                                                    // has indexes 0 to elementLength - 1, and byte 13
                                                    // exists only when elementLength > 13.
                                                    if (elementLength > 13) {
                                                        scanInfo.setConfigErrorCode(innerBytes[13]);
                                                    }
                                                    scanInfo.setMSDevice(true);
                                                }
                                            }
                                            index = nextIndex;
                                        } else {
                                            break;
                                        }
                                    }
                                } catch (Exception e) {
                                    // A short element that is read past its end lands here, and
                                    // the fields set before the throw are kept.
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        //报错
                        break;
                    }
                }
            }
        }
        // May be null from the newer-layout branch, or an object with no fields set when the name
        // did not match.
        return scanInfo;
    }

    /**
     * 添加设备连接状态变化监听
     *
     * @param key 监听键
     * @param callback callback
     */
    @Override
    public void addConnectStatusChangeListener(String key, MSBleInfoCallback callback) {
        // Works like addDeviceCallback, but for status listeners under any key.
        Set set = connectStatusListeners.get(key);
        if (set == null) {
            set = new HashSet<>();
        }
        set.add(callback);
        connectStatusListeners.put(key, set);
    }

    /**
     * 蓝牙连接
     * @param info 设备信息
     * @param connectCallback 回调
     * @param context context
     */
    @Override
    public void connect(Context context, MSBleScanInfo info, MSBleInfoCallback connectCallback) {
        // A missing MAC fails at once with code 1003, and nothing is stored.
        if (info == null || TextUtils.isEmpty(info.getMac())) {
            connectCallback.connectFail(new MSErrorMessage(1003, "mac isnull"));
            return;
        }
        //设备已连接，请勿重复
        if (isConnected(info)) {
            SlkLogger.logInfo(TAG, "设备已连接 = " + info.getMac());
            addDeviceCallback(info.getMac(), connectCallback);
            connectCallback.connectSuccess(connectedDevices.get(info.getMac()).gatt);
            return;
        }

        //设备连接中，请勿重复
        BaseBleDevice deviceConnection = connectingDevices.get(info.getMac());
        if (deviceConnection != null) {
            SlkLogger.logInfo(TAG, "设备正在连接 = " + info.getMac());
            addDeviceCallback(info.getMac(), connectCallback);
            return;
        }

        SlkLogger.logInfo(TAG, "开始设备连接 = " + info.getMac());
        BaseBleDevice bleDevice;
        // MS devices with version 0 or 1 use BleSecureSession and higher versions use
        // PacketBleConnection; any other device uses NotifyBleConnection.
        if (info.isMSDevice()) {
            if (info.getProVersion() <= 1) {
                //旧协议
                bleDevice = new BleSecureSession(info.getMac());
            } else {
                //新协议
                bleDevice = new PacketBleConnection(info.getMac());
            }
        } else {
            bleDevice = new NotifyBleConnection(info.getMac());
        }
        // BleConnectCallback receives the device's own connection events and is given this manager
        // and the scan info to work with.
        MSBleInfoCallback bleInfoCallback = new BleConnectCallback(this, info, bleDevice);
        bleDevice.setBleInfoCallback(bleInfoCallback);
        // The callback and the pending entry are stored before bleDevice.connect starts, so a
        // result reported from within that call finds them in place.
        addDeviceCallback(bleDevice.mac, connectCallback);
        connectingDevices.put(bleDevice.mac, bleDevice);
        bleDevice.connect(context, bluetoothAdapter, false, true);
    }

    /**
     * 蓝牙断开
     *
     * @param targetDevice targetDevice
     */
    @Override
    public void disconnect(MSBleScanInfo targetDevice) {
        // Nothing happens without a MAC. A device present in both maps is released from each, and
        // its callbacks are dropped.
        if (targetDevice == null || TextUtils.isEmpty(targetDevice.getMac())) {
            return;
        }
        if (connectedDevices.get(targetDevice.getMac()) != null) {
            connectedDevices.get(targetDevice.getMac()).release();
            String key = targetDevice.getMac();
            // The callbacks are dropped without being notified.
            Set<MSBleScanCallback> set = deviceCallbacks.get(key);
            if (set != null) {
                set.clear();
                deviceCallbacks.remove(key);
            }
            connectedDevices.remove(targetDevice.getMac());
        }
        if (connectingDevices.get(targetDevice.getMac()) != null) {
            connectingDevices.get(targetDevice.getMac()).release();
            String key = targetDevice.getMac();
            Set<MSBleScanCallback> set = deviceCallbacks.get(key);
            if (set != null) {
                set.clear();
                deviceCallbacks.remove(key);
            }
            connectingDevices.remove(targetDevice.getMac());
        }
    }

    /**
     * 注销蓝牙状态信息监听
     */
    public final void unregisterStateReceiver() {
        // Unregisters through the global context that enableBle registered with, then forgets the
        // receiver, so a second call does nothing.
        if (stateReceiver != null && GlobalConfig.getInstance().getContext() != null) {
            GlobalConfig.getInstance().getContext().unregisterReceiver(stateReceiver);
            stateReceiver = null;
        }
    }

    /**
     * 打开蓝牙
     *
     * @param bleHandle 蓝牙回调
     */
    @Override
    public void enableBle(BleHandle bleHandle) {
        if (bluetoothAdapter == null) {
            return;
        }
        // The field holds only one receiver, so the old one is dropped first; otherwise it would
        // stay registered with no reference left to remove it.
        unregisterStateReceiver();// 先解注册，再注册
        if (GlobalConfig.getInstance().getContext() != null) {
            stateReceiver = new MSBluetoothListenerReceiver(
                    new ChainedCallback(BleConnectionManager.this, bleHandle));
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            // Android 13 and later take an export flag at registration, while older versions use
            // the two-argument call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                GlobalConfig.getInstance().getContext().registerReceiver(
                        stateReceiver, intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                GlobalConfig.getInstance().getContext().registerReceiver(
                        stateReceiver, intentFilter);
            }
        }
        // The adapter is enabled on a pooled thread, and each outcome is posted back through
        // handler.
        ThreadPools.getCachedThreadPool().execute(() -> {
            enableAdapter(bleHandle);
        });
    }

    /**
     * 打开蓝牙成功
     *  @param bleHandle
     */
    private void onBleEnabled(BleHandle bleHandle) {
        // Reports success, then drops the state receiver because the request is finished.
        if (bleHandle != null) {
            bleHandle.onSuccess();
            unregisterStateReceiver();
        }
    }

    private void onBleDisabled(BleHandle bleHandle) {
        if (bleHandle != null) {
            bleHandle.onFailure();
            unregisterStateReceiver();
        }
    }

    /**
     * 打开蓝牙
     *
     * @param bleHandle
     */
    private void enableAdapter(BleHandle bleHandle) {
        try {
            // When enable() returns true and the adapter is already on, success is posted now. If
            // it is not on yet, nothing is posted here and the state receiver registered by
            // enableBle stays in place.
            if (bluetoothAdapter.enable()) {
                if (isBleEnable() && handler != null) {
                    handler.post(() -> onBleEnabled(bleHandle));
                }
            } else {
                if (handler != null) {
                    // When enable() returns false, a failure is posted.
                    handler.post(() -> onBleDisabled(bleHandle));
                }
            }
        } catch (Exception e) {
            // Any exception, for example a missing permission, removes the receiver and reports
            // the failure to the caller.
            if (handler != null) {
                handler.post(() -> {
                    onBleDisabled(bleHandle);
                    unregisterStateReceiver();
                });
            }
        }
    }

    /**
     * 蓝牙是否打开
     *
     * @return boolean
     */
    @Override
    public boolean isBleEnable() {
        if (bluetoothAdapter != null) {
            return bluetoothAdapter.isEnabled();
        }
        return false;
    }

    /**
     * 设备蓝牙是否已连接
     *
     * @param msBleInfo 设备信息
     * @return boolean
     */
    @Override
    public boolean isConnected(MSBleScanInfo msBleInfo) {
        // msBleInfo must not be null. Only an entry in connectedDevices whose connectionState is 2
        // counts; a missing entry or any other state gives false.
        BaseBleDevice baseBleManager = connectedDevices.get(msBleInfo.getMac());
        if (baseBleManager != null) {
            return baseBleManager.connectionState == 2;
        }
        return false;
    }

    /**
     * 设备支持蓝牙
     *
     * @return boolean
     */
    @Override
    public boolean isSupportBle() {
        return bluetoothAdapter != null;
    }

    public final void scheduleStopScan(int timeoutSeconds) {
        // Cancels any pending timeout first, so each call replaces the stop rather than adding
        // another.
        if (stopScanTask != null && handler != null) {
            handler.removeCallbacks(stopScanTask);
        }

        // A timeout of zero or less leaves the scan running until stopScan is called. Example: 10
        // posts the stop after 10000 ms.
        if (timeoutSeconds > 0) {
            if (stopScanTask == null) {
                stopScanTask = this::onStopScanTimeout;
            }

            handler.postDelayed(stopScanTask, timeoutSeconds * 1000);
        }
    }

    private void onStopScanTimeout() {
        stopScan();
    }

    /**
     * 开始扫描
     *
     * @param msblemoduletype msblemoduletype
     * @param timeoutSeconds 超时时间
     * @param msBleScanCallback 回调
     * @return code
     */
    @Override
    public int startScan(MSBLEModuleType msblemoduletype, int timeoutSeconds, MSBleScanCallback msBleScanCallback) {
        // The callback and module type are stored before any check, so they are set even when 3 is
        // returned.
        scanCallback = msBleScanCallback;
        scanHandler.moduleType = msblemoduletype;
        // Return codes: 3 means no adapter or Bluetooth off, 2 means started too often, 1 means
        // the start failed, and 0 means started.
        if (bluetoothAdapter == null || !isBleEnable()) {
            return 3;
        }
        // A running scan is not restarted; only its timeout is replaced, and 0 is returned.
        if (scanning) {
            scheduleStopScan(timeoutSeconds);
        } else {
            long now = System.currentTimeMillis();

            // 记录启动时间，30秒内启动过于频繁时返回 2
            int errorCode;
            // Up to six starts are accepted freely. Once six are queued, a start within 30 s of
            // the oldest gives code 2; otherwise the oldest stamp is dropped and the check
            // repeats. Example: a seventh start 10 s after the first gives 2, and the queue grows
            // to seven.
            while (true) {
                if (scanTimestamps.size() <= 5) {
                    scanTimestamps.offer(now);
                    errorCode = 1;
                    break;
                }
                if (now - scanTimestamps.peek() < 30000L) {
                    scanTimestamps.offer(now);
                    errorCode = 2;
                    break;
                }
                scanTimestamps.poll();
            }
            scanning = true;
            scheduleStopScan(timeoutSeconds);
            if (bluetoothAdapter != null && leScanCallback != null) {
                if (!isBleEnable()) {
                    return 3;
                }
                // Code 2 does not stop the scan: startLeScan still runs and the 2 is kept.
                // Otherwise the code becomes 0 or 1 from the call's result.
                boolean started = bluetoothAdapter.startLeScan(leScanCallback);
                if (errorCode != 2) {
                    errorCode = started ? 0 : 1;
                }
            }
            // Every nonzero code is also passed to scanCallback.onError.
            if (errorCode != 0 && scanCallback != null) {
                scanCallback.onError(new MSErrorMessage(errorCode, "start scan fail"));
            }
            return errorCode;
        }
        return 0;
    }

    /**
     * 停止扫描
     */
    @Override
    public void stopScan() {
        // The adapter and callbacks are only touched while a scan is running, but the state below
        // is reset in every case.
        if (scanning) {
            try {
                if (bluetoothAdapter != null && leScanCallback != null) {
                    bluetoothAdapter.stopLeScan(leScanCallback);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (scanCallback != null) {
                // onStopScan goes to the callback before the callback is cleared below.
                scanCallback.onStopScan();
            }
            if (scanHandler != null) {
                scanHandler.start();
            }
        }
        scanning = false;
        scanCallback = null;
        // Cancels the pending timeout, so a manual stop is not followed by a second one.
        handler.removeCallbacks(stopScanTask);
    }

    /**
     * ble写数据
     *
     * @param ble ble
     * @param servermUUID servermUUID
     * @param characterMUUID characterMUUID
     * @param data data
     * @param msCallback msCallback
     */
    @Override
    public void write(MSBleScanInfo ble, String servermUUID, String characterMUUID, byte[] data, MSCallback msCallback) {
        if (ble == null || TextUtils.isEmpty(ble.getMac())) {
            msCallback.onError(new MSErrorMessage(-1, "device info error"));
            return;
        }
        // Only connected devices accept writes. sendData runs while holding the device's lock,
        // which is the same lock read takes.
        if (connectedDevices.get(ble.getMac()) != null) {
            BaseBleDevice device = connectedDevices.get(ble.getMac());
            synchronized (device) {
                device.sendData(servermUUID, characterMUUID, data,
                        false, msCallback);
            }
        } else {
            msCallback.onError(new MSErrorMessage(-1,
                    "device is not connect"));
        }
    }

    /**
     * 读取数据
     * @param ble 设备信息
     * @param servermUUID uuid
     * @param characterMUUID uuid
     * @param msCallback 回调
     */
    @Override
    public void read(MSBleScanInfo ble, String servermUUID, String characterMUUID, MSCallback msCallback) {
        if (ble == null || TextUtils.isEmpty(ble.getMac())) {
            msCallback.onError(new MSErrorMessage(-1, "device info error"));
            return;
        }
        if (connectedDevices.get(ble.getMac()) != null) {
            BaseBleDevice device = connectedDevices.get(ble.getMac());
            synchronized (device) {
                // Every failure goes to msCallback with a code from -1 to -4 and leaves no read
                // registered.
                BluetoothGatt bluetoothGatt = device.gatt;
                if (bluetoothGatt == null) {
                    if (msCallback != null)
                        msCallback.onError(new MSErrorMessage(-1, "gatt is null"));
                    return;
                }
                if (device.handler != null && device.handler.hasMessages(17)) {
                    device.handler.removeMessages(17);
                }
                // The service and characteristic found here are stored on the device, replacing
                // earlier values.
                device.service =
                        bluetoothGatt.getService(UUID.fromString(servermUUID));

                if (device.service == null) {
                    //找不到service
                    if (msCallback != null)
                        msCallback.onError(new MSErrorMessage(-2, "gattService is null"));
                    return;
                }
                device.readCharacteristic = device.service.getCharacteristic(UUID.fromString(characterMUUID));
                if (device.readCharacteristic == null) {
                    //找不到特征
                    if (msCallback != null)
                        msCallback.onError(new MSErrorMessage(-3, "readcharc is null"));
                    return;
                }

                // The callback is keyed by the lower-cased characteristic UUID and stored before
                // the read starts, then removed again if readCharacteristic returns false.
                device.readCallbacks.put(characterMUUID.toLowerCase(), msCallback);
                //调用ble的读取方法
                if (!bluetoothGatt.readCharacteristic(device.readCharacteristic)) {
                    device.readCallbacks.remove(characterMUUID.toLowerCase());
                    if (msCallback != null) {
                        msCallback.onError(new MSErrorMessage(-4, "unkown error"));
                    }
                }
            }
        } else {
            msCallback.onError(new MSErrorMessage(-1, "device is not connect"));
        }
    }

    /**
     * 回收所有占用资源
     */
    @Override
    public void release() {
        //停止扫描
        stopScan();
        // Both connected and pending connections are released.
        for (String key : connectedDevices.keySet()) {
            BaseBleDevice value = connectedDevices.get(key);
            if (value != null) {
                value.release();
            }
        }

        for (String key : connectingDevices.keySet()) {
            BaseBleDevice value = connectingDevices.get(key);
            if (value != null) {
                value.release();
            }
        }
        connectStatusListeners.clear();
        // Stops the scanner's own handler thread by quitting its looper, then drops its handlers.
        if (scanHandler != null) {
            MsBleScanner handler = (MsBleScanner) scanHandler;
            handler.scanHandler.removeCallbacksAndMessages(null);
            handler.scanHandler.getLooper().quit();
            handler.scanHandler = null;
            handler.mainHandler = null;
            scanHandler = null;
        }
        // The fields nulled from here on make this instance unusable, and with sInstance cleared,
        // getInstance builds a fresh manager.
        bluetoothAdapter = null;
        executor.shutdown();
        handler.removeCallbacksAndMessages(null);
        handler = null;
        stopScanTask = null;
        executor = null;
        sInstance = null;
    }

    /**
     * 移除设备连接状态变化监听
     *
     * @param key 监听键
     * @param callback callback
     */
    @Override
    public void removeConnectStatusChangeListener(String key, MSBleInfoCallback callback) {
        // A set emptied by removals stays in the map under its key.
        Set<MSBleScanCallback> set = connectStatusListeners.get(key);
        if (set == null) {
            return;
        }
        set.remove(callback);
    }
}
