/*
 * Holds one update time used for sorting.
 */
package app.update.check;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;

public class VersionEntry implements ButtonClickCallback {
    public long updateTime;

    // 参数未使用
    public VersionEntry(VersionComparator comparator) {
    }

    /**
     * Read by VersionComparator; a null entry throws NullPointerException.
     */
    public static long getUpdateTime(VersionEntry entry) {
        return entry.updateTime;
    }
}
