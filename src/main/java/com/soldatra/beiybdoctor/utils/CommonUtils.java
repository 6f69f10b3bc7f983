/*
 * Standalone string, format and app-info helpers; none calls another. The one piece of shared
 * state is the static lastClickTime, which isFastClick reads and overwrites on every call from any
 * caller.
 */
package com.soldatra.beiybdoctor.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 常用工具类
 */

public class CommonUtils {

    /** 防止快速点击的时间间隔 */
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime;

    /**
     * 判断是否是英文字母
     * @param charaString
     * @return
     */
    public static boolean isEnglish(String charaString){
        // True when the default-charset byte count equals the char count, meaning every char
        // encodes to one byte. Example: "abc" gives 3 bytes and 3 chars, so true; "中" gives 3
        // UTF-8 bytes for 1 char, so false.
        return charaString.getBytes().length == charaString.length();
        }

    /*
        * 检查手机号是否有效
        * */
    public static boolean isMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return false;
        } else {
            // Matches exactly 11 characters: a leading 1, a two-character prefix from the listed
            // groups, then 8 digits; any shorter or longer string fails.
            String mobilePatten = "^[1](([3|5|8][\\d])|([4][4,5,6,7,8,9])|([6][2,5,6,7])|([7][^9])|([9][1,8,9]))[\\d]{8}$";
            return Pattern.compile(mobilePatten).matcher(mobile).matches();
        }
    }
    /**
     * 将字符串按UTF-8进行URL编码
     * @param str
     * @return
     */
    public static String getUTF8XMLString(String str)
    {
        StringBuffer sb = new StringBuffer();
        sb.append(str);
        String xmString = "";
        String xmlUTF8 = "";
        try
        {
            xmString = new String(sb.toString().getBytes("UTF-8"));
            // Output is form-style URL encoding, so "a b&c" becomes "a+b%26c"; if the charset were
            // unsupported, an empty string is returned.
            xmlUTF8 = URLEncoder.encode(xmString, "UTF-8");
            System.out.println("utf-8 编码："+xmlUTF8) ;
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        // 返回转换好的字符串
        return xmlUTF8;
    }


    /**
     * 经过指定的摘要算法运算后,返回十六进制签名。
     *
     * @param src 源字符串
     * @param magicKey 摘要算法名称
     * @return 签名字符串
     */
    public static String getSignSha1(String src, String magicKey) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            byte[] btInput = src.getBytes();
            MessageDigest mdInst = MessageDigest.getInstance(magicKey);
            mdInst.update(btInput);
            byte[] md = mdInst.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // Masking with 0xf after the shift drops the sign bits a negative byte gets when
                // widened: 0xAB widens to 0xFFFFFFAB, >>>4 gives 0x0FFFFFFA, &0xf gives 0xA. Each
                // digest byte becomes two lowercase hex chars, so SHA-1 gives 40.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            // Any failure, such as an unknown algorithm name or a null src, yields null instead of
            // an exception.
            return null;
        }
    }


    /**
     * 每隔3位增加一个空格
     *
     * @param srcStr
     * @return
     */
    public static String addSpaceByCredit(String srcStr) {

        if (TextUtils.isEmpty(srcStr)) {

            return "";
        }

        // 先清空空格
        String str = srcStr.replaceAll(" ", "");

        if (TextUtils.isEmpty(str)) {

            return "";
        }
        StringBuilder dest = new StringBuilder();

        for (int i=1;i<=str.length();i++) {

            // A space follows every third char except the last. Example: "1234567" becomes "123
            // 456 7" and "123456" becomes "123 456", with no trailing space.
            if (i % 3 == 0 && i!= str.length()) {

                dest.append(str.charAt(i-1) + " ");
            } else {

                dest.append(str.charAt(i-1));
            }
        }
        return dest.toString();
    }

    /**
     * 获得当前时间段的欢迎语
     */

    public static String getWelcomeMsg() {

        String welString = "";
        Date date = new Date();

        // getHours runs 0 to 23, so the last branch always takes 18 to 23 and the result is never
        // empty.
        if (date.getHours() < 11) {

            welString = "早上好\n欢迎回来";
        } else if (date.getHours() < 18) {

            welString = "中午好\n欢迎回来";
        } else if (date.getHours() < 24) {

            welString = "晚上好\n欢迎回来";
        }

        return welString;
    }

    /**
     * 检查当前APP的版本号
     * @return
     */
    public static String getAppVersionName(Context context) {

        String versionName = "";

        try {

            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);

            versionName = pi.versionName;

            if (TextUtils.isEmpty(versionName) || versionName.length() <= 0) {

                return "";
            }
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }
        // When the package is not found, versionName stays empty and the result is just "V".
        return "V" + versionName;
    }

    /**
     * 获取首拼
     * @param contract
     * @return
     */
    public static String getFirstChar(String contract){

        if(!TextUtils.isEmpty(contract)){

            // Only an ASCII letter is upper-cased, e.g. "zhang" gives "Z"; any other first char,
            // such as a Chinese character, comes back unchanged.
            if (contract.substring(0,1).matches("^[a-zA-Z]*")) {

                return String.valueOf(Character.toUpperCase(contract.charAt(0)));
            }else
                return contract.substring(0,1);

        }else
            return "";
    }

    /**
     * 判断距离上次点击是否已超过最小间隔
     * @return
     */
    public static boolean isFastClick() {

        boolean flag = false;
        // Returns true when at least 500 ms have passed since the previous call, and always stores
        // this call's time. Example: calls at 1000, 1300 and 1900 ms, with the earlier call long
        // before, give true, false, then true, since 1900 − 1300 = 600.
        long curClickTime = System.currentTimeMillis();

        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }

        lastClickTime = curClickTime;
        return flag;
    }

}
