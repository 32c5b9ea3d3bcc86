package app.search.ui.listener.danmaku.input.dialog;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点到输入框上方的空白处时关掉弹窗。
 */
public class OutsideTouchDismissListener implements View.OnTouchListener {
    public final CommentInputDialog dialogFragment;

    public OutsideTouchDismissListener(CommentInputDialog dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            dialogFragment.dismissAllowingStateLoss();
        }
        return true;
    }
}
