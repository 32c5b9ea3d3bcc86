package app.novel.shelf2;

import android.content.Context;
import android.preference.PreferenceManager;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.novel.jsbridge.NovelSkinUtils;

public class RefreshTimeLoader implements Runnable {

    public final NovelBookShelfTab shelfTab;

    public RefreshTimeLoader(NovelBookShelfTab shelfTab) {
        this.shelfTab = shelfTab;
    }

    /**
     * Reads the last refresh time from default shared preferences through the app context and
     * shows it in the header of the tab's pull-to-refresh list. The value is null if nothing was ever saved.
     */
    @Override
    public void run() {
        Context sanitizedContext = NovelSkinUtils.getAppContext();
        String lastShelfRefresh = PreferenceManager.getDefaultSharedPreferences(sanitizedContext)
                .getString("novel_last_refresh_time", null);
        NovelBookShelfTab.getItemListener(shelfTab).setLastUpdateTime(lastShelfRefresh);
    }

}
