/*
 * Binds each reward record to one MultipleTextView row made of three styled parts: a 14sp prefix
 * with the user name and id, the coin amount in bold 16sp in a second color, and a 14sp suffix.
 * When the user name is null or empty, a fixed fallback name is used instead. Font sizes are
 * turned into pixels with DensityUtils2.sp2px, because the view's size setters take pixel values.
 */
package com.hz.wzsdk.wzactivities.videotask.ui;

import android.graphics.Typeface;
import android.text.TextUtils;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.sdk.core.utils.DensityUtils2;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.videotask.entity.VideoTaskRewardListBean;

public class VideoTaskRewardAdapter extends RVAdapter<VideoTaskRewardListBean.RewardBean> {

    public VideoTaskRewardAdapter() {
        super(R.layout.layout_item_video_task_reward);
    }

    @Override
    protected void convert(ViewHolder holder, VideoTaskRewardListBean.RewardBean rewardBean, int position) {
        String tempName = "";
        if (!TextUtils.isEmpty(rewardBean.getUserName())) {
            tempName = rewardBean.getUserName();
        } else {
            tempName = "游客";
        }
        MultipleTextView mMtvName = (MultipleTextView) holder.getView(R.id.tv_username);
        // The user id is concatenated as it is, so a null id appears as the text "null".
        mMtvName.setPrefixText(tempName + "(" + rewardBean.getUserId()  + ")：打开红包获得 ");
        mMtvName.setPrefixTextColor(ResUtils.getColor(R.color.hzwz_color_373737));
        mMtvName.setPrefixTextSize(DensityUtils2.sp2px(mContext, 14));
        mMtvName.setContentText(rewardBean.getRewardGold());
        mMtvName.setContentTextColor(ResUtils.getColor(R.color.hzwz_color_ec0a11));
        mMtvName.setContentTextSize(DensityUtils2.sp2px(mContext, 16));
        mMtvName.setContentTextStyle(Typeface.BOLD);
        mMtvName.setSuffixText(" 金币");
        mMtvName.setSuffixTextColor(ResUtils.getColor(R.color.hzwz_color_373737));
        mMtvName.setSuffixTextSize(DensityUtils2.sp2px(mContext, 14));
    }
}
