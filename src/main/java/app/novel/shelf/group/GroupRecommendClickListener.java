/*
 * Handles a click on the group recommend entry by asking the activity to open the recommendation,
 * then reporting a user click event tagged group_detail and group_recommend.
 */
package app.novel.shelf.group;

import android.view.View;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupActivity;

import app.novel.shelf.NovelShelfUtils;

public class GroupRecommendClickListener implements View.OnClickListener {
    public final NovelShelfGroupActivity activity;

    public GroupRecommendClickListener(NovelShelfGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NovelShelfGroupActivity.openGroupRecommend(activity);
        NovelShelfUtils.reportUserEvent("novel", "click",
                "group_detail",
                "group_recommend",
                null, null, null);
    }
}
