/*
 * Hex digests of text. getMD5 fixes the algorithm, while digest, which SHA1 also uses, takes any
 * algorithm name that MessageDigest knows.
 */
package com.rd.http;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The MD5 digest of a text, as 32 lower-case hex digits. */
public class MD5 {
    public static String getMD5(String text) {
        return digest("MD5", text);
    }

    /** The digest of a text's UTF-8 bytes by the named algorithm, as lower-case hex digits. */
    public static String digest(String algorithm, String text) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff stops negative bytes from sign-extending, and %02x pads to two
                // digits, so byte 0x0a gives "0a" and every byte gives exactly two digits.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
