/*
 * Builds the single-chapter purchase panel for the listen-to-book reader. It shows the price, an
 * auto-buy checkbox, coupon and subscribe-more links, and a submit button that either opens login
 * or starts a purchase. The constructor inflates the layout and wires the helper listeners,
 * initPayView loads a BuyInfo and chapter and restores the auto-buy choice, and bindSubmitButton
 * attaches the external button and loading view. Purchases go through the shared
 * ProgressSyncManager, either directly by buyByMode or via a NovelPayPreviewView in half-buy or
 * discount mode. Results come back through runnables posted to this view, and the static methods
 * let the listener classes reach its state.
 */
package com.baidu.searchbox.novel.reader.tts.widget.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView;
import com.baidu.searchbox.story.ReaderLoginActivity;
import com.example.novelaarmerge.R;

import app.common.util.text.ChapterSourceStrings;
import app.theme.bridge.dispatch.sdk.ServiceRegistry;
import adapter.novel.bridge.util.view.res.NovelResUtils;
import app.novel.reader.NovelPrefs;
import app.novel.reader.util.NovelUtils;
import ad.feed.model.ChapterInfo.BuyInfo;
import novel.pay.preview.BatchMode;
import novel.pay.preview.NovelPayPreviewView;
import novel.pay.preview.PagerCallback;
import novel.pay.preview.ProgressSyncManager;
import app.searchbox.download.SearchBoxDownloadDao;
import app.novel.reader.tts.pay.listeners.PaySingleViewClickDelegate;
import app.novel.reader.tts.pay.listeners.PaySingleViewPurchaseCallback;
import app.novel.reader.tts.pay.listeners.PaySingleViewToggleListener;
import app.novel.reader.tts.pay.listeners.PaySingleClickListener;
import app.novel.reader.tts.pay.listeners.PaySingleViewListener;
import app.novel.reader.tts.pay.listeners.SingleViewBuyFailedRunnable;
import app.novel.reader.tts.pay.listeners.PurchaseSuccessHandler;
import app.reader.playback.VoicePlayerPresenter;
import app.reader.tts.TtsReaderTracker;
import app.reader.bridge.ReadRecord;
import app.reader.bridge.ReaderManager;

/**
 * 单章支付
 */

public class PaySingleView extends LinearLayout {
    /**
     * Parent view that each preview is attached to; it is set by initPayView and cast to ViewGroup
     * when a preview is built, so it must be a ViewGroup by then.
     */
    public View container;
    public ReadRecord readRecord;

    public TextView singleDescText;
    public TextView loginText;
    public TextView priceText;
    public NovelPayPreviewView payPreviewView;
    public LinearLayout singlePriceContainer;

    public LinearLayout autoBuyContainer;
    public TextView autoBuyCheckTip;
    public BdBaseImageView autoBuyCheckIcon;
    public TextView couponDetailTip;   //优惠券详情
    public ImageView couponArrowIcon;  //优惠券详情箭头
    public LinearLayout autoBuyMoreContainer; //订阅更多
    public TextView autoBuyMoreText;
    public ImageView autoBuyMoreIcon;

    /**
     * Starts checked; initPayView may clear it from the stored auto-buy value, and the submit
     * click writes it to NovelPrefs.
     */
    public boolean autoBuyChecked = true;
    /**
     * Set in the constructor to a PaySingleViewListener and handed to every NovelPayPreviewView
     * this panel creates.
     */
    public PagerCallback pagerCallback;
    public View.OnClickListener clickListener;

    public BuyInfo buyInfo;
    public long chapterId;

    /**
     * Not inflated here: bindSubmitButton supplies it, and updateBuyText, updateLoginState and the
     * click handler all write to it, so they need it bound first.
     */
    public TextView actionButton;
    public LoadingView loadingView;

    public PaySingleView(Context context) {
        this(context, null);
    }

    public PaySingleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaySingleView(Context context, AttributeSet attrs, int defStyle) {
        // The layout is inflated into this view before initViews looks up its children, and the
        // listeners below then attach to those children, so the order of these three steps must
        // stay.
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.novel_pay_view_single_layout, PaySingleView.this);
        initViews();
        autoBuyMoreContainer.setOnClickListener(new PaySingleViewClickDelegate(this));
        PaySingleViewListener paySingleViewListener = new PaySingleViewListener(this);
        pagerCallback = paySingleViewListener;
        autoBuyContainer.setOnClickListener(new PaySingleViewToggleListener(this));
        PaySingleClickListener paySingleViewCouponClickListener = new PaySingleClickListener(this);
        couponDetailTip.setOnClickListener(paySingleViewCouponClickListener);
        couponArrowIcon.setOnClickListener(paySingleViewCouponClickListener);
    }

    /**
     * Looks up the child views and applies theme colours and drawables. The tip texts get one
     * fixed colour in night mode and another otherwise, read once here, so a later mode switch
     * does not recolour them.
     */
    public final void initViews() {
        autoBuyMoreContainer = (LinearLayout) this.findViewById(R.id.ll_auto_buy_more_container);
        priceText = (TextView) this.findViewById(R.id.tts_pay_tv_price);
        priceText.setTextColor(NovelResUtils.getColor(R.color.NC3));
        autoBuyContainer = (LinearLayout) this.findViewById(R.id.tts_pay_ll_auto_buy_container);
        autoBuyCheckTip = (TextView) this.findViewById(R.id.tts_pay_tv_auto_buy_check_tip);
        autoBuyCheckIcon = (BdBaseImageView) this.findViewById(R.id.tts_pay_bbiv_auto_buy_check_icon);
        autoBuyCheckIcon.setBackground(NovelResUtils.getDrawable(R.drawable.novel_pay_preview_auto_buy_selected));

        couponDetailTip = (TextView) this.findViewById(R.id.tv_pay_preview_coupon_detail_tip);
        couponArrowIcon = (ImageView) this.findViewById(R.id.iv_pay_preview_coupon_detail_arrow);
        couponArrowIcon.setImageDrawable(NovelResUtils.getDrawable(R.drawable.novel_pay_preview_bouns_detail_rightarrow));
        autoBuyMoreContainer = (LinearLayout) this.findViewById(R.id.ll_auto_buy_more_container);
        autoBuyMoreText = (TextView) this.findViewById(R.id.tv_auto_buy_more);
        autoBuyMoreIcon = (ImageView) this.findViewById(R.id.bbiv_auto_buy_more_icon);
        autoBuyMoreIcon.setImageDrawable(NovelResUtils.getDrawable(R.drawable.novel_pay_preview_auto_buy_more_icon));

        singleDescText = (TextView) this.findViewById(R.id.tts_pay_single_desc);
        singleDescText.setTextColor(NovelResUtils.getColor(R.color.NC3));
        loginText = (TextView) this.findViewById(R.id.tts_pay_single_login);
        loginText.setTextColor(NovelResUtils.getColor(R.color.NC69));
        singlePriceContainer = (LinearLayout) this.findViewById(R.id.tts_pay_single_price);

        if (ServiceRegistry.isNightMode()) {
            autoBuyCheckTip.setTextColor(Color.parseColor("#555555"));
            couponDetailTip.setTextColor(Color.parseColor("#555555"));
            autoBuyMoreText.setTextColor(Color.parseColor("#555555"));
        } else {
            autoBuyCheckTip.setTextColor(Color.parseColor("#66000000"));
            couponDetailTip.setTextColor(Color.parseColor("#66000000"));
            autoBuyMoreText.setTextColor(Color.parseColor("#66000000"));
        }
    }

    public void initPayView(View container, ReadRecord rr, BuyInfo buyInfo, long chapterId) {
        this.container = container;
        this.readRecord = rr;
        this.buyInfo = buyInfo;
        this.chapterId = chapterId;

        // actionButton must already be bound, because with a non-null buyInfo updateBuyText sets
        // its text.
        updateBuyText();

        // The price line is buyInfo.needPayText followed by the formatted total-count string built
        // from needPayBeans.
        String price = buyInfo.needPayText + String.format(getContext().getString(R.string.novel_pay_preview_total_pay_count), ChapterSourceStrings.join(new StringBuilder(), buyInfo.needPayBeans, ""));
        priceText.setText(price);
        String buyType = buyInfo.buyType;
        // An "all" buy hides the auto-buy row but keeps its space (INVISIBLE), and a "chapter" buy
        // shows it; any other type leaves it as it was.
        if (TextUtils.equals("all", buyType)) {
            if (autoBuyContainer != null)
                autoBuyContainer.setVisibility(View.INVISIBLE);
        } else if (TextUtils.equals("chapter", buyType)) {
            if (autoBuyContainer != null)
                autoBuyContainer.setVisibility(View.VISIBLE);
        }
        // An empty or null autoBuyText is replaced with the default tip string and written back
        // into buyInfo, so later readers of buyInfo see it too.
        if (TextUtils.isEmpty(buyInfo.autoBuyText)) {
            buyInfo.autoBuyText = getContext().getResources().getString(R.string.novel_pay_preview_autobuy_tip_new);
        }
        if (null != autoBuyCheckTip)
            autoBuyCheckTip.setText(buyInfo.autoBuyText);

        // Restores auto-buy only when prefs hold an account entry for this chapter id. A stored
        // "0" clears the box, while "1" or any other number keeps it. A null or non-numeric value
        // throws NumberFormatException, which is printed and ignored. Then the global NovelPrefs
        // flag, if set, forces it back to true, so "0" plus an enabled flag ends checked.
        if (NovelUtils.hasAccountInPrefs(getContext(), String.valueOf(chapterId))) {
            String autoBuyInfo = SearchBoxDownloadDao.getInstance().getAutoBuyInfo(this.chapterId);
            try {
                int i = Integer.valueOf(autoBuyInfo);
                if (i == 0) {
                    autoBuyChecked = false;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            if (NovelPrefs.isAutoBuyEnabled()) {
                autoBuyChecked = true;
            }
        }
        updateAutoBuyIcon();

        // The manager is a singleton, so this replaces any earlier listener; the last panel to
        // call initPayView gets the purchase callbacks.
        ProgressSyncManager.getInstance().listener = new PaySingleViewPurchaseCallback(this);
    }

    // 以半章购买模式展示支付预览
    public final void showPayPreview(boolean autoShowOpenVip, String sourceTag) {
        if (null == payPreviewView) {
            payPreviewView = new NovelPayPreviewView(getContext(), (ViewGroup) container, pagerCallback);
        }
        payPreviewView.autoDismiss = autoShowOpenVip;
        payPreviewView.sourceTag = sourceTag;
        payPreviewView.updatePreview(BatchMode.HALFBUY, buyInfo);
    }

    public final void buyChapter(String buyType) {
        // Mode 0 and the chapter info are stored on the shared manager before the preview opens,
        // so the preview's purchase works on this chapter.
        ProgressSyncManager.getInstance().buyMode = 0;
        ProgressSyncManager.getInstance().setChapterInfo(readRecord, buyInfo.buyType, chapterId);
        showPayPreview(false, "chapter_purchase");
    }

    /**
     * View.post runs the runnable on the UI thread after the current message, so callers on other
     * threads can report results here.
     */
    public final void postBuyFailed() {
        post(new SingleViewBuyFailedRunnable(this));
    }

    public final void postPurchaseSuccess() {
        post(new PurchaseSuccessHandler(this));
    }

    /**
     * Picks the checkbox drawable from the reader theme. "defaultDark" uses the night pair, the
     * listed light themes use the day pair, and any other theme leaves the current background
     * unchanged. For example, theme "gray" with autoBuyChecked false gets
     * novel_pay_preview_auto_buy_unselected.
     */
    public final void updateAutoBuyIcon() {
        String readerTheme = (String) ReaderManager.getInstance(getContext()).invokeMethod("getReaderTheme", new Object[0]);
        if (readerTheme.equalsIgnoreCase("defaultDark")) {
            if (autoBuyChecked) {
                autoBuyCheckIcon.setBackgroundResource(R.drawable.novel_pay_preview_auto_buy_selected_night);
            } else {
                autoBuyCheckIcon.setBackgroundResource(R.drawable.novel_pay_preview_auto_buy_unselected_night);
            }
        } else if (readerTheme.equalsIgnoreCase("simple")
                || readerTheme.equalsIgnoreCase("gray")
                || readerTheme.equalsIgnoreCase("parchment")
                || readerTheme.equalsIgnoreCase("darkyellow")
                || readerTheme.equalsIgnoreCase("eye_friendly")
                || readerTheme.equalsIgnoreCase("memory")) {
            if (autoBuyChecked) {
                autoBuyCheckIcon.setBackgroundResource(R.drawable.novel_pay_preview_auto_buy_selected);
            } else {
                autoBuyCheckIcon.setBackgroundResource(R.drawable.novel_pay_preview_auto_buy_unselected);
            }
        }
    }

    public final void goToLogin() {
        // NEW_TASK is added because the context may not be an Activity; the player state is saved
        // after the login screen is started.
        final Intent intent2 = new Intent(getContext(), ReaderLoginActivity.class);
        intent2.putExtra("LOGIN_REQUEST_CODE", 1004);
        intent2.putExtra("LOGIN_SOURCE", "novel_pay");
        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent2);
        VoicePlayerPresenter.getInstance().saveState();
    }

    public void bindSubmitButton(Button actionButton, LoadingView loadingView) {
        this.actionButton = actionButton;
        this.loadingView = loadingView;
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Player state and the current auto-buy choice are saved before branching, so the
                // choice is stored even when the click only opens login.
                VoicePlayerPresenter.getInstance().saveState();
                NovelPrefs.setAutoBuyEnabled(autoBuyChecked);
                // The button text is the switch: updateLoginState sets this exact label when login
                // is needed, so a change to that label there must be matched here.
                if ("立即登录".contentEquals(PaySingleView.this.actionButton.getText())) {
                    PaySingleView.this.goToLogin();
                    TtsReaderTracker.getInstance().reportLogonClick();
                } else if (buyInfo != null) {
                    TtsReaderTracker.getInstance().reportPayChapter();
                    String buyType = PaySingleView.this.buyInfo.buyType;
                    // affordable == 1 buys at once through requestPurchase; any other value opens
                    // the half-buy preview instead.
                    if (buyInfo.affordable == 1) {
                        requestPurchase();
                    } else {
                        //支持预览的购买流程
                        PaySingleView.this.buyChapter(buyType);
                    }
                }
            }
        });
        updateBuyText();
    }

    /**
     * With needLogin true the price and auto-buy rows are hidden and the login hint is shown; with
     * false it is the reverse. The variable login holds the visibility for the price rows and buy
     * the one for the login hint, and the button text set here overwrites whatever updateBuyText
     * wrote.
     */
    public void updateLoginState(boolean needLogin) {
        String actionButtonText = "";
        if (needLogin) {
            singleDescText.setText("精品章节，需登录百度帐号继续听书");
            actionButtonText = "立即登录";
        } else {
            singleDescText.setText("本章为付费章节，需要购买后才可朗读");
            actionButtonText = "购买本章";
        }

        int login = needLogin ? View.GONE : View.VISIBLE;
        int buy = needLogin ? View.VISIBLE : View.GONE;
        singlePriceContainer.setVisibility(login);
        autoBuyContainer.setVisibility(login);
        loginText.setVisibility(buy);
        actionButton.setText(actionButtonText);
    }

    /**
     * Unlike showPayPreview, this builds a new preview on each call and shows it itself, in
     * DISCOUNT mode.
     */
    public final void showDiscountPreview() {
        NovelPayPreviewView discountView = new NovelPayPreviewView(getContext(), (ViewGroup) container, pagerCallback);
        discountView.updatePreview(BatchMode.DISCOUNT, buyInfo);
        discountView.show();
    }

    /**
     * With affordable == 1 the text follows buyType: "chapter" gives the single-chapter label and
     * "all" the whole-book label, and any other type leaves the text unchanged. When not
     * affordable, the recharge single-chapter label is always used.
     */
    public final void updateBuyText() {
        if (buyInfo == null) {
            return;
        }
        String buyType = buyInfo.buyType;
        if (buyInfo.affordable == 1) {
            if (TextUtils.equals("chapter", buyType)) {
                actionButton.setText(getContext().getString(R.string.novel_pay_preview_total_pay_siglechapter));
            } else if (TextUtils.equals("all", buyType)) {
                actionButton.setText(getContext().getString(R.string.novel_pay_preview_total_pay_wholebook));
            } else if (TextUtils.equals("all", buyType)) {
                actionButton.setText(getContext().getString(R.string.novel_pay_preview_total_pay_rechage_wholebook));
            } else if (TextUtils.equals("chapter", buyType)) {
                actionButton.setText(getContext().getString(R.string.novel_pay_preview_total_pay_rechage_siglechapter));
            }
        } else {
            actionButton.setText(getContext().getString(R.string.novel_pay_preview_total_pay_rechage_siglechapter));
        }
    }

    /**
     * Needs bindSubmitButton to have supplied loadingView. The loading view is shown before the
     * request, and the auto-buy choice is passed as 1 or 0.
     */
    public final void requestPurchase() {
        loadingView.setMessageResId(R.string.novel_pay_preview_loading_text);
        loadingView.setVisibility(VISIBLE);
        ProgressSyncManager.getInstance().buyByMode(getContext(), buyInfo.buyType, chapterId, readRecord, autoBuyChecked ? 1 : 0);
    }

    public void setPayListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private void notifySource(String sourceTag) {
    }

    // 供外部监听器访问的静态入口
    public static void callRequestPurchase(PaySingleView view, String buyType) {
        view.requestPurchase();
    }

    public static View.OnClickListener getClickListener(PaySingleView view) {
        return view.clickListener;
    }

    public static void callGoToLogin(PaySingleView view) {
        view.goToLogin();
    }

    public static NovelPayPreviewView getPreviewView(PaySingleView view) {
        return view.payPreviewView;
    }

    public static void handleBuyFailed(PaySingleView view) {
        view.postBuyFailed();
    }

    public static void callBuyChapter(PaySingleView view, String buyType) {
        view.buyChapter(buyType);
    }

    /**
     * Opens the half-buy preview with the given flag and tag; the direct purchase goes through
     * callRequestPurchase.
     */
    public static void requestPurchase(PaySingleView view, boolean autoShowOpenVip, String sourceTag) {
        view.showPayPreview(autoShowOpenVip, sourceTag);
    }

    public static void updateAutoBuyView(PaySingleView view) {
        view.updateAutoBuyIcon();
    }

    public static LoadingView getLoadingView(PaySingleView view) {
        return view.loadingView;
    }

    /**
     * Returns the value it stores so a caller can use it inline; the icon is not redrawn until
     * updateAutoBuyView is called.
     */
    public static boolean setAutoBuyEnabled(PaySingleView view, boolean checked) {
        view.autoBuyChecked = checked;
        return checked;
    }

    public static BuyInfo getPayConfig(PaySingleView view) {
        return view.buyInfo;
    }

    /**
     * Posts the purchase-success handler to the UI thread.
     */
    public static void handleAmountChanged(PaySingleView view) {
        view.postPurchaseSuccess();
    }

    public static boolean isAutoBuyEnabled(PaySingleView view) {
        return view.autoBuyChecked;
    }

    /**
     * Builds and shows a new discount-mode preview each time.
     */
    public static void dismissPanel(PaySingleView view) {
        view.showDiscountPreview();
    }

    public static TextView getActionButton(PaySingleView view) {
        return view.actionButton;
    }

    /**
     * Returns the chapter id passed to initPayView.
     */
    public static long getBookId(PaySingleView view) {
        return view.chapterId;
    }

    public static ReadRecord getDisplayInfo(PaySingleView view) {
        return view.readRecord;
    }

    /**
     * Returns the auto-buy checkbox state.
     */
    public static boolean isVipBook(PaySingleView view) {
        return view.autoBuyChecked;
    }

    public static NovelPayPreviewView getPresenter(PaySingleView view) {
        return view.payPreviewView;
    }

    public static LoadingView getProgressView(PaySingleView view) {
        return view.loadingView;
    }

    public static ReadRecord getPayInfo(PaySingleView view) {
        return view.readRecord;
    }

    public static ReadRecord getChapterInfo(PaySingleView view) {
        return view.readRecord;
    }
}
