/*
 * Consumes long clicks without acting on them; the activity argument is ignored.
 */
package app.novel.reader2;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelPersonalActivity;

public class PersonalLongClickListener implements View.OnLongClickListener {
    public PersonalLongClickListener(DiscoveryNovelPersonalActivity discoveryNovelPersonalActivity) {
    }

    @Override
    public boolean onLongClick(final View view) {
        // Returning true marks the long click as handled, so no normal click follows it.
        return true;
    }
}
