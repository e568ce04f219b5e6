/*
 * Hashes a string's UTF-8 bytes with MD5 and writes each of the 16 digest bytes as two lowercase
 * hex digits.
 */
package com.mellaren.of.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncoderUtil {

    /** The MD5 of the string's UTF-8 bytes, as lower-case hex. */
    public static String encodeByMD5(String src) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(src.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // The mask gives 0 to 255, so byte -1 prints ff and byte 10 prints 0a.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
