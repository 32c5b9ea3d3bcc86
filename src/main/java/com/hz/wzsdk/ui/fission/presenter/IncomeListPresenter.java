/*
 * Loads two income views for the fission feature: per-day statistics and per-record income
 * details, both paged and bounded by a start and end time. Each loader copies its arguments into
 * final locals and builds a CommonObserver that routes the parsed ResultBean to IncomeListView. It
 * then hands AppExecutors a Runnable that assembles the query map, wraps it with
 * HttpParamUtils.buildParams and subscribes to the MainApiService call. Every subscription is
 * added to the presenter's composite disposable.
 */
package com.hz.wzsdk.ui.fission.presenter;

import android.text.TextUtils;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.entity.fission.MultiFissionDayStatBean;
import com.hz.wzsdk.ui.entity.fission.MultiFissionIncomeDetailBean;
import com.hz.wzsdk.ui.view.fission.IncomeListView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class IncomeListPresenter extends BasePresenter<IncomeListView> {

    public IncomeListPresenter() {
    }

    /**
     * Arguments come as pageNum before pageSize, the reverse of the other list presenters in this
     * package. For example, loadDayStat(s, e, 1, 20) requests page 1 with 20 rows.
     */
    public void loadDayStat(String startTime, String endTime, int pageNum, int pageSize) {
        // These final copies are what the anonymous Runnable below reads.
        final int pageSize1 = pageSize;
        final int pageNum1= pageNum;
        final String startTime1= startTime;
        final String endTime1= endTime;
        CommonObserver commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    final MultiFissionDayStatBean body = resultBean.getJavaBean(MultiFissionDayStatBean.class);
                    IncomeListPresenter.this.view.multiFissionIncomeListDayStat(body);
                } else {
                    IncomeListPresenter.this.view.multiFissionIncomeListDayStatFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);
                IncomeListPresenter.this.view.multiFissionIncomeListDayStatFail(errMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Registering the subscription means that disposing the shared CompositeDisposable
                // also cancels this request.
                mCompositeDisposable.add(d);
            }
        };

        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The server receives the times under the keys timeStart and timeEnd. The strings
                // are passed through without any check, so their format is up to the caller.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("timeStart",startTime1);
                map.put("timeEnd",endTime1);
                map.put("pageSize",pageSize1);
                map.put("pageNum",pageNum1);

                //convert
                Map<String, Object> params = HttpParamUtils.buildParams(map);

                Object api = getService(MainApiService.class);
                subscribe(((MainApiService) api).getMultiFissionIncomeDayStat(params), commonObserver);
            }
        });
    }


    /**
     * Works like loadDayStat but adds an optional member filter, which is sent to the server under
     * the key withdrawMemberId.
     */
    public void loadIncomeDetail(String startTime, String endTime,String memberId, int pageNum, int pageSize) {
        final int pageSize1 = pageSize;
        final int pageNum1= pageNum;
        final String startTime1= startTime;
        final String endTime1= endTime;
        final String memberId1 = memberId;
        CommonObserver commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    final MultiFissionIncomeDetailBean body = resultBean.getJavaBean(MultiFissionIncomeDetailBean.class);
                    IncomeListPresenter.this.view.multiFissionIncomeListIncomeDetail(body);
                } else {
                    // Error responses and transport failures of the detail request both go to
                    // multiFissionIncomeListDayStatFail, the same callback loadDayStat uses. The
                    // view therefore receives failures from both loaders through one method.
                    IncomeListPresenter.this.view.multiFissionIncomeListDayStatFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);
                IncomeListPresenter.this.view.multiFissionIncomeListDayStatFail(errMsg);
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
                map.put("timeStart",startTime1);
                map.put("timeEnd",endTime1);

                // A null or empty memberId leaves the filter key out entirely rather than sending
                // an empty value. For example, passing "" gives a map holding only the two time
                // keys and the two paging keys.
                if (!TextUtils.isEmpty(memberId1)) {
                    map.put("withdrawMemberId",memberId1);
                }

                map.put("pageSize",pageSize1);
                map.put("pageNum",pageNum1);

                //convert
                Map<String, Object> params = HttpParamUtils.buildParams(map);

                Object api = getService(MainApiService.class);
                subscribe(((MainApiService) api).getMultiFissionIncomeDetail(params), commonObserver);
            }
        });
    }
}
