package com.hz.wzsdk.nodes.common.ui.mine;

import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.MineInfo;

public class MinePresenter extends BasePresenter<MineView> {

    /**
     * Always calls the view back once with the cached info, or null, which still ends loading and
     * refresh; then fresh data is requested, and it reaches the view as a posted MineInfo.
     */
    public void loadMineInfo() {
        MineInfo mineInfo = UserInfoManager.getInstance().getMineInfo();
        if (mineInfo != null) {
            view.getUserInfoResult(mineInfo);
        } else {
            view.getUserInfoResult(null);
        }
        UserInfoManager.getInstance().fetchMineInfo();
    }
}
