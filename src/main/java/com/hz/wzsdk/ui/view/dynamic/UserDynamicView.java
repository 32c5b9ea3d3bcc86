package com.hz.wzsdk.ui.view.dynamic;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.assets.UserDynamicListBean;

/**
 * View of the users' reward news list.
 */
public interface UserDynamicView extends BaseView {

    /**
     * A page of news (risk-tagged apps removed); isEmpty is true (and result null) when there is
     * none. listContainer is the caller's own tag, handed back unchanged.
     */
    void obtainUserDynamic(UserDynamicListBean result, boolean isEmpty, long listContainer);
}
