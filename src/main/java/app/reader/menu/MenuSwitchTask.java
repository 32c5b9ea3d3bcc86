/*
 * Shows or dismisses a bubble tip, depending on the tip's direction. Direction 0 removes the
 * bubble and any enabled overlays from the parent. Any other value picks one arrow, places and
 * shows the bubble and may animate it in. It can also fit an outside-touch overlay over the
 * anchor, and then marks the tip showing and posts the delayed message 0.
 */
package app.reader.menu;

import android.view.View;
import android.view.ViewGroup;

import app.browser.model.ReaderHelper;
import com.baidu.searchbox.reader.view.ArrowView;

public class MenuSwitchTask implements Runnable {
    public final BubbleTip tip;

    public MenuSwitchTask(BubbleTip view) {
        this.tip = view;
    }

    public void run() {
        int nDirection = BubbleTip.getDirection(this.tip);
        // Direction 0 dismisses the tip and its helper views.
        if (nDirection == 0) {
            BubbleTip.getParent(this.tip).removeView(BubbleTip.getBubbleView(this.tip));
            // Each overlay is removed only when its feature is enabled and the view exists. The
            // outside overlay is checked the same way below.
            if (BubbleTip.isOverlayEnabled(this.tip) && BubbleTip.getOverlayView(this.tip) != null) {
                BubbleTip.getParent(this.tip).removeView(BubbleTip.getOverlayView(this.tip));
            }
            if (BubbleTip.isOutsideTouchEnabled(this.tip) && BubbleTip.getOutsideOverlay(this.tip) != null) {
                BubbleTip.getParent(this.tip).removeView(BubbleTip.getOutsideOverlay(this.tip));
                return;
            }
            return;
        }
        // Direction 1 uses the down arrow with ArrowView direction 4. Every other nonzero
        // direction uses the up arrow with direction 2, and the unused arrow is hidden.
        if (nDirection == 1) {

            BubbleTip.setPositionedView(this.tip, BubbleTip.getArrowDownView(this.tip));
            if (BubbleTip.getArrowDownView(this.tip) instanceof ArrowView) {

                ((ArrowView) BubbleTip.getArrowDownView(this.tip)).setDirection(4);

            }

            BubbleTip.getArrowUpView(this.tip).setVisibility(View.GONE);

        } else {

            BubbleTip.setPositionedView(this.tip, BubbleTip.getArrowUpView(this.tip));
            if (BubbleTip.getArrowUpView(this.tip) instanceof ArrowView) {

                ((ArrowView) BubbleTip.getArrowUpView(this.tip)).setDirection(2);

            }

            BubbleTip.getArrowDownView(this.tip).setVisibility(View.GONE);

        }
        // The chosen arrow is made visible first, then hidden again for a cancelable tip, so a
        // cancelable tip shows no arrow.
        BubbleTip.getPositionedView(this.tip).setVisibility(View.VISIBLE);
        if (BubbleTip.isCancelable(this.tip)) {
            BubbleTip.getPositionedView(this.tip).setVisibility(View.GONE);
        }
        // position[0] is used as x and position[1] as y for the bubble.
        int[] position = BubbleTip.calculatePositionFor(this.tip, nDirection);

        BubbleTip.getBubbleView(this.tip).setX((float) position[0]);

        BubbleTip.getBubbleView(this.tip).setY((float) position[1]);

        BubbleTip.getBubbleView(this.tip).setVisibility(View.VISIBLE);
        if (BubbleTip.isAutoHide(this.tip)) {
            // The entry offset is 11 dp plus the tip's arrow offset in dp, converted to pixels.
            int multiDp = ReaderHelper.dipToPx(null, ((float) 11) + BubbleTip.getArrowOffsetDp(this.tip));
            // The animation starts below the final y for direction 1 and above it otherwise. If
            // the offset is 30 px and position[1] is 300, it starts at 330 for direction 1 and at
            // 270 for others, then moves to 300.
            float y = (float) (nDirection == 1 ? position[1] + multiDp : position[1] - multiDp);
            BubbleTip bubbleTip = this.tip;

            BubbleTip.showAnimated(bubbleTip, BubbleTip.getBubbleView(bubbleTip), y, (float) position[1]);

        }
        if (BubbleTip.isOutsideTouchEnabled(this.tip) && BubbleTip.getOutsideOverlay(this.tip) != null) {
            // The outside overlay takes the anchor's measured width and height, so the anchor must
            // already be measured.
            ViewGroup.LayoutParams params = BubbleTip.getOutsideOverlay(this.tip).getLayoutParams();

            params.width = BubbleTip.getAnchorView(this.tip).getMeasuredWidth();

            params.height = BubbleTip.getAnchorView(this.tip).getMeasuredHeight();

            BubbleTip.getOutsideOverlay(this.tip).setLayoutParams(params);

            int[] OutSideMargin = new int[2];

            BubbleTip.getAnchorView(this.tip).getLocationOnScreen(OutSideMargin);

            int[] parentMargin = new int[2];

            BubbleTip.getParent(this.tip).getLocationOnScreen(parentMargin);

            // Screen coordinates become parent-relative ones. With the anchor at screen (100, 500)
            // and the parent at (0, 80), the overlay goes to (100, 420).
            BubbleTip.getOutsideOverlay(this.tip).setX((float) (OutSideMargin[0] - parentMargin[0]));

            BubbleTip.getOutsideOverlay(this.tip).setY((float) (OutSideMargin[1] - parentMargin[1]));

        }
        BubbleTip.setShowing(this.tip, true);

        // The tip is marked showing before the handler gets an empty message with what 0, delayed
        // by the tip's display duration.
        BubbleTip.getHandler(this.tip).sendEmptyMessageDelayed(0, BubbleTip.getDisplayDuration(this.tip));
    }
}
