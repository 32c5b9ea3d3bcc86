/*
 * Loads the message categories and the paged message lists for the message-list view. Both methods
 * build their observer and request on an AppExecutors worker and subscribe through the inherited
 * base-presenter methods, storing each disposable. loadMessageTypes reports the category list or
 * null. loadMessages reports a page plus a flag that is true whenever no messages are delivered.
 */
package com.hz.wzsdk.ui.message.presenter;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.BaseView;
import com.hz.wzsdk.ui.entity.msg.MessageBean;
import com.hz.wzsdk.ui.entity.msg.MessageListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class MessageListPresenter extends BasePresenter<BaseView.MessageViews.MessageListView> {


    public void loadMessageTypes() {
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean bean) {
                        super.onSuccess(bean);
                        // Only a reply not flagged as an error yields a bean; a server error or a
                        // failed request gives the view null.
                        if (!bean.getError()) {
                            MessageListBean javaBean = bean.getJavaBean(MessageListBean.class);
                            view.getMessageTypeResult(javaBean);
                        } else {
                            view.getMessageTypeResult(null);
                        }

                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        view.getMessageTypeResult(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                };
                // No request fields are set for the type list; a null map is passed to
                // encryptParams as it is.
                Map<String, Object> map = null;
                subscribe(createService(MainApiService.class).getMsgTypeList(HttpParamUtils.encryptParams(map)), observer);
            }
        });
    }


    /**
     * pageNum is sent as given, with a fixed page size of 15, so a caller paging forward must
     * supply the next number itself.
     */
    public void loadMessages(final int typeId,final int pageNum) {
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean bean) {
                        super.onSuccess(bean);
                        if (!bean.getError()) {
                            MessageBean javaBean = bean.getJavaBean(MessageBean.class);
                            // A missing bean, a missing list and an empty list are all reported as
                            // (null, true). For example, a reply with an empty msgList on page 3
                            // hands the view null and true, the same as a failed request.
                            if (javaBean == null || javaBean.getMsgList() == null || javaBean.getMsgList().size() == 0) {
                                view.getMessageResult(null, true);
                            } else {
                                // A page is passed on only when it has at least one message, and
                                // then with the flag false.
                                view.getMessageResult(javaBean, false);
                            }
                        } else {
                            view.getMessageResult(null, true);
                        }

                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        // To the view, a failed request looks the same as an empty page.
                        view.getMessageResult(null, true);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                };
                Map<String, Object> map = new HashMap<>();
                map.put("typeId", typeId);
                map.put("pageNum", pageNum);
                map.put("pageSize", 15);
                subscribe(createService(MainApiService.class).getMsgList(HttpParamUtils.encryptParams(map)), observer);
            }
        });
    }

}
