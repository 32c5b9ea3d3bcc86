/*
 * Dialog listing a user's money-tree records from the MoneyTreeDetailBean given at construction.
 * initView builds a vertical list with MoneyTreeUserHistoryAdapter and loads detailBean.getList()
 * once through replaceAll; nothing refreshes it later. Outside touch cannot close it, but the
 * close button and back press are enabled. Dismissing hands the host activity to
 * DialogApi.showActivityChap.
 */
package com.hz.wzsdk.wzactivities.moneytree.ui;

import android.app.Activity;
import android.view.Gravity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.moneytree.entity.MoneyTreeDetailBean;

/**
 * @description 摇钱树用户记录弹框
 */
public class MoneyTreeUserHistoryDialog extends AdDialog{
    private Activity activity;
    private RecyclerView recyclerView;
    private MoneyTreeUserHistoryAdapter historyAdapter;

    private MoneyTreeDetailBean detailBean;

    /**
     * The bean is only stored here and first read in initView, so it must be non-null by then.
     */
    public MoneyTreeUserHistoryDialog(Activity activity, MoneyTreeDetailBean moneyTreeListBean) {
        super(activity);
        this.activity = activity;
        this.detailBean = moneyTreeListBean;

        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowParams(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_money_tree_user_history;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after super.dismiss, so DialogApi acts once this dialog is closed.
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.rv_list);
        // LinearLayoutManager defaults to vertical, so records stack top to bottom.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        historyAdapter = new MoneyTreeUserHistoryAdapter();
        recyclerView.setAdapter(historyAdapter);
        historyAdapter.replaceAll(detailBean.getList());
    }

    /**
     * No listeners are needed. The list has no click handling, and closing relies on
     * shouldShowClose and isBackPressEnabled returning true.
     */
    @Override
    protected void initListeners() {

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
}
