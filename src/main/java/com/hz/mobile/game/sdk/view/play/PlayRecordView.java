package com.hz.mobile.game.sdk.view.play;

import com.hz.mobile.game.sdk.entity.play.GamePlayListBean;
import com.hz.wzsdk.common.base.BaseView;

/**
 * Receives a page of played games; result is null and isDefaultStatus true when there is nothing
 * (more).
 */
public interface PlayRecordView extends BaseView {

    void getPlayViewResult(GamePlayListBean result, boolean isDefaultStatus);
}
