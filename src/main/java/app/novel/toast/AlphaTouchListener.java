/*
 * Dims a touched view to 20% opacity while a finger is down and restores full opacity on release
 * or cancel.
 */
package app.novel.toast;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

public final class AlphaTouchListener implements View.OnTouchListener {
    
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        
        int action = event.getAction();
        
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                v.setAlpha(0.2f);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                v.setAlpha(1);
                break;
        }
        
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
