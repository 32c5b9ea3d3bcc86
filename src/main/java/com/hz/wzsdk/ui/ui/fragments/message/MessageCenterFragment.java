package com.hz.wzsdk.ui.ui.fragments.message;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.ui.BaseView.MessageViews.MessageListView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.msg.MessageBean;
import com.hz.wzsdk.ui.entity.msg.MessageListBean;
import com.hz.wzsdk.ui.message.presenter.MessageListPresenter;
import com.hz.wzsdk.ui.ui.adapter.page.PageRowAdapter;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;

/**
 * 消息中心 (MESSAGE_OFFICIAL_YI, the message entry of the "my" page): the message types with
 * their unread counts above the messages of the chosen type (the first at start); a message opens
 * its detail.
 */
public class MessageCenterFragment extends MainHeaderFragment implements MessageListView {

    @Inject
    private MessageListPresenter mPresenter;

    private PageRowAdapter<MessageListBean.MessageType> mTypeAdapter;
    private PageRowAdapter<MessageBean.MessageItem> mMessageAdapter;
    private TextView mTvEmpty;
    private int mTypeId;

    public static MessageCenterFragment newInstance() {
        Bundle bundle = new Bundle();
        bundle.putInt("title", R.string.hzwz_page_message);
        MessageCenterFragment fragment = new MessageCenterFragment();
        fragment.addSupportArguments(bundle);
        return fragment;
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_wz_message_center;
    }

    @Override
    protected boolean hasHeader() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        mTvEmpty = findChildViewById(R.id.tv_message_empty);
        RecyclerView rvTypes = findChildViewById(R.id.rv_message_types);
        mTypeAdapter = new PageRowAdapter<>(R.layout.item_wz_page_tab, new PageRowAdapter.Texts<MessageListBean.MessageType>() {
            @Override
            public CharSequence title(MessageListBean.MessageType item) {
                return item.getTypeName();
            }

            @Override
            public CharSequence desc(MessageListBean.MessageType item) {
                return item.getNoReadNum() > 0 ? getString(R.string.hzwz_message_unread, item.getNoReadNum()) : "";
            }
        });
        rvTypes.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvTypes.setAdapter(mTypeAdapter);

        RecyclerView rvMessages = findChildViewById(R.id.rv_message_list);
        mMessageAdapter = new PageRowAdapter<>(new PageRowAdapter.Texts<MessageBean.MessageItem>() {
            @Override
            public CharSequence title(MessageBean.MessageItem item) {
                return item.getTitle();
            }

            @Override
            public CharSequence desc(MessageBean.MessageItem item) {
                return item.getCreateTime();
            }
        });
        rvMessages.setLayoutManager(new LinearLayoutManager(mContext));
        rvMessages.setAdapter(mMessageAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTypeAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<MessageListBean.MessageType>() {
            @Override
            public void onItemClick(View view, MessageListBean.MessageType item, int position) {
                mTypeId = item.getTypeId();
                mPresenter.loadMessages(mTypeId, 1);
            }
        });
        mMessageAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<MessageBean.MessageItem>() {
            @Override
            public void onItemClick(View view, MessageBean.MessageItem item, int position) {
                start(MessageDetailFragment.newInstance(item.getTypeId(), item.getMsgId()));
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onSupportVisible(boolean isInit) {
        super.onSupportVisible(isInit);
        // The unread counts change once a message was read, so they load again on each return.
        mPresenter.loadMessageTypes();
    }

    @Override
    public void getMessageTypeResult(MessageListBean result) {
        if (result == null || result.getList() == null || result.getList().isEmpty()) {
            mTypeAdapter.clear();
            mMessageAdapter.clear();
            mTvEmpty.setVisibility(View.VISIBLE);
            return;
        }
        mTypeAdapter.replaceAll(result.getList());
        if (mTypeId == 0) {
            mTypeId = result.getList().get(0).getTypeId();
        }
        mPresenter.loadMessages(mTypeId, 1);
    }

    @Override
    public void getMessageResult(MessageBean result, boolean isEmpty) {
        if (isEmpty || result == null) {
            mMessageAdapter.clear();
            mTvEmpty.setVisibility(View.VISIBLE);
            return;
        }
        mTvEmpty.setVisibility(View.GONE);
        mMessageAdapter.replaceAll(result.getMsgList());
    }
}
