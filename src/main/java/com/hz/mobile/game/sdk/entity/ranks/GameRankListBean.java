package com.hz.mobile.game.sdk.entity.ranks;

import com.hz.mobile.game.sdk.entity.common.GamePageBean;
import com.hz.mobile.game.sdk.entity.common.GameRankingSetBean;
import com.hz.mobile.game.sdk.entity.common.GameTag;
import java.io.Serializable;
import java.util.List;

/**
 * One page of a game ranking.
 */
public class GameRankListBean implements Serializable, GamePageBean<GameRankListBean.GameRankItemBean> {
    private List<GameRankItemBean> list;

    public List<GameRankItemBean> getList() {
        return list;
    }

    public void setList(List<GameRankItemBean> list) {
        this.list = list;
    }

    /**
     * A ranked game.
     */
    public static class GameRankItemBean extends GameRankingSetBean implements Serializable {
        private int id;
        private String adName;
        private String iconPath;
        private String description;
        private String packageName;
        private String downloadUrl;
        private String showAmount;
        private String totalShowPlayNum;
        private int status;
        private List<GameTag> tags;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAdName() {
            return adName;
        }

        public void setAdName(String adName) {
            this.adName = adName;
        }

        public String getIconPath() {
            return iconPath;
        }

        public void setIconPath(String iconPath) {
            this.iconPath = iconPath;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public String getShowAmount() {
            return showAmount;
        }

        public void setShowAmount(String showAmount) {
            this.showAmount = showAmount;
        }

        public String getTotalShowPlayNum() {
            return totalShowPlayNum;
        }

        public void setTotalShowPlayNum(String totalShowPlayNum) {
            this.totalShowPlayNum = totalShowPlayNum;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<GameTag> getTags() {
            return tags;
        }

        public void setTags(List<GameTag> tags) {
            this.tags = tags;
        }

    }

}
