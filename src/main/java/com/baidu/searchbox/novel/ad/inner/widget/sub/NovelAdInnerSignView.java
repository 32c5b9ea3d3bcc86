package com.baidu.searchbox.novel.ad.inner.widget.sub;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import sdk.novel.ad.skin.night.NightModeHelper;

/**
 * 阅读页内插广告的标识区：广告来源文字（如“广告·xx”）和关闭按钮。点文字是广告的热区点击，
 * 点关闭按钮是关闭/收起；两个动作交给登记的监听。
 */
public class NovelAdInnerSignView extends LinearLayout {

    /**
     * 各处按自己的名字接两个动作：第一个是点击标识（热区点击），第二个是关闭。实现方只覆写自己那一对。
     */
    public interface SignListener {
        default void onHotAreaClick() {
        }

        default void onRefreshImages() {
        }

        default void onAction() {
        }

        default void onCancel() {
        }

        default void onSignShow() {
        }

        default void onSignHide() {
        }
    }

    public interface OnSignListener {
        void onSignClick();

        void onNeedsUpdate();
    }

    public interface SignCallback {
        void onFirstAction();

        void onSecondAction();
    }

    public TextView signTextView;
    public ImageView closeView;
    public SignListener signListener;
    public OnSignListener onSignListener;
    public SignCallback signCallback;

    public NovelAdInnerSignView(Context context) {
        this(context, null);
    }

    public NovelAdInnerSignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.novel_view_ad_inner_sign, this, true);
        signTextView = (TextView) findViewById(R.id.inner_sign_text);
        closeView = (ImageView) findViewById(R.id.inner_sign_close);
        if (signTextView != null) {
            signTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSignClicked();
                }
            });
        }
        if (closeView != null) {
            closeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCloseClicked();
                }
            });
        }
        updateTheme();
    }

    public NovelAdInnerSignView setSignText(String text) {
        if (signTextView != null) {
            signTextView.setText(text);
            signTextView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        }
        return this;
    }

    /** 与 setSignText 相同。 */
    public NovelAdInnerSignView setSign(String text) {
        return setSignText(text);
    }

    public NovelAdInnerSignView setListener(SignListener listener) {
        this.signListener = listener;
        return this;
    }

    public NovelAdInnerSignView bindAction(SignListener listener) {
        return setListener(listener);
    }

    public NovelAdInnerSignView setSignCallback(SignListener listener) {
        return setListener(listener);
    }

    public NovelAdInnerSignView setSignListener(OnSignListener listener) {
        this.onSignListener = listener;
        return this;
    }

    public NovelAdInnerSignView setCallback(SignCallback callback) {
        this.signCallback = callback;
        return this;
    }

    /** 点击标识：第一个动作。 */
    public void onSignClicked() {
        if (signListener != null) {
            signListener.onHotAreaClick();
            signListener.onAction();
            signListener.onSignShow();
        }
        if (onSignListener != null) {
            onSignListener.onSignClick();
        }
        if (signCallback != null) {
            signCallback.onFirstAction();
        }
    }

    /** 点击关闭：第二个动作。 */
    public void onCloseClicked() {
        if (signListener != null) {
            signListener.onRefreshImages();
            signListener.onCancel();
            signListener.onSignHide();
        }
        if (onSignListener != null) {
            onSignListener.onNeedsUpdate();
        }
        if (signCallback != null) {
            signCallback.onSecondAction();
        }
    }

    public void updateTheme() {
        boolean night = NightModeHelper.isNightMode();
        if (signTextView != null) {
            signTextView.setTextColor(night ? 0xFF555555 : 0xFF999999);
        }
        if (closeView != null) {
            closeView.setImageResource(night ? R.drawable.novel_shelf_ad_close_night : R.drawable.novel_shelf_ad_close_day);
        }
    }
}
