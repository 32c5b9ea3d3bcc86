package com.baidu.searchbox.novel.ad.inner.widget.sub;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.example.novelaarmerge.R;

import app.novel.ad.inner.widget.detail.button.callback.DetailBtnAnimationCallback;
import app.novel.reader.util.AnimEndCallbackListener;
import sdk.novel.ad.skin.night.NightModeHelper;

/**
 * 阅读页内插广告的“查看详情”按钮：按下时换成按压样式并播放一次缩放动画，动画结束 50ms 后
 * （DetailBtnAnimationCallback）恢复常态样式（callback.RestoreNormalStateTask）。
 */
public class NovelAdInnerDetailBtnView extends FrameLayout {
    /** 按钮被各处绑定的监听（调用方只需登记，无回调方法） */
    public interface OnDetailBtnListener {
    }

    public interface DetailListener {
    }

    public interface DetailCallback {
    }

    /** 视频广告卡片交给按钮的详情数据 */
    public interface DetailInfo {
    }

    /** 视频广告底栏交给按钮的状态宿主 */
    public interface AdSetupParams {
    }

    public RelativeCardView cardView;
    public ImageView iconView;
    public TextView textView;
    /** 按压动画已播完、等待恢复常态 */
    public boolean pressAnimating;
    /** 按压动画进行中，松手后由动画结束时恢复 */
    public boolean releaseRequested;
    public AnimatorSet pressAnimator;
    public OnDetailBtnListener listener;
    public DetailListener detailListener;
    public DetailCallback callback;

    public NovelAdInnerDetailBtnView(Context context) {
        this(context, null);
    }

    public NovelAdInnerDetailBtnView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NovelAdInnerDetailBtnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        cardView = (RelativeCardView) findViewById(R.id.inner_detail_btn_card);
        iconView = (ImageView) findViewById(R.id.inner_detail_btn_icon);
        textView = (TextView) findViewById(R.id.inner_detail_btn_text);
        restoreNormalState();
    }

    /** 按钮的布局（子类换用自己的，需带同样的卡片、文字与图标 id） */
    public int getLayoutId() {
        return R.layout.novel_view_ad_inner_detail_btn;
    }

    /** 按下时：按压样式与动画（子类可换成自己的动画） */
    public void loadDetailAsync() {
        showPressedState();
    }

    /** 按压动画结束后：恢复常态样式 */
    public void handleEvent() {
        restoreNormalState();
    }

    public static boolean isNightMode(NovelAdInnerDetailBtnView view) {
        return NightModeHelper.isNightMode();
    }

    public void setListener(OnDetailBtnListener listener) {
        this.listener = listener;
    }

    public void bindListener(DetailListener listener) {
        this.detailListener = listener;
    }

    public void setCallback(DetailCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            loadDetailAsync();
        }
        return super.onTouchEvent(event);
    }

    /** 按压样式，并播放一次缩放动画；动画结束后恢复常态。 */
    public void showPressedState() {
        boolean isNight = isNightMode(this);
        if (cardView != null) {
            cardView.setCardBackgroundColor(isNight ? 0x1FFFFFFF : 0x1F000000);
        }
        if (textView != null) {
            textView.setTextColor(isNight ? 0xFF77331A : 0xFFCC3D0D);
        }
        if (pressAnimator != null) {
            pressAnimator.cancel();
        }
        pressAnimator = new AnimatorSet();
        pressAnimator.playTogether(
                ObjectAnimator.ofFloat(this, "scaleX", 1f, 0.95f, 1f),
                ObjectAnimator.ofFloat(this, "scaleY", 1f, 0.95f, 1f));
        pressAnimator.setDuration(200);
        pressAnimator.addListener(new AnimEndCallbackListener(new DetailBtnAnimationCallback(this)));
        pressAnimator.start();
    }

    /** 常态样式（日夜间各一套），并清除按压标记。 */
    public void restoreNormalState() {
        new app.novel.ad.inner.widget.detail.button.callback.RestoreNormalStateTask(this).run();
    }

    public void reset() {
        if (pressAnimator != null) {
            pressAnimator.cancel();
            pressAnimator = null;
        }
        setScaleX(1f);
        setScaleY(1f);
        restoreNormalState();
    }

    public void release() {
        reset();
        listener = null;
        detailListener = null;
        callback = null;
    }
}
