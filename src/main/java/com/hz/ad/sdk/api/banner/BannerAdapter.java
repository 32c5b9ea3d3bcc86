package com.hz.ad.sdk.api.banner;

import android.view.View;

import com.hz.ad.sdk.api.base.Ad;
import com.hz.ad.sdk.express.FeedBannerAd;

/**
 * 横幅适配器
 */
public interface BannerAdapter extends Ad {

    /**
     * 设置监听器
     */
    void setAdListener(FeedBannerAd listener);


    /**
     * 获取横幅广告的视图
     */
    View getView();
}
