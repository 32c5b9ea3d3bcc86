package com.hz.wzsdk.ui.view.play;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.play.PlayListBean;

/**
 * View of the "playing" apps list.
 */
public interface PlayListView extends BaseView {

    /**
     * The last good list (risk-tagged apps removed); null until one arrives.
     */
    void onPlayResult(PlayListBean playList);
}
