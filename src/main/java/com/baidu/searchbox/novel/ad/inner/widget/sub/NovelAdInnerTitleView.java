package com.baidu.searchbox.novel.ad.inner.widget.sub;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 阅读页内插广告的标题：最多两行，超出部分以省略号结尾；没有标题时不占位。
 */
public class NovelAdInnerTitleView extends TextView {
    public static final int MAX_LINES = 2;

    public NovelAdInnerTitleView(Context context) {
        this(context, null);
    }

    public NovelAdInnerTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NovelAdInnerTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMaxLines(MAX_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setTitle(String title) {
        setText(title);
        setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    /** 与 setTitle 相同（位图样式的标题按此名绑定）。 */
    public void bindTitle(String title) {
        setTitle(title);
    }
}
