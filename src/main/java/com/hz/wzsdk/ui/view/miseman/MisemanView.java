package com.hz.wzsdk.ui.view.miseman;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.miseman.MisemanBean;

/**
 * View of the "玩赚达人" (dr) page. Errors arrive through onError.
 */
public interface MisemanView extends BaseView {

    void onMisemanResult(MisemanBean result);
}
