package com.baidu.searchbox.novel.reader.tts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The voice player's scrolling background: a plain vertical scroll view without an overscroll glow.
 */
public class ScrollDragView extends ScrollView {

    public ScrollDragView(Context context) {
        this(context, null);
    }

    public ScrollDragView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollDragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setVerticalScrollBarEnabled(false);
    }
}
