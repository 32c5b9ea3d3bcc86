/*
 * Declares the view that receives MineInfo for the mine page, plus a refresh callback.
 */
package com.hz.task.sdk.ui.mine;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.MineInfo;

public interface MineContract {

    interface MineView extends BaseView {
        void loadMineInfo(MineInfo mineInfo);
    }

    interface Refreshable{
        void refresh();
    }
}
