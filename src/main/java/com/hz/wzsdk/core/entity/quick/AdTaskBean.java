package com.hz.wzsdk.core.entity.quick;

import java.io.Serializable;
import java.util.List;

/**
 * One ad task of a banner position or task slot (the ad task list reply, "/ad/api/wz/task/v2/list"),
 * handed to the page as is: its picture or icon, title, description and reward, and the function it
 * opens (funcType, funcOpt, funcParam).
 */
public class AdTaskBean implements Serializable {
    private int taskId;
    private String title;
    private String desc;
    /**
     * The banner picture.
     */
    private String imgPath;
    private String iconPath;
    /**
     * The reward as shown, e.g. "+0.50元".
     */
    private String showReward;
    private int funcType;
    private String funcOpt;
    private String funcParam;

    public int getTaskId() {
        return taskId;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getShowReward() {
        return showReward;
    }

    public int getFuncType() {
        return funcType;
    }

    public String getFuncOpt() {
        return funcOpt;
    }

    public String getFuncParam() {
        return funcParam;
    }

    /**
     * The reply of the ad task list: the tasks of the requested position or slot.
     */
    public static class AdTaskListBean implements Serializable {
        private List<AdTaskBean> list;

        public List<AdTaskBean> getList() {
            return list;
        }
    }
}
