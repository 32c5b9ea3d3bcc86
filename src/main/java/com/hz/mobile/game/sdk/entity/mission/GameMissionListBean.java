package com.hz.mobile.game.sdk.entity.mission;

import com.hz.mobile.game.sdk.entity.common.GamePageBean;
import com.hz.mobile.game.sdk.entity.common.GameTag;
import com.hz.wzsdk.core.entity.AdAdapterBean;
import java.io.Serializable;
import java.util.List;

/**
 * One page of mission games.
 */
public class GameMissionListBean implements Serializable, GamePageBean<GameMissionListBean.MissionGameBean> {
    private List<MissionGameBean> list;

    public List<MissionGameBean> getList() {
        return list;
    }

    public void setList(List<MissionGameBean> list) {
        this.list = list;
    }

    /**
     * A mission game row.
     */
    public static class MissionGameBean extends AdAdapterBean implements Serializable {
        private int id;
        private String adName;
        private String iconPath;
        private String description;
        private String packageName;
        private String downloadUrl;
        private String showAmount;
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
