/*
 * Hosts a two-tab play record screen: a toolbar, a sliding tab strip and a view pager holding two
 * GamePlayRecordFragment pages built with record types 1 and 2. The "type" argument picks the
 * starting tab by index and defaults to 0. The toolbar's back button pops this fragment, and its
 * right button opens the collection route. A spacer view is hidden when the SDK type is 2 and
 * shown otherwise.
 */
package com.hz.mobile.game.sdk.ui.fragments.play;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.mobile.game.sdk.R;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.common.widget.NoScrollViewPager;
import com.hz.wzsdk.common.widget.tablayout.SlidingTabLayout;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.adapter.base.TabPagerAdapter;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;

public class GamePlayRecordContainerFragment extends BaseCoreFragment {
    private CustomToolBar toolBar;
    private SlidingTabLayout tabLayout;

    public static GamePlayRecordContainerFragment newInstance(int index) {
        GamePlayRecordContainerFragment fragment = new GamePlayRecordContainerFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE, index);
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_play_record;
    }

    @Override
    protected void initListener() {
        super.initListener();
        toolBar.setOnBackClickListener(this::onBackClick);
        toolBar.setOnRightClickListener(this::onRightClick);
    }

    @Override
    protected void initView() {
        toolBar = (CustomToolBar) findViewById(R.id.tool_bar);
        toolBar.setRightVisible(View.VISIBLE);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        mViewPager = (NoScrollViewPager) findViewById(R.id.nsv_game_play_record);
        initFragments();
        ((NoScrollViewPager) mViewPager).setNoScroll(false);
        mViewPager.setAdapter(new TabPagerAdapter<>(getChildFragmentManager(),
                mFragments, ResUtils.getStringArray(R.array.play_record_text)));
        tabLayout.setViewPager(mViewPager);
        // The offscreen limit equals the number of pages (2 here), so both record lists stay alive
        // while the user switches tabs.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        // This is a tab index, not a record type. For example, newInstance(1) selects the second
        // tab, which holds the type 2 list. A missing argument gives tab 0.
        type = getSupportArguments().getInt(TYPE, 0);
        // The tab strip and the pager are set to the same index so the highlighted tab matches the
        // page shown.
        tabLayout.setCurrentTab(type);
        mViewPager.setCurrentItem(type);
        setAdaptation();
    }
    public void setAdaptation(){
        View mIcSpace = findViewById(R.id.ic_space);
        // Wz_sdk_type 2 hides the spacer; any other value shows it.
        if (ContentConfig.getWz_sdk_type()==2){
            mIcSpace.setVisibility(View.GONE);
        }else {
            mIcSpace.setVisibility(View.VISIBLE);
        }
    }

    private static final String TYPE = "type";

    private int type;

    /**
     * Rebuilds the page list from scratch, so pages do not pile up if the view is built again.
     * Titles from play_record_text are matched to these pages by position.
     */
    private void initFragments() {
        mFragments.clear();
        mFragments.add(GamePlayRecordFragment.newInstance(1));
        mFragments.add(GamePlayRecordFragment.newInstance(2));
    }

    private void onBackClick(ImageView view) {
        pop();
    }

    private void onRightClick(View view) {
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GAME_MY_COLLECT");
    }
}
