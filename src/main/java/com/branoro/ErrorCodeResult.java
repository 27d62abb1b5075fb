/*
 * Decodes an error-report payload into a new ErrorCodeResult rather than filling this one. Bytes 0
 * to 3 hold the version, function number, error code and SSID length. The SSID follows as UTF-8,
 * then an optional password flag byte and a 32-byte password hash.
 */
package com.branoro;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class ErrorCodeResult extends DatagramParser {
    public int version;
    public int functionNum;
    public int errorCode;
    public int ssidLength;
    public String ssid;
    public int passwordFlag;
    public byte[] passwordSha;

    @Override
    public final DatagramParser parse(WifiDatagram wifiDatagram) {
        byte[] data = wifiDatagram.payload;
        SlkLogger.logDebug("The data is :" + data);
        SlkLogger.logDebug("The data is :" + CommonUtils.bytesToHex(data));
        ErrorCodeResult errorCodeResult = new ErrorCodeResult();
        errorCodeResult.errorCode = 0;
        // A null payload or one shorter than four bytes gives a result whose fields are all zero
        // or null.
        if (data != null && data.length >= 4) {
            errorCodeResult.version = data[0];
            errorCodeResult.functionNum = data[1];
            errorCodeResult.errorCode = data[2];
            errorCodeResult.ssidLength = data[3];
            // A negative length byte, or an SSID running past the payload, returns early with only
            // the four header fields set.
            if (errorCodeResult.ssidLength < 0 || data.length < errorCodeResult.ssidLength + 4) {
                return errorCodeResult;
            }
            byte[] ssidBytes = new byte[errorCodeResult.ssidLength];
            System.arraycopy(data, 4, ssidBytes, 0, errorCodeResult.ssidLength);
            try {
                errorCodeResult.ssid = new String(ssidBytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {

            }
            if (data.length > errorCodeResult.ssidLength + 4) {
                errorCodeResult.passwordFlag = data[(errorCodeResult.ssidLength + 4)];
                // This is the hash offset, just past the flag. For a 5-byte SSID the flag sits at
                // index 9 and the hash needs bytes 10 to 41, so the payload must be at least 42
                // bytes.
                int ssidLength = errorCodeResult.ssidLength + 5;
                SlkLogger.logDebug("\u6536\u5230\u7684\u6570\u636e\u957f\u5ea6=" + data.length + "///=" + ssidLength + "32");
                if (data.length >= ssidLength + 32) {
                    byte[] shaBytes = new byte[32];
                    System.arraycopy(data, ssidLength, shaBytes, 0, 32);
                    errorCodeResult.passwordSha = shaBytes;
                }
            }
        }
        return errorCodeResult;
    }

    @Override
    public String toString() {
        return "QueryErrorCodeResult{version=" + this.version + ", functionNum=" + this.functionNum + ", errorCode=" + this.errorCode + ", ssidLength=" + this.ssidLength + ", ssid='" + this.ssid + '\'' + ", passwordFlag=" + this.passwordFlag + ", passwordSHA=" + Arrays.toString(this.passwordSha) + '}';
    }
}
