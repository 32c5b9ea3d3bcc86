/*
 * Reverses the catalog order on click. It keeps the adapter, the view's flag, its label, its icon
 * and the list refresh in agreement, then reports the reversal.
 */
package app.tts.menu.catalog;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.catalog.CatalogView;
import com.example.novelaarmerge.R;

import app.reader.tts.TtsReaderTracker;
import app.novel.reader.util.NovelUtils;

public class SortClickListener implements View.OnClickListener {
    public final CatalogView catalogView;

    public SortClickListener(CatalogView catalogView) {
        this.catalogView = catalogView;
    }

    @Override
    public void onClick(View view) {
        if (CatalogView.getAdapter(catalogView) != null) {
            // XOR with true flips the flag. The adapter gets the flipped value before the view's
            // own flag flips on the next line, so both end up equal. If the list starts ascending,
            // both become false, the order label and the sort_n icon are shown, and refreshList
            // gets false.
            CatalogView.getAdapter(catalogView).setAscending(CatalogView.isAscending(catalogView) ^ true);
            CatalogView.getAdapter(catalogView).notifyDataSetChanged();
            CatalogView.setAscending(catalogView, CatalogView.isAscending(catalogView) ^ true);
            CatalogView.getOrderTextView(catalogView).setText(CatalogView.isAscending(catalogView) ? CatalogView.getOrderTip(catalogView) : CatalogView.getOrderLabel(catalogView));
            int orderImageRes = CatalogView.isAscending(catalogView) ? R.drawable.novel_chapter_sort_inverse : R.drawable.novel_chapter_sort_n;
            CatalogView.getOrderImage(catalogView).setImageDrawable(NovelUtils.getDrawable(orderImageRes));
            CatalogView.refreshList(catalogView, CatalogView.isAscending(catalogView));
            TtsReaderTracker.getInstance().reportCatalogReverse();
        }
    }
}
