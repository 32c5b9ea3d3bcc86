package com.baidu.searchbox.toolbar;

import android.content.Context;
import android.widget.ImageView;

/**
 * 工具栏的图标按钮：按下时变半透明。
 */
public class SelectorImageView extends ImageView {

    public SelectorImageView(Context context) {
        super(context);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        setAlpha(pressed ? 0.5f : 1f);
    }
}
