/*
 * Lazily created holder of a single NovelAdLoader, built with double-checked locking.
 */
package ad.banner.view;

import app.novel.reader.NovelAdLoader;

/**
 * 广告加载器单例持有者。
 */
public class BannerStatsHolder {
    public NovelAdLoader tracker = new NovelAdLoader();
    /**
     * volatile makes a fully built instance visible to the unlocked first check.
     */
    public static volatile BannerStatsHolder instance;

    public static BannerStatsHolder getInstance() {
        if (instance == null) {
            synchronized (BannerStatsHolder.class) {
                // The second check inside the lock stops two racing threads from each creating a
                // holder.
                if (instance == null) {
                    instance = new BannerStatsHolder();
                }
            }
        }
        return instance;
    }
}
