/*
 * Menu-close listener holding an FBReader; onMenuClose has an empty body, so a menu close does
 * nothing here.
 */
package app.reader.action;

import com.baidu.searchbox.reader.view.BMenuView;

import org.geometerplus.android.fbreader.FBReader;

public class MenuCloseListener implements BMenuView.OnMenuCloseListener {
    public final FBReader reader;


    public MenuCloseListener(FBReader reader) {
        this.reader = reader;
    }

    public void onMenuClose() {
    }
}
