/*
 * Computes the MD5 digest of a byte array and returns it as 32 hex characters.
 */
package com.fennotix.lxt.payUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要，结果为小写十六进制字符串
 */
public class MD5 {

    /**
     * Maps a 4-bit value 0-15 to its hex character.
     */
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'};

    public static String getMessageDigest(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            // Two hex characters per digest byte, so the 16-byte MD5 digest gives 32 characters.
            char[] str = new char[digest.length * 2];
            int k = 0;
            for (byte b : digest) {
                // The mask is needed because b is sign-extended to int first: byte 0xA5 becomes
                // 0xFFFFFFA5, >>> 4 gives 0x0FFFFFFA, and & 0xf leaves 0xA; with b & 0xf giving 5,
                // the pair is "a5".
                str[k++] = HEX_DIGITS[(b >>> 4) & 0xf];
                str[k++] = HEX_DIGITS[b & 0xf];
            }
            return new String(str);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform provides MD5.
            throw new IllegalStateException(e);
        }
    }
}
