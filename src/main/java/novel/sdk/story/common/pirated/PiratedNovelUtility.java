package novel.sdk.story.common.pirated;

/**
 * 盗版书阅读页的开关：前端进书时告知本书是否出广告。
 */
public class PiratedNovelUtility {

    private static volatile PiratedNovelUtility instance;

    public volatile boolean showAd = true;

    public static PiratedNovelUtility getInstance() {
        if (instance == null) {
            synchronized (PiratedNovelUtility.class) {
                if (instance == null) {
                    instance = new PiratedNovelUtility();
                }
            }
        }
        return instance;
    }

    public void setShowAd(boolean showAd) {
        this.showAd = showAd;
    }
}
