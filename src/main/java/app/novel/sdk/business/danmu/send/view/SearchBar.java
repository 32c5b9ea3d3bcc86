package app.novel.sdk.business.danmu.send.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.novelaarmerge.R;

import app.search.ui.listener.danmaku.input.dialog.CommentInputDialog;

/**
 * The danmaku input the send bar opens: the danmaku input dialog (CommentInputDialog), under the name the
 * send bar and its listeners use. The send bar sets its comment and shows it in the reader's
 * fragment manager; sending hands the text to that comment.
 */
public class SearchBar extends CommentInputDialog {

    public static EditText getInputView(SearchBar bar) {
        return bar.commentEditText;
    }

    public static ImageView getKeyboardIcon(SearchBar bar) {
        return bar.emotionButton;
    }

    public static View getInputDivider(SearchBar bar) {
        return bar.rootLayout == null ? null : bar.rootLayout.findViewById(R.id.v_input_divider);
    }

    /** Puts the text into the input with the cursor at its end. */
    public static void setCommentText(SearchBar bar, CharSequence text) {
        if (bar == null || bar.commentEditText == null) {
            return;
        }
        bar.commentEditText.setText(text);
        bar.commentEditText.setSelection(bar.commentEditText.length());
    }
}
