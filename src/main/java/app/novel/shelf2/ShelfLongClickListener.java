/*
 * Consumes every long press on a view without acting on it; the tab passed to the constructor is
 * ignored.
 */
package app.novel.shelf2;

import android.view.View;

import com.baidu.searchbox.discovery.novel.tab.NovelWebTab;

public class ShelfLongClickListener implements View.OnLongClickListener {
    public ShelfLongClickListener(NovelWebTab shelfWebTab) {
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
