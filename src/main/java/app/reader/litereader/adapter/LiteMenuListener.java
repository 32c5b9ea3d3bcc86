/*
 * Keeps the reader activity for the menu callback; it declares no methods of its own, so it only
 * carries that reference.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

public class LiteMenuListener implements NADefaultMenuView.LiteMenuCallback {
    public final LiteReaderActivity activity;
    public LiteMenuListener(LiteReaderActivity activity) {
        this.activity = activity;
    }
}
