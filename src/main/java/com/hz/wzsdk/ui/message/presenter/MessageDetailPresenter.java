/*
 * Loads one message's detail by type id and message id and passes it to the message-detail view.
 * The observer and the request map are both built on an AppExecutors worker, and then the
 * inherited subscribe runs the call. The view receives null for every outcome other than a
 * successful reply that is not flagged as an error.
 */
package com.hz.wzsdk.ui.message.presenter;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.BaseView;
import com.hz.wzsdk.ui.entity.msg.MessageDetailWrapperBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class MessageDetailPresenter extends BasePresenter<BaseView.MessageViews.MessageDetailView> {


    public void loadMessageDetail(final int typeId, final int msgId) {
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean bean) {
                        super.onSuccess(bean);
                        if (!bean.getError()) {
                            MessageDetailWrapperBean javaBean = bean.getJavaBean(MessageDetailWrapperBean.class);
                            view.getMessageDetailResult(javaBean);
                        } else {
                            // Server-flagged errors and failed requests both arrive as null, and
                            // the failure text is not forwarded, so the view cannot tell the two
                            // apart.
                            view.getMessageDetailResult(null);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        view.getMessageDetailResult(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                };
                Map<String, Object> map = new HashMap<>();
                // Both ids go through HttpParamUtils.encryptParams under the keys typeId and
                // msgId.
                map.put("typeId", typeId);
                map.put("msgId", msgId);
                subscribe(createService(MainApiService.class).getMsgDetail(HttpParamUtils.encryptParams(map)), observer);
            }
        });
    }

}
