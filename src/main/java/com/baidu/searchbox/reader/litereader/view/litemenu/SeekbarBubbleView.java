package com.baidu.searchbox.reader.litereader.view.litemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 拖动进度条时浮在上方的气泡，显示拖到的位置；气泡的事件交给页面给的监听。
 */
public class SeekbarBubbleView extends TextView {

    /** 页面收气泡事件的监听。 */
    public interface BubbleListener {
    }

    public BubbleListener listener;

    public SeekbarBubbleView(Context context) {
        this(context, null);
    }

    public SeekbarBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
