package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.MenuSelectionBinder;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

import java.util.List;

import app.reader.litereader.util.BookDataUtils;

/**
 * Stores the menu selection on the activity reached through outer.activity. It applies the selection
 * to book data only when the menu is not at its root layout.
 */
public class ReaderMenuListener implements NADefaultMenuView.OnItemsSelectedListener {

    public final MenuSelectionBinder outer;

    @Override
    public void onItemsSelected(List<String> selected) {
        // Always stored first, even at the root layout, where applySelection is skipped.
        LiteReaderActivity.setSelectedItems(outer.activity, selected);
        boolean isRootLayout = LiteReaderActivity.getMenuState(outer.activity).isRootLayout;
        if (!isRootLayout) {
            BookDataUtils.applySelection(selected);
        }
    }

    public ReaderMenuListener(MenuSelectionBinder outer) {
        this.outer = outer;
    }
}
