/*
 * MD5 helper that hashes the bytes of the text and writes each byte as two hex digits, high half
 * first.
 */
package com.gardenor.util.math;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CryptoUtil {

    private CryptoUtil() {
    }

    /**
     * MD5 of the UTF-8 bytes of the text, as 32 lower-case hex digits.
     */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder builder = new StringBuilder();
            for (byte b : hash) {
                // The mask removes the sign that the shift keeps: byte 0xff (-1) shifts to -1, is
                // masked to 15, and gives "f".
                builder.append(Character.forDigit((b >> 4) & 0xf, 16));
                builder.append(Character.forDigit(b & 0xf, 16));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Wrapped in an unchecked exception so that callers need no catch block.
            throw new IllegalStateException(e);
        }
    }
}
