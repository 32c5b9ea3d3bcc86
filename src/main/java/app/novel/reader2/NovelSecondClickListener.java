/*
 * Click handler that reloads DiscoveryNovelSecondActivity by passing the activity and the intent
 * it was started with back to its static loadFromIntent.
 */
package app.novel.reader2;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity;

public class NovelSecondClickListener implements View.OnClickListener {

    public final DiscoveryNovelSecondActivity activity;

    public NovelSecondClickListener(DiscoveryNovelSecondActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DiscoveryNovelSecondActivity.loadFromIntent(activity, activity.getIntent());
    }
}
