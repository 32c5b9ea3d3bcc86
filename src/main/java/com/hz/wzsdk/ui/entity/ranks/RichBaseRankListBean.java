package com.hz.wzsdk.ui.entity.ranks;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the users' earnings rank ("/user/api/wz/user/rank/rank-list"): the ranked users in
 * order.
 */
public class RichBaseRankListBean implements Serializable {

    private List<RichRankItemBean> list;

    public List<RichRankItemBean> getList() {
        return list;
    }

    /**
     * One ranked user: place, nickname, avatar and the amount earned.
     */
    public static class RichRankItemBean implements Serializable {
        private int rank;
        private String nickname;
        private String avatar;
        private String amount;

        public int getRank() {
            return rank;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getAmount() {
            return amount;
        }
    }
}
