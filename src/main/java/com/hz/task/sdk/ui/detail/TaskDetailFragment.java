package com.hz.task.sdk.ui.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.task.sdk.R;
import com.hz.task.sdk.bean.FinishYadBean;
import com.hz.task.sdk.bean.YadDetailBean;
import com.hz.task.sdk.widget.HzztPhotoView;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;

import java.util.HashMap;
import java.util.List;

/**
 * 任务详情 (TASK_DETAILS, param: the task id): the task, its steps with their example pictures,
 * collecting it, grabbing it and submitting the steps' screenshots (TaskDetailContract's view).
 */
public class TaskDetailFragment extends BaseCoreFragment implements TaskDetailContract.View {

    @Inject
    private TaskDetailPresenterImpl mPresenter;

    private String adId;
    private YadDetailBean.TaskFastDTO task;
    private List<YadDetailBean.YadStepListDTO> steps;
    /** The uploaded screenshot of each step, by step position. */
    private final HashMap<Integer, FinishYadBean> proofs = new HashMap<>();
    private int ifCollection;
    private boolean grabbed;

    private ImageView ivIcon;
    private TextView tvName;
    private TextView tvReward;
    private TextView tvDesc;
    private TextView tvCollect;
    private TextView tvError;
    private TextView tvSubmit;
    private LinearLayout llSteps;
    private ImageView ivProof;

    public static TaskDetailFragment newInstance(String adId) {
        TaskDetailFragment fragment = new TaskDetailFragment();
        Bundle args = new Bundle();
        args.putString("adId", adId);
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_detail;
    }

    @Override
    protected void initView() {
        adId = getSupportArguments().getString("adId");
        findViewById(R.id.rl_back).setOnClickListener(v -> pop());
        ivIcon = (ImageView) findViewById(R.id.iv_task_detail_icon);
        tvName = (TextView) findViewById(R.id.tv_task_detail_name);
        tvReward = (TextView) findViewById(R.id.tv_task_detail_reward);
        tvDesc = (TextView) findViewById(R.id.tv_task_detail_desc);
        tvCollect = (TextView) findViewById(R.id.tv_task_detail_collect);
        tvError = (TextView) findViewById(R.id.tv_task_detail_error);
        tvSubmit = (TextView) findViewById(R.id.tv_task_detail_submit);
        llSteps = (LinearLayout) findViewById(R.id.ll_task_detail_steps);
        ivProof = (ImageView) findViewById(R.id.iv_task_detail_proof);
        tvCollect.setOnClickListener(v -> {
            if (task != null) {
                mPresenter.collectTask(task.getId(), ifCollection == 1 ? 0 : 1);
            }
        });
        tvSubmit.setOnClickListener(v -> {
            if (task == null) {
                return;
            }
            if (grabbed) {
                mPresenter.finishYad(task.getId(), proofs);
            } else {
                mPresenter.recordGrab(task.getId(), 0);
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter.loadYadDetail(adId);
    }

    @Override
    public void showInfo(YadDetailBean.TaskFastDTO taskFast) {
        task = taskFast;
        tvError.setVisibility(View.GONE);
        tvName.setText(taskFast.getAdName());
        tvReward.setText(getString(R.string.modules_task_detail_reward, taskFast.getReward()));
        tvDesc.setText(taskFast.getAdDesc());
        GlideUtils.with(_mActivity, taskFast.getIconPath(), ivIcon, 16);
        collectionResult(taskFast.getIfCollection(), false);
        grabbed = taskFast.getIfGrab() == 1;
        tvSubmit.setText(grabbed ? R.string.modules_task_detail_submit : R.string.modules_task_detail_grab);
    }

    @Override
    public void showYadStep(List<YadDetailBean.YadStepListDTO> list) {
        steps = list;
        llSteps.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            YadDetailBean.YadStepListDTO step = list.get(i);
            TextView text = new TextView(_mActivity);
            text.setText(getString(R.string.modules_task_detail_step, i + 1, step.getStepDesc()));
            llSteps.addView(text);
            if (!TextUtils.isEmpty(step.getImgUrl())) {
                HzztPhotoView image = new HzztPhotoView(_mActivity);
                llSteps.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 320));
                HzztPhotoView.setImageView(image, step.getImgUrl());
                image.setOnClickListener(v -> mPresenter.showFullImage(step.getImgUrl()));
            }
        }
    }

    @Override
    public void showYadError(String message) {
        tvError.setVisibility(View.VISIBLE);
        tvError.setText(TextUtils.isEmpty(message) ? getString(R.string.modules_task_detail_gone) : message);
    }

    @Override
    public void showYadDetailError(String message, YadDetailBean.TaskFastDTO taskFast) {
        if (taskFast != null) {
            showInfo(taskFast);
        }
        showYadError(message);
    }

    @Override
    public void finishYadSuccess() {
        ToastUtils.toast(R.string.modules_task_detail_submitted);
        pop();
    }

    @Override
    public void finishYadFail() {
        tvSubmit.setText(R.string.modules_task_detail_submit);
    }

    @Override
    public void grapSuccess(long potId, int type) {
        grabbed = true;
        tvSubmit.setText(R.string.modules_task_detail_submit);
        ToastUtils.toast(getString(R.string.modules_task_detail_grabbed, potId / 60000));
    }

    @Override
    public void grapFail(String message) {
        ToastUtils.toast(message);
    }

    @Override
    public void uploadSuccess(String accountGroup, int type, int identity) {
        // accountGroup: the screenshot's server path; type: the step's position
        if (steps != null && type >= 0 && type < steps.size()) {
            proofs.put(type, new FinishYadBean(steps.get(type).getId(), accountGroup));
        }
    }

    @Override
    public void uploadFail(String msg) {
        ToastUtils.toast(msg);
    }

    @Override
    public void recSuccess(long identityId) {
        QuickManager.INSTANCE.startWithAndroid(_mActivity, "TASK_DETAILS", String.valueOf(identityId));
    }

    @Override
    public void collectionResult(int ifCollection, boolean showToast) {
        this.ifCollection = ifCollection;
        tvCollect.setText(ifCollection == 1 ? R.string.modules_task_detail_collected : R.string.modules_task_detail_collect);
        if (showToast) {
            ToastUtils.toast(ifCollection == 1 ? R.string.modules_task_detail_collect_done : R.string.modules_task_detail_collect_cancel);
        }
    }

    @Override
    public void preLoadImg(String imgUrl) {
        ivProof.setVisibility(View.VISIBLE);
        GlideUtils.with(_mActivity, imgUrl, ivProof, 0);
    }

    @Override
    public void onFail(String message) {
        ToastUtils.toast(message);
    }

    @Override
    public void onToast(String msg) {
        ToastUtils.toast(msg);
    }

    @Override
    public void onToast() {
        ToastUtils.toast(R.string.modules_task_detail_submit_failed);
    }

    @Override
    public void onError(String msg) {
        ToastUtils.toast(msg);
    }
}
