/*
 * Fetches paged invite records and per-invitee task records for the invite record screen and
 * delivers them to InviteRecordView. Each method copies its arguments into a parameter map inside
 * an AppExecutors task, subscribes the matching MainApiService call and answers through the view
 * with a bean and a boolean flag. loadInviteDetails and loadInviteDetailsPage hit the same
 * endpoint with the same parameters. However, the first accepts any parsed bean and always passes
 * true, while the second passes false only when rows came back. Every subscription is added to
 * compositeDisposable.
 */
package com.hz.wzsdk.ui.feature.invite;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.BaseView.InviteViews;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.entity.invite.InviteApprentTaskBean;
import com.hz.wzsdk.ui.entity.invite.InviteRecordListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 邀请记录
 */

public class InviteRecordPresenter extends BasePresenter<InviteViews.InviteRecordView> {

    //加载邀请数据
    public void loadInviteDetails(final int pageSize, final int pageNum, final int type) {

        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // For pageSize 20, pageNum 1 and type 0, the map holds {pageSize=20, pageNum=1,
                // type=0} before it goes through buildParams.
                Map<String, Object> params = new HashMap<>();
                params.put("pageSize", pageSize);
                params.put("pageNum", pageNum);
                params.put("type", type);

                subscribe(
                        createService(MainApiService.class)
                                .getInviteActRecord(HttpParamUtils.buildParams(params)),
                        new CommonObserver<ResultBean>() {
                            @Override
                            public void onSuccess(ResultBean bean) {
                                super.onSuccess(bean);
                                if (!bean.getError()) {
                                    InviteRecordListBean recordListBean = bean.getJavaBean(InviteRecordListBean.class);

                                    // Only a null bean counts as empty here; a bean whose list is
                                    // empty is still delivered.
                                    if (recordListBean != null) {
                                        // The caller's type is written onto the result, so the
                                        // view receives the type it asked for together with the
                                        // records.
                                        recordListBean.setSelectType(type);
                                        view.getInviteDetails(recordListBean, true);
                                        return;
                                    }
                                    view.getInviteDetails(null, true);
                                }
                            }

                            @Override
                            public void onFail(String e) {
                                super.onFail(e);
                                // A failed call ends in the same null, true callback as an
                                // unparsable body.
                                view.getInviteDetails(null, true);
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                                // Each call creates its own inline observer, and its subscription
                                // is collected so it can be disposed with the presenter's other
                                // requests.
                                compositeDisposable.add(d);
                            }
                        });
            }
        });
    }

    //加载邀请数据
    public void loadInviteDetailsPage(final int pageSize, final int pageNum, final int type) {

        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("pageSize", pageSize);
                params.put("pageNum", pageNum);
                params.put("type", type);

                subscribe(
                        createService(MainApiService.class)
                                .getInviteActRecord(HttpParamUtils.buildParams(params)),
                        new CommonObserver<ResultBean>() {
                            @Override
                            public void onSuccess(ResultBean bean) {
                                super.onSuccess(bean);
                                if (!bean.getError()) {
                                    InviteRecordListBean recordListBean = bean.getJavaBean(InviteRecordListBean.class);
                                    // Here a bean also needs a non-null, non-empty list to count
                                    // as data. For example, a page whose list has 0 entries takes
                                    // the null, true path below.
                                    if (recordListBean != null && recordListBean.getList() != null
                                            && recordListBean.getList().size() > 0) {
                                        //设置分页时选中的类型
                                        recordListBean.setSelectType(type);
                                        // The flag is false only on this path, where at least one
                                        // record arrived; the other outcomes of this method pass
                                        // true.
                                        view.getInviteDetails(recordListBean, false);
                                        return;
                                    }
                                    view.getInviteDetails(null, true);
                                }
                            }

                            @Override
                            public void onFail(String e) {
                                super.onFail(e);
                                view.getInviteDetails(null, true);
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                                compositeDisposable.add(d);
                            }
                        });
            }
        });
    }

    //加载邀请任务明细
    public void loadInviteTasks(final int pageSize, final int pageNum, final int type, final String inviteMemberId) {

        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("pageSize", pageSize);
                params.put("pageNum", pageNum);
                params.put("type", type);
                // inviteMemberId selects whose tasks are listed and is sent alongside the paging
                // fields and type.
                params.put("inviteMemberId", inviteMemberId);

                subscribe(
                        createService(MainApiService.class)
                                .getInviteUserTaskRecord(HttpParamUtils.buildParams(params)),
                        new CommonObserver<ResultBean>() {
                            @Override
                            public void onSuccess(ResultBean bean) {
                                super.onSuccess(bean);
                                if (!bean.getError()) {
                                    InviteApprentTaskBean userTaskRecord = bean.getJavaBean(InviteApprentTaskBean.class);
                                    // Records are passed with false only when the list has at
                                    // least one entry; a null bean, a null list or an empty list
                                    // gives null with true.
                                    if (userTaskRecord != null && userTaskRecord.getList() != null
                                            && userTaskRecord.getList().size() > 0) {
                                        view.getInviteTaskDetails(userTaskRecord, false);
                                        return;
                                    }
                                    view.getInviteTaskDetails(null, true);
                                }
                            }

                            @Override
                            public void onFail(String e) {
                                super.onFail(e);
                                // A failure gives the view the same null, true answer as an empty
                                // page.
                                view.getInviteTaskDetails(null, true);
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                                compositeDisposable.add(d);
                            }
                        });
            }
        });
    }

}
