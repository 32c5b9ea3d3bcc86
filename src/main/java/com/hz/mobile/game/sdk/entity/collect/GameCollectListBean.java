package com.hz.mobile.game.sdk.entity.collect;

import com.hz.mobile.game.sdk.entity.common.GamePageBean;
import com.hz.mobile.game.sdk.entity.common.GameTag;
import com.hz.wzsdk.core.entity.AdAdapterBean;
import java.io.Serializable;
import java.util.List;

/**
 * One page of the games the user collected.
 */
public class GameCollectListBean implements Serializable, GamePageBean<GameCollectListBean.GameCollectBean> {
    private List<GameCollectBean> list;

    public List<GameCollectBean> getList() {
        return list;
    }

    public void setList(List<GameCollectBean> list) {
        this.list = list;
    }

    /**
     * A collected game; show is whether its slide menu is open (not from the server).
     */
    public static class GameCollectBean extends AdAdapterBean implements Serializable {
        private int id;
        private String adName;
        private String iconPath;
        private String description;
        private String packageName;
        private String downloadUrl;
        private int status;
        private String totalShowRewardAmount;
        private List<GameTag> tags;
        private boolean show;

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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTotalShowRewardAmount() {
            return totalShowRewardAmount;
        }

        public void setTotalShowRewardAmount(String totalShowRewardAmount) {
            this.totalShowRewardAmount = totalShowRewardAmount;
        }

        public List<GameTag> getTags() {
            return tags;
        }

        public void setTags(List<GameTag> tags) {
            this.tags = tags;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

    }

}
