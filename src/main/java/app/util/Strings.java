package app.util;

import app.common.util.text.ChapterSourceStrings;

/**
 * 字符串拼接的公共方法，与 ChapterSourceStrings 同一套
 */
public final class Strings {

    private Strings() {
    }

    public static StringBuilder builder(String s) {
        return ChapterSourceStrings.newBuilder(s);
    }

    public static String join(StringBuilder sb, Object value, Object last) {
        return sb.append(value).append(last).toString();
    }
}
