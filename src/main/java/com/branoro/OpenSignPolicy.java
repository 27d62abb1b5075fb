/*
 * Signs Open requests. It builds a string from the endpoint host, the path, the URL-decoded query
 * and the JSON body, AES-encrypts it, and sends the Base64 result with a client id and signature
 * version. Version "2.1" keys the cipher from the access token, and "2.0" uses the configured
 * client secret as the key.
 */
package com.branoro;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

public final class OpenSignPolicy implements BleManager.RequestInterceptor {
    @Override
    public final void intercept(MideaHttpRequest httpRequest) {
        SlkLogger.logInfo("opensign", "signV2.x " + httpRequest);
        String accessToken = GlobalConfig.getInstance().accessToken;
        // Any non-null token, even an empty one, becomes the Authorization header, and this header
        // stays even if signing later fails.
        if (accessToken != null) {
            httpRequest.headers.setHeader("Authorization", accessToken);
        }
        String tempHost = httpRequest.endpoint.getHost();
        JsonHolder holder = httpRequest.requestBody;
        JSONObject jsonObject = null;
        if (holder != null) {
            jsonObject = httpRequest.requestBody.json;
        }
        String bodyStr = "";
        if (jsonObject != null) {
            bodyStr = jsonObject.toString();
        }
        String path = httpRequest.path;
        // A leading "/" is added, so "dev/list" and "/dev/list" sign the same.
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        String queryStr = null;
        // Splits at the first "?": "/a?x=%20y" gives path "/a" and query "x=%20y", which is
        // decoded below to "x= y".
        if (path != null && path.contains("?")) {
            queryStr = path.substring(path.indexOf("?") + 1);
            path = path.substring(0, path.indexOf("?"));
        }
        if (!TextUtils.isEmpty(queryStr)) {
            try {
                queryStr = URLDecoder.decode(queryStr, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                queryStr = null;
            }
        } else {
            queryStr = "";
        }
        String bodyStr2 = bodyStr;
        if (TextUtils.isEmpty(bodyStr2)) {
            bodyStr2 = "";
        }
        // Parts are joined with no separators: host "h", path "/a", query "x= y" and body "{}"
        // give "h/ax= y{}".
        StringBuilder sb = new StringBuilder();
        sb.append(tempHost);
        sb.append(path);
        sb.append(queryStr);
        sb.append(bodyStr2);
        byte[] keysrc, key;
        String version;
        // Tokens longer than 7 characters use version 2.1: the first 7 characters are dropped, the
        // rest is hashed with SHA-256, and the first 16 of its 32 bytes become the AES key.
        if (!TextUtils.isEmpty(accessToken) && accessToken.length() > 7) {
            version = "2.1";
            String tempToken = accessToken.substring(7);
            keysrc = CryptoUtil.sha256(tempToken.getBytes());
            key = new byte[16];
            System.arraycopy(keysrc, 0, key, 0, 16);
        } else {
            // Otherwise the client secret's bytes in the default charset are the key as is.
            version = "2.0";
            keysrc = GlobalConfig.getInstance().config.clientSecret.getBytes();
            key = keysrc;
        }

        byte[] signBuff = null;
        try {
            signBuff = AesCore.encrypt(key, sb.toString().getBytes());
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        String sign = "";
        // If encryption threw, signBuff stays null and no ClientId, SignatureVersion or Signature
        // header is set.
        if (signBuff != null) {
            // Flag 2 is Base64.NO_WRAP, so the header value has no line breaks.
            sign = Base64.encodeToString(signBuff, 2);
            SlkLogger.logInfo("opensign", "signV" + version + " src=" + sb);
            SlkLogger.logInfo("opensign", "signV" + version + " signHex=" + CommonUtils.bytesToHex(signBuff));
            SlkLogger.logInfo("opensign", "signV" + version + " signB64=" + sign);
            SlkLogger.logInfo(sb.toString() + "->\"" + sign + "\"");
            httpRequest.headers.setHeader("ClientId", GlobalConfig.getInstance().config.getAppId());
            httpRequest.headers.setHeader("SignatureVersion", version);
            httpRequest.headers.setHeader("Signature", sign);
        }

    }
}
