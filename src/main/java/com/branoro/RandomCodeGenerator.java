/*
 * Builds a 16-value array for one appliance, each value 0 to 255. Two values come from
 * SecureRandom and fourteen from a digest of the appliance code bytes and the mac string. Each
 * returned array is recorded with its time in a static map. Generation repeats while the new array
 * is found there with an entry younger than two minutes. One shared instance is created lazily by
 * getInstance.
 */
package com.branoro;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class RandomCodeGenerator {
    public static final String tag = "b";
    public static RandomCodeGenerator instance = null;
    public static RandomCodeGenerator getInstance() {
        if (RandomCodeGenerator.instance == null) {
            synchronized(RandomCodeGenerator.class) {
                RandomCodeGenerator.instance = new RandomCodeGenerator();
            }
        }
        return RandomCodeGenerator.instance;
    }

    /**
     * Maps each returned array to the time in milliseconds it was handed out. An entry is removed
     * only when a lookup finds it older than 120000 ms.
     */
    public static Map<int[], Long> recentKeys = new HashMap<>();

    public final int[] createRandomArray(String applianceCode, String mac) {
        String hexStr;
        byte[] macArray;
        byte[] md5Array;
        byte[] fromSource;
        byte[] newSource;
        int[] keyNumArray;
        SecureRandom secureRan;

        while (true) {
            // A null or empty mac is treated as the empty string, so only the 6-byte prefix is
            // digested.
            if (TextUtils.isEmpty(mac)) {
                mac = "";
            }
            hexStr = "";
            keyNumArray = new int[16];
            secureRan = new SecureRandom();
            // With an applianceCode, its macToBytes result supplies the first 6 bytes, and it must
            // be at least 6 long for the arraycopy below. Without one, 6 random bytes are used.
            if (applianceCode != null) {
                macArray = CommonUtils.macToBytes(applianceCode);
            } else {
                macArray = new byte[6];
                secureRan.nextBytes(macArray);
            }

            fromSource = new byte[0];

            try {
                fromSource = mac.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                SlkLogger.logError(tag, "create random code failed : " + e.getMessage());
            }
            // The layout is 6 prefix bytes followed by the mac's UTF-8 bytes; for example, mac
            // "ab" gives an 8-byte source.
            newSource = new byte[fromSource.length + 6];

            System.arraycopy(macArray, 0, newSource, 0, 6);

            System.arraycopy(fromSource, 0, newSource, 6, fromSource.length);

            SlkLogger.logInfo(tag, "newSource: " + CommonUtils.bytesToHexDump(newSource));

            md5Array = CryptoUtil.digest(newSource);
            SlkLogger.logInfo(tag, "md5Array: " + CommonUtils.bytesToHexDump(md5Array));

            byte[] seedSource = new byte[2];
            secureRan.nextBytes(seedSource);

            // Indexes 0 and 1 take the random seed bytes, and indexes 2 to 15 take digest bytes 0
            // to 13, so the digest must be at least 14 bytes. Adding 256 to a negative byte turns,
            // for example, -1 into 255.
            for(int i = 0; i < 16; ++i) {
                int bytesPrepareToRandom;
                if (i < 2) {
                    bytesPrepareToRandom = seedSource[i];
                    if (bytesPrepareToRandom < 0) {
                        bytesPrepareToRandom = bytesPrepareToRandom + 256;
                    }
                    keyNumArray[i] = bytesPrepareToRandom;
                } else {
                    bytesPrepareToRandom = md5Array[i - 2];
                    if (bytesPrepareToRandom < 0) {
                        bytesPrepareToRandom = bytesPrepareToRandom + 256;
                    }
                    keyNumArray[i] = bytesPrepareToRandom;
                }
            }

            // Leaves the loop when the array is not a key, or when its entry is older than 120000
            // ms; a stale entry is removed first.
            if (!recentKeys.containsKey(keyNumArray)) {
                break;
            }
            if (System.currentTimeMillis() - recentKeys.get(keyNumArray) > 120000L) {
                recentKeys.remove(keyNumArray);
                break;
            }

            SlkLogger.logWarn(tag, "repeat:" + 0);
        }

        recentKeys.put(keyNumArray, System.currentTimeMillis());

        for (int m = 0; m < 16; ++m) {
            int value = keyNumArray[m];
            // Each value becomes two lowercase hex digits, for example 10 gives "0a" and 200 gives
            // "c8". The 32-character string is only logged.
            hexStr = value < 16
                    ? hexStr + "0" + Integer.toHexString(value)
                    : hexStr + Integer.toHexString(value);
        }

        SlkLogger.logInfo(tag, "put into mapping table : random array = " + hexStr);

        return keyNumArray;
    }
}
