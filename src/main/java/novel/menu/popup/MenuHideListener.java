/*
 * Runs when the hide animation ends: it closes the popup without animation and hides the shown
 * panel if it is not menuView.
 */
package novel.menu.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.BaseMenuView;

public class MenuHideListener extends AnimatorListenerAdapter {
    public final BaseMenuPopup menu;

    public MenuHideListener(BaseMenuPopup menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Context context = menu.context;
        // If the context is an Activity that is finishing, nothing is dismissed or hidden.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

        BaseMenuPopup.dismissImmediately(menu);

        BaseMenuView panelView = BaseMenuPopup.getPanelView(menu);
        if (panelView != menu.menuView) {
            BaseMenuPopup.getPanelView(menu).setVisibility(View.GONE);
        }
    }
}
