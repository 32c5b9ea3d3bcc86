/*
 * Shows a non-cancelable list dialog of the user's past activity rewards, with an ad slot from the
 * shared ad-location config. initView sets up a RecyclerView with an empty
 * LookLookUserHistoryAdapter and then calls loadHistory. loadHistory requests
 * listKankanUserRewards from an app executor task. On a result without the error flag, the bean's
 * list is handed to the adapter. Dismissing asks DialogApi to show the next activity dialog for
 * activityRef.
 */
package com.hz.wzsdk.wzactivities.look.ui;

import android.app.Activity;
import android.view.Gravity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.look.entity.LookUserHistoryBean;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class LookLookUserHistoryDialog extends AdDialog {
    private Activity activity;
    private RecyclerView recyclerView;
    private LookLookUserHistoryAdapter adapter;

    public LookLookUserHistoryDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowParams(Gravity.CENTER, 0.85f);
        // 初始化广告
        setAdLocation(ContentConfig.mBaseFinalBean.getHzAdLocation().getLOOKGIFTNOTESINFOAD());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_look_look_user_history;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.rv_list);
        // A LinearLayoutManager built with only a context lays the rows out vertically, one per
        // line.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new LookLookUserHistoryAdapter();
        // The adapter is attached while still empty, so the list shows no rows until the server
        // reply arrives.
        recyclerView.setAdapter(adapter);
        // This is called last so that recyclerView and adapter already exist when the success
        // callback touches the adapter.
        loadHistory();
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

    private void loadHistory(){
        CommonObserver<ResultBean> listContainer = new CommonObserver<ResultBean>(){
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // A result with the error flag set, like a call to onFail, leaves the adapter's
                // rows as they were.
                if (!resultBean.getError()){
                    LookUserHistoryBean historyBean = resultBean.getJavaBean(LookUserHistoryBean.class);
                   List<LookUserHistoryBean.UserHistoryBean> list = historyBean.getList();
                   // The server's list is passed to the adapter as one batch through replaceAll
                   // each time a non-error result arrives.
                   adapter.replaceAll(list);

                }
            }

            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);

            }

        };
        // The request is started from an executor task rather than the caller's thread.
        // HttpClient.execute controls the thread the callbacks run on.
        TaskRunner.AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.execute(
                        HttpClient.INSTANCE.getService(WzApiService.class).listKankanUserRewards(HttpParamUtils.buildParams()),
                        listContainer);
            }
        });
    }

}
