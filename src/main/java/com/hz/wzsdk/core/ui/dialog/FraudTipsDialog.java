/*
 * Shows anti-fraud tips, preferring a title and list fetched from the server and falling back to
 * three fixed layouts when that data is missing. initView binds the views, attaches a
 * FraudTipsAdapter to the list and calls loadAntiFraud. The fetched AntiFraudBean is kept in a
 * static field shared by every instance. Only a dialog that finds the field empty goes to the
 * network; later ones render from memory. An error response or a failed request clears the field,
 * so the next dialog tries again.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.executor.AppExecutors;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.adapter.FraudTipsAdapter;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.home.AntiFraudBean;

import io.reactivex.disposables.Disposable;

//防诈骗提示框
public class FraudTipsDialog extends AdDialog {
    private Activity activity;

    private MultipleTextView titleView;
    private LinearLayout layout1;
    private LinearLayout layout2;
    private LinearLayout layout3;
    private RecyclerView recyclerView;
    private FraudTipsAdapter adapter;

    /**
     * Static, so the config outlives single dialogs. It is set only from a successful response and
     * set back to null on an error response or a failure.
     */
    private static AntiFraudBean cachedAntiFraud;

    public FraudTipsDialog(Activity activity) {
        super(activity, 0L);
        this.activity = activity;

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        setWindowParams(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fraud_tips;
    }

    /**
     * Pairs with shouldShowClose returning true; of the three dialogs here, only this one supplies
     * its own close layout.
     */
    @Override
    protected int getCloseLayoutResId() {
        return R.layout.dialog_yes_button_layout;
    }

    @Override
    protected void initView() {
        layout1 = findViewById(R.id.ll1);
        layout2 = findViewById(R.id.ll2);
        layout3 = findViewById(R.id.ll3);
        titleView = findViewById(R.id.mtv_title);
        recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        adapter = new FraudTipsAdapter();
        recyclerView.setAdapter(adapter);

        loadAntiFraud();
    }

    /**
     * With a cached value it renders at once. Otherwise the request is submitted to AppExecutors,
     * and the views update only from the observer's success path. On an error response or a
     * failure it shows a toast and does not call refreshView, so the views keep the visibility
     * they were inflated with.
     */
    private void loadAntiFraud() {
        if (cachedAntiFraud != null) {
            refreshView();//从缓存中取
        } else {
            CommonObserver<ResultBean> antiObserver = new CommonObserver<ResultBean>() {
                @Override
                public void onSuccess(ResultBean response) {
                    super.onSuccess(response);
                    if (!response.getError()) {
                        // Cached before refreshView runs, so later dialogs reuse this bean even if
                        // it fails refreshView's checks and they fall back to the fixed layouts
                        // without fetching again.
                        cachedAntiFraud = response.getJavaBean(AntiFraudBean.class);
                        refreshView();
                    } else {
                        cachedAntiFraud = null;
                        ToastUtils.toast(response.getMsg());
                    }
                }

                @Override
                public void onFail(String msg) {
                    super.onFail(msg);
                    cachedAntiFraud = null;
                    ToastUtils.toast(msg);
                }

                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                }
            };
            AppExecutors.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApiService.class)
                                    .getAntiFraudConfig(HttpParamUtils.buildParams(null))
                            , antiObserver);
                }
            });
        }
    }

    /**
     * Server content is used only when all three hold: the bean is not null, its title is
     * non-empty, and its contents list is non-null with at least one item. For example, a title
     * with an empty list still gets the three fixed layouts.
     */
    private void refreshView() {
        if (cachedAntiFraud != null && !TextUtils.isEmpty(cachedAntiFraud.getTitle()) && cachedAntiFraud.getContents() != null && cachedAntiFraud.getContents().size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);

            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.GONE);
            layout3.setVisibility(View.GONE);

            titleView.setContentText(cachedAntiFraud.getTitle());

            adapter.replaceAll(cachedAntiFraud.getContents());
        } else {
            recyclerView.setVisibility(View.GONE);

            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.VISIBLE);
            layout3.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected boolean shouldShowClose() {
        return true;
    }

    protected boolean isFullWidth() {
        return false;
    }

    @Override
    protected boolean isAnimationEnabled() {
        return false;
    }
}
