/*
 * Defines the presenter and view roles for the task home screen: the presenter loads list pages,
 * the dynamic banner and the pending-count button, and the view receives each result or error.
 */
package com.hz.task.sdk.ui.home;

import com.hz.mobile.game.sdk.entity.mission.DiscoverDynamicRankBean;
import com.hz.task.sdk.bean.YadListBean;
import com.hz.wzsdk.common.base.BaseView;

public interface TaskHomeContract {
    interface TaskHomePresenter{
        void loadPage(int page);

        void loadDynamic();

        void refreshFloatBtn();
    }

    interface TaskHomeView extends BaseView{
        void showYad(YadListBean bean);

        void yadError(String msg);

        void showFloatBtn(int count);

        void showDynamic(DiscoverDynamicRankBean bean);

        void hideFloatBtn();
    }
}
