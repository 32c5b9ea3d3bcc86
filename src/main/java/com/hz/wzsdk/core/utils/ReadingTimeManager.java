/*
 * A lazily created single instance that adds up reading seconds per day in SPUtils and publishes
 * the day's whole-minute total on the EventBus. addReadTime adds to the key for the current day,
 * getReadMinutes divides that total by 60, and postTimeMessage sends it to subscribers wrapped
 * with type 1.
 */
package com.hz.wzsdk.core.utils;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.wzsdk.core.entity.novel.MessageWrap;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;

public class ReadingTimeManager {

    /**
     * Day-scoped key: year, zero-based month and two-digit day joined with no separators, plus a fixed
     * suffix. For example, 5 Mar 2024 gives "2024205" followed by the suffix.
     */
    private String getTimeKey(){
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR))+String.valueOf(Calendar.getInstance().get(Calendar.MONTH))+(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)<10?"0":"")+String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH))+"baidu";
    }

    public static ReadingTimeManager getInstance(){
        // Created on the first call and reused by every later caller.
        if (instance==null){
            instance=new ReadingTimeManager();
        }
        return instance;
    }
    private static ReadingTimeManager instance;
    private ReadingTimeManager(){
    }

    public void postTimeMessage(){
        MessageWrap wrap=new MessageWrap();
        wrap.setMsg(getReadMinutes());
        wrap.setType(1);
        EventBus.getDefault().post(wrap);
    }

    public void addReadTime(long time){
        long rt=SPUtils.getLong(getTimeKey(),0);
        rt+=time;
        SPUtils.putLong(getTimeKey(),rt);
    }

    public String getReadMinutes(){
        // Whole minutes, so 150 stored seconds gives "2".
        return String.valueOf(SPUtils.getLong(getTimeKey(),0)/60);
    }
}
