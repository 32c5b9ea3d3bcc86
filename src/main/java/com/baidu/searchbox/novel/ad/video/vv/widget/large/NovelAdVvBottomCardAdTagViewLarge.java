/*
 * An ad tag label inside a RelativeCardView. initViews keeps both the card root and the label in
 * public fields, so a subclass can restyle them. applyTheme sets the card background and the label
 * color by night mode.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.large;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

public class NovelAdVvBottomCardAdTagViewLarge extends BaseNovelCustomView {
  public TextView tagText;
  public RelativeCardView rootLayout;

  public NovelAdVvBottomCardAdTagViewLarge(Context context, AttributeSet attrs) {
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
    return R.layout.novel_view_ad_vv_bottom_card_ad_tag_large;
  }

  @Override
  public void initViews() {
    rootLayout = findViewById(R.id.bottom_card_ad_tag_root_layout);
    tagText = findViewById(R.id.tv_ad_tag);
  }

  @Override
  public void applyTheme() {
    boolean isNightMode = isNightMode();
    // The card and the label are colored separately, and a missing view is skipped. By day the
    // card gets black at alpha 0x0f, a faint tint.
    if (rootLayout != null) {
      rootLayout.setCardBackgroundColor(isNightMode ? 0xfffffff : 0x0f000000);
    }
    if (tagText != null) {
      tagText.setTextColor(isNightMode ? 0xff444444 : 0xff999999);
    }
  }
}
