package app.search.ui.listener.danmaku.input.dialog;

import android.text.TextUtils;
import android.view.View;

import app.danmaku.send.DanmakuComment;
import app.danmaku.send.SharedState;

/**
 * 点“发送”：把输入的弹幕交给弹窗的弹幕评论发出，清掉草稿并关掉弹窗。空内容或正在发送时不动。
 */
public class SendClickListener implements View.OnClickListener {
    public final CommentInputDialog dialogFragment;

    public SendClickListener(CommentInputDialog dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onClick(View v) {
        if (dialogFragment.commentEditText == null || SharedState.isSending) {
            return;
        }
        CharSequence text = dialogFragment.commentEditText.getText();
        String content = text == null ? "" : text.toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        DanmakuComment comment = CommentInputDialog.getComment(dialogFragment);
        if (comment != null) {
            SharedState.isSending = true;
            comment.sendComment(content, false);
        }
        dialogFragment.commentEditText.setText(null);
        SharedState.currentUser = null;
        dialogFragment.dismissAllowingStateLoss();
    }
}
