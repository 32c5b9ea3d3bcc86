package com.hz.wzsdk.ui.ui.fragments.message;

import android.os.Bundle;
import android.widget.TextView;

import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.ui.BaseView.MessageViews.MessageDetailView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.msg.MessageDetailWrapperBean;
import com.hz.wzsdk.ui.message.presenter.MessageDetailPresenter;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;

/**
 * 消息详情: one message's title, time and content (a message of the message center, or
 * MESSAGE_DETAIL with "typeId,msgId").
 */
public class MessageDetailFragment extends MainHeaderFragment implements MessageDetailView {
    private static final String TYPE_ID_KEY = "type_id";
    private static final String MSG_ID_KEY = "msg_id";

    @Inject
    private MessageDetailPresenter mPresenter;

    private TextView mTvTitle;
    private TextView mTvTime;
    private TextView mTvContent;

    public static MessageDetailFragment newInstance(int typeId, int msgId) {
        Bundle bundle = new Bundle();
        bundle.putInt("title", R.string.hzwz_page_message_detail);
        bundle.putInt(TYPE_ID_KEY, typeId);
        bundle.putInt(MSG_ID_KEY, msgId);
        MessageDetailFragment fragment = new MessageDetailFragment();
        fragment.addSupportArguments(bundle);
        return fragment;
    }

    /**
     * The page of MESSAGE_DETAIL, whose parameter is "typeId,msgId".
     */
    public static MessageDetailFragment newInstance(String params) {
        String[] ids = params == null ? new String[0] : params.split(",");
        int typeId = ids.length > 1 ? Integer.parseInt(ids[0].trim()) : 0;
        int msgId = ids.length > 1 ? Integer.parseInt(ids[1].trim()) : 0;
        return newInstance(typeId, msgId);
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_wz_message_detail;
    }

    @Override
    protected boolean hasHeader() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        mTvTitle = findChildViewById(R.id.tv_message_detail_title);
        mTvTime = findChildViewById(R.id.tv_message_detail_time);
        mTvContent = findChildViewById(R.id.tv_message_detail_content);
    }

    @Override
    protected void initData() {
        mPresenter.loadMessageDetail(getSupportArguments().getInt(TYPE_ID_KEY), getSupportArguments().getInt(MSG_ID_KEY));
    }

    @Override
    public void getMessageDetailResult(MessageDetailWrapperBean result) {
        if (result == null) {
            mTvTitle.setText(R.string.hzwz_page_no_data);
            return;
        }
        mTvTitle.setText(result.getTitle());
        mTvTime.setText(result.getCreateTime());
        mTvContent.setText(result.getContent());
    }
}
