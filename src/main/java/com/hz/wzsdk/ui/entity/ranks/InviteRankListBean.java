package com.hz.wzsdk.ui.entity.ranks;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the invite rank ("/app/api/wz/activity/inviteRank/rank"): the users with the most
 * invited friends, in order.
 */
public class InviteRankListBean implements Serializable {

    private List<InviteRankItemBean> list;

    public List<InviteRankItemBean> getList() {
        return list;
    }

    /**
     * One ranked inviter: place, nickname, avatar and how many friends were invited.
     */
    public static class InviteRankItemBean implements Serializable {
        private int rank;
        private String nickname;
        private String avatar;
        private int inviteNum;

        public int getRank() {
            return rank;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getInviteNum() {
            return inviteNum;
        }
    }
}
