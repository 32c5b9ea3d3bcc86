/*
 * Base for notice banners at the top of the reader. Subclasses supply the layout, find their views
 * and style them, while this class owns touch handling and the close callback. When a touch is
 * released, an upward swipe inside the view dismisses the current toast through ToastManager, and
 * any other release calls listener.onClose. The listener field is public and may be null, in which
 * case non-swipe releases do nothing.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;

import app.novel.toast.ToastManager;

/**
 * 阅读器内顶部通知类的基础 View
 */
public class NovelReaderTopNoticeBaseView extends BaseNovelCustomView {

    /**
     * Screen coordinates of the last ACTION_DOWN, compared against the screen coordinates at
     * release to measure the gesture.
     */
    public int downX;
    public int downY;
    public OnCloseListener listener;

    public NovelReaderTopNoticeBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void parseAttributes(AttributeSet attrs) {

    }

    @Override
    public void bindListeners() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click path also closes through the listener and does nothing when no
                // listener is set.
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean needsInflate() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void findViews() {

    }

    @Override
    public void updateView() {

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // View-local x and y are used only to check that the release falls inside the view's width
        // and height, while the raw values measure the gesture.
        int x = (int) event.getX();
        int y = (int) event.getY();

        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = rawX;
                downY = rawY;
                break;
            case MotionEvent.ACTION_UP:
                // 上滑手势
                if (x + getLeft() < getRight()
                        && y + getTop() < getBottom()
                        && rawY < downY
                        && Math.abs(rawX - downX) < downY - rawY) {
                    ToastManager.dismiss();   //吐司消失
                } else if (listener != null) {
                    listener.onClose();
                }
                break;
        }

        // Returning true for every action keeps the following events, including ACTION_UP, coming
        // to this view after ACTION_DOWN. super.onTouchEvent is never called.
        return true;
    }


    /**
     * Callback fired on a click or on a touch release that is not an upward swipe.
     */
    public interface OnCloseListener {
        void onClose();
    }
}
