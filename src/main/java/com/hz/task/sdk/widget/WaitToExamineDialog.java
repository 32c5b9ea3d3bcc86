/*
 * Shows a centred dialog that cannot be closed by back press or outside touch. Its one button asks
 * the server for a recommended task. The button field is set in initView and used in
 * initListeners, so initView has to run first. Every outcome closes the dialog. A response
 * carrying a nonzero ad id opens that task's details through QuickManager, and every other outcome
 * shows a toast.
 */
package com.hz.task.sdk.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.TaskRunner;
import com.hz.task.sdk.R;
import com.hz.task.sdk.TaskApi;
import com.hz.task.sdk.bean.RecBean;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.ui.dialog.AdDialog;

import io.reactivex.disposables.Disposable;

/**
 * 待审核弹窗
 */
public class WaitToExamineDialog extends AdDialog {

    private TextView examineBtn;

    public WaitToExamineDialog(Activity activity) {
        super(activity);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowParams(Gravity.CENTER, 0.85f);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_examine;
    }

    @Override
    protected void initListeners() {
        examineBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Built before the request and captured by the network runnable, which passes it
                // to HttpClient to receive the result.
                CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);

                        // Checks in order: the error flag, a null RecBean, then an ad id of 0.
                        // Only a nonzero id opens a task. For example, id 1024 is passed as the
                        // string "1024" with the "TASK_DETAILS" route, after the dialog is
                        // dismissed.
                        if (!resultBean.getError()) {
                            RecBean javaBean= resultBean.getJavaBean(RecBean.class);
                            if(javaBean!=null){
                            if(javaBean.getAdId()!=0){
                                //推荐任务成功
                                dismiss();
                                QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_DETAILS", String.valueOf(javaBean.getAdId()));
                            }  else{
                                ToastUtils.toast("暂无可推荐的任务");
                                dismiss();
                            }
                            }   else{
                                ToastUtils.toast("推荐任务失败:"+"respons is null");
                                dismiss();
                            }

                        } else {
                            ToastUtils.toast("推荐任务失败:" + resultBean.getMsg());
                            dismiss();
                        }


                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);

                    }


                    // Network or server failures show the message in a toast and close the dialog
                    // like the other failure branches.
                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        ToastUtils.toast("推荐任务失败:" + message);
                        dismiss();
                    }


                };

                // The request is submitted on the network executor so the click handler does not
                // block the UI thread.
                TaskRunner.AppExecutors.getInstance().executeNetwork(new Runnable() {
                    @Override
                    public void run() {
                        HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(TaskApi.Api.class).getRecommend(HttpParamUtils.getCommonParams()), observer);
                    }
                });

            }
        });


    }

    @Override
    protected void initView() {

        examineBtn = findViewById(R.id.examine_btn);


    }
}
