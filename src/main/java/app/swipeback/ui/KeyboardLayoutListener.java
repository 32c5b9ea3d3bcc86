/*
 * Watches global layouts of a root view and compares the visible window height with the height
 * stored on the owner to report keyboard state changes.
 */
package app.swipeback.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import core.base.ui.keyboard.config.KeyboardThreshold;

public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TitleAlignmentSource owner;
    public final View view;

    public KeyboardLayoutListener(TitleAlignmentSource source, View rootView) {
        this.owner = source;
        this.view = rootView;
    }

    @Override
    public void onGlobalLayout() {
        // The rect is created once on the owner and reused on every layout pass, so no new rect is
        // allocated per pass.
        if (TitleAlignmentSource.getVisibleRect(owner) == null) {
            TitleAlignmentSource.setVisibleRect(owner, new Rect());
        }

        view.getWindowVisibleDisplayFrame(TitleAlignmentSource.getVisibleRect(owner));
        int currentHeight = TitleAlignmentSource.getVisibleRect(owner).height();

        // A stored height of 0 means there is no earlier measurement, so the first layout only
        // records a height. Example with threshold 200: 1800 to 1000 shrinks by 800 and reports
        // true, 1000 to 1800 reports false, and a change of 100 reports nothing.
        if (TitleAlignmentSource.getLastHeight(owner) > 0 && currentHeight != TitleAlignmentSource.getLastHeight(owner)) {
            if (currentHeight > TitleAlignmentSource.getLastHeight(owner) &&
                    currentHeight - TitleAlignmentSource.getLastHeight(owner) > KeyboardThreshold.getThreshold()) {
                owner.notifyKeyboardStateChanged(false);
            } else if (currentHeight < TitleAlignmentSource.getLastHeight(owner) &&
                    TitleAlignmentSource.getLastHeight(owner) - currentHeight > KeyboardThreshold.getThreshold()) {
                owner.notifyKeyboardStateChanged(true);
            }
        }

        TitleAlignmentSource.setLastHeight(owner, currentHeight);
    }
}
