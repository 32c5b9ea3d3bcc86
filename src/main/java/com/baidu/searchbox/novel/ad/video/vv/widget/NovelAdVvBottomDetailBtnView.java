/*
 * Provides the detail button for video ads, built from the novel_view_ad_vv_bottom_detail_btn
 * layout and shown in the bottom bar or, after useCardStyle, inside a card. Static accessors let
 * code in other packages read or write inherited state such as pressAnimating, releaseRequested
 * and the card, icon and text views. handleEvent restores the normal look by posting a task, while
 * requestRefresh restores it at once. loadDetailAsync starts the card animation with colour values
 * chosen by night mode.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.example.novelaarmerge.R;

import app.novel.ad.inner.widget.detail.button.callback.DetailBtnAnimationCallback;
import app.novel.shelf.NovelShelfUtils;

import app.novel.reader2.NovelLog;

/**
 * 底部按钮入口
 */
public class NovelAdVvBottomDetailBtnView extends NovelAdInnerDetailBtnView {
    /** 底栏交来的状态宿主与卡片交来的详情数据 */
    public AdSetupParams stateHost;
    public DetailInfo detailData;
    /** 放在卡片里（而不是底栏上） */
    public boolean cardStyle;

    public NovelAdVvBottomDetailBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Static accessors used by collaborating classes in other packages.
    public static boolean setAnimationDone(NovelAdVvBottomDetailBtnView view, boolean value) {
        // Each static accessor dereferences view, so a null view throws NullPointerException; the
        // setters return the value passed in so that a call can sit inside an expression.
        view.pressAnimating = value;
        return value;
    }

    /**
     * Returns the card view, the same field cardViewOf returns.
     */
    public static RelativeCardView getCardView(NovelAdVvBottomDetailBtnView view) {
        return view.cardView;
    }

    /**
     * Writes releaseRequested, the same field that markDetailShown writes.
     */
    public static boolean setDetailShown(NovelAdVvBottomDetailBtnView view, boolean value) {
        view.releaseRequested = value;
        return value;
    }

    public static ImageView getIconView(NovelAdVvBottomDetailBtnView view) {
        return view.iconView;
    }

    public static TextView getDetailTextView(NovelAdVvBottomDetailBtnView view) {
        return view.textView;
    }

    public static ImageView iconViewOf(NovelAdVvBottomDetailBtnView view) {
        return view.iconView;
    }

    public static boolean markAnimationDone(NovelAdVvBottomDetailBtnView view, boolean value) {
        view.pressAnimating = value;
        return value;
    }

    /**
     * Returns isNightMode for the view; nothing else is checked.
     */
    public static boolean checkAdbFlag(NovelAdVvBottomDetailBtnView view) {
        return isNightMode(view);
    }

    public static RelativeCardView cardViewOf(NovelAdVvBottomDetailBtnView view) {
        return view.cardView;
    }

    public static boolean markDetailShown(NovelAdVvBottomDetailBtnView view, boolean value) {
        view.releaseRequested = value;
        return value;
    }

    public static TextView detailTextViewOf(NovelAdVvBottomDetailBtnView view) {
        return view.textView;
    }

    /**
     * Runs restoreNormalState on the calling thread, unlike handleEvent, which posts it.
     */
    public static void requestRefresh(NovelAdVvBottomDetailBtnView view) {
        view.restoreNormalState();
    }

    public void attachStateHost(AdSetupParams stateHost) {
        this.stateHost = stateHost;
    }

    public void setDetailData(DetailInfo detailData) {
        this.detailData = detailData;
    }

    /**
     * Nothing shown resets cardStyle, so once this is called the view stays in card style.
     */
    public void useCardStyle() {
        this.cardStyle = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_bottom_detail_btn;
    }

    @Override
    public void handleEvent() {
        // Posts the restore of the normal look to the main thread instead of doing it here.
        NovelShelfUtils.post(new app.novel.ad.inner.widget.detail.button.callback.RestoreNormalStateTask(this));
    }

    @Override
    public void loadDetailAsync() {
                // night mode chooses which of the two value pairs is passed to startDownload below.
                boolean useAppActivity = isNightMode(this);
                // pressAnimating is cleared before the animation starts and stays cleared even if
                // the call below throws.
                pressAnimating = false;
                // Any exception from creating the callback or from startDownload is logged and
                // swallowed, so loadDetailAsync never throws from this block.
                try {
                    DetailBtnAnimationCallback Starter = new DetailBtnAnimationCallback(this);
                    app.novel.reader.util.NovelUtils.startDownload(
                            cardView,
                            useAppActivity ? 436207615 : 872415231,
                            useAppActivity ? -8965612 : -43751,
                            1000, Starter);
                } catch (Exception e) {
                    NovelLog.logStackTrace(e.toString());
                }
    }
}
