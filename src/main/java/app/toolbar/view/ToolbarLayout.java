/*
 * Builds a horizontal row of toolbar views from a list of items, at the common toolbar height.
 * setItems fills the row and registers this layout as the click listener for each item whose click
 * is not disabled. onClick maps the clicked view back to its item and forwards both to the
 * registered ItemClickListener. findViewByItemId does the reverse lookup from an id to its view.
 */
package app.toolbar.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.novelaarmerge.R;

import java.util.List;

/**
 * 封装Toolbar 方便内容可填充
 */
public class ToolbarLayout extends LinearLayout implements View.OnClickListener {
    public List<ToolbarItem> listContainer;
    public ItemClickListener itemClickListener;


    public ToolbarLayout(Context context, List<ToolbarItem> listClick) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.common_tool_bar_height)));
        setPadding(0,0,0,0);
        setGravity(Gravity.CENTER_VERTICAL);
        setItems(listClick);
    }

    /**
     * 按钮+View 列表
     */
    public void setItems(List<ToolbarItem> listClick) {
        removeAllViews();
        listContainer = listClick;
        if (listContainer != null && listContainer.size() > 0) {
            for (ToolbarItem item : listContainer) {
                // A missing view comes from createItemView, which here returns an empty View, and
                // the new view is stored back on the item.
                if (item.view == null) item.view = createItemView(item.id);
                // A view can have only one parent, so it is detached from any previous one first;
                // otherwise addView would throw.
                if (item.view.getParent() instanceof ViewGroup)
                    ((ViewGroup) item.view.getParent()).removeView(item.view);
                addView(item.view);
                if (!item.clickDisabled) {
                    item.view.setOnClickListener(this);
                }
            }
        }
    }

    public View createItemView(int id) {
        return new View(getContext());
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (itemClickListener != null) {
            // The item is matched by reference identity, and the listener's boolean result is
            // ignored.
            ToolbarItem item = findItemByView(view);
            itemClickListener.onItemClick(view, item);
        }
    }

    /**
     * 找到点击的按钮对应的标识
     */
    public ToolbarItem findItemByView(View view) {
        for (ToolbarItem item : listContainer) {
            if (item.view == view) {
                return item;
            }
        }
        return null;
    }

    /**
     * 找到按钮标识对应的按钮View
     */
    public View findViewByItemId(int id) {
        // A null list yields null; with duplicate ids, the first match wins.
        if (listContainer == null) return null;
        for (ToolbarItem item : listContainer) {
            if (item.id == id) {
                return item.view;
            }
        }
        return null;
    }
}
