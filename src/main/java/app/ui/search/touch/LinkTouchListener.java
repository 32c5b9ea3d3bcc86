package app.ui.search.touch;

import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 文本中链接被按下、松开时的回调
 */
public interface LinkTouchListener {

    void onLinkTouch(TextView textView, MotionEvent event);

    void onLinkRelease(TextView textView, MotionEvent event);
}
