/*
 * Click handler bound to one catalog row. The position is fixed when the listener is made, while
 * the adapter's callback is looked up at click time, so a click with no callback set does nothing.
 */
package app.tts.menu.catalog;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.catalog.CatalogChapterAdapter;

public class ChapterClickListener implements View.OnClickListener {
    public final CatalogChapterAdapter adapter;
    public final int position;

    public ChapterClickListener(CatalogChapterAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (CatalogChapterAdapter.getCallback(adapter) != null) {
            ChapterCallback callback = CatalogChapterAdapter.getCallback(adapter);
            callback.onItemClick(v, this.position);
        }
    }
}
