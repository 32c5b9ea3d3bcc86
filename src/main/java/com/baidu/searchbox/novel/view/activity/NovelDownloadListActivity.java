/*
 * Runs the chapter batch-download screen for one book. The screen has a grouped chapter list with
 * a select-all control and a floating group header, above a bottom bar that shows the selected
 * count, price, balance and a submit button. onCreate reads the book id and report page from the
 * intent, binds the bottom bar and the list, and registers bus and login listeners; helper
 * listener and callback classes are handed this activity, and static accessors expose its fields.
 * setChapters and onCreate pass the selected chapters to updateVipLoadingTexts, which fires a
 * BuyTask2 price request, and setChapterInfo and setSubmitState apply purchase details to the bar.
 * The submit button's current label decides what a click does, and showHalfBuyPopup, onResume and
 * setChapterInfo share shouldShowChargeToast to retry a pay and show a top-up toast once.
 */
package com.baidu.searchbox.novel.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.noveladapter.browser.NovelNetworkErrorView;
import com.baidu.searchbox.noveladapter.loading.NovelBdShimmerViewWrapper;
import com.example.novelaarmerge.R;

import app.download.parcel.DownloadOptions;
import app.download.parcel.ShareIntent;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.util.AdHelper;
import novelcore.app.common.framework.event.AccountEvent;
import reader.lib.base.common.event.NovelDownloadFinishEvent;
import reader.lib.base.common.event.NovelDownloadOpenVipEvent;
import novelcore.app.common.framework.event.ChargeEvent;
import novelcore.app.common.framework.listener.login.LoginListener;
import novelcore.app.common.framework.listener.login.LoginListenerRegistry;
import app.shelf.media.feed.list.item.detail.DownloadCellBase;
import app.shelf.media.feed.list.item.detail.MediaItemBase;
import app.shelf.media.feed.list.item.detail.ShelfGroup;
import novelcore.app.common.framework.ui.res.DisplayUtils;
import novelcore.app.common.framework.ui.res.ResourceUtils;
import novelcore.app.common.framework.util.common.NovelPageUtils;
import app.core.ui.widget.BusProvider;
import app.bridge.sailor.state.AdStateHolder;
import app.novel.reader.util.ViewMetricsUtil;

import java.util.ArrayList;
import java.util.Map;

import app.novel.data.ResponseCache;
import app.novel.download.list.adapter.NovelDownloadListAdapter;
import app.novel.download.data.DownloadStatus2;
import app.novel.download.data.NovelDownloadDataManager;
import sdk.novel.impl.business.download.listener.AccountEventCallback;
import sdk.novel.impl.business.download.listener.BannerLayoutRunnable;
import app.novel.ui.listeners.IndexedDownloadCallback;
import sdk.novel.impl.business.download.listener.ChargeEventCallback;
import app.novel.ui.listeners.DownloadButtonClickListener;
import app.novel.ui.listeners.DownloadCallback;
import app.novel.ui.listeners.DownloadItemCallback;
import app.novel.ui.listeners.DownloadFinishHandler;
import app.novel.ui.listeners.OpenVipEventHandler;
import sdk.novel.impl.business.download.listener.DownloadPagerCallback;
import app.novel.ui.listeners.DownloadListScrollListener;
import app.novel.ui.listeners.DownloadRefreshCallback;
import app.novel.ui.listeners.FinishOnClickListener;
import sdk.novel.impl.business.download.listener.GroupSelectClickListener;
import app.novel.ui.listeners.ViewStateRunnable;
import app.novel.ui.listeners.SetTextRunnable;
import app.novel.ui.listeners.ThrottledClickListener;
import app.novel.ui.listeners.ToggleClickListener;
import app.novel.ui.listeners.ConsumeTouchListener;
import app.novel.ui.listeners.ViewVisibilityRunnable;
import app.novel.ui.listeners.VisibilityRunnable;
import sdk.novel.impl.business.widget.scroll.FastScroller;
import app.novel.toast.ToastUtil;
import app.novel.reader.util.NovelUtils;
import ad.feed.model.ChapterInfo;
import novel.shelf.sync.BuyTask2;
import ad.feed.model.MultiDownloadBuyInfo;
import app.net.callback.ApiRequest;
import app.novel.reader.BuyDialogs;
import app.net.callback.NovelActivityUtils;
import app.reader.bridge.ReaderManager;
import app.novel.reader2.NovelLog;
import sdk.novel.impl.ui.common.base.BaseActivityCompat;
import app.novel.offline.ResourceImageLoader;
import novel.pay.preview.BatchMode;
import novel.pay.preview.NovelPayPreviewView;
import novel.pay.preview.EventTracking;

/**
 * 下载章节菜单列表
 */
public class NovelDownloadListActivity extends BaseActivityCompat implements View.OnClickListener, LoginListener {

    /**
     * Static, so once set it holds for every instance of this page for the rest of the process;
     * onLoginSuccess sets it to true and nothing here clears it.
     */
    public static boolean loginChecked = false;
    public static String TAG = "NovelDownloadListActivity";
    /**
     * Intent extra keys: loginThenOpen writes both, and onCreate reads them back before the views
     * are built.
     */
    public static String KEY_BOOK_ID = "key_book_id";
    public static String KEY_UBC_PAGE = "key_ubc_page";

    public NovelNetworkErrorView networkErrorView;
    public View coverView;
    public RecyclerView downloadListView;
    public RelativeLayout vipBannerLayout;
    public FastScroller fastScroller;
    public TextView vipSelectedChapter;
    public TextView vipPriceText;
    public TextView vipPriceCoupon;
    public TextView vipBalance;
    public TextView vipNeedPay;
    public LinearLayout vipBalanceContainer;
    public LinearLayout vipArea;
    public TextView vipSubmitButton;
    public TextView vipTipDownload;
    public TextView vipTipDeclaration;
    public ImageView vipCouponArrow;
    public View nightMask;
    public TextView vipBannerText;
    public TextView vipBannerButton;

    public TextView topTipText;
    public LinearLayoutManager layoutManager;

    /**
     * State of the header's select-all control; toggleSelectAll and setDownloadStatus change it,
     * and updateAllSelectIcon draws it.
     */
    public DownloadStatus2 selectStatus = DownloadStatus2.STATUS_NO_CHECK;

    public View topTip;
    public View dividingLine;
    public View titleDivider;
    public ViewGroup headerItem;
    public ImageView leftIcon;
    public TextView titleContent;
    public TextView closeView;
    public ImageView rightIcon;
    public TextView allSelectText;
    public TextView titleText;
    public ImageView allSelectIcon;
    public View allSelectLayout;
    public View rootView;

    public NovelDownloadListAdapter downloadAdapter;
    /**
     * Group last shown in the floating header, set by onPreviewItemChanged.
     */
    public ShelfGroup currentChapterBlock;
    /**
     * Created on first use by showHalfBuyPopup or by the coupon click, then reused by both.
     */
    public NovelPayPreviewView payPreviewView;
    /**
     * Price info passed to the pay preview. It is created in onCreate, and the coupon click writes
     * its discount into it, so that field stays set when the same object is later passed for the
     * half-buy preview.
     */
    public ChapterInfo.BuyInfo vipPriceInfo;
    /**
     * Last purchase detail received by setChapterInfo; the coupon click reads its discount info
     * from here.
     */
    public MultiDownloadBuyInfo buyChapterDetail;

    public String bookId;
    public String ubcPage;
    /**
     * The '|'-joined chapter counts of the last price request made by updateVipLoadingTexts, kept
     * so the same request is not sent twice in a row.
     */
    public String lastChapterIds;
    /**
     * Sent as a field of every reported event; setMultiDownloadMode switches the trailing digit
     * between 0 and 1.
     */
    public String multiDownloadFlag = "multi_download_0";
    /**
     * Set by showHalfBuyPopup. The next onResume then retries payDownload and setChapterInfo shows
     * the top-up toast once, and each of them clears the flag.
     */
    public boolean shouldShowChargeToast;
    /** 浮层是否已弹出 */
    public boolean hasShownVipHalf = false;
    /**
     * Set by buildPriceText when it forces the price to 0, so that setChapterInfo hides the
     * shortfall line and then clears the flag.
     */
    public boolean isFreeCoupon = false;

    public NovelBdShimmerViewWrapper shimmerView;

    /**
     * First visible adapter position as last seen by updateHeaderOnScroll; scrollOffset is written
     * only through setScrollOffset.
     */
    public int scrollPosition = 0;
    public float scrollOffset;

    /**
     * Starts this page for a book. A null context or an empty id does nothing, and with no network
     * only a toast is shown.
     */
    public static void loginThenOpen(Context context, String bookId, String ubcPage) {
        if (context == null || TextUtils.isEmpty(bookId)) {
            return;
        }
        if (!NovelActivityUtils.isNetworkAvailable()) {
            ToastUtil.show(NovelPageUtils.getActivity(), R.string.novel_download_list_toast_failed_network).show();
            return;
        }
        NovelSkinUtils.getAppContext();
        AdHelper.init();
        new DownloadOptions();
        NovelSkinUtils.getAppContext();
        new ShareIntent("login", "native", "novel_download");
        // The page is opened with the book and the report page it was asked from.
        Intent intent = new Intent(context, NovelDownloadListActivity.class);
        intent.putExtra(KEY_BOOK_ID, bookId);
        intent.putExtra(KEY_UBC_PAGE, ubcPage);
        // Starting an activity from a context that is not an activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Sets up the page from the adapter's state. When every chapter is downloaded, it hides the
     * bottom area and the cover and marks the header as downloaded. A loaded list runs the
     * select-all toggle as an initial pass. Otherwise the button and the count are reset from an
     * empty selection.
     */
    public static void updateTopTipFromStatus(NovelDownloadListActivity activity) {
        boolean allDownloaded = activity.downloadAdapter != null && activity.downloadAdapter.isAllDownloaded(activity.bookId);
        if (allDownloaded) {
            if (activity.vipArea != null) activity.vipArea.setVisibility(View.GONE);
            if (activity.coverView != null) activity.coverView.setVisibility(View.GONE);
            activity.setDownloadStatus(DownloadStatus2.STATUS_DOWNLOADED);
        } else if (activity.downloadAdapter != null && activity.downloadAdapter.isLoaded()) {
            // isOnclick is false, so this pass is not reported as a click; isInit is passed on to
            // the adapter.
            activity.toggleSelectAll(false, true);
        } else {
            // With null lists, the button text comes from getDownloadButtonText, and
            // setChapters(null) shows 0 selected and may request the price for the placeholder id
            // list "0".
            activity.setSubmitState(null, null);
            activity.setChapters(null);
        }
    }

    /**
     * Acts on the button by comparing its current label with each known label string. The label
     * set by setSubmitState, showContinueDownload or currentChapterBlockUpdate therefore decides
     * the action. Clicks flagged by ViewMetricsUtil.isFastClick(500L) are dropped, and a label
     * that matches none of the strings, such as the loading text, does nothing.
     */
    public final void submitVipAction() {
        if (ViewMetricsUtil.isFastClick(500L)) {
            return;
        }
        if (vipSubmitButton != null) {
            String buttonText = vipSubmitButton.getText().toString();
            if (TextUtils.isEmpty(buttonText)) return;
            // No chapter selected: only a toast asking for a selection is shown.
            if (buttonText.equals(getResources().getString(R.string.novel_download_list_vip_btn_no_chapters))) {
                ToastUtil.show(NovelPageUtils.getActivity(), R.string.novel_download_list_toast_select).setSilent(false);
                return;
            } else if (buttonText.equals(getResources().getString(R.string.novel_download_list_vip_btn_pay_download))) {
                payDownload();
                NovelPageUtils.reportEvent("novel", "click", ubcPage, multiDownloadFlag, "pay_download", bookId, null, null);
                return;
            } else if (buttonText.equals(getResources().getString(R.string.novel_download_list_vip_btn_charge_pay_download))) {
                showHalfBuyPopup();
                NovelPageUtils.reportEvent("novel", "click", ubcPage, multiDownloadFlag, "charge_pay_download", bookId, null, null);
                return;
            } else if (buttonText.equals(getResources().getString(R.string.novel_download_list_vip_btn_continue_download))) {
                NovelPageUtils.reportEvent("novel", "click", ubcPage, multiDownloadFlag, "getback_download", bookId, null, null);
                finish();
                return;
            } else if (buttonText.equals(getResources().getString(R.string.novel_download_list_vip_btn_free_download))) {
                startDownload();
                NovelPageUtils.reportEvent("novel", "click", ubcPage, multiDownloadFlag, "free_download", bookId, null, null);
                return;
            } else if (buttonText.equals(getResources().getString(R.string.novel_download_list_vip_btn_pay_download_whole))) {
                payDownload();
                NovelPageUtils.reportEvent("novel", "click", ubcPage, multiDownloadFlag, "pay_download", bookId, null, null);
                return;
            } else if (buttonText.equals(getResources().getString(R.string.novel_download_list_vip_btn_charge_pay_download_whole))) {
                showHalfBuyPopup();
                NovelPageUtils.reportEvent("novel", "click", ubcPage, multiDownloadFlag, "charge_pay_download", bookId, null, null);
                return;
            }
        }
    }

    /**
     * Sends a request with the bean cost from vipPriceInfo and hands the result to
     * IndexedDownloadCallback; a cost of zero or less sends nothing. vipPriceInfo must already
     * exist, which onCreate ensures.
     */
    public void onVoidAction() {
        int bean = vipPriceInfo.costBeans;
        if (bean <= 0) {
            return;
        }
        EventTracking.trackChargeHalf("show", "", "loading");
        ApiRequest infoTask = new BuyDialogs(bean);
        infoTask.callback = new IndexedDownloadCallback(this, bean);
        infoTask.execute();
    }

    /**
     * Buys the chapters currently selected in the adapter with a BuyTask2, whose result goes to
     * DownloadCallback. It stops when the page is finishing, when there is no network (with a
     * toast), or when the selection joins to an empty string. downloadAdapter must exist, which
     * initViews ensures.
     */
    public final void payDownload() {
        if (isFinishing()) return;
        long bookId = NovelUtils.getBookIdLong(this.bookId);
        if (!NovelActivityUtils.isNetworkAvailable()) {
            ToastUtil.show(NovelPageUtils.getActivity(), R.string.novel_download_list_toast_failed_network).show();
            return;
        }
        String cids = NovelDownloadDataManager.joinChapterPaths(downloadAdapter.getSelectedChapters());
        if (TextUtils.isEmpty(cids)) {
            NovelLog.logDebugTagged(TAG, "buyChapters failed cids null");
            return;
        }
        // The bar is escaped because split takes a regex, and a bare '|' would split between every
        // character; for example, "11|12|13" gives a count of 3, which is passed to the task.
        String[] cidArray = cids.split("\\|");
        int cidCount = cidArray.length;
        ApiRequest buyTask = new BuyTask2(bookId, cids, "reader", 1, cidCount);
        buyTask.callback = new DownloadCallback(this);
        buyTask.execute();
    }

    /**
     * Shows placeholder texts while a price request is out: the price line names the kind of
     * loading, the balance shows its default, and the button shows the loading label, which
     * submitVipAction ignores. The selection counts as free unless some item has readStatus 3 or
     * 10; a null list counts as free.
     */
    public final void currentChapterBlockUpdate(ArrayList<MediaItemBase> dataBlock) {
        boolean isVip = NovelDownloadDataManager.isPriorityBook(bookId);
        boolean isFree = true;
        if (dataBlock != null) {
            for (MediaItemBase item : dataBlock) {
                if (item.readStatus == 3 || item.readStatus == 10) {
                    isFree = false;
                    break;
                }
            }
        }
        String downText = isFree ? getResources().getString(R.string.novel_download_list_vip_coupon_free_loading) :
                getResources().getString(isVip ? R.string.novel_download_list_vip_coupon_vip_loading :
                        R.string.novel_download_list_vip_coupon_baidu_loading);
        if (vipPriceText != null) vipPriceText.setText(downText);
        if (vipBalanceContainer != null) vipBalanceContainer.setVisibility(View.VISIBLE);
        if (vipBalance != null) vipBalance.setText(getResources().getString(R.string.novel_download_list_vip_balance_default));
        if (vipSubmitButton != null) {
            vipSubmitButton.setText(getResources().getString(R.string.novel_download_list_vip_btn_loading));
            vipSubmitButton.setBackgroundResource(AdStateHolder.isNightMode() ?
                    R.drawable.novel_download_list_button_bg_night :
                    R.drawable.novel_download_list_button_bg_day);
        }
    }

    /**
     * Opens the half-screen purchase preview for vipPriceInfo. It needs network, pauses
     * ReaderManager if it is active, and builds the preview over rootView on first use. Setting
     * shouldShowChargeToast makes the next onResume retry payDownload.
     */
    public final void showHalfBuyPopup() {
        if (!NovelActivityUtils.isNetworkAvailable()) {
            ToastUtil.show(NovelPageUtils.getActivity(), R.string.novel_download_list_toast_failed_network).show();
            return;
        }
        if (ReaderManager.getInstance(this).isActive()) {
            ReaderManager.getInstance(this).pause();
        }
        if (payPreviewView == null) {
            NovelPayPreviewView previewView = new NovelPayPreviewView(this, (ViewGroup) rootView, new DownloadPagerCallback(this));
            previewView.setClipChildren(false);
            payPreviewView = previewView;
        }
        NovelPayPreviewView bottomBar = payPreviewView;
        bottomBar.chapterCount = false;
        bottomBar.chapterSource = "chapter_purchase";
        bottomBar.updatePreview(BatchMode.HALFBUY, vipPriceInfo);
        shouldShowChargeToast = true;
    }

    /**
     * Requests the price of a selection. The request key joins each item's chapterCount with '|';
     * for example, counts 12 and 13 give "12|13". An empty or null list gives "0".
     */
    public final void updateVipLoadingTexts(ArrayList<MediaItemBase> dataList) {
        long bookId = NovelUtils.getBookIdLong(this.bookId);
        String cids;
        if (dataList != null && dataList.size() != 0) {
            cids = "";
            for (MediaItemBase item : dataList) {
                cids = cids + item.chapterCount + "|";
            }
            // Drops the trailing separator left by the loop, so "12|13|" becomes "12|13".
            if (!TextUtils.isEmpty(cids)) {
                cids = cids.substring(0, cids.length() - "|".length());
            }
        } else {
            cids = "0";
        }
        // No price requests go out while this book is downloading; onResume shows download
        // progress in the bottom bar instead.
        if (NovelDownloadDataManager.isDownloading(this.bookId)) {
            return;
        }
        if (TextUtils.isEmpty(cids)) {
            return;
        }
        // Same key as the previous request: skip, so repeated selection updates do not fetch the
        // price again.
        if (TextUtils.equals(lastChapterIds, cids)) {
            return;
        }
        // The placeholders go up and the key is stored before the request runs; the last task
        // argument is 0 here, while payDownload passes the chapter count.
        currentChapterBlockUpdate(dataList);
        lastChapterIds = cids;
        ApiRequest task = new BuyTask2(bookId, cids, "reader", 1, 0);
        task.callback = new DownloadItemCallback(this, dataList);
        task.execute();
    }

    /**
     * Applies a purchase detail to the bottom bar. The coupon line and its arrow show only when
     * the detail has discount info. The price text comes from buildPriceText, which may also set
     * isFreeCoupon before the shortfall check below reads it.
     */
    public final void setChapterInfo(MultiDownloadBuyInfo cinfo) {
        if (isFinishing()) return;
        if (vipBalanceContainer != null) vipBalanceContainer.setVisibility(View.VISIBLE);
        if (cinfo == null) return;
        buyChapterDetail = cinfo;
        if (vipPriceText != null && cinfo.mChapterDetail != null) {
            vipPriceCoupon.setVisibility(cinfo.mChapterDetail.mDiscountInfo == null ? View.GONE : View.VISIBLE);
            vipCouponArrow.setVisibility(buyChapterDetail.mChapterDetail.mDiscountInfo == null ? View.GONE : View.VISIBLE);
            String priceText = buildPriceText(cinfo.mChapterDetail.mBeanCount);
            vipPriceText.setText(priceText);
            // When mBeanBalance is below the price, the shortfall line shows mBeanCount minus
            // mChargeBeans; for example, a price of 120 with 50 charge beans shows 70.
            if (vipNeedPay != null && cinfo.mBeanBalance < cinfo.mChapterDetail.mBeanCount) {
                String text = String.format(
                        getString(R.string.novel_download_list_vip_pay_diff), (cinfo.mChapterDetail.mBeanCount - cinfo.mChargeBeans));
                vipNeedPay.setVisibility(View.VISIBLE);
                vipNeedPay.setText(text);
                // The top-up toast shows at most once after each showHalfBuyPopup, because the
                // flag is cleared here.
                if (shouldShowChargeToast) {
                    ToastUtil.show(NovelPageUtils.getActivity(), R.string.novel_download_list_toast_charge).setSilent(false);
                    shouldShowChargeToast = false;
                }
                // A price forced to 0 by buildPriceText needs no shortfall line; the flag is used
                // up here.
                if (isFreeCoupon) {
                    vipNeedPay.setVisibility(View.GONE);
                    isFreeCoupon = false;
                }
            } else if (vipNeedPay != null) {
                vipNeedPay.setVisibility(View.GONE);
            }
        } else {
            if (vipPriceText != null) {
                vipPriceText.setText(getResources().getString(R.string.novel_download_list_vip_price_default));
            }
            vipNeedPay.setVisibility(View.GONE);
            vipPriceCoupon.setVisibility(View.GONE);
            vipCouponArrow.setVisibility(View.GONE);
        }
        // The balance line shows mChargeBeans after both branches above.
        if (vipBalance != null) {
            String balanceText = String.format(
                    getString(R.string.novel_download_list_vip_balance), cinfo.mChargeBeans);
            vipBalance.setText(balanceText);
        }
    }

    /**
     * Recolors the page's views for the current day or night mode. It uses the views without null
     * checks, so initViews and initBottomVipViews must have run first. onNightModeChanged calls
     * it, including from each onResume.
     */
    public final void applyTheme() {
        boolean isNight = AdStateHolder.isNightMode();
        coverView.setBackgroundColor(ResourceUtils.getColor(R.color.NC208));
        // The cover gets its touch listener here rather than in initViews, so the listener is in
        // place only once applyTheme has run, which first happens in onResume.
        coverView.setOnTouchListener(new ConsumeTouchListener(this));
        topTip.setBackgroundColor(ResourceUtils.getColor(isNight ? R.color.ff333333 : R.color.novel_color_f5f5f5));
        topTipText.setTextColor(ResourceUtils.getColor(R.color.GC4));
        dividingLine.setBackgroundColor(ResourceUtils.getColor(R.color.GC34));
        headerItem.setBackgroundColor(ResourceUtils.getColor(R.color.GC18));
        titleContent.setTextColor(ResourceUtils.getColor(R.color.GC1));
        rootView.setBackgroundColor(ResourceUtils.getColor(R.color.GC18));
        titleText.setTextColor(ResourceUtils.getColor(R.color.GC1));
        closeView.setTextColor(ResourceUtils.getColor(R.color.GC3));
        allSelectText.setTextColor(ResourceUtils.getColor(R.color.GC3));
        titleDivider.setBackgroundColor(ResourceUtils.getColor(R.color.GC34));
        // Assigning the drawable field does not redraw anything by itself; the list is invalidated
        // only when the scroller's state is 1.
        fastScroller.thumbDrawable = ResourceUtils.getDrawable(isNight ? R.drawable.novel_download_scrollbar_thumb_drawable_night : R.drawable.novel_download_scrollbar_thumb_drawable);
        if (fastScroller.state == 1) {
            fastScroller.recyclerView.invalidate();
        }
        vipArea.setBackgroundColor(ResourceUtils.getColor(R.color.NC27));
        nightMask.setVisibility(isNight ? View.VISIBLE : View.GONE);
        vipSelectedChapter.setTextColor(ResourceUtils.getColor(R.color.GC1));
        vipPriceText.setTextColor(ResourceUtils.getColor(R.color.GC1));
        vipPriceCoupon.setTextColor(ResourceUtils.getColor(R.color.GC4));
        vipCouponArrow.setBackgroundResource(isNight ?
                R.drawable.novel_pay_preview_bouns_detail_rightarrow_night :
                R.drawable.novel_pay_preview_bouns_detail_rightarrow_day);
        vipBalance.setTextColor(ResourceUtils.getColor(R.color.GC4));
        vipNeedPay.setTextColor(ResourceUtils.getColor(R.color.NC1));
        // The button background follows its label: the no-chapters label gets the grey default
        // shape, tinted GC60 by day, and any other label gets the normal button. setSubmitState
        // uses the same rule.
        if (TextUtils.equals(vipSubmitButton.getText().toString(),
                getResources().getString(R.string.novel_download_list_vip_btn_no_chapters))) {
            GradientDrawable background = (GradientDrawable) ResourceUtils.getDrawable(R.drawable.novel_download_list_button_default_bg_day);
            background.setColor(ResourceUtils.getColor(R.color.GC60));
            vipSubmitButton.setBackground(isNight ?
                    ResourceUtils.getDrawable(R.drawable.novel_download_list_button_default_bg_night) : background);
        } else {
            vipSubmitButton.setBackgroundResource(isNight ?
                    R.drawable.novel_download_list_button_bg_night :
                    R.drawable.novel_download_list_button_bg_day);
        }
        vipSubmitButton.setTextColor(ResourceUtils.getColor(R.color.GC67));
        vipTipDownload.setTextColor(ResourceUtils.getColor(R.color.GC4));
        vipTipDeclaration.setTextColor(ResourceUtils.getColor(R.color.NC7));
        vipBannerText.setTextColor(ResourceUtils.getColor(R.color.NC172));
        vipBannerButton.setTextColor(ResourceUtils.getColor(R.color.NC172));
    }

    /**
     * Recomputes the button label from the chapters and the purchase detail. updateSubmitText must
     * run before setText, because it compares against the current label and would see no change
     * afterwards. An empty label leaves the button as it is.
     */
    public void setSubmitState(ArrayList<MediaItemBase> chapterList, MultiDownloadBuyInfo buyChapterDetail) {
        if (vipSubmitButton == null) return;
        String submitText = NovelDownloadDataManager.getDownloadButtonText(
            getApplicationContext(), chapterList, getLastChapterIds(), buyChapterDetail);
        updateSubmitText(submitText);
        if (TextUtils.isEmpty(submitText)) return;
        vipSubmitButton.setText(submitText);
        if (TextUtils.equals(submitText, getResources().getString(R.string.novel_download_list_vip_btn_no_chapters))) {
            GradientDrawable background = (GradientDrawable) ResourceUtils.getDrawable(R.drawable.novel_download_list_button_default_bg_day);
            background.setColor(ResourceUtils.getColor(R.color.GC60));
            vipSubmitButton.setBackground(AdStateHolder.isNightMode() ?
                    ResourceUtils.getDrawable(R.drawable.novel_download_list_button_default_bg_night) : background);
        } else {
            vipSubmitButton.setBackgroundResource(AdStateHolder.isNightMode() ?
                    R.drawable.novel_download_list_button_bg_night :
                    R.drawable.novel_download_list_button_bg_day);
        }
    }

    /**
     * Binds the list area and the header. It must run after onCreate reads the book id, because
     * the adapter receives that id here. The list starts in the loading state, with the shimmer
     * set to state 1.
     */
    public final void initViews() {
        shimmerView = (NovelBdShimmerViewWrapper) findViewById(R.id.novel_download_shimmer_view);
        shimmerView.setState(1);
        setLoadingVisible(true);
        networkErrorView = (NovelNetworkErrorView) findViewById(R.id.novel_download_network_error_view);
        coverView = findViewById(R.id.novel_download_list_cover_view);
        topTipText = (TextView) findViewById(R.id.novel_top_tip_tv);
        topTip = findViewById(R.id.novel_top_tip);
        headerItem = (ViewGroup) findViewById(R.id.novel_download_header_item);
        leftIcon = (ImageView) findViewById(R.id.left_icon);
        titleContent = (TextView) findViewById(R.id.title_content);
        rightIcon = (ImageView) findViewById(R.id.right_icon);
        dividingLine = findViewById(R.id.novel_download_interval_cell__dividing_line);
        closeView = (TextView) findViewById(R.id.novel_top_title_close);
        allSelectIcon = (ImageView) findViewById(R.id.novel_top_title_all_select_im);
        allSelectLayout = findViewById(R.id.novel_top_title_all_select_ll);
        titleText = (TextView) findViewById(R.id.novel_top_title_title);
        allSelectText = (TextView) findViewById(R.id.novel_top_title_all_select_tv);
        titleDivider = findViewById(R.id.novel_top_title_bottom_divide);
        rootView = findViewById(R.id.novel_download_list_root);
        FrameLayout listLayout = (FrameLayout) findViewById(R.id.novel_top_download_list_layout);
        downloadListView = (RecyclerView) findViewById(R.id.novel_top_download_list_area);
        // Scroll thumb and track drawables with sizes of 14 dp and 38 dp, plus the 6 dp thumb
        // margin below; the thumb follows night mode here and is picked again in applyTheme.
        fastScroller = new FastScroller(
            downloadListView,
            ResourceUtils.getDrawable(AdStateHolder.isNightMode() ? R.drawable.novel_download_scrollbar_thumb_drawable_night : R.drawable.novel_download_scrollbar_thumb_drawable),
            ResourceUtils.getDrawable(R.drawable.novel_download_scrollbar_line_drawable),
            DisplayUtils.dp2px(this, 14f),
            DisplayUtils.dp2px(this, 38f)
        );
        fastScroller.thumbMargin = DisplayUtils.dp2px(this, 6f);
        fastScroller.recyclerView.invalidate();
        // Orientation 1 is RecyclerView.VERTICAL, and the layout is not reversed.
        layoutManager = new LinearLayoutManager(this, 1, false);
        downloadListView.setLayoutManager(layoutManager);
        downloadAdapter = new NovelDownloadListAdapter(this, downloadListView);
        downloadListView.setAdapter(downloadAdapter);
        downloadAdapter.setBookId(bookId);
        // Data refreshes, scrolling and header clicks are routed to helper listener classes that
        // are given this activity.
        downloadAdapter.dataCallback = new DownloadRefreshCallback(this);
        downloadListView.addOnScrollListener(new DownloadListScrollListener(this));
        closeView.setOnClickListener(new FinishOnClickListener(this));
        if (allSelectLayout != null) {
            allSelectLayout.setOnClickListener(new ThrottledClickListener(this));
        }
        leftIcon.setOnClickListener(new GroupSelectClickListener(this));
        headerItem.setOnClickListener(new ToggleClickListener(this));
        // The network error view's retry button uses DownloadButtonClickListener.
        networkErrorView.setRetryListener(new DownloadButtonClickListener(this));
    }

    /**
     * Switches the button to the continue label used while a download runs and reports that it was
     * shown; submitVipAction closes the page for this label.
     */
    public final void showContinueDownload() {
        if (vipSubmitButton != null) {
            String continueText = getResources().getString(R.string.novel_download_list_vip_btn_continue_download);
            if (!TextUtils.isEmpty(continueText)) {
                vipSubmitButton.setText(continueText);
                vipSubmitButton.setBackgroundResource(AdStateHolder.isNightMode() ?
                        R.drawable.novel_download_list_button_bg_night :
                        R.drawable.novel_download_list_button_bg_day);
                NovelPageUtils.reportEvent("novel", "show", ubcPage, multiDownloadFlag, "getback_download", bookId, null, null);
            }
        }
    }

    /**
     * Click handler for the bottom-bar views wired in initBottomVipViews. The coupon text and its
     * arrow open the discount preview; every other id is handled in the first branch, which
     * returns.
     */
    @Override
    public void onClick(View view) {
        if (ViewMetricsUtil.isFastClick(500L)) {
            return;
        }
        int id = view.getId();
        if (id != R.id.novel_vip_price_coupon && view.getId() != R.id.novel_vip_coupon_detail_arrow) {
            // Banner clicks are only reported; the suffix _1 is used when the book's download
            // state has cacheVersion 1.
            if (view.getId() == R.id.novel_bottom_vip_banner_button
                    || view.getId() == R.id.novel_bottom_vip_banner_layout) {
                ResponseCache chapterInfo = NovelDownloadDataManager.getDownloadState(bookId);
                boolean isVip = chapterInfo != null && chapterInfo.cacheVersion == 1;
                NovelPageUtils.reportEvent("novel", "click", ubcPage, multiDownloadFlag,
                        isVip ? "open_viphalf_1" : "open_viphalf_0", bookId, null, null);
            }
            if (view.getId() == R.id.novel_vip_submit) {
                submitVipAction();
            }
            // The tip area opens the current group's cacheUrl as a scheme, but only when it is
            // non-empty; a null group counts as empty.
            if (view.getId() == R.id.novel_vip_tip) {
                NovelDownloadListAdapter adapter = downloadAdapter;
                if (adapter != null) {
                    ResponseCache info = adapter.currentGroup;
                    String emptyUrl = "";
                    if (!TextUtils.isEmpty(info != null ? info.cacheUrl : "")) {
                        ResponseCache currentInfo = downloadAdapter.currentGroup;
                        ResourceUtils.openScheme(currentInfo != null ? currentInfo.cacheUrl : emptyUrl);
                        NovelPageUtils.reportEvent("novel", "click", ubcPage, multiDownloadFlag,
                                "multidownload_explain", bookId, null, null);
                    }
                }
            }
            return;
        }
        // Coupon path: pause the reader if it is active, and build the preview over rootView on
        // first use, as showHalfBuyPopup does.
        if (ReaderManager.getInstance(this).isActive()) {
            ReaderManager.getInstance(this).pause();
        }
        if (payPreviewView == null) {
            NovelPayPreviewView previewView = new NovelPayPreviewView(this, (ViewGroup) rootView, new DownloadPagerCallback(this));
            previewView.setClipChildren(false);
            payPreviewView = previewView;
        }
        MultiDownloadBuyInfo detail = buyChapterDetail;
        if (detail != null) {
            MultiDownloadBuyInfo.BuyChapterDetail discountInfo = detail.mChapterDetail;
            if (discountInfo != null) {
                // The discount is written into the shared vipPriceInfo and stays there. Without a
                // purchase detail or a chapter detail, nothing is shown, but the click is still
                // tracked.
                ChapterInfo.BuyInfo payInfo = this.vipPriceInfo;
                payInfo.discount = discountInfo.mDiscountInfo;
                payPreviewView.updatePreview(BatchMode.DISCOUNT, payInfo);
                payPreviewView.showPanel();
            }
        }
        EventTracking.trackDiscountDetail("click");
    }

    /**
     * An invalid page finishes before anything is built; onDestroy checks the same condition, so
     * it only cleans up what was set up.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (!isPageValid()) {
            finish();
            return;
        }
        setupTransitionAnimations();
        setContentView(R.layout.novel_download_list_activity);
        applyImmersion(true);
        // Extras are read before initViews, which hands bookId to the adapter.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                bookId = extras.getString(KEY_BOOK_ID);
                ubcPage = extras.getString(KEY_UBC_PAGE);
            }
        }
        // vipPriceInfo must exist before any click or popup reads it.
        vipPriceInfo = new ChapterInfo.BuyInfo();
        shouldShowChargeToast = false;
        initBottomVipViews();
        initViews();
        // Bus events go to helper handlers; onDestroy calls BusProvider unregister for this
        // activity.
        NovelPageUtils.registerEvent(this, AccountEvent.class, new AccountEventCallback(this));
        NovelPageUtils.registerEvent(this, ChargeEvent.class, new ChargeEventCallback(this));
        NovelPageUtils.registerEvent(this, NovelDownloadFinishEvent.class, new DownloadFinishHandler(this));
        NovelPageUtils.registerEvent(this, NovelDownloadOpenVipEvent.class, new OpenVipEventHandler(this));
        LoginListenerRegistry.instance.register(this, this);
        // Initial price request and count use whatever the adapter has selected now; an empty
        // selection sends the key "0".
        ArrayList<MediaItemBase> chapters = downloadAdapter.getSelectedChapters();
        updateVipLoadingTexts(chapters);
        updateSelectedCount(chapters != null ? chapters.size() : 0);
        // Flag shared through NovelDownloadDataManager; onDestroy sets it back to false.
        NovelDownloadDataManager.isListPageShowing = true;
        NovelPageUtils.reportEvent("novel", "show", ubcPage, multiDownloadFlag, "page", bookId, null, null);
        NovelLog.logDebug("abc oncreate = " + System.currentTimeMillis());
    }

    /**
     * Cleanup runs only for a valid page. The total chapter list is kept while a download task
     * still runs, and currentDownload is set to null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isPageValid()) {
            BusProvider.getInstance().unregister(this);
            if (!NovelDownloadDataManager.hasRunningTask()) {
                NovelDownloadDataManager.totalChapters.clear();
            }
            NovelDownloadDataManager.isListPageShowing = false;
            NovelDownloadDataManager.currentDownload = null;
            LoginListenerRegistry.instance.unregister(this, this);
        }
    }

    /**
     * Reapplies the theme, retries a pending pay after the half-buy preview, and switches between
     * the download-progress state and the normal list.
     */
    @Override
    public void onResume() {
        super.onResume();
        onNightModeChanged(AdStateHolder.isNightMode());
        if (shouldShowChargeToast && downloadAdapter != null) {
            payDownload();
            shouldShowChargeToast = false;
        }
        if (NovelDownloadDataManager.isDownloading(bookId)) {
            setCoverVisibility(View.VISIBLE);
            updateSelectedCount(0);
            if (downloadAdapter != null && !isFinishing()) {
                // -1: nothing queued, 100: queue drained, otherwise the share of finished chapters
                int progress;
                if (NovelDownloadDataManager.totalChapters != null
                        && NovelDownloadDataManager.totalChapters.size() != 0) {
                    Map<String, MediaItemBase> remaining = NovelDownloadDataManager.remainingChapters;
                    if (remaining != null && remaining.size() > 0) {
                        // Share of finished chapters: for example, 40 total with 10 remaining
                        // gives (40 - 10) / 40 * 100 = 75, and the int cast below truncates a
                        // value such as 74.9 to 74.
                        float percent = (float) (NovelDownloadDataManager.totalChapters.size()
                                - NovelDownloadDataManager.remainingChapters.size())
                                / NovelDownloadDataManager.totalChapters.size() * 100.0F;
                        NovelLog.logDebugTagged(NovelDownloadDataManager.TAG,
                                "calculate download process :" + percent);
                        progress = (int) percent;
                    } else {
                        progress = 100;
                    }
                } else {
                    progress = -1;
                }
                // updateProgressText ignores values outside 1 to 100, so -1 and 0 leave the price
                // line unchanged.
                updateProgressText(progress);
            }
            // While downloading, the button shows the continue label whatever the progress.
            showContinueDownload();
        } else {
            setCoverVisibility(View.GONE);
        }
    }

    /**
     * Static accessors that read or write one field of the given activity; they do no null check
     * on it.
     */
    public static float setScrollOffset(NovelDownloadListActivity activity, float scrollOffset) {
        activity.scrollOffset = scrollOffset;
        return scrollOffset;
    }

    public static TextView getVipBannerButton(NovelDownloadListActivity activity) {
        return activity.vipBannerButton;
    }

    public static TextView getVipBannerText(NovelDownloadListActivity activity) {
        return activity.vipBannerText;
    }

    public static NovelDownloadListAdapter getDownloadAdapter(NovelDownloadListActivity activity) {
        return activity.downloadAdapter;
    }

    public static NovelNetworkErrorView getNetworkErrorView(NovelDownloadListActivity activity) {
        return activity.networkErrorView;
    }

    public static String getBookId(NovelDownloadListActivity activity) {
        return activity.bookId;
    }

    public static void triggerStartDownload(NovelDownloadListActivity activity) {
        activity.startDownload();
    }

    public static NovelBdShimmerViewWrapper getShimmerView(NovelDownloadListActivity activity) {
        return activity.shimmerView;
    }

    public static NovelPayPreviewView getPayPreviewView(NovelDownloadListActivity activity) {
        return activity.payPreviewView;
    }

    public static RelativeLayout getVipBannerLayout(NovelDownloadListActivity activity) {
        return activity.vipBannerLayout;
    }

    public static ViewGroup getHeaderItem(NovelDownloadListActivity activity) {
        return activity.headerItem;
    }

    public static ChapterInfo.BuyInfo getVipPriceInfo(NovelDownloadListActivity activity) {
        return activity.vipPriceInfo;
    }

    public static ShelfGroup getCurrentChapterBlock(NovelDownloadListActivity activity) {
        return activity.currentChapterBlock;
    }

    public static void updateChapterInfo(NovelDownloadListActivity activity, MultiDownloadBuyInfo detail) {
        activity.setChapterInfo(detail);
    }

    public static RecyclerView getDownloadListView(NovelDownloadListActivity activity) {
        return activity.downloadListView;
    }

    /**
     * Keeps the floating group header in step with the list: pushes it up when the next
     * group reaches it and shows the group of the first visible position.
     */
    public void updateHeaderOnScroll() {
        // Relies on the adapter and layout manager created in initViews.
        if (isFinishing()) {
            return;
        }
        // When the next item is a group and the scroll offset passes its top, the header moves up
        // by the overlap; for example, offset 60 and top 40 give y = -20. Otherwise the header
        // sits at 0.
        DownloadCellBase nextCell = downloadAdapter.getItemAt(this.scrollPosition + 1);
        if (nextCell instanceof ShelfGroup) {
            if ((ShelfGroup) nextCell == null) {
                return;
            }
            View view = layoutManager.findViewByPosition(this.scrollPosition + 1);
            if (view != null) {
                if (scrollOffset <= view.getTop()) {
                    headerItem.setY(0.0F);
                } else if (scrollOffset > view.getTop()) {
                    headerItem.setY(-(scrollOffset - view.getTop()));
                }
            }
        } else {
            headerItem.setY(0.0F);
        }
        // A new first visible position resets the push back to 0.
        if (this.scrollPosition != layoutManager.findFirstVisibleItemPosition()) {
            this.scrollPosition = layoutManager.findFirstVisibleItemPosition();
            headerItem.setY(0.0F);
        }
        // Hidden at position 0; when the row at the current position is a group, the header shows
        // only if that group is expanded.
        headerItem.setVisibility(this.scrollPosition == 0 ? View.GONE : View.VISIBLE);
        int position = this.scrollPosition;
        if (position == 0) {
            return;
        }
        DownloadCellBase currentCell = downloadAdapter.getItemAt(position);
        if (currentCell != null && currentCell instanceof ShelfGroup) {
            ShelfGroup openGroup = (ShelfGroup) currentCell;
            headerItem.setVisibility(openGroup.expanded ? View.VISIBLE : View.GONE);
            if (!openGroup.expanded) {
                return;
            }
        }
        // The header shows the group at this position, or the group stored in a chapter's extras;
        // other cell types or a null group leave it unchanged.
        DownloadCellBase cell = downloadAdapter.getItemAt(this.scrollPosition);
        ShelfGroup group;
        if (cell instanceof ShelfGroup) {
            group = (ShelfGroup) cell;
        } else {
            if (!(cell instanceof MediaItemBase)) {
                return;
            }
            group = ((MediaItemBase) cell).extras;
            if (group == null) {
                return;
            }
        }
        onPreviewItemChanged(group);
    }

    public void onPreviewClosed() {
    }

    public void onPreviewCancel() {
    }

    /**
     * After login with network, sets the static flag and reloads the list, but only if it has
     * already loaded.
     */
    @Override
    public void onLoginSuccess() {
        if (NovelActivityUtils.isNetworkAvailable()) {
            loginChecked = true;
            NovelDownloadListAdapter adapter = downloadAdapter;
            if (adapter != null && adapter.isLoaded()) {
                downloadAdapter.reload();
            }
        }
    }

    public String getUbcPage() {
        return ubcPage;
    }

    /**
     * This method and setLoadingVisible both hand the change to a runnable through
     * NovelPageUtils.runOnUiThread.
     */
    public void setNetworkErrorVisible(boolean visible) {
        NovelPageUtils.runOnUiThread(new ViewVisibilityRunnable(this, visible));
    }

    public void setDownloadStatus(DownloadStatus2 status) {
        selectStatus = status;
        updateAllSelectIcon();
    }

    /**
     * Entry point for a new selection: updates the count and requests its price, subject to the
     * checks in updateVipLoadingTexts.
     */
    public void setChapters(ArrayList<MediaItemBase> chapterList) {
        updateSelectedCount(chapterList != null ? chapterList.size() : 0);
        updateVipLoadingTexts(chapterList);
    }

    /**
     * Slides in from the bottom and out to the bottom, holding the other transitions.
     */
    public final void setupTransitionAnimations() {
        int slideIn = R.anim.novel_styles_slide_in_from_bottom;
        int hold = R.anim.novel_styles_hold;
        setTransitionAnimations(slideIn, hold, hold, R.anim.novel_styles_slide_out_to_bottom);
    }

    @Override
    public void onNightModeChanged(boolean isNight) {
        super.onNightModeChanged(isNight);
        applyTheme();
    }

    /**
     * Reports a VIP selection click; the suffix _1 marks a book whose download state has
     * cacheVersion 1.
     */
    public void reportVipSelect() {
        ResponseCache chapterInfo = NovelDownloadDataManager.getDownloadState(bookId);
        boolean isVip = chapterInfo != null && chapterInfo.cacheVersion == 1;
        NovelPageUtils.reportEvent("novel", "click", ubcPage, multiDownloadFlag,
                isVip ? "select_vip_1" : "select_vip_0", bookId, null, null);
    }

    /**
     * Draws selectStatus on the select-all icon. A status outside the five known ones leaves the
     * icon as it is, and a missing icon view does nothing.
     */
    public void updateAllSelectIcon() {
        ImageView icon = allSelectIcon;
        if (icon == null) {
            return;
        }
        DownloadStatus2 status = selectStatus;
        int iconRes;
        if (status == DownloadStatus2.STATUS_DOWNLOADED) {
            iconRes = R.drawable.novel_download_chapters_all_downloaded;
        } else if (status == DownloadStatus2.STATUS_CANT_NOT_CHECK) {
            iconRes = R.drawable.novel_download_chapters_cant_not_select;
        } else if (status == DownloadStatus2.STATUS_YES_CHECK) {
            iconRes = R.drawable.novel_download_chapters_all_select;
        } else if (status == DownloadStatus2.STATUS_NO_CHECK) {
            iconRes = R.drawable.novel_download_chapters_not_select;
        } else if (status == DownloadStatus2.STATUS_PART_CHECK) {
            iconRes = R.drawable.novel_download_chapters_part_select;
        } else {
            return;
        }
        icon.setBackground(ResourceUtils.getDrawable(iconRes));
    }

    public void setCoverVisibility(int visibility) {
        if (coverView != null) {
            coverView.setVisibility(visibility);
        }
    }

    /**
     * Starts the adapter's download of the selection, then shows the cover and the continue label;
     * without network, only a toast is shown.
     */
    public final void startDownload() {
        if (!NovelActivityUtils.isNetworkAvailable()) {
            ToastUtil.show(NovelPageUtils.getActivity(), R.string.novel_download_list_toast_failed_network).show();
            return;
        }
        if (downloadAdapter != null) {
            downloadAdapter.startDownload();
            setCoverVisibility(View.VISIBLE);
            showContinueDownload();
        }
    }

    public void setMultiDownloadMode(boolean multiple) {
        multiDownloadFlag = multiple ? "multi_download_1" : "multi_download_0";
    }

    /**
     * Returns bookId, which setSubmitState passes to getDownloadButtonText.
     */
    public String getLastChapterIds() {
        return bookId;
    }

    /**
     * The show event for the VIP area is reported at most once per activity instance, on the first
     * call with visible set to true.
     */
    public void setVipAreaVisible(boolean visible, boolean isVip) {
        if (vipArea != null) {
            vipArea.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (visible && !hasShownVipHalf) {
            NovelPageUtils.reportEvent("novel", "show", ubcPage, multiDownloadFlag,
                    isVip ? "open_viphalf_1" : "open_viphalf_0", bookId, null, null);
            hasShownVipHalf = true;
        }
    }

    /**
     * Fills the selected-count template with count; onResume passes 0 while a download runs.
     */
    public final void updateSelectedCount(int count) {
        if (vipSelectedChapter != null) {
            String text = String.format(getString(R.string.novel_download_list_vip_chapters_select), count);
            vipSelectedChapter.setText(text);
        }
    }

    public void onPreviewStateChanged(int state) {
    }

    /**
     * A non-empty tip shows the bar with the text and hides the title divider; an empty tip hides
     * the bar.
     */
    public void setTopTip(String tip) {
        View hiddenView;
        if (TextUtils.isEmpty(tip)) {
            hiddenView = topTip;
        } else {
            topTip.setVisibility(View.VISIBLE);
            topTipText.setText(tip);
            hiddenView = titleDivider;
        }
        hiddenView.setVisibility(View.GONE);
    }

    /** 顶部提示条（setTopTip 写的那条）：有提示文字时显示。 */
    public static View getEmptyTextView(NovelDownloadListActivity activity) {
        return activity.topTip;
    }

    public boolean isLoginChecked() {
        return loginChecked;
    }

    /**
     * Binds the bottom purchase bar and makes this activity the click listener for the banner and
     * its button, the coupon text and arrow, the submit button and the tip area; onClick tells
     * them apart by id. The area starts hidden until setVipAreaVisible shows it.
     */
    public final void initBottomVipViews() {
        vipArea = (LinearLayout) findViewById(R.id.novel_bottom_vip_area);
        vipArea.setVisibility(View.GONE);
        vipBannerLayout = (RelativeLayout) findViewById(R.id.novel_bottom_vip_banner_layout);
        ImageView ivPriv = (ImageView) findViewById(R.id.novel_bottom_vip_banner_icon);
        vipBannerText = (TextView) findViewById(R.id.novel_bottom_vip_banner_text);
        vipBannerButton = (TextView) findViewById(R.id.novel_bottom_vip_banner_button);
        vipBannerButton.setOnClickListener(this);
        vipBannerLayout.setOnClickListener(this);
        nightMask = findViewById(R.id.novel_bottom_vip_banner_night_mask);
        vipSelectedChapter = (TextView) findViewById(R.id.novel_vip_selected_chapter);
        vipPriceText = (TextView) findViewById(R.id.novel_vip_price);
        vipPriceCoupon = (TextView) findViewById(R.id.novel_vip_price_coupon);
        vipPriceCoupon.setOnClickListener(this);
        vipCouponArrow = (ImageView) findViewById(R.id.novel_vip_coupon_detail_arrow);
        vipCouponArrow.setOnClickListener(this);
        vipBalanceContainer = (LinearLayout) findViewById(R.id.novel_vip_balance_container);
        vipBalance = (TextView) findViewById(R.id.novel_vip_balance);
        vipNeedPay = (TextView) findViewById(R.id.novel_vip_need_pay);
        vipSubmitButton = (TextView) findViewById(R.id.novel_vip_submit);
        vipSubmitButton.setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.novel_vip_tip)).setOnClickListener(this);
        vipTipDownload = (TextView) findViewById(R.id.novel_vip_tip_download);
        vipTipDeclaration = (TextView) findViewById(R.id.novel_vip_tip_declaration);

        // The banner background is loaded by resource name.
        ResourceImageLoader loader = new ResourceImageLoader();
        loader.loadDialogImage(this, getResources(), vipBannerLayout, "novel_download_chapters_vip_bg");
    }

    /**
     * Builds the price line. The first selected chapter with readStatus 3 or 10 picks one of two
     * coupon price strings, chosen by isPriorityBook. If there is no such chapter and
     * isSkinEnabled holds for the book, the price shows 0, the coupon is hidden and isFreeCoupon
     * becomes true. Otherwise it is the plain price with totalPrice.
     */
    public final String buildPriceText(int totalPrice) {
        // Reset on every call, so a true left from an earlier price cannot hide the shortfall
        // line.
        isFreeCoupon = false;
        boolean isVip = NovelDownloadDataManager.isPriorityBook(bookId);
        NovelDownloadListAdapter adapter = downloadAdapter;
        if (adapter != null && adapter.getSelectedChapters() != null) {
            for (MediaItemBase item : downloadAdapter.getSelectedChapters()) {
                if (item.readStatus == 3 || item.readStatus == 10) {
                    if (isVip) {
                        return String.format(getString(R.string.novel_download_list_vip_coupon_vip_price), totalPrice);
                    }
                    return String.format(getString(R.string.novel_download_list_vip_coupon_baidu_price), totalPrice);
                }
            }
        }
        if (NovelDownloadDataManager.isSkinEnabled(bookId)) {
            vipPriceCoupon.setVisibility(View.GONE);
            vipCouponArrow.setVisibility(View.GONE);
            isFreeCoupon = true;
            return String.format(getString(R.string.novel_download_list_vip_price), 0);
        }
        return String.format(getString(R.string.novel_download_list_vip_price), totalPrice);
    }

    public void onPreviewItemSelected(int position) {
    }

    public void setLoadingVisible(boolean visible) {
        NovelPageUtils.runOnUiThread(new ViewStateRunnable(this, visible));
    }

    public void onPreviewItemClicked(int position) {
    }

    /**
     * Only values from 1 to 100 are shown; for example, 75 fills the template and '%' is appended.
     * While progress shows, the coupon, arrow and balance are hidden.
     */
    public void updateProgressText(int progress) {
        if (progress > 0 && progress <= 100) {
            String template = getString(R.string.novel_download_list_process);
            String progressText = String.format(template, progress) + "%";
            vipPriceText.setText(progressText);
            vipPriceCoupon.setVisibility(View.GONE);
            vipCouponArrow.setVisibility(View.GONE);
            vipBalanceContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the floating header for a group: the select icon follows its status, the arrow
     * follows expanded, and the title is built from the first and last chapters. chapterIndex is
     * shifted by one for display, so indices 0 and 49 give 1 to 50, and a single chapter uses the
     * single-chapter title. A null group is ignored.
     */
    public void onPreviewItemChanged(ShelfGroup dataBlock) {
        if (dataBlock == null) return;
        currentChapterBlock = dataBlock;
        DownloadStatus2 status = dataBlock.status;
        if (status == DownloadStatus2.STATUS_YES_CHECK) {
            leftIcon.setBackground(ResourceUtils.getDrawable(R.drawable.novel_download_chapters_all_select));
        } else if (status == DownloadStatus2.STATUS_NO_CHECK) {
            leftIcon.setBackground(ResourceUtils.getDrawable(R.drawable.novel_download_chapters_not_select));
        } else if (status == DownloadStatus2.STATUS_PART_CHECK) {
            leftIcon.setBackground(ResourceUtils.getDrawable(R.drawable.novel_download_chapters_part_select));
        } else if (status == DownloadStatus2.STATUS_DOWNLOADED) {
            leftIcon.setBackground(ResourceUtils.getDrawable(R.drawable.novel_download_chapters_all_downloaded));
        } else if (status == DownloadStatus2.STATUS_CANT_NOT_CHECK) {
            leftIcon.setBackground(ResourceUtils.getDrawable(R.drawable.novel_download_chapters_cant_not_select));
        }
        rightIcon.setImageDrawable(ResourceUtils.getDrawable(
            dataBlock.expanded ? R.drawable.novel_download_chapter_list_open : R.drawable.novel_download_chapter_list_close));
        ArrayList<MediaItemBase> chapterList = dataBlock.items;
        if (chapterList != null && chapterList.size() > 0) {
            MediaItemBase firstChapter = chapterList.get(0);
            MediaItemBase lastChapter = chapterList.get(chapterList.size() - 1);
            if (firstChapter != null && lastChapter != null) {
                int firstIndex = firstChapter.chapterIndex + 1;
                int lastIndex = lastChapter.chapterIndex + 1;
                String title;
                if (firstIndex == lastIndex) {
                    title = String.format(getResources().getString(R.string.novel_download_list_chapter_cell_title), firstIndex);
                } else {
                    title = String.format(getResources().getString(R.string.novel_download_list_interval_cell_duration), firstIndex, lastIndex);
                }
                titleContent.setText(title);
            }
        }
    }

    /**
     * Each change is posted to its view's message queue instead of being applied at once; an empty
     * text leaves the banner text alone.
     */
    public void updateVipBannerText(String text, boolean hideBtn) {
        if (vipBannerLayout != null) {
            vipBalanceContainer.post(new BannerLayoutRunnable(this, text));
        }
        if (vipBannerText != null && !TextUtils.isEmpty(text)) {
            vipBannerText.post(new SetTextRunnable(this, text));
        }
        if (vipBannerButton != null) {
            vipBannerButton.post(new VisibilityRunnable(this, hideBtn));
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Cycles the select-all state. Partly selected goes to all selected, unless the adapter cannot
     * select all and the book's state has maxAge 1, in which case it clears. All selected goes to
     * none. Any other state goes to all selected. A downloaded or finishing page does nothing.
     */
    public void toggleSelectAll(boolean isOnclick, boolean isInit) {
        if (selectStatus == DownloadStatus2.STATUS_DOWNLOADED || isFinishing()) return;
        String type;
        if (selectStatus == DownloadStatus2.STATUS_PART_CHECK) {
            selectStatus = DownloadStatus2.STATUS_YES_CHECK;
            type = "select_all";
            if (downloadAdapter != null && !downloadAdapter.canSelectAll()) {
                ResponseCache chapterInfo = NovelDownloadDataManager.getDownloadState(bookId);
                if (chapterInfo != null && chapterInfo.maxAge == 1) {
                    selectStatus = DownloadStatus2.STATUS_NO_CHECK;
                    type = "delete_all";
                }
            }
        } else if (selectStatus != DownloadStatus2.STATUS_YES_CHECK) {
            selectStatus = DownloadStatus2.STATUS_YES_CHECK;
            type = "select_all";
        } else {
            selectStatus = DownloadStatus2.STATUS_NO_CHECK;
            type = "delete_all";
        }
        // Only user clicks are reported; initial passes are not.
        if (isOnclick) {
            NovelPageUtils.reportEvent("novel", "click", ubcPage, multiDownloadFlag, type, bookId, null, null);
        }
        if (downloadAdapter != null) {
            // The adapter applies the new state to its rows before the icon and the list are
            // refreshed.
            downloadAdapter.setSelectStatus(selectStatus, isInit);
        }
        updateAllSelectIcon();
        if (downloadAdapter != null && !isFinishing()) {
            downloadAdapter.notifyChanged();
        }
    }

    /**
     * Reports a show event when the label changes to the free, pay or charge-pay label; the
     * whole-book and continue labels are not reported here. An empty or unchanged label reports
     * nothing.
     */
    public final void updateSubmitText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        } else if (text.equals(vipSubmitButton.getText().toString())) {
            return;
        }

        if (text.equals(getResources().getString(R.string.novel_download_list_vip_btn_free_download))) {
            NovelPageUtils.reportEvent("novel", "show", ubcPage, multiDownloadFlag, "free_download", bookId, null, null);
        } else if (text.equals(getResources().getString(R.string.novel_download_list_vip_btn_pay_download))) {
            NovelPageUtils.reportEvent("novel", "show", ubcPage, multiDownloadFlag, "pay_download", bookId, null, null);
        } else if (text.equals(getResources().getString(R.string.novel_download_list_vip_btn_charge_pay_download))) {
            NovelPageUtils.reportEvent("novel", "show", ubcPage, multiDownloadFlag, "charge_pay_download", bookId, null, null);
        }
    }

}
