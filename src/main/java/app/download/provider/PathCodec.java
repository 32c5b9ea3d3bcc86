package app.download.provider;

import android.text.TextUtils;

import java.util.Locale;

/**
 * 书名与下载文件名之间的转换：书名里文件系统不允许的字符换成下划线，作为书籍文件名；
 * 下载记录的标题取出文件名部分并按扩展名、mimetype 归类（6 为小说文本）。
 */
public final class PathCodec {

    /** 下载文件类别：小说文本（txt） */
    public static final int TYPE_NOVEL = 6;

    /** 其他类别 */
    public static final int TYPE_OTHER = 0;

    private PathCodec() {
    }

    /** 书名转成可用作文件名的名字；空书名得到空串 */
    public static String encode(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        return name.replaceAll("[\\\\/:*?\"<>|\\r\\n\\t]", "_").trim();
    }

    public static String encodeName(String name) {
        return encode(name);
    }

    public static String encodePath(String name) {
        return encode(name);
    }

    /** 下载标题中的文件名部分（去掉目录），小写，便于按扩展名判断 */
    public static String normalizePath(String title) {
        if (title == null) {
            return null;
        }
        int slash = title.lastIndexOf('/');
        return title.substring(slash + 1).trim().toLowerCase(Locale.ROOT);
    }

    public static String normalizeTitle(String title) {
        return normalizePath(title);
    }

    /** 按文件名扩展名与 mimetype 归类：txt 文件或 text/plain 为小说文本 */
    public static int typeCodeOf(String fileName, String mimeType) {
        if (fileName != null && fileName.endsWith(".txt")) {
            return TYPE_NOVEL;
        }
        if (mimeType != null && mimeType.toLowerCase(Locale.ROOT).startsWith("text/plain")) {
            return TYPE_NOVEL;
        }
        return TYPE_OTHER;
    }

    public static int matchCode(String fileName, String mimeType) {
        return typeCodeOf(fileName, mimeType);
    }
}
