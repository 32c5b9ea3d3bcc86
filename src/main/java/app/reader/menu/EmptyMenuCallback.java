/*
 * Receives menu events for a ReaderMenuController and reacts to none of them, because onMenuEvent
 * has no body.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.BMenuView;

public class EmptyMenuCallback implements BMenuView.MenuEventListener {
    public final ReaderMenuController owner;

    public EmptyMenuCallback(ReaderMenuController owner) {
        this.owner = owner;
    }

    public void onMenuEvent() {
        // Intentionally empty
    }
}
