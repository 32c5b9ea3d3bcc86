/*
 * A horizontal scroll view that copies each of its own scroll changes onto one other view, so the
 * two stay aligned.
 */
package com.hz.wzsdk.ui.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * 同步水平滚动
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {
    /**
     * 同步的View
     */
    private View syncedView;

    public SyncHorizontalScrollView(Context context) {
        super(context);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Holds only one view; a new call replaces the previous one and null stops the copying. The
     * link is one-way, so scrolling the synced view does not move this one.
     */
    public void setSyncedView(View synced) {
        this.syncedView = synced;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 让同步的View滚动到相同位置
        if (syncedView != null) {
            syncedView.scrollTo(l, t);
        }
    }


}
