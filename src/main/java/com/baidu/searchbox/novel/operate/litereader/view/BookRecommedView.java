package com.baidu.searchbox.novel.operate.litereader.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.novel.model.AdItem;

/**
 * 轻阅读页章间的“推荐书籍”位：一个标签，下面是一本推荐书的封面、书名、作者/分类和推荐语。
 */
public class BookRecommedView extends LinearLayout {
    public TextView labelView;
    public NovelContainerImageView coverView;
    public TextView titleView;
    public TextView subTitleView;
    public TextView descriptionView;
    public boolean nightMode;

    public BookRecommedView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.novel_reader_book_recommend_view, this, true);
        labelView = findViewById(R.id.book_recommend_label);
        coverView = findViewById(R.id.recommend_pic);
        titleView = findViewById(R.id.book_name);
        subTitleView = findViewById(R.id.book_sub_title);
        descriptionView = findViewById(R.id.book_description);
    }

    /** 标签为空时隐藏标签行。 */
    public void setLabel(String label) {
        if (labelView == null) {
            return;
        }
        labelView.setText(label);
        labelView.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
    }

    /** 夜间模式下文字整体调暗，封面按全局滤镜变暗。 */
    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        int titleColor = nightMode ? Color.parseColor("#FF555555") : getResources().getColor(R.color.novel_color_333333);
        int subColor = nightMode ? Color.parseColor("#FF444444") : getResources().getColor(R.color.novel_color_999999);
        int descColor = nightMode ? Color.parseColor("#FF4D4D4D") : getResources().getColor(R.color.novel_color_666666);
        if (titleView != null) {
            titleView.setTextColor(titleColor);
        }
        if (labelView != null) {
            labelView.setTextColor(subColor);
        }
        if (subTitleView != null) {
            subTitleView.setTextColor(subColor);
        }
        if (descriptionView != null) {
            descriptionView.setTextColor(descColor);
        }
        if (coverView != null) {
            coverView.applyColorFilter();
        }
    }

    /** 填入一本推荐书；item 为空时不改动。 */
    public void bindData(AdItem item) {
        if (item == null) {
            return;
        }
        setTag(item);
        if (coverView != null) {
            coverView.setImageUrl(item.coverImage);
        }
        if (titleView != null) {
            titleView.setText(item.title);
        }
        if (subTitleView != null) {
            StringBuilder sub = new StringBuilder();
            if (!TextUtils.isEmpty(item.author)) {
                sub.append(item.author);
            }
            if (item.categories != null) {
                for (String category : item.categories) {
                    if (TextUtils.isEmpty(category)) {
                        continue;
                    }
                    if (sub.length() > 0) {
                        sub.append(" · ");
                    }
                    sub.append(category);
                }
            }
            subTitleView.setText(sub.toString());
        }
        if (descriptionView != null) {
            descriptionView.setText(item.recommendWords);
            descriptionView.setVisibility(TextUtils.isEmpty(item.recommendWords) ? GONE : VISIBLE);
        }
    }
}
