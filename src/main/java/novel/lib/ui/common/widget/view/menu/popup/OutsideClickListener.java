package novel.lib.ui.common.widget.view.menu.popup;

import android.view.View;

import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.BaseMenuView;

/**
 * A tap on the menu outside its content counts as a tap on its cancel button.
 */
public class OutsideClickListener implements View.OnClickListener {
    public final BaseMenuView menuView;

    public OutsideClickListener(BaseMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onClick(View v) {
        if (menuView.cancelButton != null) {
            menuView.cancelButton.performClick();
        }
    }
}
