/*
 * Signs MAS requests when the shared config holds a sign secret. It appends the query entries of
 * the request path, sorted by key, to the body text, then signs secret + that text + current
 * millis. Without an httpSignKey the sign is a SHA-256 hex digest; with one it is the AES
 * encryption of the same text in hex, marked by a "secretVersion" header. The millis sent as
 * "random" are the same ones inside the signed text.
 */
package com.branoro;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public final class MasSignPolicy implements BleManager.RequestInterceptor {
    @Override
    public final void intercept(MideaHttpRequest httpRequest) {
        String signSecret = httpRequest.retryCodes.signSecret;
        // A null or empty secret leaves the request unsigned and its headers untouched.
        if (signSecret != null && signSecret.length() > 0) {
            String currentTime = "" + System.currentTimeMillis();
            JsonHolder bodyParams = httpRequest.requestBody;
            String bodyString = "";
            if (bodyParams != null) {
                bodyString = httpRequest.requestBody.toString();
            }
            String query = httpRequest.path;
            // Only text after the first "&" is used: for path "x?c=3&b=2&a=1" the entries are
            // "b=2" and "a=1", and "c=3" is not signed.
            if (query != null && !query.isEmpty() && query.contains("&")) {
                String substring = query.substring(query.indexOf("&") + 1);
                String[] arry = substring.split("&");
                int len = arry.length;
                List<byte[]> byteList = new ArrayList();
                List<String> allKeys = new ArrayList();
                for (int i = 0; i < len; i++) {
                    String key;
                    // The key is the text before the first "=", or the whole entry; "=v" gives an
                    // empty key.
                    if (arry[i].contains("=")) {
                        key = arry[i].split("=")[0];
                    } else {
                        key = arry[i];
                    }
                    byteList.add(key.getBytes());
                    allKeys.add(key);
                }
                // Selection sort by key: after pass i2, slot i2 holds the smallest key among
                // i2..len-1, and each whole entry moves with its key. Bytes compare as signed
                // values, so non-ASCII bytes (negative) sort before ASCII ones, and a key that is
                // a prefix of another sorts first; equal keys keep their order. Empty keys are
                // skipped on both sides and never move.
                for (int i2 = 0; i2 < len; i2++) {
                    byte[] iBytes = (byte[]) byteList.get(i2);
                    String iKey = (String) allKeys.get(i2);
                    nextKey:
                    for (int j = i2 + 1; j < len && iBytes.length > 0; j++) {
                        byte[] jBytes = (byte[]) byteList.get(j);
                        String jKey = (String) allKeys.get(j);
                        if (jBytes.length > 0) {
                            // Taken unless jKey is a proper prefix of iKey; the first differing
                            // byte decides, and a smaller byte in jKey swaps the two entries.
                            if (jBytes.length >= iBytes.length || !iKey.startsWith(jKey)) {
                                int n = 0;
                                while (true) {
                                    // no differing byte: the pair keeps its order
                                    if (n >= iBytes.length || n >= jBytes.length) {
                                        continue nextKey;
                                    }
                                    byte byteJ = jBytes[n];
                                    byte byteI = iBytes[n];
                                    if (byteJ != byteI) {
                                        if (byteJ < byteI) {
                                            String temp = arry[j];
                                            arry[j] = arry[i2];
                                            arry[i2] = temp;
                                            byteList.remove(i2);
                                            byteList.add(i2, jBytes);
                                            byteList.remove(j);
                                            byteList.add(j, iBytes);
                                            allKeys.remove(i2);
                                            allKeys.add(i2, jKey);
                                            allKeys.remove(j);
                                            allKeys.add(j, iKey);
                                            break;
                                        }
                                        continue nextKey;
                                    }
                                    n++;
                                }
                            } else {
                                // jKey is a proper prefix of iKey, such as "ab" against "abc", so
                                // the shorter key moves forward.
                                String temp = arry[j];
                                arry[j] = arry[i2];
                                arry[i2] = temp;
                                byteList.remove(i2);
                                byteList.add(i2, jBytes);
                                byteList.remove(j);
                                byteList.add(j, iBytes);
                                allKeys.remove(i2);
                                allKeys.add(i2, jKey);
                                allKeys.remove(j);
                                allKeys.add(j, iKey);
                            }
                            // Reached only after a swap; the key now in slot i2 becomes the one
                            // later keys are compared with.
                            iBytes = jBytes;
                            iKey = jKey;
                        }
                    }
                    String key2 = (String) allKeys.get(i2);
                }
                StringBuilder qb = new StringBuilder();
                // Every "=" is removed, not only the first: sorted "a=1" and "b=2" give "a1b2",
                // and "a=b=c" gives "abc".
                for (String replace : arry) {
                    qb.append(replace.replace("=", ""));
                }
                bodyString = bodyString + qb.toString();
            }
            String sign;
            // Chooses the method from GlobalConfig directly rather than from the request's config.
            if (TextUtils.isEmpty(GlobalConfig.getInstance().config.httpSignKey)) {
                sign = StringCrypto.sha256Hex(signSecret + bodyString + currentTime);
            } else {
                byte[] encryptData = null;
                String signKey = GlobalConfig.getInstance().config.httpSignKey;
                String src = signSecret + bodyString + currentTime;
                try {
                    encryptData = AesCore.encrypt(signKey.getBytes("UTF-8"), src.getBytes("UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                sign = AesCore.toHex(encryptData);
                httpRequest.headers.setHeader("secretVersion", "1");
            }
            httpRequest.headers.setHeader("sign", sign);
            // The same millisecond string that ends the signed text.
            httpRequest.headers.setHeader("random", currentTime);
            httpRequest.headers.setHeader(signSecret, null);
        }
    }
}
