/*
 * Touch listener that reports every event as handled, so the view it is set on never passes
 * touches on to its own onTouchEvent.
 */
package app.reader.action;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import org.geometerplus.android.fbreader.FBReader;

public class TouchBlocker implements View.OnTouchListener {

    public TouchBlocker(FBReader activity) {

    }

    // consumes every touch event
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        return true;
    }
}
