/*
 * Shows the remaining-time text of a video ad and sets its color for day or night. getLayoutId
 * names the layout, initViews finds its single TextView, and applyTheme colors that view from
 * isNightMode(). The other hooks are empty.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

public class NovelAdVvRemainTimeView extends BaseNovelCustomView {
  public TextView remainTimeText;

  public NovelAdVvRemainTimeView(Context context, AttributeSet attrs) {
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
    return R.layout.novel_view_ad_vv_remain_time;
  }

  @Override
  public void initViews() {
    remainTimeText = findViewById(R.id.tv_ad_remain_time);
  }

  @Override
  public void applyTheme() {
    boolean isNightMode = isNightMode();
    // At night the text is white at alpha 0x7f, about half opaque; by day it is opaque white. The
    // null check skips a layout that lacks the view.
    if (remainTimeText != null) {
      remainTimeText.setTextColor(isNightMode ? 0x7fffffff : 0xffffffff);
    }
  }
}
