/*
 * Request interceptor that adds authentication headers before a request is sent. It copies the
 * stored access token into Authorization. It then joins host, path, decoded query and JSON body
 * into one string and passes it to AesCore.encrypt, using a key taken from the token or from the
 * client secret. The Base64 result goes into the Signature header together with ClientId and
 * SignatureVersion. If encryption throws, none of these three headers is added.
 */
package com.branoro;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

public final class RequestSigner implements BleManager.RequestInterceptor {
    @Override // com.branoro.BleManager.RequestInterceptor
    public final void intercept(MideaHttpRequest request) {
        String authorization = GlobalConfig.getInstance().accessToken;
        if (authorization != null) {
            request.headers.setHeader("Authorization", authorization);
        }
        String host = request.endpoint.getHost();
        JsonHolder body = request.requestBody;
        byte[] signature = null;
        JSONObject json;
        if (body != null) {
            json = body.json;
        } else {
            json = null;
        }
        String empty = "";
        String bodyText;
        if (json == null) {
            bodyText = "";
        } else {
            bodyText = json.toString();
        }
        String path = request.path;
        // The slash is added before the query is split, so paths given with or without a leading
        // slash produce the same signing string.
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        String query;
        // The query is split off after the first '?' and signed in decoded form, e.g. "/a?x=%20"
        // contributes "/a" followed by "x= ".
        if (path != null && path.contains("?")) {
            query = path.substring(path.indexOf("?") + 1);
            path = path.substring(0, path.indexOf("?"));
        } else {
            query = null;
        }
        String decodedQuery;
        try {
            // With no query an empty string is appended; if decoding throws
            // UnsupportedEncodingException, decodedQuery is null and StringBuilder appends the
            // text "null".
            decodedQuery = TextUtils.isEmpty(query) ? "" : URLDecoder.decode(query, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            decodedQuery = null;
        }
        String content = !TextUtils.isEmpty(bodyText) ? bodyText : empty;
        StringBuilder builder = new StringBuilder().append(host).append(path).append(decodedQuery).append(content);
        byte[] key;
        String version;
        // With a token ("Bearer " prefix stripped) the key is derived from it, otherwise the client secret is used
        if (!TextUtils.isEmpty(authorization) && authorization.length() > 7) {
            // The key is the first 16 bytes of what CryptoUtil.sha256 returns for the token minus
            // its first seven characters.
            byte[] hashed = CryptoUtil.sha256(authorization.substring(7).getBytes());
            key = new byte[16];
            System.arraycopy(hashed, 0, key, 0, 16);
            version = "2.1";
        } else {
            key = GlobalConfig.getInstance().config.clientSecret.getBytes();
            version = "2.0";
        }
        SlkLogger.logInfo("opensign", "signV" + version);
        try {
            signature = AesCore.encrypt(key, builder.toString().getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (signature != null) {
            // NO_WRAP keeps the Base64 text free of line breaks, which a header value must not
            // contain.
            String encoded = Base64.encodeToString(signature, Base64.NO_WRAP);
            request.headers.setHeader("ClientId", GlobalConfig.getInstance().config.getAppId());
            request.headers.setHeader("SignatureVersion", version);
            request.headers.setHeader("Signature", encoded);
        }
    }
}
