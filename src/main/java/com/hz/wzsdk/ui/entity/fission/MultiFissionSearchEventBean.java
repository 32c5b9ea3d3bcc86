package com.hz.wzsdk.ui.entity.fission;

/**
 * EventBus event posted by the invite search dialog: the date range ("yyyy-MM-dd", empty when
 * not set) and the user id typed in (empty when not set) to filter the multi-fission invite list.
 */
public class MultiFissionSearchEventBean {

    private final String startDate;
    private final String endDate;
    private final String userId;

    public MultiFissionSearchEventBean(String startDate, String endDate, String userId) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.userId = userId;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getUserId() {
        return userId;
    }
}
