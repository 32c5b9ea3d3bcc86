package app.menu.view;

import android.view.View;

import com.baidu.android.common.menu.MenuContentAdapter;

import sdk.novel.ad.skin.night.NightModeHelper;

/**
 * Menu transparent processor, set the transparent value of the specified view
 */
public class MenuAlphaController {
    public MenuAlphaController(MenuContentAdapter mQuickMenuAdapter) {
    }

    /**
     * Restore the transparent value of the specified menu
     */
    public void restoreView(View menu) {
        // A null view is ignored.
        if (menu == null) {
            return;
        }
        menu.setAlpha(1.0f);
    }

    /**
     * Dims the specified menu; the alpha value depends on night mode
     */
    public void dimView(View menu) {
        if (menu == null) {
            return;
        }
        // Night mode dims less, to 0.5 alpha; day mode dims to 0.2.
        menu.setAlpha(NightModeHelper.isNightMode() ? 0.5f : 0.2f);
    }
}
