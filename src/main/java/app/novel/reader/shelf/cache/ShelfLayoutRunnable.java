/*
 * Gives a shelf view a top margin, but only while that margin is still zero. When the view belongs
 * to NovelHomeActivity, the "person" tab gets the default top margin. Other tabs use the bottom
 * edge of the activity's top extra view. If that edge is not known yet, the work is left to a
 * layout-change listener. In any other context the margin is set to 0.
 */
package app.novel.reader.shelf.cache;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import app.novel.reader.util.DisplayUtils;
import app.novel.shelf.NovelShelfUtils;

public final class ShelfLayoutRunnable implements Runnable {
    public final View view;

    public ShelfLayoutRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        View view = this.view;
        // A nonzero margin means it was already set, so later runs change nothing.
        if (NovelShelfUtils.getMarginParams(view).topMargin == 0) {
            int top = 0;
            Context context = view.getContext();
            if (context instanceof NovelHomeActivity) {
                NovelHomeActivity ma = (NovelHomeActivity) context;
                // person tab 使用固定的 top 边距
                String currentTab = ma.getCurrentTab();
                if (!TextUtils.isEmpty(currentTab) && "person".equals(currentTab)) {
                    if (this.view.getContext() instanceof NovelHomeActivity) {
                        NovelShelfUtils.setTopMargin(this.view,  DisplayUtils.getDefaultTopMargin());
                    }
                    return;
                }
                View topExtra = ma.getTopExtraView();
                // Without a top extra view the margin stays as it is.
                if (topExtra == null) {
                    return;
                }
                // Equal top and bottom means zero height, which is treated as not yet laid out.
                // For example, top 0 and bottom 120 give a margin of 120.
                top = topExtra.getTop() == topExtra.getBottom() ? 0 : topExtra.getBottom();
                if (top == 0) {
                    // top == 0，添加布局监听，布局完成后再设置
                    topExtra.addOnLayoutChangeListener(new ShelfLayoutChangeListener(view));
                    // Returns without touching the margin, so a later run still sees it at zero.
                    return;
                }
            }

            // Outside NovelHomeActivity this line runs with top still 0.
            NovelShelfUtils.setTopMargin(view, top);
        }
    }
}
