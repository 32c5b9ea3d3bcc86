/*
 * Shows a bottom banner ad in the reader: it looks up its child views by id, paints them for day
 * or night, and routes taps to an OnBannerAdListener. A build overload takes an ad and installs
 * the listener, either the ad itself or an adapter that forwards each tap to one of the ad's
 * hooks. The fluent setters fill in title, description, picture and download button. The picture
 * URL and its shape are kept in fields so that refreshView can repaint them later. While attached,
 * the view is registered with the event bus and posts a BannerDataCallback, and it unregisters on
 * detach.
 */
package app.reader.banner.ad.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.video.view.NovelRatingStarView;
import com.baidu.searchbox.novel.common.widget.NovelDownloadBtnDefaultView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import ad.video.jili.widget.button.BannerView;
import app.novel.detail.download.DetailViewBinder;
import app.novel.detail.download.DownloadController2;
import app.novel.reader.EmptyHolder;
import app.novel.reader.NovelAdHelper;
import app.novel.reader.util.NovelUtils;
import app.novel.reader2.NovelLog;
import app.novel.shelf.NovelShelfUtils;
import ad.video.jili.widget.button.reader.bar.NovelAdBase;
import app.core.ui.widget.BusProvider;
import app.novel.jsbridge.NovelSkinUtils;

@SuppressLint("ViewConstructor")
public class BottomBannerAdView extends BannerView {

    /**
     * Chooses between the 16:9 and 3:2 placeholder drawables in getPlaceholderResId; setPicture
     * stores it with picUrl so refreshView can reapply the same picture after a theme change.
     */
    public boolean is169;
    public String picUrl;

    public interface OnBannerAdListener {
        void onLayoutClick();
        void onDownloadClick();
        void onTitleClick();
        void onDescClick();
        void onPicClick();
        void onReport();
        void onShow();
    }

    /**
     * Set by either build overload or by setListener, and the last call wins; while it is null,
     * every tap handled in onClick and on the unbound download button is ignored.
     */
    public OnBannerAdListener listener;
    public NovelContainerImageView bannerPic;//banner广告的图片
    public TextView titleText;//banner广告的标题
    public TextView descText;//banner广告的描述
    public TextView downloadIconText;
    public DetailViewBinder detailViewBinder;
    public NovelDownloadBtnDefaultView downloadButton;
    public ImageView closeButton;//关闭按钮
    public TextView signText;//广告标签

    public TextView gradeInfoText;//广告评分数字展示
    public NovelRatingStarView ratingStarView;//广告评分星级展示
    public TextView versionText;//版本
    public TextView privacyText;//隐私
    public TextView permissionText;//权限
    public View bannerLayout;//banner的根布局父容器
    /**
     * refreshView paints this with the reader theme color, then hides it again whenever
     * bannerLayout exists, so it stays visible only when the banner root view is missing.
     */
    public View background;
    public View maskView;

    @Override
    public boolean needsBinding() { return false; }

    @Override
    public void initAttributes(AttributeSet attrs) {}

    @Override
    public int getLayoutId() { return 0; }

    @Override
    public void initViews() {
        // Any id missing from the inflated layout leaves its field null, and most methods below
        // null-check these fields before use.
        bannerLayout = findViewById(R.id.ad_banner_view_layout);
        background = findViewById(R.id.v_bg);
        maskView = findViewById(R.id.v_mask);
        bannerPic = (NovelContainerImageView) findViewById(R.id.ad_banner_pic);
        titleText = (TextView) findViewById(R.id.ad_name);
        descText = (TextView) findViewById(R.id.ad_banner_desc);
        signText = (TextView) findViewById(R.id.ad_sign);
        downloadButton = (NovelDownloadBtnDefaultView) findViewById(R.id.novel_btn);
        closeButton = (ImageView) findViewById(R.id.iv_banner_close);
        downloadIconText = (TextView) findViewById(R.id.novel_ad_banner_download_icon);
        ratingStarView = (NovelRatingStarView) findViewById(R.id.ad_banner_nrs_grade_star);
        gradeInfoText = (TextView) findViewById(R.id.ad_banner_tv_grade_info);
        versionText = (TextView) findViewById(R.id.ad_banner_tv_version);
        privacyText = (TextView) findViewById(R.id.ad_banner_tv_privacy);
        permissionText = (TextView) findViewById(R.id.ad_banner_tv_permission);

        // Applies the resource-based colors as soon as the views exist; refreshView later
        // overwrites several of them with its own day and night values.
        refreshColors();
    }

    public BottomBannerAdView setDescription(String description){
        if (descText != null) {
            descText.setText(description);
        }
        return this;
    }

    /** Same as setDownloadController: the download button follows this controller. */
    public BottomBannerAdView setClickListener(DownloadController2 controller) {
        return setDownloadController(controller);
    }

    /** The ad shown in this banner; when it listens for banner clicks it becomes the listener. */
    public NovelAdBase ad;

    public BottomBannerAdView build(NovelAdBase ad) {
        // If the ad does not implement OnBannerAdListener, the previous listener is kept rather
        // than cleared.
        this.ad = ad;
        if (ad instanceof OnBannerAdListener) {
            listener = (OnBannerAdListener) ad;
        }
        // Repaints colors and the stored picture so the banner matches the current theme.
        refreshView();
        return this;
    }

    /** A banner ad with one hook per area (NovelAdView): the banner's areas call its hooks. */
    public ad.video.jili.widget.button.banner.novel.NovelAdBase bannerAd;

    /**
     * The picture calls the ad's image hook, the title its title hook, the download button its
     * button-area hook and the rest of the banner its hot-area hook; the show is reported once here.
     */
    public BottomBannerAdView build(final ad.video.jili.widget.button.banner.novel.NovelAdBase ad) {
        // With a null ad, the listener stays as it was and no show is reported.
        this.bannerAd = ad;
        if (ad != null) {
            listener = new OnBannerAdListener() {
                @Override
                public void onLayoutClick() {
                    ad.onHotAreaClick();
                }

                @Override
                public void onDownloadClick() {
                    ad.onButtonAreaClick();
                }

                @Override
                public void onTitleClick() {
                    ad.onTitleClick();
                }

                @Override
                public void onDescClick() {
                    // Description taps go to the same hot-area hook as taps on the banner layout.
                    ad.onHotAreaClick();
                }

                @Override
                public void onPicClick() {
                    ad.onImageClick();
                }

                @Override
                public void onReport() {
                    // onReport is mapped to the ad's onButtonClick, not to onButtonAreaClick,
                    // which the download button uses.
                    ad.onButtonClick();
                }

                @Override
                public void onShow() {
                    ad.onAdShow();
                }
            };
            // The show is reported as soon as build runs, not when the view appears, so each call
            // to this overload reports it again.
            listener.onShow();
        }
        refreshView();
        return this;
    }

    /** The ad slot this banner fills (reported with its clicks and shows). */
    public String position;

    public BottomBannerAdView setPosition(String position) {
        this.position = position;
        return this;
    }

    public BottomBannerAdView setTitle(String title){
        if (titleText != null) {
            titleText.setText(title);
        }
        return this;
    }

    public BottomBannerAdView setPicture(String picUrl, boolean is169) {
        this.picUrl = picUrl;
        this.is169 = is169;
        // A subclass that returns true from isTextOnly skips the picture. The placeholder goes in
        // the background so it shows behind the image; with an empty URL only the placeholder
        // remains.
        if (!isTextOnly() && bannerPic != null) {
            int placeholder = getPlaceholderResId(is169);
            if (placeholder != 0) {
                bannerPic.setBackgroundResource(placeholder);
            }
            if (!TextUtils.isEmpty(picUrl)) {
                bannerPic.setImageUrl(picUrl);
            }
        }
        return this;
    }

    /**
     * 绑定下载按钮
     */
    public BottomBannerAdView setDownloadController(DownloadController2 controller) {
        // If the layout has no download button, the controller is ignored and prepare() is never
        // called.
        if (downloadButton != null) {
            if (controller != null) {
                // The controller is bound to the button before prepare() runs on it.
                downloadButton.bindController(true, false, controller);
                controller.prepare();

                downloadButton.setDownloadListener(new NovelDownloadBtnDefaultView.DownloadListener() {

                });
            } else {
                // Without a controller, the button is unbound and taps go to
                // listener.onDownloadClick. The listener is read at tap time, so a later build or
                // setListener still takes effect.
                downloadButton.bindController(false, false, null);
                downloadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onDownloadClick();
                        }

                    }
                });
            }
        }
        return this;
    }

    /**
     * 绑定关闭按钮和banner的点击事件
     */
    @Override
    public void initListeners() {
        // The view itself handles each click, and onClick tells the sources apart by identity; the
        // download button gets its own handler in setDownloadController instead.
        if (bannerLayout != null) bannerLayout.setOnClickListener(this);
        if (bannerPic != null) bannerPic.setOnClickListener(this);
        if (titleText != null) titleText.setOnClickListener(this);
        if (descText != null) descText.setOnClickListener(this);
        if (closeButton != null) closeButton.setOnClickListener(this);
    }

    public BottomBannerAdView(Context context, AttributeSet attrs, boolean supportDetail) {
        super(context, attrs, supportDetail);
    }

    public boolean isTextOnly() {
        return false;
    }

    /**
     * Colors and drawables come from resource ids through NovelUtils; bindDetail calls this again
     * after binding detail text.
     */
    public final void refreshColors() {
        if (downloadIconText != null) {
            downloadIconText.setTextColor(NovelUtils.getColor(R.color.NC163));
            Drawable downloadIconDrawable = NovelUtils.getDrawable(R.drawable.novel_ad_banner_download_icon_bg);
            downloadIconText.setBackground(downloadIconDrawable);
        }

        if (titleText != null) {
            titleText.setTextColor(NovelUtils.getColor(R.color.NC50));
        }

        if (ratingStarView != null) {
            Drawable fullStarDrawable = NovelUtils.getDrawable(R.drawable.novel_ic_ad_inner_download_star_color);
            Drawable emptyStarDrawable = NovelUtils.getDrawable(R.drawable.novel_ic_ad_inner_download_star_gray);
            ratingStarView.setFullStar(fullStarDrawable);
            ratingStarView.setEmptyStar(emptyStarDrawable);
        }

        if (gradeInfoText != null) {
            gradeInfoText.setTextColor(NovelUtils.getColor(R.color.NC51));
        }

        if (versionText != null) {
            versionText.setTextColor(NovelUtils.getColor(R.color.NC51));
        }

        if (descText != null) {
            descText.setTextColor(NovelUtils.getColor(R.color.NC51));
        }

        if (privacyText != null) {
            privacyText.setTextColor(NovelUtils.getColor(R.color.NC51));
        }

        if (permissionText != null) {
            permissionText.setTextColor(NovelUtils.getColor(R.color.NC51));
        }
    }

    public BottomBannerAdView setListener(OnBannerAdListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Each branch compares by reference against the cached fields; taps from any other view
        // fall through without effect.
        if (v == bannerLayout) {
            if (listener != null) {
                listener.onLayoutClick();
            }
        } else if (v == bannerPic) {
            if (listener != null) {
                listener.onPicClick();
            }
        } else if (v == titleText) {
            if (listener != null) {
                listener.onTitleClick();
            }
        } else if (v == descText) {
            if (listener != null) {
                listener.onDescClick();
            }
        } else if (v == closeButton) {
            // Close works only when the listener is a NovelAdBase. Any other listener type leaves
            // the tap unhandled.
            if (listener instanceof NovelAdBase) {
                ((NovelAdBase) listener).onReaderStart();
            }
        }
    }

    @Override
    public void initData() {
        // Posts the same BannerDataCallback, keyed by EmptyHolder, that onAttachedToWindow posts.
        NovelShelfUtils.postWithPriority(this, EmptyHolder.class, new BannerDataCallback(this));
    }

    @Override
    public void refreshView() {
        // Night mode is read once, so every color in this pass uses the same mode.
        boolean night = isNightMode();
        refreshColors();
        // The theme color goes on bannerLayout. background is shown with it first and then hidden
        // only when bannerLayout exists.
        int bgColor = NovelAdHelper.getReaderThemeColor(NovelSkinUtils.getContext());
        if (downloadIconText != null) {
            // The literal colors in this method override what refreshColors just set for the
            // download icon, title, description, version, privacy and permission text; the stars
            // and grade text keep their refreshColors values.
            downloadIconText.setTextColor(night ? 0xFF666666 : 0xDAFFFFFF);
        }
        if (background != null) {
            background.setVisibility(View.VISIBLE);
            background.setBackgroundColor(bgColor);
        }
        if (maskView != null) {
            maskView.setBackgroundColor(night ? 0x0DFFFFFF : 0x0D000000);
        }
        if (bannerLayout != null) {
            bannerLayout.setBackgroundColor(bgColor);
            if (background != null) {
                background.setVisibility(View.INVISIBLE);
            }
        }
        // Repeats setPicture's drawing from the stored picUrl and is169 so the placeholder follows
        // the current day or night mode.
        if (!isTextOnly() && bannerPic != null) {
            int placeholder = getPlaceholderResId(is169);
            if (placeholder != 0) {
                bannerPic.setBackgroundResource(placeholder);
            }
            if (!TextUtils.isEmpty(picUrl)) {
                bannerPic.setImageUrl(picUrl);
            }
        }

        if (titleText != null) {
            titleText.setTextColor(night ? 0xFF666666 : 0xFF000000);
        }

        if (descText != null) {
            descText.setTextColor(night ? 0xFF444444 : 0x66000000);
        }

        if (versionText != null) {
            versionText.setTextColor(night ? 0xFF444444 : 0x66000000);
        }

        if (privacyText != null) {
            privacyText.setTextColor(night ? 0xFF444444 : 0x66000000);
        }

        if (permissionText != null) {
            permissionText.setTextColor(night ? 0xFF444444 : 0x66000000);
        }

        if (signText != null) {
            signText.setTextColor(night ? 0xFF444444 : 0x66000000);
        }

        if (closeButton != null) {
            closeButton.setImageResource(night ? R.drawable.novel_ad_bottom_banner_close_night : R.drawable.novel_ad_bottom_banner_close);
        }

    }

    public int getPlaceholderResId(boolean is169) {
        boolean night = isNightMode();
        // Example: is169 true in night mode gives the 169 night placeholder; is169 false in day
        // mode gives the 32 day placeholder.
        int placeholder = is169 ? (night ? R.drawable.novel_ic_bottom_banner_pic_169_placeholder_img_night : R.drawable.novel_ic_bottom_banner_pic_169_placeholder_img_day) : (night ? R.drawable.novel_ic_bottom_banner_pic_32_placeholder_img_night : R.drawable.novel_ic_bottom_banner_pic_32_placeholder_img_day);
        return placeholder;
    }

    public void bindDetail(DetailViewBinder binder) {
        detailViewBinder = binder;
        // With an available binder, the download icon replaces the ad sign and the binder fills
        // title, rating, version, developer (into descText), privacy and permission views.
        if (binder != null && binder.isAvailable()) {
            if (downloadIconText != null) {
                downloadIconText.setVisibility(View.VISIBLE);
            }
            if (signText != null) {
                signText.setVisibility(View.GONE);
            }
            detailViewBinder.bindTitle(titleText);
            detailViewBinder.bindRating(ratingStarView, gradeInfoText);
            detailViewBinder.bindVersion(versionText);
            detailViewBinder.bindDeveloper(descText);
            detailViewBinder.bindPrivacyLink(privacyText);
            detailViewBinder.bindPermissionLink(permissionText);
            // The rating views are hidden right after they are bound, so bound ratings are not
            // shown.
            ratingStarView.setVisibility(View.GONE);
            gradeInfoText.setVisibility(View.GONE);
            // Reapplies colors to the text views the binder just filled.
            refreshColors();
        } else {
            // A null or unavailable binder hides the privacy and permission links and shows the ad
            // sign; the binder is still stored in detailViewBinder.
            privacyText.setVisibility(View.GONE);
            permissionText.setVisibility(View.GONE);
            if (downloadIconText != null) {
                downloadIconText.setVisibility(View.GONE);
            }
            if (signText != null) {
                signText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A failed bus registration is only logged, so attaching continues and the data callback
        // is still posted.
        try {
            BusProvider.getInstance().register(this);
        } catch (Exception e) {
            NovelLog.logDebug(e.toString());
        }

        NovelShelfUtils.postWithPriority(this, EmptyHolder.class, new BannerDataCallback(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the bus registration made in onAttachedToWindow.
        BusProvider.getInstance().unregister(this);
    }

}
