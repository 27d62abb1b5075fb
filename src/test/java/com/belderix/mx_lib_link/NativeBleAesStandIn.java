package com.belderix.mx_lib_link;

import com.belderix.locklib.utils.AesUtil;
import com.belderix.locklib.utils.NewBleAesUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the native BLE cipher library that NewBleAesUtil loads ("philips", not to be had
 * here): the library is not loaded, and its three calls run as AES-128 with the key set last.
 */
@Implements(NewBleAesUtil.class)
public class NativeBleAesStandIn {
    /**
     * Static, so a key set on any instance is used by every later call on any instance.
     */
    private static byte[] key = new byte[16];

    /**
     * Left empty so the native library is never loaded.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void setKey(String code) {
        key = AesUtil.subByte(code.getBytes(StandardCharsets.UTF_8), 0, 16);
    }

    @Implementation
    protected byte[] bleByteEncrypt(byte[] b, int l) {
        // Only the first l bytes of b are encrypted.
        return AesUtil.encrypt(AesUtil.subByte(b, 0, l), key);
    }

    @Implementation
    protected byte[] bleByteDecrypt(byte[] b, int l) {
        return AesUtil.decryptExt(key, AesUtil.subByte(b, 0, l));
    }
}
