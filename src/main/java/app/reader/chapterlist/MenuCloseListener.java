/*
 * Click handler that removes the header view from the menu's list container and then hides the
 * menu.
 */
package app.reader.chapterlist;

import android.view.View;

import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

public class MenuCloseListener implements View.OnClickListener {
    public final NADefaultMenuView menuView;

    public MenuCloseListener(NADefaultMenuView view) {
        menuView = view;
    }

    @Override
    public void onClick(View view) {
        NADefaultMenuView.getListContainer(menuView)
                .removeView(NADefaultMenuView.getHeaderView(menuView));
        menuView.hideMenu();
    }
}
