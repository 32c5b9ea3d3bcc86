/*
 * Builds each tab as a NovelShelfTabItemView bound to its tab item; the ShelfTabPage passed to the
 * constructor is not kept.
 */
package app.novel.shelf3;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfTabItemView;

import app.novel.sdk.common.widget.tab.TabViewHolder.TabIconFactory;

public class TabItemFactory extends TabIconFactory.TabViewFactory {
    public TabItemFactory(ShelfTabPage shelfTabPage) {
    }

    @Override
    public View createView(Context context, TabIconFactory.TabItem tabItem) {
        NovelShelfTabItemView novelShelfTabItemView = new NovelShelfTabItemView(context);
        novelShelfTabItemView.rebind(tabItem);
        // Width 0 with weight 1 and a height of MATCH_PARENT (-1) lets the LinearLayout split its
        // width equally among the weighted tabs.
        novelShelfTabItemView.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 1.0f));
        return novelShelfTabItemView;
    }
}
