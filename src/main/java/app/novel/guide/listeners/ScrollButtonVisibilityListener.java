/*
 * Scroll listener for the reward dialog's list that shows or hides the top and bottom fade
 * gradients, depending on whether the list is scrolled fully to an edge. On every scroll event it
 * reads the gradients, adapter and list from RewardDialogView, and it does nothing until all four
 * exist.
 */
package app.novel.guide.listeners;

import android.view.View;
import android.widget.AbsListView;

import java.util.List;

public class ScrollButtonVisibilityListener implements AbsListView.OnScrollListener {

    public final RewardDialogView host;

    public ScrollButtonVisibilityListener(RewardDialogView dialogView) {
        super();
        host = dialogView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (RewardDialogView.getGradientTop(host) == null || RewardDialogView.getGradientBottom(host) == null
                || RewardDialogView.getRewardAdapter(host) == null || RewardDialogView.getRewardList(host) == null) {
            return;
        }
        List<RewardItem2> items = RewardDialogView.getRewardAdapter(host).rewards;
        int size = items != null ? items.size() : 0;
        // With three items or fewer, the gradients are left as they are.
        if (size <= 3) {
            return;
        }
        // Hide the fade at an edge only while the list is scrolled fully to that edge.
        if (firstVisibleItem == 0) {
            // For example, with 10 items and item 0 visible, the top fade hides if that child's
            // top is 0 and shows otherwise, while the bottom fade always shows.
            View firstVisibleChild = RewardDialogView.getRewardList(host).getChildAt(0);
            if (firstVisibleChild != null && firstVisibleChild.getTop() == 0) {
                RewardDialogView.getGradientTop(host).setVisibility(View.GONE);
            } else {
                RewardDialogView.getGradientTop(host).setVisibility(View.VISIBLE);
            }
            RewardDialogView.getGradientBottom(host).setVisibility(View.VISIBLE);
        } else if (firstVisibleItem + visibleItemCount == totalItemCount) {
            View lastVisibleChild = RewardDialogView.getRewardList(host).getChildAt(RewardDialogView.getRewardList(host).getChildCount() - 1);
            if (lastVisibleChild != null && lastVisibleChild.getBottom() == RewardDialogView.getRewardList(host).getHeight()) {
                RewardDialogView.getGradientBottom(host).setVisibility(View.GONE);
            } else {
                RewardDialogView.getGradientBottom(host).setVisibility(View.VISIBLE);
            }
            RewardDialogView.getGradientTop(host).setVisibility(View.VISIBLE);
        }
    }
}
