package com.hz.wzsdk.wzactivities.clockin.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Daily video sign-in records: the user's signed hours, newest first.
 */
public class ClockinRecordListBean implements Serializable {
    private List<Record> list;

    public List<Record> getList() {
        return list;
    }

    public static class Record implements Serializable {
        private String time;
        private String title;
        private int gold;

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public int getGold() {
            return gold;
        }
    }
}
