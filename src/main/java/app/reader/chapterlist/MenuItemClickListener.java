/*
 * Handles taps on rows of the menu list. Without a network connection it only shows an error toast
 * and leaves the menu open. Otherwise it reports the tapped row's item index to the selection
 * listener and then hides the menu.
 */
package app.reader.chapterlist;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

import app.imageutil.ImageUtils2;
import app.reader.litereader.adapter.MenuItemSelectHandler;
import app.reader.menu.ReaderHelper;

public class MenuItemClickListener implements AdapterView.OnItemClickListener {
    public final NADefaultMenuView menuView;

    public MenuItemClickListener(NADefaultMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (!ImageUtils2.isNetworkAvailable(NADefaultMenuView.getHostContext(menuView)))
            ReaderHelper.showNetworkErrorToast(NADefaultMenuView.getHostContext(menuView));
        else {
            if (menuView.itemSelectListener != null) {
                if (NADefaultMenuView.isAscending(menuView))
                    ((MenuItemSelectHandler) menuView.itemSelectListener).onItemSelected(position);
                else {
                    // Positions are shown reversed, map back to the original index
                    NADefaultMenuView currentMenu;
                    // Example: with 10 items in descending order, row 0 maps to index 9 and row 9
                    // maps to index 0.
                    NADefaultMenuView.OnItemSelectListener listener = menuView.itemSelectListener;
                    currentMenu = this.menuView;
                    ((MenuItemSelectHandler) listener).onItemSelected(NADefaultMenuView.getItemCount(currentMenu) - 1 - position);
                }
            }

            // The menu is hidden even when no selection listener is set.
            this.menuView.hideMenu();
        }
    }
}
