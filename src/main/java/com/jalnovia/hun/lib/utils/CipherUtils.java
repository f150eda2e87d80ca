/*
 * Encrypts and decrypts text with AES/CBC. Both directions build the key the same way through
 * keyOf. encrypt prepends its random IV to the output, and decrypt reads that IV back from the
 * same position.
 */
package com.jalnovia.hun.lib.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Symmetric encryption of short texts: AES-128/CBC with a key derived (SHA-256) from the given
 * key string; the result is Base64 text of a random IV followed by the cipher text.
 */
public class CipherUtils {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    public static String encrypt(String value, String key) throws Exception {
        // A fresh IV on every call means the same text and key give different output each time.
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, keyOf(key), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
        // Layout is the 16-byte IV, then the cipher text. For example, 5 bytes of text pad to 16,
        // giving 32 bytes, or 44 Base64 characters.
        byte[] out = new byte[IV_LENGTH + encrypted.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String value, String key) throws Exception {
        byte[] in = Base64.decode(value, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The IV is taken from the first 16 bytes. Input that decodes to fewer than 16 bytes makes
        // this line throw.
        cipher.init(Cipher.DECRYPT_MODE, keyOf(key), new IvParameterSpec(in, 0, IV_LENGTH));
        // A wrong key or altered text usually throws here on the padding check.
        byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static SecretKeySpec keyOf(String key) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        // Uses the first 16 of the 32 digest bytes, giving an AES-128 key.
        return new SecretKeySpec(digest, 0, 16, "AES");
    }
}
