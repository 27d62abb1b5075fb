/*
 * Turns a key-list response into two decrypted keys and reports success or failure through an
 * MSCallback. Each matching entry's value is decrypted with AES using a key and IV taken from
 * GlobalConfig's token fields. In INLAND_OPEN mode both are derived from the access token and from
 * the value itself instead. The decrypted strings are kept on the fetch step and are published
 * only when both are present.
 */
package com.branoro;

import android.text.TextUtils;

import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.MSInterface;
import com.branoro.iot.msmart.entity.MSErrorMessage;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the key list response. It decrypts the "msmartAP" entry into secondaryKey and the
 * "msmartBLE" entry into primaryKey, then publishes both to GlobalConfig.
 */
public final class PrivateKeyParseCallback implements MSDataCallback {
    /**
     * Holds the decrypted results in secondaryKey and primaryKey, and each matching entry
     * overwrites them.
     */
    public PrivateKeyFetchStep deviceConfig;
    /**
     * Receives exactly one of onComplete or onError for each response handled.
     */
    public MSCallback callback;

    public PrivateKeyParseCallback(PrivateKeyFetchStep fetchStep, MSCallback callback) {
        this.deviceConfig = fetchStep;
        this.callback = callback;
    }

    @Override
    public final void onComplete(Object result) {
        ApiResponse response = (ApiResponse) result;
        if (response == null) {
            callback.onError(new MSErrorMessage(-1, "body is null"));
            return;
        }

        // A non-zero code skips parsing and goes straight to the error that carries the response's
        // code and message.
        if (response.code == 0) {
            try {

                JSONArray msmart = response.json.getJSONArray("msmart");

                for(int i = 0; i < msmart.length(); i++) {
                    JSONObject msmartObj = msmart.getJSONObject(i);
                    String privateKeyName = msmartObj.getString("privateKeyName");
                    String privateKeyValue = msmartObj.getString("privateKeyValue");

                    // The key and IV are recomputed for each entry. In overseas OEM mode they are
                    // hex-decoded from tokenKey and tokenIv. Otherwise they are the strings'
                    // bytes, or null when the string is absent.
                    byte[] token = null;
                    byte[] iv = null;
                    if (GlobalConfig.getInstance().isOverseasOemMode()) {
                        token = CommonUtils.hexToBytes(GlobalConfig.getInstance().tokenKey);
                    } else if (GlobalConfig.getInstance().tokenKey != null) {
                        token = GlobalConfig.getInstance().tokenKey.getBytes();
                    }

                    if (GlobalConfig.getInstance().isOverseasOemMode()) {
                        iv = CommonUtils.hexToBytes(GlobalConfig.getInstance().tokenIv);
                    } else if (GlobalConfig.getInstance().tokenIv != null) {
                        iv = GlobalConfig.getInstance().tokenIv.getBytes();
                    }

                    // Names are matched without regard to case, and entries with any other name
                    // are skipped.
                    if ("msmartAP".equalsIgnoreCase(privateKeyName)) {
                        deviceConfig.secondaryKey = privateKeyValue;
                        // key from the access token hash, IV from the first 32 hex chars of the value
                        if (GlobalConfig.getInstance().workMode == MSInterface.WorkMode.INLAND_OPEN) {
                            // The AES key is the first 16 bytes of the SHA-256 of the access token
                            // minus its first seven characters. For a 96-character hex value,
                            // characters 0 to 31 give a 16-byte IV and the remaining 64 give 32
                            // bytes of ciphertext.
                            byte[] decodeToken = CryptoUtil.sha256(GlobalConfig.getInstance().accessToken.substring(7).getBytes());
                            token = new byte[16];
                            System.arraycopy(decodeToken, 0, token, 0, 16);
                            iv = CommonUtils.hexToBytes(privateKeyValue.substring(0, 32));
                            deviceConfig.secondaryKey = privateKeyValue.substring(32);
                        }
                        byte[] sKey = CryptoUtil.aesDecrypt(CommonUtils.hexToBytes(deviceConfig.secondaryKey), token, iv);
                        // The decrypted bytes become a string using the platform's default
                        // charset.
                        deviceConfig.secondaryKey = new String(sKey);
                    } else if ("msmartBLE".equalsIgnoreCase(privateKeyName)) {
                        deviceConfig.primaryKey = privateKeyValue;

                        if (GlobalConfig.getInstance().workMode == MSInterface.WorkMode.INLAND_OPEN) {
                            // Same derivation as the msmartAP branch: the key comes from the token
                            // hash and the IV from the first 32 hex characters.
                            byte[] decodeToken = CryptoUtil.sha256(GlobalConfig.getInstance().accessToken.substring(7).getBytes());
                            token = new byte[16];
                            System.arraycopy(decodeToken, 0, token, 0, 16);
                            iv = CommonUtils.hexToBytes(privateKeyValue.substring(0, 32));
                            deviceConfig.primaryKey = privateKeyValue.substring(32);
                        }
                        byte[] mKey = CryptoUtil.aesDecrypt(CommonUtils.hexToBytes(deviceConfig.primaryKey), token, iv);
                        deviceConfig.primaryKey = new String(mKey);
                    }
                }

                // Keys are written to GlobalConfig only when both are non-empty, so a partial result
                // never replaces the global keys.
                if (!TextUtils.isEmpty(deviceConfig.secondaryKey) && !TextUtils.isEmpty(deviceConfig.primaryKey)) {
                    GlobalConfig.getInstance().secret = deviceConfig.secondaryKey;
                    GlobalConfig.getInstance().key = deviceConfig.primaryKey;
                    callback.onComplete();
                    return;
                }
            } catch (Exception e) {
                // Any failure in parsing, substring or decryption, such as a missing field or a
                // value shorter than 32 characters, ends here with code -1.
                e.printStackTrace();
                callback.onError(new MSErrorMessage(-1, e.getMessage()));
                return;
            }
        }
        // Also reached when the code is 0 but either key ended up empty, which produces an error
        // that carries code 0.
        callback.onError(new MSErrorMessage(response.code, response.message));
    }

    @Override
    public final void onError(MSErrorMessage msErrorMessage) {
        callback.onError(msErrorMessage);
    }
}
