/*
 * Filters BLE advertisements and turns each accepted one into an MSBleScanInfo that is handed to a
 * callback. onScanResult passes raw scan records to a private HandlerThread, where parseScanRecord
 * finds a device name, applies the name pattern and the module type filter, and decodes
 * manufacturer data whose company identifier bytes are A8 06. Parsed entries live in the static
 * scanInfos set, which all instances share, so a repeat of the same MAC and record bytes updates
 * the existing object; start() empties the set. Results are posted to the main looper, so
 * callbacks run on the main thread.
 */
package com.branoro;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.branoro.iot.msmart.MSBLEModuleType;
import com.branoro.iot.msmart.MSBleScanCallback;
import com.branoro.iot.msmart.MSInterface;
import com.branoro.iot.msmart.model.MSBleScanInfo;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class MsBleScanner extends BleScanner {

    public Handler mainHandler;

    public MsBleScanner() {
        this(MSBLEModuleType.ALL);
    }
    /**
     * Each scanner gets its own HandlerThread, so its parse tasks run one at a time in posting
     * order, while mainHandler targets the main looper for callbacks.
     */
    public MsBleScanner(MSBLEModuleType moduleType) {
        this.moduleType = moduleType;
        HandlerThread handlerThread = new HandlerThread("MSScanner");
        handlerThread.start();
        scanHandler = new Handler(handlerThread.getLooper());
        mainHandler =  new Handler(Looper.getMainLooper());
    }

    /**
     * Static, so every scanner instance and every scan share it; in this class it is only touched
     * inside a block synchronized on the set itself.
     */
    public static Set<MSBleScanInfo> scanInfos = new HashSet<>();

    public Handler scanHandler;

    @Override
    public final void start() {
        // The clear is posted instead of run inline so that it is ordered with pending parse
        // tasks: records queued before start() are parsed first, and their entries are then
        // cleared.
        scanHandler.post(() -> {
            synchronized (scanInfos) {
                scanInfos.clear();
            }
        });
    }

    @Override
    public final void onScanResult(BluetoothDevice device, int rssi, byte[] scanData,MSBleScanCallback bleScanCallBack) {
        if (scanHandler != null ) {
            // The caller returns at once; the lambda keeps a reference to scanData and reads it
            // later, so the caller must not refill that array.
            scanHandler.post(() -> parseScanRecord(scanData,device,rssi,bleScanCallBack));
        }
    }

    /**
     * Passes the object itself, not a copy, so a later scan of the same MAC and record mutates the
     * instance the callback already received.
     */
    public final void notifyComplete(MSBleScanCallback callback,MSBleScanInfo scanInfo){
        if(mainHandler != null){
            mainHandler.post(() -> callback.onComplete(scanInfo));
        }
    }

    /**
     * Makes two passes over the same record. A ByteBuffer walk looks only for the advertised local
     * name, and an index walk over the length-prefixed structures decodes manufacturer data.
     * Errors in the first pass are printed and only leave the name unset.
     */
    private void parseScanRecord(byte[] scanRecord, BluetoothDevice device,int rssi,MSBleScanCallback bleScanCallBack) {
        String nameStr = null;
        try {
            if (scanRecord != null) {
                ByteBuffer byteBuffer = ByteBuffer.wrap(scanRecord).order(ByteOrder.LITTLE_ENDIAN);
                // Each structure is a length byte, a type byte and length-1 data bytes; the loop
                // stops at a zero length or when fewer than three bytes remain. Example: 02 01 06
                // 05 09 61 62 63 64 takes the flags branch for the first structure, then reads the
                // four-byte name from the second and stops.
                scanLoop:
                while (byteBuffer.remaining() > 2) {
                    int length = byteBuffer.get();
                    if (length == 0) break;
                    byte type = byteBuffer.get();
                    // the length byte also counts the type byte
                    length = (byte) (length - 1);
                    // Each branch consumes the fields it knows and leaves in length whatever is
                    // still unread; types without a branch keep length unchanged, so their whole
                    // data is skipped below.
                    switch (type) {
                        case 0x02:
                        case 0x03:
                        case 0x14:
                            // 16位服务ID
                            while (length >= 2) {
                                byteBuffer.getShort();
                                length -= 2;
                            }
                            length = (byte) length;
                            break;
                        case 0x04:
                            // 32位
                        case 0x05:
                            while (length >= 4) {
                                byteBuffer.getInt();
                                length -= 4;
                            }
                            length = (byte) length;
                            break;
                        case 0x07:
                        case 0x15:
                        case 0x06:
                            // 128位
                            while (length >= 16) {
                                byteBuffer.getLong();
                                byteBuffer.getLong();
                                length -= 16;
                            }
                            length = (byte) length;
                            break;
                        // A shortened (0x08) or complete (0x09) local name ends the first pass;
                        // its bytes are decoded with the default charset and trimmed.
                        case 0x08:
                        case 0x09:
                            int titleLength = length;
                            byte[] titleBytes = new byte[titleLength];
                            byteBuffer.get(titleBytes, 0, titleLength);
                            nameStr = new String(titleBytes).trim();
                            break scanLoop;
                        // For manufacturer data only the two-byte company identifier is read here;
                        // the rest is skipped below.
                        case (byte) 0xff:
                            byteBuffer.getShort();
                            length -= 2;
                            length = (byte) length;
                            break;
                        case 0x01:
                            // 标志
                            byteBuffer.get();
                            length -= 1;
                            length = (byte) length;
                            break;

                    }
                    // Skips the unread tail of the structure; a length past the buffer's limit
                    // makes position() throw IllegalArgumentException, and the catch below then
                    // ends the name search.
                    if (length > 0) {
                        ((Buffer) byteBuffer).position(byteBuffer.position() + length);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Falls back to the name the system reports for the device; an exception here is logged
        // and leaves nameStr as it was, so the device is then ignored.
        try {
            if (TextUtils.isEmpty(nameStr)) {
                nameStr = device.getName();
            }
        } catch (Exception e) {
            SlkLogger.logDebug("MSScanner", e.getMessage());
        }
        if (!TextUtils.isEmpty(nameStr)) {
            // getMsNameMatch is used as a regular expression that must match the whole lower-cased
            // name; with ALL, every named device passes whether it matches or not.
            boolean nameMatch = nameStr.toLowerCase().matches(MSInterface.getMsNameMatch()) || moduleType == MSBLEModuleType.ALL;
            if (nameMatch) {
                // A null or empty record can be neither deduplicated nor decoded, so nothing is
                // reported for it.
                if (scanRecord == null || scanRecord.length <= 0) {
                    return;
                }
                MSBleScanInfo msBleScanInfo = null;
                // An entry is reused only when the MAC matches ignoring case and every record byte
                // matches; a device whose advertisement changes gets an extra entry, so the set
                // can hold several entries for one MAC.
                synchronized (scanInfos) {
                    for (MSBleScanInfo info: scanInfos) {
                        if (info.getMac().equalsIgnoreCase(device.getAddress())) {
                            byte[] tempBytes = info.getScanRecords();
                            if (scanRecord.length != tempBytes.length) {
                                continue;
                            }
                            boolean flag = true;
                            for (int i = 0; i < scanRecord.length; i++) {
                                if (scanRecord[i] != tempBytes[i]) {
                                    flag = false;
                                    break;
                                }
                            }

                            if (flag) {
                                msBleScanInfo = info;
                                break;
                            }
                        }
                    }

                    // New entries enter the set before their fields are set, and the setters below
                    // run outside the lock.
                    if (msBleScanInfo == null) {
                        msBleScanInfo = new MSBleScanInfo();
                        scanInfos.add(msBleScanInfo);
                    }
                }
                msBleScanInfo.setDevice(device);
                msBleScanInfo.setRssi(rssi);
                msBleScanInfo.setName(nameStr);
                msBleScanInfo.setMac(device.getAddress());
                msBleScanInfo.setScanRecords(scanRecord);
                // Reset on every pass, so a reused entry reports an MS device only if this record
                // decodes as one.
                msBleScanInfo.setMSDevice(false);
                int index = 0;
                // This walk reads the length byte unsigned; a structure that runs past the record
                // ends the walk, and a zero length just steps one byte forward.
                while (scanRecord.length > index) {
                    int length = (scanRecord[index] & 0xff);
                    if (scanRecord.length > index + length) {
                        byte[] advAllData = new byte[length];
                        // advAllData holds the type byte at index 0 and then the data, so data
                        // byte n is at index n+1.
                        System.arraycopy(scanRecord, index + 1, advAllData, 0, length);
                        index = index + length + 1;
                        //厂商Id
                        if (advAllData.length > 0 && advAllData[0] == (byte) 0xFF) {
                            // For manufacturer data, bytes 1 and 2 form the company identifier
                            // field and must be A8 06, and the name must match the pattern too;
                            // byte 3 is a version that picks one of two layouts.
                            if (advAllData.length > 4 && advAllData[1] == (byte) 0xA8 && advAllData[2] == (byte) 0x06&&nameStr.toLowerCase().matches(MSInterface.getMsNameMatch())) {
                                // Read unsigned, so this holds only for version 0; any other value
                                // takes the second layout below.
                                if ((advAllData[3]&0xff)<=0) {
                                    int bleAdvVersion =  (advAllData[3] & 0xff);
                                    if (advAllData.length >= 5) {
                                        // In version 0, byte 4 carries four flag bits at positions
                                        // 0 to 3, and the device type comes from the name, not
                                        // from the advertisement.
                                        int configable = ByteUtils.bitAt(advAllData[4], 0);
                                        int configed = ByteUtils.bitAt(advAllData[4], 1);
                                        int wifiConfig = ByteUtils.bitAt(advAllData[4], 2);
                                        boolean supportBleTransport = ByteUtils.getBit(advAllData[4], 3);
                                        try {
                                            // Takes the second underscore-separated part of the
                                            // name, so x_ab_c gives ab; a name without an
                                            // underscore throws here and the error is only logged.
                                            String devType = nameStr.split("_")[1];
                                            msBleScanInfo.setDeviceType(devType);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            SlkLogger.logError(name, "扫描到的设备类型不对");
                                        }
                                        if (advAllData.length >= 5) {
                                            byte[] shortByte = new byte[2];
                                            // Bytes 5 and 6 form a little-endian sub type: 34 12
                                            // gives 0x1234, stored as the string 4660.
                                            System.arraycopy(advAllData, 5, shortByte, 0, 2);
                                            int low = shortByte[0] & 0xff;
                                            int high = shortByte[1] << 8 & 0xff00;
                                            msBleScanInfo.setDeviceSubType(String.valueOf((high | low)));
                                        }
                                        msBleScanInfo.setProVersion(bleAdvVersion);
                                        msBleScanInfo.setDeviceBletype(configable);
                                        msBleScanInfo.setCanBleTranport(supportBleTransport);
                                        msBleScanInfo.setWifiConfigable(wifiConfig);
                                        msBleScanInfo.setWifiConfiged(configed);
                                        msBleScanInfo.setMac(device.getAddress());
                                        msBleScanInfo.setName(nameStr.toLowerCase());
                                        // Bytes 7 to 14 become the eight-character sn8, decoded
                                        // with the default charset.
                                        String sn8 = new String(Arrays.copyOfRange(advAllData, 7, 15));
                                        msBleScanInfo.setSn8(sn8);
                                        msBleScanInfo.setMSDevice(true);
                                    }
                                }else {
                                    // Versions above 0 rescan the whole record from the start. The
                                    // first manufacturer structure must carry A8 06 and supplies
                                    // identity fields; each later structure with A8 06 supplies
                                    // status flags.
                                    try {
                                        int newIndex = 0;
                                        int newLength = 0;
                                        boolean isService = true;
                                        while (scanRecord.length > newIndex) {
                                            newLength = scanRecord[newIndex];
                                            if (scanRecord.length > newIndex + newLength) {
                                                byte[] tempBytes = new byte[newLength];
                                                System.arraycopy(scanRecord, newIndex + 1, tempBytes, 0, newLength);
                                                newIndex = newIndex + newLength + 1;
                                                if (newLength > 0 && tempBytes[0] == (byte) 0xFF) {
                                                    if (isService) {
                                                        // Identity layout: byte 3 is the protocol version,
                                                        // bytes 4-11 sn8, bytes 12-13 the device type and
                                                        // bytes 14-17 the value for setLastFourForSn; the
                                                        // name is rebuilt as name_type_sn in lower case, and
                                                        // isService switches later structures to the status
                                                        // layout.
                                                        if (tempBytes[1] == (byte) 0xA8 && tempBytes[2] == (byte) 0x06) {
                                                            byte langPro = tempBytes[3];
                                                            String sn8 = new String(Arrays.copyOfRange(tempBytes, 4, 12));
                                                            String type = new String(Arrays.copyOfRange(tempBytes, 12, 14));
                                                            String sn = new String(Arrays.copyOfRange(tempBytes, 14, 18));
                                                            msBleScanInfo.setProVersion(langPro&0xff);
                                                            msBleScanInfo.setSn8(sn8);
                                                            msBleScanInfo.setDeviceType(type);
                                                            msBleScanInfo.setLastFourForSn(sn);
                                                            msBleScanInfo.setName((nameStr + "_" +  msBleScanInfo.getDeviceType() + "_" +msBleScanInfo.getLastFourForSn()).toLowerCase());
                                                            isService = false;
                                                        }else {
                                                            msBleScanInfo = null;
                                                            break;
                                                        }
                                                    }else {
                                                        if (tempBytes[1] == (byte) 0xA8 && tempBytes[2] == (byte) 0x06) {
                                                            // Status layout: byte 4 holds eight capability flags
                                                            // at bit positions 0 to 7, byte 5 holds eight
                                                            // feature flags, and byte 6 is an unsigned value
                                                            // stored as proRssi.
                                                            int configable = ByteUtils.bitAt(tempBytes[4], 0);
                                                            int configed = ByteUtils.bitAt(tempBytes[4], 1);
                                                            int wifiConfig = ByteUtils.bitAt(tempBytes[4], 2);
                                                            msBleScanInfo.setDeviceBletype(configable);
                                                            msBleScanInfo.setWifiConfiged(configed);
                                                            msBleScanInfo.setBleConfiged(wifiConfig);
                                                            int supportBleTransport = ByteUtils.bitAt(tempBytes[4], 3);
                                                            int wifiConfigable = ByteUtils.bitAt(tempBytes[4], 4);
                                                            boolean canBindByDev = ByteUtils.getBit(tempBytes[4], 5);
                                                            boolean canBleTransport = ByteUtils.getBit(tempBytes[4], 6);
                                                            boolean canBleOta = ByteUtils.getBit(tempBytes[4], 7);
                                                            msBleScanInfo.setWifiConfigable(wifiConfigable);
                                                            msBleScanInfo.setCanBindByDev(canBindByDev);
                                                            msBleScanInfo.setBleConfigable(supportBleTransport);
                                                            msBleScanInfo.setCanBleTranport(canBleTransport);
                                                            msBleScanInfo.setCanBleOta(canBleOta);
                                                            msBleScanInfo.setSupportMesh(ByteUtils.getBit(tempBytes[5], 0));
                                                            msBleScanInfo.setMeshConfiged(ByteUtils.getBit(tempBytes[5], 1));
                                                            msBleScanInfo.setFunctionSetEnable(ByteUtils.getBit(tempBytes[5], 2));
                                                            msBleScanInfo.setRegionEnable(ByteUtils.getBit(tempBytes[5], 3));
                                                            msBleScanInfo.setBleController(ByteUtils.getBit(tempBytes[5], 4));
                                                            msBleScanInfo.setBleConfigLight(ByteUtils.getBit(tempBytes[5], 5));
                                                            msBleScanInfo.setUpdateRouter(ByteUtils.getBit(tempBytes[5], 6));
                                                            msBleScanInfo.setExpandFeature(ByteUtils.getBit(tempBytes[5], 7));
                                                            msBleScanInfo.setProRssi(tempBytes[6]&0xff);
                                                            // Bytes 7-12 hold a six-byte MAC in reverse order;
                                                            // the regex then adds a colon after every two
                                                            // characters except the last pair, so 11 22 33 44 55
                                                            // 66 becomes 66:55:44:33:22:11 when bytesToHex
                                                            // writes two digits per byte.
                                                            byte[] random =  Arrays.copyOfRange(tempBytes, 7, 13);
                                                            byte[] reversed = ByteUtils.reverseBytes(random);
                                                            String mac = CommonUtils.bytesToHex(reversed);
                                                            mac = mac.contains(":")?mac:mac.replaceAll(".{2}(?!$)", "$0:");
                                                            msBleScanInfo.setWifiMac(mac);
                                                            // newLength counts the type byte, so index 13 exists
                                                            // only when newLength is at least 14; the same
                                                            // reasoning guards index 14 below.
                                                            if(newLength>13){
                                                                msBleScanInfo.setConfigErrorCode(tempBytes[13]);
                                                            }
                                                            if(newLength>14){
                                                                msBleScanInfo.setWiredConfigurable(ByteUtils.getBit(tempBytes[14], 0));
                                                                msBleScanInfo.setWiredStatus(ByteUtils.getBit(tempBytes[14], 1));
                                                            }
                                                            msBleScanInfo.setMSDevice(true);
                                                        }
                                                    }
                                                }
                                            } else {
                                                // the structure runs past the end of the record
                                                break;
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                // An accepted manufacturer structure is always reported for ALL
                                // and MS; the single-module and combo filters also require a
                                // decoded MS device whose ble type is 0 or 1 respectively.
                                if (moduleType == MSBLEModuleType.ALL || moduleType == MSBLEModuleType.MS || (msBleScanInfo.isMSDevice() && moduleType == MSBLEModuleType.MS_SingleModule && msBleScanInfo.getDeviceBletype() == 0) || (msBleScanInfo.isMSDevice() && moduleType == MSBLEModuleType.MS_ComboModule && msBleScanInfo.getDeviceBletype() == 1)) {
                                     notifyComplete( bleScanCallBack,msBleScanInfo);
                                }
                            }else if (moduleType == MSBLEModuleType.ALL){
                                 notifyComplete( bleScanCallBack,msBleScanInfo);
                            }
                            // Only the first manufacturer structure is handled, and the outer walk
                            // ends here.
                            break;
                        }else if (advAllData.length > 0 && moduleType == MSBLEModuleType.ALL){
                             notifyComplete( bleScanCallBack,msBleScanInfo);
                        }
                    } else {
                        // the structure runs past the end of the record
                        break;
                    }
                }
            }
        }

    }
}
