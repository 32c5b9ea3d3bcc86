/*
 * Handles taps on a chapter row of the expandable catalog. It stores the tapped group and child in
 * the adapter and redraws the list. When a count listener is set and the child exists, it looks up
 * the child's index. If the network is reachable, it passes that index to the menu's item callback
 * and hides the menu; otherwise it only shows a no-network tip.
 */
package app.reader.chapterlist;

import android.view.View;
import android.widget.ExpandableListView;

import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;
import com.baidu.searchbox.reader.litereader.view.litemenu.CatalogGroupCallback;

import app.cache2.ChapterItem2;
import app.imageutil.ImageUtils2;
import app.reader.litereader.adapter.MenuItemClickListener;
import app.reader.menu.ReaderHelper;

public class ChapterChildClickListener implements ExpandableListView.OnChildClickListener {
    public final ChapterListAdapter2 controller;

    public ChapterChildClickListener(ChapterListAdapter2 adapter) {
        controller = adapter;
    }

    @Override
    public boolean onChildClick(ExpandableListView listView, View view, int groupPosition, int childPosition, long id) {
        ChapterListAdapter2.setSelectedGroup(controller, groupPosition);
        ChapterListAdapter2.setSelectedChild(controller, childPosition);
        controller.notifyDataSetChanged();

        MenuCallback listener = ChapterListAdapter2.getCountListener(controller);
        if (listener != null) {
            ChapterItem2 selectedChild = controller.getChild(groupPosition, childPosition);
            if (selectedChild != null) {
                // The index passed on comes from the adapter's lookup of the child item, not from
                // childPosition.
                int childIndex = ChapterListAdapter2.getIndexOfChild(controller, selectedChild);
                // The listener must be a CatalogGroupCallback; any other MenuCallback
                // implementation throws ClassCastException here.
                CatalogGroupCallback addToCart = (CatalogGroupCallback) listener;
                if (!ImageUtils2.isNetworkAvailable(NADefaultMenuView.getContext(addToCart.menuView))) {
                    ReaderHelper.showNoNetworkTip(NADefaultMenuView.getContext(addToCart.menuView));
                } else {
                    NADefaultMenuView.ItemCallback itemCallback = addToCart.menuView.itemCallback;
                    if (itemCallback != null) {
                        // The item callback must be a MenuItemClickListener for this cast to
                        // succeed.
                        MenuItemClickListener itemClickListener = (MenuItemClickListener) itemCallback;
                        itemClickListener.onMenuItemClick(childIndex);
                    }
                    addToCart.menuView.hideMenu();
                }
            }
        }
        // Returns false, so the click is not reported as consumed.
        return false;
    }
}
