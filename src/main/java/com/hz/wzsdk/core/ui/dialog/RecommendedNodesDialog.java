/*
 * Shows a recommendation popup for the first entry of RecommendNodesManager's shared list, using
 * that entry's title and HTML subtitle. A RecommendedNodesView holds the content, and a tick row
 * lets the user opt out for today. Each opening raises a daily counter. Closing reports action 1
 * and, if the row is ticked, stores the opt-out and reports action 6. When the nodes view says
 * nothing is left, the dialog closes itself and shows a toast.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.RecommendNodesManager;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.entity.RecommendNodesBean;
import com.hz.wzsdk.core.ui.view.RecommendedNodesView;

public class RecommendedNodesDialog extends AdDialog {
    /**
     * Starts false for each new dialog, is flipped by the bottom row, and is read only when the
     * close button is pressed.
     */
    private boolean checked = false;
    private TextView titleView, subTitleView;
    private LinearLayout bottomLayout;
    private ImageView checkView;
    private RecommendedNodesView nodesView;

    public RecommendedNodesDialog(Activity context) {
        super(context);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowParams(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_recommended_nodes;
    }

    @Override
    protected boolean shouldShowClose() {
        return true;
    }

    @Override
    protected boolean isAnimationEnabled() {
        return true;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return true;
    }

    @Override
    protected void initData() {
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon and the flag are switched together, so the tick picture always matches
                // what will happen on close.
                if (checked) {
                    checkView.setImageDrawable(ResUtils.getDrawable(R.drawable.ic_fissins_invite_unchecked));
                    checked = false;
                } else {
                    checkView.setImageDrawable(ResUtils.getDrawable(R.drawable.ic_fissins_invite_checked));
                    checked = true;
                }
            }
        });
        // Setting this listener replaces any earlier one on closeLayout, so closing always reports
        // action 1 before it dismisses.
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportNode(1);
                if (checked) {
                    //关闭  今日不再推荐
                    TodaySpUtils.putBoolean("todayIsrecommended", false);
                    // Reported only after the opt-out value has been stored. reportNode sends app
                    // id 0 for this type.
                    reportNode(6);
                }
                dismiss();
            }
        });
        nodesView.setCallback(new RecommendedNodesView.ContentCallback() {
            @Override
            public void show() {

            }

            @Override
            public void hide() {
                // Triggered when the nodes view has no content: the dialog closes and a toast
                // tells the user nothing is left.
                dismiss();
                ToastUtils.toast("没有可推荐的产品了");
            }
        });
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.tv_title);
        subTitleView = findViewById(R.id.tv_sub_title);
        bottomLayout = findViewById(R.id.ll_bottom);
        checkView = findViewById(R.id.iv_check);
        nodesView = findViewById(R.id.rnv_nodes);
        RecommendNodesBean recommendNodesBean = RecommendNodesManager.getInstance().recommendNodes;
        // Only the first list entry is read. If the list is null or empty, the title views keep
        // their inflated text.
        if (recommendNodesBean != null && recommendNodesBean.getList() != null && recommendNodesBean.getList().size() > 0) {
            titleView.setText(recommendNodesBean.getList().get(0).getPopupTitle());
            if (!TextUtils.isEmpty(recommendNodesBean.getList().get(0).getPopupSubtitle())) {
                subTitleView.setText(Html.fromHtml(recommendNodesBean.getList().get(0).getPopupSubtitle()));
            } else {
                subTitleView.setText("");
            }
        }
        // This is a read-then-write: a missing value reads as 0, so the first opening stores 1 and
        // the second stores 2.
        int limit = TodaySpUtils.getInt("limitnum", 0);
        TodaySpUtils.putInt("limitnum", limit + 1);
        NewDynamicConfig dynamicConfig = DynamicConfigManager.getInstance().getDynamicConfig();
        if (dynamicConfig != null && dynamicConfig.getAppIn() != null && dynamicConfig.getAppIn().getPopUpWindow() != null) {
            // A value of 0 hides the opt-out row and any other value shows it. If any part of the
            // config chain is missing, the layout's own visibility stays.
            if (dynamicConfig.getAppIn().getPopUpWindow().getIsrecommended() == 0L) {
                bottomLayout.setVisibility(View.GONE);
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reports an action for the first list entry, sending nothing if the list is empty. Type 6
     * sends app id 0, and every other type sends the entry's real app id. For example,
     * reportNode(1) sends the entry's id, version code, version name, 1 and package name.
     */
    private void reportNode(int type) {
        RecommendNodesBean recommendNodesBean = RecommendNodesManager.getInstance().recommendNodes;
        if (recommendNodesBean != null && recommendNodesBean.getList() != null && recommendNodesBean.getList().size() > 0) {
            if (type == 6) {
                RecommendNodesManager.getInstance().reportNodeAction
                        (0,
                                recommendNodesBean.getList().get(0).getAppVersionCode(),
                                recommendNodesBean.getList().get(0).getAppVersionName(),
                                type,
                                recommendNodesBean.getList().get(0).getPackageName());
            } else {
                RecommendNodesManager.getInstance().reportNodeAction
                        (recommendNodesBean.getList().get(0).getAppId(),
                                recommendNodesBean.getList().get(0).getAppVersionCode(),
                                recommendNodesBean.getList().get(0).getAppVersionName(),
                                type,
                                recommendNodesBean.getList().get(0).getPackageName());
            }
        }
    }
}
