package app.common.text.util;

import app.common.util.text.ChapterSourceStrings;

/**
 * 字符串拼接的公共方法，与 ChapterSourceStrings 同一套
 */
public final class StringConcat {

    private StringConcat() {
    }

    public static String concat(String first, Object second) {
        return ChapterSourceStrings.concat(first, second);
    }

    public static StringBuilder newBuilder(String s) {
        return ChapterSourceStrings.newBuilder(s);
    }

    public static StringBuilder start(String s) {
        return ChapterSourceStrings.newBuilder(s);
    }

    public static StringBuilder begin(String first, Object value, String last) {
        return ChapterSourceStrings.concat(first, value, last);
    }

    public static String buildString(StringBuilder sb, Object value, String suffix) {
        return ChapterSourceStrings.appendToString(sb, value, suffix);
    }

    public static String finish(StringBuilder sb, Object value, String suffix) {
        return ChapterSourceStrings.appendToString(sb, value, suffix);
    }
}
