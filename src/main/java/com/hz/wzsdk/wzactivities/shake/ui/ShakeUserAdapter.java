/*
 * Binds each winner entry to a row of layout_item_shake_user as one three-part MultipleTextView.
 * The prefix holds the name and user id, the bold red content holds the reward, and the suffix
 * holds the currency unit.
 */
package com.hz.wzsdk.wzactivities.shake.ui;

import android.graphics.Typeface;
import android.text.TextUtils;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.sdk.core.utils.DensityUtils2;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.shake.entity.ShakeBean;

public class ShakeUserAdapter extends RVAdapter<ShakeBean.Bean> {
    public ShakeUserAdapter() {
        super(R.layout.layout_item_shake_user);
    }

    @Override
    protected void convert(ViewHolder holder, ShakeBean.Bean item, int position) {
        // A null or empty nickname is replaced by a fixed guest label.
        String userName = TextUtils.isEmpty(item.getNickName()) ? "游客" : item.getNickName();
        MultipleTextView mTvUsername = (MultipleTextView) holder.getView(R.id.tv_username);
        // For example, nickname A with user id 42 gives a prefix that starts with A(42).
        mTvUsername.setPrefixText(userName + "(" + item.getUserId() + ")：摇红包获得了");
        mTvUsername.setPrefixTextColor(ResUtils.getColor(R.color.hzwz_color_4393c1));
        mTvUsername.setPrefixTextSize(DensityUtils2.dp2px(mContext, 13.0f));
        // The reward is turned into text by string concatenation, so a numeric value is shown
        // without any special formatting.
        mTvUsername.setContentText(item.getReward() + "");
        mTvUsername.setContentTextColor(ResUtils.getColor(R.color.hzwz_color_ff4d4d));
        mTvUsername.setContentTextSize(DensityUtils2.dp2px(mContext, 16.0f));
        mTvUsername.setContentTextStyle(Typeface.BOLD);
        mTvUsername.setSuffixText("元");
        mTvUsername.setSuffixTextColor(ResUtils.getColor(R.color.hzwz_color_4393c1));
        mTvUsername.setSuffixTextSize(DensityUtils2.dp2px(mContext, 13.0f));

    }
}
