package com.hz.wzsdk.ui.ui.adapter.earn;

import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.core.entity.assets.SignListBean;
import com.hz.wzsdk.ui.R;

/**
 * The five-day sign strip (the day before yesterday to the day after tomorrow, today in the
 * middle at position 2): each slot shows its day label and reward. When today's slot is bound the
 * listener gets the status text of today's sign-in (empty while it is not signed).
 */
public class EarnSignAdapter extends RVAdapter<SignListBean.SignReward> {

    /**
     * Position of today's slot in the strip.
     */
    private static final int TODAY_POSITION = 2;

    /**
     * Today's sign status from the sign config (3 signed).
     */
    private int todaySignStatus;

    private OnBtnStatusListener onBtnStatusListener;

    public EarnSignAdapter() {
        super(R.layout.item_wz_earn_sign);
    }

    public void setOnBtnStatusListener(OnBtnStatusListener listener) {
        this.onBtnStatusListener = listener;
    }

    /**
     * Today's sign status; the strip is bound again.
     */
    public void setTodaySignStatus(int todaySignStatus) {
        this.todaySignStatus = todaySignStatus;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, SignListBean.SignReward item, int position) {
        TextView tvDate = holder.getView(R.id.tv_date);
        TextView tvReward = holder.getView(R.id.tv_reward);
        tvDate.setText(item.getDateText());
        tvReward.setText(item.getShowRewardAmount());
        if (position == TODAY_POSITION) {
            tvReward.setOnClickListener(v -> {
                if (onBtnStatusListener != null) {
                    onBtnStatusListener.onBtnClick(v);
                }
            });
            if (onBtnStatusListener != null) {
                onBtnStatusListener.onStatusText(todaySignStatus == 3
                        ? ResUtils.getString(R.string.hzwz_text_sign_task_sign) : "");
            }
        } else {
            tvReward.setOnClickListener(null);
        }
    }

    /**
     * Today's slot: a tap on its reward, and the status text to show for it.
     */
    public interface OnBtnStatusListener {

        void onBtnClick(View v);

        void onStatusText(String statusText);
    }
}
