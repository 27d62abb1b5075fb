/*
 * Process-wide settings reached through a lazily created singleton: the work mode, configured key,
 * secret, access token and context live here and are read by classes such as
 * BleSecureSession.getKey. Setting a new access token normalizes it, derives a hex key and IV from
 * it in OEM mode, and wakes a background key-fetch step on its own handler thread.
 */
package com.branoro;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.branoro.iot.msmart.MSConfig;
import com.branoro.iot.msmart.MSInterface;
import com.branoro.iot.msmart.MSTokenRefresh;

import java.lang.ref.SoftReference;

public final class GlobalConfig {

    /**
     * Soft reference, so getContext returns null once the context has been collected.
     */
    public SoftReference<Context> contextRef;
    public MSInterface.MSGlobalErrorHandler errorHandler;
    public PrivateKeyFetchStep getVerifyKeyImple;
    public MSTokenRefresh tokenRefresher;
    /**
     * Used as raw AES key bytes by BleSecureSession until a session key exists; starts empty.
     */
    public String key;
    public MSInterface.WorkMode workMode;
    public String secret;
    public String accessToken;
    public static GlobalConfig instance;
    public MSConfig config;

    public String tokenKey;
    public String tokenIv;

    public GlobalConfig() {
        this.config = null;
        this.workMode = null;
        this.errorHandler = null;
        this.key = "";
        this.secret = "";
    }

    /**
     * Creates the instance on first call; the constructor leaves workMode null, so every mode
     * check is false until it is set.
     */
    public static GlobalConfig getInstance() {
        if (instance == null) {
            instance = new GlobalConfig();
        }

        return instance;
    }

    /**
     * Stores the token and schedules the key-fetch step when the token changes to a non-empty
     * value. In INLAND_OPEN and OVERSEAS_OEM modes a missing "Bearer " prefix is added, so abc
     * becomes Bearer abc.
     */
    public final GlobalConfig setAccessToken(String inputAccessToken) {
        if (isInlandMode() && inputAccessToken != null) {
            inputAccessToken = inputAccessToken.startsWith("Bearer ") ? inputAccessToken
                    : "Bearer " + inputAccessToken;
            if (isOverseasOemMode()) {
                // Only OVERSEAS_OEM reaches here, since isInlandMode includes it; substring(7)
                // strips the 7-character prefix. The key is SHA-256 bytes 0 to 15 and the IV is
                // bytes 8 to 23, so the two overlap by 8 bytes.
                String keyIvStr = inputAccessToken.substring(7);

                byte[] hash = CryptoUtil.sha256(keyIvStr.getBytes());

                byte[] key = new byte[16];
                System.arraycopy(hash, 0, key, 0, 16);

                byte[] iv = new byte[16];
                System.arraycopy(hash, 8, iv, 0, 16);

                this.tokenKey = CommonUtils.bytesToHex(key);
                this.tokenIv = CommonUtils.bytesToHex(iv);
            }
        }

        // Compared with the previous token before it is overwritten; a null or empty token never
        // counts as a change.
        final boolean changed = !TextUtils.equals(inputAccessToken, accessToken) && !TextUtils.isEmpty(inputAccessToken);
        accessToken = inputAccessToken;
        if (this.getVerifyKeyImple == null) {
            this.getVerifyKeyImple = new PrivateKeyFetchStep();
        }

        if (changed) {
            final PrivateKeyFetchStep imple = this.getVerifyKeyImple;
            // The worker thread and handler are created once and reused for later tokens.
            if (imple.workerHandler == null) {
                HandlerThread handlerThread = new HandlerThread("getVerifyKeyThread");
                handlerThread.start();
                imple.workerHandler = new Handler(handlerThread.getLooper(), new TaskMessageCallback(imple));
            }

            // Posts message 1000 only while priority is nonzero and resets it first, so further
            // token changes queue nothing until priority is set again.
            if (imple.priority != 0) {
                imple.priority = 0;
                imple.workerHandler.sendEmptyMessage(1000);
            }
        }

        SlkLogger.logDebug("The update access token");
        return this;
    }

    public static boolean isInlandMode() {
        return getInstance().workMode == MSInterface.WorkMode.INLAND_OPEN || getInstance().workMode == MSInterface.WorkMode.OVERSEAS_OEM;
    }

    /**
     * OVERSEAS_OEM counts as both overseas OBM and inland, so these mode checks overlap.
     */
    public static boolean isOverseasObmMode() {
        return getInstance().workMode == MSInterface.WorkMode.OVERSEAS_OBM || getInstance().workMode == MSInterface.WorkMode.OVERSEAS_OEM;
    }

    public static boolean isOverseasOemMode() {
        return getInstance().workMode == MSInterface.WorkMode.OVERSEAS_OEM;
    }

    public final Context getContext() {
        if (this.contextRef == null) {
            return null;
        } else if (this.contextRef.get() == null) {
            return null;
        } else {
            return this.contextRef.get();
        }
    }
}
