package com.baidu.searchbox.novel.ad.inner.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

/**
 * 阅读页广告上的激励视频提示文字（如“看视频免xx分钟广告”）：点击时交给 JiliClickListener 请求激励视频，
 * 展示时可播放一段轻微的缩放提示动画。
 */
public class NovelAdInnerJiliTextView extends TextView implements View.OnClickListener {

    /** 点击激励提示后请求激励视频。 */
    public interface JiliClickListener {
        void requestRewardVideo();
    }

    public JiliClickListener jiliClickListener;

    public NovelAdInnerJiliTextView(Context context) {
        this(context, null);
    }

    public NovelAdInnerJiliTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NovelAdInnerJiliTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(this);
    }

    /** 设置提示文字。 */
    public NovelAdInnerJiliTextView setTipText(String text) {
        setText(text);
        return this;
    }

    /** 设置激励文案（章末广告按此名设置）。 */
    public NovelAdInnerJiliTextView setJiliTextData(String text) {
        return setTipText(text);
    }

    public NovelAdInnerJiliTextView setOnJiliClick(JiliClickListener listener) {
        this.jiliClickListener = listener;
        return this;
    }

    /** 点击时由 listener 请求激励视频。 */
    public NovelAdInnerJiliTextView requestReward(JiliClickListener listener) {
        return setOnJiliClick(listener);
    }

    @Override
    public void onClick(View v) {
        if (jiliClickListener != null) {
            jiliClickListener.requestRewardVideo();
        }
    }

    /** 提示动画：放大到 1.1 倍再复原，重复两次。 */
    public void startJiliTextAnimation() {
        ScaleAnimation animation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(3);
        startAnimation(animation);
    }
}
