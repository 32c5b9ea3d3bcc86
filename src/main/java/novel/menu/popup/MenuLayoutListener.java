/*
 * Waits for the menu content's next global layout, then starts the popup's show animation and
 * unregisters itself.
 */
package novel.menu.popup;

import android.view.View;
import android.view.ViewTreeObserver;

public class MenuLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BaseMenuPopup menu;
    public final View targetView;

    public MenuLayoutListener(BaseMenuPopup menu, View content) {
        this.menu = menu;
        this.targetView = content;
    }

    @Override
    public void onGlobalLayout() {
        BaseMenuPopup.playShowAnimation(menu);
        // Removing the listener keeps later layout passes from starting the animation again.
        targetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
