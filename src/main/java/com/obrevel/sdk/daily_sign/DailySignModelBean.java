package com.obrevel.sdk.daily_sign;

import androidx.annotation.Keep;

import com.obrevel.sdk.home_page.TaskBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Daily sign-in state: the boxes and recommended tasks.
 */
@Keep
public class DailySignModelBean {

    public ArrayList<DailySignBoxBean> sign_list;
    public List<TaskBean> recommend_list;

    /** The first box not opened yet; the last box when all are opened. */
    public DailySignBoxBean getCurrentBox() {
        if (sign_list == null || sign_list.isEmpty()) {
            return null;
        }
        for (DailySignBoxBean box : sign_list) {
            if (!box.isGainedState()) {
                return box;
            }
        }
        return getLastBox();
    }

    public DailySignBoxBean getLastBox() {
        return sign_list == null || sign_list.isEmpty() ? null : sign_list.get(sign_list.size() - 1);
    }

    public boolean haveRecommendTask() {
        return recommend_list != null && !recommend_list.isEmpty();
    }
}
