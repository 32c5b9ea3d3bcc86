/*
 * Returns the detail button to its idle state: both animation flags are cleared, then the card,
 * icon and text are restyled for the theme.
 */
package app.novel.ad.inner.widget.detail.button.callback;

import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.example.novelaarmerge.R;

public class RestoreNormalStateTask implements Runnable {

    public final NovelAdInnerDetailBtnView button;

    public RestoreNormalStateTask(NovelAdInnerDetailBtnView button2) {
        this.button = button2;
    }

    @Override
    public void run() {
        NovelAdInnerDetailBtnView button = this.button;
        // Clears both flags that DetailBtnAnimationCallback sets during the animation, so the view
        // no longer counts as pressed or releasing.
        button.pressAnimating = false;
        button.releaseRequested = false;
        // The theme is read once here, so all three views use the same mode.
        boolean isNight = NovelAdInnerDetailBtnView.isNightMode(button);
        // restore the normal (non-pressed) look for the current day/night theme
        RelativeCardView cardView = this.button.cardView;
        // Each view is null-checked on its own, so a missing view skips only its own update and
        // leaves the others restyled.
        if (cardView != null) {
            cardView.setCardBackgroundColor(isNight ? 268435455 : 251658240);
        }
        ImageView iconView = this.button.iconView;
        if (iconView != null) {
            iconView.setImageResource(isNight ? R.drawable.novel_ic_ad_inner_detail_btn_icon_pre_night : R.drawable.novel_ic_ad_inner_detail_btn_icon_pre_day);
        }
        TextView textView = this.button.textView;
        if (textView != null) {
            textView.setTextColor(isNight ? -8965612 : -43751);
        }
    }
}
