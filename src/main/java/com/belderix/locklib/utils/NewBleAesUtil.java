/*
 * Wraps a native cipher behind a lazily created shared instance, setting the key before each
 * encrypt or decrypt.
 */
package com.belderix.locklib.utils;

import java.util.Objects;

public class NewBleAesUtil{
    private static NewBleAesUtil instance;

    public static NewBleAesUtil getInstance(){
        if(Objects.isNull(instance)){
            instance = new NewBleAesUtil();
        }
        return instance;
    }

    static {
        // Runs on first use of the class; if the library cannot be loaded, an UnsatisfiedLinkError
        // is thrown.
        System.loadLibrary("philips");
    }

    //加密
    public native byte[] bleByteEncrypt(byte[] b, int l);
    //解密
    public native byte[] bleByteDecrypt(byte[] b, int l);
    //设置 秘钥
    public native void setKey(String code);


    /**
     * Sets the key first, then passes the whole array length as l.
     */
    public byte[] decrypt(byte[] encrypt,String key){
        setKey(key);
        return bleByteDecrypt(encrypt,encrypt.length);
    }

    public byte[] encrypt(byte[] decrypt,String key){
        setKey(key);
        return bleByteEncrypt(decrypt,decrypt.length);
    }

}
