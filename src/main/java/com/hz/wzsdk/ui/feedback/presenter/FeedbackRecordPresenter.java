/*
 * Fetches the list of feedback records submitted earlier and passes the result to tickCount.
 * loadFeedbackRecords runs on the AppExecutors executor and sends a request without
 * caller-supplied parameters through MainApiService and the inherited subscribe. A successful
 * response is parsed into a FeedbackRecordListBean, a response with its error flag set is
 * delivered as null, and a failed request goes to onError.
 */
package com.hz.wzsdk.ui.feedback.presenter;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.BaseView.ContactContracts;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.entity.kefu.FeedbackRecordListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class FeedbackRecordPresenter extends BasePresenter<ContactContracts.FeedbackRecordView> {

      public FeedbackRecordPresenter() {
            
      }
      
      public void loadFeedbackRecords() {
            AppExecutors.getInstance().execute(new Runnable() {
                  @Override
                  public void run() {
                        // The map is left empty because the list request takes no caller
                        // parameters; any parameters it carries are the ones
                        // HttpParamUtils.buildParams adds.
                        HashMap<String, Object> param = new HashMap<>();
                        subscribe(getService(MainApiService.class).getFeedbackList(HttpParamUtils.buildParams(param)), new CommonObserver<ResultBean>() {
                              
                              @Override
                              public void onSuccess(ResultBean resultBean) {
                                    super.onSuccess(resultBean);
                                    if (!resultBean.getError()) {
                                          // getJavaBean converts the response payload into the
                                          // typed record list that is handed on to
                                          // getFeedbackRecordResult.
                                          FeedbackRecordListBean bean = resultBean.getJavaBean(FeedbackRecordListBean.class);
                                          tickCount.getFeedbackRecordResult(bean);
                                    } else {
                                          // A server-side error gives no message here; it is
                                          // reported as a null result, so getFeedbackRecordResult
                                          // has to accept null as well as a parsed list.
                                          tickCount.getFeedbackRecordResult(null);
                                    }
                              }
                              
                              @Override
                              public void onFail(String msg) {
                                    super.onFail(msg);
                                    // Only a failed request reaches onError with a message;
                                    // server-side errors take the null-result path above.
                                    tickCount.onError(msg);
                              }
                              
                              @Override
                              public void onSubscribe(Disposable d) {
                                    super.onSubscribe (d);
                                    // As in the submit flow, the Disposable is registered with
                                    // rootFlag when the subscription starts, so the presenter
                                    // holds on to the in-flight request.
                                    rootFlag.add(d);
                              }
                        });
                  }
            });      
      }
      
}
