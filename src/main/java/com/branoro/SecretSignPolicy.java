/*
 * Signs MUC requests with the secret that MucApiClient puts in the "secret" header: the SHA-256
 * hex of secret + body text + current millis goes into "sign", and the same millis into "random".
 */
package com.branoro;

public final class SecretSignPolicy implements BleManager.RequestInterceptor {
    @Override
    public final void intercept(MideaHttpRequest httpRequest) {
        String secret = null;
        HeaderMap hm = httpRequest.headers;
        if (hm.headers.containsKey("secret")) {
            secret = hm.headers.get("secret");
        }
        if (secret != null && secret.length() > 0) {
            String currentTime = "" + System.currentTimeMillis();
            JsonHolder jsonHolder = httpRequest.requestBody;
            if (jsonHolder != null) {
                String body = jsonHolder.toString();
                // A missing or empty body leaves the request with no "sign" or "random" header.
                if (body != null && body.length() > 0) {
                    String sign = StringCrypto.sha256Hex(secret + body + currentTime);
                    httpRequest.headers.setHeader("sign", sign);
                    httpRequest.headers.setHeader("random", currentTime);
                }
            }
            // Runs whether or not a body was signed, setting the "secret" header
            // to null.
            httpRequest.headers.setHeader("secret", null);
        }
    }
}
