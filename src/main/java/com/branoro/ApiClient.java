/*
 * Abstract base for the per-server API clients: each subclass picks its ClientType, builds its own
 * request and JSON body skeleton, and uses the shared helpers here. generateNonce makes a hex
 * request id, getAppVersion resolves and caches the app's x.y.z version for headers, and buildUrl
 * joins the client's host with a request path. Outside inland mode, buildUrl moves the path into
 * an alias query parameter. The config field is not set here; ClientRegistry assigns its shared
 * instance right after constructing a subclass.
 */
package com.branoro;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class ApiClient {
    /**
     * Cache for getAppVersion; null means not yet resolved, and once set it is returned on every
     * later call, even when a failed lookup left it as an empty string.
     */
    public static String appVersion = null;
    /**
     * Seeded once with the class-load millis and shared by every generateNonce call.
     */
    public static Random random = new Random(System.currentTimeMillis());
    public MideaHttpRequestConfig config;
    /**
     * Formats stamps as 14 digits, year through second, in the default locale and time zone;
     * MasApiClient and MucApiClient use it for the body "stamp".
     */
    public final SimpleDateFormat dateFormat;
    public String host;

    public abstract ClientRegistry.ClientType getType();

    public abstract MideaHttpRequest createRequest(String path);

    public abstract JsonHolder createParams();

    /**
     * Hashes a seed made of the device serial and fingerprint, the current millis and a random
     * long, then hex-encodes the digest; returns null if CryptoUtil.digest returns null.
     */
    public static String generateNonce() {
        String seed = (TextUtils.isEmpty(null) ? Build.SERIAL + Build.FINGERPRINT : null) + System.currentTimeMillis() + random.nextLong();
        String uuid = null;
        if (seed == null || seed.length() <= 0) {
            return seed;
        }
        byte[] bytes = CryptoUtil.digest(seed.getBytes());
        if (bytes == null) {
            return uuid;
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        // Two lowercase hex digits per byte, high nibble first; the & 15 mask drops sign
        // extension, so byte -1 gives "ff" and 0x3C gives "3c".
        for (byte b : bytes) {
            sb.append(String.format("%s%s", new Object[]{Character.valueOf("0123456789abcdef".charAt((b >> 4) & 15)), Character.valueOf("0123456789abcdef".charAt(b & 15))}));
        }
        return sb.toString();
    }

    public static String getAppVersion() {
        // A missing context returns "1.0" without caching it, so a later call made once a context
        // exists still resolves the real version.
        if (appVersion == null) {
            Context context = GlobalConfig.getInstance().getContext();
            if (context == null) {
                return "1.0";
            }
            String version;
            try {
                version = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {
                SlkLogger.logError("", e.getMessage());
                version = "";
            }
            // Keeps only the first x.y.z run of digits: "3.2.10-beta" becomes "3.2.10", while
            // "5.1" has no match and is kept whole.
            Matcher matcher = Pattern.compile("(\\d+\\.\\d+\\.\\d+)").matcher(version);
            appVersion = version;
            if (matcher.find()) {
                appVersion = matcher.group(0);
            }
        }
        return appVersion;
    }

    public static HashMap getHeaders() {
        GlobalConfig.getInstance();
        return null;
    }

    public String buildUrl(String path) {
        GlobalConfig.getInstance();
        // With no host the path is returned unchanged, so the request goes to a relative path.
        if (TextUtils.isEmpty(this.host)) {
            SlkLogger.logError("host is empty");
            return path;
        }
        if (getType() == ClientRegistry.ClientType.Type_MAS) {
            GlobalConfig.getInstance();
        }
        // Paths starting with "/" or ":" are appended directly, others get a "/" first. Outside
        // inland mode, unless the host already holds "?alias=", the path becomes the alias value:
        // host "H" with "/a" or "a" gives "H?alias=/a", and inland mode gives "H/a" for both.
        if (path.startsWith("/")) {
            GlobalConfig.getInstance();
            String pattern = "%s%s";
            Object[] args = new Object[2];
            args[0] = this.host;
            if (!GlobalConfig.isInlandMode() && !this.host.contains("?alias=")) {
                pattern = "%s?alias=%s";
            }
            args[1] = path;
            return String.format(pattern, args);
        } else if (path.startsWith(":")) {
            GlobalConfig.getInstance();
            String pattern = "%s%s";
            Object[] args = new Object[2];
            args[0] = this.host;
            if (!GlobalConfig.isInlandMode() && !this.host.contains("?alias=")) {
                pattern = "%s?alias=%s";
            }
            args[1] = path;
            return String.format(pattern, args);
        } else {
            GlobalConfig.getInstance();
            String pattern = "%s/%s";
            Object[] args = new Object[2];
            args[0] = this.host;
            if (!GlobalConfig.isInlandMode() && !this.host.contains("?alias=")) {
                pattern = "%s?alias=/%s";
            }
            args[1] = path;
            return String.format(pattern, args);
        }
    }

    public ApiClient(String host) {
        this.dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        this.host = host;
    }
}
