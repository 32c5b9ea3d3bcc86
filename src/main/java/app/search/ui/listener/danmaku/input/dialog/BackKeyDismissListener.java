package app.search.ui.listener.danmaku.input.dialog;

import android.view.KeyEvent;
import android.view.View;

/**
 * 输入弹窗根布局的按键监听：抬起返回键时关掉弹窗。
 */
public class BackKeyDismissListener implements View.OnKeyListener {
    public final CommentInputDialog dialogFragment;

    public BackKeyDismissListener(CommentInputDialog dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dialogFragment.dismissAllowingStateLoss();
            return true;
        }
        return false;
    }
}
