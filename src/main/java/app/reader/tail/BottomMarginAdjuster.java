/*
 * Repositions the reader's guide layout inside its RelativeLayout parent. When above is true, the
 * guide is stacked above the banner layout with the dimen_2_5dp bottom margin; otherwise it is
 * pinned to the parent bottom with the dimen_7_5dp margin. It returns with no change when there is
 * no reader, no guide layout, the guide is not VISIBLE, or its params are not
 * RelativeLayout.LayoutParams.
 */
package app.reader.tail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.menu.ReaderHelper;
import app.reader.state.AdConstants;

public class BottomMarginAdjuster implements Runnable {
    public final boolean above;

    public BottomMarginAdjuster(DanmuGuideController controller, boolean above) {
        this.above = above;
    }

    @Override
    public void run() {
        final FBReader reader = ReaderHelper.getFBReader();
        if (reader == null) {
            return;
        }
        final RelativeLayout layout = reader.getGuideLayout();
        if (layout == null || layout.getVisibility() != View.VISIBLE) {
            return;
        }
        ViewGroup.LayoutParams hint = layout.getLayoutParams();
        if (hint instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) hint;
            if (above) {
                RelativeLayout layout2 = reader.getBannerLayout();
                // Rules persist on the same params object between runs, so the opposite rule is
                // removed first; otherwise ABOVE and ALIGN_PARENT_BOTTOM would both apply after a
                // toggle.
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // Only the left margin is kept, and top and right are reset to 0 in both branches.
                layoutParams.setMargins(layoutParams.leftMargin, 0, 0, AdConstants.ChapterTailSettings.getDimensionPx(R.dimen.dimen_2_5dp));
                layoutParams.addRule(RelativeLayout.ABOVE, layout2.getId());
            } else {
                layoutParams.removeRule(RelativeLayout.ABOVE);
                layoutParams.setMargins(layoutParams.leftMargin, 0, 0, AdConstants.ChapterTailSettings.getDimensionPx(R.dimen.dimen_7_5dp));
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            // Mutating the params alone does not request a new layout, so the params are set back
            // on the view.
            layout.setLayoutParams(layoutParams);
            layout.invalidate();
        }
    }
}
