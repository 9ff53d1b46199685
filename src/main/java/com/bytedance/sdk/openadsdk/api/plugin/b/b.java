/*
 * Builds a randomly keyed envelope for a text or JSON payload. a(JSONObject) serializes the
 * payload and passes it to a(String), which draws a 16-byte key and an 8-byte IV from a
 * SecureRandom through a(int) and c.a, swaps the key halves with a(String,int), and hands message,
 * IV and swapped key to a.a. The JSON wrapper labels the result cypher 3, or falls back to the
 * plain text with cypher 0.
 */
package com.bytedance.sdk.openadsdk.api.plugin.b;

import android.os.Build;
import android.text.TextUtils;

import com.bytedance.JProtect;

import java.security.SecureRandom;
import java.util.Random;

import org.json.JSONObject;

public class b {
    public static String a() {
        // A result that is not 32 characters long is rejected, while a null from a(int) passes
        // through unchanged.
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
        String generatedKey = a();
        // The cipher gets the swapped key, but the unswapped key is the one written into the
        // output.
        String swappedKey = a(generatedKey, 32);
        String iv = b();
        return "3" + generatedKey + iv + ((swappedKey == null || iv == null) ? null : a.a(message, iv, swappedKey));
    }

    public static String a(String key, int keyLen) {
        if (key == null || key.length() != keyLen) {
            return null;
        }
        // For keyLen 4, "abcd" becomes "cd" + "ab" = "cdab".
        int ivNum = keyLen / 2;
        return key.substring(ivNum, keyLen) + key.substring(0, ivNum);
    }

    @JProtect
    public static JSONObject a(JSONObject payload) {
        JSONObject result = new JSONObject();
        if (payload == null) {
            return result;
        }
        try {
            String encrypted = a(payload.toString());
            // An empty result sends the untouched JSON text with cypher 0.
            if (!TextUtils.isEmpty(encrypted)) {
                result.put("message", encrypted);
                result.put("cypher", 3);
            } else {
                result.put("message", payload.toString());
                result.put("cypher", 0);
            }
        } catch (Throwable th) {
            try {
                result.put("message", payload.toString());
                result.put("cypher", 0);
            } catch (Throwable th2) {
            }
        }
        return result;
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
        // getInstanceStrong is only used from API 26 up. Below that, or when getting the strong
        // instance fails, a default SecureRandom is used instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return new SecureRandom();
        }
        try {
            return SecureRandom.getInstanceStrong();
        } catch (Throwable th) {
            return new SecureRandom();
        }
    }
}
