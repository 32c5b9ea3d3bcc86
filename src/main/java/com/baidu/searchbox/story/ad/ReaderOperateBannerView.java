package com.baidu.searchbox.story.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.novelaarmerge.R;

import ad.banner.view.BannerClickListener;
import ad.banner.view.BannerCloseListener;
import ad.banner.view.BannerEventListener;
import ad.banner.view.BannerTagUpdater;
import app.core.ui.widget.BusProvider;
import app.novel.reader.EmptyHolder;
import sdk.novel.ad.skin.night.NightModeHelper;

/**
 * 阅读页运营 banner：展示一张运营图，点击打开其链接，可带关闭按钮；日夜间切换时重新加载图片。
 */
public class ReaderOperateBannerView extends RelativeLayout {
    /** banner 图片地址 */
    public String bannerImage;
    /** 点击跳转的链接（scheme） */
    public String targetUrl;
    /** 是否为章末 banner（否则为章首） */
    public boolean endBanner;
    public boolean hasCloseBtn;
    public View closeView;
    public View nightMask;

    public ReaderOperateBannerView(Context context) {
        this(context, null);
    }

    public ReaderOperateBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.novel_reader_operate_banner, this, true);
        closeView = findViewById(R.id.ad_banner_close);
        nightMask = findViewById(R.id.v_night_mask);
        setOnClickListener(new BannerClickListener(this));
        if (closeView != null) {
            closeView.setOnClickListener(new BannerCloseListener(this));
        }
    }

    /**
     * @param image       banner 图片地址
     * @param scheme      点击打开的链接
     * @param hasCloseBtn 是否显示关闭按钮
     */
    public void setBannerData(String image, String scheme, boolean hasCloseBtn) {
        this.bannerImage = image;
        this.targetUrl = scheme;
        this.hasCloseBtn = hasCloseBtn;
        if (closeView != null) {
            closeView.setVisibility(hasCloseBtn ? VISIBLE : GONE);
        }
        updateTheme();
    }

    /** 按当前日夜模式显示遮罩，并重新加载图片。 */
    public void updateTheme() {
        if (nightMask != null) {
            nightMask.setVisibility(NightModeHelper.isNightMode() ? VISIBLE : GONE);
        }
        post(new BannerTagUpdater(this));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 日夜间切换事件（EmptyHolder）到达时刷新
        BusProvider.getInstance().register(this, EmptyHolder.class, new BannerEventListener(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BusProvider.getInstance().unregister(this);
    }

    public static String getTargetUrl(ReaderOperateBannerView view) {
        return view.targetUrl;
    }

    public static boolean isEndBanner(ReaderOperateBannerView view) {
        return view.endBanner;
    }

    public static String getBannerImage(ReaderOperateBannerView view) {
        return view.bannerImage;
    }

    /** 日夜间切换事件的处理。 */
    public static void handleCallback(ReaderOperateBannerView view) {
        view.updateTheme();
    }
}
