package com.hz.mobile.game.sdk.view.collect;

import com.hz.mobile.game.sdk.entity.collect.GameCollectListBean;
import com.hz.wzsdk.common.base.BaseView;

/**
 * Receives the collected games and the result of a (un)collect request.
 */
public interface CollectView extends BaseView {

    /**
     * bean is null and isDefaultStatus true when there is nothing (more).
     */
    void onCollectListResult(GameCollectListBean bean, boolean isDefaultStatus);

    /**
     * The (un)collect request for bean succeeded or not.
     */
    void onCollectResult(boolean success, GameCollectListBean.GameCollectBean bean);
}
