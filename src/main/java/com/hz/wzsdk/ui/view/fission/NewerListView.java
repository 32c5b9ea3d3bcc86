package com.hz.wzsdk.ui.view.fission;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.fission.NewerListBean;

/**
 * View of the apprentice list.
 */
public interface NewerListView extends BaseView {

    /**
     * A page of apprentices; (null, true) when there are none.
     */
    void getNewerList(NewerListBean bean, boolean isEmpty);
}
