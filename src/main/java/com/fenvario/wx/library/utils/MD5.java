package com.fenvario.wx.library.utils;

import java.security.MessageDigest;

/**
 * MD5 of a string in the given charset (the platform's when null or empty), as lower-case hex.
 */
public class MD5 {
    public static String MD5Encode(String origin, String charsetName) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = charsetName == null || charsetName.isEmpty() ? origin.getBytes() : origin.getBytes(charsetName);
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest(bytes)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
