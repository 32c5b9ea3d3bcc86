/*
 * Forwards a click on whatever view it is attached to to the menu view's onChangePageClick,
 * without looking at which view was clicked.
 */
package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.ChangePageMenuView;

public class ChangePageClickListener implements View.OnClickListener {
    public final ChangePageMenuView menuView;

    public ChangePageClickListener(ChangePageMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onClick(View view) {
        menuView.onChangePageClick();
    }
}
