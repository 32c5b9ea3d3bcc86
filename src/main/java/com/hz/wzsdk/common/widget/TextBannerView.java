package com.hz.wzsdk.common.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of text at a time, scrolling up to the next line every few seconds (news ticker).
 * A click reports the shown line and its index.
 */
public class TextBannerView extends ViewFlipper {

    private static final long INTERVAL = 3000;
    private static final long ANIM_DURATION = 500;

    private final List<String> mDatas = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ITextBannerItemClickListener mListener;
    private boolean isStarted;

    private final Runnable mNextRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isStarted || getChildCount() < 2) {
                return;
            }
            showNext();
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_DURATION);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(ANIM_DURATION);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * Replaces the lines (none for null) and shows the first one.
     */
    public void setDatas(List<String> datas) {
        boolean wasStarted = isStarted;
        stopViewAnimator();
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        removeAllViews();
        for (int i = 0; i < mDatas.size(); i++) {
            final int position = i;
            TextView textView = new TextView(getContext());
            textView.setText(mDatas.get(i));
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(mDatas.get(position), position);
                    }
                }
            });
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (wasStarted) {
            startViewAnimator();
        }
    }

    /**
     * Starts scrolling through the lines (when there are two or more).
     */
    public void startViewAnimator() {
        if (isStarted) {
            return;
        }
        isStarted = true;
        mHandler.removeCallbacks(mNextRunnable);
        mHandler.postDelayed(mNextRunnable, INTERVAL);
    }

    public void stopViewAnimator() {
        isStarted = false;
        mHandler.removeCallbacks(mNextRunnable);
    }

    public void setItemOnClickListener(ITextBannerItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isStarted) {
            mHandler.removeCallbacks(mNextRunnable);
            mHandler.postDelayed(mNextRunnable, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mNextRunnable);
    }

    public interface ITextBannerItemClickListener {
        void onItemClick(String content, int position);
    }
}
