/*
 * Wraps a ShelfItemAdapter in the header/footer base adapter and passes list data, edit mode and
 * listeners through to it. Each passing method does nothing, or returns null, while the delegate
 * is null.
 */
package app.shelf.adapter;

import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;

import java.util.List;

import app.novel.reader2.NovelBookShelfItemInfo;
import app.shelf.adapter.base.HeaderFooterAdapter;
import app.shelf.adapter.base.ShelfItemAdapter;
import app.shelf.adapter.listener.ShelfItemListener;

public class ShelfAdapterWrapper extends HeaderFooterAdapter {
    /**
     * Kept beside the reference given to the superclass so the methods below can reach
     * ShelfItemAdapter members directly.
     */
    public ShelfItemAdapter delegate;

    public ShelfAdapterWrapper(ShelfItemAdapter delegate) {
        super(delegate);
        this.delegate = delegate;
    }

    /**
     * Copies state only when both wrappers hold a delegate; a null source is ignored.
     */
    public void bindFrom(ShelfAdapterWrapper src) {
        if (src != null && src.delegate != null && delegate != null) {
            delegate.copyFrom(src.delegate);
        }
    }

    public void setItems(List<NovelBookShelfItemInfo> items) {
        if (delegate != null) {
            delegate.setItems(items);
        }
    }

    /**
     * Clears the loading item before the pirated check and the data refresh, so the refresh does
     * not see that item.
     */
    public void setEditMode(boolean editMode) {
        if (delegate != null) {
            delegate.removeLoadingItem();
            delegate.checkPirated();
            delegate.refreshShelfData(editMode);
            delegate.notifyDataSetChanged();
        }

        // Runs on the wrapper itself even when there is no delegate.
        notifyDataSetChanged();
    }

    /**
     * Returns the delegate's own list, not a copy.
     */
    public List<NovelBookShelfItemInfo> getItems() {
        return delegate != null ? delegate.items : null;
    }

    public void setSelectListener(ShelfItemListener listener) {
        if (delegate != null) {
            delegate.adapterHolder = listener;
        }
    }

    public void setItemListener(NovelBaseShelfItemView.ShelfItemListener listener) {
        if (delegate != null) {
            delegate.itemListener = listener;
        }
    }
}
