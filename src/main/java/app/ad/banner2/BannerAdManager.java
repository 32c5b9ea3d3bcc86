/*
 * Builds the reader's banner ad view from an ad configuration and keeps one shared manager for it.
 * updateBannerView queues a BannerPresenter on adLoader unless a request is already marked in
 * flight by the static isRequesting flag. loadAd picks a view builder from the config's adKey, and
 * for "afd" configs also from tplName. It stores the result in bannerView, then hooks an
 * attach-state listener onto that view. The helper methods turn configs or stored books into the
 * click, download and request objects the view builders take.
 */
package app.ad.banner2;

import android.text.TextUtils;
import android.view.View;

import app.ad.banner.AdInfoBase;
import app.ad.banner.BannerAdConfig;
import app.ad.banner.BannerPicMaterial;
import app.ad.banner.BannerPicTextMaterial;
import app.ad.banner.NovelAdInfo;
import app.novel.reader2.NovelLog;
import app.novel.data.BaseBook;
import novel.core.sdk.business.entry.data.model.NovelEntryInfo;
import app.reader.stats.AdMetaInfo;
import app.reader.stats.StatUtils;
import ad.video.jili.widget.button.reader.bar.NovelAdClickHandler;
import sdk.ads.novel.reader.banner.ad.cmd.NovelAdCover;
import sdk.ads.novel.reader.banner.ad.cmd.NovelAdImage;
import sdk.ads.novel.reader.banner.ad.cmd.NovelAdTextView;
import ad.video.jili.widget.button.banner.novel.NovelAdView;
import ad.video.jili.widget.button.reader.bar.NovelInstallAd;
import app.reader.banner.ad.view.BannerAdView;
import app.reader.banner.ad.view.BottomBannerAdView;
import app.reader.banner.ad.view.PicBannerDownloadView;
import app.reader.banner.ad.view.ReaderBannerPic169;
import app.reader.banner.ad.view.ReaderBannerPic169Download;
import app.reader.banner.ad.view.ReaderBannerPic32;
import app.reader.banner.ad.view.ReaderBannerPic11Download;
import app.reader.banner.ad.view.PicBannerTextView;
import app.reader.banner.ad.view.VideoBannerButtonView;
import app.reader.banner.ad.view.VideoBannerDownloadView;
import app.novel.detail.download.DetailViewBinder;
import app.novel.detail.download.DownloadController2;
import app.novel.util.AdHelper;

/**
 * Holds the current banner view and its config as public mutable state, so callers read bannerView
 * after loadAd returns.
 */
public class BannerAdManager {
    /**
     * Last view produced by loadAd; set to null for an unknown adKey or an "afd" template that
     * builds nothing.
     */
    public View bannerView;
    public AdInfoBase adConfig;
    public String extra;
    /**
     * Set to true only by the install-reminder branches of loadAd.
     */
    public boolean handled;

    /**
     * Queue that receives each BannerPresenter created by updateBannerView.
     */
    public AdRequestQueue adLoader = new AdRequestQueue();

    /**
     * Volatile so a thread reading it in getInstance sees a fully constructed manager under
     * double-checked locking.
     */
    public static volatile BannerAdManager instance;
    /**
     * Static, so the in-flight mark is shared process-wide rather than per manager.
     */
    public static boolean isRequesting;
    /** The book the banner is requested for; the reader sets it when a book is prepared. */
    public String bookId;
    /** Whether the banner refreshes on its own; the reader turns this off for its pages. */
    public boolean autoRefresh = true;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating a manager.
     */
    public static BannerAdManager getInstance() {
        if (instance == null) {
            synchronized (BannerAdManager.class) {
                if (instance == null) {
                    instance = new BannerAdManager();
                }
            }
        }
        return instance;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    /**
     * A forced refresh ignores the in-flight mark. For example, refresh=false while isRequesting
     * is true returns without queuing, but refresh=true queues a new presenter anyway.
     */
    public void updateBannerView(boolean refresh) {
        NovelLog.logDebugTagged("bannerCountDown", new StringBuilder().append("update bannerview :").append(bannerView).toString());
        if (!refresh && isRequesting) {
            return;
        }
        // Marked before queuing, so a non-forced call made meanwhile is dropped.
        isRequesting = true;
        BannerPresenter req = new BannerPresenter(this);
        adLoader.requestNext(req);
    }

    /**
     * 加载广告
     */
    public final void loadAd(AdInfoBase config) {
        // A null config or empty adKey returns early, keeping the previous adConfig and
        // bannerView.
        if (config == null || TextUtils.isEmpty(config.adKey)) {
            return;
        }
        adConfig = config;
        // Only the "afd" branch copies adView into bannerView, so it stays null there when no
        // template matches.
        BottomBannerAdView adView = null;
        switch (adConfig.adKey) {
            case "banner_pic":
                // 小图加载
                if (adConfig != null && adConfig instanceof BannerPicMaterial) {

                    // When the picture material is disabled and a stored book exists, an
                    // install-reminder banner for that book is shown instead.
                    if (!adConfig.adEnabled && AdHelper.readBannerAdConfig(false) != null) {
                        BaseBook book = AdHelper.readBannerAdConfig(false);

                        adView = new ReaderBannerPic11Download(false).setPicture(book.description, false).setPosition(book.bookId).setDescription("应用下载已完成，记得点击安装哟").setClickListener(createAdItem(book));
                        bannerView = adView.build(new NovelInstallAd(false, book.extra));
                        // Records the book's next position, so a stored position of 2 is saved as
                        // 3.
                        AdHelper.recordPosition(book.sortOrder, book.position + 1);
                        handled = true;
                        // This break leaves the whole switch, skipping the picture material below.
                        break;
                    }
                    BannerPicMaterial bannerPicMaterial = (BannerPicMaterial) adConfig;
                    // Plain picture banner whose image action carries the material's Android
                    // command.
                    bannerView = new BannerAdView(false, bannerPicMaterial.picUrl, new NovelAdImage(false, bannerPicMaterial.androidCmd));
                }
                break;
            case "banner_pic_text":
                // 文字广告加载
                if (adConfig != null && adConfig instanceof BannerPicTextMaterial) {

                    // Same install-reminder fallback as the picture case, taken when the text
                    // material is disabled.
                    if (!adConfig.adEnabled && AdHelper.readBannerAdConfig(false) != null) {
                        BaseBook book = AdHelper.readBannerAdConfig(false);

                        adView = new ReaderBannerPic11Download(false).setPicture(book.description, false).setPosition(book.bookId).setDescription("应用下载已完成，记得点击安装哟").setClickListener(createAdItem(book));
                        bannerView = adView.build(new NovelInstallAd(false, book.extra));
                        AdHelper.recordPosition(book.sortOrder, book.position + 1);
                        handled = true;
                        break;
                    }
                    BannerPicTextMaterial picTextMaterial = (BannerPicTextMaterial) adConfig;
                    // Image-plus-text banner; clicks go through a text view carrying the
                    // material's Android command.
                    bannerView = new PicBannerTextView(false)
                            .setPicture(picTextMaterial.picUrl, false)
                            .setDescription(picTextMaterial.text)
                            .build(new NovelAdTextView(false, picTextMaterial.androidCmd));
                }
                break;
            case "banner_baidu":
                // 百度加载
                if (adConfig != null && adConfig instanceof NovelAdInfo) {
                    // Picture banner whose cover action carries the config's extraKey.
                    NovelAdInfo novelAdInfo = (NovelAdInfo) adConfig;
                    bannerView = new BannerAdView(false, novelAdInfo.picUrl, new NovelAdCover(false, novelAdInfo.extraKey));
                }
                break;
            case "afd":
                if (adConfig != null && adConfig instanceof BannerAdConfig) {
                    BannerAdConfig afdConfig = (BannerAdConfig) adConfig;
                    // An empty tplName skips all templates, so bannerView ends up null.
                    if (!TextUtils.isEmpty(afdConfig.tplName)) {
                        // binder is null when adLayoutInfo is absent, and the download templates
                        // then pass null to bindDetail.
                        DetailViewBinder binder = afdConfig.adLayoutInfo != null ? new DetailViewBinder(afdConfig.adLayoutInfo.appInfo, afdConfig.extraParam) : null;
                        switch (afdConfig.tplName) {
                            case "ad_small_image":
                                // Non-download templates get no click listener; clicks are carried
                                // by the view object built from the config with a style tag.
                                adView = new ReaderBannerPic32(false)
                                        .setPicture(afdConfig.adClickUrl, false)
                                        .setPosition(afdConfig.adPosition)
                                        .setDescription(afdConfig.adType)
                                        .setClickListener(null)
                                        .build(buildRequestInfo(afdConfig, "small"));
                                break;
                            case "ad_big_image":
                                adView = new ReaderBannerPic169(false)
                                        .setPicture(afdConfig.adClickUrl, false)
                                        .setPosition(afdConfig.adPosition)
                                        .setDescription(afdConfig.adType)
                                        .setClickListener(null)
                                        .build(buildRequestInfo(afdConfig, "large"));
                                break;
                            case "ad_video_check": {
                                // Without adLayout no view is built, because its layoutType
                                // supplies the picture.
                                if (afdConfig.adLayout != null) {
                                    adView = new VideoBannerButtonView(false)
                                            .setPicture(afdConfig.adLayout.layoutType, false)
                                            .setPosition(afdConfig.adPosition)
                                            .setDescription(afdConfig.adType)
                                            .setClickListener(null)
                                            .build(copyAdItem(afdConfig, "largeVideo"));
                                }
                            }
                            break;
                            case "ad_video_download":
                                // The video download view needs both a showable download and
                                // adLayout; otherwise only the card statistic is sent and no view
                                // is built.
                                if (canShowDownload(afdConfig) && afdConfig.adLayout != null) {
                                    adView = new VideoBannerDownloadView(false)
                                            .setPicture(afdConfig.adLayout.layoutType, false)
                                            .setPosition(afdConfig.adPosition)
                                            .setDescription(afdConfig.adType)
                                            .setClickListener(toAdItem(afdConfig))
                                            .build(copyAdItem(afdConfig, "largeVideoDownload"));
                                    adView.bindDetail(binder);
                                } else {
                                    // The fallback path reports the template name with the
                                    // config's extra parameters.
                                    StatUtils.sendCardClick(afdConfig.extraParam, afdConfig.tplName);
                                }
                                break;
                            case "ad_small_image_download":
                                // The small and big image download templates check only
                                // canShowDownload, since their picture comes from adClickUrl.
                                if (canShowDownload(afdConfig)) {
                                    adView = new PicBannerDownloadView(false)
                                            .setPicture(afdConfig.adClickUrl, false)
                                            .setPosition(afdConfig.adPosition)
                                            .setDescription(afdConfig.adType)
                                            .setClickListener(toAdItem(afdConfig))
                                            .build(buildRequestInfo(afdConfig, "smallDownload"));
                                    adView.bindDetail(binder);

                                } else {
                                    StatUtils.sendCardClick(afdConfig.extraParam, afdConfig.tplName);
                                }
                                break;
                            case "ad_big_image_download":
                                if (canShowDownload(afdConfig)) {
                                    adView = new ReaderBannerPic169Download(false)
                                            .setPicture(afdConfig.adClickUrl, false)
                                            .setPosition(afdConfig.adPosition)
                                            .setDescription(afdConfig.adType)
                                            .setClickListener(toAdItem(afdConfig))
                                            .build(buildRequestInfo(afdConfig, "largeDownload"));
                                    adView.bindDetail(binder);
                                } else {
                                    StatUtils.sendCardClick(afdConfig.extraParam, afdConfig.tplName);
                                }
                                break;
                        }
                    }
                    // An unmatched tplName leaves adView null, which clears bannerView.
                    bannerView = adView;
                }
                break;
            default:
                // Unknown keys clear the banner, so a stale view is not reused.
                bannerView = null;
                break;
        }

        // The attach listener is added only when a view exists; the pause/resume handler and
        // listener both receive this manager.
        if (bannerView != null) {
            final BannerPauseResumeHandler op = new BannerPauseResumeHandler(this);
            bannerView.addOnAttachStateChangeListener(new BannerAttachListener(this, op));
        }
    }

    /**
     * Configs without layout info are treated as showable; otherwise the app info's validity
     * decides.
     */
    public final boolean canShowDownload(BannerAdConfig afdConfig) {
        if (afdConfig.adLayoutInfo == null) return true;
        return DetailViewBinder.isValidOrNull(afdConfig.adLayoutInfo.appInfo);
    }

    /**
     * Returns null when the config or its layout info is missing. Both description and lastUpdate
     * receive the layout's button command.
     */
    public final DownloadController2 toAdItem(BannerAdConfig afdConfig) {
        if (afdConfig != null && afdConfig.adLayoutInfo != null) {
            NovelEntryInfo item = new NovelEntryInfo();
            item.url = afdConfig.adPosition;
            item.title = afdConfig.adTitle;
            item.author = afdConfig.adLayoutInfo.packageName;
            item.description = item.lastUpdate = afdConfig.adLayoutInfo.buttonCmd;
            item.extra = afdConfig.extraParam;
            return new DownloadController2(item);
        }
        return null;
    }

    /**
     * Maps a stored book into an entry for the download controller and tags it with the retarget
     * scene.
     */
    public final DownloadController2 createAdItem(BaseBook config) {
        if (config == null) return null;
        NovelEntryInfo item = new NovelEntryInfo();
        item.url = config.bookId;
        item.title = config.description;
        item.author = config.author;
        // Falls back to bookName when lastUpdate is empty. For example, lastUpdate "" gives
        // lastUpdate = bookName.
        item.lastUpdate = TextUtils.isEmpty(config.lastUpdate) ? config.bookName : config.lastUpdate;
        item.description = config.bookName;
        item.extra = config.extra;
        item.imageUri = config.coverUri;
        item.scene = AdMetaInfo.RETARGET.scene;
        return new DownloadController2(item);
    }

    /**
     * Returns null for a null config; adStyle names the layout, such as "small" or
     * "largeDownload".
     */
    public final NovelAdView buildRequestInfo(BannerAdConfig config, String adStyle) {
        if (config == null) return null;
        return new NovelAdView(false, adStyle,
                config.deeplinkCmd, config.adEvent, config.extraParam, config.adPosition, config.adTitle, config.adUrls, config.adIds, config.adDisplayMode, config.lpRealUrl);
    }

    /**
     * Same fields as buildRequestInfo but passes true as the first argument, and returns null for
     * a null config.
     */
    public final NovelAdClickHandler copyAdItem(BannerAdConfig config, String adStyle) {
        if (config == null) return null;
        NovelAdClickHandler item = new NovelAdClickHandler(true, adStyle, config.deeplinkCmd, config.adEvent, config.extraParam, config.adPosition, config.adTitle, config.adUrls, config.adIds, config.adDisplayMode, config.lpRealUrl);
        // pageTags stays unset when the config has no adLayout.
        if (config.adLayout != null) {
            item.pageTags = config.adLayout.adIds;
        }
        return item;
    }
}
