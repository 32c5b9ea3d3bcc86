package com.hz.mobile.game.sdk.view.gamedetail;

import com.hz.mobile.game.sdk.entity.game.GameCheckBean;
import com.hz.mobile.game.sdk.entity.game.GameDetailsBean;
import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;

/**
 * Receives the results of the game details page: the check of the game, its details, another game,
 * (un)collecting and the share config.
 */
public interface GameDetailView extends BaseView {

    void onGetAnotherXad(int anotherAdId);

    /**
     * A new check result for the account list only.
     */
    void onFreshResult(GameCheckBean checkBean);

    void onGameCheckFailed(String errorMsg);

    void onGameCheck(GameCheckBean checkBean);

    void onGameDetailsResult(GameDetailsBean gameDetailsBean);

    /**
     * The game can't be played; gameDetailsBean is what was received, or null.
     */
    void onGameResultFailed(GameDetailsBean gameDetailsBean, String errorMsg);

    /**
     * result is the requested state (1 collected, 0 not).
     */
    void onCollectResult(int result, boolean success);

    /**
     * shareConfigBean is null when no config could be had.
     */
    void onShareResult(ShareConfigBean shareConfigBean);
}
