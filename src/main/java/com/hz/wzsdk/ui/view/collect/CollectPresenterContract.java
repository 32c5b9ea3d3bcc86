package com.hz.wzsdk.ui.view.collect;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.collect.CollectAppListBean;

/**
 * View of the collected-apps list.
 */
public interface CollectPresenterContract extends BaseView {

    /**
     * A page of collected apps; (null, true) when there are none or the load failed.
     */
    void onCollectAppResult(CollectAppListBean result, boolean isUpdate);

    /**
     * The remove request was answered.
     */
    void onRemoveCollectComplete();
}
