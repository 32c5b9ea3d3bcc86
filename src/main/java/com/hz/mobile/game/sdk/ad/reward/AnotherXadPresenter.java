/*
 * Asks the server for one other xad and hands it to the attached XadView. A CommonObserver is
 * built first, then a TaskRunner task sends a POST to getOneXad with an empty parameter map. A
 * success without the error flag is converted to GameOther and passed to onGetAnotherXad, and a
 * failure makes the view show onToast.
 */
package com.hz.mobile.game.sdk.ad.reward;

import com.hz.mobile.game.sdk.view.xad.XadView;
import com.hz.mobile.game.sdk.api2.AdApi;
import com.hz.mobile.game.sdk.entity.game.GameOther;
import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * 获取其他xad
 */
public class AnotherXadPresenter extends BasePresenter<XadView> {
    public void loadAnotherXad() {
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                // When the result carries the error flag, nothing reaches the view: it gets
                // neither data nor a toast.
                if (!bean.getError()) {
                    GameOther otherGame = bean.getJavaBean(GameOther.class);
                    view.onGetAnotherXad(otherGame);
                }
            }

            @Override
            public void onFail(String ex) {
                super.onFail(ex);
                view.onToast();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // The subscription joins the presenter's compositeDisposable along with its other
                // requests.
                compositeDisposable.add(d);
            }
        };
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The map stays empty, so buildRequestParams is the only source of the request
                // fields.
                HashMap<String, Object> params = new HashMap<>();
                request(getService(AdApi.class).getOneXad(HttpParamUtils.buildRequestParams(params)), commonObserver);
            }
        });

    }

}
