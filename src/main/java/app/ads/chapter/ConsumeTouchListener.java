/*
 * Touch listener that reports every touch as handled, so the view it is set on ignores touches.
 */
package app.ads.chapter;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumeTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
