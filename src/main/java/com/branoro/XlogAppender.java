/*
 * Log sink backed by the Mars Xlog library. The constructor loads the native libraries and opens
 * an asynchronous Xlog appender with the given path and public key. setLogLevel maps an Android
 * level to an Xlog level and reopens the appender. log formats each line and forwards it to the
 * matching Mars Log method. decryptWithPublicKey is a separate static helper that RSA-decrypts
 * data in 128-byte blocks.
 */
package com.branoro;

import android.util.Base64;

import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class XlogAppender implements Marker {
    /**
     * Static, so the paths of the last constructed appender are the ones setLogLevel reopens with.
     */
    public static String logPath;
    public static String cacheDir;
    public Xlog xlog = null;
    public LogFormatter formatter = new LogFormatter();

    /**
     * Load failures are swallowed, so construction carries on to open Xlog either way.
     */
    public XlogAppender(String logPath, String publicKey) {
        try {
            // 加载动态库
            System.loadLibrary("c++_shared");
            System.loadLibrary("marsxlog");
        } catch (Throwable error) {
        }
        // The cache directory is the app cache dir plus /xlog.
        cacheDir = GlobalConfig.getInstance().getContext().getCacheDir() + "/xlog";

        XlogAppender.logPath = logPath;

        xlog = new Xlog();

        // 不输出到控制台
        xlog.setConsoleLogOpen(0L, false);

        // 在使用Log前，需要初始化Xlog，异步方式
        Xlog.open(false, Xlog.LEVEL_DEBUG, Xlog.AppednerModeAsync, cacheDir, logPath, "slkxlog", publicKey);

        // 14*24*60*60 = 1209600, which is fourteen days counted in seconds.
        xlog.setMaxAliveTime(0L, 14*24*60*60);

        // 10 * 1024 * 1024 = 10485760 bytes per file.
        xlog.setMaxFileSize(0L, 10 * 1024 * 1024);

        // From here on, the static Mars Log calls in log go to this Xlog instance.
        Log.setLogImp(xlog);
    }

    /**
     * Android levels map one to one onto Xlog levels, and any other value gives LEVEL_NONE.
     * appenderOpen then runs again with the same cache dir, path and prefix but the new level.
     */
    public final void setLogLevel(int level) {
        int xlogLevel;

        switch (level) {
            case android.util.Log.DEBUG:
                xlogLevel = Xlog.LEVEL_DEBUG;
                break;
            case android.util.Log.INFO:
                xlogLevel = Xlog.LEVEL_INFO;
                break;
            case android.util.Log.WARN:
                xlogLevel = Xlog.LEVEL_WARNING;
                break;
            case android.util.Log.ERROR:
                xlogLevel = Xlog.LEVEL_ERROR;
                break;
            case android.util.Log.ASSERT:
                xlogLevel = Xlog.LEVEL_FATAL;
                break;
            case android.util.Log.VERBOSE:
                xlogLevel = Xlog.LEVEL_VERBOSE;
                break;
            default:
                xlogLevel = Xlog.LEVEL_NONE;
                break;
        }
        if (xlog != null)
            xlog.appenderOpen(xlogLevel, Xlog.AppednerModeAsync, cacheDir, logPath, "slkxlog", 0);
    }

    /**
     * The tag and message are formatted together with logLevel and version; SlkLogger passes
     * "SMartSDK" as version. A level with no case writes nothing.
     */
    public final void log(int logLevel, String version, String tag, String message) {
        switch (logLevel) {
            case android.util.Log.VERBOSE:
                Log.v(tag, LogFormatter.format(logLevel, version, tag, message));
                break;
            case android.util.Log.ASSERT:
                Log.f(tag, LogFormatter.format(logLevel, version, tag, message));
                break;
            case android.util.Log.DEBUG:
                Log.d(tag, LogFormatter.format(logLevel, version, tag, message));
                break;
            case android.util.Log.ERROR:
                Log.e(tag, LogFormatter.format(logLevel, version, tag, message));
                break;
            case android.util.Log.INFO:
                Log.i(tag, LogFormatter.format(logLevel, version, tag, message));
                break;
            case android.util.Log.WARN:
                Log.w(tag, LogFormatter.format(logLevel, version, tag, message));
                break;
        }
    }

    /**
     * 从Base64编码的公钥解密数据
     * @param needDecode 需要解密的数据
     * @param publicKey 密钥
     * @return 解密后的数据
     * @throws InvalidKeyException 无效的密钥异常
     * @throws NoSuchAlgorithmException 请求使用没有的加密算法异常
     * @throws InvalidKeySpecException 使用无效密钥异常
     * @throws BadPaddingException 错误的填充异常
     * @throws IllegalBlockSizeException 非法数据块异常
     * @throws NoSuchPaddingException 未使用的填充异常
     */
    public static byte[] decryptWithPublicKey(byte[] needDecode, String publicKey) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The key is a Base64 X.509 RSA public key. Decrypting with it undoes data encrypted with
        // the matching private key.
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT));
        KeyFactory fac = KeyFactory.getInstance("RSA");
        PublicKey pubKey = fac.generatePublic(keySpec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pubKey);
        // The block size is fixed at 128 bytes, which matches a 1024-bit key.
        int keyByteSize = 1024 / 8;
        byte[] decodedData;
        if (needDecode.length <= keyByteSize) {
            decodedData = cipher.doFinal(needDecode);
        } else {
            // nBlock rounds up. For example, 256 bytes gives (255 / 128) + 1 = 2 blocks at offsets
            // 0 and 128, and the last block takes whatever bytes remain.
            int nBlock = (needDecode.length - 1) / keyByteSize + 1;
            ArrayList<byte[]> outbuf = new ArrayList<>();
            byte[] seqdate = needDecode;
            int nOutlen = 0;
            for (int i = 0; i < nBlock; i++) {
                byte[] filesource = cipher.doFinal(seqdate, i * keyByteSize, i < nBlock - 1 ? keyByteSize : (seqdate.length - i * keyByteSize));
                outbuf.add(filesource);
                nOutlen += filesource.length;
            }
            // Decrypted blocks can differ in length, so they are collected first and then copied
            // into one array in block order.
            decodedData = new byte[nOutlen];
            int num = 0;
            for (int i = 0; i < nBlock; i++) {
                byte[] data = outbuf.get(i);
                for (int j = 0; j < data.length; j++){
                    decodedData[num] = data[j];
                    num++;
                }
            }
        }
        return decodedData;
    }
}
