package com.branoro;

public class TwoByteResult extends ResponseParser2 {
    public byte value;

    @Override
    public final ResponseParser2 parse(WifiDatagram wifiDatagram) {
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
