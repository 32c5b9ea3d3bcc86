/*
 * Base bottom menu that inflates a layout holding a content LinearLayout and a cancel TextView,
 * then colors both from NovelUtils values. Callers may place one top view, centered horizontally,
 * directly in this layout, and insert content views at the head of the content layout. Clicks on
 * this view itself go to an OutsideClickListener built with the view. applyTheme swaps the content
 * background and cancel colors by the theme's ordinal. Subclasses such as MainMenuView override
 * hasMultipleRows and applyTheme.
 */
package com.baidu.searchbox.novel.common.ui.bdview.novelmenu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.novel.reader.util.NovelUtils;

import com.example.novelaarmerge.R;

import novel.lib.ui.common.widget.view.menu.popup.OutsideClickListener;
import novel.lib.ui.common.widget.view.menu.popup.MenuTheme;

public class BaseMenuView extends RelativeLayout {

    public View contentView;
    public View topView;
    public LinearLayout contentLayout;
    public TextView cancelButton;

    public BaseMenuView(Context context) {
        this(context, null);
    }

    public BaseMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.novel_commonmenu_common_menu_base_view_layout2, this);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        cancelButton = (TextView) findViewById(R.id.cancel);

        // The background is recolored only when it is a GradientDrawable; any other drawable type
        // is set unchanged.
        Drawable drawable = NovelUtils.getDrawable(R.drawable.bdreader_menu_background);
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(NovelUtils.toBookInfo(R.color.GC19));
        }
        // Both casts and this call assume the inflated layout holds these ids; a missing one fails
        // here with a null reference.
        contentLayout.setBackground(drawable);

        cancelButton.setBackgroundColor(NovelUtils.toBookInfo(R.color.GC19));
        cancelButton.setTextColor(NovelUtils.toBookInfo(R.color.GC1));


        // Children that consume their own clicks take them first, so this listener sees clicks on
        // the area around them.
        setOnClickListener(new OutsideClickListener(this));
    }

    public void setTopView(View topView, RelativeLayout.LayoutParams lp) {
        // A null or the already placed view is ignored; removeTopView is the only way to clear the
        // slot.
        if (topView == null || topView == this.topView) {
            return;
        }

        if (lp == null) {
            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        // The rule is added to the caller's params object too, not to a copy.
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Any earlier top view is detached first so at most one is held.
        removeTopView();
        // A view can have only one parent, so it is taken out of any former parent before addView,
        // which would otherwise throw IllegalStateException.
        if (topView.getParent() instanceof ViewGroup) {
            ((ViewGroup) topView.getParent()).removeView(topView);
        }
        // Every top view placed here gets this same id.
        topView.setId(R.id.menu_top_view);
        addView(topView, lp);
        this.topView = topView;
    }

    public void setContentView(View contentView, LinearLayout.LayoutParams layoutParams) {
        if (contentView == null) {
            return;
        }
        this.contentView = contentView;
        // Index 0 puts the new view ahead of existing children such as the cancel button; earlier
        // content views stay, and the field keeps only the latest.
        contentLayout.addView(contentView, 0,layoutParams);
    }

    public View getContentView() {
        return contentView;
    }

    public void removeTopView() {
        // Nothing happens when no top view is held; otherwise it is detached from whatever parent
        // it has and forgotten.
        if (topView == null) {
            return;
        }
        if (topView.getParent() instanceof ViewGroup) {
            ((ViewGroup) topView.getParent()).removeView(topView);
        }
        topView = null;
    }

    public boolean hasMultipleRows() {
        // The base class always reports true; MainMenuView answers from its item rows instead.
        return true;
    }

    public void setCancelClickListener(OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    public void applyTheme(MenuTheme theme) {
        Resources resources = getResources();
        // Only ordinals 0 and 1 are handled; any other theme leaves the current styles as they
        // are.
        switch (theme.ordinal()) {
            case 0:
                contentLayout.setBackground(resources.getDrawable(R.drawable.novel_commonmenu_common_menu_content_bg));
                cancelButton.setBackgroundColor(resources.getColor(R.color.common_menu_cancel_text_color_bg));
                cancelButton.setTextColor(resources.getColorStateList(R.color.novel_commonmenu_common_menu_cancel_text_color_day));
                // Alpha is reset to fully opaque in both branches.
                cancelButton.setAlpha(1);
                break;
            case 1:
                contentLayout.setBackground(resources.getDrawable(R.drawable.novel_commonmenu_common_menu_content_bg_photos));
                cancelButton.setBackgroundColor(resources.getColor(R.color.common_menu_text_cancel_bg_dark));
                cancelButton.setTextColor(resources.getColorStateList(R.color.novel_commonmenu_common_menu_cancel_text_color_night));
                cancelButton.setAlpha(1);
                break;
        }
    }
}
