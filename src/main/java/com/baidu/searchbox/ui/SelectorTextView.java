package com.baidu.searchbox.ui;

import android.content.Context;
import android.widget.TextView;

/**
 * 工具栏的文字按钮（评论输入框）：按下时变半透明；图片页上是深色样式，按下的透明度浅一些。
 */
public class SelectorTextView extends TextView {
    public boolean darkMode;

    public SelectorTextView(Context context) {
        super(context);
    }

    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        setAlpha(pressed ? (darkMode ? 0.7f : 0.5f) : 1f);
    }
}
