package com.baidu.searchbox.discovery.novel.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

/**
 * A book cover: loads the cover image from its url and shows a plain placeholder color until the
 * image arrives (or when there is none).
 */
public class NovelTemplateImageCover extends NovelContainerImageView {
    public int placeholderColor;

    public NovelTemplateImageCover(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public NovelTemplateImageCover(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public NovelTemplateImageCover(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /** The color shown behind the cover until the image is loaded. */
    public void setPlaceholderColor(int color) {
        placeholderColor = color;
        setBackground(new ColorDrawable(color));
    }
}
