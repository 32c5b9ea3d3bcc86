package com.hz.wzsdk.ui.ui.fragments.product;

import android.os.Bundle;

import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.ui.R;

/**
 * One tab of the product library (app type 2 apps, 1 games): the product list of that type,
 * first group, all categories.
 */
public class ProductChildFragment extends BaseCoreFragment {

    private static final String PRODUCT_CHILD_APP_TYPE_KEY = "PRODUCT_CHILD_APP_TYPE_KEY";

    public static ProductChildFragment newInstance(int appType) {
        ProductChildFragment fragment = new ProductChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PRODUCT_CHILD_APP_TYPE_KEY, appType);
        fragment.addSupportArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_child;
    }

    @Override
    protected void initView() {
        if (findChildFragment(ProductListFragment.class) == null) {
            int appType = getSupportArguments().getInt(PRODUCT_CHILD_APP_TYPE_KEY, 2);
            loadRootFragment(R.id.fl_product_child, ProductListFragment.newInstance(appType, 1, 0));
        }
    }

    @Override
    protected void initData() {
    }
}
