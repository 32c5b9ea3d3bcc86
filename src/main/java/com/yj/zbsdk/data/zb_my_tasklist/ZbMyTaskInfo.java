package com.yj.zbsdk.data.zb_my_tasklist;

import java.util.ArrayList;

/** One page of the user's own tasks, as the task server answers it. */
public class ZbMyTaskInfo {

    private int currentPage;
    private int totalPage;
    private ArrayList<ZbMyTaskData> zbMyTaskData = new ArrayList<>();

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public ArrayList<ZbMyTaskData> getZbMyTaskData() {
        return zbMyTaskData == null ? new ArrayList<>() : zbMyTaskData;
    }
}
