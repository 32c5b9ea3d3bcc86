package com.hz.wzsdk.ui.entity.invite;

import com.hz.wzsdk.core.entity.AdAdapterBean;
import com.hz.wzsdk.ui.entity.PagingBean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the user's invite reward records.
 */
public class InviteRecordPriceListBean implements PagingBean<InviteRecordPriceListBean.InviteRewardRecordBean>, Serializable {
    private List<InviteRewardRecordBean> list;

    @Override
    public List<InviteRewardRecordBean> getList() {
        return list;
    }

    /**
     * One reward for an invited friend.
     */
    public static class InviteRewardRecordBean extends AdAdapterBean {
        private String nickName;
        private String headImg;
        private String reward;
        private String createTime;

        public String getNickName() {
            return nickName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getReward() {
            return reward;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
