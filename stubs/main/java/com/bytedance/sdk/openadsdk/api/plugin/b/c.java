// Stand-in for the ad SDK plugin's hex helper (not available here).
package com.bytedance.sdk.openadsdk.api.plugin.b;

public class c {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /** Lowercase hex text of the bytes: two characters per byte (16 bytes → 32 chars). */
    public static String a(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[2 * i] = HEX[(bytes[i] >> 4) & 0xF];
            out[2 * i + 1] = HEX[bytes[i] & 0xF];
        }
        return new String(out);
    }
}
