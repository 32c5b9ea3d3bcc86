/*
 * Comment input that reports the back key to a PreImeListener before the input method sees it and
 * handles pastes itself. On paste it saves the clipboard text, puts a one-space placeholder on the
 * clipboard, builds an emotion spannable from the saved text and posts a PasteRunnable before the
 * normal paste runs. pasteStoredText puts the saved text back on the clipboard, and release drops
 * the listener and any posted paste.
 */
package com.baidu.searchbox.novel.hudong.common.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import app.novel.module.comment.ui.edit.paste.PasteRunnable;
import app.reader.tail.TextClipboard;
import app.download.impl.EmotionSpanProvider;
import app.download.impl.EmotionType;

@SuppressLint("AppCompatCustomView")
public class NovelCommentEditText extends EditText {
    public PreImeListener preImeListener;
    public TextClipboard clipboardHelper;
    /**
     * Last clipboard text captured by a paste; pasteStoredText writes it back to the clipboard.
     */
    public String pastedText;
    /**
     * The posted paste task, kept so release can cancel it.
     */
    public Runnable pendingPaste;

    public NovelCommentEditText(Context context) {
        super(context);
        clipboardHelper = TextClipboard.create(context);
    }

    public NovelCommentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clipboardHelper = TextClipboard.create(context);
    }

    public NovelCommentEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        clipboardHelper = TextClipboard.create(context);
    }

    public void pasteStoredText() {
        clipboardHelper.setText(pastedText);
    }

    /**
     * Removing the callback stops a paste still queued after release.
     */
    public void release() {
        preImeListener = null;
        removeCallbacks(pendingPaste);
        pendingPaste = null;
    }

    public void setPreImeListener(PreImeListener listener){
        this.preImeListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event){
        // Acts only on the key-down of back and only while a listener is set.
        if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && preImeListener != null) {
            Dialog dialog = preImeListener.getDialog();
            if (dialog != null && dialog.isShowing()) {
                preImeListener.dismissDialog();
            }
            // Back is consumed whenever a listener is set, even if no dialog is showing.
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            // An empty clipboard skips the custom handling and leaves the paste to the superclass.
            CharSequence content = clipboardHelper.getText2();
            if (content != null) {
                this.pastedText = content.toString();
                // put a placeholder on the clipboard while the paste is handled
                clipboardHelper.setText(" ");
                CharSequence spannable = EmotionSpanProvider.getInstance().createSpannable(
                        EmotionType.EMOTION_CLASSIC_TYPE,
                        getContext(),
                        pastedText, this);
                Editable content2 = getEditableText();
                pendingPaste = new PasteRunnable(this, content2, spannable);
                post(pendingPaste);  // onTextContextMenu will finish
            }
        }
        // The superclass paste still runs and reads the clipboard, which now holds the placeholder
        // when text was captured.
        return super.onTextContextMenuItem(id);
    }

    public interface PreImeListener {
        Dialog getDialog();

        void dismissDialog();
    }
}
