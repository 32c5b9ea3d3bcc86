package app.menu.view;

import android.view.View;

import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.BaseMenuView;

/**
 * Menu click listener; the click handling here does nothing.
 */
public class MenuClickListener implements View.OnClickListener {
    public MenuClickListener(BaseMenuView menuView) {
    }

    /**
     * Every view, including null, is ignored.
     */
    @Override
    public void onClick(View v) {
    }
}
