/*
 * A replay button made of an icon and a label, restyled for day or night. initViews finds both
 * views in the layout that getLayoutId names. applyTheme switches the icon between a day and a
 * night drawable and dims the label at night.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

public class NovelAdVvReplayBtnView extends BaseNovelCustomView {
  public ImageView icon;
  public TextView text;

  public NovelAdVvReplayBtnView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void parseAttrs(AttributeSet attrs) {
  }

  @Override
  public boolean isNightModeSupported() {
    return true;
  }

  @Override
  public void bindListeners() {
  }

  @Override
  public void afterInit() {
  }

  @Override
  public int getLayoutId() {
    return R.layout.novel_view_ad_vv_replay_btn;
  }

  @Override
  public void initViews() {
    icon = findViewById(R.id.iv_replay_icon);
    text = findViewById(R.id.tv_replay_text);
  }

  @Override
  public void applyTheme() {
    boolean isNightMode = isNightMode();
    // Each view is checked for null on its own, so a layout missing one of them still themes the
    // other.
    if (icon != null) {
      icon.setImageResource(isNightMode ? R.drawable.novel_ic_vv_replay_btn_night : R.drawable.novel_ic_vv_replay_btn_day);
    }
    if (text != null) {
      text.setTextColor(isNightMode ? 0x7fffffff : 0xffffffff);
    }
  }
}
