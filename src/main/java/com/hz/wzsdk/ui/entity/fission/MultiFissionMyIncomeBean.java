package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;

/**
 * The user's multi-fission income summary ("/app/api/wz/multiFission/income/summary"): today's,
 * yesterday's, this month's and all income, as shown amounts.
 */
public class MultiFissionMyIncomeBean implements Serializable {

    private String todayIncome;
    private String yesterdayIncome;
    private String monthIncome;
    private String totalIncome;

    public String getTodayIncome() {
        return todayIncome;
    }

    public String getYesterdayIncome() {
        return yesterdayIncome;
    }

    public String getMonthIncome() {
        return monthIncome;
    }

    public String getTotalIncome() {
        return totalIncome;
    }
}
