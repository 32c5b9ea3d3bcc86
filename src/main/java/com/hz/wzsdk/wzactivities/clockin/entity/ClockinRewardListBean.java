package com.hz.wzsdk.wzactivities.clockin.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Daily video sign-in reward slots: one per hour of today, in the shape DayRecordCache keeps
 * ({"time":"00:00","status":3}). status 0 missed (补签), 1 signed, 2 this hour (整点领金币), 3 later
 * (提前签到), the same numbers as DayClockInRewardDialog's type.
 */
public class ClockinRewardListBean implements Serializable {
    private List<Slot> list;

    public List<Slot> getList() {
        return list;
    }

    public static class Slot implements Serializable {
        private String time;
        private int status;

        public String getTime() {
            return time;
        }

        public int getStatus() {
            return status;
        }
    }
}
