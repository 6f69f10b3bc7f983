/*
 * MD5 digests of strings, byte arrays and file contents, each rendered as hex text by
 * HexDump.toHex. The string variant encodes as UTF-8 and returns null for null or blank input; the
 * file variant streams the file in 4096-byte blocks and returns null on any failure.
 */
package com.soldatra.beiybdoctor.netease.netutils;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * MD5算法相关工具类
 */
public class MD5 {

    /**
     * 计算字符串的MD5值
     * @param string 字符串
     * @return
     */
    public static String getStringMD5(String string) {
        // Input that trims to nothing, e.g. "   ", returns null instead of a digest.
        if (string == null || string.trim().length() < 1) {
            return null;
        }

        try {
            byte[] bytes = string.getBytes("UTF-8");
            return getMD5(bytes);
        } catch(UnsupportedEncodingException e) {
            // UTF-8 is always supported on Java platforms, so this wrapper is effectively never
            // reached.
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * 计算字节数组的MD5值
     * @param bytes 字节数组
     * @return
     */
    public static String getMD5(byte bytes[]) {
        String result = null;
        try {
            // Any failure, including a missing algorithm, is rethrown unchecked rather than
            // returned as null.
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] md5bytes = md.digest(bytes);
            result = HexDump.toHex(md5bytes);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }

        return result;
    }

    /**
     * 计算文件内容的MD5值并关闭文件流
     * @param fileName 文件名
     * @return
     */
    public static String getStreamMD5(String fileName) {
        MessageDigest messageDigest;
        BufferedInputStream bis = null;
        String md5Value = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            bis = new BufferedInputStream(new FileInputStream(fileName));
            int len = 0;
            byte[] buffer = new byte[4096];
            // read returns -1 at end of file, which ends the loop; each block updates the digest
            // incrementally, so large files are not held in memory.
            while ((len = bis.read(buffer)) > 0) {
                messageDigest.update(buffer, 0, len);
            }
            bis.close();
            md5Value = HexDump.toHex(messageDigest.digest());
            return md5Value;
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // Closes the stream on every path, including after an exception.
            if (bis != null) {
                try {
                    bis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bis = null;
            }
        }

        return null;
    }
}
