package com.bytedance.sdk.openadsdk.api.plugin.b;

import android.os.Build;
import android.text.TextUtils;

import com.bytedance.JProtect;

import java.security.SecureRandom;
import java.util.Random;

import org.json.JSONObject;

public class b {
    public static String a() {
        String key = a(16);
        if (key != null) {
            if (key.length() != 32) {
                return null;
            }
        }
        return key;
    }

    public static String a(int byteNumber) {
        Random random = c();
        try {
            byte[] bytes = new byte[byteNumber];
            random.nextBytes(bytes);
            return c.a(bytes);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Result is "3" followed by the key, the IV and the cipher text.
     */
    @JProtect
    public static String a(String message) {
        if (TextUtils.isEmpty(message)) {
            return message;
        }
        String generateKey = a();
        String key2 = a(generateKey, 32);
        String iv = b();
        return "3" + generateKey + iv + ((key2 == null || iv == null) ? null : a.a(message, iv, key2));
    }

    public static String a(String key, int keyLen) {
        if (key == null || key.length() != keyLen) {
            return null;
        }
        int ivNum = keyLen / 2;
        return key.substring(ivNum, keyLen) + key.substring(0, ivNum);
    }

    @JProtect
    public static JSONObject a(JSONObject payload) {
        JSONObject finalResult3 = new JSONObject();
        if (payload == null) {
            return finalResult3;
        }
        try {
            String encryptStrRes = a(payload.toString());
            if (!TextUtils.isEmpty(encryptStrRes)) {
                finalResult3.put("message", encryptStrRes);
                finalResult3.put("cypher", 3);
            } else {
                finalResult3.put("message", payload.toString());
                finalResult3.put("cypher", 0);
            }
        } catch (Throwable th) {
            try {
                finalResult3.put("message", payload.toString());
                finalResult3.put("cypher", 0);
            } catch (Throwable th2) {
            }
        }
        return finalResult3;
    }

    public static String b() {
        String iv = a(8);
        if (iv != null) {
            if (iv.length() != 16) {
                return null;
            }
        }
        return iv;
    }

    private static SecureRandom c() {
        if (Build.VERSION.SDK_INT < 26) {
            return new SecureRandom();
        }
        try {
            return SecureRandom.getInstanceStrong();
        } catch (Throwable th) {
            return new SecureRandom();
        }
    }
}
