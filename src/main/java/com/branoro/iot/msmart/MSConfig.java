/*
 * Holds the SDK settings that initSDK clones into the global config: logging and log encryption,
 * the SSL pinning mode, credentials, the server host and request-signing values. The public fields
 * are filled in directly. clone copies every field and gives extras its own HashMap. getAppId and
 * getAppKey fall back to clientId and clientSecret when the app values are null.
 */
package com.branoro.iot.msmart;

import com.branoro.iot.msmart.common.utils.LogEncryptionType;

import java.util.HashMap;
import java.util.Map;

public class MSConfig implements Cloneable {
    /**
     * These two mode constants hold distinct values; no pinning matches the int default of 0.
     */
    public static int PINNING_MODE_NOPINNING = 0;
    public static int PINNING_MODE_PINNING_PUBLICKEY = 1;

    /**
     * 设置日志模式
     * 日志是否开启(默认: false)
     */
    public boolean enableLog = false;

    /**
     * 日志加密类型
     */
    public LogEncryptionType logEncryptionType = LogEncryptionType.NONE;

    /**
     * 日志加密参数
     */
    public Map<String, Object> logEncryptionParams = null;

    /**
     * 用于网络SSL连接时的证书固定
     *   PINNING_MODE_NOPINNING       不使用证书固定
     *   PINNING_MODE_PINNING_PUBLICKEY    证书固定
     */
    public int SSLPinningMode;

    /**
     * 拓展备用参数
     */
    public HashMap<String, Object> extras;

    /**
     * getAppId falls back to this value when appId is null.
     */
    public String clientId;
    public String clientSecret;

    /**
     * OBM appId
     */
    public String appId;

    /**
     * OBM appKey
     */
    public String appKey;

    public String serverHost;
    public String httpSignKey;
    public String httpSignSecret;
    public int tokenInvalidErrorCode;

    @Override
    public MSConfig clone() {
        MSConfig config = null;
        try {
            config = (MSConfig) super.clone();
            if (extras != null) {
                // Only the extras map is new, so its values and the logEncryptionParams map stay
                // shared with the source object.
                config.extras = (HashMap<String, Object>)extras.clone();
            }
        } catch (CloneNotSupportedException e) {
            // Because this class implements Cloneable, super.clone is not expected to throw here;
            // if it did, null would be returned.
            e.printStackTrace();
        }
        return config;
    }

    public String getAppId() {
        // Only null triggers the fallback to clientId; an empty appId is returned as is.
        if (appId == null) {
            return clientId;
        }

        return appId;
    }

    public String getAppKey() {
        if (appKey == null) {
            return clientSecret;
        }

        return appKey;
    }
}
