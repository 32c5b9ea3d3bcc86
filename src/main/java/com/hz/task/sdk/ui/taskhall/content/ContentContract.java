/*
 * Pairs the task-hall content list view, which receives one loaded page or an error, with the
 * presenter that requests pages.
 */
package com.hz.task.sdk.ui.taskhall.content;

import com.hz.task.sdk.bean.YadListBean;
import com.hz.wzsdk.common.base.BaseView;

public interface ContentContract {

    interface ContentView extends BaseView {
        void showYad(YadListBean yadListBean);
        void showError();

    }

    interface Presenter  {
        void loadYad(int groupType, int pageNum, String typeId);
    }

}
