package bookkit.base.novel.reader.util;

/**
 * The reader's theme state shared with its ad and menu views: night mode on or off, and the index
 * of the chosen theme within its list.
 */
public class ThemeStateManager {
    private static volatile ThemeStateManager instance;

    private volatile boolean nightMode;
    private volatile int themeIndex;

    public static ThemeStateManager getInstance() {
        if (instance == null) {
            synchronized (ThemeStateManager.class) {
                if (instance == null) {
                    instance = new ThemeStateManager();
                }
            }
        }
        return instance;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    public boolean isNightMode() {
        return nightMode;
    }

    public void setThemeIndex(int index) {
        this.themeIndex = index;
    }

}
