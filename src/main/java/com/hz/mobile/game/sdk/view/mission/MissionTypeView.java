package com.hz.mobile.game.sdk.view.mission;

import com.hz.mobile.game.sdk.entity.mission.DiscoverDynamicRankBean;
import com.hz.mobile.game.sdk.entity.mission.GameMissionTypeListBean;
import com.hz.wzsdk.common.base.BaseView;

/**
 * Receives the game types and the dynamic news of the mission hall (null when there are none).
 */
public interface MissionTypeView extends BaseView {

    void onTypeResult(GameMissionTypeListBean bean);

    void onDynamicResult(DiscoverDynamicRankBean bean);
}
