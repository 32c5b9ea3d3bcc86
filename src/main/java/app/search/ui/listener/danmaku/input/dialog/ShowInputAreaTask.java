package app.search.ui.listener.danmaku.input.dialog;

import android.view.View;

/**
 * 键盘弹起后再让输入区出现，免得它先画在屏幕底部再跳上去。
 */
public class ShowInputAreaTask implements Runnable {
    public final CommentInputDialog dialogFragment;

    public ShowInputAreaTask(CommentInputDialog dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void run() {
        if (dialogFragment.rootLayout != null) {
            dialogFragment.rootLayout.setVisibility(View.VISIBLE);
        }
    }
}
