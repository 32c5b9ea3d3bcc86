/*
 * Base fragment that hosts the main child fragment and turns back presses into either a child pop
 * or a guarded exit; initData stamps the launch time that exit compares against.
 */
package com.hz.wzsdk.core.bll.quick;

import androidx.annotation.IdRes;

import com.hz.wzsdk.common.fragmentation.SupportFragment;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.utils.InviteRouter;

public abstract class QuickBasisFragment extends BaseCoreFragment {

    private long launchTime;
    protected boolean isExitDialogOn;

    protected void exit() {
        // 启动一秒内不响应退出，且退出只处理一次
        if (System.currentTimeMillis() - launchTime < 1000) {
            return;
        }
        if (isExitDialogOn) {
            return;
        }
        // The flag is set before onExit runs and is not cleared here, so if onExit returns false,
        // later exits still return early until a subclass resets it.
        isExitDialogOn = true;
        if (onExit()) {
            _mActivity.finish();
        }
    }

    protected boolean onExit() {
        return true;
    }

    protected abstract SupportFragment getMainFragment();

    @IdRes
    protected abstract int getMainFragmentLayout();

    @Override
    protected void initData() {
        synchronized (this) {
            launchTime = System.currentTimeMillis();
            SupportFragment fragment = getMainFragment();
            synchronized (this) {
                // The main fragment is loaded only when no child of its class exists yet, so it is
                // not added twice.
                if (findChildFragment(fragment.getClass()) == null) {
                    fragment.addSupportArguments(getSupportArguments());
                    loadRootFragment(getMainFragmentLayout(), fragment);
                }
            }
            InviteRouter.openInviteByChannel(_mActivity);
        }
    }

    protected void back() {
        // More than one back-stack entry means a child sits above the root, so it is popped. With
        // only the root left, back becomes an exit, and the press always counts as handled.
        if (getChildFragmentManager().getBackStackEntryCount() > 1) {
            popChild();
        } else {
            exit();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        back();
        return true;
    }
}
