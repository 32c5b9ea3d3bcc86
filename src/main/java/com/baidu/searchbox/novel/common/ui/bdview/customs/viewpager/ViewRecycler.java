package com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager;

import java.util.ArrayList;

/**
 * 子视图回收池：重建前把旧的子视图收进来，重建时逐个取出交给适配器复用，最多留 maxSize 个。
 */
public class ViewRecycler<T> {
    public final ArrayList<T> views = new ArrayList<T>();
    public final int maxSize;

    public ViewRecycler(int maxSize) {
        this.maxSize = maxSize;
    }

    /** 取出一个回收的视图，没有时为 null */
    public T obtain() {
        int size = views.size();
        return size > 0 ? views.remove(size - 1) : null;
    }

    public void recycle(T view) {
        if (view != null && views.size() < maxSize) {
            views.add(view);
        }
    }
}
