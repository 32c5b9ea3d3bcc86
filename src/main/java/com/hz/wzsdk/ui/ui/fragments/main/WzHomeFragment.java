package com.hz.wzsdk.ui.ui.fragments.main;

import com.hz.wzsdk.core.bll.quick.QuickMainFragment;
import com.hz.wzsdk.ui.R;

/**
 * Main fragment of the main screens. While its view exists it is the fragment the routers start
 * pages from (QuickMainFragment registers it with QuickManager).
 */
public class WzHomeFragment extends QuickMainFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wz_home;
    }

    @Override
    protected void initView() {
    }

    /**
     * Called by the routers, while this fragment is visible, when a function opens no page of its
     * own. The main fragment has a single page, so whatever the path it is already showing it.
     */
    public void toPage(int[] path, String params) {
    }
}
