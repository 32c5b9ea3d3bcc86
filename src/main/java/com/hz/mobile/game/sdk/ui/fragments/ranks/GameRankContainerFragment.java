package com.hz.mobile.game.sdk.ui.fragments.ranks;

import android.os.Bundle;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.mobile.game.sdk.R;
import com.hz.wzsdk.common.widget.NoScrollViewPager;
import com.hz.wzsdk.common.widget.tablayout.SlidingTabLayout;
import com.hz.wzsdk.core.ui.adapter.base.TabPagerAdapter;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;

/**
 * One tab of the rankings: the games of one group type, ranked by profit (rank type 1) and by
 * popularity (rank type 2), each in a sub-tab.
 */
public class GameRankContainerFragment extends BaseCoreFragment {

    private static final String GROUP_TYPE = "groupType";

    public static GameRankContainerFragment newInstance(int groupType) {
        GameRankContainerFragment fragment = new GameRankContainerFragment();
        Bundle args = new Bundle();
        args.putInt(GROUP_TYPE, groupType);
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_rank_container;
    }

    @Override
    protected void initView() {
        int groupType = getSupportArguments().getInt(GROUP_TYPE);
        SlidingTabLayout tabLayout = findViewById(R.id.tab_layout);
        NoScrollViewPager viewPager = findViewById(R.id.nsv_game_rank);
        mViewPager = viewPager;
        viewPager.setNoScroll(false);
        // Keep in step with rank_container_tab_text: profit first, then popularity.
        mFragments.clear();
        mFragments.add(GameRankFragment.newInstance(1, groupType));
        mFragments.add(GameRankFragment.newInstance(2, groupType));
        viewPager.setAdapter(new TabPagerAdapter<>(getChildFragmentManager(), mFragments,
                ResUtils.getStringArray(R.array.rank_container_tab_text)));
        tabLayout.setViewPager(viewPager);
        viewPager.setOffscreenPageLimit(mFragments.size());
        tabLayout.setCurrentTab(0);
    }

    @Override
    protected void initData() {
    }
}
