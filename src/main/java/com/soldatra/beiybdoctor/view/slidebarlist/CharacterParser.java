/*
 * One shared instance holds a pinyin4j output format set in the private constructor. getSelling
 * runs each character of a string through that format, appending either a reading or the character
 * itself.
 */
package com.soldatra.beiybdoctor.view.slidebarlist;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转换成拼音（pinyin4j）：每个汉字取它的第一个读音，小写、不带声调（ü 写作 v），其他字符原样保留。
 * 例如 "B超检查" 得到 "Bchaojiancha"。
 */
public class CharacterParser {

    /**
     * Created eagerly when the class loads, and getInstance always returns this one instance.
     */
    private static CharacterParser characterParser = new CharacterParser();

    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    public static CharacterParser getInstance() {
        return characterParser;
    }

    private CharacterParser() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * 把一段文字转换成拼音
     */
    public String getSelling(String chs) {
        StringBuilder buffer = new StringBuilder();
        // A null chs throws NullPointerException here.
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            String[] pinyins = null;
            try {
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // The format above is a valid combination, so this is not thrown.
            }
            // A null or empty result leaves the character as it was.
            if (pinyins != null && pinyins.length > 0) {
                // Only the first reading is used, so for a character with several readings the
                // order in pinyin4j's table decides which one.
                buffer.append(pinyins[0]);
            } else {
                buffer.append(c);
            }
        }
        return buffer.toString();
    }
}
