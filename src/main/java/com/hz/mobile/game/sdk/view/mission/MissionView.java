package com.hz.mobile.game.sdk.view.mission;

import com.hz.mobile.game.sdk.entity.game.GameOther;
import com.hz.mobile.game.sdk.entity.home.HomeInviteConfigBean;

/**
 * The mission page as one view: game types, dynamic news and the game list of a type (see
 * MissionTypeView and MissionListView), the invite config and "another game" (null when there is
 * none). onToast() tells that the "another game" request failed.
 */
public interface MissionView extends MissionTypeView, MissionListView {

    void getInviteConfig(HomeInviteConfigBean bean);

    void onGetAnotherXad(GameOther bean);
}
