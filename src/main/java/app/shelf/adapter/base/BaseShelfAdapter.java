/*
 * Abstract RecyclerView adapter base that keeps a list of shelf book entries, created on first
 * use, plus a per-item listener. Subclasses supply view creation and binding. setItemList replaces
 * the list contents in place.
 */
package app.shelf.adapter.base;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;

import java.util.ArrayList;
import java.util.List;

import app.novel.reader2.NovelBookShelfItemInfo;
import app.shelf.adapter.listener.ShelfItemListener;

/**
 * 基类适配器
 */
public abstract class BaseShelfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public NovelBaseShelfItemView.ShelfItemListener itemListener;
    public ShelfItemListener adapterHolder;

    public boolean flag = false;

    public ArrayList<NovelBookShelfItemInfo> items;

    /**
     * Creates the backing list on first access, so callers never receive null.
     */
    public List<NovelBookShelfItemInfo> getItems() {
        if (items == null) {
            items = new ArrayList<NovelBookShelfItemInfo>();
        }
        return items;
    }


    public void setItemListener(NovelBaseShelfItemView.ShelfItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setItemList(List<NovelBookShelfItemInfo> items) {
        if (this.items == null) {
            this.items = new ArrayList<NovelBookShelfItemInfo>();
        }

        // A non-null list replaces the current contents in place and triggers a full redraw; null
        // only empties the list.
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            this.items.clear();
        }
    }
}
