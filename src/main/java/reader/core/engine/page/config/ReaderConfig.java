package reader.core.engine.page.config;

/**
 * 阅读引擎的翻页配置：上下滑动（列表）模式下是否由翻页（turnPage）而不是滚动来推进可见页。
 * 开启后 ShiftPageListView 报告的首个可见位置是翻页计数，而不是列表实际滚到的位置。
 */
public final class ReaderConfig {

    private static volatile boolean turnPageEnabled;

    private ReaderConfig() {
    }

    public static boolean isTurnPageEnabled() {
        return turnPageEnabled;
    }

    public static void setTurnPageEnabled(boolean enabled) {
        turnPageEnabled = enabled;
    }
}
