/*
 * Builds and drives the paid-chapter preview page shown inside the reader: one inflated layout is
 * bound to the pay data carried in a ReadRecord's extra JSON and then shows a login prompt, a
 * bonus preview or a purchase panel. updatePayInfo is the entry point; it sets payInfo, bookId,
 * buyInfo and bonusInfo, which the click handler, showPayPreviewView and the PayPreviewCallback
 * methods then read. Purchases go through the ProgressSyncManager singleton, whose shared fields
 * (current chapter, buy type, book id, buy mode, chapter index) are filled in just before the
 * half-screen NovelPayPreviewView is opened. The same panel calls back into onStart, onStop,
 * onChapterPageChanged, onPrevious and onNext. A countdown offer, a reward-video entry and a
 * persisted auto-buy switch hang off the same views, and static helpers give other classes access
 * to fields and steps.
 */
package com.baidu.searchbox.discovery.novel.view.pay;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView;
import com.baidu.searchbox.novel.reader.widget.NovelPayPreviewTextView;
import com.baidu.searchbox.novel.reader.widget.NovelReaderLoginBtnView;
import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.story.ReaderLoginActivity;
import com.example.novelaarmerge.R;

import app.common.util.text.ChapterSourceStrings;
import core.sdk.base.common.config.NovelRuntime;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.util.AdHelper;
import app.novel.reader.util.DisplayUtils;
import app.reader.stats.event.EventReporter;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.base.ad.config.remote.model.AdSwitchConfig;
import app.reader.cache.ReaderAdManager;
import app.novel.data.RecommendPage;
import app.novel.data.comment.ChapterComment;
import lib.reader.core.data.comment.repo.recommend.cache.RecommendRepository;
import app.novel.toast.ToastUtil;
import app.reader.bridge.ItemStatus;
import app.reader.bridge.ReadRecord;
import app.reader.bridge.ReaderManager;
import app.novel.reader.core.menu.ReaderHelper;
import app.reader.ui.ReaderController;
import util.image.ImageUtils;
import app.novel.reader2.NovelLog;
import app.novel.base.pay.core.ad.JiliVideoInfo;
import app.novel.base.pay.core.ad.JiliVideoData;
import novel.pay.preview.BatchMode;
import novel.pay.preview.BuyFailedTask;
import novel.pay.preview.EventTracking;
import novel.pay.preview.ListScrollHelper;
import novel.pay.preview.NetworkErrorCallback;
import novel.pay.preview.NovelPayPreviewView;
import novel.pay.preview.PayActionListener2;
import app.novel.base.pay.core.preview.dialog.PayPreviewCallback;
import novel.pay.preview.PayPreviewCountDownTimer;
import novel.pay.preview.PayPreviewErrorCallback;
import novel.pay.preview.PayPreviewLoader;
import novel.pay.preview.PreviewAttachListener;
import novel.pay.preview.ProgressSyncManager;
import app.novel.base.pay.core.preview.dialog.ResetPayStatusTask;
import app.novel.shelf.NovelShelfUtils;
import app.novel.base.pay.core.view.ViewUtils;
import app.novel.reader.NovelPrefs;
import app.novel.reader.util.NovelUtils;
import ad.feed.model.BookBonusInfo;
import app.novel.base.reader.model.BottomBannerInfo;
import ad.feed.model.ChapterInfo;
import app.novel.reader.BuyDialogs;
import app.net.callback.ApiRequest;
import app.net.callback.NovelActivityUtils;

import app.core.SdkRuntime;

/**
 * Owns every view of the preview layout and listens for clicks on its login, pay, coupon,
 * buy-more, banner and auto-buy views; as the PayPreviewCallback it receives the batch panel's
 * requests and forwards them to ProgressSyncManager.
 */
public class PayPreviewManager implements View.OnClickListener, PayPreviewCallback {

    /**
     * Title sizes in pixels, indexed by the saved reader font level 0..9; for example level 2
     * gives 63, which is also the fallback used when neither the saved nor the default level is in
     * range.
     */
    public static final int[] titleTextSizes = {53, 55, 63, 69, 75, 81, 88, 95, 101, 108};
    /**
     * Content sizes in pixels for the same 0..9 font levels; level 2 gives 50, matching the
     * contentTextSize fallback.
     */
    public static final int[] contentTextSizes = {42, 44, 50, 55, 60, 65, 70, 76, 81, 86};
    /**
     * Starts at the level-2 value and is replaced in initViews before the title view is sized.
     */
    public int titleTextSize = 63;
    public int contentTextSize = 50;
    public View previewRoot;
    public View underLine;

    public Context context;
    public TextView titleText;
    public NovelPayPreviewTextView contentTextView;
    public RelativeLayout loginRoot;
    public TextView liteTitleText;
    public BonusPreviewManager bonusPreviewManager;
    public NovelPayPreviewView payPreviewView;
    public View rootView;
    public View inflatedView;

    public ListView listView;
    public TextView loginTip;
    public TextView loginSubTip;
    public TextView singlePriceTip;
    public RelativeLayout operateArea;
    public TextView couponDetailTip;
    public LinearLayout autoBuyContainer;
    public BdBaseImageView autoBuyIcon;
    public TextView autoBuyTip;
    public TextView payButton;
    public TextView payCouponButton;
    /**
     * Ticks the countdown offer; showBuyMoreArea cancels any previous timer before creating a new
     * one, so at most one is running through this field.
     */
    public CountDownTimer countDownTimer;
    public LoadingView loadingView;
    /**
     * Time of the last accepted reward-video click, used to drop clicks that come within 500 ms of
     * it.
     */
    public long lastClickTime = 0L;

    public LinearLayout buyMoreContainer;
    public TextView buyMoreText;
    public ImageView buyMoreIcon;
    public LinearLayout buyMoreLayout;
    public TextView buyMoreLink;

    public NovelContainerImageView bonusVideoTip;
    public BdBaseImageView timerIcon;
    public TextView operateTipText;
    public LinearLayout bottomBannerContainer;
    public ImageView couponArrow;
    public NovelContainerImageView bottomLeftIcon;
    public BdBaseImageView bottomArrowIcon;
    public TextView bottomTipText;

    /**
     * Record of the chapter being previewed; its extraInfo JSON supplies cid, gid, buy_info and
     * bonus_info, and its bookInfo name stands in for the chapter id when cid is empty.
     */
    public ReadRecord payInfo;
    public BookBonusInfo countdownInfo;
    public JiliVideoInfo adVideoInfo;
    /**
     * Book id read from the "gid" key in updatePayInfo; saveAutoBuyState writes nothing while this
     * is 0 or negative.
     */
    public long bookId;
    /**
     * Parsed "buy_info" object holding the price, the buy type ("chapter" or "all"), the
     * affordable flag and the texts used by the purchase panel.
     */
    public ChapterInfo.BuyInfo buyInfo;
    public ChapterInfo.DiscountInfo bonusInfo;
    public Handler mainHandler;
    /**
     * Set by updatePayInfo when there is buy info, bonus info or a not-logged-in status; it
     * decides whether the preview is filled and themed.
     */
    public boolean hasPayData = false;
    /**
     * Parsed from buyInfo.bottomData in showPayPreviewView; applyTheme and the banner click read
     * it afterwards.
     */
    public BottomBannerInfo bottomBanner;

    /**
     * Static map shared by all instances and created lazily by the first constructor.
     */
    public static ConcurrentHashMap<Integer, Boolean> sStateCache;
    /**
     * Defaults to checked; showPayPreviewView can clear it from the stored per-book flag, and the
     * auto-buy click toggles it and saves it to prefs.
     */
    public boolean autoBuyChecked = true;
    /**
     * 0: open the multi-chapter purchase, 1: countdown offer, 2: reward video
     */
    public int buyMoreState = 0;
    /**
     * Chapter id of the last fully drawn purchase panel; isRefreshView compares against it so the
     * same chapter is not redrawn, and clearLastCid resets it.
     */
    public String lastCid;

    /**
     * Inflates the layout once and binds every view; the instance keeps only the application
     * context, which is why each activity it starts adds FLAG_ACTIVITY_NEW_TASK.
     */
    public PayPreviewManager(Context context) {
        this.context = context.getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Inflated with no parent, so the view can be attached later by whoever calls
        // getPreviewView.
        inflatedView = LayoutInflater.from(this.context).inflate(R.layout.novel_pay_preview, null, false);
        if (sStateCache == null) {
            sStateCache = new ConcurrentHashMap<Integer, Boolean>();
        }
        // Must run after inflation because every view lookup goes through inflatedView.
        initViews();
    }

    /**
     * Hides the buy-more strip and the bonus-video badge together; INVISIBLE keeps their space in
     * the layout.
     */
    public static void hideBuyMoreViews(PayPreviewManager manager) {
        if (manager.buyMoreLayout != null) {
            manager.buyMoreLayout.setVisibility(View.INVISIBLE);
        }
        if (manager.bonusVideoTip != null) {
            manager.bonusVideoTip.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Stores the current switch for the book as "1" or "0", but only for a real book id and only
     * when the auto-buy icon is visible, so a hidden switch never overwrites the stored choice.
     */
    public static void saveAutoBuyState(PayPreviewManager manager) {
        if (manager.bookId > 0L) {
            ImageView icon = manager.autoBuyIcon;
            if (icon != null && icon.getVisibility() == View.VISIBLE) {
                String state = manager.autoBuyChecked ? "1" : "0";
                NovelShelfUtils.getInstance().setAutoBuyInfo(manager.bookId, state);
            }
        }
    }

    /**
     * Runs BuyFailedTask on the main looper, so it may be called from a network callback thread.
     */
    public static void postBuyFailedTask(PayPreviewManager manager) {
        manager.mainHandler.post(new BuyFailedTask(manager));
    }

    /**
     * Clears the stored pay status of the current chapter by putting 0 under its cid in the shared
     * ContentValues of ProgressSyncManager, then posts ResetPayStatusTask to the main thread to
     * update the views; payInfo must not be null here.
     */
    public static void resetChapterPayState(PayPreviewManager manager, int code) {
        String cid = NovelUtils.getJsonString(manager.payInfo.extraInfo, "cid");
        if (TextUtils.isEmpty(cid) && manager.payInfo.bookInfo != null) {
            cid = manager.payInfo.bookInfo.name;
        }
        ContentValues values = ProgressSyncManager.getInstance().contentValues;
        if (values != null) {
            values.put(cid, Integer.valueOf(0));
        }
        manager.mainHandler.post(new ResetPayStatusTask(manager));
    }

    /**
     * Forces the next isRefreshView call to redraw, since an empty lastCid never matches.
     */
    public static void clearLastCid(PayPreviewManager manager) {
        manager.lastCid = null;
    }

    @Override
    public void onStart() {
        // Called when the batch panel asks for buy details: shows the chapter-loading message
        // first, then requests details for the resolved chapter with the auto-buy flag as 1 or 0;
        // PayPreviewErrorCallback receives the result.
        loadingView.setMessageResId(R.string.novel_pay_preview_muti_chapter_buy_chapter_loading);
        loadingView.setVisibility(View.VISIBLE);
        // Without payInfo no request is sent and the loading view stays visible.
        if (payInfo != null) {
            String cid = NovelUtils.getJsonString(payInfo.extraInfo, "cid");
            if (TextUtils.isEmpty(cid) && payInfo.bookInfo != null) {
                cid = payInfo.bookInfo.name;
            }
            ProgressSyncManager.getInstance().requestBuyDetail(context, bookId, cid, autoBuyChecked ? 1 : 0, new PayPreviewErrorCallback(this));
        }
    }

    @Override
    public void onStop() {
        // Called when the batch panel confirms a purchase: it shows loading, tracks the event and
        // runs a BuyDialogs request whose NetworkErrorCallback receives the same count.
        loadingView.setMessageResId(R.string.novel_pay_preview_muti_chapter_buy_chapter_loading);
        loadingView.setVisibility(View.VISIBLE);
        // Defaults to the bean count of the single purchase; in half-screen mode a non-zero
        // selected index replaces it, while index 0 keeps the default.
        int payCount = buyInfo.needPayBeans;
        String buyType;
        if (payPreviewView != null) {
            buyType = payPreviewView.buyType;
            if (payPreviewView.halfBuy) {
                // a half-screen purchase buys the chapter count picked in the panel
                if (payPreviewView.getSelectedIndex() != 0) {
                    payCount = payPreviewView.getSelectedIndex();
                }
            }
        } else {
            // Without a panel the tracking event gets an empty buy type.
            buyType = "";
        }
        EventTracking.trackChargeHalf("show", buyType, "loading");
        ApiRequest request = new BuyDialogs(payCount);
        request.callback = new NetworkErrorCallback(this, payCount);
        request.execute();
    }

    /**
     * Unregisters the pay action listener that updatePayInfo may set on the shared
     * ProgressSyncManager.
     */
    public void clearPayListener() {
        ProgressSyncManager.getInstance().listener = null;
    }

    /**
     * Hides the operate area only for a whole-book ("all") purchase; the buy-more strip and the
     * bonus-video badge are hidden for every buy type.
     */
    public final void clearPayListenerHelper(String buyType) {
        if (TextUtils.equals("all", buyType)) {
            if (operateArea != null) {
                operateArea.setVisibility(View.INVISIBLE);
            }
        }
        if (buyMoreLayout != null) {
            buyMoreLayout.setVisibility(View.INVISIBLE);
        }
        if (bonusVideoTip != null) {
            bonusVideoTip.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Opens the multi-chapter purchase panel; unlike showPayDialog it always builds a new
     * NovelPayPreviewView and replaces the stored one.
     */
    public final void showMutiBuy() {
        // When the reader is on its last page it is refreshed before the panel covers it.
        if (ReaderManager.getInstance(context).isLastPage()) {
            ReaderManager.getInstance(context).refreshReader();
        }
        // FOCUS_AFTER_DESCENDANTS lets the panel's child views take focus before the preview root
        // does.
        if (inflatedView != null) {
            ((ViewGroup) inflatedView).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
        payPreviewView = new NovelPayPreviewView(context, (ViewGroup) rootView, this);
        payPreviewView.updatePreview(BatchMode.MUTIBUY, buyInfo);
    }

    /**
     * Opens the half-screen purchase panel, reusing the existing NovelPayPreviewView when there is
     * one; halfBuy and buyType are set before updatePreview so the panel and a later onStop read
     * the same values.
     */
    public final void showPayDialog(boolean halfBuy, String buyType) {
        if (ReaderManager.getInstance(context).isLastPage()) {
            ReaderManager.getInstance(context).refreshReader();
        }
        if (inflatedView != null) {
            ((ViewGroup) inflatedView).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
        if (payPreviewView == null) {
            payPreviewView = new NovelPayPreviewView(context, (ViewGroup) rootView, this);
        }
        payPreviewView.halfBuy = halfBuy;
        payPreviewView.buyType = buyType;
        payPreviewView.updatePreview(BatchMode.HALFBUY, buyInfo);
    }

    /**
     * Picks the text sizes and then looks up and wires every view; the font level comes from
     * prefs, with the default level minus one as a fallback, for example a default level of 3
     * gives index 2, which gives 63 and 50.
     */
    public final void initViews() {
        int textSize = getSavedTextSize();
        if (textSize >= 0 && textSize < titleTextSizes.length) {
            titleTextSize = titleTextSizes[textSize];
        } else {
            textSize = NovelUtils.getDefaultFontLevel() - 1;
            titleTextSize = textSize >= 0 && textSize < titleTextSizes.length ? titleTextSizes[textSize] : 63;
        }

        // Reads the same saved level again, so title and content always use the same index.
        int contentSize = getSavedTextSize();
        if (contentSize >= 0 && contentSize < contentTextSizes.length) {
            contentTextSize = contentTextSizes[contentSize];
        } else {
            contentSize = NovelUtils.getDefaultFontLevel() - 1;
            contentTextSize = contentSize >= 0 && contentSize < contentTextSizes.length ? contentTextSizes[contentSize] : 50;
        }

        // Every later lookup is skipped when the root id is missing, leaving all view fields null.
        rootView = inflatedView.findViewById(R.id.pay_preview_root);
        if (rootView != null) {
            // PreviewAttachListener gets this manager so it can react when the root is attached or
            // detached.
            rootView.addOnAttachStateChangeListener(new PreviewAttachListener(this));
            titleText = (TextView) rootView.findViewById(R.id.pay_preview_title);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);

            liteTitleText = (TextView) rootView.findViewById(R.id.tv_pay_preview_title_lite);

            // On tablets the title moves up by 24dp and the lite title is hidden; on phones in
            // portrait with night mode the lite title moves down by the status bar height.
            if (NovelUtils.isTablet()) {
                LinearLayout.LayoutParams titleLp = (LinearLayout.LayoutParams) titleText.getLayoutParams();
                int topMargin = (int) context.getResources().getDimension(R.dimen.novel_dimens_24dp);
                titleLp.topMargin -= topMargin;
                titleText.setLayoutParams(titleLp);
                liteTitleText.setVisibility(View.INVISIBLE);
            } else if (NovelUtils.isPortrait()) {
                boolean isNightMode = NovelSkinUtils.isNightMode();
                if (isNightMode) {
                    LinearLayout.LayoutParams liteTitleLp = (LinearLayout.LayoutParams) liteTitleText.getLayoutParams();
                    int topMargin = liteTitleLp.topMargin;
                    liteTitleLp.topMargin = DisplayUtils.getStatusBarHeight() + topMargin;
                    liteTitleText.setLayoutParams(liteTitleLp);
                }
            }

            contentTextView = (NovelPayPreviewTextView) rootView.findViewById(R.id.pay_preview_content);
            contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
            underLine = rootView.findViewById(R.id.pay_under_line);

            RelativeLayout bonusRoot = (RelativeLayout) rootView.findViewById(R.id.relative_novel_bonus_root);
            // BonusPreviewManager owns the seven-day-free area inside the same root; updatePayInfo
            // hands it bonus data or hides it.
            bonusPreviewManager = new BonusPreviewManager(context, bonusRoot);
            loginRoot = (RelativeLayout) rootView.findViewById(R.id.relative_novel_pay_login_root);
            loginTip = (TextView) rootView.findViewById(R.id.tv_novel_pay_preview_login_tip);
            loginSubTip = (TextView) rootView.findViewById(R.id.tv_novel_pay_preview_login_sub_tip);
            NovelReaderLoginBtnView loginButton = (NovelReaderLoginBtnView) rootView.findViewById(R.id.btn_novel_pay_login);
            if (loginButton != null) {
                loginButton.setOnClickListener(this);
            }

            previewRoot = rootView.findViewById(R.id.relative_novel_pay_preview_root);
            singlePriceTip = (TextView) rootView.findViewById(R.id.tv_pay_preview_sigle_price_tip);
            couponDetailTip = (TextView) rootView.findViewById(R.id.tv_pay_preview_coupon_detail_tip);
            couponDetailTip.setOnClickListener(this);
            couponArrow = (ImageView) rootView.findViewById(R.id.iv_pay_preview_coupon_detail_arrow);
            couponArrow.setOnClickListener(this);
            autoBuyContainer = (LinearLayout) rootView.findViewById(R.id.ll_auto_buy_contrainer);
            autoBuyContainer.setOnClickListener(this);
            autoBuyIcon = (BdBaseImageView) rootView.findViewById(R.id.bbiv_auto_buy_check_icon);
            autoBuyTip = (TextView) rootView.findViewById(R.id.tv_auto_buy_check_tip);
            payButton = (TextView) rootView.findViewById(R.id.bt_pay_submit);
            payCouponButton = (TextView) rootView.findViewById(R.id.tv_pay_preview_pay_button_coupon);
            // The pay button gets this as its listener later in showPayPreviewView, and
            // requestPayTask turns off its clickability while a payment runs.
            payButton.setClickable(true);

            buyMoreContainer = (LinearLayout) rootView.findViewById(R.id.ll_auto_buy_more_container);
            buyMoreText = (TextView) rootView.findViewById(R.id.tv_auto_buy_more);
            buyMoreIcon = (ImageView) rootView.findViewById(R.id.bbiv_auto_buy_more_icon);
            buyMoreContainer.setOnClickListener(this);
            operateArea = (RelativeLayout) rootView.findViewById(R.id.rl_oprate_area_contrainer);
            buyMoreLink = (TextView) rootView.findViewById(R.id.tv_pay_preview_buy_more);
            operateArea.setOnClickListener(this);
            buyMoreLink.setOnClickListener(this);
            buyMoreLayout = (LinearLayout) rootView.findViewById(R.id.ll_pay_preview_buy_more);

            bonusVideoTip = (NovelContainerImageView) rootView.findViewById(R.id.sdv_buy_preview_bonus_video_tip);
            timerIcon = (BdBaseImageView) rootView.findViewById(R.id.bbiv_pay_preview_buy_oprate_tip_timer);
            operateTipText = (TextView) rootView.findViewById(R.id.tv_pay_preview_buy_oprate_tip_text);
            bottomBannerContainer = (LinearLayout) rootView.findViewById(R.id.ll_pay_preview_bottom_banner_contrainer);
            bottomLeftIcon = (NovelContainerImageView) rootView.findViewById(R.id.bbiv_pay_preview_buy_bottom_left_icon);
            bottomTipText = (TextView) rootView.findViewById(R.id.tv_pay_preview_buy_bottom_tip_text);
            bottomArrowIcon = (BdBaseImageView) rootView.findViewById(R.id.bbiv_bottom_banner_right_arrow);

            // Starts with the general loading text; onStart and onStop switch it to the
            // chapter-loading message.
            loadingView = (LoadingView) rootView.findViewById(R.id.novel_pay_preview_loading);
            loadingView.setMessageResId(R.string.novel_pay_preview_loading_text);
        }
    }

    /**
     * Dispatches by view id; each branch tracks its own event, and several of them fill
     * ProgressSyncManager's shared state before opening a purchase panel.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_novel_pay_login) {
            EventTracking.trackLogonClick();
            // Opens the reader login page with a fixed request code and source tag; NEW_TASK is
            // needed because context is the application context.
            Intent loginIntent = new Intent(context, ReaderLoginActivity.class);
            loginIntent.putExtra("LOGIN_REQUEST_CODE", 1002);
            loginIntent.putExtra("LOGIN_SOURCE", "novel_pay");
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(loginIntent);
        } else if (v.getId() == R.id.tv_pay_preview_coupon_detail_tip || v.getId() == R.id.iv_pay_preview_coupon_detail_arrow) {
            // Clicks within 500 ms of the previous one are dropped so two discount panels are not
            // stacked.
            if (NovelSkinUtils.isFastClick(500L)) {
                return;
            }
            if (ReaderManager.getInstance(context).isLastPage()) {
                ReaderManager.getInstance(context).refreshReader();
            }
            if (inflatedView != null) {
                ((ViewGroup) inflatedView).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            }
            // The discount panel is a new, separate NovelPayPreviewView and is not stored in
            // payPreviewView.
            NovelPayPreviewView pview = new NovelPayPreviewView(context, (ViewGroup) rootView, this);
            pview.updatePreview(BatchMode.DISCOUNT, buyInfo);
            pview.showHalfBuy();

            EventTracking.trackYhPage("click");
        } else if (v.getId() == R.id.bt_pay_submit) {
            String buyType = buyInfo.buyType;

            // affordable == 1 pays directly; any other value stores the chapter in
            // ProgressSyncManager with buy mode 0 and opens the half-screen panel, so the user can
            // recharge first.
            if (buyInfo.affordable == 1) {
                trackBuyType(buyType);
                requestPayTask();
            } else {
                trackBuyType(buyType);
                ProgressSyncManager.getInstance().buyMode = 0;
                ProgressSyncManager.getInstance().setChapterInfo(payInfo, buyInfo.buyType, bookId);
                showPayDialog(false, "chapter_purchase");
            }

            EventTracking.trackChapterBuy("click", TextUtils.equals("all", buyType) ? "payall" : "paychapter");
        } else if (v.getId() == R.id.tv_pay_preview_buy_more) {
            // buyMoreState picks the action: 0 opens the multi-chapter panel, 1 shows the
            // countdown-offer dialog, 2 starts the reward video.
            if (buyMoreState == 0) {
                showMutiBuy();

                EventTracking.trackPayChapters("click");
            } else if (buyMoreState == 1) {
                // The offer is parsed again from bookSaleAct so the dialog gets the current data;
                // an earlier countdownInfo is kept when the field is empty.
                if (buyInfo != null && !TextUtils.isEmpty(buyInfo.bookSaleAct)) {
                    countdownInfo = new BookBonusInfo(buyInfo.bookSaleAct);
                }
                if (countdownInfo != null) {
                    ProgressSyncManager.getInstance().setChapterInfo(payInfo, "", bookId);
                    try {
                        // Failures while starting the offer dialog are only logged, so the click
                        // handler never throws from here.
                        Intent intent = new Intent(SdkRuntime.getAppContext(), NovelFloatGuideActivity.class);
                        intent.putExtra("guide_type", "buy_book_sale_bouns_dlg");
                        intent.putExtra("is_fullscreen", true);
                        intent.putExtra("extra", countdownInfo.extra);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        SdkRuntime.getAppContext().startActivity(intent);
                    } catch (Exception e) {
                        NovelLog.logError(e.toString());
                    }

                    EventTracking.trackSecondPagePay("show", "popup");
                }

                EventTracking.trackCxNovel("click");
            } else if (buyMoreState == 2) {
                // Reward-video clicks within 500 ms of the last accepted one are ignored, and only
                // accepted clicks move lastClickTime.
                if (System.currentTimeMillis() - lastClickTime >= 500L) {
                    lastClickTime = System.currentTimeMillis();
                    startAdVideo();
                }

                EventTracking.trackChapterBuy948("click", "adclick");
            }
        } else if (v.getId() == R.id.ll_pay_preview_bottom_banner_contrainer) {
            // Needs a banner with a link; the two membershipplus types skip opening the link,
            // while other types open it through NovelUtils.openUrl.
            if (bottomBanner != null && !TextUtils.isEmpty(bottomBanner.linkUrl)) {
                if (!"membershipplus_discount".equalsIgnoreCase(bottomBanner.type)
                        && !"membershipplus_free".equalsIgnoreCase(bottomBanner.type)) {
                    NovelUtils.openUrl(context, bottomBanner.linkUrl);
                } else {
                    SdkRuntime.getAppContext();
                }

                // Maps the banner type to a report tab name, for example "checkin" gives
                // "shuquan"; unknown types return without reporting.
                String tabName;
                if ("monthly".equalsIgnoreCase(bottomBanner.type)) {
                    tabName = "ywby";
                } else if ("checkin".equalsIgnoreCase(bottomBanner.type)) {
                    tabName = "shuquan";
                } else if ("bonus".equalsIgnoreCase(bottomBanner.type)) {
                    tabName = "huodong";
                } else if ("membershipplus_discount".equalsIgnoreCase(bottomBanner.type)) {
                    tabName = "vip_purchase_discount";
                } else if ("membershipplus_free".equalsIgnoreCase(bottomBanner.type)) {
                    tabName = "vip_purchase_free";
                } else {
                    return;
                }
                EventReporter.sendEvent("novel", "click", "chapterbuy", "paynovel", tabName);
            }
        } else if (v.getId() == R.id.ll_auto_buy_contrainer) {
            // Flips the switch, stores it in NovelPrefs so showPayPreviewView can restore it
            // later, and redraws the icon.
            if (autoBuyChecked) {
                autoBuyChecked = false;
            } else {
                autoBuyChecked = true;
            }
            NovelPrefs.setAutoBuyEnabled(autoBuyChecked);

            EventTracking.trackAutoPay("click");

            updateAutoBuyIcon();
        } else if (v.getId() == R.id.ll_auto_buy_more_container) {
            showMutiBuy();

            EventTracking.trackPayChapters("click");
        }
    }

    /**
     * Draws the checkbox for the current reader theme: night icons for "defaultDark", day icons
     * for the six listed light themes, and for any other theme the icon is left as it is.
     */
    public final void updateAutoBuyIcon() {
        // The theme name comes from the reader through invokeMethod; an empty name leaves the icon
        // unchanged.
        final String theme = (String) ReaderManager.getInstance(context).invokeMethod("getReaderTheme", new Object[0]);
        if (TextUtils.isEmpty(theme)) {
            return;
        }
        if (theme.equalsIgnoreCase("defaultDark")) {// night mode
            if (autoBuyChecked) {
                autoBuyIcon.setBackgroundResource(R.drawable.novel_pay_preview_auto_buy_selected_night);
            } else {
                autoBuyIcon.setBackgroundResource(R.drawable.novel_pay_preview_auto_buy_unselected_night);
            }
        } else if (theme.equalsIgnoreCase("simple")
                || theme.equalsIgnoreCase("gray")
                || theme.equalsIgnoreCase("parchment")
                || theme.equalsIgnoreCase("darkyellow")
                || theme.equalsIgnoreCase("eye_friendly")
                || theme.equalsIgnoreCase("memory")) {
            if (autoBuyChecked) {
                autoBuyIcon.setBackgroundResource(R.drawable.novel_pay_preview_auto_buy_selected);
            } else {
                autoBuyIcon.setBackgroundResource(R.drawable.novel_pay_preview_auto_buy_unselected);
            }
        }
    }

    /**
     * Returns the saved font level from the "sp_novel" prefs, or -1 when prefs or the key are
     * missing, and -1 always fails the range check in initViews.
     */
    public final int getSavedTextSize() {
        SharedPreferences prefs = NovelRuntime.getAppContext().getSharedPreferences("sp_novel", Context.MODE_PRIVATE);
        if (prefs == null) {
            return -1;
        }
        return prefs.getInt("now_text_size_sp", -1);
    }

    /**
     * Starts the reward-video page, but only when the network is connected; otherwise a toast is
     * shown and nothing else happens.
     */
    public final void startAdVideo() {
        boolean isNetworkConnected = NovelActivityUtils.isNetworkConnected();
        if (!isNetworkConnected) {
            ToastUtil.makeText(context, context.getString(R.string.novel_video_no_network)).setDarkStyle(false);
            return;
        }
        try {
            JiliVideoData videoData = adVideoInfo.videoData;
            throw null;
        } catch (Exception ex) {
            // the ad request is not made here; the reward video page is opened instead
            NovelLog.logErrorTagged("onEvaVideoClick Novel payPage AdVideo Request:", ex.getMessage());
            // The video state is set to "not_complete" before the page opens, so an unfinished
            // view is not counted as done.
            NovelPrefs.setEvaVideoState("not_complete");
            // The chapter id is empty without payInfo; the book id is passed as a string.
            String chapterId = payInfo == null ? "" : NovelUtils.getJsonString(payInfo.extraInfo, "cid");
            NovelShelfUtils.reportBookShelf(AdHelper.buildParams(true), "click", "afd", "913", null, null, "encourage");
            Intent intent = new Intent(context, NovelAdJiliVideoActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("bookid", String.valueOf(bookId));
            intent.putExtra("chapterID", chapterId);
            // Without buy info the reward and chapter price default to 0; otherwise the reward
            // text is turned into an int.
            intent.putExtra("reward", buyInfo == null ? 0 : Integer.valueOf(buyInfo.reward).intValue());
            intent.putExtra("source_invoke_encourage_video", 1000);
            intent.putExtra("novel_ad_video_info", adVideoInfo);
            intent.putExtra("chapter_price", buyInfo != null ? buyInfo.costBeans : 0);
            context.startActivity(intent);
        }
    }

    /**
     * Underlines the whole tip text from 0 to its length; null or empty text leaves the link
     * unchanged.
     */
    public final void setBuyMoreTipText(String text) {
        if (buyMoreLink == null || TextUtils.isEmpty(text)) {
            return;
        }
        SpannableString content = new SpannableString(text);
        content.setSpan(new UnderlineSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        buyMoreLink.setText(content);
    }

    /**
     * Shows the countdown-offer strip when buy info carries a bookSaleAct that has not expired: it
     * sets buyMoreState to 1, fills the tip and the remaining time, and starts a new timer; an
     * expired or missing offer changes nothing.
     */
    public final void showBuyMoreArea() {

        if (buyInfo == null) return;

        String buyType = buyInfo.buyType;
        if (!TextUtils.isEmpty(buyInfo.bookSaleAct)) {
            countdownInfo = new BookBonusInfo(buyInfo.bookSaleAct);
            if (countdownInfo != null) {
                if (!isCountdownFinished()) {
                    buyMoreState = 1;
                    if (buyMoreLayout != null) {
                        buyMoreLayout.setVisibility(View.VISIBLE);
                    }
                    if (bonusVideoTip != null) {
                        bonusVideoTip.setVisibility(View.INVISIBLE);
                    }
                    if (operateArea != null) {
                        operateArea.setVisibility(View.VISIBLE);
                    }
                    if (buyMoreLink != null) {
                        buyMoreLink.setVisibility(View.VISIBLE);
                        setBuyMoreTipText(countdownInfo.tipText);
                        updateCountdownText();
                    }

                    EventTracking.trackCxNovel("show");

                    if (countdownInfo != null && !isCountdownFinished()) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        // The timer gets the offer end time in milliseconds with a one-second
                        // tick, and the older timer was cancelled just before.
                        countDownTimer = new PayPreviewCountDownTimer(
                            this,
                            1000L * countdownInfo.endTime,
                            1000L);
                        countDownTimer.start();
                    }
                }
            } else {
                clearPayListenerHelper(buyType);
            }
        }
    }

    /**
     * Fills the purchase panel from buyInfo, so updatePayInfo must have parsed it first; it hides
     * the bonus and login areas, then sets the price line, button texts, auto-buy switch,
     * countdown strip and bottom banner in that order.
     */
    public final void showPayPreviewView(ReadRecord record) {
        NovelLog.logDebugTagged("PayPreviewManager", "showPayPreviewView()");

        if (bonusPreviewManager != null) {
            bonusPreviewManager.hide();
        }
        loginRoot.setVisibility(View.GONE);
        previewRoot.setVisibility(View.VISIBLE);
        // The price line is needPayText followed by the formatted total built from needPayBeans.
        String text = buyInfo.needPayText + String.format(
            context.getString(R.string.novel_pay_preview_total_pay_count),
            ChapterSourceStrings.buildCountdownText(new StringBuilder(), buyInfo.needPayBeans, "")
        );
        singlePriceTip.setText(text);
        String buyType = buyInfo.buyType;
        EventTracking.trackYhPage("show");
        // When affordable the button text depends on the buy type and the coupon badge is hidden;
        // otherwise the recharge texts are used and the badge shows cashbackIconDoc when it is not
        // empty.
        if (buyInfo.affordable == 1) {
            if (TextUtils.equals("chapter", buyType)) {
                payButton.setText(context.getString(R.string.novel_pay_preview_chapter_pay));
                EventTracking.trackChapterBuy("show", "paychapter");
            } else if (TextUtils.equals("all", buyType)) {
                payButton.setText(context.getString(R.string.novel_pay_preview_total_pay_wholebook));
                EventTracking.trackChapterBuy("show", "payall");
            }
            if (payCouponButton != null) {
                payCouponButton.setVisibility(View.INVISIBLE);
            }
        } else {
            if (TextUtils.equals("all", buyType)) {
                payButton.setText(context.getString(R.string.novel_pay_preview_total_pay_rechage_wholebook));
                EventTracking.trackChapterBuy("show", "payall");
            } else if (TextUtils.equals("chapter", buyType)) {
                payButton.setText(context.getString(R.string.novel_pay_preview_total_pay_rechage_siglechapter));
                EventTracking.trackChapterBuy("show", "paychapter");
            }

            if (buyInfo != null) {
                String couponText = buyInfo.cashbackIconDoc;
                if (!TextUtils.isEmpty(couponText)) {
                    if (payCouponButton != null) {
                        payCouponButton.setVisibility(View.VISIBLE);
                        payCouponButton.setText(couponText);
                    }
                } else {
                    if (payCouponButton != null) {
                        payCouponButton.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        // The auto-buy switch is shown only for single-chapter purchases; for whole-book purchases
        // it is hidden, and any other buy type keeps its last visibility.
        if (TextUtils.equals("all", buyType)) {
            if (autoBuyContainer != null) {
                autoBuyContainer.setVisibility(View.INVISIBLE);
            }
        } else if (TextUtils.equals("chapter", buyType)) {
            if (autoBuyContainer != null) {
                autoBuyContainer.setVisibility(View.VISIBLE);
                EventTracking.trackAutoPay("show");
            }
        }

        payButton.setOnClickListener(this);
        // An empty auto-buy text from the server is replaced by the local default string and
        // stored back on buyInfo.
        if (TextUtils.isEmpty(buyInfo.autoBuyText)) {
            buyInfo.autoBuyText = context.getResources().getString(R.string.novel_pay_preview_autobuy_tip_new);
        }
        if (autoBuyTip != null) {
            autoBuyTip.setText(buyInfo.autoBuyText);
        }
        // With an account on record for the book, a stored flag "0" clears the switch; a
        // non-numeric value is only logged and the switch keeps its current state.
        if (NovelUtils.hasAccountInPrefs(context, String.valueOf(bookId))) {
            String enabled = NovelShelfUtils.getInstance().getAutoBuyInfo(bookId);
            try {
                int flag = Integer.valueOf(enabled).intValue();
                if (flag == 0) {
                    autoBuyChecked = false;
                }
            } catch (NumberFormatException exception) {
                exception.printStackTrace();
            }
            // the locally stored switch wins
            if (NovelPrefs.isAutoBuyEnabled()) {
                autoBuyChecked = true;
            }
        }
        // The icon is redrawn after the switch state is settled, so it matches the value sent with
        // the next purchase.
        updateAutoBuyIcon();
        EventTracking.trackPayChapters("show");
        // Runs after the switch is settled so the countdown strip is laid out last.
        showBuyMoreArea();
        // The banner is shown only when its link and tip are both non-empty and the link is not
        // the literal text "null"; otherwise the container is hidden.
        if (!TextUtils.isEmpty(buyInfo.bottomData)) {
            bottomBanner = new BottomBannerInfo(buyInfo.bottomData);
            if (bottomBannerContainer == null) return;
            if (!TextUtils.isEmpty(bottomBanner.linkUrl) && !TextUtils.isEmpty(bottomBanner.tipText) && !"null".equalsIgnoreCase(bottomBanner.linkUrl)) {
                bottomBannerContainer.setVisibility(View.VISIBLE);
                bottomBannerContainer.setOnClickListener(this);
                if (!TextUtils.isEmpty(bottomBanner.dayIconUrl)) {
                    if (bottomLeftIcon != null) {
                        bottomLeftIcon.setImageURI(Uri.parse(bottomBanner.dayIconUrl));
                    }
                }
                if (!TextUtils.isEmpty(bottomBanner.tipText) && bottomLeftIcon != null) {
                    bottomTipText.setText(bottomBanner.tipText);
                }
                String tabName;
                if ("monthly".equalsIgnoreCase(bottomBanner.type)) {
                    tabName = "ywby";
                } else if ("checkin".equalsIgnoreCase(bottomBanner.type)) {
                    tabName = "shuquan";
                } else if ("bonus".equalsIgnoreCase(bottomBanner.type)) {
                    tabName = "huodong";
                } else if ("membershipplus_discount".equalsIgnoreCase(bottomBanner.type)) {
                    tabName = "vip_purchase_discount";
                } else if ("membershipplus_free".equalsIgnoreCase(bottomBanner.type)) {
                    tabName = "vip_purchase_free";
                } else {
                    // An unknown banner type returns early: the banner stays visible but no show
                    // event is sent.
                    return;
                }
                EventReporter.sendEvent("novel", "show", "chapterbuy", "paynovel", tabName);
            } else {
                if (bottomBannerContainer != null) {
                    bottomBannerContainer.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            if (bottomBannerContainer != null) {
                bottomBannerContainer.setVisibility(View.INVISIBLE);
            }
        }
    }

    /** Mode 0 is the day look, mode 1 the night look. */
    public final void applyTheme(int mode, int backgroundColor) {
        // Recolors every view for mode 0 or mode 1 and sets the given background; any other mode
        // only redraws the auto-buy icon. All views from initViews must exist here.
        updateAutoBuyIcon();
        // Colors are ARGB hex strings, so "#89000000" is black with partial alpha for secondary
        // text.
        if (mode == 0) {// day mode
            rootView.setBackgroundColor(backgroundColor);
            liteTitleText.setTextColor(Color.parseColor("#89000000"));
            titleText.setTextColor(Color.parseColor("#292929"));
            contentTextView.setTextColor(Color.parseColor("#292929"));
            underLine.setBackgroundColor(Color.parseColor("#1A000000"));
            loginTip.setTextColor(Color.parseColor("#333333"));
            loginSubTip.setTextColor(Color.parseColor("#999999"));
            singlePriceTip.setTextColor(Color.parseColor("#333333"));
            couponDetailTip.setTextColor(Color.parseColor("#66000000"));
            couponArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_pay_preview_bouns_detail_rightarrow_day));
            payButton.setTextColor(Color.parseColor("#FFFFFF"));
            payButton.setBackgroundResource(R.drawable.pay_button_bg_day);
            autoBuyTip.setTextColor(Color.parseColor("#66000000"));
            payCouponButton.setBackgroundResource(R.drawable.scale_pay_discount_left_to_right);
            buyMoreLink.setTextColor(AdHelper.getTextColorRes(R.color.NC1));
            buyMoreLayout.setBackgroundResource(R.drawable.scale_pay_discount_left_to_right);
            operateTipText.setTextColor(Color.parseColor("#6e3a0c"));
            timerIcon.setBackgroundResource(R.drawable.novel_pay_preview_paydiscount_timer_day);

            updateBonusVideoTip(false);
            bottomBannerContainer.setBackgroundResource(R.drawable.novel_pay_preview_bottombanner_daybg);
            if (bottomBanner != null && !TextUtils.isEmpty(bottomBanner.dayIconUrl)) {
                bottomLeftIcon.setImageUrl(bottomBanner.dayIconUrl);
            }
            bottomTipText.setTextColor(Color.parseColor("#333333"));
            bottomArrowIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_pay_preview_bottom_banner_rightarrow_day));
            buyMoreContainer.setBackground(AdHelper.getDrawableRes(R.drawable.novel_pay_preview_buy_more_chapters_shape));
            buyMoreText.setTextColor(Color.parseColor("#66000000"));
            buyMoreIcon.setImageDrawable(AdHelper.getDrawableRes(R.drawable.novel_pay_preview_auto_buy_more_icon));
        } else if (mode == 1) { //night mode
            rootView.setBackgroundColor(backgroundColor);
            liteTitleText.setTextColor(Color.parseColor("#5A5A5A"));
            titleText.setTextColor(Color.parseColor("#666666"));
            contentTextView.setTextColor(Color.parseColor("#666666"));
            underLine.setBackgroundColor(Color.parseColor("#1AFFFFFF"));
            loginTip.setTextColor(Color.parseColor("#666666"));
            loginSubTip.setTextColor(Color.parseColor("#494949"));
            singlePriceTip.setTextColor(Color.parseColor("#666666"));
            couponDetailTip.setTextColor(Color.parseColor("#666666"));
            couponArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_pay_preview_bouns_detail_rightarrow_night));
            payButton.setTextColor(Color.parseColor("#80ffffff"));
            payButton.setBackgroundResource(R.drawable.pay_button_bg_night);
            autoBuyTip.setTextColor(Color.parseColor("#666666"));
            payCouponButton.setBackgroundResource(R.drawable.scale_pay_discount_left_to_right_night);
            buyMoreLink.setTextColor(AdHelper.getTextColorRes(R.color.NC1));
            buyMoreLayout.setBackgroundResource(R.drawable.scale_pay_discount_left_to_right_night);
            operateTipText.setTextColor(Color.parseColor("#391F07"));
            timerIcon.setBackgroundResource(R.drawable.novel_pay_preview_paydiscount_timer_night);

            updateBonusVideoTip(true);
            bottomBannerContainer.setBackgroundResource(R.drawable.novel_pay_preview_bottombanner_nightbg);
            bottomArrowIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_pay_preview_bottom_banner_rightarrow_night));
            if (bottomBanner != null && !TextUtils.isEmpty(bottomBanner.nightIconUrl)) {
                bottomLeftIcon.setImageUrl(bottomBanner.nightIconUrl);
            }
            bottomTipText.setTextColor(Color.parseColor("#666666"));
            buyMoreContainer.setBackground(AdHelper.getDrawableRes(R.drawable.novel_pay_preview_buy_more_chapters_shape_night));
            buyMoreText.setTextColor(Color.parseColor("#666666"));
            buyMoreIcon.setImageDrawable(AdHelper.getDrawableRes(R.drawable.novel_pay_preview_auto_buy_more_icon_night));
        }
    }

    /**
     * Always returns the same inflated view, prepared by ViewUtils before it is handed out.
     */
    public View getPreviewView() {
        ViewUtils.prepareView(inflatedView);
        return inflatedView;
    }

    public final void trackBuyType(String buyType) {
        if ("all".equals(buyType)) {
        } else if (TextUtils.equals("chapter", buyType)) {
        }
    }

    /**
     * Starts a payment for the current buy type; the pay button stays unclickable until other code
     * turns it back on, which stops a second payment from starting while one is running.
     */
    public final void requestPayTask() {
        payButton.setClickable(false);
        loadingView.setMessageResId(R.string.novel_pay_preview_loading_text);
        loadingView.setVisibility(View.VISIBLE);
        NovelLog.logDebugTagged("PayPreviewManager", "doPayTask():buyType=" + buyInfo.buyType + "gid=" + bookId);
        // The auto-buy flag goes with the purchase as 1 or 0.
        ProgressSyncManager.getInstance().buyByMode(context, buyInfo.buyType, bookId, payInfo, autoBuyChecked ? 1 : 0);
    }

    /** Parses the pay data of a chapter and fills the preview; returns whether there is data to show. */
    public boolean updatePayInfo(final ReadRecord payInfoReadRecord) {
        // A null record returns false and keeps the previous payInfo.
        if (payInfoReadRecord == null) return false;
        // On tablets, the first record handed to this manager passes its book key to
        // ListScrollHelper, and touch interception is turned off when the key changes.
        if (payInfo == null && NovelUtils.isTablet()) {
            final ListScrollHelper scrollHelper = ListScrollHelper.getInstance();
            if (scrollHelper.changeKey(payInfoReadRecord.bookKey)) {
                ListScrollHelper.getInstance().touchIntercepted = false;
            }
        }
        payInfo = payInfoReadRecord;

        if (payInfoReadRecord == null) {
            hasPayData = false;
        } else {
            String extraInfo = payInfoReadRecord.extraInfo;
            // An empty extraInfo means nothing to show; when the JSON fails to parse, hasPayData
            // and the old buy data keep their previous values.
            if (TextUtils.isEmpty(extraInfo)) {
                hasPayData = false;
            } else {
                try {
                    JSONObject extraJson = new JSONObject(extraInfo);
                    extraJson.optInt("show_autobuy_setting");
                    bookId = extraJson.optLong("gid");
                    buyInfo = ChapterInfo.parseBuyInfo(extraJson.optString("buy_info"));
                    bonusInfo = ChapterInfo.parseDiscountInfo(extraJson.optString("bonus_info"));
                    // Any one of buy info, bonus info or a not-logged-in status is enough to show
                    // the page.
                    hasPayData = buyInfo != null || bonusInfo != null || payInfo.itemStatus == ItemStatus.STATUS_NOT_LOGIN;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (hasPayData) {
            NovelLog.logDebugTagged("PayPreviewManager", "updateDataToView()");
            if (payInfo != null) {
                if (titleText != null && contentTextView != null) {
                    titleText.setText(payInfo.chapterTitle);
                    liteTitleText.setText(payInfo.chapterTitle);
                    String bookName = payInfo.content;
                    // The chapter text is trimmed and joined after two full-width spaces, which
                    // indent the first line; an empty body gives an empty view.
                    contentTextView.setText(!TextUtils.isEmpty(bookName) ? ChapterSourceStrings.joinText("\u3000\u3000", bookName.trim()) : "");
                    if (payInfo != null) {
                        final String key = payInfo.bookKey;
                        // The recommend page cached under the book key, when present, supplies the
                        // comment style that the content view binds.
                        RecommendPage commentPage = RecommendRepository.getRecommendPageById(key);
                        ChapterComment styleParams = commentPage == null ? null : commentPage.bookInfo;
                        contentTextView.bindComment(key, styleParams);
                    }
                }

                // A seven-day-free bonus hides both the login and purchase areas and hands the
                // data to the bonus preview.
                if (bonusInfo != null && bonusInfo.is7DaysFree) {
                    loginRoot.setVisibility(View.GONE);
                    previewRoot.setVisibility(View.GONE);
                    if (bonusPreviewManager != null) {
                        bonusPreviewManager.bindData(bonusInfo, payInfo);
                    }
                } else {
                    // Status ordinal 1 shows the login prompt; ordinal 2 redraws the purchase
                    // panel only when isRefreshView reports a new chapter.
                    int ordinal = payInfo.itemStatus.ordinal();
                    if (ordinal == 1) {
                        if (bonusPreviewManager != null) {
                            bonusPreviewManager.hide();
                        }
                        loginRoot.setVisibility(View.VISIBLE);
                        previewRoot.setVisibility(View.GONE);
                        EventTracking.trackLogonShow();
                    } else if (ordinal == 2) {
                        boolean refresh = isRefreshView();
                        if (refresh) {
                            showPayPreviewView(payInfo);
                        }
                    }
                }

                // The pay action listener is registered only when the ad config is missing or
                // disabled.
                AdSwitchConfig adConfig = ReaderAdManager.adConfig;
                if (!(adConfig != null && adConfig.isEnabled())) {
                    ProgressSyncManager.getInstance().listener = new PayActionListener2(this);
                }
            }
            if (payInfo != null) {
                try {
                    String currentTheme = (String) ReaderManager.getInstance(context).invokeMethod("getReaderTheme", new Object[0]);
                    ReaderController reader = ReaderHelper.getReader();
                    int mode = 0;
                    String bgColorText;
                    // "defaultDark" uses night mode on black; the six light themes use day mode
                    // with the reader's own background color and return true at once; any other
                    // theme uses day mode on white.
                    if (!TextUtils.isEmpty(currentTheme) && currentTheme.equalsIgnoreCase("defaultDark")) { // night mode
                        bgColorText = "#000000";
                        mode = 1;
                    } else {
                        if (!TextUtils.isEmpty(currentTheme)
                                && (currentTheme.equalsIgnoreCase("simple")
                                || currentTheme.equalsIgnoreCase("gray")
                                || currentTheme.equalsIgnoreCase("parchment")
                                || currentTheme.equalsIgnoreCase("darkyellow")
                                || currentTheme.equalsIgnoreCase("eye_friendly")
                                || currentTheme.equalsIgnoreCase("memory"))) {
                            applyTheme(0, ImageUtils.parseColor(reader.getColorProfile().BackgroundOption.get()));
                            return true;
                        }
                        bgColorText = "#FFFFFF";
                    }
                    // Theme errors are only logged, and the method still returns true because
                    // there is pay data.
                    applyTheme(mode, Color.parseColor(bgColorText));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Returns true when extraInfo is empty or the cid differs from lastCid, storing the new cid;
     * for example with lastCid "12", cid "12" gives false and cid "13" gives true and stores "13".
     */
    private boolean isRefreshView() {
        String extraInfo = payInfo.extraInfo;
        boolean refresh = false;
        if (TextUtils.isEmpty(extraInfo)) {
            NovelLog.logDebugTagged("PayPreviewManager", "isRefreshView():extraInfo is empty! refresh view!");
            refresh = true;
        } else {
            String cid = NovelUtils.getJsonString(extraInfo, "cid");
            if (!TextUtils.isEmpty(lastCid) && lastCid.equalsIgnoreCase(cid)) {
                refresh = false;
                NovelLog.logDebugTagged("PayPreviewManager", "isRefreshView(): mLastCid = cid, not refresh view!");
            } else {
                refresh = true;
                NovelLog.logDebugTagged("PayPreviewManager", "isRefreshView(): "
                        + "lastCid=" + lastCid + "cid=" + cid + "mLastCid != cid ,refresh view!");
                lastCid = cid;
            }
        }
        return refresh;
    }

    /**
     * Writes the time left on the offer into the operate tip, but only while that tip is visible;
     * a missing or finished offer writes an empty string. The end time is in seconds and is
     * multiplied by 1000 to compare with the clock.
     */
    public final void updateCountdownText() {
        String result = "";

        if (countdownInfo != null && !isCountdownFinished()) {
            long currentTime = System.currentTimeMillis();
            long targetTime = countdownInfo.endTime * 1000L;

            // Seconds left, cut down by integer division; the branches below split it by day, hour
            // and minute limits.
            long leftTime = (targetTime - currentTime) / 1000L;
            if (leftTime > 86400L) {
                int day = 0;
                int hour = 0;

                day = (int) (Math.floor(leftTime / 86400L));
                // Integer division happens before ceil, so for 90061 seconds day is 1 and hour is
                // (90061 - 86400) / 3600 = 1, giving the day count, a unit suffix, the hour count
                // and a unit suffix.
                hour = (int) Math.ceil((leftTime - day * 86400L) / 3600L);

                result = new StringBuilder()
                    .append(day)
                    .append("\u5929")
                    .append(hour)
                    .append("\u5c0f\u65f6")
                    .toString();
            } else if (leftTime > 3600L) {
                int hour = 0;
                int minute = 0;

                hour = (int) Math.floor(leftTime / 3600L);
                // For 3725 seconds, hour is 1 and minute is (3725 - 3600) / 60 = 2.
                minute = (int) Math.ceil((leftTime - hour * 3600L) / 60L);
                result = new StringBuilder()
                    .append(hour)
                    .append("\u5c0f\u65f6")
                    .append(minute)
                    .append("\u5206")
                    .toString();
            } else if (leftTime > 60L) {

                int minute = 0;
                int second = 0;
                minute = (int) Math.floor(leftTime / 60L);
                // For 125 seconds, minute is 2 and second is 125 - 120 = 5.
                second = (int) Math.ceil(leftTime - minute * 60L);
                result = new StringBuilder()
                    .append(minute)
                    .append("\u5206")
                    .append(second)
                    .append("\u79d2")
                    .toString();
            } else {
                // At 60 seconds or less the value is written with the seconds suffix; 0 or a
                // negative value gives a fixed zero-seconds text.
                if (leftTime > 0L) {
                    result = ChapterSourceStrings.buildCountdownText(new StringBuilder(),
                        (int) Math.ceil(leftTime), "\u79d2");
                } else {
                    result = "0\u79d2";
                }
            }
        }

        if (operateTipText != null && operateTipText.getVisibility() == View.VISIBLE) {
            operateTipText.setText(result);
        }
    }

    public final void updateBonusVideoTip(boolean isUpdataBackground) {
        if (bonusVideoTip != null) {
            Uri uri;
            if (isUpdataBackground) {
                uri = Uri.parse(ChapterSourceStrings.newStringBuilder("res://")
                    .append(context.getPackageName())
                    .append("/")
                    .append(R.drawable.novel_pay_preview_bonus_activities_tip_night)
                    .toString());
                bonusVideoTip.setImageURI(uri);
            } else {
                uri = Uri.parse(ChapterSourceStrings.newStringBuilder("res://")
                    .append(context.getPackageName())
                    .append("/")
                    .append(R.drawable.novel_pay_preview_bonus_activities_tip).toString());
                bonusVideoTip.setImageURI(uri);
            }
        }
    }

    /**
     * True when there is no offer or the current time has reached endTime seconds times 1000; for
     * example endTime 100 ends at 100000 ms.
     */
    public final boolean isCountdownFinished() {
        return countdownInfo == null
            || System.currentTimeMillis() >= countdownInfo.endTime * 1000L;
    }

    /**
     * Returns the switch boxed as an Object.
     */
    public Object getAutoBuyChecked() {
        return autoBuyChecked;
    }

    /**
     * Ignores null and any value that is not a Boolean, so the switch only changes on a real
     * Boolean.
     */
    public void setAutoBuyChecked(Object isChecked) {
        if (isChecked == null || !(isChecked instanceof Boolean)) {
            return;
        }
        autoBuyChecked = (Boolean) isChecked;
    }

    /**
     * Hands a fixed scheme description to the runtime's dispatcher to open the novel home page;
     * any failure, including a JSON parse error, is only logged.
     */
    public final void jumpToNovelHome() {
        try {
            NovelRuntime.getSchemeDispatcher()
                    .dispatch(context,
                    new JSONObject("{\"mode\":0,\"intent\":\"intent:#Intent;action=android.intent.action.MAIN;component=com.baidu.searchbox/.discovery.novel.NovelHomeActivity;S.param={\\\"tab\\\":1000};launchFlags=0x04000000;S.invoke_fragment=DiscoveryNovelHomeFragment;S.key_novel_from_params=0_0;B.key_switch_to_home=true;end\",\"class\":\"com.baidu.searchbox.discovery.novel.NovelHomeActivity\",\"min_v\":\"16783629\"}"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks ProgressSyncManager for the chapter list relative to the current chapter, moved by
     * chapterDelta, with the auto-buy flag; PayPreviewLoader receives the result, and without
     * payInfo nothing is requested.
     */
    @Override
    public void onChapterPageChanged(int chapterDelta) {
        if (payInfo != null) {
            String cid = NovelUtils.getJsonString(payInfo.extraInfo, "cid");
            if (TextUtils.isEmpty(cid) && payInfo.bookInfo != null) {
                cid = payInfo.bookInfo.name;
            }
            ProgressSyncManager.getInstance().requestChapterList(context, bookId, cid, autoBuyChecked ? 1 : 0, chapterDelta, new PayPreviewLoader(this));
        }
    }

    /**
     * Called with a chapter index from the panel: sets buy mode 1 and fills the shared chapter,
     * the "chapter" buy type, the book id and the index before reopening the half-screen panel as
     * a multi-purchase.
     */
    @Override
    public void onPrevious(int chapterIndex) {
        trackBuyType("all");

        if (payInfo != null) {
            String cid = NovelUtils.getJsonString(payInfo.extraInfo, "cid");
            if (TextUtils.isEmpty(cid) && payInfo.bookInfo != null) {
                cid = payInfo.bookInfo.name;
            }
            ProgressSyncManager.getInstance().buyMode = 1;
            final ProgressSyncManager instance = ProgressSyncManager.getInstance();
            ReadRecord readRecord = payInfo;
            long bookId = this.bookId;
            // These shared fields must be set before showPayDialog, since the panel's later
            // purchase reads them from the singleton.
            instance.currentChapter = readRecord;
            instance.buyType = "chapter";
            instance.currentBookId = bookId;
            instance.chapterIndex = chapterIndex;
            showPayDialog(true, "multi_purchase");
        }
    }

    /**
     * Buys the selected chapter index directly through ProgressSyncManager with the auto-buy flag
     * as 1 or 0, without opening a panel; without payInfo nothing happens.
     */
    @Override
    public void onNext(int chapterIndex) {
        trackBuyType("all");

        if (payInfo != null) {
            String cid = NovelUtils.getJsonString(payInfo.extraInfo, "cid");
            if (TextUtils.isEmpty(cid) && payInfo.bookInfo != null) {
                cid = payInfo.bookInfo.name;
            }

            int autoPay = autoBuyChecked ? 1 : 0;
            ProgressSyncManager.getInstance().buyChapter(context, bookId, cid, payInfo, chapterIndex, autoPay);
        }
    }

    /**
     * The static helpers below read or write a manager's fields and run its steps for callers that
     * only hold a manager reference.
     */
    public static View getInflatedView(PayPreviewManager manager) {
        return manager.inflatedView;
    }

    /**
     * Stores the timer on the manager and returns it.
     */
    public static CountDownTimer setCountDownTimer(PayPreviewManager manager, CountDownTimer timer) {
        manager.countDownTimer = timer;
        return timer;
    }

    public static BookBonusInfo getCountdownInfo(PayPreviewManager manager) {
        return manager.countdownInfo;
    }

    public static ListView setListView(PayPreviewManager manager, ListView listView) {
        manager.listView = listView;
        return listView;
    }

    public static void invokeShowPayDialog(PayPreviewManager manager, boolean halfBuy, String buyType) {
        manager.showPayDialog(halfBuy, buyType);
    }

    public static long getBookId(PayPreviewManager manager) {
        return manager.bookId;
    }

    public static void refreshCountdownText(PayPreviewManager manager) {
        manager.updateCountdownText();
    }

    public static LoadingView getLoadingView(PayPreviewManager manager) {
        return manager.loadingView;
    }

    public static NovelPayPreviewView getPayPreviewView(PayPreviewManager manager) {
        return manager.payPreviewView;
    }

    public static CountDownTimer getCountDownTimer(PayPreviewManager manager) {
        return manager.countDownTimer;
    }

    public static ReadRecord getPayInfo(PayPreviewManager manager) {
        return manager.payInfo;
    }

    public static TextView getPayButton(PayPreviewManager manager) {
        return manager.payButton;
    }

    public static Context getContext(PayPreviewManager manager) {
        return manager.context;
    }

    /**
     * Recomputes the countdown strip from the current buyInfo, for example after the offer timer
     * fires.
     */
    public static void refreshBuyMoreArea(PayPreviewManager manager) {
        manager.showBuyMoreArea();
    }

    /**
     * Same check as isCountdownFinished: true with no offer or once the end time has passed.
     */
    public static boolean checkCountdownFinished(PayPreviewManager manager) {
        return manager.isCountdownFinished();
    }

    public static ListView getListView(PayPreviewManager manager) {
        return manager.listView;
    }

    public static int getBuyMoreState(PayPreviewManager manager) {
        return manager.buyMoreState;
    }

    public static void startNovelHome(PayPreviewManager manager) {
        manager.jumpToNovelHome();
    }

    /** The buy info's affordable flag (1 when the balance covers the purchase), -1 without buy info. */
    public static int getPayStatus(PayPreviewManager manager) {
        return manager.buyInfo != null ? manager.buyInfo.affordable : -1;
    }

    /** Shows the preview again for the current chapter; nothing happens before buy info arrives. */
    public static void refreshPreviewView(PayPreviewManager manager) {
        // Also skips the redraw until updatePayInfo has set payInfo, and it does not go through
        // isRefreshView, so the same chapter is redrawn.
        if (manager.buyInfo != null && manager.payInfo != null) {
            manager.showPayPreviewView(manager.payInfo);
        }
    }
}
