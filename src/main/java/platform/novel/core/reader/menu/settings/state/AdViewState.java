package platform.novel.core.reader.menu.settings.state;

/**
 * Process-wide visibility of the reader's ad view, as the menu settings show it. A detached ad
 * host marks it visible again once its container is handed over.
 */
public final class AdViewState {
    public static volatile boolean visible;

    private AdViewState() {
    }

    public static void setVisible(boolean isVisible) {
        visible = isVisible;
    }
}
