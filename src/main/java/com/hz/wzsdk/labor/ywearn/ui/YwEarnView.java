/*
 * Callbacks through which loaded task pages, load failures and activity-banner data reach the
 * screen.
 */
package com.hz.wzsdk.labor.ywearn.ui;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.mobile.game.sdk.entity.mission.DiscoverDynamicRankBean;
import com.hz.wzsdk.labor.ywearn.entity.YwEarnBean;

import java.util.List;

public interface YwEarnView extends BaseView {

    void onYwDataSuccess(List<YwEarnBean> data);

    void onYwDataError();

    void updateDynamic(DiscoverDynamicRankBean rankBean);
}
