package org.geometerplus.zlibrary.core.filesystem;

import java.io.File;

/**
 * 阅读器使用的文件：书的缓存文件、背景图等，按路径建立。
 */
public class ZLFile {
    private final File file;

    private ZLFile(File file) {
        this.file = file;
    }

    /** 路径为空时返回 null；文件不必已经存在。 */
    public static ZLFile createFileByPath(String path) {
        if (path == null || path.length() == 0) {
            return null;
        }
        return new ZLFile(new File(path));
    }

    public boolean exists() {
        return file.exists();
    }

    public String getPath() {
        return file.getPath();
    }
}
