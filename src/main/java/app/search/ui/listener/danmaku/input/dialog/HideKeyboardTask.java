package app.search.ui.listener.danmaku.input.dialog;

import com.hz.lib.xutil.system.KeyboardUtils;

/**
 * 弹窗关掉后延时收起输入框的软键盘。
 */
public class HideKeyboardTask implements Runnable {
    public final CommentInputDialog dialogFragment;

    public HideKeyboardTask(CommentInputDialog dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void run() {
        if (dialogFragment.commentEditText != null) {
            KeyboardUtils.hideSoftInput(dialogFragment.commentEditText);
        }
    }
}
