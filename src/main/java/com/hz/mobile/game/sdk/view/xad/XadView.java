package com.hz.mobile.game.sdk.view.xad;

import com.hz.mobile.game.sdk.entity.game.GameOther;
import com.hz.wzsdk.common.base.BaseView;

/**
 * Receives another game the server recommends.
 */
public interface XadView extends BaseView {

    void onGetAnotherXad(GameOther otherGame);
}
