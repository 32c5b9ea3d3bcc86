/*
 * Walks a view hierarchy depth first, calling visitView for each descendant in child order before
 * descending into it. visitGroupEnd is called once, when the outermost walk returns. The depth
 * counter is instance state shared by the recursive calls, and it lets the top-level call tell
 * itself apart.
 */
package com.hz.wzsdk.core.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * 视图树遍历小工具
 */
public class ViewTreeWalker {
    private final ViewVisitor listener;
    private int depth = 0;

    private ViewTreeWalker(ViewVisitor viewVisitor) {
        this.listener = viewVisitor;
    }

    /**
     * 创建ViewTree遍历者
     *
     * @param listener 回调访问者
     */
    public static ViewTreeWalker create(ViewVisitor listener) {
        return new ViewTreeWalker(listener);
    }

    /**
     * View树遍历
     */
    public void walk(ViewGroup currentView) {
        int childCount = currentView.getChildCount();
        ++depth;
        for (int i = 0; i < childCount; i++) {
            View child = currentView.getChildAt(i);
            // The group passed to walk is never visited itself; only its descendants are.
            listener.visitView(child);
            if (child instanceof ViewGroup) {
                walk((ViewGroup) child);
            }
        }
        --depth;
        // Depth returns to 0 only as the top-level call exits, so nested groups do not trigger
        // visitGroupEnd.
        if (depth == 0) {
            listener.visitGroupEnd(currentView);
        }

    }

    public interface ViewVisitor {
        /**
         * View访问者回调
         */
        void visitView(View view);

        void visitGroupEnd(ViewGroup parent);
    }
}
