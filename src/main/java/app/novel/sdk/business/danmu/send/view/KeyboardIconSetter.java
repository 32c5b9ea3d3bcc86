/*
 * A deferred task that puts the keyboard drawable on a SearchBar's keyboard icon, reaching the
 * views through SearchBar's static getters. It acts only when the input view, the keyboard icon
 * and the input divider all exist; if any of them is null it returns and leaves everything as it
 * was.
 */
package app.novel.sdk.business.danmu.send.view;

import android.graphics.drawable.Drawable;

import com.example.novelaarmerge.R;

import app.novel.reader.util.NovelUtils;

public class KeyboardIconSetter implements Runnable {


    public final SearchBar listContainer;

    public KeyboardIconSetter(SearchBar listContainer) {
        this.listContainer = listContainer;
    }

    @Override
    public void run() {
        if (SearchBar.getInputView(listContainer) == null || SearchBar.getKeyboardIcon(listContainer) == null || SearchBar.getInputDivider(listContainer) == null)
            return;
        Drawable keyDrawable = NovelUtils.getDrawable(R.drawable.novel_comment_input_dialog_keyboard);
        SearchBar.getKeyboardIcon(listContainer).setImageDrawable(keyDrawable);

        SearchBar.getInputView(listContainer);
        SearchBar.getInputDivider(listContainer);
        SearchBar.getInputView(listContainer);
        SearchBar.getInputDivider(listContainer);
    }
}
