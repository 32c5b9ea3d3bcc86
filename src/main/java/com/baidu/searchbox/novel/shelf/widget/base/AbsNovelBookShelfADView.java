package com.baidu.searchbox.novel.shelf.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * 书架列表里的广告行：广告加载中显示“加载中”提示；consumeClick 为真时点击由这一行自己处理，
 * 否则交给点到的那条广告（AbsNovelAdShelfItemView）。
 */
public abstract class AbsNovelBookShelfADView extends NovelBaseShelfItemView {

    /** 为真时广告卡片自己处理点击 */
    public boolean consumeClick;
    public boolean loading;
    public TextView loadingView;

    public AbsNovelBookShelfADView(Context context) {
        this(context, null);
    }

    public AbsNovelBookShelfADView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsNovelBookShelfADView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadingView = new TextView(context);
        loadingView.setText("加载中…");
        loadingView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        loadingView.setGravity(Gravity.CENTER);
        loadingView.setVisibility(GONE);
        addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        loadingView.setVisibility(loading ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        if (!loading) {
            super.onClick(v);
        }
    }
}
