/*
 * Shows a non-cancelable dialog whose body is the activity rule text fetched from the server.
 * initView binds the text view and then starts loadRuleText. That method runs the getKankanConfig
 * request from an app executor task. On a result without the error flag, it converts the payload
 * to LookConfigBean and renders its remark as HTML. Dismissing asks DialogApi to show the next
 * activity dialog for activityRef.
 */
package com.hz.wzsdk.wzactivities.look.ui;

import android.app.Activity;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.look.entity.LookConfigBean;

import io.reactivex.disposables.Disposable;

public class LookLookRuleDialog extends AdDialog {
    private Activity activity;
    private TextView contentText;

    public LookLookRuleDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowParams(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_look_look_rule;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }

    @Override
    protected void initView() {
        contentText = findViewById(R.id.tv_content);
        // contentText must be bound before the request starts, because the success callback writes
        // into it.
        loadRuleText();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected boolean shouldShowClose() {
        return true;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return true;
    }

    @Override
    protected boolean isAnimationEnabled() {
        return true;
    }

    private void loadRuleText(){
        // Failures get only CommonObserver's default handling. When the request fails or the
        // result has its error flag set, the text view keeps whatever the layout gave it.
        CommonObserver<ResultBean> listContainer = new CommonObserver<ResultBean>(){
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()){
                    LookConfigBean configBean = resultBean.getJavaBean(LookConfigBean.class);
                    // The whole parsed config is logged as JSON under the tag "TAG" on every
                    // successful load.
                    Log.d("TAG", "configBean: " + GsonUtils.toJson(configBean));
                    // A null remark clears the view instead of reaching Html.fromHtml. A non-null
                    // remark is read as HTML, so markup such as <br> becomes a line break rather
                    // than literal text.
                    if (configBean.getRemark() != null){
                        contentText.setText(Html.fromHtml(configBean.getRemark()));
                    }else{
                        contentText.setText("");
                    }

                }
            }

            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);

            }

        };
        // The request is submitted from an executor task rather than the caller's thread.
        // HttpClient.execute decides which thread the observer callbacks run on.
        TaskRunner.AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.execute(
                        HttpClient.INSTANCE.getService(WzApiService.class).getKankanConfig(HttpParamUtils.buildParams()),
                        listContainer);
            }
        });
    }

}
