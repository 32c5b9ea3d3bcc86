/*
 * Forwards every click, whatever view was clicked, to the detail activity's static click handler,
 * passing the activity it was built with.
 */
package app.novel.reader2;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

public class DetailClickListener implements android.view.View.OnClickListener {
    public final DiscoveryNovelDetailActivity activity;

    public DetailClickListener(DiscoveryNovelDetailActivity discoveryNovelDetailActivity) {
        this.activity = discoveryNovelDetailActivity;
    }

    @Override
    public void onClick(View view) {
        DiscoveryNovelDetailActivity.handleClick(this.activity);
    }
}
