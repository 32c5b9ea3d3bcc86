/*
 * Hosts the earnings ranking screen, a tab strip bound to a view pager whose pages come from
 * initChildFragment, which supplies a single TaskRichRankContainerFragment. initView looks up the
 * views, builds the pages and the title array, and wires the TabPagerAdapter into the pager and
 * the tab layout. It then calls setAdaptation, which depends on toolBar and mTabLayout already
 * being assigned. The toolbar's back button pops this fragment.
 */
package com.hz.task.sdk.ui.rank;

import android.view.View;
import android.widget.ImageView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.task.sdk.R;
import com.hz.task.sdk.ui.rank.rich.TaskRichRankContainerFragment;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.common.widget.NoScrollViewPager;
import com.hz.wzsdk.common.widget.tablayout.SlidingTabLayout;
import com.hz.wzsdk.core.ui.adapter.base.TabPagerAdapter;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;

/**
 * 赚钱榜
 */
public class TaskRanksFragment extends BaseCoreFragment {

    private SlidingTabLayout mTabLayout;
    private String[] titles;

    private CustomToolBar toolBar;

    private void setAdaptation() {
        View view = findViewById(R.id.ic_space);
        // When the SDK type is 2, the spacer view is hidden, the toolbar is shown and the tab
        // underline is set to zero height. For any other type, the spacer is shown and only the
        // toolbar's bottom line is set to zero.
        if (ContentConfig.getWz_sdk_type() == 2) {
            view.setVisibility(View.GONE);
            toolBar.setVisibility(View.VISIBLE);
            mTabLayout.setUnderlineHeight(0);
        } else {
            view.setVisibility(View.VISIBLE);
            toolBar.setBottomLineHeight(0);
        }
    }

    private void onBackClick(ImageView imageView) {
        pop();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_ranks;
    }

    /**
     * Clears the list first so that a repeated initView does not add a second copy of the page.
     * The same list feeds both the adapter and the offscreen page limit.
     */
    protected void initChildFragment() {
        mFragments.clear();
          mFragments.add(new TaskRichRankContainerFragment());
    }

    @Override
    protected void initListener() {
        super.initListener();
        toolBar.setOnBackClickListener(this::onBackClick);
    }

    @Override
    protected void initView() {
        mTabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        mViewPager = (NoScrollViewPager) findViewById(R.id.nsv_task_ranks);
        ((NoScrollViewPager) mViewPager).setNoScroll(false);
        toolBar = (CustomToolBar) findViewById(R.id.tool_bar);
        initChildFragment();
        titles = ResUtils.getStringArray(R.array.ranks_task_tab_item_text);
        TabPagerAdapter myAdapter = new TabPagerAdapter(getChildFragmentManager(), mFragments, titles);
        mViewPager.setAdapter(myAdapter);
        mTabLayout.setViewPager(mViewPager);
        // With the limit equal to the page count, every page stays alive offscreen, so switching
        // tabs does not destroy and rebuild pages.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mTabLayout.setCurrentTab(0);
        mViewPager.setCurrentItem(0);
        // Runs last because it touches toolBar and mTabLayout, which stay null until they are
        // assigned above.
        setAdaptation();
    }

    @Override
    protected void initData() {

    }
}
