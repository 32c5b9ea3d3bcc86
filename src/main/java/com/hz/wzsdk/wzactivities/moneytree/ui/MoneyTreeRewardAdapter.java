/*
 * Fills one row of the money-tree reward list per MoneyTreeBean, writing everything into a single
 * MultipleTextView split into three styled segments: a prefix naming the user and id, the reward
 * amount as larger bold content, and a fixed "元" suffix.
 */
package com.hz.wzsdk.wzactivities.moneytree.ui;

import android.graphics.Typeface;
import android.text.TextUtils;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.sdk.core.utils.DensityUtils2;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.moneytree.entity.MoneyTreeListBean;

/**
 * @description 摇钱树奖励列表Adapter
 */
public class MoneyTreeRewardAdapter extends RVAdapter<MoneyTreeListBean.MoneyTreeBean> {

    public MoneyTreeRewardAdapter() {
        super(R.layout.layout_item_money_tree_reward);
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, final MoneyTreeListBean.MoneyTreeBean item, int position) {
        // TextUtils.isEmpty treats null and "" alike, so either case falls back to the "游客" label.
        String userName = "游客";
        if (!TextUtils.isEmpty(item.getUserName())) {
            userName = item.getUserName();
        }
        MultipleTextView tvUserName = holder.getView(R.id.tv_username);
        // For name "A" and id 42 the prefix reads "A(42)：施肥获得奖励 ". The trailing space separates it
        // from the amount.
        tvUserName.setPrefixText(userName + "(" + item.getUserId() + ")：施肥获得奖励 ");
        tvUserName.setPrefixTextColor(ResUtils.getColor(R.color.hzwz_color_744644));
        // Sizes are converted from dp to px, so text scales with screen density. The amount uses
        // 16dp against 14dp around it.
        tvUserName.setPrefixTextSize(DensityUtils2.dp2px(mContext, 14.0F));

        // The reward string is shown exactly as the bean returns it, with no number formatting
        // here.
        tvUserName.setContentText(item.getReward());
        tvUserName.setContentTextColor(ResUtils.getColor(R.color.hzwz_color_fa826a));
        tvUserName.setContentTextSize(DensityUtils2.dp2px(mContext, 16.0F));
        tvUserName.setContentTextStyle(Typeface.BOLD);//设置字体加粗

        tvUserName.setSuffixText("元");
        tvUserName.setSuffixTextColor(ResUtils.getColor(R.color.hzwz_color_744644));
        tvUserName.setSuffixTextSize(DensityUtils2.dp2px(mContext, 14.0F));
    }
}
