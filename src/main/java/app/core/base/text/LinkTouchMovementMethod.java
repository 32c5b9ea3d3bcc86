package app.core.base.text;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import app.ui.search.touch.LinkTouchListener;

/**
 * Link movement for dialog messages that also tells a listener when a link area is pressed and
 * released, so the message can recolour its links while pressed.
 */
public class LinkTouchMovementMethod extends LinkMovementMethod {
    public LinkTouchListener linkListener;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (linkListener != null) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                linkListener.onLinkTouch(widget, event);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                linkListener.onLinkRelease(widget, event);
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
