package com.baidu.searchbox.novel.common.ui.bdview.customs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 可设置对齐方式的文本：弹窗正文按 Align 左对齐、居中或右对齐。
 */
public class AlignTextView extends TextView {

    public enum Align {
        ALIGN_LEFT,
        ALIGN_CENTER,
        ALIGN_RIGHT
    }

    public Align align = Align.ALIGN_LEFT;

    public AlignTextView(Context context) {
        super(context);
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAlign(Align align) {
        this.align = align == null ? Align.ALIGN_LEFT : align;
        int horizontal;
        switch (this.align) {
            case ALIGN_CENTER:
                horizontal = Gravity.CENTER_HORIZONTAL;
                break;
            case ALIGN_RIGHT:
                horizontal = Gravity.RIGHT;
                break;
            default:
                horizontal = Gravity.LEFT;
                break;
        }
        setGravity(horizontal | (getGravity() & Gravity.VERTICAL_GRAVITY_MASK));
    }
}
