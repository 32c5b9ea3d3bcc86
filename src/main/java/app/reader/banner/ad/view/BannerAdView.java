/*
 * Shows a banner ad as a remote image inside an inflated layout, with an optional close button.
 * The superclass hooks bind the root, image container and close button from the layout, and attach
 * click listeners that reach the stored callback through getListener. showAdImage runs from the
 * constructor and again from refreshView, replacing the image each time. refreshView also
 * reapplies the night or day close icon and the reader theme background.
 */
package app.reader.banner.ad.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import ad.video.jili.widget.button.BannerView;
import app.novel.reader.util.DisplayUtils;
import app.novel.util.AdHelper;
import app.novel.jsbridge.NovelSkinUtils;
import app.theme.bridge.dispatch.sdk.ServiceRegistry;
import app.novel.reader.NovelAdHelper;

@SuppressLint("ViewConstructor")
public class BannerAdView extends BannerView {

    /**
     * Address of the image to load; while it is null or empty, showAdImage does nothing.
     */
    public String imageUrl;
    public NovelContainerImageView adImageView;
    public AdCallback callback;
    public RelativeLayout rootLayout;
    public RelativeLayout imageLayout;
    public ImageView closeButton;

    /**
     * 显示adImage图片内容
     */
    public final void showAdImage() {
        if (!TextUtils.isEmpty(imageUrl) && imageLayout != null) {
            Context context = NovelSkinUtils.getAppContext();
            adImageView = new NovelContainerImageView(context);
            // Uses the shorter display side, so on a 1080x2340 screen the image is 1080 px wide in
            // either orientation.
            int rawScreenWidth = Math.min(NovelSkinUtils.getAppContext().getResources().getDisplayMetrics().heightPixels, NovelSkinUtils.getAppContext().getResources().getDisplayMetrics().widthPixels);
            int height = context.getResources().getDimensionPixelOffset(R.dimen.novel_dimens_50dp);
            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rawScreenWidth, height);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            adImageView.setLayoutParams(params);
            adImageView.setImageUrl(imageUrl);
            // Clears the container first, so repeated calls replace the previous image instead of
            // adding another beside it.
            imageLayout.removeAllViews();
            imageLayout.addView(adImageView, params);
        }
    }

    @Override
    public void refreshView() {
        showAdImage();
        // The close icon is changed only when the banner was built with a close button.
        if (AdHelper.getBoolean(withClose)) {
            if (closeButton != null) {
                closeButton.setImageResource(ServiceRegistry.isNightMode() ? R.drawable.novel_ad_bottom_banner_close_night : R.drawable.novel_ad_bottom_banner_close);
            }
        }
        if (rootLayout != null) {
            // The color is read again on each refresh, so the background follows the reader's
            // current theme.
            int readerThemeColor = NovelAdHelper.getReaderThemeColor(NovelSkinUtils.getAppContext());
            rootLayout.setBackgroundColor(readerThemeColor);
        }
    }

    /**
     * 构造器
     *
     * @param withClose 是否包含关闭按钮
     */
    public BannerAdView(boolean withClose, String businessAdLdpUrl, AdCallback listener) {
        super(NovelSkinUtils.getAppContext(), null, withClose);
        // imageUrl has to be set before the showAdImage call below, which skips all work while it
        // is empty.
        imageUrl = businessAdLdpUrl;
        callback = listener;
        showAdImage();
    }

    @Override
    public boolean needsBinding() {
        return true;
    }

    @Override
    public void initAttributes(AttributeSet attrs) {

    }

    @Override
    public void initViews() {
        rootLayout = findViewById(R.id.rl_root_layout);
        imageLayout = findViewById(R.id.rl_image_layout);
        closeButton = findViewById(R.id.iv_banner_close);
    }

    @Override
    public void initListeners() {
        if (closeButton != null) {
            closeButton.setOnClickListener(new CloseClickListener(this));
        }
        // A click anywhere else on the banner goes to this listener, while the close button has
        // its own.
        setOnClickListener(new BannerClickListener(this));
    }

    @Override
    public void initData() {
        closeButton.setVisibility(AdHelper.getBoolean(withClose) ? VISIBLE : GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_banner_pic;
    }

    /**
     * Static accessor that both click listeners use to reach the callback, which may be null.
     */
    public static AdCallback getListener(BannerAdView bannerAd) {
        return bannerAd.callback;
    }

}
