package app.common.utils.text;

import app.common.util.text.ChapterSourceStrings;

/**
 * 拼接日志和请求参数文本的公共方法，与 ChapterSourceStrings 同一套
 */
public final class TextHelper {

    private TextHelper() {
    }

    public static StringBuilder newBuilder(String s) {
        return ChapterSourceStrings.newBuilder(s);
    }

    public static StringBuilder formatPostData(String s) {
        return ChapterSourceStrings.newBuilder(s);
    }

    public static String formatElapsed(Object value, String suffix) {
        return ChapterSourceStrings.getString(value, suffix);
    }

    public static String concat(StringBuilder sb, Object value, String suffix) {
        return ChapterSourceStrings.appendToString(sb, value, suffix);
    }

    public static void logDebug(Object payload, StringBuilder prefix, String tag) {
        ChapterSourceStrings.logDebug(payload, prefix, tag);
    }
}
