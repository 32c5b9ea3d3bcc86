package app.search.ui.listener.danmaku.input.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入内容变化后刷新字数和发送按钮。
 */
public class CommentTextWatcher implements TextWatcher {
    public final CommentInputDialog dialogFragment;

    public CommentTextWatcher(CommentInputDialog dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        CommentInputDialog.refreshSendState(dialogFragment, s);
    }
}
