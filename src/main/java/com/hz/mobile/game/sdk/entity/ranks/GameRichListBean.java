package com.hz.mobile.game.sdk.entity.ranks;

import com.hz.mobile.game.sdk.entity.common.GamePageBean;
import com.hz.mobile.game.sdk.entity.common.GameRankingSetBean;
import java.io.Serializable;
import java.util.List;

/**
 * One page of the rich-user ranking.
 */
public class GameRichListBean implements Serializable, GamePageBean<GameRichListBean.GameRichUserBean> {
    private List<GameRichUserBean> list;

    public List<GameRichUserBean> getList() {
        return list;
    }

    public void setList(List<GameRichUserBean> list) {
        this.list = list;
    }

    /**
     * A ranked user and the amount earned.
     */
    public static class GameRichUserBean extends GameRankingSetBean implements Serializable {
        private String userId;
        private String nickname;
        private String avatar;
        private String showAmount;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getShowAmount() {
            return showAmount;
        }

        public void setShowAmount(String showAmount) {
            this.showAmount = showAmount;
        }

    }

}
