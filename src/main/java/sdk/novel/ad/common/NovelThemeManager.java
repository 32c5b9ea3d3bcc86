package sdk.novel.ad.common;

/**
 * 小说广告的主题（日间/夜间）。
 */
public class NovelThemeManager {

    /** 日夜间模式切换时收到通知 */
    public interface ThemeListener {
        void onThemeChanged(boolean isNightMode);
    }
}
