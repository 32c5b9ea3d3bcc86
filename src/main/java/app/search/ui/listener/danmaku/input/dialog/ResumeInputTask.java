package app.search.ui.listener.danmaku.input.dialog;

import android.view.View;

/**
 * 回到前台且输入区要保持可见时，显示输入区并把焦点还给输入框。
 */
public class ResumeInputTask implements Runnable {
    public final CommentInputDialog dialogFragment;

    public ResumeInputTask(CommentInputDialog dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void run() {
        if (dialogFragment.rootLayout != null) {
            dialogFragment.rootLayout.setVisibility(View.VISIBLE);
        }
        if (dialogFragment.commentEditText != null) {
            dialogFragment.commentEditText.requestFocus();
        }
    }
}
