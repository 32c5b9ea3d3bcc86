package com.yj.zbsdk.data.aso_home;

import java.util.ArrayList;
import java.util.List;

/** One page of the task hall's task list, as the task server answers it. */
public class AsoTaskInfo {

    private int currentPage;
    private int totalPage;
    private List<AsoTaskInfoData> zbTaskInfoData = new ArrayList<>();

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<AsoTaskInfoData> getZbTaskInfoData() {
        return zbTaskInfoData == null ? new ArrayList<>() : zbTaskInfoData;
    }
}
