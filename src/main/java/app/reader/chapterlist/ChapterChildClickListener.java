package app.reader.chapterlist;

import android.view.View;
import android.widget.ExpandableListView;

import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView$4;

import app.cache2.ChapterItem2;
import app.imageutil.ImageUtils2;
import app.reader.litereader.adapter.MenuItemClickListener;
import app.reader.menu.ReaderHelper;

/**
 * Child click handler. It records the selection, then opens the chosen chapter through the menu's
 * item callback.
 */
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
                int childIndex = ChapterListAdapter2.getIndexOfChild(controller, selectedChild);
                // The listener must be a NADefaultMenuView$4; any other MenuCallback
                // implementation throws ClassCastException here.
                NADefaultMenuView$4 addToCart = (NADefaultMenuView$4) listener;
                // With no network, a notice is shown and the menu stays open.
                if (!ImageUtils2.isNetworkAvailable(NADefaultMenuView.getContext(addToCart.this$0))) {
                    ReaderHelper.showNoNetworkTip(NADefaultMenuView.getContext(addToCart.this$0));
                } else {
                    NADefaultMenuView.ItemCallback itemCallback = addToCart.this$0.itemCallback;
                    if (itemCallback != null) {
                        MenuItemClickListener itemClickListener = (MenuItemClickListener) itemCallback;
                        itemClickListener.onMenuItemClick(childIndex);
                    }
                    addToCart.this$0.hideMenu();
                }
            }
        }
        // Returning false leaves the click unconsumed.
        return false;
    }
}
