/*
 * Sends a feedback message with a contact value to the server and reports the outcome to
 * tickCount. submitFeedback runs on the AppExecutors executor: it builds the request parameters,
 * gets the request from MainApiService and passes it to the inherited subscribe with a
 * CommonObserver. That observer turns the response into one of three outcomes: success, a
 * server-side error carrying its message, or a request failure.
 */
package com.hz.wzsdk.ui.feedback.presenter;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.BaseView.ContactContracts;
import com.hz.wzsdk.ui.api.MainApiService;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class FeedbackPresenter extends BasePresenter<ContactContracts.FeedbackSubmitView> {
      
      public FeedbackPresenter() {
            
      }
      
      public void submitFeedback(String content, String contact) {
            AppExecutors.getInstance().execute(new Runnable() {
                  @Override
                  public void run() {
                        Map<String, Object> param = new HashMap<>();
                        // The keys "content" and "contact" are the parameter names sent in the
                        // request; HttpParamUtils.buildParams turns this map into the final
                        // request parameters.
                        param.put("content", content);
                        param.put("contact", contact);
                        subscribe(getService(MainApiService.class).submitFeedback(HttpParamUtils.buildParams(param)), new CommonObserver<ResultBean>() {
                              @Override
                              public void onSuccess(ResultBean resultBean) {
                                    super.onSuccess(resultBean);
                                    // A response can arrive yet still report failure, so the error
                                    // flag is checked: false means the feedback was accepted, and
                                    // true forwards the server's message through onRequestError
                                    // instead of onError.
                                    if (!resultBean.getError()) {
                                          tickCount.feedbackSuccess();
                                    } else {
                                          tickCount.onRequestError(resultBean.getMsg());
                                    }
                              }
                              
                              @Override
                              public void onFail(String msg) {
                                    super.onFail(msg);
                                    // Reached when the request itself fails, as opposed to a
                                    // response whose error flag is set, and routed to the separate
                                    // onError callback.
                                    tickCount.onError(msg);
                              }
                              
                              @Override
                              public void onSubscribe(Disposable d) {
                                    super.onSubscribe (d);
                                    // The Disposable is registered with rootFlag as soon as the
                                    // subscription starts, so the presenter holds on to the
                                    // in-flight request.
                                    rootFlag.add(d);
                              }
                        });
                  }
            });      
      }
      
}
