package com.baidu.searchbox.novel.shelf.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import com.example.novelaarmerge.R;

import app.novel.shelf.group.ShelfBookEntry;

/**
 * 书架列表里一行的基类（书、分组、广告）：保存绑定的条目、是否处于编辑（可选）状态、是否显示离线标记、
 * 是否最后一行与分隔线；点击交给 ShelfItemListener，按压背景设在 lastRiskConditionKeysKey 视图上。
 */
public abstract class NovelBaseShelfItemView extends FrameLayout
        implements View.OnClickListener, View.OnLongClickListener {

    /** 书架条目的点击回调 */
    public interface ShelfItemListener {
        void onItemClick(NovelBaseShelfItemView itemView, ShelfBookEntry entry);
    }

    public ShelfBookEntry bookEntry;
    public boolean selectable;
    public boolean showOfflineMark;
    public boolean lastItem;
    public boolean showDivider;
    public ShelfItemListener itemListener;
    /** 带按压效果背景的视图（没有时为 null） */
    public View lastRiskConditionKeysKey;

    public NovelBaseShelfItemView(Context context) {
        this(context, null);
    }

    public NovelBaseShelfItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NovelBaseShelfItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    public void bindData(ShelfBookEntry bookEntry) {
        this.bookEntry = bookEntry;
        refreshView();
    }

    public void setData(ShelfBookEntry bookEntry) {
        bindData(bookEntry);
    }

    /** 按当前条目重画这一行 */
    public void refreshView() {
        invalidate();
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void updateSelectableState(boolean selectable) {
        setSelectable(selectable);
        refreshView();
    }

    public void setItemListener(ShelfItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setShowOfflineMark(boolean showOfflineMark) {
        this.showOfflineMark = showOfflineMark;
    }

    public void setupButtonBackground() {
        if (lastRiskConditionKeysKey != null) {
            lastRiskConditionKeysKey.setBackgroundResource(R.drawable.novel_private_item_button_selector);
        }
    }

    public void setLastItem(boolean lastItem) {
        this.lastItem = lastItem;
    }

    public void setLastRow(boolean lastRow) {
        setLastItem(lastRow);
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    @Override
    public void onClick(View v) {
        if (itemListener != null) {
            itemListener.onItemClick(this, bookEntry);
        }
    }

    /** 长按书架上的一行：交给书架打开编辑页并选中这本书 */
    @Override
    public boolean onLongClick(View v) {
        if (itemListener instanceof NovelBookShelfTab && bookEntry != null) {
            int position = getParent() instanceof RecyclerView ? ((RecyclerView) getParent()).getChildAdapterPosition(this) : -1;
            NovelBookShelfTab.callHandleItemLongClick((NovelBookShelfTab) itemListener, bookEntry, position);
            return true;
        }
        return false;
    }
}
