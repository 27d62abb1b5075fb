/*
 * Stores the first payload byte as the value of a new TwoByteResult; a null or empty payload
 * yields null.
 */
package com.branoro;

public class TwoByteResult extends DatagramParser {
    public byte value;

    @Override
    public final DatagramParser parse(WifiDatagram wifiDatagram) {
        byte[] data = wifiDatagram.payload;
        if (data == null || data.length == 0) {
            return null;
        }
        TwoByteResult twoByteResult = new TwoByteResult();
        byte current = data[0];
        twoByteResult.value = current;
        if (data.length > 1) {
            current = data[1];
        }
        return twoByteResult;
    }
}
