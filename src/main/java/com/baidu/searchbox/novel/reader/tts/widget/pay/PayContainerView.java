/*
 * Hosts a text-to-speech chapter payment panel that switches between a single-chapter view and a
 * multi-chapter view. The constructor inflates the layout, looks up the child views, builds four
 * 300 ms slide animations and attaches listener objects to them. updatePayView loads the preview
 * chapter from the voice player presenter and parses its payment JSON into gid, buy info and
 * discount info. It then sets up the single view for login or purchase according to the chapter's
 * item status. showMultiView and showSingleView slide the two views in opposite directions while
 * resizing the content container, and static accessors expose instance state to other classes.
 */
package com.baidu.searchbox.novel.reader.tts.widget.pay;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView;
import com.example.novelaarmerge.R;

import core.sdk.base.common.config.NovelRuntime;
import app.novel.reader.util.DisplayUtils;
import app.novel.reader.util.NovelUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.reader.bridge.ItemStatus;
import app.reader.bridge.ReadRecord;
import ad.feed.model.ChapterInfo;
import app.reader.playback.VoicePlayerPresenter;
import app.novel.reader.tts.pay.listeners.PayContainerAnimationListener;
import app.novel.reader.tts.pay.listeners.PayContainerClickListener;
import app.novel.reader.tts.pay.listeners.PayContainerClickListener2;
import app.novel.reader.tts.pay.listeners.PayContainerForwardClickListener;
import app.novel.reader.tts.pay.listeners.PayContainerAnimationListener2;
import app.reader.tts.TtsReaderTracker;

public class PayContainerView extends RelativeLayout {

    /**
     * 父容器
     */
    public View parentView;
    /**
     * 登陆,购买,结果 页面
     */
    public PaySingleView singleView;
    /**
     * Shared submit button, handed to singleView together with loadingView in initViews.
     */
    public Button submitButton;
    public LoadingView loadingView;
    public PayMultiView multiView;
    public PayContentView contentView;

    public TextView titleView;
    public ImageView backIcon;
    public ImageView closeIcon;

    /**
     * Preview chapter captured by the latest updatePayView call; stays null if the presenter
     * returned none.
     */
    public ReadRecord readRecord;

    /**
     * Built once in the constructor; offsets are fractions of each view's own width, so they fit
     * any width.
     */
    public Animation singleOutAnimation;
    public Animation singleInAnimation;
    public Animation multiInAnimation;
    public Animation multiOutAnimation;

    /**
     * Set by the overridden setOnClickListener and read back through getClickListener.
     */
    public OnClickListener clickListener;

    /**
     * Parsed from the buy_info field of the payment JSON and can be null, as updatePayView checks.
     */
    public ChapterInfo.BuyInfo buyInfo;

    public ChapterInfo.DiscountInfo discountInfo;

    /**
     * optLong yields 0 when the gid key is absent; the old value stays if parsing throws first.
     */
    public long gid;

    public PayContainerView(Context context) {
        this(context, null, 0);
    }

    public PayContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated before initViews because initViews finds children with findViewById;
     * listeners are attached last because they need those views and the animations.
     */
    public PayContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.novel_pay_view_container_layout, this);

        initViews();

        // Enters from one full width to the right and ends at its resting position.
        multiInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        multiInAnimation.setDuration(300L);

        // Leaves toward the left by one full width.
        singleOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                -1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        singleOutAnimation.setDuration(300L);

        // Enters from one width to the left.
        singleInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        singleInAnimation.setDuration(300L);

        // Leaves toward the right by one width.
        multiOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        multiOutAnimation.setDuration(300L);

        singleView.setPayListener(new PayContainerClickListener2(this));
        multiView.setPayListener(new PayContainerClickListener(this));

        // Only the two outgoing animations get listeners; the incoming ones run without callbacks.
        singleOutAnimation.setAnimationListener(new PayContainerAnimationListener2(this));

        multiOutAnimation.setAnimationListener(new PayContainerAnimationListener(this));

        closeIcon.setOnClickListener(new PayContainerForwardClickListener(this));
    }

    /**
     * Finds the child views and applies themed drawables and colors; the panel starts in purchase
     * mode with the back icon hidden.
     */
    public final void initViews() {
        this.setBackground(NovelUtils.getDrawable(R.drawable.bdreader_menu_background));

        loadingView = findViewById(R.id.novel_pay_preview_loading);

        singleView = findViewById(R.id.tts_pay_psv_single);
        multiView = findViewById(R.id.tts_pay_psv_multi);
        submitButton = findViewById(R.id.bt_pay_submit);
        submitButton.setBackground(NovelUtils.getDrawable(R.drawable.novel_tts_pay_button_bg));
        submitButton.setTextColor(NovelUtils.getColor(R.color.GC84));
        // The single view receives the submit button and loading spinner so it can drive both.
        singleView.bindSubmitButton(submitButton, loadingView);
        backIcon = findViewById(R.id.tts_pay_iv_back);
        backIcon.setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_tts_pay_back_icon));
        // backIcon is registered with the multi view as its bonus arrow view.
        multiView.setBonusArrowView(backIcon);
        contentView = findViewById(R.id.tts_pay_content_container);
        titleView = findViewById(R.id.tts_pay_title);
        titleView.setTextColor(NovelUtils.getColor(R.color.NC3));
        closeIcon = findViewById(R.id.tts_pay_close_icon);
        closeIcon.setImageDrawable(NovelUtils.getDrawable(R.drawable.bdreader_chapter_menu_close));

        // Default title, the same text updatePayView sets for unpaid chapters.
        titleView.setText("\u8d2d\u4e70\u672c\u7ae0");

        backIcon.setVisibility(View.GONE);
    }

    /**
     * The listener goes into a field instead of the superclass, so this call does not make the
     * container itself respond to taps.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
    }

    /**
     * 根据预览章节更新支付视图
     */
    public void updatePayView(View parentView) {
        // Stored before the early returns, so getHeaderView always returns the latest argument.
        this.parentView = parentView;
        readRecord = VoicePlayerPresenter.getInstance().getPreviewChapter();
        if (readRecord == null) {
            return;
        }
        String payJson = readRecord.payInfoJson;
        // Without payment JSON nothing changes; buyInfo, discountInfo and gid keep their earlier
        // values.
        if (TextUtils.isEmpty(payJson)) {
            return;

        }
        try {
            // Missing keys fall back to the opt defaults: 0 for numbers and an empty string for
            // text.
            JSONObject jsonObject = new JSONObject(payJson);
            int autoRechargeStatus = jsonObject.optInt("show_autobuy_setting");
            gid = jsonObject.optLong("gid");
            String buyInfoTmp = jsonObject.optString("buy_info");
            buyInfo = ChapterInfo.parseBuyInfo(buyInfoTmp);

            String discountInfoTmp = jsonObject.optString("bonus_info");
            discountInfo = ChapterInfo.parseDiscountInfo(discountInfoTmp);
            if (buyInfo == null && discountInfo == null && readRecord.itemStatus == ItemStatus.STATUS_NOT_LOGIN) {
                // 无购买和福利信息时不做处理
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged; execution still reaches the status switch with the
            // previous field values.
            e.printStackTrace();
        }
        // Only the not-logged-in and not-paid statuses change the view; any other status leaves
        // the title and single view as they were. For example, STATUS_NOT_PAY sets the purchase
        // title, switches singleView to pay mode with buyInfo and gid, then reports a pay-show
        // event.
        switch (readRecord.itemStatus) {
            case STATUS_NOT_LOGIN:
                singleView.updateLoginState(true);
                titleView.setText("\u767b\u5f55");
                break;
            case STATUS_NOT_PAY:
                titleView.setText("\u8d2d\u4e70\u672c\u7ae0");
                singleView.updateLoginState(false);
                singleView.initPayView(parentView, readRecord, buyInfo, gid);
                TtsReaderTracker.getInstance().reportPayShow();
                break;
        }
    }

    /**
     * Animates contentView between 140 dp and 240 dp over 300 ms. ObjectAnimator finds
     * PayContentView.setViewHeight from the property name viewHeight. A true argument grows the
     * container and false shrinks it.
     */
    public final void animateContentHeight(boolean show) {
        NovelRuntime.getAppContext();
        int initHeight = DisplayUtils.dpToPx(140.0F);
        NovelRuntime.getAppContext();
        int BDSize = DisplayUtils.dpToPx(240.0F);
        ObjectAnimator animator;
        if (show) {
            animator = ObjectAnimator.ofInt(contentView, "viewHeight", initHeight, BDSize);
        } else {
            animator = ObjectAnimator.ofInt(contentView, "viewHeight", BDSize, initHeight);
        }
        animator.setDuration(300L);
        animator.start();
    }

    /**
     * The multi view is made visible before its slide-in so the movement is drawn. The single
     * view's visibility is not changed here; the listener on singleOutAnimation receives that
     * animation's events.
     */
    public static void showMultiView(PayContainerView view) {
        view.multiView.setVisibility(View.VISIBLE);
        view.multiView.startAnimation(view.multiInAnimation);
        view.singleView.startAnimation(view.singleOutAnimation);
        view.animateContentHeight(true);
    }

    /**
     * Mirror of showMultiView: the single view is made visible and slides back in from the left
     * while the multi view leaves to the right and the container shrinks.
     */
    public static void showSingleView(PayContainerView view) {
        view.singleView.setVisibility(View.VISIBLE);
        view.multiView.startAnimation(view.multiOutAnimation);
        view.singleView.startAnimation(view.singleInAnimation);
        view.animateContentHeight(false);
    }

    /**
     * Static accessors read the given instance's fields at call time; getHeaderView returns the
     * view passed to updatePayView and getPayInfo the preview ReadRecord.
     */
    public static Button getSubmitButton(PayContainerView view) {
        return view.submitButton;
    }

    public static PaySingleView getSingleView(PayContainerView view) {
        return view.singleView;
    }

    public static long getGid(PayContainerView view) {
        return view.gid;
    }

    public static View getHeaderView(PayContainerView view) {
        return view.parentView;
    }

    public static ImageView getBackIcon(PayContainerView view) {
        return view.backIcon;
    }

    public static ReadRecord getPayInfo(PayContainerView view) {
        return view.readRecord;
    }

    public static LoadingView getLoadingView(PayContainerView view) {
        return view.loadingView;
    }

    public static OnClickListener getClickListener(PayContainerView view) {
        return view.clickListener;
    }

    public static ChapterInfo.BuyInfo getBuyInfo(PayContainerView view) {
        return view.buyInfo;
    }

    public static TextView getTitleView(PayContainerView view) {
        return view.titleView;
    }

    public static PayMultiView getMultiView(PayContainerView view) {
        return view.multiView;
    }

    /**
     * Does nothing when the loading view is absent or already hidden.
     */
    public void clearState() {

        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE)
            loadingView.setVisibility(View.GONE);
    }
}
