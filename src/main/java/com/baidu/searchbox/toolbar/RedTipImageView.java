package com.baidu.searchbox.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.toolbar.view.TipType;
import com.example.novelaarmerge.R;

/**
 * 工具栏的图标（id redtip_icon）带右上角的小红点；图标可以单独置灰、调透明度。
 */
public class RedTipImageView extends FrameLayout {
    public final ImageView iconView;
    public final View dotView;

    public RedTipImageView(Context context) {
        super(context);
        iconView = new ImageView(context);
        iconView.setId(R.id.redtip_icon);
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        addView(iconView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        dotView = new View(context);
        dotView.setBackground(dot);
        dotView.setVisibility(GONE);
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        addView(dotView, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
    }

    public void setIconResource(int resId) {
        iconView.setImageResource(resId);
    }

    public void setIconEnabled(boolean enabled) {
        iconView.setEnabled(enabled);
    }

    public void setIconAlpha(float alpha) {
        iconView.setAlpha(alpha);
    }

    /** 小红点只在 DOT_TIP 时显示。 */
    public void setTipType(TipType type) {
        dotView.setVisibility(type == TipType.DOT_TIP ? VISIBLE : GONE);
    }
}
