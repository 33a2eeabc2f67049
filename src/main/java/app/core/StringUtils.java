/*
 * Static string helpers: a null-or-empty test, and a SHA-256 hex digest of a string's UTF-8 bytes.
 */
package app.core;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * One-way form of a lock code (SHA-256, hex): the code is saved and later checked in this
     * form only, so the same code always gives the same result.
     */
    public static String encode(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps the leading zero, so each byte gives exactly two lowercase hex digits
                // and the result is always 64 characters long. For example, the byte 0x0a gives
                // "0a", not "a".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
