package sdk.novel.base.io.file;

import java.io.File;

/**
 * 小说文件的读写工具。
 */
public final class FileHelper {

    private FileHelper() {
    }

    /** 删除文件；目录连同其下的文件一起删除。全部删掉时返回 true */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        boolean ok = true;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    ok &= deleteFile(child);
                }
            }
        }
        return file.delete() && ok;
    }
}
