package app.novel.module.comment.ui.edit.paste;

import android.text.Editable;

import com.baidu.searchbox.novel.hudong.common.widget.NovelCommentEditText;

/**
 * Finishes a paste in the comment box once the default paste has run: the single-space
 * placeholder it inserted before the cursor is replaced with the built spannable (or, without one,
 * the stored clipboard text), and the clipboard gets that text back.
 */
public class PasteRunnable implements Runnable {
    public final NovelCommentEditText editText;
    public final Editable editable;
    public final CharSequence spannable;

    public PasteRunnable(NovelCommentEditText editText, Editable editable, CharSequence spannable) {
        this.editText = editText;
        this.editable = editable;
        this.spannable = spannable;
    }

    @Override
    public void run() {
        String text = editText.pastedText;
        int end = editText.getSelectionStart();
        if (text != null && end > 0 && end <= editable.length() && editable.charAt(end - 1) == ' ') {
            editable.replace(end - 1, end, spannable != null ? spannable : text);
        }
        editText.pasteStoredText();
    }
}
