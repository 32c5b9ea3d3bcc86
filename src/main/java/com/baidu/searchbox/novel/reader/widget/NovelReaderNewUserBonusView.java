/*
 * New-user bonus button for the reader. It inflates its layout, finds one text view and lets
 * callers set that view's text. On updateView it styles the view with the same color and
 * background resources the login button view uses.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import app.novel.reader.util.NovelUtils;

/**
 * 阅读器，新用户领取按钮
 */
public class NovelReaderNewUserBonusView extends BaseNovelCustomView{

    public TextView bonusText;

    public NovelReaderNewUserBonusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void parseAttributes(AttributeSet attrs) {

    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void initData() {

    }

    public void setBonusText(String text) {
        // Text passed in before findViews has set bonusText is dropped, not stored, so it must be
        // set again once the view exists.
        if (bonusText != null) {
            bonusText.setText(text);
        }
    }

    @Override
    public boolean needsInflate() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_reader_new_user_bonus;
    }

    @Override
    public void findViews() {
        bonusText = findViewById(R.id.tv_text);
    }

    @SuppressLint("PrivateResource")
    @Override
    public void updateView() {
        // Only color and background are applied here, so calling updateView never changes text
        // already set through setBonusText.
        if(bonusText != null) {
            bonusText.setTextColor(NovelUtils.getColor(R.color.GC84));
            bonusText.setBackground(NovelUtils.getDrawable(R.drawable.novel_shape_reader_btn_bg_nc1));
        }
    }

}
