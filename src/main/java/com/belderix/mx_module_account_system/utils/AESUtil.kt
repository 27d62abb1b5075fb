package com.belderix.mx_module_account_system.utils

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/** AES (ECB, PKCS5 padding) with the captcha's secret key, Base64 out: how the slider check's point travels. */
object AESUtil {
    fun encode(content: String, key: String): String {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        // The key's UTF-8 bytes are used directly, so they must be 16, 24 or 32 bytes long, or
        // init throws InvalidKeyException.
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES"))
        // NO_WRAP keeps the output on one line.
        return Base64.encodeToString(cipher.doFinal(content.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }
}
