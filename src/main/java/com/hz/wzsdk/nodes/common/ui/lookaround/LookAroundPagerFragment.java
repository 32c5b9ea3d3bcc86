package com.hz.wzsdk.nodes.common.ui.lookaround;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.nodes.common.R;
import com.hz.wzsdk.nodes.common.ui.lastplay.ui.LastPlayFragment;

/**
 * "逛一逛" in two pages: page 0 the look-around promotions, page 1 the recently played and
 * collected apps (LastPlayFragment, whose "返回逛一逛" button pages back to 0).
 */
public class LookAroundPagerFragment extends BaseCoreFragment {

    private ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_look_around_pager;
    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.vp_look_around);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? PromoteListMoreFragment.newInstance(0) : new LastPlayFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * Shows the page, scrolling to it when smoothScroll is set.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (viewPager != null) {
            viewPager.setCurrentItem(item, smoothScroll);
        }
    }
}
