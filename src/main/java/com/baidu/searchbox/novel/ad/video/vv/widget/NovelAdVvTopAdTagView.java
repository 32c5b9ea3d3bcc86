/*
 * An ad tag label whose text color follows night mode. initViews finds the label in the layout
 * that getLayoutId names, and applyTheme colors it.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

public class NovelAdVvTopAdTagView extends BaseNovelCustomView {
  public TextView tagText;

  public NovelAdVvTopAdTagView(Context context, AttributeSet attrs) {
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
    return R.layout.novel_view_ad_vv_top_ad_tag;
  }

  @Override
  public void initViews() {
    tagText = findViewById(R.id.tv_ad_tag);
  }

  @Override
  public void applyTheme() {
    boolean isNightMode = isNightMode();
    // These are the same label colors as the replay button uses: half-transparent white at night
    // and opaque white by day.
    if (tagText != null) {
      tagText.setTextColor(isNightMode ? 0x7fffffff : 0xffffffff);
    }
  }
}
