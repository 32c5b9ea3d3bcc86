/*
 * Displays one ad as a card with an icon, a name, a title and a close button, plus either a
 * download button or a detail button. bindData fills the views and stores the action listener and
 * mask-layer callback. applyTheme then sets the day or night colors and reloads the icon. onClick
 * sends each tap to the matching CardActionListener method. Closing hides the card, reports
 * "cardclose" and asks the holding mask layer to fade its bottom bar back in. bindListeners needs
 * initViews to have found the icon, name, title and close views first.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.large;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDetailBtnView;
import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDownloadBtnView;
import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.baidu.searchbox.novel.common.widget.NovelNoPaddingTextView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import ad.core.lib.business.video.card.widget.action.CardActionListener;
import ad.core.lib.business.video.card.widget.listener.click.DetailClickListener;
import ad.core.lib.business.video.card.widget.listener.click.DownloadClickListener;
import app.ads.core.AdActionHandler;
import app.novel.detail.download.DownloadController2;
import app.novel.reader.util.NovelUtils;

/**
 * 卡片样式的广告视图
 */
public class NovelAdVvCardViewLarge extends BaseNovelCustomView {
    /**
     * Kept after bindData so that applyTheme can reload the icon on a later theme switch, not only
     * at bind time.
     */
    public String iconUrl;
    public RelativeCardView rootLayout;
    public NovelContainerImageView iconView;
    public ImageView closeIcon;
    public TextView nameView;
    public NovelNoPaddingTextView titleView;
    public NovelAdVvBottomDetailBtnView detailBtnView;
    public NovelAdVvBottomDownloadBtnView downloadBtnView;

    /**
     * Null until bindData runs, and every click branch checks it, so taps before binding do
     * nothing beyond the close branch's hide.
     */
    public CardActionListener adListener;
    /**
     * Only the close branch of onClick reads this, to reach the mask layer that holds this card.
     */
    public ActionCallback callback;

    /**
     * Given by the mask layer that holds this card; onClick hands the close action back to it.
     */
    public interface ActionCallback {
        NovelAdVvMaskLayerViewLarge getMaskLayer();
    }

    public NovelAdVvCardViewLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isCardStyle() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_card_large;
    }

    @Override
    public void initAttrs(AttributeSet attrs) {

    }

    @Override
    public void initViews() {
        // Each lookup below is null-checked where it is used, because findViewById returns null
        // when the layout has no view with that id.
        rootLayout = findViewById(R.id.root_layout);
        iconView = findViewById(R.id.sdv_icon);
        nameView = findViewById(R.id.tv_name);
        titleView = findViewById(R.id.tv_title);
        detailBtnView = findViewById(R.id.card_detail_btn_view);
        if (detailBtnView != null) {
            detailBtnView.useCardStyle();
        }
        downloadBtnView = findViewById(R.id.card_download_btn_view);
        if (downloadBtnView != null) {
            downloadBtnView.markInstallFinished();
        }
        closeIcon = findViewById(R.id.iv_close);
    }

    @Override
    public void applyTheme() {
        // Read once, so every color below follows the same mode. In night mode the card is
        // 0xFF222222, the name is 0xFF666666 and the title is 0xFF444444.
        boolean isNight = NovelUtils.isNightMode();
        // An empty or null URL skips the load, so the icon keeps whatever image it already shows.
        if (iconView != null && !TextUtils.isEmpty(iconUrl)) {
            iconView.loadImageSimple(iconUrl);
        }
        if (rootLayout != null) {
            rootLayout.setCardBackgroundColor(isNight ? 0xFF222222 : 0xFFFFFFFF);
        }
        if (nameView != null) {
            nameView.setTextColor(isNight ? 0xFF666666 : 0xFF000000);
        }
        if (titleView != null) {
            titleView.setTextColor(isNight ? 0xFF444444 : 0xFF333333);
        }
        if (closeIcon != null) {
            closeIcon.setImageResource(isNight ? R.drawable.novel_ic_video_card_close_icon_night : R.drawable.novel_ic_video_card_close_icon_day);
        }
    }

    @Override
    public void bindListeners() {
        // This view listens for itself and four of its children, so onClick tells the sources
        // apart by reference.
        setOnClickListener(this);
        iconView.setOnClickListener(this);
        nameView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
    }

    @Override
    public void release() {

    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        if (v == iconView) {
            if (adListener != null) {
                adListener.onIconClick();
            }
        } else if (v == nameView) {
            if (adListener != null) {
                adListener.onNameClick();
            }
        } else if (v == titleView) {
            if (adListener != null) {
                adListener.onTitleClick();
            }
        } else if (v == closeIcon) {
            // The card is hidden before anything else, so it closes even when no listener or
            // callback was bound.
            setVisibility(View.GONE);
            if (adListener != null) {
                adListener.reportAction("cardclose");
            }
            // The mask layer's bottom bar fades back in over 750 ms, the reverse of the swap that
            // showed this card.
            if (callback != null) {
                // 回调由遮罩层的内部类实现，关闭动作交由遮罩层处理
                NovelUtils.startAnimation(callback.getMaskLayer().bottomView,
                    0, 1, 750);
            }
        } else {
            // Reached for taps on the card's own area, or on any other view that uses this
            // listener. All of them count as body clicks.
            if (adListener != null) {
                adListener.onBodyClick();
            }
        }
    }

    /**
     * A non-null downloadController selects the download button, and detailData is then ignored. A
     * null downloadController selects the detail button. Only the chosen button is made visible
     * here, and the other keeps its current visibility. The click listeners receive listener
     * directly, while onClick relies on the stored copy.
     */
    public void bindData(final String iconUrl,
                        final String name,
                        final String title,
                        final DownloadController2 downloadController,
                        final CardActionListener listener,
                        final NovelAdInnerDetailBtnView.DetailInfo detailData,
                        final NovelAdVvBottomDownloadBtnView.DownloadStateHost downloadStateHost,
                        final ActionCallback callback) {
        // Stored before the load below, and applyTheme near the end loads the same URL again when
        // it is non-empty.
        this.iconUrl = iconUrl;
        if (iconView != null && !TextUtils.isEmpty(iconUrl)) {
            iconView.loadImageSimple(iconUrl);
        }
        if (nameView != null) {
            nameView.setText(name);
        }
        if (titleView != null) {
            titleView.setTextNoPadding(title);
        }
        if (downloadController != null) {
            if (downloadBtnView != null) {
                downloadBtnView.bindStatusListener(downloadController);
                downloadController.onStateReset();
                downloadBtnView.setClickListener(new DownloadClickListener(this, listener));
                downloadBtnView.attachStateHost(downloadStateHost);
                downloadBtnView.applyTheme();
                downloadBtnView.setVisibility(VISIBLE);
            }
        } else {
            if (detailBtnView != null) {
                detailBtnView.setOnClickListener(new DetailClickListener(this, listener));
                detailBtnView.setDetailData(detailData);
                detailBtnView.restoreNormalState();
                detailBtnView.setVisibility(VISIBLE);
            }
        }
        // Stored only after the buttons are wired, and it replaces any listener from an earlier
        // bind.
        this.adListener = listener;
        this.callback = callback;
        // Applies the current day or night colors to the newly bound text and reloads the icon.
        applyTheme();
        // Makes the card visible again if an earlier close set it to GONE.
        setVisibility(VISIBLE);
    }
}
