package com.hz.task.sdk.ui.mine;

import android.widget.TextView;

import com.hz.task.sdk.R;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;

/**
 * 我的账户 (TASK_ACOUNT): the user's task earnings (MineContract's mine view), refreshed by
 * MinePresenter from the user's info.
 */
public class TaskMineFragment extends BaseCoreFragment implements MineContract.MineView {

    @Inject
    private MinePresenter mPresenter;

    private TextView tvName;
    private TextView tvUserId;
    private TextView tvGold;
    private TextView tvAmount;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_mine;
    }

    @Override
    protected void initView() {
        findViewById(R.id.rl_back).setOnClickListener(v -> pop());
        tvName = (TextView) findViewById(R.id.tv_task_mine_name);
        tvUserId = (TextView) findViewById(R.id.tv_task_mine_id);
        tvGold = (TextView) findViewById(R.id.tv_task_mine_gold);
        tvAmount = (TextView) findViewById(R.id.tv_task_mine_amount);
    }

    @Override
    protected void initData() {
        mPresenter.refresh();
    }

    @Override
    public void loadMineInfo(MineInfo mineInfo) {
        tvName.setText(mineInfo.getNickName());
        tvUserId.setText(getString(R.string.modules_task_mine_id, mineInfo.getUserId()));
        tvGold.setText(mineInfo.getShowGold());
        tvAmount.setText(mineInfo.getShowAmount());
    }
}
