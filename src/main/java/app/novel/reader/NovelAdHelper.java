/*
 * Static helpers the reader uses around its in-page ads: they look up the ad data cached for the
 * current page, bind incentive, horizontal and vertical video ad views by posting bind tasks,
 * build the reward dialog, the share entry and the desktop shortcut, and assemble stat parameters
 * before handing them to AdHelper.reportStat or ending a UbcFlowHandler flow. Lookups start from
 * PageStateManager's curPageId. getCurrentBookAd gives that page's AdData, getFirstAdItem walks it
 * to the first AdResponse, and getFirstAdData goes on to that response's first AdInfoItem, which
 * getAdSource and the two URL collectors read. Book details for the stats come from
 * ReaderDataHolder.repository. Of the public static fields, only pageSource and pageTag are read
 * here, by reportPageView. Missing data usually ends a method early rather than throwing.
 */
package app.novel.reader;

import app.novel.reader.util.NovelUtils;
import app.reader.cache.ReaderAdManager;
import app.reader.cache.ReaderDataHolder;
import app.reader.cache.ReaderDataRepository;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.novel.ad.inner.widget.NovelAdInnerJiliTextView;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.reader.bridge.BookInfo;
import app.reader.bridge.ReadRecord;
import app.reader.bridge.ReaderManager;
import app.novel.reader.core.menu.ReaderHelper;
import util.image.ImageUtils;
import app.reader.bridge.ReaderState;
import app.novel.reader.stats.ad.type.AdElementType;
import app.browser.model.BrowserInfo;
import app.browser.model.BrowserKind;
import app.download.actionbar.ReaderActivityHelper;
import app.novel.taskreward.RewardInfo;
import novel.pay.preview.EventTracking;
import app.novel.authdialog.NovelAlertDialog;
import app.reader.stats.AdExtraInfo;
import app.reader.stats.AdMetaInfo;
import app.novel.sdk.feature.ad.stat.AdMonitor;
import app.reader.stats.AdSourceInfo;
import app.novel.toast.ToastUtil;
import ad.feed.model.AdComposeResponse;
import ad.feed.model.AdData;
import ad.feed.model.AdInfoItem;
import ad.feed.model.AdRequestParams;
import ad.feed.model.AdResponse;
import ad.feed.model.FeedItem;
import ad.feed.model.WelfareResponse;
import ad.banner.view.AdCacheManager;
import ad.banner.view.PageStateManager;
import ad.banner.view.ReaderAdHostView;
import app.ads.core.FreeAdRewardListener;
import app.ads.core.AdDialogListener;
import app.ads.core.NovelAdRepository;
import app.ads.core.NovelPayManager;
import app.ads.core.NovelReportUtils;
import app.net.callback.NovelActivityUtils;
import app.core.SdkRuntime;
import app.novel.ad.chaptertail.ChapterTailAdHost;
import app.novel.ad.hv.inner.HvAdController;
import app.novel.ad.hv.inner.HvAdBindTask;
import app.novel.ad.hv.inner.HvItemBindTask;
import app.novel.ad.hv.inner.ButtonClickStat;
import app.novel.advideo.vv.player.VvAdBindTask;
import app.novel.advideo.vv.player.NovelAdVvController;
import app.novel.shelf.NovelShelfUtils;
import app.novel.jsbridge.NovelSkinUtils;
import ubc.UbcFlowHandler;
import sdk.novel.ad.skin.night.NightModeHelper;
import app.novel.util.AdHelper;

public abstract class NovelAdHelper {
    public static boolean adEnabled;
    /**
     * Written by setPageSource and sent as the from value of the page-view stat in reportPageView.
     */
    public static String pageSource;
    /**
     * Sent as the position of the page-view stat in reportPageView; nothing in this class assigns
     * it, so it stays null until a caller sets it.
     */
    public static String pageTag;

    /**
     * Returns the large-video ad item for the page PageStateManager currently marks as shown; a
     * null or empty curPageId gives null without asking the manager.
     */
    public static FeedItem getCurrentAdSlot() {
        // This local shadows the static pageTag field; the id comes from PageStateManager, not
        // from that field.
        final String pageTag = PageStateManager.getInstance().curPageId;
        if (TextUtils.isEmpty(pageTag)) {
            return null;
        }
        return PageStateManager.getInstance().getLargeVideoAd(pageTag);
    }

    /**
     * Same lookup as getCurrentAdSlot, but returns the whole AdData of the current page;
     * getAdSource and getFirstAdData, and through it both URL collectors, start here.
     */
    public static AdData getCurrentBookAd() {
        final String bid = PageStateManager.getInstance().curPageId;
        if (TextUtils.isEmpty(bid)) {
            return null;
        }
        return PageStateManager.getInstance().getAd(bid);
    }

    /**
     * Restarts the ad container's child animations and, when the current chapter-tail holder shows
     * its text layout, starts the incentive text animation. Then, if the ad cached under bid in
     * AdCacheManager has an encourage item styled largeVideo or largeVideoDownload, it posts an
     * HvAdBindTask that binds the item into view through the holder's adCallback. The animation
     * restart runs even without a holder; every later step needs one.
     */
    public static void bindJiliAdView(final String bid, final View view) {
        if (view != null) {
            AdHelper.resumeChildAnimation(
                    (ViewGroup) view.findViewById(R.id.ad_view_container));
        }
        final ChapterTailAdHost holder =
                ReaderAdManager.getInstance().currentHolder;
        // Without a current holder there is neither a text layout nor a controller to bind with.
        if (holder == null) {
            return;
        }
        // Only a visible text layout starts the animation; a gone or invisible one leaves the text
        // view static.
        if (holder.jiliTextLayout != null && holder.jiliTextLayout.getVisibility() == View.VISIBLE && view != null) {
            final NovelAdInnerJiliTextView jiliTextView = view.findViewById(
                    R.id.ad_jili_text_view);
            if (jiliTextView != null) {
                jiliTextView.startJiliTextAnimation();
            }
        }
        ConcurrentHashMap<String, AdData> adCache =
                AdCacheManager.getInstance().cache;
        // The cache field may itself be null; a missing cache and a missing entry are handled the
        // same way.
        AdData ad = adCache == null ? null : adCache.get(bid);
        FeedItem encourageInfo = null;
        if (ad != null) {
            final FeedItem adInfo = ad.findEncourageInfo();
            if (adInfo != null
                    && !TextUtils.isEmpty(adInfo.style)) {
                final String style = adInfo.style;
                if ("largeVideo".equals(style) ||
                        "largeVideoDownload".equals(style)) {
                    // The controller comes from the holder, not from the ad; a null controller
                    // skips binding altogether.
                    final HvAdController info = holder.adCallback;
                    if (info != null) {
                        // The cache is read a second time here; encourageInfo is set only if the
                        // re-read entry still has a horizontal large-video style, otherwise the
                        // task is posted with a null item.
                        if (!TextUtils.isEmpty(bid) && view != null) {
                            ConcurrentHashMap<String, AdData> tmp =
                                    AdCacheManager.getInstance().cache;
                            AdData ad1 = tmp == null ? null : tmp.get(bid);
                            if (ad1 != null) {
                                FeedItem ai = ad1.findEncourageInfo();
                                if (ai != null && ("largeVideo".equals(ai.style)
                                        ||
                                        "largeVideoDownload".equals(ai.style))) {
                                    encourageInfo = ad1.findEncourageInfo();
                                }
                            }
                            // The bind is posted as a task rather than run inline.
                            NovelShelfUtils.post(
                                    new HvAdBindTask(info, encourageInfo,
                                            view));
                        }
                    }
                }
            }

        }
    }

    /** 阅读器要展示 id 对应的广告 view 时调用：交给 ReaderAdManager 绑定到 view 上。 */
    public static void showAdView(final String id, final View view) {
        ReaderAdManager.getInstance().bindView(id, view);
    }

    /**
     * Video counterpart of bindJiliAdView. With the current ReaderAdHostView it looks up bid in
     * PageStateManager.adMap and chooses by the encourage item's style: the horizontal large-video
     * styles post an HvItemBindTask, the vertical ones post a VvAdBindTask. It then reapplies the
     * night-mode theme to the host view. Any other style, or a missing presenter or controller,
     * returns before the theme step.
     */
    public static void bindVideoAdView(final String bid, final View view) {
        if (view != null) {
            AdHelper.resumeChildAnimation(
                    (ViewGroup) view.findViewById(R.id.ad_view_container));
        }
        final ReaderAdHostView adState =
                ReaderAdManager.getInstance().currentView;
        if (adState == null) {
            return;
        }
        ConcurrentHashMap<String, AdData> adCache =
                PageStateManager.getInstance().adMap;
        AdData ad = adCache == null ? null : adCache.get(bid);
        FeedItem encourageInfo = null;
        if (ad != null) {
            final FeedItem adInfo = ad.findEncourageInfo();
            if (adInfo != null
                    && !TextUtils.isEmpty(adInfo.style)) {
                final String style = adInfo.style;
                if ("largeVideo".equals(style) ||
                        "largeVideoDownload".equals(style)) {
                    // A null video presenter ends the call, which also skips the theme update
                    // below.
                    final ButtonClickStat view_ = adState.videoPresenter;
                    if (view_ == null) {
                        return;
                    }
                    if (!TextUtils.isEmpty(bid) && view != null) {
                        // The bound item comes from getLargeVideoAd(bid), not from the encourage
                        // item checked above.
                        final FeedItem largeVideoAd =
                                PageStateManager.getInstance().getLargeVideoAd(bid);
                        NovelShelfUtils.post(
                                new HvItemBindTask(view_,
                                        largeVideoAd, view));
                    }
                } else if ("largeVideoVertical".equals(style) ||
                        "largeVideoDownloadVertical".equals(style)) {
                    final NovelAdVvController adData =
                            adState.secondaryAdData;
                    if (adData == null) {
                        return;
                    }
                    // As in bindJiliAdView, adMap is read again, and the task gets a null item
                    // unless the entry still has a vertical style.
                    if (!TextUtils.isEmpty(bid) && view != null) {
                        AdData ad1 =
                                PageStateManager.getInstance().adMap == null ?
                                        null :
                                        PageStateManager.getInstance().adMap
                                                .get(bid);
                        if (ad1 != null) {
                            FeedItem ai = ad1.findEncourageInfo();
                            if (ai != null && (
                                    "largeVideoVertical".equals(ai.style) ||
                                            "largeVideoDownloadVertical".equals(
                                                    ai.style))) {
                                encourageInfo = ad1.findEncourageInfo();
                            }
                        }
                        NovelShelfUtils.post(
                                new VvAdBindTask(adData,
                                        encourageInfo, view));
                    }
                } else {
                    // Unlisted styles bind nothing and leave the host view's theme untouched.
                    return;
                }
                // Reached only through a horizontal or vertical style; the theme follows night
                // mode even when bid or view was empty and no task was posted.
                final boolean nightMode = NightModeHelper.isNightMode();
                adState.onThemeChanged(nightMode);
            }
        }

    }

    /**
     * Returns the extraValue of the current page's first ad response, or null when any link is
     * missing. The PageStateManager lookup runs up to three times, so each call reads the current
     * state afresh.
     */
    public static String getAdSource() {
        return getCurrentBookAd() == null ? null : (getFirstAdItem(
                getCurrentBookAd()) == null ?
                null :
                (getFirstAdItem(getCurrentBookAd()).extraValue));
    }

    /**
     * Walks data.afd.ads[0].adInfos[0]. A null or empty list at any level, or a null first group,
     * gives null; for example, an afd whose ads hold one group with adInfos = [] returns null.
     */
    public static AdResponse getFirstAdItem(AdData data) {
        if (data == null) {
            return null;
        }
        AdComposeResponse compose = data.afd;
        if (compose == null) {
            return null;
        }
        List<WelfareResponse> ads = compose.ads;
        if (ads == null || ads.size() == 0) {
            return null;
        }
        WelfareResponse first = ads.get(0);
        if (first == null) {
            return null;
        }
        List<AdResponse> items = first.adInfos;
        if (items == null || items.size() == 0) {
            return null;
        }
        return items.get(0);
    }

    /**
     * Sends stat 932 for page encodereader with action, carrying gid and cid. Normal books use ak
     * novel_encode, the tracked fromSource and the read record's book name as cid. Hijack books
     * switch ak and af, take cid from bookInfo.cid, and fall back to the chapter name from
     * NovelCoreReaderManagerCallbackImpl when gid is empty.
     */
    public static void reportEncodeReadEvent(String action) {
        final HashMap<String, String> eventParams = new HashMap<String, String>();
        // The repository is dereferenced without a check, so ReaderDataHolder.repository must be
        // set before this is called.
        final ReaderDataRepository adDataStore =
                ReaderDataHolder.repository;
        String ak = "novel_encode";
        String af = EventTracking.fromSource;
        final BookInfo bookInfo = adDataStore.bookInfo;
        final ReadRecord readRecord = adDataStore.readRecord;
        String bn = readRecord == null || readRecord.bookInfo2 == null ?
                "" :
                readRecord.bookInfo2.name;
        String gid = bookInfo == null ? "" : bookInfo.gid;
        // The chapter-name lookup runs only for hijack books with an empty gid; a non-empty gid is
        // kept as it is.
        if (bookInfo != null && bookInfo.isHijack) {
            if (TextUtils.isEmpty(gid)) {
                final NovelCoreReaderManagerCallbackImpl readerManager =
                        new NovelCoreReaderManagerCallbackImpl(
                                NovelSkinUtils.getContext());
                gid = readerManager.getChapterName(bookInfo.bookKey,
                        bookInfo.chapterKey);
            }
            bn = bookInfo.cid;
            af = "aladdin_zhuanma";
            ak = "novel_hijack";
        }
        // Without a book, no parameters are added and the stat carries an empty map. With a book,
        // gid is left out when empty while cid is always put.
        if (bookInfo != null) {
            if (!TextUtils.isEmpty(gid)) {
                eventParams.put("gid", gid);
            }
            eventParams.put("cid", bn);
        }
        AdHelper.reportStat("932", "", "encodereader", action, ak, af,
                eventParams);
    }

    @SuppressLint("PrivateResource")
    public static final void requestNovelAd() {
        Context context = NovelSkinUtils.getContext();
        // When offline, only the network error toast is shown and no pay flow starts.
        if (!NovelActivityUtils.isNetworkAvailable()) {
            ToastUtil.makeText(NovelSkinUtils.getContext(),
                            R.string.novel_net_error)
                    .show(false);
            return;
        }
        // Starts the pay-then-open-reader flow; a new FreeAdRewardListener is created on every
        // request.
        NovelPayManager.instance
                .payThenOpenReader(new FreeAdRewardListener());
    }

    /**
     * Builds the reward dialog's message from params. Type time shows value divided by 60, type
     * chapter shows value as it is, and any other type leaves the message empty. With the buy
     * popup entry on (showEntry == 1), an empty message opens NovelFloatGuideActivity with the
     * rule guide instead of a dialog, and a non-empty one is replaced by the merged rule text
     * built from the ticker.
     */
    public static final void showRewardDialog(boolean isHaowu, AdRequestParams params) {
        // Without a current activity there is nothing to show the dialog in, so the call ends.
        if (SdkRuntime.getCurrentActivity() == null) {
            SdkRuntime.getCurrentActivity();
            return;
        }
        Activity activity = SdkRuntime.getCurrentActivity();
        String content = "";
        String ticker = "";
        if ("time".equals(params.type)) {
            try {
                // Integer division: a value of 150 gives 2 and 59 gives 0; a non-numeric value
                // throws, is caught below, and leaves both texts empty.
                String time = String.valueOf(Integer.parseInt(params.value) / 60);
                content = activity.getString(R.string.novel_ad_reward_dig_content_freetime, time);
                ticker = activity.getString(R.string.novel_text_free_time, time);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("chapter".equals(params.type)) {
            content = activity.getString(R.string.novel_ad_reward_dig_content_freechapter,
                    params.value);
            ticker = activity.getString(R.string.novel_text_free_chapter,
                    params.value);
        }
        // Only with the entry flag at 1 does the rule guide or the merged text replace the plain
        // message.
        if (Constants.EMPTY.buyPopupConfig != null &&
                Constants.EMPTY.buyPopupConfig.showEntry == 1) {
            if (content == null || content.length() == 0) {
                if (SdkRuntime.getCurrentActivity() != null) {
                    Intent alertDialogIntent =
                        new Intent(SdkRuntime.getCurrentActivity(),
                            NovelFloatGuideActivity.class);
                    alertDialogIntent.putExtra("guide_type",
                            "buy_free_ad_auth_rule_dlg");
                    alertDialogIntent.putExtra("is_fullscreen", true);
                    // NEW_TASK lets the guide start even when the activity it was built from is
                    // not the one in front.
                    alertDialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    SdkRuntime.getCurrentActivity().startActivity(alertDialogIntent);
                }
                return;
            } else {
                content =
                    activity.getString(R.string.novel_dialog_rule_content_merge,
                        ticker);
            }
        }
        Context context = NovelSkinUtils.getContext();
        // The current activity hosts the dialog, while the skin context only supplies strings; all
        // button handling goes to an AdDialogListener built from params and isHaowu.
        NovelAlertDialog dialog =
                new NovelAlertDialog(activity, context.getString(R.string.novel_ad_reward_dig_title),
                        content, context.getString(R.string.novel_ad_reward_dig_btn), 0, null,
                        0, context.getString(R.string.novel_ad_reward_watch_video_btn), 0, null, null, new AdDialogListener(params, isHaowu));
        dialog.show();
    }

    public static void reportReadPageEvent(final String action, final String pos, final String from) {
        // Stat 1022 for page readpage with ak novel; pos and from are passed through, and no extra
        // parameters are sent.
        AdHelper.reportStat("1022", action, "readpage", pos, "novel", from, null);
    }

    // A page view of the reader page the ads are reported for (see setPageSource).
    public static void reportPageView() {
        reportReadPageEvent("show", pageTag, pageSource);
    }

    /**
     * Asks the reader for its theme name through ReaderManager.invokeMethod and maps it to a
     * color, comparing names without regard to case. defaultDark gives a fixed color, and the
     * listed light themes give the parsed background option of the reader's color profile. A null,
     * unknown or failing lookup gives -1.
     */
    public static int getReaderThemeColor(Context context) {
        try {
            String theme =
                (String) ReaderManager.getInstance(context).invokeMethod("getReaderTheme", new Object[0]);
            if (theme == null) {
                return -1;
            }
            if (theme.equalsIgnoreCase("defaultDark")) {
                return -16777216;
            } else if (theme.equalsIgnoreCase("simple")
                || theme.equalsIgnoreCase("gray")
                || theme.equalsIgnoreCase("parchment")
                || theme.equalsIgnoreCase("darkyellow")
                || theme.equalsIgnoreCase("eye_friendly")
                || theme.equalsIgnoreCase("memory")
                || theme.equalsIgnoreCase("simple")
                || theme.equalsIgnoreCase("lite_gray")
                || theme.equalsIgnoreCase("lite_yellow")
                || theme.equalsIgnoreCase("lite_brown")
                || theme.equalsIgnoreCase("lite_green")
                || theme.equalsIgnoreCase("lite_pick")) {
                // The listed light themes take the reader's page background.
                return ImageUtils.parseColor(ReaderHelper.getReader().getColorProfile().BackgroundOption.get());
            }
            return -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static void reportReaderAdTime(UbcFlowHandler handler) {
        // no stats service (UbcStatistics.beginFlow answers null): the event is dropped
        if (handler == null) {
            return;
        }
        // Fixed keys for the reader page's ad request time: source adrequesttime, page reader,
        // from novel, and the tracked fromSource as value.
        final HashMap<String, String> eventParams = new HashMap<String, String>();
        String source = "adrequesttime";
        String page = "reader";
        String ak = "novel";
        String af = EventTracking.fromSource;
        eventParams.put("source", source);
        eventParams.put("page", page);
        eventParams.put("from", ak);
        eventParams.put("value", af);

        final JSONObject ext = new JSONObject();
        try {
            // bookid is filled from NovelUtils.getCurrentCatalogVersion converted to text.
            String bid = String.valueOf(NovelUtils.getCurrentCatalogVersion());
            ext.put("bookid", bid);
            // Elapsed milliseconds since the flow began: a flow started at 1000 and ended at 2200
            // gives 1200.
            ext.put("duration", System.currentTimeMillis() - handler.flow.getStartTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        eventParams.put("ext", ext.toString());
        
        handler.setDefaultParams(eventParams);
        handler.endFlow();
    }

    /**
     * Encode-reader version of reportReaderAdTime, with page encodereader and from novel_encode.
     * Its ext holds the book's gid and the record's book name as cid when a book exists, plus the
     * flow's elapsed milliseconds. There is no early return here, so handler must be non-null.
     */
    public static void reportAdRequestTime(UbcFlowHandler handler) {
        final HashMap<String, String> eventParams = new HashMap<String, String>();
        String source = "adrequesttime";
        String page = "encodereader";
        String ak = "novel_encode";
        String af = EventTracking.fromSource;
        eventParams.put("source", source);
        eventParams.put("page", page);
        eventParams.put("from", ak);
        eventParams.put("value", af);
        final BookInfo bookInfo = ReaderDataHolder.repository.bookInfo;
        final ReadRecord readRecord = ReaderDataHolder.repository.readRecord;
        // cid is the read record's book name, or an empty string when the record or its book is
        // missing.
        String bn = readRecord == null || readRecord.bookInfo2 == null
            ?
            "" :
            readRecord.bookInfo2.name;
        final JSONObject duration = new JSONObject();
        try {
            if (bookInfo != null) {
                duration.put("gid", bookInfo.gid);
                duration.put("cid", bn);
            }
            duration.put("duration", System.currentTimeMillis() - handler.flow.getStartTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        eventParams.put("ext", duration.toString());
        handler.setDefaultParams(eventParams);
        handler.endFlow();
    }

    /**
     * Gathers each non-empty show_url from the monitor entries of the current page's first ad
     * data; entries that are not JSON objects are skipped, and duplicates are kept.
     */
    public static void collectShowUrls() {
        List<String> showUrls = null;
        AdInfoItem firstAdData = getFirstAdData();
        if (firstAdData != null) {
            JSONArray monitors = firstAdData.monitorUrls;
            if (monitors != null) {
                showUrls = new ArrayList<String>();
                for (int i = 0; i < monitors.length(); i++) {
                    JSONObject viewMonitor = monitors.optJSONObject(i);
                    if (viewMonitor != null) {
                        // optString gives an empty string for a missing key, which the emptiness
                        // check then drops.
                        String showUrl = viewMonitor.optString("show_url");
                        if (!TextUtils.isEmpty(showUrl)) {
                            showUrls.add(showUrl);
                        }
                    }
                }
            }
        }
        if (showUrls != null && showUrls.size() > 0) {
            for (String url : showUrls) {
                // The collected URLs are not sent anywhere.
            }
        }
    }


    /**
     * Records the click through reportNovelEventLegacy with detail flag 0 when the reader's
     * pageMode is 2 and 1 otherwise; for example, pageMode 1 sends 1. A direct click hands urls to
     * AdMonitor.reportUrls, while any other click collects the current ad's click_url entries
     * instead.
     */
    public static void reportAdClick(AdMetaInfo sourceType, AdExtraInfo subSource, String source, boolean isDirect, List<String> urls) {

        final boolean isEncodeSource = ReaderManager.getInstance(NovelSkinUtils.getContext()).pageMode == 2;
        reportNovelEventLegacy(AdElementType.CLICK, sourceType, subSource, source, isEncodeSource ? "0" : "1", null, null, "0");

        if (isDirect) {
            AdMonitor.reportUrls(urls);
        } else {
            collectClickUrls();
        }
    }

    /**
     * Sends stat 1024 with action and pos. With a book, hijack books send gid (falling back to the
     * chapter name) and their own cid, and switch ak and af; other books send the record's book
     * name as cid and the book's gid. Both add cpid from the current chapter's title.
     */
    public static void reportAdShow(String action, String pos) {
        HashMap<String, String> eventParams = new HashMap<>();
        // action must be non-null; show leaves source empty, and any other action uses
        // encodereader.
        String source = action.equals("show") ? "" : "encodereader";
        String ak = "novel_encode";
        String af = EventTracking.fromSource;

        final ReaderDataRepository dataRepository = ReaderDataHolder.repository;
        final BookInfo bookInfo = dataRepository.bookInfo;
        final ReadRecord readRecord = dataRepository.readRecord;
        final ReaderState readerState = dataRepository.getCurrentChapterExtra();
        String bn = readRecord == null || readRecord.bookInfo2 == null ? "" : readRecord.bookInfo2.name;
        // This gid holds the current chapter's title and is sent as cpid, not as gid.
        String gid = readerState == null ? "" : readerState.title;

        if (bookInfo != null) {
            if (bookInfo.isHijack) {
                String gid_ = bookInfo.gid;
                gid_ = TextUtils.isEmpty(gid_) ? new NovelCoreReaderManagerCallbackImpl(
                    NovelSkinUtils.getContext())
                    .getChapterName(bookInfo.bookKey, bookInfo.chapterKey) : gid_;
                    eventParams.put("gid", gid_);
                    eventParams.put("cid", bookInfo.cid);
                    af = "aladdin_zhuanma";
                    ak = "novel_hijack";
            } else {
                eventParams.put("cid", bn);
                eventParams.put("gid", bookInfo.gid);
            }
            eventParams.put("cpid", gid);
        }
        AdHelper.reportStat("1024", action, pos, source, ak, af, eventParams);
    }

    /**
     * Same walk as collectShowUrls but gathers each non-empty click_url; reportAdClick reaches it
     * for clicks that are not direct.
     */
    public static void collectClickUrls() {
        List<String> clickUrls = null;
        AdInfoItem firstAdData = getFirstAdData();
        if (firstAdData != null) {
            JSONArray monitors = firstAdData.monitorUrls;
            if (monitors != null) {
                clickUrls = new ArrayList<String>();
                for (int i = 0; i < monitors.length(); i++) {
                    JSONObject viewMonitor = monitors.optJSONObject(i);
                    if (viewMonitor != null) {
                        String clickUrl = viewMonitor.optString("click_url");
                        if (!TextUtils.isEmpty(clickUrl)) {
                            clickUrls.add(clickUrl);
                        }
                    }

                }
            }
        }
        if (clickUrls != null && clickUrls.size() > 0) {
            for (String url : clickUrls) {
                // The collected URLs are not sent anywhere.
            }
        }
    }

    /**
     * Reports element for the novel-detail image slot, using the current ad's extraValue as its
     * source, which is null when no ad is cached.
     */
    public static void reportImageAd(AdElementType element) {
        String from = getAdSource();
        reportNovelEventLegacy(element, AdMetaInfo.NOVELDETAIL, AdExtraInfo.IMAGE, from, null, null, null, null);
    }

    /**
     * A large video ad was placed in a tail shown outside the normal reading flow (illegal or
     * preview content): its show is reported at once, where normal content goes through
     * AdDispatcher.onAdShow.
     */
    public static void showPreviewHint() {
        reportImageAd(AdElementType.SHOW);
    }

    /**
     * Wraps params in a Bundle under DELEGATION_BUNDLE; HashMap is Serializable, so the bundle can
     * be put into an Intent.
     */
    public static Bundle buildDelegationBundle(HashMap<String, String> params) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("DELEGATION_BUNDLE", params);
        return bundle;
    }

    /**
     * Parses a fixed intent URI as the shortcut target and renders the shortcut icon into a
     * bitmap. It then opens NovelFloatGuideActivity with the add-shortcut result guide and, when a
     * bitmap was made, hands an AddShortcutTask to NovelShelfUtils.executeDefault. A URI that
     * fails to parse ends the call before anything opens.
     */
    public static void addToDesktop(Context context) {
        Intent intent = null;
        try {
            String uri = "novelhostapp://appTab/select?item=home&upgrade=0&params=%7B%22channel%22%3A%2232%22%2C%22ceiling%22%3A%221%22%2C%22tab_info%22%3A%7B%22id%22%3A%2232%22%2C%22name%22%3A%22%E5%B0%8F%E8%AF%B4%22%2C%22canDelete%22%3A%221%22%2C%22canDegrade%22%3A%221%22%2C%22canTTS%22%3A%220%22%2C%22rnInfo%22%3A%7B%22bundleId%22%3A%22box.rnplugin.feedhn%22%2C%22moduleName%22%3A%22Novel%22%7D%7D%2C%22tab_extend_info%22%3A%22%7B%5C%22fromaction%5C%22%3A%5C%22novel_reader%5C%22%7D%22%7D&next=novelhostapp%3a%2f%2fnovel%2fopenNovelTab%3fparam%3d%257b%2522fromaction%2522%253a%2522shortcut%2522%252c%2522tab%2522%253a1000%257d";
            intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (intent == null) {
            return;
        }
        Drawable draw = context.getResources().getDrawable(R.drawable.novel_add_to_desktop_icon);
        Bitmap bitmap = null;
        if(draw != null){
            // Drawables without an intrinsic size report -1 here and get no bitmap, so no shortcut
            // task runs, though the guide still opens.
            int width = draw.getIntrinsicWidth();
            int height = draw.getIntrinsicHeight();
            if(width > 0 && height > 0){
                // A drawable that is not opaque needs an alpha channel and gets ARGB_8888; an
                // opaque one uses the smaller RGB_565.
                Bitmap.Config config = draw.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565;
                try {
                    bitmap = Bitmap.createBitmap(width, height, config);
                    if (bitmap != null) {
                        Canvas canvas = new Canvas(bitmap);
                        draw.setBounds(0, 0, width, height);
                        draw.draw(canvas);
                    }
                } catch (Exception | OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
        }
        
        ReaderActivityHelper.setPendingAnimations(0, 0, 0, 0);
        Intent data = null;
        data = new Intent(NovelSkinUtils.getContext(), NovelFloatGuideActivity.class);
        data.putExtra("guide_type", "add_shelf_short_cut_result_unknown");
        data.putExtra("is_fullscreen", false);
        // The guide opens whether or not the shortcut task runs.
        NovelActivityUtils.startActivityFromContext(NovelSkinUtils.getContext(), data);
        if (bitmap != null && !TextUtils.isEmpty("故事书房")) {
                NovelShelfUtils.executeDefault(new AddShortcutTask(context, "故事书房", bitmap, intent),
                        "novel_add_to_shelf", 3);
        }
    }

    /**
     * Builds a share JSON from info with the fixed type 1 and stores it as a BrowserInfo action,
     * setting the type to none when unset. It then posts an OpenShareRunnable for the activity.
     * The result is true only when that runnable was posted; a JSON failure or a null activity
     * gives false. info must be non-null.
     */
    public static boolean showShareDialog(Activity activity, RewardInfo info) {
        try {
            JSONObject shareInfo = new JSONObject();
            shareInfo.put("title", info.title);
            shareInfo.put("type", "1");
            shareInfo.put("content", info.content);
            shareInfo.put("linkUrl", info.linkUrl);
            // The icon goes in as a Uri object rather than a string.
            shareInfo.put("iconUrl", Uri.parse(info.imageUrl));
            if (TextUtils.isEmpty(shareInfo.toString())) {
                return false;
            }
            BrowserInfo browserInfo = new BrowserInfo();
            browserInfo.action = shareInfo.toString();
            if (TextUtils.isEmpty(browserInfo.action)) {
                return false;
            }
            BrowserKind kind = BrowserKind.LIGHT;
            if (TextUtils.isEmpty(browserInfo.type)) {
                browserInfo.type = "none";
            }
            ActivityCallback callback = new ActivityCallback(activity);
            if (activity != null) {
                NovelShelfUtils.post(new OpenShareRunnable(activity, browserInfo, callback));
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * First AdInfoItem of the current page's first ad response, or null when any step is missing
     * or the item list is empty.
     */
    public static AdInfoItem getFirstAdData() {
        if (getCurrentBookAd() != null && getFirstAdItem(getCurrentBookAd()) != null) {
            List<AdInfoItem> items = getFirstAdItem(getCurrentBookAd()).items;
            if (items != null && items.size() != 0) {
                return items.get(0);
            }
        }
        return null;
    }

    /**
     * Still called by reportAdClick and reportImageAd, so those calls send nothing through this
     * path.
     */
    @Deprecated
    public static void reportNovelEventLegacy(AdElementType type, AdMetaInfo sourceType,
            AdExtraInfo subSource, String source, String detailPage, String gid,
            String cid, String chapterId) {
        // Reads the names only; no event is sent.
        if (sourceType != null) {
            String metaName = sourceType.metaName;
        }
        if (subSource != null) {
            String extraValue = subSource.extraValue;
        }
    }

    public static void reportNovelEvent(AdSourceInfo sourceType, AdMetaInfo sourceType2,
            AdExtraInfo subSource, String source, String detailPage, String gid,
            String cid, String chapterId) {
        // Reads the names only; no event is sent.
        if (sourceType != null) {
            String sourceName = sourceType.sourceName;
        }
        if (sourceType2 != null) {
            String metaName = sourceType2.metaName;
        }
        if (subSource != null) {
            String extraValue = subSource.extraValue;
        }
    }

    /**
     * Sends stat 932 for the reader page with source and a single bookid parameter taken from the
     * catalog version. Hijack books switch ak and af, and use the chapter name as bookid only when
     * the version text is empty.
     */
    public static void reportReaderBookEvent(String source) {
        HashMap<String, String> eventParams = new HashMap<String, String>();

        String bookId = String.valueOf(NovelUtils.getCurrentCatalogVersion());
        String ak = "novel";
        String af = EventTracking.fromSource;
        final BookInfo bookInfo = ReaderDataHolder.repository.bookInfo;
        if (bookInfo != null && bookInfo.isHijack) {
            if (TextUtils.isEmpty(bookId)) {
                final NovelCoreReaderManagerCallbackImpl readerManager =
                        new NovelCoreReaderManagerCallbackImpl(
                                NovelSkinUtils.getContext());
                bookId = readerManager.getChapterName(bookInfo.bookKey, bookInfo.chapterKey);
            }
            String cid = bookInfo.cid;

            ak = "novel_hijack";
            af = "aladdin_zhuanma";
        }


        eventParams.put("bookid", bookId);
        AdHelper.reportStat("932", "", "reader", source, ak, af, eventParams);
    }

    /**
     * Takes a colon-separated code with at least four fields, reads the fourth as the chapter id,
     * and passes the ad cached for the current catalog version and that chapter to
     * NovelReportUtils.handleChapterAd. For example, a:b:c:12 looks up chapter 12. Fewer fields do
     * nothing, and a non-numeric fourth field throws NumberFormatException.
     */
    public static void reportAdCode(String type) {
        if (!TextUtils.isEmpty(type) && type.split(":").length >= 4) {
            String[] result = type.split(":");
            final String bid = String.valueOf(NovelUtils.getCurrentCatalogVersion());
            final int chapterId = Integer.valueOf(result[3]);
            NovelReportUtils.handleChapterAd(NovelAdRepository.INSTANCE.getAd(bid, chapterId));
        }
    }

    public static void reportAdEvent(String action, String who, String cpid) {
        // Stat 1022 with who in the page slot, source fixed to noad, and cpid where
        // reportReadPageEvent passes from.
        AdHelper.reportStat("1022", action, who, "noad", "novel", cpid, null);
    }

    // The reader's "checkAd"/page messages name the page the ads are reported for.
    public static void setPageSource(String source) {
        pageSource = source;
    }

    // True from showing the book's last page until the reader resumes.
    public static boolean setShown;

    // An ad in the page takes the background of the reader's theme.
    public static int getAdBackgroundColor(Context context) {
        // So an unknown theme or a failed lookup gives -1 here as well.
        return getReaderThemeColor(context);
    }
}
