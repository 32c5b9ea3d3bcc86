package com.hz.wzsdk.ui.ui.adapter.kefu;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.kefu.FeedbackRecordListBean;

/**
 * Rows of the user's feedback: the feedback, its time and the reply (hidden while there is none).
 */
public class FeedbackRecordAdapter extends RVAdapter<FeedbackRecordListBean.FeedbackRecordBean> {

    public FeedbackRecordAdapter(Context context) {
        super(R.layout.item_wz_feedback_record);
        this.mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, FeedbackRecordListBean.FeedbackRecordBean item, int position) {
        TextView tvContent = holder.getView(R.id.tv_content);
        TextView tvReply = holder.getView(R.id.tv_reply);
        TextView tvTime = holder.getView(R.id.tv_time);
        tvContent.setText(item.getContent());
        tvTime.setText(item.getCreateTime());
        if (TextUtils.isEmpty(item.getReply())) {
            tvReply.setVisibility(View.GONE);
        } else {
            tvReply.setVisibility(View.VISIBLE);
            tvReply.setText(item.getReply());
        }
    }
}
