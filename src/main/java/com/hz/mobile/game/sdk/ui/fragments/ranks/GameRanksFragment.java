/*
 * Hosts the top-level leaderboard screen with three tabs: rank containers for rank types 2 and 3,
 * and a rich-list container with group 1. Tab titles come from ranks_game_tab_item_text by
 * position. initView wires the pager and the tab strip, opens the first tab, and then adjusts the
 * toolbar and spacer for the SDK variant. Back pops this fragment, and each time it becomes
 * visible it records the reward list entry location.
 */
package com.hz.mobile.game.sdk.ui.fragments.ranks;

import android.view.View;
import android.widget.ImageView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.mobile.game.sdk.R;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.common.widget.NoScrollViewPager;
import com.hz.wzsdk.common.widget.tablayout.SlidingTabLayout;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.ui.adapter.base.TabPagerAdapter;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;

public class GameRanksFragment extends BaseCoreFragment {

    private CustomToolBar toolBar;
    private SlidingTabLayout mTabLayout;
    private String[] titles;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_ranks;
    }

    @Override
    protected void initData() {

    }

    /**
     * Clears the list before adding, so a rebuilt view does not double the pages. The order here
     * must match the order of the title array.
     */
    protected void initChildFragment() {
        mFragments.clear();
        mFragments.add(GameRankContainerFragment.newInstance(2));
        mFragments.add(GameRankContainerFragment.newInstance(3));
        mFragments.add(GameRichRankContainerFragment.newInstance(1));
    }

    @Override
    protected void initListener() {
        super.initListener();
        toolBar.setOnBackClickListener(this::onBackClick);
    }

    @Override
    protected void initView() {
        mTabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        mViewPager = (NoScrollViewPager) findViewById(R.id.nsv_game_ranks);
        ((NoScrollViewPager) mViewPager).setNoScroll(false);
        toolBar = (CustomToolBar) findViewById(R.id.tool_bar);
        initChildFragment();
        titles = ResUtils.getStringArray(R.array.ranks_game_tab_item_text);
        mViewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(),
                mFragments, titles));
        mTabLayout.setViewPager(mViewPager);
        // The offscreen limit equals the page count (3 here), so every tab stays alive when the
        // user switches tabs.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mTabLayout.setCurrentTab(0);
        mViewPager.setCurrentItem(0);
        setAdaptation();
    }

    /**
     * Chooses the toolbar and spacer by SDK type, then lets isBasic override that choice. Example:
     * with SDK type 2 in basic mode, the spacer is first hidden and the toolbar shown, then the
     * basic block hides the toolbar and shows a 45dp spacer.
     */
    private void setAdaptation() {
        View mIcSpace = findViewById(R.id.ic_space);
        // SDK type 2 shows the toolbar, hides the spacer and removes the tab underline. Any other
        // type shows the spacer at 30dp and removes the toolbar's bottom line.
        if (ContentConfig.getWz_sdk_type() == 2) {
            mIcSpace.setVisibility(View.GONE);
            toolBar.setVisibility(View.VISIBLE);
            mTabLayout.setUnderlineHeight(0);
        } else {
            mIcSpace.setVisibility(View.VISIBLE);
            toolBar.setBottomLineHeight(0);
            mIcSpace.getLayoutParams().height = ResUtils.getDimensionPixelOffset(R.dimen.dp_30);
        }
        // Runs after the SDK branch, so its toolbar and spacer settings take precedence.
        if (isBasic()){
            toolBar.setVisibility(View.GONE);
            mIcSpace.setVisibility(View.VISIBLE);
            mIcSpace.getLayoutParams().height = ResUtils.getDimensionPixelOffset(R.dimen.dp_45);
        }
    }

    private void onBackClick(ImageView imageView) {
        pop();
    }

    @Override
    public void onSupportVisible(boolean isViewDestroyed) {
        super.onSupportVisible(isViewDestroyed);
        DelayPutStatHelper.currentLoc().entryLoc(DelayPutStatHelper.DelayPutStatMnum.TRY_GAME_REWARD_LIST.key);
    }
}
