/*
 * Handles clicks on the chapter sort toggle. It reverses the adapter order, flips the activity's
 * ascending flag, then updates the sort label and icon to match. It does nothing while the
 * activity has no adapter.
 */
package app.novel.reader2;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.example.novelaarmerge.R;

public class SortOrderClickListener implements View.OnClickListener {
    public final DiscoveryNovelDetailActivity activity;

    public SortOrderClickListener(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (DiscoveryNovelDetailActivity.getAdapter(activity) != null) {
            DiscoveryNovelDetailActivity.getAdapter(activity).setReversed(!DiscoveryNovelDetailActivity.isAscending(activity));
            DiscoveryNovelDetailActivity.getAdapter(activity).notifyDataSetChanged();
            // The flag flips only after the adapter is updated, and the lines below read the new
            // value. For example, ascending true before the click gives setReversed(false), then
            // the flag becomes false, the ascending label shows and the inverse icon appears.
            DiscoveryNovelDetailActivity.setSortAscending(activity, !DiscoveryNovelDetailActivity.isAscending(activity));
            DiscoveryNovelDetailActivity.getSortTextView(activity).setText(DiscoveryNovelDetailActivity.isAscending(activity) ? DiscoveryNovelDetailActivity.getDescLabel(activity) : DiscoveryNovelDetailActivity.getAscLabel(activity));
            DiscoveryNovelDetailActivity.getSortIconView(activity).setImageDrawable(activity.getResources().getDrawable(DiscoveryNovelDetailActivity.isAscending(activity) ? R.drawable.novel_chapter_sort_n : R.drawable.novel_chapter_sort_inverse));
        }
    }
}
