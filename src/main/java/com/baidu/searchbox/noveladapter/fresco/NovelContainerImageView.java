package com.baidu.searchbox.noveladapter.fresco;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import sdk.novel.ad.skin.night.NightModeHelper;

/**
 * 小说里显示网络图片的 ImageView：setImageUrl 等按地址加载图片；夜间模式下默认盖一层暗色滤镜，
 * setUseGlobalColorFilter(false) 的图片不加滤镜。
 */
public class NovelContainerImageView extends ImageView {
    private static final int NIGHT_FILTER_COLOR = Color.argb(0x66, 0, 0, 0);

    public boolean useGlobalColorFilter = true;

    public NovelContainerImageView(Context context) {
        super(context);
    }

    public NovelContainerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NovelContainerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 加载地址上的图片；地址为空时清空图片。 */
    public void setImageUrl(String url) {
        applyColorFilter();
        if (TextUtils.isEmpty(url)) {
            Glide.with(getContext().getApplicationContext()).clear(this);
            setImageDrawable(null);
            return;
        }
        Glide.with(getContext().getApplicationContext()).load(url).into(this);
    }

    public void loadImage(String url) {
        setImageUrl(url);
    }

    public void loadImageSimple(String url) {
        setImageUrl(url);
    }

    public void setUseGlobalColorFilter(boolean use) {
        useGlobalColorFilter = use;
        applyColorFilter();
    }

    public void applyColorFilter() {
        if (useGlobalColorFilter && NightModeHelper.isNightMode()) {
            setColorFilter(NIGHT_FILTER_COLOR, PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        applyColorFilter();
    }

    public void load(String url) {
        setImageUrl(url);
    }
}
