package com.hz.wzsdk.ui.contract.assets;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.assets.GoldExchangeRecordListBean;

/**
 * View of the gold exchange records.
 */
public interface GoldExchangeView extends BaseView {

    /**
     * A page of records; (null, true) when there are none or the load failed.
     */
    void onGoldExchangeRecordResult(GoldExchangeRecordListBean result, boolean isEmpty);
}
