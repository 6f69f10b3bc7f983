/*
 * Thin wrappers over CommonUtils.getSignSha1, which takes the digest algorithm name as its second
 * argument.
 */
package com.soldatra.beiybdoctor.utils;

/**
 * 摘要签名，算法实现在 CommonUtils.getSignSha1（按算法名计算十六进制摘要）。
 */
public class MD5 {

    /**
     * 字符串的 MD5（32位小写十六进制）
     */
    public static String getMd5(String src) {
        return CommonUtils.getSignSha1(src, "MD5");
    }

    public static String getSignSha1(String src, String magicKey) {
        // magicKey is passed through as that algorithm name.
        return CommonUtils.getSignSha1(src, magicKey);
    }
}
