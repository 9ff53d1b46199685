/*
 * Checks the ad plugin's payload encryption by decrypting its output independently. The message is
 * split into a leading '3', a 32-character key, a 16-character IV and Base64 cipher text,
 * decrypted with AES/CBC/PKCS5Padding and compared with the original JSON text.
 */
package com.calratra.simpleaudioedit.ads;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.openadsdk.api.plugin.b.b;
import com.calratra.simpleaudioedit.AppTestBase;

import org.json.JSONObject;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** The ad plugin's payload: "3" + key (32 hex) + iv (16 hex) + AES/CBC cipher text that opens with the halves-swapped key. */
public class PayloadEncryptionTest extends AppTestBase {

    @Test
    public void payloadComesBackFromTheMessage() throws Exception {
        JSONObject payload = new JSONObject("{\"appid\":\"5001\",\"ts\":1700000000}");

        JSONObject result = b.a(payload);

        assertEquals(3, result.getInt("cypher"));
        String message = result.getString("message");
        assertEquals('3', message.charAt(0));
        String key = message.substring(1, 33), iv = message.substring(33, 49);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key is used with its 16-character halves swapped; its 32 ASCII bytes form an AES-256
        // key, and the 16-byte IV matches the AES block size.
        cipher.init(Cipher.DECRYPT_MODE,
                new SecretKeySpec((key.substring(16) + key.substring(0, 16)).getBytes(StandardCharsets.US_ASCII), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.US_ASCII)));
        String plain = new String(cipher.doFinal(Base64.getDecoder().decode(message.substring(49))), StandardCharsets.UTF_8);
        assertEquals(payload.toString(), plain);

        // A null payload is expected to give an empty JSON object.
        assertEquals(0, b.a((JSONObject) null).length());
    }
}
