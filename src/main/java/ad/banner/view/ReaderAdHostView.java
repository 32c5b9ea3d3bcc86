/*
 * Hosts one ad inside a reader page and builds its views. makeAdView inflates a root layout and
 * looks up its child containers. It then hands the ad fetched ahead, or null, to adLoadCallback.
 * handleAdData renders the loaded AdData: it tries a reward tip, then a vertical video, a large
 * video, a banner and a section template in that order, and posts a hide when none is shown. Per
 * instance, the views, adResponse, sectionPair and the volatile adState (EMPTY, LOADING, VALID)
 * are shared; the pv throttle and the two player controllers' static fields are shared by every
 * host. Reward and theme events arrive through BusManager subscriptions.
 */
package ad.banner.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.baidu.searchbox.novel.ad.inner.widget.NovelAdInnerJiliTextView;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.story.ad.NovelAdRootView;
import com.zenreto.scg.R;

import java.util.List;

import app.novel.reader.EmptyHolder;
import app.novel.reader.NovelAdHelper;
import app.novel.reader.NovelPrefs;
import app.novel.reader.util.NovelUtils;
import app.novel.reader.RewardManager;
import app.net.callback.ResultCallback;
import ad.feed.model.AdResponse;
import ad.feed.model.AdData;
import ad.feed.model.AdInfoItem;
import ad.feed.model.AdRequestParams;
import ad.feed.model.AdComposeResponse;
import ad.feed.model.WelfareResponse;
import ad.feed.model.FeedItem;
import app.ads.core.JsMessage;
import app.ads.core.NovelReportUtils;
import app.reader.bridge.ReaderManager;
import app.novel.data.ChapterGroup;
import app.novel.data.ListOptions;
import app.novel.data.SectionPair;
import app.novel.reader.stats.ad.type.AdElementType;
import app.novel.reader2.NovelLog;
import sdk.host.service.bridge.HostServiceBridge;
import app.core.ui.widget.BusProvider;
import sdk.novel.ad.common.NovelThemeManager;
import app.novel.comment.base.callback.BusEventCallback;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.util.AdHelper;
import sdk.novel.ad.inner.config.remote.VideoAdConfig;
import sdk.novel.ad.inner.event.bus.BusManager;
import app.ad.reward.task.player.jili.request.RewardRequest;
import app.novel.ad.hv.inner.ButtonClickStat;
import app.novel.advideo.vv.player.NovelAdVvController;
import sdk.novel.ad.skin.night.NightModeHelper;

/**
 * Registered as the click listener of adRootLayout and as a theme listener, so theme changes
 * restyle the ad through onThemeChanged.
 */
public class ReaderAdHostView implements View.OnClickListener, NovelThemeManager.ThemeListener {
    /**
     * Matched against AdInfoItem.style in showBannerAd; any other style makes that method return
     * false.
     */
    public final static String IMAGE_AD_STYLE_BANNER = "banner";

    /**
     * In handleAdData, "largeVideo" and "largeVideoDownload" lead to showLargeVideoAd. In
     * showLargeVideoAd, the download style also swaps in the download layouts.
     */
    public static final String feedStyleLargeVideoAd = "largeVideo";
    public static final String feedStyleLargeVideoDownloadAd = "largeVideoDownload";
    /**
     * This style and "largeVideoVertical" lead to showVerticalVideoAd, but only when the item also
     * has valid encourage info.
     */
    public static final String feedStyleLargeVideoDownloadVerticalAd = "largeVideoDownloadVertical";
    public static final String feedStyleVerticalVideoAd = "largeVideoVertical";

    /**
     * These views are looked up by id in makeAdView. Each stays null when the inflated layout
     * lacks that id.
     */
    public View adRootLayout;
    public RelativeLayout bitmapContainer;
    public RelativeLayout adViewContainer;
    public RelativeLayout jiliTextLayout;
    public NovelAdInnerJiliTextView jiliTextView;

    /**
     * Inflated in makeAdView. It is assigned to RelativeLayout locals, so it is a RelativeLayout,
     * and its attach listeners are where later work happens.
     */
    public NovelAdRootView adRootView;

    /**
     * When true, the reward tip is skipped, preview ("illegal") layouts are chosen, and bitmap
     * refreshes and the pv report are suppressed.
     */
    public boolean isPreview = false;

    /**
     * Set through setAdResponse and read by handleAdData. A null value makes handleAdData do
     * nothing at all.
     */
    public AdData adResponse;
    /**
     * Created anew on each load in makeAdView. It binds the vertical video ad in
     * showVerticalVideoAd.
     */
    public NovelAdVvController secondaryAdData;
    /**
     * Created anew on each load in makeAdView. It binds the large video ad in showLargeVideoAd.
     */
    public ButtonClickStat videoPresenter;

    /**
     * Its leftGroup supplies the group name passed to the video binders, and the fallback source
     * item for the section template.
     */
    public SectionPair sectionPair;
    public String pageId;
    /** The host serves the lite reader (its ad is keyed by the page params). */
    public boolean isLiteReader;

    /**
     * 图片广告
     */
    public NovelContainerImageView bannerImageView;
    public String bannerImageUrl;

    /**
     * Volatile, so a write from one thread is seen by readers on another. makeAdView returns early
     * at VALID and skips loading at LOADING.
     */
    public volatile int adState = AD_STATE_EMPTY;
    /**
     * Replaced by a new AdLifecycleHandler on every handleAdData call that has an adResponse.
     */
    public AdStateCallback viewListener;

    /**
     * Its payload goes to the reward request; an empty string is used when this is null.
     */
    public JsMessage trackingInfo;
    public static final int AD_STATE_EMPTY = 0; // 未准备好
    public static final int AD_STATE_LOADING = 1; // 正在准备
    public static final int AD_STATE_VALID = 2; // 准备好了

    /**
     * Static, so the one-per-second, page-changed pv rule in reportPv spans every host instance,
     * not just one.
     */
    public static long lastPvTimeMillis;
    public static String lastPageKey;

    /**
     * Drops the reward close subscription, then tears down both controllers' static player state.
     */
    public static void releaseAllPlayers() {

        if (rewardEventTarget != null) {
            BusProvider.getInstance().unregister(rewardEventTarget);
        }

        // Each player is released before its reference is nulled. Nulling first would lose the
        // handle needed to release it.
        if (ButtonClickStat.player != null) {
            ButtonClickStat.player.release();
        }
        ButtonClickStat.player = null;
        ButtonClickStat.coverView = null;
        ButtonClickStat.detailBtnView = null;
        ButtonClickStat.adController = null;
        ButtonClickStat.currentItem = null;
        ButtonClickStat.hideRunnable = null;
        ButtonClickStat.handler = null;
        if (NovelAdVvController.player != null) {
            NovelAdVvController.player.release();
        }
        NovelAdVvController.player = null;
        NovelAdVvController.dividingLine = null;
        NovelAdVvController.feedItem = null;
        NovelAdVvController.adbFlag = null;
    }

    /**
     * Builds the ad view from the loaded ad data: the reward tip text first, then a vertical video,
     * a large video, a banner or a default template, and hides the ad if none of them could be shown.
     */
    public static void handleAdData(ReaderAdHostView host) {
        // Without adResponse nothing is built, and no listener is attached.
        if (host.adResponse != null) {
            RelativeLayout rootView = host.adRootView;
            if (rootView != null) {
                // The root is tagged TRUE under this key before rendering. showVerticalVideoAd
                // later overwrites the tag from listOptions.
                rootView.setTag(R.color.BC132_n, Boolean.TRUE);
            }
            // Stays null unless the reward tip is set up below, and is handed to AdAttachListener
            // either way.
            AdRequestParams rewardParams = null;
            AdDispatcher.handlePendingEvents();
            boolean videoAdEnabled = VideoAdConfig.isVideoAdEnabled();
            boolean adShown = false;
            // The reward tip is tried only when video ads are enabled and the host is not a
            // preview.
            if (videoAdEnabled && !host.isPreview) {
                AdData adData = host.adResponse;
                if (adData != null) {
                    AdComposeResponse rewardInfo = adData.afd;
                    if (rewardInfo != null) {
                        List<WelfareResponse> rewardItems = rewardInfo.ads;
                        // Only the first WelfareResponse is checked. Its rewardInfo is read again
                        // through host.adResponse, the same object as adData here.
                        if (rewardItems != null && !rewardItems.isEmpty() && rewardItems.get(0) != null
                                && host.adResponse.afd.ads.get(0).rewardInfo != null) {
                            rewardParams = host.adResponse.afd.ads.get(0).rewardInfo;
                            String tipText = rewardParams.text;
                            JsMessage message;
                            RewardRequest action = new RewardRequest(rewardParams,
                                    (message = host.trackingInfo) == null ? "" : message.payload);
                            // Relies on makeAdView having found jiliTextView and jiliTextLayout;
                            // both are dereferenced without a null check.
                            host.jiliTextView.setTipText(tipText).setOnJiliClick(action);
                            host.jiliTextLayout.setVisibility(View.VISIBLE);
                            if (!NovelUtils.isAdDisabled()) {
                                HostServiceBridge.invokeServiceMethod("updateAdBitmap", "");
                            }
                        }
                    }
                }
            }
            // adResponse was checked non-null above, so adType can be read directly. Type 1 builds
            // a view, type 2 only reports an image show, and any other type builds nothing but
            // still gets the listeners below.
            AdData adData = host.adResponse;
            int adType = adData.adType;
            if (adType == 1) {
                AdResponse adContent = NovelAdHelper.getFirstAdItem(adData);
                if (adContent != null) {
                    List<AdInfoItem> itemList = adContent.items;
                    // Only the first AdInfoItem in the first ad item is ever rendered.
                    if (itemList != null && itemList.size() != 0) {
                        AdInfoItem adInfoItem = itemList.get(0);
                        if (adInfoItem != null) {
                            ListOptions listOptions = host.adResponse.listOptions;
                            FeedItem verticalFeedItem;
                            boolean verticalShown;
                            if ((feedStyleVerticalVideoAd.equals(adInfoItem.style)
                                    || feedStyleLargeVideoDownloadVerticalAd.equals(adInfoItem.style))
                                    && (verticalFeedItem = adInfoItem.getValidEncourageInfo()) != null) {
                                // The style and extInfo are copied from the list item onto the
                                // feed item, so the binder gets them.
                                verticalFeedItem.style = adInfoItem.style;
                                verticalFeedItem.extInfo = adInfoItem.extInfo;
                                verticalShown = host.showVerticalVideoAd(verticalFeedItem, listOptions);
                            } else {
                                verticalShown = false;
                            }
                            // The fallbacks run in a chain. For example, style "largeVideo" fails
                            // the vertical test, so showLargeVideoAd runs. Style "banner" fails
                            // both video tests, so showBannerAd runs.
                            if (!verticalShown) {
                                ListOptions largeListOptions = host.adResponse.listOptions;
                                FeedItem largeFeedItem;
                                boolean largeShown;
                                if ((feedStyleLargeVideoAd.equals(adInfoItem.style)
                                        || feedStyleLargeVideoDownloadAd.equals(adInfoItem.style))
                                        && (largeFeedItem = adInfoItem.getValidEncourageInfo()) != null) {
                                    // showLargeVideoAd reads feedItem.style to choose the download
                                    // layouts, so it must be set before the call. extInfo is not
                                    // copied on this path.
                                    largeFeedItem.style = adInfoItem.style;
                                    largeShown = host.showLargeVideoAd(largeFeedItem, largeListOptions);
                                } else {
                                    largeShown = false;
                                }
                                // The section template is the last resort, tried only after the
                                // large video and the banner both return false.
                                if (!largeShown && !host.showBannerAd(adInfoItem)) {
                                    SectionPair pair = host.sectionPair;
                                    if (pair != null) {
                                        ChapterGroup group = pair.leftGroup;
                                        if (group != null) {
                                            AdInfoItem sourceItem = group.sourceType;
                                            // The template is used only when the left group's
                                            // source item has no valid encourage info and a root
                                            // view exists. It is added only if adViewContainer was
                                            // found.
                                            if (sourceItem != null && sourceItem.getValidEncourageInfo() == null
                                                    && host.adRootView != null) {
                                                RelativeLayout container = host.adViewContainer;
                                                if (container != null) {
                                                    container.addView(AdHelper.createSectionView(!host.isPreview,
                                                            false, pair));
                                                    adShown = true;
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    adShown = true;
                                }
                            } else {
                                adShown = true;
                            }
                        }
                    }
                }
                // On success, the theme is applied before the state turns VALID, and the bitmap
                // refresh is requested only when ads are enabled and this is not a preview.
                if (adShown) {
                    host.onThemeChanged(NightModeHelper.isNightMode());
                    host.setAdState(AD_STATE_VALID);
                    if (!NovelUtils.isAdDisabled() && !host.isPreview) {
                        HostServiceBridge.invokeServiceMethod("updateAdBitmap", "");
                    }
                    NovelLog.logDebugTagged("adinside", "step1 in host: make AFD ad suc");
                } else {
                    // On failure with ads disabled, the discard and content error are reported at
                    // once. Otherwise, AdDispatcher.pendingDiscard is left set.
                    if (NovelUtils.isAdDisabled()) {
                        NovelAdHelper.reportImageAd(AdElementType.DISCARD);
                        NovelAdHelper.reportReaderBookEvent("adcontenterror");
                    } else {
                        AdDispatcher.pendingDiscard = true;
                    }
                    NovelLog.logDebugTagged("adinside", "show afd ad fail\uff0c hide ad");
                    // Failure records show state 3, the same value the video show methods record
                    // when video ads are off.
                    NovelReportUtils.saveAdShowState(3);
                    // Hiding is posted through BusManager as a HideAdRunnable rather than done
                    // inline.
                    BusManager.post(new HideAdRunnable(host));
                }
            } else if (adType == 2) {
                NovelAdHelper.reportImageAd(AdElementType.SHOW);
            }
            host.viewListener = new AdLifecycleHandler(host);
            // adRootView is dereferenced without a check, so makeAdView must have inflated it.
            // Each call adds one more listener to the same root.
            host.adRootView.addOnAttachStateChangeListener(new AdAttachListener(host, rewardParams));
            if (!host.isPreview) {
                RelativeLayout attachedRootView = host.adRootView;
                if (attachedRootView != null) {
                    attachedRootView.invalidate();
                }
            }
        }
    }

    /**
     * Returns the encourage info of the left group's source item. Returns null when sectionPair,
     * leftGroup or sourceType is missing.
     */
    public FeedItem getAdDisplayInfo() {
        if (sectionPair != null && sectionPair.leftGroup != null
                && sectionPair.leftGroup.sourceType != null) {
            return sectionPair.leftGroup.sourceType.getValidEncourageInfo();
        }
        return null;
    }

    public void makeAdView(Context context) {
        NovelLog.logDebugTagged("adinside", "step1.1 in host: makeAdView");
        // A VALID host keeps its existing views. An EMPTY or LOADING host inflates a new root, and
        // later steps replace the old containers.
        if (adState == AD_STATE_VALID) {
            return;
        }

        int adLayoutId = getAdLayoutRes();
        // The root is inflated with the skin context and no parent, so its layout params come from
        // whoever adds it. The layout's root element must be a NovelAdRootView or the cast throws.
        adRootView = (NovelAdRootView) LayoutInflater.from(NovelSkinUtils.getContext()).inflate(adLayoutId, null);
        // The old banner belonged to the previous root, so clearing it makes showBannerAd build a
        // new banner for this one.
        bannerImageView = null;

        // 初始化广告视图和参数
        if (adRootView != null) {
            adRootView.setAdHost(this);
            adRootLayout = adRootView.findViewById(com.example.novelaarmerge.R.id.ad_root_layout);

            adViewContainer =
                    (RelativeLayout) adRootView.findViewById(com.example.novelaarmerge.R.id.ad_view_container);
            if (adViewContainer != null) {
                adViewContainer.setTag("ad_view_container");
            }

            bitmapContainer = (RelativeLayout) adRootView.findViewById(com.example.novelaarmerge.R.id.ad_view_container_bitmap);

            jiliTextView = (NovelAdInnerJiliTextView) adRootView.findViewById(com.example.novelaarmerge.R.id.ad_jili_text_view);
            jiliTextLayout = (RelativeLayout) adRootView.findViewById(com.example.novelaarmerge.R.id.ad_jili_text_view_layout);
        }

        // 添加根布局点击事件
        if (adRootLayout != null) {
            // Setting the listener makes the layout clickable; onClick has an empty body, so a tap
            // does nothing more.
            adRootLayout.setOnClickListener(this);
        }

        BannerAdHandler adAttachListener = new BannerAdHandler(this);
        // adRootView is dereferenced here without a null check, unlike the lookups above.
        adRootView.addOnAttachStateChangeListener(new AttachStateListener(this, adAttachListener));

        // 是否需要加载广告
        if (adState != AD_STATE_LOADING) {
            // Only a host not already LOADING reaches this point. The controllers get the negated
            // preview flag.
            videoPresenter = new ButtonClickStat(!isPreview);
            secondaryAdData = new NovelAdVvController(!isPreview);
            // The state becomes LOADING, the callback then runs synchronously within this call,
            // and the state is set to VALID further down.
            setAdState(AD_STATE_LOADING);
            // The page ad fetched ahead for the reader (NovelAdRepository's stack), or none, goes
            // to the load callback, as the chapter-tail host hands on its own.
            adLoadCallback.onSuccess(app.ads.core.NovelAdRepository.adStack.isEmpty() ? null
                    : app.ads.core.NovelAdRepository.adStack.pop());

            if (adRootView != null) {
                adRootView.setTag(R.color.BC132_n, Boolean.TRUE);
            }

            // With ads enabled and not a preview, both this request and the later one run, so the
            // bitmap refresh is asked for twice.
            if (NovelUtils.isAdDisabled() == false) {
                HostServiceBridge.invokeServiceMethod("updateAdBitmap", "");
            }

            onThemeChanged(NightModeHelper.isNightMode());

            // 改成AD_STATE_VALID标记成功
            setAdState(AD_STATE_VALID);

            if (!NovelUtils.isAdDisabled() && !isPreview) {
                HostServiceBridge.invokeServiceMethod("updateAdBitmap", "");
            }

            // A third attach listener is added, after the state turns VALID.
            AdAttachListener2 ad = new AdAttachListener2(this);
            adRootView.addOnAttachStateChangeListener(ad); // 根据可见性变化接口做特殊处理

            if (!isPreview && adRootView != null) {
                adRootView.invalidate();
            }
        }

    }

    public final void reportPv() {
        long currentTimeMillis = System.currentTimeMillis();
        long interval = currentTimeMillis - lastPvTimeMillis;
        // The timestamp and page key are stored on every call, even when no pv is sent, so the
        // one-second gap is measured from the last call. For example, with calls at 10,000 ms and
        // 10,400 ms, the second gets an interval of 400, so it sends nothing. A call at 11,500 ms
        // on the same page gets 1,100 but is not a page change, so it also sends nothing.
        lastPvTimeMillis = currentTimeMillis;
        String pageKey = PageStateManager.getInstance().curPageId;
        // TextUtils.equals treats two nulls as equal, so a null page id after a null stored key
        // counts as unchanged.
        boolean pageChanged = !TextUtils.equals(pageKey, lastPageKey);
        lastPageKey = pageKey;
        // at most one pv per second, and only when the page changed
        if (interval >= 1000L && pageChanged && !NovelUtils.isAdDisabled() && !isPreview) {
            AdDispatcher.schedulePageReport();
            AdDispatcher.reportShowStat();
            NovelLog.logDebugTagged("bannerAls", "adinside show pv");
        }
    }

    /**
     * Always answers false.
     */
    public boolean canShowAd() {
        // noop
        return false;
    }

    public final int getAdLayoutRes() {
        int adLayoutId;
        // A disabled-ad or preview host gets the portrait list container layout; any other host
        // gets the empty container layout.
        if (NovelUtils.isAdDisabled() || isPreview) {
            adLayoutId = com.example.novelaarmerge.R.layout.novel_inner_ad_container_portrait_listview_layout;
        } else {
            adLayoutId = com.example.novelaarmerge.R.layout.novel_ad_empty_container;
        }
        return adLayoutId;
    }

    public void resetAdState() {
        // Back to EMPTY, so the next makeAdView inflates a new root and loads again.
        setAdState(AD_STATE_EMPTY);
    }

    public void setAdState(int adState) {
        NovelLog.logDebugTagged("adinside",
                "step2 in host: updateAdState 0-empty 1-preparing 2-ready = " + adState);
        this.adState = adState;
    }

    @Override
    public void onThemeChanged(boolean isNightMode) {
        // Returns before makeAdView has inflated a root, so an early theme event is ignored.
        RelativeLayout rootView = adRootView;
        if (rootView == null) {
            return;
        }
        Context context = rootView.getContext();
        context.getResources();
        int backgroundColor = NovelAdHelper.getAdBackgroundColor(context);
        try {
            View rootLayout = adRootLayout;
            if (rootLayout != null) {
                rootLayout.setBackgroundColor(backgroundColor);
            }
            // The banner image is reloaded with the stored URL, and its parent gets the same
            // background color as the root layout.
            if (bannerImageView != null && !TextUtils.isEmpty(bannerImageUrl)) {
                bannerImageView.setImageUrl(bannerImageUrl);
                ViewParent parent = bannerImageView.getParent();
                if (parent instanceof View) {
                    ((View) parent).setBackgroundColor(backgroundColor);
                }
            }
            // Any exception from restyling or from notifying the reader is logged and swallowed,
            // so the theme change never propagates an error.
            ReaderManager.getInstance(NovelSkinUtils.getContext())
                    .notifyEvent("updateAdBitmap", "");
        } catch (Exception e) {
            NovelLog.logException(e);
        }
    }

    /**
     * Taps on adRootLayout end here with no action.
     */
    @Override
    public void onClick(View view) {}

    /**
     * 是否展示图片广告
     *
     * @return true or false
     */
    @SuppressLint("PrivateResource")
    public final boolean showBannerAd(AdInfoItem adInfoItem) {

        // Returns false for a null item, a non-banner style, no images, or no root view. In each
        // case the caller moves on to the section fallback.
        if (adInfoItem == null || !IMAGE_AD_STYLE_BANNER.equals(adInfoItem.style)) {
            return false;
        }

        List<String> imageList = adInfoItem.images;
        if (imageList == null || imageList.size() == 0) {
            return false;
        }

        if (adRootView == null) {
            return false;
        }

        NovelLog.logDebugTagged("ReaderAdViewProcessor", "showBanner ad");

        // The banner view is built only once per inflated root. Later calls keep the first item's URL and click
        // listener, and just report a show and reload that image.
        if (bannerImageView == null) {
            // Every child the inflated layout put in the root is removed, so the banner alone
            // fills it. Top padding is 20dp and bottom padding is 4dp.
            adRootView.removeAllViews();
            adRootView.setPadding(
                    0,
                    adRootView.getResources()
                            .getDimensionPixelSize(com.example.novelaarmerge.R.dimen.novel_dimens_20dp),
                    0,
                    adRootView.getResources()
                            .getDimensionPixelSize(com.example.novelaarmerge.R.dimen.novel_dimens_4dp)
            );
            View rootView = LayoutInflater.from(adRootView.getContext())
                    .inflate(com.example.novelaarmerge.R.layout.reader_ad_banner, adRootView, false);
            bannerImageView =
                    (NovelContainerImageView) rootView.findViewById(com.example.novelaarmerge.R.id.ad_banner_inside);
            bannerImageUrl = imageList.get(0);
            bannerImageView.setOnClickListener(new AdClickListener(this, adInfoItem));
            adRootView.addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // The show is reported on every successful call, including calls that reuse an existing
        // banner view.
        NovelAdHelper.reportAdShow("show", "yunyingencodechapter");

        bannerImageView.setImageUrl(bannerImageUrl);

        return true;
    }

    public final boolean showLargeVideoAd(FeedItem feedItem, ListOptions listOptions) {
        // The plain large-video layouts are the default, the download style swaps them, and
        // preview overrides both. For example, "largeVideoDownload" in preview gets the download
        // illegal container and the download bitmap layout.
        int viewIdContainer = com.example.novelaarmerge.R.layout.novel_view_ad_inner_large_video;
        int viewIdBitmap = com.example.novelaarmerge.R.layout.novel_view_ad_inner_large_video_bitmap;
        if (adRootView == null) {
            return false;
        }
        if (feedItem == null) {
            return false;
        }
        // Returns before inflating anything, so nothing is added to the containers when video ads
        // are off.
        if (!VideoAdConfig.isVideoAdEnabled()) {
            NovelReportUtils.saveAdShowState(3);
            return false;
        }
        if (feedStyleLargeVideoDownloadAd.equals(feedItem.style)) {
            viewIdContainer = com.example.novelaarmerge.R.layout.novel_view_ad_inner_large_video_download;
            viewIdBitmap = com.example.novelaarmerge.R.layout.novel_view_ad_inner_large_video_download_bitmap;
        }

        if (isPreview) {
            if (feedStyleLargeVideoDownloadAd.equals(feedItem.style)) {
                viewIdContainer = com.example.novelaarmerge.R.layout.novel_view_ad_inner_large_video_download_illegal;
                viewIdBitmap = com.example.novelaarmerge.R.layout.novel_view_ad_inner_large_video_download_bitmap;
            } else {
                viewIdContainer = com.example.novelaarmerge.R.layout.novel_view_ad_inner_large_video_illegal;
                viewIdBitmap = com.example.novelaarmerge.R.layout.novel_view_ad_inner_large_video_bitmap;
            }
        }

        // adViewContainer is used without a null check, but the bitmap layout is added only when
        // bitmapContainer exists.
        adViewContainer.addView(LayoutInflater.from(NovelSkinUtils.getContext()).inflate(viewIdContainer, null));
        if (bitmapContainer != null) {
            bitmapContainer.addView(LayoutInflater.from(NovelSkinUtils.getContext()).inflate(viewIdBitmap, null));
        }

        if (videoPresenter != null) {
            // The group name stays null when sectionPair or its leftGroup is missing.
            String groupName = null;
            SectionPair pair = sectionPair;
            if (pair != null && pair.leftGroup != null) {
                groupName =  pair.leftGroup.groupName;
            }
            videoPresenter.bindAd(feedItem, adRootView, groupName, listOptions);
        }

        // A preview shows a hint instead of reporting a show.
        if (isPreview) {
            NovelAdHelper.showPreviewHint();
        } else {
            AdDispatcher.onAdShow();
        }
        return true;
    }

    public final boolean showVerticalVideoAd(FeedItem feedItem, ListOptions listOptions) {
        if (adRootView == null) {
            return false;
        }

        if (feedItem == null) {
            return false;
        }

        if (!VideoAdConfig.isVideoAdEnabled()) {
            NovelReportUtils.saveAdShowState(3);
            return false;
        }

        int viewIdContainer;

        // Container choice, first match wins: preview gives the illegal layout; ads disabled or
        // showCover gives the small layout; otherwise the large layout. For example, with no
        // preview, ads enabled and null listOptions, both container and bitmap are the large
        // layouts.
        if (isPreview) {
            viewIdContainer = com.example.novelaarmerge.R.layout.novel_view_ad_inner_vertical_video_illegal;
        } else if (NovelUtils.isAdDisabled() || (listOptions != null && listOptions.showCover)) {
            viewIdContainer = com.example.novelaarmerge.R.layout.novel_view_ad_inner_vv_small;
        } else {
            viewIdContainer = com.example.novelaarmerge.R.layout.novel_view_ad_inner_vv_large;
        }

        int viewIdBitmap;
        // The bitmap layout depends only on showCover, so a disabled-ad host without showCover
        // pairs the small container with the large bitmap.
        if (listOptions != null && listOptions.showCover) {
            viewIdBitmap = com.example.novelaarmerge.R.layout.novel_view_ad_inner_vv_small_bitmap;
        } else {
            viewIdBitmap = com.example.novelaarmerge.R.layout.novel_view_ad_inner_vv_large_bitmap;
        }

        adViewContainer.addView(LayoutInflater.from(NovelSkinUtils.getContext()).inflate(viewIdContainer, null));
        if (bitmapContainer != null) {
            bitmapContainer.addView(LayoutInflater.from(NovelSkinUtils.getContext()).inflate(viewIdBitmap, null));
        }

        if (secondaryAdData != null) {
            String groupName = null;
            SectionPair pair = sectionPair;
            if (pair != null && pair.leftGroup != null) {
                groupName =  pair.leftGroup.groupName;
            }
            secondaryAdData.bindAd(feedItem, adRootView, groupName, listOptions);
        }

        // This tag replaces the TRUE set in handleAdData. It is true only when showCover or
        // loadMore is set, and false for null listOptions.
        if (listOptions != null && (listOptions.showCover || listOptions.loadMore)) {
            adRootView.setTag(R.color.BC132_n, true);
        } else {
            adRootView.setTag(R.color.BC132_n, false);
        }

        // A show is reported here whatever isPreview is.
        AdDispatcher.onAdShow();

        return true;

    }

    /**
     * A fixed static key for the AdCloseEvent subscription, so it can be unregistered both from
     * releaseAllPlayers and from the event handler itself.
     */
    public static final Object rewardEventTarget = new Object();

    /**
     * Wraps this host. makeAdView calls it synchronously with the ad popped from the repository
     * stack, or null.
     */
    public ResultCallback<AdData> adLoadCallback = new AdDataCallback(this);

    /**
     * These static accessors let other classes that take the host as an argument read and write
     * its fields. Each setter returns the value it stored.
     */
    public static AdData setAdResponse(ReaderAdHostView host, AdData adResponse) {
        host.adResponse = adResponse;
        return adResponse;
    }

    public static SectionPair getSectionPair(ReaderAdHostView host) {
        return host.sectionPair;
    }

    /**
     * Stores the given pair in sectionPair and returns it.
     */
    public static SectionPair setAdData(ReaderAdHostView host, SectionPair sectionPair) {
        host.sectionPair = sectionPair;
        return sectionPair;
    }

    public static String getPageId(ReaderAdHostView host) {
        return host.pageId;
    }

    public static void callRegisterRewardListener(ReaderAdHostView host) {
        host.registerRewardListener();
    }

    public static AdData getAdResponse(ReaderAdHostView host) {
        return host.adResponse;
    }

    public static void callHandleRewardParams(ReaderAdHostView host, AdRequestParams rewardParams) {
        host.handleRewardParams(rewardParams);
    }

    public static NovelAdVvController getSecondaryAdData(ReaderAdHostView host) {
        return host.secondaryAdData;
    }

    public static boolean isPreviewMode(ReaderAdHostView host) {
        return host.isPreview;
    }

    public static ButtonClickStat getVideoPresenter(ReaderAdHostView host) {
        return host.videoPresenter;
    }

    public static void callRegisterThemeListener(ReaderAdHostView host) {
        host.registerThemeListener();
    }

    public static JsMessage getTrackingInfo(ReaderAdHostView host) {
        return host.trackingInfo;
    }

    public static void callReportPv(ReaderAdHostView host) {
        host.reportPv();
    }

    /**
     * Saves the reward granted by the reward video, by reading time or by chapters, once the reward event arrives.
     */
    public final void handleRewardParams(final AdRequestParams rewardParams) {
        // Subscribes with this host as the key. On the first RewardEvent the handler unregisters
        // the host from BusProvider, so the grant runs at most once per subscription.
        BusManager.subscribe(this, NovelAdJiliVideoView.RewardEvent.class,
                new BusEventCallback<NovelAdJiliVideoView.RewardEvent>() {
            @Override
            public void onResult(NovelAdJiliVideoView.RewardEvent event) {
                ReaderAdHostView host = ReaderAdHostView.this;
                BusProvider.getInstance().unregister(host);
                // A reward is granted only while RewardManager reports no valid reward. A null
                // params value then just resets the ad status.
                if (!RewardManager.getInstance().isRewardValid(null)) {
                    AdRequestParams params = rewardParams;
                    if (params == null) {
                        NovelReportUtils.resetAdStatus();
                    } else {
                        long rewardValue = 0L;
                        // type must be non-null. For "time" the value is seconds converted to
                        // milliseconds, so "30" gives 30,000. For "chapter" it is a count used as
                        // is, so "3" gives 3. Any other type gives 0.
                        if (params.type.equals("time")) {
                            try {
                                rewardValue = Long.valueOf(rewardParams.value) * 1000L;
                            } catch (NumberFormatException e) {
                                NovelLog.logException(e);
                            }
                        } else if (rewardParams.type.equals("chapter")) {
                            try {
                                rewardValue = Long.valueOf(rewardParams.value);
                            } catch (NumberFormatException e) {
                                NovelLog.logException(e);
                            }
                        }
                        // An unparsable value is logged and leaves rewardValue at 0, yet
                        // startReward is still called with that 0.
                        RewardManager.getInstance().startReward(rewardParams.type, rewardValue);
                        NovelReportUtils.resetAdStatus();
                        NovelPrefs.setEvaVideoState("unclick");
                    }
                }
            }
        });
    }

    public final void registerThemeListener() {
        // Listens under a string tag for EmptyHolder events and routes them to AdEventCallback for
        // this host.
        BusManager.subscribe("EVENT_TAG_THEME_CHANGE", EmptyHolder.class, new AdEventCallback(this));
    }

    public final void registerRewardListener() {
        // A one-shot listener: the first close event unregisters the shared key, then records that
        // the reward video was not completed.
        BusManager.subscribe(rewardEventTarget, NovelAdJiliVideoView.AdCloseEvent.class, new BusEventCallback<NovelAdJiliVideoView.AdCloseEvent>() {
            @Override
            public void onResult(NovelAdJiliVideoView.AdCloseEvent event) {
                BusProvider.getInstance().unregister(rewardEventTarget);
                NovelPrefs.setEvaVideoState("reward_not_complete");
            }
        });
    }
}
