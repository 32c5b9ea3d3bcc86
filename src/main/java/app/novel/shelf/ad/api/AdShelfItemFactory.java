/*
 * Supplies ad shelf item views chosen by item type, by tag, or by a background flag.
 */
package app.novel.shelf.ad.api;

import com.baidu.searchbox.novel.shelf.widget.base.AbsNovelAdShelfItemView;

public interface AdShelfItemFactory {
    AbsNovelAdShelfItemView getAdItemView(String shelfItemType);

    AbsNovelAdShelfItemView getAdItemViewByTag(String tag);

    AbsNovelAdShelfItemView getAdItemViewByFlag(boolean isShowBackground);
}
