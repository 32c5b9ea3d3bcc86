/*
 * Bottom-view ad tag that keeps the small card tag layout but recolors it: applyTheme picks one
 * background and text color pair for night mode and another for day.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.small;

import android.content.Context;
import android.util.AttributeSet;

public class NovelAdVvBottomViewAdTagViewSmall extends NovelAdVvBottomCardAdTagViewSmall {

    public NovelAdVvBottomViewAdTagViewSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void applyTheme() {
        boolean night = isNightMode();
        // Each view is null-checked on its own, so a missing root or text view is skipped without
        // blocking the other.
        if (rootLayout != null) {
            rootLayout.setCardBackgroundColor(night ? 0x19000000 : 0x33000000);
        }
        if (tagText != null) {
            tagText.setTextColor(night ? 0xFF666666 : 0xFFFFFFFF);
        }
    }
}
