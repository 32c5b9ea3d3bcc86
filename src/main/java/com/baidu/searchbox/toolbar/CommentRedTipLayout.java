package com.baidu.searchbox.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.toolbar.view.CommentRedTipClickListener;
import app.toolbar.view.TipType;

/**
 * 工具栏的评论项：评论图标（RedTipImageView）右上角是提示——小红点或评论数。点图标等同点这一项。
 */
public class CommentRedTipLayout extends FrameLayout {
    public final LinearLayout iconRow;
    public final RedTipImageView redTipImageView;
    public final TextView tipTextView;
    public View.OnClickListener clickListener;

    public CommentRedTipLayout(Context context) {
        super(context);
        iconRow = new LinearLayout(context);
        iconRow.setGravity(Gravity.CENTER);
        redTipImageView = new RedTipImageView(context);
        redTipImageView.setOnClickListener(new CommentRedTipClickListener(this));
        iconRow.addView(redTipImageView);
        addView(iconRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tipTextView = new TextView(context);
        tipTextView.setTextColor(Color.WHITE);
        tipTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        tipTextView.setSingleLine(true);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.RED);
        bg.setCornerRadius(20 * getResources().getDisplayMetrics().density);
        tipTextView.setBackground(bg);
        int pad = (int) (3 * getResources().getDisplayMetrics().density);
        tipTextView.setPadding(pad, 0, pad, 0);
        tipTextView.setVisibility(GONE);
        addView(tipTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public static View.OnClickListener getClickListener(CommentRedTipLayout layout) {
        return layout.clickListener;
    }

    /** 这一项的点击监听：点图标时交给它，view 为这一项本身。 */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        super.setOnClickListener(listener);
        clickListener = listener;
    }

    public void setIconLayoutParams(LinearLayout.LayoutParams params) {
        redTipImageView.setLayoutParams(params);
    }

    public RedTipImageView getRedTipImageView() {
        return redTipImageView;
    }

    public TextView getTipTextView() {
        return tipTextView;
    }

    /** 提示：STRING_TIP 显示文字（评论数），DOT_TIP 显示图标上的小红点，NO_TIP 都不显示。 */
    public void updateTip(View toolbar, TipType type, String text) {
        boolean showText = type == TipType.STRING_TIP && !TextUtils.isEmpty(text);
        tipTextView.setText(showText ? text : "");
        tipTextView.setVisibility(showText ? VISIBLE : GONE);
        redTipImageView.setTipType(type);
    }
}
