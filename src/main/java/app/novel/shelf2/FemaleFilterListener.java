/*
 * Forwards a click to the shelf tab's static handleEvent entry point with the FEMALE category,
 * using the tab given at construction.
 */
package app.novel.shelf2;

import android.view.View;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.novel.home.tab.TabCategory;

public class FemaleFilterListener implements View.OnClickListener {

    public final NovelBookShelfTab shelfTab;

    public FemaleFilterListener(NovelBookShelfTab shelfTab) {
        this.shelfTab = shelfTab;
    }

    @Override
    public void onClick(View v) {
        NovelBookShelfTab.handleEvent(shelfTab, TabCategory.FEMALE);
    }

}
