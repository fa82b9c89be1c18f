/*
 * Turns a string into its MD5 digest, written as hex.
 */
package com.valvotra.nuanxindjkb.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 签名
 */
public class SignUtils {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes; "" if MD5 is unavailable.
     */
    public static String digest(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // Masking turns the signed byte into 0..255, so -1 becomes 255 and prints as "ff";
                // %02x pads 10 to "0a", so the result is always 32 characters.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }
}
