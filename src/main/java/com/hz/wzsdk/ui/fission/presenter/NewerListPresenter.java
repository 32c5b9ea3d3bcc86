/*
 * Loads one page of entries from MainApiService.getPrenticeList and passes it to NewerListView,
 * with a flag that marks an empty page. The observer is created before the Runnable on
 * AppExecutors runs. That Runnable builds the pageSize and pageNum map and subscribes, and each
 * subscription joins the presenter's composite disposable.
 */
package com.hz.wzsdk.ui.fission.presenter;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.entity.fission.NewerListBean;
import com.hz.wzsdk.ui.view.fission.NewerListView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class NewerListPresenter extends BasePresenter<NewerListView> {

    public NewerListPresenter() {
    }

    /**
     * Takes pageSize before pageNum, so swapping them requests the wrong page. For example, (20,
     * 1) asks for page 1 holding 20 entries.
     */
    public void loadNewerList(int pageSize, int pageNum) {
        final int pageSize1 = pageSize;
        final int pageNum1= pageNum;
        CommonObserver commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    final NewerListBean body = resultBean.getJavaBean(NewerListBean.class);
                    // A null body, a null list and an empty list all count as empty and reach the
                    // view as (null, true). A page with one or more items is delivered as-is with
                    // the flag false.
                    if(body != null && body.getList() != null && !body.getList().isEmpty()){
                        NewerListPresenter.this.view.getNewerList(body,false);
                    }else {
                        NewerListPresenter.this.view.getNewerList(null,true);
                    }
                } else {
                    // Server error messages and transport failures both go to onError.
                    NewerListPresenter.this.view.onError(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);
                NewerListPresenter.this.view.onError(errMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                mCompositeDisposable.add(d);
            }
        };

        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("pageSize",pageSize1);
                map.put("pageNum",pageNum1);

                //convert
                Map<String, Object> params = HttpParamUtils.buildParams(map);

                Object api = getService(MainApiService.class);
                subscribe(((MainApiService) api).getPrenticeList(params), commonObserver);
            }
        });
    }



}
