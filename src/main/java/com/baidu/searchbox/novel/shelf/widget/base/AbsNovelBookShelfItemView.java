package com.baidu.searchbox.novel.shelf.widget.base;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.novel.shelf.group.ShelfBookEntry;

/**
 * 书架上一本书的一行：封面、书名、副标题（最新章节）、状态与更新信息，编辑状态下右侧的勾选标记。
 * 进入/退出编辑时勾选标记随动画比例淡入滑入（updateAnimationFraction）。
 */
public abstract class AbsNovelBookShelfItemView extends NovelBaseShelfItemView {

    public ImageView coverView;
    public TextView titleView;
    public TextView subTitleView;
    public TextView stateView;
    public TextView updateInfoView;
    public ImageView checkView;
    public LinearLayout textContainer;
    public boolean itemSelected;

    public AbsNovelBookShelfItemView(Context context) {
        this(context, null);
    }

    public AbsNovelBookShelfItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsNovelBookShelfItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(12);
        row.setPadding(pad, pad, pad, pad);

        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverView.setImageResource(R.drawable.novel_shelf_default_cover);
        row.addView(coverView, new LinearLayout.LayoutParams(dp(54), dp(72)));

        textContainer = new LinearLayout(context);
        textContainer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        textParams.leftMargin = pad;
        row.addView(textContainer, textParams);

        titleView = addText(16, Color.parseColor("#FF1F1F1F"));
        subTitleView = addText(13, Color.parseColor("#FF666666"));
        stateView = addText(12, Color.parseColor("#FF999999"));
        updateInfoView = addText(12, Color.parseColor("#FF999999"));

        checkView = new ImageView(context);
        checkView.setImageResource(android.R.drawable.checkbox_off_background);
        checkView.setVisibility(GONE);
        row.addView(checkView, new LinearLayout.LayoutParams(dp(24), dp(24)));

        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        lastRiskConditionKeysKey = row;
    }

    private TextView addText(int sp, int color) {
        TextView view = new TextView(getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        textContainer.addView(view);
        return view;
    }

    public int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /** 复用前清掉上一本书留下的内容 */
    public void reset() {
        bookEntry = null;
        itemSelected = false;
        titleView.setText(null);
        subTitleView.setText(null);
        stateView.setText(null);
        updateInfoView.setText(null);
        coverView.setImageResource(R.drawable.novel_shelf_default_cover);
        checkView.setImageResource(android.R.drawable.checkbox_off_background);
    }

    public void setItemSelected(boolean selected) {
        this.itemSelected = selected;
        checkView.setImageResource(selected ? android.R.drawable.checkbox_on_background
                : android.R.drawable.checkbox_off_background);
    }

    @Override
    public void setSelectable(boolean selectable) {
        super.setSelectable(selectable);
        checkView.setVisibility(selectable ? VISIBLE : GONE);
        checkView.setAlpha(1f);
        checkView.setTranslationX(0f);
    }

    /** 编辑模式切换动画：fraction 从 0 到 1 时勾选标记从右侧滑入并显出 */
    public void updateAnimationFraction(float fraction) {
        checkView.setVisibility(fraction > 0f ? VISIBLE : GONE);
        checkView.setAlpha(fraction);
        checkView.setTranslationX((1f - fraction) * checkView.getWidth());
    }

    @Override
    public void refreshView() {
        ShelfBookEntry entry = bookEntry;
        if (entry == null) {
            return;
        }
        titleView.setText(entry.mItemTitle);
        subTitleView.setText(entry.mItemSubTitle);
        stateView.setText(entry.mItemState);
        updateInfoView.setText(entry.mItemUpdateInfo);
        updateInfoView.setVisibility(TextUtils.isEmpty(entry.mItemUpdateInfo) ? GONE : VISIBLE);
    }
}
