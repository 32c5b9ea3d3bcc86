/*
 * Receives a recommendation result as a RecBean through onGetRec.
 */
package com.hz.task.sdk.ui.home;

import com.hz.task.sdk.bean.RecBean;
import com.hz.wzsdk.common.base.BaseView;

public interface RecommendCallback extends BaseView {
    void onGetRec(RecBean recBean);
}
