package novel.sdk.business.comment.widget.touch.intercept.block;

import android.view.MotionEvent;
import android.view.View;

/**
 * 挡下触摸，不让它传给下面的视图；按下抬起仍作为一次点击交给视图自己的点击监听。
 */
public class BlockTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            v.performClick();
        }
        return true;
    }
}
