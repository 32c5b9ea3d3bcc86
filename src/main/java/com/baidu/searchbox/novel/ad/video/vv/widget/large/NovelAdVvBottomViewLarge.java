/*
 * Fills the bottom bar of a large video ad, themes it and routes its taps. bindAdData stores the
 * icon mode and URL, loads the icon, sets the texts, wires one action button, saves the click
 * listener and then calls applyTheme. applyTheme loads the icon again and recolors the texts.
 * onClick turns a tap into one of four listener calls, and stopAnimations resets whichever button
 * is visible.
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
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.baidu.searchbox.novel.common.widget.NovelNoPaddingTextView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.novel.detail.download.DownloadController2;
import app.novel.reader.ad.video.vv.player.views.BottomViewAdParams;
import app.novel.reader.ad.video.vv.player.views.BottomViewClickHandler;
import sdk.ad.core.business.video.vv.widget.listener.click.DetailClickListener;
import sdk.ad.core.business.video.vv.widget.listener.click.DownloadClickListener;
import sdk.novel.ad.skin.night.NightModeHelper;

import ad.banner.view.AdImageLoader;

/**
 * Bottom bar of a large video ad, with icon, name, title and one action button. Taps on the icon,
 * name, title and the bar itself go to the BottomViewClickHandler listener stored by bindAdData.
 */
public class NovelAdVvBottomViewLarge extends BaseNovelCustomView {
  /**
   * Two views hold the icon. iconView loads it from a URL, while iconBitmap is filled through
   * AdImageLoader, and useBitmapIcon decides which one is used.
   */
  public NovelContainerImageView iconView;
  public ImageView iconBitmap;
  public TextView nameText;
  public NovelNoPaddingTextView titleText;
  public NovelAdVvBottomDetailBtnView detailBtnView;
  public NovelAdVvBottomDownloadBtnView downloadBtnView;

  /**
   * Assigned near the end of bindAdData and read by onClick. While it is null, taps do nothing.
   */
  public BottomViewClickHandler listener;

  /**
   * These are kept from bindAdData so that every applyTheme call loads the same icon again.
   */
  public boolean useBitmapIcon;
  public String iconUrl;

  public NovelAdVvBottomViewLarge(Context context, AttributeSet attrs) {
    super(context, attrs);
  }


  @Override
  public void parseAttrs(AttributeSet attrs) {
  }

  @Override
  public boolean isNightModeSupported() {
    return true;
  }

  /**
   * The three child views are used without null checks, so the layout must contain them or this
   * throws a NullPointerException.
   */
  @Override
  public void bindListeners() {
    setOnClickListener(this);
    iconView.setOnClickListener(this);
    nameText.setOnClickListener(this);
    titleText.setOnClickListener(this);
  }

  @Override
  public void afterInit() {
  }

  @Override
  public int getLayoutId() {
    return R.layout.novel_view_ad_vv_bottom_large;
  }

  /**
   * If initViews has not run, the null checks turn the view updates into no-ops, but the fields
   * and the listener are still stored. Each state object reaches only the button that is chosen.
   */
  public void bindAdData(boolean useBitmapIcon, String iconUrl, String name, String title, DownloadController2 downloadController, BottomViewAdParams handler, BottomViewClickHandler listener, NovelAdInnerDetailBtnView.AdSetupParams detailBtnState, NovelAdVvBottomDownloadBtnView.DownloadStateHost downloadBtnState) {
    this.useBitmapIcon = useBitmapIcon;
    this.iconUrl = iconUrl;
    // In bitmap mode the image is loaded even when iconUrl is empty. In URL mode an empty URL
    // leaves iconView untouched, so it keeps the visibility the layout gave it.
    if (useBitmapIcon) {
      if (iconBitmap != null) {
        AdImageLoader.loadImageSimple(iconBitmap, iconUrl);
        iconBitmap.setVisibility(View.VISIBLE);
      }
    } else if (iconView != null && !TextUtils.isEmpty(iconUrl)) {
      iconView.setImageUrl(iconUrl);
      iconView.setVisibility(View.VISIBLE);
    }
    if (nameText != null) {
      nameText.setText(name);
    }
    if (titleText != null) {
      titleText.setTextNoPadding(title);
    }

    // A download controller selects the download button, otherwise the detail button is shown
    DownloadController2 dLc = downloadController;
    // The status listener is attached before onStateReset(), so the button receives every state the
    // controller reports from then on.
    if (dLc != null) {
      if (downloadBtnView != null) {
        downloadBtnView.bindStatusListener(dLc);
        dLc.onStateReset();
        downloadBtnView.setClickListener(new DownloadClickListener(this, handler));
        downloadBtnView.attachStateHost(downloadBtnState);
        downloadBtnView.setVisibility(View.VISIBLE);
      }
    } else if (detailBtnView != null) {
      detailBtnView.setOnClickListener(new DetailClickListener(this, handler));
      detailBtnView.attachStateHost(detailBtnState);
      detailBtnView.setVisibility(View.VISIBLE);
    }

    // applyTheme repeats the icon load from above before the whole bar is made visible.
    this.listener = listener;
    applyTheme();
    setVisibility(View.VISIBLE);
  }

  public void stopAnimations() {
    // A button is reset only while it is visible. The detail button resets through reset(), the
    // download button through onReset().
    if (detailBtnView != null && detailBtnView.getVisibility() == View.VISIBLE) {
      detailBtnView.reset();
    }
    if (downloadBtnView != null && downloadBtnView.getVisibility() == View.VISIBLE) {
      downloadBtnView.onReset();
    }
  }

  @Override
  public void initViews() {
    iconBitmap = findViewById(R.id.iv_icon_bitmap);
    iconView = findViewById(R.id.sdv_icon);
    nameText = findViewById(R.id.tv_name);
    titleText = findViewById(R.id.tv_title);
    detailBtnView = findViewById(R.id.bottom_detail_btn_view);
    downloadBtnView = findViewById(R.id.bottom_download_btn_view);
  }

  @Override
  public void applyTheme() {
    // Night mode is read from NightModeHelper, not from the inherited isNightMode().
    boolean isNightMode = NightModeHelper.isNightMode();

    if (useBitmapIcon) {
      if (iconBitmap != null) {
        AdImageLoader.loadImageSimple(iconBitmap, iconUrl);
        iconBitmap.setVisibility(View.VISIBLE);
      }
    } else if (iconView != null && !TextUtils.isEmpty(iconUrl)) {
      iconView.setImageUrl(iconUrl);
      iconView.setVisibility(View.VISIBLE);
    }
    if (nameText != null) {
      // At night the name is gray and the title half-transparent white; by day both are white.
      nameText.setTextColor(isNightMode ? 0xff999999 : 0xffffffff);
    }
    if (titleText != null) {
      titleText.setTextColor(isNightMode ? 0x7fffffff : 0xffffffff);
    }
  }

  @Override
  public void onClick(View v) {
    if (v == null) {
      return;
    }
    // The listener is read once into a local variable, so each branch sees the same value.
    BottomViewClickHandler listener = this.listener;
    if (v == iconView) {
      if (listener != null) {
        listener.onIconClick();
      }
    } else if (v == nameText) {
      if (listener != null) {
        listener.onUsernameClick();
      }
    } else if (v == titleText) {
      if (listener != null) {
        listener.onTitleClick();
      }
    } else {
      if (listener != null) {
        listener.onHotAreaClick();
      }
    }
  }
}
