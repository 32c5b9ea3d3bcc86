package com.hz.wzsdk.wzactivities.look.ui;

import android.text.TextUtils;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.look.entity.LookUserHistoryBean;

/**
 * Row of the look-look winners list: name and id, the reward, then the "元" suffix.
 */
public class LookLookUserHistoryAdapter extends RVAdapter<LookUserHistoryBean.UserHistoryBean> {

    public LookLookUserHistoryAdapter() {
        super(R.layout.layout_item_look_user_history);
    }

    @Override
    protected void convert(ViewHolder holder, LookUserHistoryBean.UserHistoryBean item, int position) {
        String userName = TextUtils.isEmpty(item.getUserName()) ? "游客" : item.getUserName();
        MultipleTextView tvUserName = holder.getView(R.id.tv_username);
        tvUserName.setPrefixText(userName + "(" + item.getUserId() + ")：看看赚获得 ");
        tvUserName.setContentText(item.getReward());
        tvUserName.setSuffixText("元");
    }
}
