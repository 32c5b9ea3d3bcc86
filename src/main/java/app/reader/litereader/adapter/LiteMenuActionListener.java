package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

/**
 * Holds the activity for the menu callback; it adds no methods of its own.
 */
public class LiteMenuActionListener implements NADefaultMenuView.MKA3B3u104MKA3B3ud1du104 {
    public final LiteReaderActivity activity;
    public LiteMenuActionListener(LiteReaderActivity activity) {
        this.activity = activity;
    }
}
