package org.geometerplus.fbreader;

import android.os.Environment;

import java.io.File;

/**
 * 阅读器存放书、字体、临时文件与缓存的目录。根目录由宿主登记的 pathCallback 给出（没有登记或给不出时
 * 用外部存储的根目录），书目录为根目录下的 booksDirectory，其余目录都在书目录之下。
 */
public abstract class Paths {

    /** 宿主提供存储根目录。 */
    public interface PathCallback {
        String getPath();
    }

    /** 一个目录设置：取值时按当前的根目录算出。 */
    public static final class DirectoryOption {
        private final String child;

        DirectoryOption(String child) {
            this.child = child;
        }

        public String getValue() {
            String books = mainDirectory();
            return child == null ? books : books + File.separator + child;
        }
    }

    public static PathCallback pathCallback;
    public static String booksDirectory = "/Books";

    private static final DirectoryOption BOOKS = new DirectoryOption(null);
    private static final DirectoryOption FONTS = new DirectoryOption("Fonts");
    private static final DirectoryOption TEMP = new DirectoryOption("temp");

    private static String rootDirectory() {
        String root = null;
        if (pathCallback != null) {
            root = pathCallback.getPath();
        }
        if (root == null || root.length() == 0) {
            root = Environment.getExternalStorageDirectory().getPath();
        }
        return root;
    }

    private static String mainDirectory() {
        return rootDirectory() + booksDirectory;
    }

    public static DirectoryOption BooksDirectoryOption() {
        return BOOKS;
    }

    public static DirectoryOption FontsDirectoryOption() {
        return FONTS;
    }

    public static DirectoryOption TempFilesDirectoryOption() {
        return TEMP;
    }

    /** 章节缓存目录，不存在时建好。 */
    public static String cacheDirectory() {
        File dir = new File(mainDirectory(), "cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    /** 目录 directory 下与 path 同名的文件。 */
    public static String getFileName(String directory, String path) {
        return new File(directory, new File(path).getName()).getPath();
    }
}
