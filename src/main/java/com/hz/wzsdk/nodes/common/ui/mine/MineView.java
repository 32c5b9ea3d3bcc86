/*
 * Callbacks a mine screen implements to receive user-info results or failures.
 */
package com.hz.wzsdk.nodes.common.ui.mine;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.MineInfo;

public interface MineView extends BaseView {
    public void getUserInfoResult(MineInfo mineInfo);

    public void getUserInfoFailed();
}
