/*
 * Sets the keyboard state for the create-group screen when run. If the activity's edit mode is
 * nonzero, it focuses the input field when one exists and then shows the keyboard. In mode zero it
 * hides the input method for the focused view.
 */
package app.novel.shelf.group;

import android.widget.EditText;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfCreateGroupActivity;

import app.novel.offline.HttpResponseHelper;

public class CreateGroupFocusTask implements Runnable {
    public final NovelShelfCreateGroupActivity activity;

    public CreateGroupFocusTask(NovelShelfCreateGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (NovelShelfCreateGroupActivity.getEditMode(this.activity) != 0) {
            if (NovelShelfCreateGroupActivity.getInputHolder(this.activity) != null) {
                EditText editText = NovelShelfCreateGroupActivity.getInputHolder(this.activity).getEditText();
                if (editText != null) {
                    editText.requestFocus();
                }
            }
            // This still runs when no EditText could be focused, using whatever view the activity
            // reports as focused.
            HttpResponseHelper.showKeyboard(NovelShelfCreateGroupActivity.fromAction(this.activity), this.activity.getCurrentFocus());
            return;
        }
        HttpResponseHelper.hideInputMethod(this.activity.getCurrentFocus());
    }
}
