/*
 * Builds a two-tab product library page under the shared header layout. The page list is rebuilt
 * from scratch and holds two ProductChildFragment pages, APP (argument 2) first and GAME (argument
 * 1) second. A string array supplies the tab titles, and the tab strip is bound to the pager. The
 * starting tab comes from the dynamic config, or is GAME when that config is missing. A
 * product-show stat is reported every time the page becomes visible.
 */
package com.hz.wzsdk.ui.ui.fragments.product;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.widget.NoScrollViewPager;
import com.hz.wzsdk.common.widget.tablayout.SlidingTabLayout;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.ui.adapter.base.TabPagerAdapter;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;

/**
 * 全品库
 */
public class ProductFragment extends MainHeaderFragment {
    private String[] titles;
    private SlidingTabLayout mTabLayout;

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_product;
    }

    @Override
    protected void initView() {
        super.initView();
        // mViewPager and mFragments come from the base class; both views are looked up inside this
        // fragment's child layout.
        mTabLayout = findChildViewById(R.id.tab_layout);
        mViewPager = findChildViewById(R.id.nvs_product);

        //是否禁止NoScrollViewPager左右滑动
        ((NoScrollViewPager) mViewPager).setNoScroll(false);

        // Clearing first keeps the list at exactly the two pages added below, so the adapter and
        // the offscreen limit both see a size of 2.
        mFragments.clear();
        //创建Fragment(APP)
        mFragments.add(ProductChildFragment.newInstance(2));
        //创建Fragment(GAME)
        mFragments.add(ProductChildFragment.newInstance(1));

        //设置tabLayout的标题数组
        titles = ResUtils.getStringArray(R.array.procute_tab_item_text);

        mViewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(),
                mFragments, titles));
        mTabLayout.setViewPager(mViewPager);
        // A limit equal to the page count (2) keeps both pages alive once they are created.
        mViewPager.setOffscreenPageLimit(mFragments.size());

        // The default of 1 opens GAME. A configured value at or past the page count falls back to
        // APP; for example, 5 is not less than 2, so the index becomes 0.
        int index = 1;
        NewDynamicConfig dynamicConfig = DynamicConfigManager.getInstance().getDynamicConfig();
        if (dynamicConfig != null && dynamicConfig.getAppIn() != null && dynamicConfig.getAppIn().getWzProduct() != null) {
            index = dynamicConfig.getAppIn().getWzProduct().getProductListTabChoose();
            if (index >= mFragments.size()) {
                index = 0;
            }
        }
        // The tab strip and the pager are both set so that the indicator and the shown page agree.
        mTabLayout.setCurrentTab(index);
        mViewPager.setCurrentItem(index);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onSupportVisible(boolean isInit) {
        super.onSupportVisible(isInit);
        // The stat is sent on the first and on every later visibility, with an empty extra value.
        DelayPutStatHelper.getInstance().report(DelayPutStatHelper.DelayPutStatMnum.PRODUCT_SHOW.key, "");
    }

    @Override
    protected boolean hasHeader() {
        return true;
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }

}
