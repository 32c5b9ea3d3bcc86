/*
 * Callbacks through which MinePresenter hands results to its screen. Each of them may receive null
 * when loading failed or returned nothing.
 */
package com.hz.wzsdk.nodes.common.mine.mvp.view;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.quick.FuncInletListBean;
import com.hz.wzsdk.nodes.common.ui.my.entry.MessagePointBean;

public interface MineView extends BaseView {
    void getUserInfoResult(MineInfo data);

    void getMessagePoint(MessagePointBean data);

    void onMineFuncInletResult(FuncInletListBean.FuncInletBeanList data);
}
