/*
 * Reports storage paths, and sizes in bytes for external storage and the data partition, handing
 * the byte counting to StringHelper. Each external path is read only after the external storage
 * state is checked as mounted. getBasePath and getCacheDir take their context from
 * SdkCore.getContext(), so that context must be set first. StorageInfo records a path's total and
 * available bytes once, when it is constructed.
 */
package com.hz.sdk.core.utils;

import android.os.Environment;

public class StorageUtils {
    private StorageUtils(){
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 获取外存总容量大小
     *
     * @return 单位：byte
     */
    public static long getExternalTotalSize() {
        String externalPath = getExternalStoragePath();
        return StringHelper.getTotalBytes(externalPath);
    }

    /**
     * 获取外存可用容量大小
     *
     * @return 单位：byte
     */
    public static long getExternalAvailableSize() {
        String externalPath = getExternalStoragePath();
        return StringHelper.getAvailableBytes(externalPath);
    }

    /**
     * 获取外存目录
     *
     * @return 外存目录
     */
    public static String getExternalStoragePath() {
        // An empty string, not null, signals unmounted storage, so callers should test with
        // isEmpty.
        String externalPath = "";
        if (isExternalStorageMounted()) {
            externalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        return externalPath;
    }



    /**
     * Base folder for the SDK's downloaded files: the app's folder on external storage, or ""
     * when external storage is not available.
     */
    public static String getBasePath() {
        // The context is checked for null here before it is dereferenced.
        if (!isExternalStorageMounted() || com.hz.sdk.core.SdkCore.getContext() == null) {
            return "";
        }
        java.io.File dir = com.hz.sdk.core.SdkCore.getContext().getExternalFilesDir(null);
        // getExternalFilesDir can return null when storage is not usable at that moment, and that
        // case also maps to "".
        return dir == null ? "" : dir.getAbsolutePath();
    }

    /**
     * 获取Data分区总容量
     *
     * @return 单位：byte
     */
    public static long getDataTotalSize() {
        return StringHelper.getTotalBytes(Environment.getDataDirectory().getAbsolutePath());
    }

    /**
     * 获取Data分区可用容量
     *
     * @return 单位：byte
     */
    public static long getDataAvailableSize() {
        return StringHelper.getAvailableBytes(Environment.getDataDirectory().getAbsolutePath());
    }

    /**
     * 判断外部存储是否可用
     *
     * @return 是否可用
     */
    public static boolean isExternalStorageMounted(){
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 存储相关信息
     */
    public static class StorageInfo {
        // 存储路径
        private String path;
        // 可用大小
        private long availableBytes;
        // 是内置存储还是外置sd卡存储
        private boolean removable;
        // 总大小
        private long totalBytes;
        // 描述
        private String label;

        /**
         * Sizes are read only here, so the getters return values from construction time, not
         * current free space.
         */
        StorageInfo(String path, String label, boolean removable) {
            this.path = path;
            this.label = label;
            this.removable = removable;
            this.totalBytes = StringHelper.getTotalBytes(path);
            this.availableBytes = StringHelper.getAvailableBytes(path);
        }

        public String getPath() {
            return path;
        }

        public long getAvailableBytes() {
            return availableBytes;
        }

        public boolean isRemovable() {
            return removable;
        }

        public long getTotalBytes() {
            return totalBytes;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * The app's cache folder: the one on external storage when mounted, else the internal one.
     */
    public static java.io.File getCacheDir() {
        // The context is used without a null check, so this needs SdkCore's context set before it
        // is called.
        android.content.Context context = com.hz.sdk.core.SdkCore.getContext();
        if (isExternalStorageMounted()) {
            java.io.File dir = context.getExternalCacheDir();
            // getExternalCacheDir can return null even while storage is mounted, and then the
            // internal cache folder is used.
            if (dir != null) {
                return dir;
            }
        }
        return context.getCacheDir();
    }
}
