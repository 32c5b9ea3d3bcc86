package app.common.util.text;

import android.util.Log;
import android.widget.EditText;

import java.util.List;

/**
 * 拼接字符串、SQL 条件、路径和日志文本的公共方法
 */
public final class ChapterSourceStrings {

    private ChapterSourceStrings() {
    }

    // ---- 以给定文字开头的 StringBuilder ----

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder().append(s);
    }

    public static StringBuilder newBuilderOf(String s) {
        return newBuilder(s);
    }

    public static StringBuilder newStringBuilder(String s) {
        return newBuilder(s);
    }

    public static StringBuilder newUrlBuilder(String s) {
        return newBuilder(s);
    }

    public static StringBuilder newLogMessage(String s) {
        return newBuilder(s);
    }

    public static StringBuilder createBuilder(String s) {
        return newBuilder(s);
    }

    public static StringBuilder startBuilder(String s) {
        return newBuilder(s);
    }

    public static StringBuilder startMessage(String s) {
        return newBuilder(s);
    }

    public static StringBuilder builderOf(String s) {
        return newBuilder(s);
    }

    public static StringBuilder buildPrefix(String s) {
        return newBuilder(s);
    }

    public static StringBuilder withPrefix(String s) {
        return newBuilder(s);
    }

    public static StringBuilder logBuilder(String s) {
        return newBuilder(s);
    }

    public static StringBuilder obtain(String s) {
        return newBuilder(s);
    }

    public static StringBuilder wrapData(String s) {
        return newBuilder(s);
    }

    public static StringBuilder wrapLog(String s) {
        return newBuilder(s);
    }

    public static StringBuilder toLogText(String s) {
        return newBuilder(s);
    }

    public static StringBuilder formatLog(String s) {
        return newBuilder(s);
    }

    public static StringBuilder label(String s) {
        return newBuilder(s);
    }

    public static StringBuilder mapVideoType(String s) {
        return newBuilder(s);
    }

    public static StringBuilder getString(String s) {
        return newBuilder(s);
    }

    public static StringBuilder buildKey(String s) {
        return newBuilder(s);
    }

    public static StringBuilder normalizeDir(String s) {
        return newBuilder(s);
    }

    public static StringBuilder normalizePath(String s) {
        return newBuilder(s);
    }

    public static StringBuilder cacheKeyFor(String s) {
        return newBuilder(s);
    }

    // ---- 两段文字接成的 StringBuilder ----

    public static StringBuilder startBuilder(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static StringBuilder joinWith(String first, String second) {
        return startBuilder(first, second);
    }

    public static StringBuilder replaceIllegalChars(String first, String second) {
        return startBuilder(first, second);
    }

    // ---- 三段接成的 StringBuilder ----

    public static StringBuilder concat(String first, Object value, String last) {
        return new StringBuilder().append(first).append(value).append(last);
    }

    public static StringBuilder formatLog(String first, Object value, String last) {
        return concat(first, value, last);
    }

    public static StringBuilder buildLogMessage(String first, Object value, String last) {
        return concat(first, value, last);
    }

    public static StringBuilder buildWithIndex(String first, Object value, String last) {
        return concat(first, value, last);
    }

    public static String scriptControlKey(String first, Object value, String last) {
        return concat(first, value, last).toString();
    }

    // ---- 两段接成的字符串 ----

    public static String concat(String first, Object second) {
        return first + second;
    }

    public static String addPrefix(String prefix, Object value) {
        return concat(prefix, value);
    }

    public static String joinText(String first, Object second) {
        return concat(first, second);
    }

    public static String formatCount(String prefix, Object value) {
        return concat(prefix, value);
    }

    public static String formatSpeed(String prefix, Object value) {
        return concat(prefix, value);
    }

    public static String describe(String prefix, Object value) {
        return concat(prefix, value);
    }

    public static String formatKey(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    public static String getString(Object value, String suffix) {
        return value + suffix;
    }

    public static String resolve(Object value, String suffix) {
        return getString(value, suffix);
    }

    public static String buildKey(Object value, String suffix) {
        return getString(value, suffix);
    }

    public static String getChapterSource(Object value, String suffix) {
        return getString(value, suffix);
    }

    public static String getSourceString(Object value, String suffix) {
        return getString(value, suffix);
    }

    public static String buildSourceTag(Object value, String suffix) {
        return getString(value, suffix);
    }

    public static String timeToken(Object value, String suffix) {
        return getString(value, suffix);
    }

    public static String formatDuration(Object value, String suffix) {
        return getString(value, suffix);
    }

    public static String formatTime(Object value, String suffix) {
        return getString(value, suffix);
    }

    public static String formatSize(Object value, String suffix) {
        return getString(value, suffix);
    }

    public static String formatNumber(Object value, String suffix) {
        return getString(value, suffix);
    }

    public static String formatUnit(Object value, String suffix) {
        return getString(value, suffix);
    }

    public static String formatChapterCount(Object value, String suffix) {
        return getString(value, suffix);
    }

    public static String concatSuffix(Object value, String suffix) {
        return getString(value, suffix);
    }

    public static String appendSuffix(Object value, String suffix) {
        return getString(value, suffix);
    }

    public static String joinParts(Object value, String suffix) {
        return getString(value, suffix);
    }

    public static String joinParts(String first, String separator, Object last) {
        return first + separator + last;
    }

    public static String replaceKeyChars(String first, String separator, Object last) {
        return joinParts(first, separator, last);
    }

    // ---- 在已有 StringBuilder 后接上内容并得出字符串 ----

    public static String formatUnit(StringBuilder sb, Object value, String suffix) {
        return appendToString(sb, value, suffix);
    }

    public static String joinParts(StringBuilder sb, Object value, String suffix) {
        return appendToString(sb, value, suffix);
    }

    public static String join(StringBuilder sb, Object value, String suffix) {
        return appendToString(sb, value, suffix);
    }

    public static String appendToString(StringBuilder sb, Object value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String buildSource(StringBuilder sb, Object value, String suffix) {
        return appendToString(sb, value, suffix);
    }

    public static String buildString(StringBuilder sb, Object value, String suffix) {
        return appendToString(sb, value, suffix);
    }

    public static String buildCountdownText(StringBuilder sb, Object value, String suffix) {
        return appendToString(sb, value, suffix);
    }

    public static String buildTimeLabel(StringBuilder sb, Object value, String suffix) {
        return appendToString(sb, value, suffix);
    }

    public static String formatChapterCount(StringBuilder sb, Object value, String suffix) {
        return appendToString(sb, value, suffix);
    }

    public static String formatTimeUnit(StringBuilder sb, Object value, String suffix) {
        return appendToString(sb, value, suffix);
    }

    public static String appendQuery(StringBuilder sb, Object value, String suffix) {
        return appendToString(sb, value, suffix);
    }

    public static String appendFileParts(StringBuilder sb, Object value, String suffix) {
        return appendToString(sb, value, suffix);
    }

    public static String wrapCall(StringBuilder sb, Object value, String suffix) {
        return appendToString(sb, value, suffix);
    }

    public static String buildCallScript(StringBuilder sb, Object value, String suffix) {
        return appendToString(sb, value, suffix);
    }

    public static String joinPath(StringBuilder sb, Object value, String suffix) {
        return appendToString(sb, value, suffix);
    }

    public static String buildPath(StringBuilder sb, Object value, String suffix) {
        return appendToString(sb, value, suffix);
    }

    /** 数值进一位后接上单位，如 23 小时零几分显示为“24小时” */
    public static String formatUnitTo(long value, int carry, StringBuilder sb, String unit) {
        return sb.append(value + carry).append(unit).toString();
    }

    // ---- SQL 条件 ----

    public static StringBuilder appendColumn(Object column, StringBuilder where, String op) {
        return where.append(column).append(op);
    }

    public static StringBuilder appendCondition(Object column, StringBuilder where, String op) {
        return appendColumn(column, where, op);
    }

    public static StringBuilder appendEquals(Object column, StringBuilder where, String op, Object value, String tail) {
        return where.append(column).append(op).append(value).append(tail);
    }

    public static StringBuilder buildTypeClause(Object column, StringBuilder where, String op, Object value, String tail) {
        return appendEquals(column, where, op, value, tail);
    }

    public static String buildWhere(Object dao, StringBuilder where) {
        return where.toString();
    }

    public static String toSqlString(Object dao, StringBuilder where) {
        return buildWhere(dao, where);
    }

    public static StringBuilder appendName(Object column, StringBuilder where, String op) {
        return appendColumn(column, where, op);
    }

    public static StringBuilder appendColumnClause(Object column, StringBuilder where, String op) {
        return appendColumn(column, where, op);
    }

    public static StringBuilder appendEquals(Object column, StringBuilder where, String op) {
        return appendColumn(column, where, op);
    }

    public static StringBuilder appendCondition(Object column, StringBuilder where, String op, Object value, String tail) {
        return appendEquals(column, where, op, value, tail);
    }

    public static StringBuilder appendNameValue(Object column, StringBuilder where, String op, Object value, String tail) {
        return appendEquals(column, where, op, value, tail);
    }

    public static StringBuilder appendValueClause(Object column, StringBuilder where, String op, Object value, String tail) {
        return appendEquals(column, where, op, value, tail);
    }

    public static String buildWhereClause(Object dao, StringBuilder where) {
        return buildWhere(dao, where);
    }

    /**
     * 接上当前用户的 uid 条件 " AND (uid = ? OR uid = ?)"：两个值由调用方按序放在参数末尾
     * （当前 uid，再是 "anonymous"，见 {@link #uidSelectionArgs}）。
     */
    public static String appendUidSelection(Object dao, StringBuilder where) {
        return buildWhere(dao, where.append(" AND (uid = ? OR uid = ?)"));
    }

    /** 条件的参数后面接上 uid 条件的两个值：当前 uid 和 "anonymous" */
    public static String[] uidSelectionArgs(String uid, String... args) {
        String[] all = java.util.Arrays.copyOf(args, args.length + 2);
        all[args.length] = uid;
        all[args.length + 1] = "anonymous";
        return all;
    }

    // ---- 日志 ----

    public static void debugLog(String prefix, Object value, String tag) {
        Log.d(tag, prefix + value);
    }

    public static void logInfo(String prefix, Object value, String tag) {
        debugLog(prefix, value, tag);
    }

    public static void logWithTag(String prefix, Object value, String tag) {
        debugLog(prefix, value, tag);
    }

    public static void logWithPrefix(String prefix, Object value, String tag) {
        debugLog(prefix, value, tag);
    }

    public static void logValue(String prefix, Object value, String tag) {
        debugLog(prefix, value, tag);
    }

    public static void buildLogLine(String prefix, Object value, String tag) {
        debugLog(prefix, value, tag);
    }

    public static void logChapterInfo(String prefix, Object value, String tag) {
        debugLog(prefix, value, tag);
    }

    public static void debugWithIndex(String prefix, Object value, String tag) {
        debugLog(prefix, value, tag);
    }

    public static void logDebug(Object payload, StringBuilder prefix, String tag) {
        Log.d(tag, prefix.append(payload).toString());
    }

    public static void logPayload(Object payload, StringBuilder prefix, String tag) {
        logDebug(payload, prefix, tag);
    }

    public static void logJson(Object payload, StringBuilder prefix, String tag) {
        logDebug(payload, prefix, tag);
    }

    public static void logData(Object payload, StringBuilder prefix, String tag) {
        logDebug(payload, prefix, tag);
    }

    // ---- 其他 ----

    /** 从列表末尾倒数第 fromEnd 个元素 */
    public static Object getListItem(List<?> list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }

    public static Object pickPage(List<?> list, int fromEnd) {
        return getListItem(list, fromEnd);
    }

    /** 在 start 与 end 之间按 fraction 插值 */
    public static float lerp(float end, float start, float fraction, float base) {
        return (end - start) * fraction + base;
    }

    /** 光标移到输入框文字末尾 */
    public static void convertPbToBook(EditText editText) {
        editText.setSelection(editText.getText().length());
    }

    /** 设置项依赖找不到时的报错文字：接上标题和结尾 */
    public static String appendTitle(StringBuilder sb, Object value, String suffix) {
        return appendToString(sb, value, suffix);
    }

    public static StringBuilder builder(String s) {
        return newBuilder(s);
    }

    /** 出错说明的开头 */
    public static StringBuilder errorPrefix(String s) {
        return newBuilder(s);
    }
}
