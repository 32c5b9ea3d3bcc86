/*
 * When a fade animation ends, decides which parts of a NovelPayPreviewView stay visible. It
 * reaches the children through NovelPayPreviewView's static accessors and null-checks each one
 * before changing its visibility, because any of them may be absent.
 */
package novel.pay.preview;

import android.view.View;
import android.view.animation.Animation;

public class FadeAnimationListener implements Animation.AnimationListener {
    public final NovelPayPreviewView layout;

    public FadeAnimationListener(NovelPayPreviewView layout) {
        this.layout = layout;
    }

    /**
     * Only the first matching branch runs, in this order.
     */
    public void onAnimationEnd(Animation animation) {
        // First case: the preview view is visible and isNightMode is true, so the tip is shown in
        // place of the preview view.
        if (NovelPayPreviewView.getPreviewView(layout) != null && NovelPayPreviewView.getPreviewView(layout).getVisibility() == View.VISIBLE && NovelPayPreviewView.isNightMode(layout)) {
            if (NovelPayPreviewView.getTipView(layout) != null) {
                NovelPayPreviewView.getTipView(layout).setVisibility(View.VISIBLE);
            }
            if (NovelPayPreviewView.getPreviewView(layout) != null) {
                NovelPayPreviewView.getPreviewView(layout).setVisibility(View.GONE);
            }
        } else if (NovelPayPreviewView.cell3Text(layout) != null && NovelPayPreviewView.cell3Text(layout).getVisibility() == View.VISIBLE && NovelPayPreviewView.chapterFooter3(layout)) {
            if (NovelPayPreviewView.getTipView(layout) != null) {
                NovelPayPreviewView.getTipView(layout).setVisibility(View.VISIBLE);
            }
            if (NovelPayPreviewView.cell3Text(layout) != null) {
                NovelPayPreviewView.cell3Text(layout).setVisibility(View.GONE);
            }
            NovelPayPreviewView.setCellVisible(layout, false);
        } else {
            if (NovelPayPreviewView.getPreviewView(layout) != null) {
                NovelPayPreviewView.getPreviewView(layout).setVisibility(View.GONE);
            }
            if (NovelPayPreviewView.getBuyButton(layout) != null) {
                NovelPayPreviewView.getBuyButton(layout).setVisibility(View.GONE);
            }
            if (NovelPayPreviewView.cell3Text(layout) != null) {
                NovelPayPreviewView.cell3Text(layout).setVisibility(View.GONE);
            }
            layout.hideAccountInfo();
        }
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
