package app.reader.banner.ad.view;

/**
 * 阅读页图片广告条（BannerAdView）交给使用方的回调：关闭按钮与广告图的点击各走一个。
 */
public interface AdCallback {

    void onClose();

    void onShow();
}
