/*
 * When the bound view is clicked, the detail activity handles its own current intent again: the
 * activity and its getIntent result are passed to handleIntent.
 */
package app.novel.reader2;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

public class NovelDetailClickListener implements View.OnClickListener {
    public final DiscoveryNovelDetailActivity DiscoveryNovelDetailActivity;

    public NovelDetailClickListener(DiscoveryNovelDetailActivity DiscoveryNovelDetailActivity) {
        this.DiscoveryNovelDetailActivity = DiscoveryNovelDetailActivity;
    }

    @Override
    public void onClick(View v) {
        // The local variable shadows the field; both refer to the same activity.
        DiscoveryNovelDetailActivity DiscoveryNovelDetailActivity = this.DiscoveryNovelDetailActivity;
        DiscoveryNovelDetailActivity.handleIntent(DiscoveryNovelDetailActivity, this.DiscoveryNovelDetailActivity.getIntent());
    }
}
