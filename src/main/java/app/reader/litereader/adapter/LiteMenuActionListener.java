/*
 * Keeps the reader activity for the menu's action callback; it declares no methods of its own, so
 * it only carries that reference.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

public class LiteMenuActionListener implements NADefaultMenuView.MenuActionCallback {
    public final LiteReaderActivity activity;
    public LiteMenuActionListener(LiteReaderActivity activity) {
        this.activity = activity;
    }
}
