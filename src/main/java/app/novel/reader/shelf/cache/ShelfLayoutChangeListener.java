package app.novel.reader.shelf.cache;

import android.view.View;

import app.novel.shelf.NovelShelfUtils;

/**
 * 顶部附加视图布局完成后，把书架视图的上边距设为它的底边，然后移除自己。
 * 底边仍为 0（尚未布局）时继续等待下一次布局。
 */
public final class ShelfLayoutChangeListener implements View.OnLayoutChangeListener {
    public final View view;

    public ShelfLayoutChangeListener(View view) {
        this.view = view;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (bottom <= 0) {
            return;
        }
        v.removeOnLayoutChangeListener(this);
        NovelShelfUtils.setTopMargin(view, top == bottom ? 0 : bottom);
    }
}
