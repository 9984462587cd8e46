/*
 * Encrypts and decrypts UTF-8 text through one shared key derivation in cipher, so text encrypted
 * with a key decrypts only with the same key text. Both directions catch every exception, print it
 * and return "". A caller therefore cannot tell an empty plaintext from a failure.
 */
package com.xy.group.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) with a 128-bit key made from the MD5 of the given key text. Cipher
 * text is Base64 without line breaks. A failure gives an empty string.
 */
public class AESUtil {

    public static String encrypt(String key, String text) {
        try {
            // Any key length works because MD5 always yields 16 bytes: a one-letter key and a
            // 64-character key both give a 128-bit AES key.
            Cipher cipher = cipher(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A wrong key or broken Base64 raises a padding or decoding exception, which ends in "".
     */
    public static String decrypt(String key, String encrypted) {
        try {
            Cipher cipher = cipher(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        // The key text is hashed as UTF-8, so keys that differ only in encoding-sensitive
        // characters still map to different keys.
        byte[] raw = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(raw, "AES"));
        return cipher;
    }
}
