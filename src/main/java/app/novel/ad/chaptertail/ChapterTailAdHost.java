/*
 * Holds the state of one chapter-tail ad slot in the reader. makeAdView inflates the root view and
 * either shows a stored reward text prompt or pops queued AdData from AdLimiter and hands it to
 * pageAdStore. dispatchAdState then turns that data into views and moves adState to 2. The
 * instance methods and the static accessor helpers share adState, adData, adRootView and the child
 * containers, so makeAdView must run before dispatchAdState can add views. The reward flows
 * register subscribers keyed by lock or by the host itself, and each subscriber unregisters that
 * key from BusProvider as soon as its event arrives.
 */
package app.novel.ad.chaptertail;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.novel.ad.inner.widget.NovelAdInnerJiliTextView;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;
import com.baidu.searchbox.story.ad.NovelAdRootView;
import com.example.novelaarmerge.R;

import sdk.host.service.bridge.HostServiceBridge;
import app.novel.reader.bookshelf.event.EventSubscriber;
import app.novel.jsbridge.NovelSkinUtils;
import app.ad.reward.task.player.jili.request.RewardRequest;
import app.novel.ad.hv.inner.HvAdController;
import app.novel.shelf.NovelShelfUtils;
import sdk.novel.ad.inner.config.remote.VideoAdConfig;
import app.core.ui.widget.BusProvider;
import app.novel.util.AdHelper;

import java.util.List;

import app.novel.reader.util.NovelUtils;
import app.novel.reader.NovelAdHelper;
import app.novel.reader.NovelPrefs;
import app.novel.reader.RewardManager;
import app.net.callback.ResultCallback;
import ad.banner.view.AdDispatcher;
import ad.banner.view.AdStateCallback;
import ad.feed.model.AdData;
import ad.feed.model.AdInfoItem;
import ad.feed.model.AdRequestParams;
import ad.feed.model.AdResponse;
import ad.feed.model.FeedItem;
import app.ads.core.JsMessage;
import app.ads.core.NovelReportUtils;
import app.reader.bridge.ReaderManager;
import app.novel.ad.AdLimiter;
import novel.sdk.lib.ui.store.prefs.shared.app.helper.NovelSpHelper;
import app.novel.data.SectionPair;
import app.novel.reader.stats.ad.type.AdElementType;
import app.novel.reader2.NovelLog;

import org.json.JSONObject;

public class ChapterTailAdHost {

    /**
     * Static key shared by every host: registerRewardListener registers the close-event subscriber
     * under it, and that subscriber unregisters the same key.
     */
    public static final Object lock = new Object();

    /**
     * Chapter data whose leftGroup supplies the fallback section view and the chapter name and
     * tags passed when binding a large video.
     */
    public SectionPair sectionPair;
    // 0 - empty, 1 - preparing, 2 - ready
    public volatile int adState;
    /**
     * Created by makeAdView when a request starts; tryShowLargeVideo binds the feed item only if
     * this is non-null.
     */
    public HvAdController adCallback = null;
    public AdData adData = null;
    public String jiliText;
    /** The tail is shown in the reader preview (no real ad request). */
    public boolean previewMode;
    /**
     * When true, the illegal layout variants and the preview hint are used, and both the bitmap
     * update and the root view invalidate are skipped.
     */
    public boolean isIllegal = false;
    /**
     * When true, makeAdView shows the stored reward text instead of requesting an ad.
     */
    public boolean legalContent = false;
    /**
     * Receives whatever AdData makeAdView pops from the limiter stack, including null when the
     * stack is empty.
     */
    public ResultCallback<AdData> pageAdStore = new TailAdLoadCallback(this);
    public NovelAdRootView adRootView = null;
    public NovelAdInnerJiliTextView jiliTextView = null;
    public RelativeLayout adViewContainer;
    /**
     * Optional; the large-video bitmap layout is added only when this container exists.
     */
    public RelativeLayout bitmapContainer = null;
    public RelativeLayout jiliTextLayout = null;
    /**
     * Its payload is passed into the RewardRequest; an empty string is used when this is null.
     */
    public JsMessage videoInfo = null;
    public AdRequestParams jiliTextData = null;
    public AdStateCallback stateListener;

    /**
     * Logs the change and writes the volatile field; there is no range check, so callers must pass
     * only 0, 1 or 2.
     */
    public void updateAdState(int state) {
        NovelLog.logDebugTagged("adinside", "step2 in host: updateAdState 0-empty 1-preparing 2-ready = " + state);
        this.adState = state;
    }

    /**
     * Only adType 1 builds views. adType 2 reports an image show, clears the hide-when-empty
     * preference and returns early without setting stateListener. Any other type skips straight to
     * setting the listener and invalidating the root view.
     */
    public static void dispatchAdState(ChapterTailAdHost host) {
        if (host.adData == null) {
            return;
        }
        AdDispatcher.flushPendingBanners();
        int adType = host.adData.adType;
        boolean made = true;
        if (adType == 1) {
            AdResponse item = NovelAdHelper.getFirstAdItem(host.adData);
            if (item != null && item.items != null && item.items.size() != 0) {
                AdInfoItem targetItem = item.items.get(0);
                if (targetItem != null) {
                    boolean processed = false;
                    // Only the two large-video styles try the video path; any other style goes
                    // straight to the section-view fallback.
                    boolean isLargeVideo = "largeVideo".equals(targetItem.style) || "largeVideoDownload".equals(targetItem.style);
                    if (isLargeVideo) {
                        FeedItem encourageAdData = targetItem.getValidEncourageInfo();
                        if (encourageAdData != null) {
                            encourageAdData.style = targetItem.style;
                            encourageAdData.index = targetItem.index;
                            // Returns false when the root view is missing or video ads are
                            // disabled, which also sends control to the fallback.
                            processed = host.tryShowLargeVideo(encourageAdData);
                        }
                    }
                    // made stays true only if the video was shown or the fallback section view was
                    // added. Missing items, a null first item, or a chapter that does have
                    // encourage info all end in failure.
                    if (!processed) {
                        SectionPair sectionPair = host.sectionPair;
                        // fall back to the badge view when the chapter has no encourage info
                        if (sectionPair != null && sectionPair.leftGroup != null
                                && sectionPair.leftGroup.sourceType != null
                                && sectionPair.leftGroup.sourceType.getValidEncourageInfo() == null
                                && host.adRootView != null && host.adViewContainer != null) {
                            host.adViewContainer.addView(AdHelper.createSectionView(!host.isIllegal, true, sectionPair));
                        } else {
                            made = false;
                        }
                    }
                } else {
                    made = false;
                }
            } else {
                made = false;
            }
            // On success the state becomes ready and the bitmap is refreshed unless ads are
            // disabled or the content is illegal. On failure a HideAdTask is posted and adState is
            // left unchanged.
            if (made) {
                host.updateAdState(2);
                if (!NovelUtils.isAdDisabled() && !host.isIllegal) {
                    HostServiceBridge.invokeServiceMethod("updateAdBitmap", "");
                }
                NovelLog.logDebugTagged("adinside", "step1 in host: make AFD ad suc");
            } else {
                NovelShelfUtils.post(new HideAdTask(host));
            }
        } else if (adType == 2) {
            NovelAdHelper.reportImageAd(AdElementType.SHOW);
            ReaderManager.getInstance(NovelSkinUtils.getAppContext()).putPreference("HIDE_CHAPTER_TAIL_AD_WHEN_EMPTY", null);
            return;
        }
        // Reached on both success and failure for every type except 2.
        host.stateListener = new ChapterTailStateCallback(host);
        if (!host.isIllegal) {
            RelativeLayout rootView = host.adRootView;
            if (rootView != null) {
                rootView.invalidate();
            }
        }
    }

    /**
     * Returns at once when the ad is already ready. Otherwise it inflates a fresh root view on
     * each call and replaces the container references.
     */
    public void makeAdView() {
        NovelLog.logDebugTagged("adinside", "step1.1 in host: makeAdView");
        if (this.adState == 2) {
            return;
        }
        int layout = getLayoutRes();
        this.adRootView = (NovelAdRootView) LayoutInflater.from(NovelSkinUtils.getAppContext()).inflate(layout, null);
        if (this.adRootView != null) {
            this.adViewContainer = (RelativeLayout) this.adRootView.findViewById(R.id.ad_view_container);
            this.bitmapContainer = (RelativeLayout) this.adRootView.findViewById(R.id.ad_view_container_bitmap);
            this.jiliTextView = (NovelAdInnerJiliTextView) this.adRootView.findViewById(R.id.ad_jili_text_view);
            this.jiliTextLayout = (RelativeLayout) this.adRootView.findViewById(R.id.ad_jili_text_view_layout);
        }
        // The stored text data is JSON in the NOVEL_SP_READER prefs. A missing value or a parse
        // failure leaves data null, so the method returns without showing the text.
        if (this.legalContent) {
            AdRequestParams data = null;
            String str = "";
            SharedPreferences prefs = NovelSpHelper.getPrefs("NOVEL_SP_READER").preferences;
            String string = prefs == null ? str : prefs.getString("key_legal_content_jili_text_data", str);
            if (!TextUtils.isEmpty(string)) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(string);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (jsonObject != null) {
                    data = new AdRequestParams(jsonObject);
                }
            }
            this.jiliTextData = data;
            AdRequestParams info = this.jiliTextData;
            if (info == null) {
                return;
            }
            String text = info.text;
            if (this.videoInfo != null) {
                str = this.videoInfo.payload;
            }
            jiliTextView.setJiliTextData(text).requestReward(new RewardRequest(true, info, str));
            jiliTextLayout.setVisibility(View.VISIBLE);
        } else if (this.adState != 1) {
            this.adCallback = new HvAdController(!this.isIllegal);
            updateAdState(1);
            AdData adData = null;
            AdLimiter adLimiter = AdLimiter.getInstance();
            // Takes the most recently pushed AdData; when the stack is empty, null is still passed
            // to the callback.
            if (adLimiter.pageStack != null && !adLimiter.pageStack.isEmpty()) {
                adData = adLimiter.pageStack.pop();
            }
            adLimiter.enableIfAllowed(AdLimiter.defaultLimit);
            ResultCallback<AdData> callback = pageAdStore;
            if (callback != null) {
                callback.onSuccess(adData);
            }
        }
    }

    /**
     * Picks a layout from style and legality. For example, style largeVideoDownload with isIllegal
     * true gives novel_view_ad_inner_large_video_download_illegal, and largeVideo with isIllegal
     * false keeps the default. Returns true once the views are added, even if adCallback is null.
     */
    public final boolean tryShowLargeVideo(FeedItem feedItem) {
        if (adRootView == null || feedItem == null) {
            return false;
        }
        // When video ads are disabled, it records show state 3 and returns false so the caller
        // falls back.
        if (!VideoAdConfig.isVideoAdEnabled()) {
            NovelReportUtils.saveAdShowState(3);
            return false;
        }
        int layoutId = R.layout.novel_view_ad_inner_large_video;
        if ("largeVideoDownload".equals(feedItem.style)) {
            if (isIllegal) {
                layoutId = R.layout.novel_view_ad_inner_large_video_download_illegal;
            } else {
                layoutId = R.layout.novel_view_ad_inner_large_video_download;
            }
        } else if (isIllegal) {
            layoutId = R.layout.novel_view_ad_inner_large_video_illegal;
        }
        LayoutInflater inflater = LayoutInflater.from(NovelSkinUtils.getAppContext());
        this.adViewContainer.addView(inflater.inflate(layoutId, null));
        if (this.bitmapContainer != null) {
            this.bitmapContainer.addView(inflater.inflate("largeVideoDownload".equals(feedItem.style) ? R.layout.novel_view_ad_inner_large_video_download_bitmap : R.layout.novel_view_ad_inner_large_video_bitmap, null));
        }
        if (this.adCallback != null) {
            String chapterName = null;
            List<String> tags = null;
            List<String> extraTags = null;
            // Chapter name and tags stay null when sectionPair or its leftGroup is missing, and
            // are passed as null.
            if (this.sectionPair != null && this.sectionPair.leftGroup != null) {
                chapterName = this.sectionPair.leftGroup.groupName;
                tags = this.sectionPair.leftGroup.tags;
                extraTags = this.sectionPair.leftGroup.extraTags;
            }
            this.adCallback.bindAd(feedItem, this.adRootView, chapterName, tags, extraTags);
        }
        // Illegal content shows the preview hint; otherwise the show is reported through
        // AdDispatcher.
        if (this.isIllegal) {
            NovelAdHelper.showPreviewHint();
        } else {
            AdDispatcher.onAdShow();
        }
        return true;
    }

    /**
     * These static helpers read and write host fields from outside; each setter returns the value
     * it stores.
     */
    public static SectionPair setSectionPair(ChapterTailAdHost host, SectionPair sectionPair) {
        host.sectionPair = sectionPair;
        return sectionPair;
    }

    public static Object getLock() {
        return lock;
    }

    public static void registerRewardListenerOf(ChapterTailAdHost host) {
        host.registerRewardListener();
    }

    public static AdRequestParams getJiliTextData(ChapterTailAdHost host) {
        return host.jiliTextData;
    }

    public static AdData saveAdData(ChapterTailAdHost host, AdData adData) {
        host.adData = adData;
        return adData;
    }

    public static AdData getCurrentAdRequest(ChapterTailAdHost host) {
        return host.adData;
    }

    public static void loadJiliTextOf(ChapterTailAdHost host, AdRequestParams data) {
        host.loadJiliText(data);
    }

    public static JsMessage getVideoInfo(ChapterTailAdHost host) {
        return host.videoInfo;
    }

    public static String getJiliText(ChapterTailAdHost host) {
        return host.jiliText;
    }

    public final int getLayoutRes() {
        return R.layout.novel_inner_chapter_tail_ad_container_portrait_layout;
    }

    /**
     * One-shot listener: on the ad close event it unregisters the shared lock and marks the video
     * state reward_not_complete.
     */
    public final void registerRewardListener() {
        NovelShelfUtils.postWithPriority(lock, NovelAdJiliVideoView.AdCloseEvent.class, new EventSubscriber() {
            @Override
            public void onEvent(Object event) {
                Object lock2 = ChapterTailAdHost.getLock();
                BusProvider.getInstance().unregister(lock2);
                NovelPrefs.setEvaVideoState("reward_not_complete");
            }
        });
    }

    /**
     * Runs once on DownloadEvent2, unregistering the host first. If a reward is already valid it
     * does nothing. With null data it only hides the tail ad.
     */
    public final void loadJiliText(final AdRequestParams data) {
        NovelShelfUtils.postWithPriority(this, NovelAdJiliVideoView.DownloadEvent2.class, new EventSubscriber() {
            @Override
            public void onEvent(Object event) {
                BusProvider.getInstance().unregister(ChapterTailAdHost.this);
                if (RewardManager.getInstance().isRewardValid(null)) {
                    return;
                }
                if (data == null) {
                    NovelReportUtils.hideTailAd();
                    return;
                }
                // For type time the value is seconds, converted to milliseconds ("30" becomes
                // 30000). For type chapter the value is used as is ("5" stays 5). Any other type,
                // or an unparsable value, leaves 0, and the reward still starts with that 0.
                long time = 0;
                if (data.type.equals("time")) {
                    try {
                        time = Long.valueOf(data.value).longValue() * 1000;
                    } catch (NumberFormatException e) {
                        NovelLog.logException(e);
                    }
                } else if (data.type.equals("chapter")) {
                    try {
                        time = Long.valueOf(data.value).longValue();
                    } catch (NumberFormatException e2) {
                        NovelLog.logException(e2);
                    }
                }
                RewardManager.getInstance().startReward(data.type, time);
                NovelReportUtils.hideTailAd();
                NovelPrefs.setEvaVideoState("unclick");
                // Opens the guide activity as a fullscreen reward-success dialog and passes the
                // reward data along as an extra.
                Intent rewardSuccessIntent = new Intent(NovelSkinUtils.getAppContext(), NovelFloatGuideActivity.class);
                rewardSuccessIntent.putExtra("guide_type", "reward_ad_success_dialog");
                rewardSuccessIntent.putExtra("is_fullscreen", true);
                rewardSuccessIntent.putExtra("reward_ad_data_info", data);
                rewardSuccessIntent.addFlags(268435456);
                NovelSkinUtils.getAppContext().startActivity(rewardSuccessIntent);
            }
        });
    }
}
