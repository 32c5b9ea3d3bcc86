package com.obrevel.sdk.home_page;

import androidx.annotation.Keep;

import com.obrevel.sdk.cpl_task.CplTaskBean;
import com.obrevel.sdk.utils.HomeEntryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK home page: answer/screenshot tasks, CPL tasks (with category header rows), the
 * ongoing and recommended tasks, and the float and slide entries.
 */
@Keep
public class SdkHomeModelBean {

    public String obrevel_id;
    public String customer_service;
    public ArrayList<TaskBean> task_list;
    public ArrayList<CplTaskBean> cpl_task_list;
    public ArrayList<TaskBean> ongoing_task_list;
    public ArrayList<TaskBean> recommend_list;
    public HomeEntryBean floatEntry;
    public HomeEntryBean slideEntry;

    public boolean haveAnswerTask() {
        return task_list != null && !task_list.isEmpty();
    }

    public boolean haveCplTask() {
        return cpl_task_list != null && !cpl_task_list.isEmpty();
    }

    /** The category header rows of the CPL list, each with its row position. */
    public List<CplTaskBean> getCategory() {
        List<CplTaskBean> categories = new ArrayList<>();
        if (cpl_task_list == null) {
            return categories;
        }
        for (int i = 0; i < cpl_task_list.size(); i++) {
            CplTaskBean bean = cpl_task_list.get(i);
            if (bean.isCategoryType()) {
                bean.position = i;
                categories.add(bean);
            }
        }
        return categories;
    }

    /** Every task of the page as search-list entries: answer tasks and the CPL tasks. */
    public ArrayList<TaskBean> getAllTask() {
        ArrayList<TaskBean> all = new ArrayList<>();
        if (task_list != null) {
            all.addAll(task_list);
        }
        if (cpl_task_list != null) {
            for (CplTaskBean bean : cpl_task_list) {
                if (!bean.isCategoryType()) {
                    all.add(bean.transform());
                }
            }
        }
        return all;
    }
}
