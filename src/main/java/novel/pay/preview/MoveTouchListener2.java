/*
 * Consumes only ACTION_MOVE events, so drags are swallowed while taps pass through. The
 * constructor argument is not kept.
 */
package novel.pay.preview;

import android.view.MotionEvent;
import android.view.View;

public class MoveTouchListener2 implements View.OnTouchListener {
    public MoveTouchListener2(NovelPayPreviewView novelPayPreviewView) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return motionEvent.getAction() == MotionEvent.ACTION_MOVE;
    }
}
