/*
 * Drawable that is transparent in every state and uses its state changes only as a signal. While
 * pressed or disabled, it dims another view through a MenuAlphaController; otherwise it restores
 * that view's opacity.
 */
package app.menu.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;
import android.view.View;

public class PressStateDrawable extends StateListDrawable {
    public MenuAlphaController alphaController;
    public View pressedView = null;

    public PressStateDrawable() {
        addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.TRANSPARENT));
        addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public boolean onStateChange(int[] states) {
        // Both fields must be set before a state change has any effect; until then the drawable
        // only tracks its state.
        if (pressedView != null && alphaController != null) {
            // The negative attribute matches a state set that lacks enabled, so a disabled view
            // stays dimmed just like a pressed one.
            if (StateSet.stateSetMatches(new int[]{android.R.attr.state_pressed}, states)
                    || StateSet.stateSetMatches(new int[]{-android.R.attr.state_enabled}, states)) {
                alphaController.dimView(pressedView);
            } else {
                alphaController.restoreView(pressedView);
            }
        }
        return super.onStateChange(states);
    }
}
