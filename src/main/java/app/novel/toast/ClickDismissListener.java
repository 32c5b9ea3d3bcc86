/*
 * Runs an optional ClickAction when the toast is clicked, then calls ToastManager.tickCount().
 */
package app.novel.toast;

import android.view.View;

/**
 * a click listener to dismiss the toast
 */
public final class ClickDismissListener implements View.OnClickListener {
    
    public final ClickAction panel;
    
    public ClickDismissListener(ClickAction panel) {
        this.panel = panel;
    }
    
    @Override
    public void onClick(View v) {
        
        // A null panel skips the action, but the tick below still happens.
        if (panel != null) {
            panel.perform();
        }
        
        ToastManager.tickCount();
    }
}
