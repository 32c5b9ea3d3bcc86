/*
 * A bus callback that refreshes the held shelf item view whenever a non-null result arrives. The
 * result is cast to AdBitmapLoader first, so a result of any other type throws ClassCastException.
 */
package app.novel.base.shelf.widget.list.item;

import com.baidu.searchbox.novel.shelf.widget.base.AbsNovelBookShelfItemView;

import app.novel.comment.base.callback.BusEventCallback;
import app.novel.base.shelf.data.AdBitmapLoader;

public class ShelfItemCallback
implements BusEventCallback {
    public final AbsNovelBookShelfItemView itemView;

    public ShelfItemCallback(AbsNovelBookShelfItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onResult(Object object) {
        AdBitmapLoader result = (AdBitmapLoader)object;
        if (result != null) {
            this.itemView.refreshView();
        }
    }
}
