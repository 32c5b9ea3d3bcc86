package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;
import java.util.List;

/**
 * The daily multi-fission income statistics ("/app/api/wz/multiFission/income/dayStat"): one row
 * a day, newest first.
 */
public class MultiFissionDayStatBean implements Serializable {

    private List<DayStatBean> list;

    public List<DayStatBean> getList() {
        return list;
    }

    /**
     * One day: the income and how many member withdrawals it came from.
     */
    public static class DayStatBean implements Serializable {

        private String date;
        private String income;
        private int withdrawNum;

        public String getDate() {
            return date;
        }

        public String getIncome() {
            return income;
        }

        public int getWithdrawNum() {
            return withdrawNum;
        }
    }
}
