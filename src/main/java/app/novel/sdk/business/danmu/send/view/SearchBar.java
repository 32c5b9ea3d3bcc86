package app.novel.sdk.business.danmu.send.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.danmaku.send.DanmakuComment;
import app.danmaku.send.SharedState;
import app.novel.reader.util.NovelUtils;

/**
 * The input bar for sending a danmaku: shown at the bottom over the reader with an input field,
 * a keyboard icon, a divider and a send button. Sending hands the text to its comment; closing
 * the bar lets another input open.
 */
public class SearchBar {
    /** The comment this input edits; set by the one who opens it. */
    public DanmakuComment comment;

    public PopupWindow popup;
    public EditText inputView;
    public ImageView keyboardIcon;
    public View inputDivider;
    public TextView sendButton;

    public static EditText getInputView(SearchBar bar) {
        return bar.inputView;
    }

    public static ImageView getKeyboardIcon(SearchBar bar) {
        return bar.keyboardIcon;
    }

    public static View getInputDivider(SearchBar bar) {
        return bar.inputDivider;
    }

    /** Puts the text into the input with the cursor at its end. */
    public static void setCommentText(SearchBar bar, CharSequence text) {
        if (bar == null || bar.inputView == null) {
            return;
        }
        bar.inputView.setText(text);
        bar.inputView.setSelection(bar.inputView.length());
    }

    /** Opens the bar at the bottom of the anchor's window, prefilled with text. */
    public void show(View anchor, String text) {
        if (anchor == null || anchor.getWindowToken() == null) {
            SharedState.isSending = false;
            return;
        }
        Context context = anchor.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setBackgroundColor(NovelUtils.getColor(R.color.NC1));

        keyboardIcon = new ImageView(context);
        root.addView(keyboardIcon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        inputDivider = new View(context);
        inputDivider.setBackgroundColor(NovelUtils.getColor(R.color.NC228));
        root.addView(inputDivider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));

        inputView = new EditText(context);
        inputView.setHint(R.string.novel_danmu_send_hint);
        inputView.setSingleLine(true);
        inputView.setOnEditorActionListener(new DisplayInfo(this));
        root.addView(inputView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        sendButton = new TextView(context);
        sendButton.setText(R.string.novel_danmu_send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        root.addView(sendButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        popup = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SharedState.isSending = false;
            }
        });
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        setCommentText(this, text);
        inputView.requestFocus();
        inputView.post(new AppExecutors(this));
    }

    /** Hands a non-empty input to the comment and closes the bar. */
    public void send() {
        String content = inputView == null ? null : inputView.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (comment != null) {
            comment.sendComment(content, false);
        }
        dismiss();
    }

    public void dismiss() {
        if (inputView != null) {
            InputMethodManager imm = (InputMethodManager) inputView.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
            }
        }
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        popup = null;
    }
}
