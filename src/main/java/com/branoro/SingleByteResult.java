/*
 * Copies only the first payload byte into the value of a new SingleByteResult; a null or empty
 * payload gives null, and later bytes are ignored.
 */
package com.branoro;

public class SingleByteResult extends DatagramParser {
    public byte value;

    @Override
    public final DatagramParser parse(WifiDatagram wifiDatagram) {
        byte[] data = wifiDatagram.payload;
        SingleByteResult singleByteResult = null;
        if (!(data == null || data.length == 0)) {
            singleByteResult = new SingleByteResult();
            singleByteResult.value = data[0];
        }
        return singleByteResult;
    }
}
