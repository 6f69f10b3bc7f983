/*
 * Turns a byte array into a lowercase hexadecimal string, two characters per byte.
 */
package com.soldatra.beiybdoctor.netease.netutils;

/**
 * 字节转十六进制字符串
 */
public class HexDump {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * 每个字节两位小写十六进制，如 {0x0f, (byte) 0xa0} 为 "0fa0"
     */
    public static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask drops sign extension: (byte) 0xa0 shifts to -6, and -6 & 0x0f is 10, giving
            // 'a'.
            chars[i * 2] = HEX_DIGITS[(bytes[i] >> 4) & 0x0f];
            chars[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0f];
        }
        return new String(chars);
    }
}
