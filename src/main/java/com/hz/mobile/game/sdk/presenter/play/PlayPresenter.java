/*
 * Loads one page of recently played entries for a given type and reports it to
 * PlayRecordView.getPlayViewResult. A Runnable run through AppExecutors.executeNetwork builds the
 * parameter map and subscribes the AdApi call with an inline CommonObserver. Through onSubscribe,
 * that observer adds its Disposable to the presenter's disposables.
 */
package com.hz.mobile.game.sdk.presenter.play;

import com.hz.mobile.game.sdk.view.play.PlayRecordView;
import com.hz.mobile.game.sdk.api2.AdApi;
import com.hz.mobile.game.sdk.entity.play.GamePlayListBean;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 最近在玩
 */
public class PlayPresenter extends BasePresenter<PlayRecordView> {

    public void loadPlayList(int type,int pageNum, int pageSize) {
        Runnable networkRunnable=new Runnable() {
            @Override
            public void run() {
                Map<String,Object> params=new HashMap<>();
                params.put("pageSize",pageSize);
                params.put("pageNum",pageNum);
                // type is sent alongside the paging values as given, with no validation here.
                params.put("type",type);
                subscribe(create(AdApi.class).getPlayingList(HttpParamUtils.buildParams(params)),new CommonObserver<ResultBean>(){
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            GamePlayListBean gamePlayListBean = resultBean.getJavaBean(GamePlayListBean.class);
                            // The view receives the bean with false only when the list holds at
                            // least one item. For example, a page with 0 entries, a null bean, an
                            // error flag or a failed request all call getPlayViewResult(null,
                            // true).
                            if (gamePlayListBean!=null&&gamePlayListBean.getList()!=null&&gamePlayListBean.getList().size()>0) {
                                view.getPlayViewResult(gamePlayListBean,false);
                            }else{
                                view.getPlayViewResult(null,true);
                            }
                        }else{
                            view.getPlayViewResult(null,true);
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        super.onFail(errorMsg);
                        view.getPlayViewResult(null,true);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Adding the Disposable here is what links this request to the presenter's
                        // disposables collection.
                        disposables.add(d);
                    }
                });

            }
        };
        AppExecutors.getInstance().executeNetwork(networkRunnable);

    }
}
