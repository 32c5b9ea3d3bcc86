package lib.core.view.config.swipe.settings;

import lib.core.view.slide.SlideTransitionHelper;

/**
 * Whether pages may be slid back with a swipe. Off on systems that can't turn a window
 * translucent at run time; the app may switch it off as a whole. prepare() runs before a
 * swipe-back page is created and reads the switch once.
 */
public class SwipeBackConfig {
    private static volatile SwipeBackConfig instance;

    private volatile boolean prepared;
    private volatile boolean enabled = SlideTransitionHelper.ENABLED;

    public static SwipeBackConfig getInstance() {
        if (instance == null) {
            synchronized (SwipeBackConfig.class) {
                if (instance == null) {
                    instance = new SwipeBackConfig();
                }
            }
        }
        return instance;
    }

    public synchronized void prepare() {
        if (prepared) {
            return;
        }
        prepared = true;
        enabled = enabled && SlideTransitionHelper.ENABLED;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled && SlideTransitionHelper.ENABLED;
    }
}
