package com.hz.wzsdk.ui.entity.onekeyearn;

import com.hz.wzsdk.core.entity.assets.DailyOrAchieveBean;

import java.io.Serializable;
import java.util.List;

/**
 * One-key-earn ("fast cash") popup config: which popup to show (popUpKey), whether it is active,
 * and the apps, tasks or game sub-tasks that popup lists.
 */
public class OneKeyEarnCfg implements Serializable {

    private int popUpKey;
    private int active;
    private List<OneKeyApp> appList;
    private List<DailyOrAchieveBean> taskList;
    private List<OneKeySubTask> xadSubTaskList;

    public int getPopUpKey() {
        return popUpKey;
    }

    public int getActive() {
        return active;
    }

    public List<OneKeyApp> getAppList() {
        return appList;
    }

    public List<DailyOrAchieveBean> getTaskList() {
        return taskList;
    }

    public List<OneKeySubTask> getXadSubTaskList() {
        return xadSubTaskList;
    }
}
