package ad.video.jili.widget.button.click.state;

/**
 * 阅读页章末广告的显示状态：广告视图挂上页面时记下挂着与否和是否露出，移走后复位为可再显示。
 */
public final class AdVisibilityState {

    /** 广告位可以显示（移走旧广告后复位为 true） */
    public static volatile boolean adVisible = true;

    /** 广告视图当前挂在页面上 */
    public static volatile boolean attached;

    public static void setAdVisible(boolean visible) {
        adVisible = visible;
    }

    public static void updateAdVisibility(boolean isAttached, boolean visible) {
        attached = isAttached;
        adVisible = visible;
    }
}
