/*
 * Switches a RecyclerView of shelf items between a three-column grid and a one-column list. It
 * keeps one lazily created adapter wrapper per mode and marks the active one in shelfAdapter.
 * switchLayout adjusts the GridLayoutManager span, swaps spacing decorations and binds the new
 * wrapper from the other one. It then moves the footer and header views to the active wrapper and
 * scrolls back to the old first visible position. itemListener and adapterListener are copied into
 * a wrapper only when it is created, though setItemListener also pushes adapterListener into
 * wrappers that already exist.
 */
package app.novel.reader.shelf.cache;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;

import java.util.ArrayList;
import java.util.List;

import app.novel.reader.util.DisplayUtils;
import app.shelf.adapter.ShelfAdapterWrapper;
import app.shelf.adapter.base.HeaderFooterAdapter;
import app.shelf.adapter.base.ShelfItemAdapter;
import app.shelf.adapter.grid.GridBookShelfAdapter;
import app.novel.shelf.adapter.linear.LinearBookShelfAdapter;
import app.shelf.adapter.listener.ShelfItemListener;
import app.shelf.decoration.GridSpacingDecoration;

public class ShelfListController {
    /**
     * Needed to build a GridLayoutManager when the RecyclerView has none.
     */
    public Context context;
    /** 
     * 监听器
     */
    public NovelBaseShelfItemView.ShelfItemListener itemListener;
    /**
     * When null, switchLayout does nothing.
     */
    public RecyclerView recyclerView;
    /** 
     * 列表与宫格两种 adapter 包装器
     */
    public ShelfAdapterWrapper linearAdapter;
    /**
     * Null until the first switch into grid mode.
     */
    public ShelfAdapterWrapper gridAdapter;
    /** 
     * 当前命中的 adapter
     */
    public ShelfAdapterWrapper shelfAdapter;
    /**
     * Given to new wrappers as their select listener and written into each delegate by
     * setItemListener.
     */
    public ShelfItemListener adapterListener;
    /** 
     * 头部 view 列表
     */
    public List<View> headerViews;

    public ShelfListController(Context context, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.context = context;
    }

    /**
     * A layoutType of 1 selects the grid, and any other value selects the list.
     */
    public void switchLayout(int layoutType) {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            return;
        }
        boolean grid = 1 == layoutType;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // With no layout manager the early return is skipped. This matters on the first call, when
        // shelfAdapter and the wrapper not yet created are both null and would compare equal.
        if (layoutManager != null) {
            // 布局未变化时直接返回
            if (grid && shelfAdapter == gridAdapter) {
                return;
            }
            if (!grid && shelfAdapter == linearAdapter) {
                return;
            }
        }
        for (int i = 0; i < recyclerView.getItemDecorationCount(); i++) {
            recyclerView.removeItemDecorationAt(i);
        }
        ShelfListController controller = this;
        RecyclerView recyclerView2 = controller.recyclerView;
        if (recyclerView2 != null) {
            RecyclerView.LayoutManager layoutManager2 = recyclerView2.getLayoutManager();
            // A GridLayoutManager serves both modes, and the list is simply span count 1, so one
            // manager can be reused across switches.
            if (layoutManager2 instanceof GridLayoutManager) {
                ((GridLayoutManager) layoutManager2).setSpanCount(grid ? 3 : 1);
            } else {
                recyclerView2.setLayoutManager(new GridLayoutManager(controller.context, grid ? 3 : 1));
            }
        }
        // Only grid mode gets a spacing decoration.
        if (grid) {
            recyclerView.addItemDecoration(new GridSpacingDecoration(DisplayUtils.dpToPx(18f), DisplayUtils.dpToPx(10f)));
        }
        // 记录滚动位置
        int position = 0;
        LinearLayoutManager manager = null;
        RecyclerView.LayoutManager layoutManager3 = recyclerView.getLayoutManager();
        // The position is read after the span change but before the adapter swap. For example, a
        // grid showing items 6 to 8 first yields 6.
        if (layoutManager3 instanceof GridLayoutManager) {
            manager = (GridLayoutManager) layoutManager3;
            position = manager.findFirstVisibleItemPosition();
        } else if (layoutManager3 instanceof LinearLayoutManager) {
            manager = (LinearLayoutManager) layoutManager3;
            position = manager.findFirstVisibleItemPosition();
        }
        recyclerView.removeAllViews();
        ShelfAdapterWrapper wrapper = null;
        // A new wrapper is stored in its field so later switches reuse it and the data bound into
        // it.
        if (grid) {
            wrapper = gridAdapter;
            if (wrapper == null) {
                GridBookShelfAdapter gridBookShelfAdapter = new GridBookShelfAdapter();
                wrapper = new ShelfAdapterWrapper(gridBookShelfAdapter);
                wrapper.setItemListener(itemListener);
                wrapper.setSelectListener(adapterListener);
                gridAdapter = wrapper;
            }
        } else {
            wrapper = linearAdapter;
            if (wrapper == null) {
                LinearBookShelfAdapter linearBookShelfAdapter = new LinearBookShelfAdapter();
                wrapper = new ShelfAdapterWrapper(linearBookShelfAdapter);
                wrapper.setItemListener(itemListener);
                wrapper.setSelectListener(adapterListener);
                linearAdapter = wrapper;
            }
        }
        shelfAdapter = wrapper;
        // The other wrapper may still be null here, as on the very first call. Only the active
        // wrapper keeps its footer enabled, so the footer is never shown by both.
        if (grid) {
            gridAdapter.bindFrom(linearAdapter);
            HeaderFooterAdapter headerFooterAdapter = linearAdapter;
            if (headerFooterAdapter != null) {
                headerFooterAdapter.footerEnabled = false;
            }
            wrapper = gridAdapter;
            if (wrapper != null) {
                wrapper.footerEnabled = true;
            }
            shelfAdapter = wrapper;
        } else {
            linearAdapter.bindFrom(gridAdapter);
            HeaderFooterAdapter headerFooterAdapter2 = gridAdapter;
            if (headerFooterAdapter2 != null) {
                headerFooterAdapter2.footerEnabled = false;
            }
            wrapper = linearAdapter;
            if (wrapper != null) {
                wrapper.footerEnabled = true;
            }
            shelfAdapter = wrapper;
        }
        // 更新 adapter 头视图列表
        List<View> list = this.headerViews;
        if (list != null) {
            if (list == null) {
                this.headerViews = new ArrayList<>();
            }
            for (View cloneView : headerViews) {
                ViewParent parent = cloneView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(cloneView);
                }
            }
            HeaderFooterAdapter headerFooterAdapter3 = this.gridAdapter;
            if (headerFooterAdapter3 != null) {
                headerFooterAdapter3.clearHeaders();
            }
            HeaderFooterAdapter headerFooterAdapter4 = this.linearAdapter;
            if (headerFooterAdapter4 != null) {
                headerFooterAdapter4.clearHeaders();
            }
            this.shelfAdapter.addHeaderViews(this.headerViews);
        }
        ShelfAdapterWrapper adapter = this.shelfAdapter;
        recyclerView.setAdapter(adapter);
        adapter.setEditMode(true);
        // Scrolls to the same adapter position taken from the old layout, e.g. 6 from the example
        // above.
        if (recyclerView.getLayoutManager() != null) {
            // 恢复滚动位置
            recyclerView.scrollToPosition(position);
        }
    }

    /**
     * Stores the listener for wrappers created later and sets it on the delegate of every existing
     * wrapper. shelfAdapter is one of the other two, so it is updated twice.
     */
    public void setItemListener(ShelfItemListener listener) {
        this.adapterListener = listener;
        ShelfAdapterWrapper wrapper = this.shelfAdapter;
        if (wrapper != null) {
            ShelfItemAdapter itemAdapter = wrapper.delegate;
            if (itemAdapter != null) {
                itemAdapter.adapterHolder = listener;
            }
        }
        ShelfAdapterWrapper wrapper2 = this.linearAdapter;
        if (wrapper2 != null) {
            ShelfItemAdapter itemAdapter = wrapper2.delegate;
            if (itemAdapter != null) {
                itemAdapter.adapterHolder = listener;
            }
        }
        ShelfAdapterWrapper wrapper3 = this.gridAdapter;
        if (wrapper3 != null) {
            ShelfItemAdapter itemAdapter = wrapper3.delegate;
            if (itemAdapter != null) {
                itemAdapter.adapterHolder = listener;
            }
        }
    }

    /**
     * Null until switchLayout has run once.
     */
    public ShelfAdapterWrapper getCurrentAdapter() {
        return shelfAdapter;
    }
}
