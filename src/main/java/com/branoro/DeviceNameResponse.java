/*
 * Parses a device-name list payload into CombinationInfo entries appended to names, and returns
 * this same object. Byte 0 holds the entry count and entries start at byte 5. Each entry is read
 * as two tag-length-value fields. Any field that would run past the payload ends parsing and keeps
 * only the entries completed so far.
 */
package com.branoro;

import java.util.ArrayList;
import java.util.List;

public class DeviceNameResponse extends DatagramParser {
    /**
     * Filled by parse and never cleared, so entries accumulate across calls on the same instance.
     */
    public List<CombinationInfo> names = new ArrayList<>();

    @Override
    public final DatagramParser parse(WifiDatagram wifiDatagram) {
        SlkLogger.logDebug("The data is :" + CommonUtils.bytesToHex(wifiDatagram.payload));
        byte[] data = wifiDatagram.payload;
        if (data != null && data.length > 0) {
            // The count is a signed byte, so values of 128 and above read as negative and yield no
            // entries.
            byte count = data[0];
            if (count > 0) {
                int offset = 5;
                for (int entry = 0; entry < count; entry++) {
                    CombinationInfo combinationInfo = new CombinationInfo();
                    for (int field = 0; field < 2; field++) {
                        if (offset >= data.length) {
                            return this;
                        }
                        byte tag = data[offset];
                        // -87 tags the serial number, -86 the sub type
                        if (tag == -87 || tag == -86) {
                            if (offset + 1 >= data.length) {
                                return this;
                            }
                            byte fieldLength = data[offset + 1];
                            // A sub type needs at least two value bytes, and every value must end
                            // inside the payload; otherwise the partial entry is dropped.
                            if (fieldLength < 0 || offset + 2 + fieldLength > data.length
                                    || (tag == -86 && fieldLength < 2)) {
                                return this;
                            }
                            byte[] fieldBytes = new byte[fieldLength];
                            offset += 2;
                            System.arraycopy(data, offset, fieldBytes, 0, fieldLength);
                            offset += fieldLength;
                            if (tag == -87) {
                                StringBuilder stringBuilder = new StringBuilder("");
                                for (int index = 0; index < fieldLength; index++) {
                                    stringBuilder.append(Character.toString((char) fieldBytes[index]));
                                }
                                combinationInfo.sn = stringBuilder.toString();
                            } else {
                                // The sub type is the first two value bytes read as little-endian
                                // and unsigned, e.g. 0x34 then 0x12 gives 4660.
                                combinationInfo.subType = String.valueOf(((fieldBytes[0] & 255) | ((fieldBytes[1] << 8) & 65280)));
                            }
                        }
                    }
                    this.names.add(combinationInfo);
                }
            }
        }
        return this;
    }
}
