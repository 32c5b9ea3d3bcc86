/*
 * Login button for the reader: it inflates its layout, finds one text view, and on each updateView
 * applies that view's text color and background through NovelUtils. The class binds no click
 * handling itself, because bindListeners, parseAttributes and initData are empty.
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
 * 阅读器登录按钮
 */
public class NovelReaderLoginBtnView extends BaseNovelCustomView {

    public TextView loginButton;

    public NovelReaderLoginBtnView(Context context, AttributeSet attrs) {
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

    @Override
    public boolean needsInflate() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_reader_login_btn;
    }

    @Override
    public void findViews() {
        loginButton = findViewById(R.id.tv_login);
    }

    @SuppressLint("PrivateResource")
    @Override
    public void updateView() {
        // The guard skips styling while findViews has not yet set loginButton. Color and drawable
        // are looked up on every call, so calling updateView again restyles the button with
        // whatever NovelUtils returns at that moment.
        if(loginButton != null) {
            loginButton.setTextColor(NovelUtils.getColor(R.color.GC84));
            loginButton.setBackground(NovelUtils.getDrawable(R.drawable.novel_shape_reader_btn_bg_nc1));
        }
    }

}
