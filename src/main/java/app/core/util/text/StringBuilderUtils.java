package app.core.util.text;

import app.common.util.text.ChapterSourceStrings;

/**
 * StringBuilder 拼接的公共方法，与 ChapterSourceStrings 同一套
 */
public final class StringBuilderUtils {

    private StringBuilderUtils() {
    }

    public static StringBuilder newBuilder(String s) {
        return ChapterSourceStrings.newBuilder(s);
    }

    public static String concat(StringBuilder sb, Object value, String suffix) {
        return ChapterSourceStrings.appendToString(sb, value, suffix);
    }
}
