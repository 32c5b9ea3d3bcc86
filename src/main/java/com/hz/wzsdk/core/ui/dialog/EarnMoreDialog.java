/*
 * Shows a list of "earn more" tasks taken from an EarnMoreBean in a vertical RecyclerView. Tapping
 * an item's go button hands that item's function type, operation and parameter to
 * QuickManager.start and then closes the dialog. Closing also tells the adapter to destroy its ad.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.adapter.EarnMoreAdapter;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.EarnMoreBean;

/**
 * @package com.hz.wzsdk.core.ui.dialog
 */
public class EarnMoreDialog extends AdDialog {

    private EarnMoreBean earnMoreBean;

    public EarnMoreDialog(Activity activity, EarnMoreBean earnMoreBean, EarnMoreListener listener) {
        super(activity, 3000L);
        this.earnMoreBean = earnMoreBean;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowParams(Gravity.CENTER, 0.85f);
    }

    @Override protected int getLayoutId() {
        return R.layout.dialog_earn_more;
    }

    @Override protected void initData() {

    }

    private RecyclerView recyclerView;
    private EarnMoreAdapter earnMoreAdapter;

    /**
     * The adapter is only created in initView, so the null check covers a dismiss that happens
     * before the views are built.
     */
    @Override public void dismiss() {
        super.dismiss();
        if (earnMoreAdapter != null) {
            earnMoreAdapter.destroyAd();
        }
    }

    @Override protected void initView() {
        recyclerView = findViewById(R.id.rv_earm_more_list);
        earnMoreAdapter = new EarnMoreAdapter(activityRef.get());
        recyclerView.setAdapter(earnMoreAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A null function list leaves the adapter empty instead of calling replaceAll.
        if (earnMoreBean.getFuncList() != null) {
            earnMoreAdapter.replaceAll(earnMoreBean.getFuncList());
        }
        earnMoreAdapter.setOnItemChildClickListener(R.id.tv_earn_more_item_go,
                new RVAdapter.OnItemChildClickListener<EarnMoreBean.EarnMoreBeanItem>() {
                    @Override
                    public void onItemChildClick(View view, EarnMoreBean.EarnMoreBeanItem earnMoreBeanItem,
                                                 int position) {
                        // Skips repeated fast taps, so one tap cannot start two operations.
                        if (ClickUtils.isFastDoubleClick(view)) return;
                        QuickManager.INSTANCE.start(
                                activityRef.get(),
                                earnMoreBeanItem.getFuncType(),
                                earnMoreBeanItem.getFuncOpt(),
                                earnMoreBeanItem.getFuncParam());
                        // Dismissing after the start call also runs the adapter ad cleanup in
                        // dismiss.
                        dismiss();
                    }
                });
    }

    @Override
    public void show() {
        // With no bean, show returns without displaying anything.
        if (earnMoreBean != null) {
            super.show();
        }
    }

    public interface EarnMoreListener {
        public void onDismiss();

        public void onSuccess(EarnMoreBean earnMoreBean);

        public void onFail(String error);
    }

}
