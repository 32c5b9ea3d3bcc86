package com.telsaria.jtrw.mzqjtrw;

import android.content.Context;

import com.telsaria.jtrw.impl.IMzqEntrance;
import com.telsaria.jtrw.manager.MzqTaskManager;
import com.alnenix.capture.TaskSdkUtils;

public class EntranceFactory {


    /**
     * TaskSdkUtils is initialised only for a non-null context, but the manager is always
     * created.
     */
    public static IMzqEntrance createEntrance(Context context) {
        if (context != null) {
            TaskSdkUtils.init(context);
        }
        return new MzqTaskManager(context);
    }

}
