package com.hz.wzsdk.ui.ui.fragments.main;

import com.hz.wzsdk.common.fragmentation.SupportFragment;
import com.hz.wzsdk.core.bll.quick.QuickBasisFragment;
import com.hz.wzsdk.ui.R;

/**
 * Root fragment of the main screens. It holds the main fragment as its root child; pages started
 * through QuickManager stack above it, and back pops them before leaving.
 */
public class WzBasisFragment extends QuickBasisFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wz_basis;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected SupportFragment getMainFragment() {
        return new WzHomeFragment();
    }

    @Override
    protected int getMainFragmentLayout() {
        return R.id.fl_wz_main;
    }
}
