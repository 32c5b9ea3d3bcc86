/*
 * Reuses the parent's layout and view lookup and changes only the colors. The card is translucent
 * black, more opaque by day (alpha 0x33) than at night (0x19). The text is gray at night and white
 * by day.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.large;

import android.content.Context;
import android.util.AttributeSet;

public class NovelAdVvBottomViewAdTagViewLarge extends NovelAdVvBottomCardAdTagViewLarge {
  public NovelAdVvBottomViewAdTagViewLarge(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void applyTheme() {
    boolean isNightMode = isNightMode();
    if (rootLayout != null) {
      rootLayout.setCardBackgroundColor(isNightMode ? 0x19000000 : 0x33000000);
    }
    if (tagText != null) {
      tagText.setTextColor(isNightMode ? 0xff666666 : 0xffffffff);
    }
  }
}
