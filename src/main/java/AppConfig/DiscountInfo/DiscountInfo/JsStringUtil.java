package AppConfig.DiscountInfo.DiscountInfo;

import android.util.Log;

import org.json.JSONObject;

/**
 * 拼接字符串的小工具（日志、路径、SQL 条件、界面文字）：ChapterSourceStrings 的方法各自把参数按顺序接起来。
 */
public class JsStringUtil {

    public static class ChapterSourceStrings {

        /** 以 text 开头的 StringBuilder，供调用方继续 append。 */
        public static StringBuilder newBuilder(String text) {
            return new StringBuilder(text);
        }

        public static StringBuilder newBuilderOf(String text) {
            return newBuilder(text);
        }

        public static StringBuilder newStringBuilder(String text) {
            return newBuilder(text);
        }

        public static StringBuilder getString(String text) {
            return newBuilder(text);
        }

        public static StringBuilder label(String text) {
            return newBuilder(text);
        }

        public static StringBuilder toLogText(String text) {
            return newBuilder(text);
        }

        /** 路径（去掉末尾的分隔符），供 joinPath 接上文件名。 */
        public static StringBuilder normalizePath(String path) {
            String value = path == null ? "" : path;
            while (value.length() > 1 && value.endsWith("/")) {
                value = value.substring(0, value.length() - 1);
            }
            return new StringBuilder(value);
        }

        public static String joinPath(StringBuilder dir, String separator, String name) {
            return dir.append(separator).append(name).toString();
        }

        public static String concat(String first, String second) {
            return first + second;
        }

        public static String formatTime(String value, String suffix) {
            return value + suffix;
        }

        public static String buildSourceTag(String url, String tag) {
            return url + tag;
        }

        /** 接上数值和它的单位。 */
        public static String formatTimeUnit(StringBuilder builder, long value, String unit) {
            return builder.append(value).append(unit).toString();
        }

        public static String appendToString(StringBuilder builder, Object value, String suffix) {
            return builder.append(value).append(suffix).toString();
        }

        public static String appendFileParts(StringBuilder builder, String part, String extension) {
            return builder.append(part).append(extension).toString();
        }

        /** where 条件里接上“列名 + 后缀”。 */
        public static StringBuilder appendColumn(Object column, StringBuilder where, String suffix) {
            return where.append(column).append(suffix);
        }

        /** where 条件里接上“列名 + 运算符 + 值 + 后缀”。 */
        public static StringBuilder appendEquals(Object column, StringBuilder where, String operator, Object value, String suffix) {
            return where.append(column).append(operator).append(value).append(suffix);
        }

        public static String buildWhere(Object owner, StringBuilder where) {
            return where.toString();
        }

        public static void logDebug(JSONObject json, CharSequence prefix, String tag) {
            Log.d(tag, String.valueOf(prefix) + json);
        }

        public static void logWithPrefix(String prefix, String value, String tag) {
            Log.d(tag, prefix + value);
        }
    }
}
