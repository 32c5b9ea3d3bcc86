/*
 * Editor-action listener that marks Enter key events as handled and leaves every other action
 * unhandled, including actions that arrive with no KeyEvent.
 */
package app.novel.sdk.business.danmu.send.view;

import android.view.KeyEvent;
import android.widget.TextView;

public class EnterKeyConsumer implements TextView.OnEditorActionListener {
    /**
     * The SearchBar argument is neither stored nor used.
     */
    public EnterKeyConsumer(SearchBar searchBar) {
    }
    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        // Consume only Enter key events
        if (keyEvent != null) {
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

                return true;
            }
        }
        return false;
    }
}
