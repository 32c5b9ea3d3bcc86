/*
 * Callbacks the collection presenter uses to report a list page and cancel outcomes to its screen.
 */
package com.hz.task.sdk.ui.collection;

import com.hz.mobile.game.sdk.entity.collect.GameCollectListBean;
import com.hz.wzsdk.common.base.BaseView;

public interface TaskCollectView extends BaseView {

    void onCollectListResult(GameCollectListBean bean, boolean isError);

    void onCollectResult(boolean isSuccess, GameCollectListBean.GameCollectBean collect);
}
