// Stands in for the device-provisioning SDK's cloud path: its private keys, handed to a signed-in user.
package com.belderix.stubs.hosts;

import com.google.gson.JsonArray;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static com.belderix.stubs.hosts.CloudStandIn.json;

/**
 * The SDK's two keys (the one its Bluetooth frames are encrypted with, and the one of its hotspot
 * datagrams) are the maker's: its devices hold the same ones. The cloud hands them to a signed-in
 * user only, each AES-CBC encrypted with the first 16 bytes of the SHA-256 of the user's token as key
 * and bytes 8 to 24 as IV, in hex.
 */
public final class SdkRoutes {
    public static final String BLE_KEY = randomKey(), AP_KEY = randomKey();

    private SdkRoutes() {
    }

    private static String randomKey() {
        byte[] b = new byte[8];
        new SecureRandom().nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    static String sealed(String token, String key) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(token.getBytes(StandardCharsets.UTF_8));
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(hash, 16), "AES"),
                    new IvParameterSpec(Arrays.copyOfRange(hash, 8, 24)));
            StringBuilder s = new StringBuilder();
            for (byte x : aes.doFinal(key.getBytes(StandardCharsets.UTF_8))) {
                s.append(String.format("%02x", x));
            }
            return s.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static void add(CloudStandIn c) {
        c.on("POST", "/v2/open/sdk/appliance/privateKey", true, r -> {
            JsonArray keys = new JsonArray();
            keys.add(json("privateKeyName", "msmartAP", "privateKeyValue", sealed(r.token, AP_KEY)));
            keys.add(json("privateKeyName", "msmartBLE", "privateKeyValue", sealed(r.token, BLE_KEY)));
            return json("msmart", keys);
        });
    }
}
