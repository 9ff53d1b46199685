// Stand-in for the ad SDK plugin's AES helper (not available here).
package com.bytedance.sdk.openadsdk.api.plugin.b;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class a {
    /**
     * Encrypts the message with AES/CBC/PKCS5Padding. The key (32 hex chars, AES-256) and the iv (16 hex chars)
     * are used as their ASCII bytes, as b.java builds them; the cipher text comes back as Base64 without line breaks.
     */
    public static String a(String message, String iv, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            return Base64.encodeToString(cipher.doFinal(message.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES encryption failed", e);
        }
    }
}
