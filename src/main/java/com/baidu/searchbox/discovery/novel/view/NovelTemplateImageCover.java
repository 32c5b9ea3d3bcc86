package com.baidu.searchbox.discovery.novel.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

/**
 * 书的封面图：按地址加载封面（见 {@link NovelContainerImageView#setImageUrl}），
 * 加载出来之前显示占位色（setPlaceholderColor）。
 */
public class NovelTemplateImageCover extends NovelContainerImageView {

    public int placeholderColor;

    public NovelTemplateImageCover(Context context) {
        super(context);
    }

    public NovelTemplateImageCover(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NovelTemplateImageCover(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 封面加载出来之前的底色；封面图盖在它上面。 */
    public void setPlaceholderColor(int color) {
        placeholderColor = color;
        setBackground(new ColorDrawable(color));
    }
}
