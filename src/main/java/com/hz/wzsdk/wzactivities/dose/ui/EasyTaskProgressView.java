/*
 * Draws a horizontally scrolling track: a start icon, then one EasyTaskItemView per reward step
 * placed dp_80 apart, above a progress bar worth 10 units per step. buildRewards clears and
 * recreates every child. refreshRewards reuses the children when their count matches the list and
 * only updates progress and labels. Both find the first step whose status is 0, set the bar from
 * it, and then schedule a delayed scroll that brings that step into view.
 */
package com.hz.wzsdk.wzactivities.dose.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.hz.lib.xutil.display.ScreenUtils;
import com.hz.sdk.core.task.Task;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.dose.entity.UserDoseConfigBean;

import java.util.Iterator;
import java.util.List;

/**
 * 简易任务进度视图
 */
public class EasyTaskProgressView extends RelativeLayout {

    private HorizontalScrollView scrollView;

    private RelativeLayout rewardContainer;
    private ProgressBar progressBar;

    /**
     * This is the index of the first reward with status 0, or the list size if there is none.
     * updateProgress writes it, and the delayed scroll task reads it when it runs.
     */
    private int currentIndex;

    public EasyTaskProgressView(Context context) {
        this(context, null);
    }

    public EasyTaskProgressView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.layout_easy_task_progress, this);
        initViews();
    }

    private void initViews() {
        scrollView = findViewById(R.id.scroll);
        rewardContainer = findViewById(R.id.rl_container);
        progressBar = findViewById(R.id.pb_progress);
    }

    private void scrollToCurrent() {
        // The task runs 100 ms later and reads currentIndex at that time, not at the moment it was
        // posted.
        rewardContainer.postDelayed(new Task() {
            @Override
            public void work(Object... params) {
                // This equals the left margin that buildRewards gives tile currentIndex. For
                // example, index 3 gives dp_56 + 3 × dp_80.
                int controlWidth = getContext().getResources().getDimensionPixelSize(R.dimen.dp_56) + (currentIndex * getContext().getResources().getDimensionPixelSize(R.dimen.dp_80));
                // The view scrolls only when that tile starts past the screen width minus dp_35.
                // Scrolling to its left margin puts the tile at the left edge, as far as
                // HorizontalScrollView allows.
                if (controlWidth > (ScreenUtils.getScreenWidth() - getContext().getResources().getDimensionPixelSize(R.dimen.dp_35))) {
                    scrollView.scrollTo(controlWidth, 0);
                }
            }
        }, 100);
    }

    private void updateProgress(List<UserDoseConfigBean.ConfigBean.RewardListBean> rewardList) {
        currentIndex = 0;
        UserDoseConfigBean.ConfigBean.RewardListBean currentReward = null;
        for (UserDoseConfigBean.ConfigBean.RewardListBean reward : rewardList) {
            // Steps before the first status-0 entry are counted into currentIndex. If none has
            // status 0, the loop leaves currentIndex at the list size.
            if (reward.getStatus() == 0) {
                currentReward = reward;
                break;
            }
            currentIndex++;
        }
        if (null != currentReward) {
            int totalNumber = currentReward.getTotalNumber();
            if (currentIndex >= 1) {
                // Subtracting the previous step's numbers gives the span and progress within the
                // current step. For example, previous 5/5 and current 10/7 at index 1 give span 5
                // and done 2.
                totalNumber -= rewardList.get(currentIndex - 1).getTotalNumber();
            }

            int finishNumber = currentReward.getFinishNumber();
            if (currentIndex >= 1) {
                finishNumber -= rewardList.get(currentIndex - 1).getFinishNumber();
            }
            // A span of zero or less returns early, and the bar keeps whatever progress it had.
            if (totalNumber <= 0) {
                return;
            }
            try {
                // Continuing the example, 1 × 10 + (2 / 5) × 10 = 14, and the int cast truncates
                // any fraction.
                progressBar.setProgress((int) (currentIndex * 10 + (finishNumber * 1f / totalNumber) * 10));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no open step the bar is set to size × 10, the max that buildRewards sets.
            progressBar.setProgress(rewardList.size() * 10);
        }
    }

    public void refreshRewards(List<UserDoseConfigBean.ConfigBean.RewardListBean> rewardList) {

        // A null or empty list changes nothing. The old tiles and progress stay.
        if (null == rewardList || rewardList.isEmpty()) {
            return;
        }

        // The container holds the start icon plus one tile per reward. Any other count triggers a
        // full rebuild instead of an in-place update.
        if (rewardList.size() != rewardContainer.getChildCount() - 1) {
            buildRewards(rewardList);
            return;
        }

        updateProgress(rewardList);

        for (int i = 0; i < rewardList.size(); i++) {
            // The offset i + 1 skips the start icon at child 0.
            View view = rewardContainer.getChildAt(i + 1);
            if (view instanceof EasyTaskItemView) {
                UserDoseConfigBean.ConfigBean.RewardListBean reward = rewardList.get(i);
                ((EasyTaskItemView) view).updateState(reward.getFinishNumber());
            }
        }
        scrollToCurrent();
    }

    public void buildRewards(List<UserDoseConfigBean.ConfigBean.RewardListBean> rewardList) {
        if (null == rewardList || rewardList.isEmpty()) {
            return;
        }
        int size = rewardList.size();

        // The bar is dp_80 wide per step, and its max of 10 per step matches the units used in
        // updateProgress.
        progressBar.getLayoutParams().width = getContext().getResources().getDimensionPixelSize(R.dimen.dp_80) * size;
        progressBar.setMax(size * 10);

        // updateProgress only touches the progress bar, so it can run before the tiles are
        // recreated.
        updateProgress(rewardList);

        // The old start icon and tiles are removed before new ones are added.
        rewardContainer.removeAllViews();

        ImageView startView = new ImageView(getContext());
        RelativeLayout.LayoutParams startViewParams = new RelativeLayout.LayoutParams(
                getContext().getResources().getDimensionPixelSize(R.dimen.dp_29),
                getContext().getResources().getDimensionPixelSize(R.dimen.dp_29));
        startViewParams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.dp_3);
        startView.setLayoutParams(startViewParams);
        startView.setImageResource(R.drawable.ic_wz_easy_task_begin);
        rewardContainer.addView(startView);

        for (int i = 0; i < size; i++) {

            UserDoseConfigBean.ConfigBean.RewardListBean bean = rewardList.get(i);

            RelativeLayout rewardLayout = new EasyTaskItemView(getContext(), bean.getTotalNumber(), bean.getFinishNumber());

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    getContext().getResources().getDimensionPixelSize(R.dimen.dp_56),
                    getContext().getResources().getDimensionPixelSize(R.dimen.dp_65));
            // Tile i sits at dp_56 + i × dp_80, so tile 0 is at dp_56 and tile 2 at dp_56 + 2 ×
            // dp_80. scrollToCurrent uses the same formula.
            params.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.dp_56) + (getContext().getResources().getDimensionPixelSize(R.dimen.dp_80) * i);
            rewardLayout.setLayoutParams(params);

            rewardContainer.addView(rewardLayout);
        }
        scrollToCurrent();
    }
}
