/*
 * After the panel's animation ends, one of three outcomes is chosen. In night mode with the
 * preview visible, the preview is swapped for the backup view. With cell 3 visible in
 * chapter-footer-3 mode, cell 3 is swapped for the backup view and the account state is cleared.
 * Otherwise everything is hidden and the panel is told it is hidden.
 */
package novel.pay.preview;

import android.view.View;
import android.view.animation.Animation;

public class PayViewAnimationListener implements Animation.AnimationListener {
    public final NovelPayPreviewView panel;

    public PayViewAnimationListener(NovelPayPreviewView view) {
        this.panel = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // This case is checked first, so when both the night-mode case and the footer case match,
        // only the preview is swapped and cell 3 is left as it was.
        if (NovelPayPreviewView.getPreviewView(this.panel) != null && NovelPayPreviewView.getPreviewView(this.panel).getVisibility() == View.VISIBLE && NovelPayPreviewView.isNightMode(this.panel)) {
            if (NovelPayPreviewView.getBackupView(this.panel) != null) {
                NovelPayPreviewView.getBackupView(this.panel).setVisibility(View.VISIBLE);
            }
            if (NovelPayPreviewView.getPreviewView(this.panel) != null) {
                NovelPayPreviewView.getPreviewView(this.panel).setVisibility(View.GONE);
            }
            return;
        }
        // This case is reached only when the first case did not match.
        if (NovelPayPreviewView.getCell3Text(this.panel) != null && NovelPayPreviewView.getCell3Text(this.panel).getVisibility() == View.VISIBLE && NovelPayPreviewView.isChapterFooter3(this.panel)) {
            if (NovelPayPreviewView.getBackupView(this.panel) != null) {
                NovelPayPreviewView.getBackupView(this.panel).setVisibility(View.VISIBLE);
            }
            if (NovelPayPreviewView.getCell3Text(this.panel) != null) {
                NovelPayPreviewView.getCell3Text(this.panel).setVisibility(View.GONE);
            }
            // Only this case calls applyAccountState with false. The fallback path calls
            // hideAccountInfo instead.
            NovelPayPreviewView.applyAccountState(this.panel, false);
            return;
        }
        if (NovelPayPreviewView.getPreviewView(this.panel) != null) {
            NovelPayPreviewView.getPreviewView(this.panel).setVisibility(View.GONE);
        }
        if (NovelPayPreviewView.getEmptyView(this.panel) != null) {
            NovelPayPreviewView.getEmptyView(this.panel).setVisibility(View.GONE);
        }
        if (NovelPayPreviewView.getCell3Text(this.panel) != null) {
            NovelPayPreviewView.getCell3Text(this.panel).setVisibility(View.GONE);
        }
        // onPanelHidden runs after the three views are set to GONE, and hideAccountInfo runs last.
        this.panel.onPanelHidden();
        this.panel.hideAccountInfo();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
