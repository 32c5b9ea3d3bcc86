package sdk.novel.impl.ui.common.base;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.download.actionbar.ReaderActivityHelper;
import plugin.novel.host.ad.source.config.AdSourceConfig;
import sdk.novel.ad.skin.night.NightModeHelper;

/**
 * Base of the novel pages: a page can open only once the host has registered the novel module;
 * it can draw under a transparent status bar, and hears day/night switches through
 * onNightModeChanged.
 */
public class BaseActivityCompat extends ReaderActivityHelper {

    /** Whether this page can run: the host has registered the novel module. */
    public boolean isPageValid() {
        return AdSourceConfig.getInstance().isEnabled();
    }

    /**
     * Immersive status bar: with immersion on, the content draws under a transparent status bar
     * whose icons are dark in day mode and light at night.
     */
    public void applyImmersion(boolean immersive) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = getWindow();
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();
        if (!immersive) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !NightModeHelper.isNightMode()) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /** Called on every day/night switch; subclasses recolor their views. */
    public void onNightModeChanged(boolean isNight) {
    }

    @Override
    public void onSwitchChanged(boolean night) {
        super.onSwitchChanged(night);
        onNightModeChanged(night);
    }
}
