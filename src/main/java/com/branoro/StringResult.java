/*
 * Stores the whole payload, converted by CommonUtils.bytesToHex, as text in a new StringResult; a
 * null or empty payload yields null.
 */
package com.branoro;

public class StringResult extends DatagramParser {
    public String text;

    @Override
    public final DatagramParser parse(WifiDatagram wifiDatagram) {
        byte[] data = wifiDatagram.payload;
        if (data == null || data.length == 0) {
            return null;
        }
        StringResult stringResult = new StringResult();
        stringResult.text = CommonUtils.bytesToHex(data);
        return stringResult;
    }
}
