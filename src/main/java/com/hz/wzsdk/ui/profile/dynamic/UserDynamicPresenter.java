/*
 * Loads one page of user activity for the discovery feed and hands it to the view, with entries
 * whose app id is tagged in AdRiskManager removed. The observer is built first, and the request is
 * then built and subscribed on an AppExecutors worker, so the caller's thread never waits on the
 * network. Every response or failure ends in exactly one obtainUserDynamic call. The caller's
 * listContainer value is passed back to the view unchanged.
 */
package com.hz.wzsdk.ui.profile.dynamic;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.ApiConfig;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.bll.AdRiskManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.UserDynamicListBean;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.view.dynamic.UserDynamicView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * @Description: 首页-发现-用户动态相关Presenter
 */
public class UserDynamicPresenter extends BasePresenter<UserDynamicView> {

    /**
     * pageSize, pageNum and groupType become request parameters, while listContainer is never sent
     * and only comes back to the view.
     */
    public void loadUserDynamic(final int pageSize, final int pageNum, final int groupType, final long listContainer) {

        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // An error flag from the server is reported through UrlReportUtils and then ends
                // in the same null-and-true call as an empty page.
                if (!resultBean.getError()) {
                    UserDynamicListBean userDynamicListBean = resultBean.getJavaBean(UserDynamicListBean.class);
                    // A null body, a null list or an empty list is not reported, but it falls
                    // through to the failure call below.
                    if (userDynamicListBean != null && userDynamicListBean.getList() != null && userDynamicListBean.getList().size() > 0) {

                        List<UserDynamicListBean.UserDynamicBean> allItems = userDynamicListBean.getList();

                        // 移除被标记应用的动态
                        ListIterator<UserDynamicListBean.UserDynamicBean> iterator = allItems.listIterator();
                        while (iterator.hasNext()) {
                            UserDynamicListBean.UserDynamicBean bean = iterator.next();
                            // appId is turned into a String because hasAppTag takes one. Removing
                            // through the iterator lets the list shrink while it is walked without
                            // a ConcurrentModificationException.
                            if (AdRiskManager.getInstance().hasAppTag(String.valueOf(bean.getAppId()))) {
                                iterator.remove();
                            }
                        }

                        // If every item was filtered out, the view still gets the bean with an
                        // empty list and false, not the failure call.
                        view.obtainUserDynamic(userDynamicListBean, false, listContainer);
                        return;
                    }
                } else {
                    // The URL is only used to label the error report, and it is built from the
                    // configured API domain.
                    String url = ApiConfig.getInstance().getApiDomain() + "/user/api/wz/msg/dynamic/v2/discovery-list";
                    UrlReportUtils.reportBizError(url, resultBean.getErrCode(), resultBean.getMsg(), "首页-发现-用户动态", "动态消息");
                }
                view.obtainUserDynamic(null, true, listContainer);
            }

            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);
                view.obtainUserDynamic(null, true, listContainer);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Keeping the subscription in the presenter's disposables ties the pending request
                // to the presenter's lifetime.
                disposables.add(d);
            }
        };

        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("pageSize", pageSize);
                map.put("pageNum", pageNum);
                map.put("groupType", groupType);
                subscribe(getService(MainApiService.class).listDiscoveryMessages(HttpParamUtils.wrapParams(map)), observer);
            }
        });
    }
}
