/*
 * Enlarges a view's vertical touch area. Touches in a band reaching topOffset above and
 * bottomOffset below its hit rect are replayed to the view at its vertical centre, with X clamped
 * to its width. Outside the band only cancel and up events are forwarded, which lets the view end
 * a press that began inside the band.
 */
package app.novel.ui.listeners;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;

public class ExpandedHitTouchListener implements View.OnTouchListener {
    public final int topOffset;
    public final int bottomOffset;
    public final View view;

    public ExpandedHitTouchListener(NovelVoicePlayerActivity novelVoicePlayerActivity, View view, int topOffset, int bottomOffset) {
        this.view = view;
        this.topOffset = topOffset;
        this.bottomOffset = bottomOffset;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Rect rect = new Rect();
        view.getHitRect(rect);
        if (event.getY() >= rect.top - topOffset && event.getY() <= rect.bottom + bottomOffset) {
            // inside the enlarged vertical band: forward the event to the view at its vertical centre
            float offsetY = rect.height() / 2;
            // Coordinates become view-local: with a hit rect at left 100 and width 200, a touch at
            // x 350 gives 250, which is clamped to 200.
            float offsetX = event.getX() - rect.left;
            // clamp X to the view's width
            if (offsetX < 0) {
                offsetX = 0;
            } else if (offsetX > rect.width()) {
                offsetX = rect.width();
            }
            MotionEvent relabel = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), offsetX, offsetY, event.getMetaState());
            return view.onTouchEvent(relabel);
        } else {
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                view.onTouchEvent(event);
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                view.onTouchEvent(event);
            }
        }
        // Outside the band the result is false, so v's own touch handling still runs.
        return false;
    }
}
