package com.branoro;

public class StringResult extends ResponseParser2 {
    public String text;

    @Override
    public final ResponseParser2 parse(WifiDatagram wifiDatagram) {
        byte[] data = wifiDatagram.payload;
        if (data == null || data.length == 0) {
            return null;
        }
        StringResult stringResult = new StringResult();
        stringResult.text = CommonUtils.bytesToHex(data);
        return stringResult;
    }
}
