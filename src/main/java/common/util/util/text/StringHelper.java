package common.util.util.text;

import android.util.Log;

/**
 * 小说侧拼接字符串的小工具：各方法按参数顺序把片段接起来（日志、键名、SQL 条件）。
 */
public class StringHelper {

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    /** 以 text 开头的 StringBuilder，供调用方继续 append。 */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder builder(String text) {
        return newBuilder(text);
    }

    public static String join(Object value, String suffix) {
        return String.valueOf(value) + suffix;
    }

    public static String formatChapterKey(int chapterIndex, String suffix) {
        return chapterIndex + suffix;
    }

    /** where 条件里接上“列名 + 后缀”。 */
    public static StringBuilder appendColumn(Object column, StringBuilder where, String suffix) {
        return where.append(column).append(suffix);
    }

    public static String toWhereClause(Object owner, StringBuilder where) {
        return where.toString();
    }

    public static void logWithInt(String prefix, int value, String tag) {
        Log.d(tag, prefix + value);
    }
}
