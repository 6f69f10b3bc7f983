/*
 * Checks a password's length and how many character classes it mixes.
 */
package com.soldatra.beiybdoctor.utils;

/**
 * 密码规则：至少8位，数字、字母、符号至少包含2种。
 */
public class PasswordUtil {

    public static boolean isPassword(String password) {
        if (password == null || password.length() < 8) {
            return false;
        }
        boolean hasDigit = false, hasLetter = false, hasSymbol = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if (c >= '0' && c <= '9') {
                hasDigit = true;
            } else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                hasLetter = true;
            } else {
                // Anything outside ASCII digits and letters counts as a symbol, including spaces
                // and Chinese characters.
                hasSymbol = true;
            }
        }
        int kinds = (hasDigit ? 1 : 0) + (hasLetter ? 1 : 0) + (hasSymbol ? 1 : 0);
        // E.g. "abcdefgh" has one kind and fails; "abcdefg1" has two and passes.
        return kinds >= 2;
    }
}
