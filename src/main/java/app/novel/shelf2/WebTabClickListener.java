/*
 * Click listener that reloads the web tab's page only when the user is logged in. Clicks while
 * logged out do nothing.
 */
package app.novel.shelf2;

import android.content.Context;
import android.view.View;

import com.baidu.searchbox.discovery.novel.tab.NovelWebTab;
import app.net.callback.NovelActivityUtils;


/**
 * Click listener for web tab
 */
public class WebTabClickListener implements View.OnClickListener {
    public final NovelWebTab webTab;

    public WebTabClickListener(NovelWebTab tab) {
        this.webTab = tab;
    }

    @Override
    public void onClick(View v) {
        Context context = webTab.context;
        if (NovelActivityUtils.isLogin()) {
            webTab.reloadPage();
        }
    }
}
