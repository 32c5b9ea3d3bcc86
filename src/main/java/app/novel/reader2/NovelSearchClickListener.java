/*
 * Search click handler on the novel home. It opens DiscoveryNovelSecondActivity on the search page
 * URL with the localized search title. It then reports the click to StatsReporter and as a
 * shelf_search click event for the bookshelf.
 */
package app.novel.reader2;

import android.content.Intent;
import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.example.novelaarmerge.R;

import app.net.callback.NovelActivityUtils;
import app.novel.shelf.NovelShelfUtils;

public class NovelSearchClickListener implements View.OnClickListener {

    /**
     * An activity context, so the page can be started without the NEW_TASK flag.
     */
    public final NovelHomeActivity activity;

    public NovelSearchClickListener(NovelHomeActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The search page URL is the base URL with /search appended.
        String url = String.format("%s/search", NovelActivityUtils.getBaseUrl());

        Intent intent = new Intent(activity, DiscoveryNovelSecondActivity.class);
        intent.putExtra("key_request_url", url);
        intent.putExtra("key_novel_title", activity.getString(R.string.novel_search));
        intent.putExtra("key_need_params", true);
        activity.startActivity(intent);
        StatsReporter.reportEvent("novel", "novel_search");
        NovelShelfUtils.reportBookShelf(NovelHomeActivity.STAT_FROM, "click", "shelf", "shelf_search", null, null, null);
    }
}
