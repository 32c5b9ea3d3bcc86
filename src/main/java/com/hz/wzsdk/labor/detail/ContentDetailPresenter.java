/*
 * Loads the detail nodes for one target app and hands them to the ProDetailListener view.
 * loadDetail first builds the observer, then posts a Runnable to the main thread. That Runnable
 * signs a map holding targetAppId and subscribes the content-detail request. The view always gets
 * exactly one onProDetail call per outcome: a parsed NodesInfo on success, or null when the result
 * reports an error or the request fails.
 */
package com.hz.wzsdk.labor.detail;

import android.util.Log;

import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.nodes.NodesInfo;
import com.hz.wzsdk.labor.xsearn.ui.ProDetailListener;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class ContentDetailPresenter extends BasePresenter<ProDetailListener> {


    public void loadDetail(String appId) {

        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean item) {
                super.onSuccess(item);
                Log.e("pgaipcnodes", "onSuccess--->");
                // A server-side error flag and a transport failure in onFail both end in
                // onProDetail(null), so the view has a single null case to handle.
                if (!item.getError()) {
                    NodesInfo nodesInfo = item.getJavaBean(NodesInfo.class);
                    mView.onProDetail(nodesInfo);
                } else {
                    mView.onProDetail(null);
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                Log.e("pgaipcnodes", "onFail--->" + message);
                mView.onProDetail(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // The subscription is kept in BasePresenter's compositeDisposable together with
                // the presenter's other requests.
                compositeDisposable.add(d);
            }
        };

        // The observer is created outside the Runnable and captured by it. The request itself is
        // only built and subscribed once TaskRunner runs the Runnable on the main thread.
        TaskRunner.getInstance().executeMain(new Runnable() {
            @Override
            public void run() {

                Log.e("pgaipcnodes", "getContentDetail--->");
                Map<String, Object> map = new HashMap<>();
                map.put("targetAppId", appId);

                // HttpParamUtils signs the parameter map before WzApiService sends it.
                subscribe(createApi(WzApiService.class).getContentDetail(HttpParamUtils.buildSignedParams(map)), observer);

            }
        });

    }
}
