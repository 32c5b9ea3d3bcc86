package com.hz.wzsdk.labor.obrevel.ui;

import com.hz.mobile.game.sdk.entity.mission.DiscoverDynamicRankBean;
import com.hz.wzsdk.common.base.BaseView;

/**
 * Receives the discovery dynamic list loaded by DynamicListPresenter; null means nothing to show.
 */
public interface DynamicListView extends BaseView {

    void updateDynamic(DiscoverDynamicRankBean rankBean);
}
