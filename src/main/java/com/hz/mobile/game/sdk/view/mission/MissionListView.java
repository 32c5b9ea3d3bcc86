package com.hz.mobile.game.sdk.view.mission;

import com.hz.mobile.game.sdk.entity.mission.GameMissionListBean;
import com.hz.wzsdk.common.base.BaseView;

/**
 * Receives a page of mission games; result is null and isDefaultStatus true when there is nothing
 * (more).
 */
public interface MissionListView extends BaseView {

    void onGameResult(GameMissionListBean result, boolean isDefaultStatus);
}
