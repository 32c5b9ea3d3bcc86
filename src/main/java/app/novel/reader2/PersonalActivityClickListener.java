/*
 * Click listener bound to one DiscoveryNovelPersonalActivity. Any click on the attached view,
 * whichever view it is, runs that activity's static handleIntent again with the activity's current
 * intent.
 */
package app.novel.reader2;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelPersonalActivity;

public class PersonalActivityClickListener implements
        View.OnClickListener {
    public final DiscoveryNovelPersonalActivity activity;

    public PersonalActivityClickListener(DiscoveryNovelPersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DiscoveryNovelPersonalActivity.handleIntent(activity, activity.getIntent());
    }
}
