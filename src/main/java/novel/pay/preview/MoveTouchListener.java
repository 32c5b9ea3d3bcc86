/*
 * Consumes only ACTION_MOVE events, so the view's own touch handling never sees drags, while down,
 * up and other actions pass through.
 */
package novel.pay.preview;

import android.view.MotionEvent;
import android.view.View;

/**
 * 拦截滑动事件的触摸监听器
 */
public class MoveTouchListener implements View.OnTouchListener {

    // 构造函数
    public MoveTouchListener(NovelPayPreviewView page) {}

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 只消费滑动事件
        return event.getAction() == MotionEvent.ACTION_MOVE;
    }
}
