/*
 * Holds one task entry, serializable so it can travel in intents or bundles, with checks over its
 * type code, feedback_state and optional reward strings. A TYPE_CATEGORY entry reports view type 1
 * and any other type reports 0; TYPE_GOING is tested separately. transform copies the list-facing
 * fields into a TaskBean, with task_type fixed at 2 and period used as the subtitle.
 */
package com.obrevel.sdk.cpl_task;

import app.task.ui.AppUtils2;

import androidx.annotation.Keep;

import com.obrevel.sdk.home_page.TaskBean;

import java.io.Serializable;

@Keep
public class CplTaskBean implements Serializable {
    public int type;
    public String task_id;
    public String app_logo;
    public String name;
    public String reward;
    public String remain_time;
    public boolean brand_new;
    public String high_back_info;
    public String reward_play;
    public String reward_top_up;
    public String reward_received;
    public String play_title;
    public String top_up_title;
    public int position;
    public int feedback_state;
    public boolean easy;
    public static final int TYPE_CATEGORY = 1;
    public static final int TYPE_GOING = 2;
    public String category;
    public String period;

    public int getItemViewType() {
        if (isCategoryType()) {
            return 1;
        }
        return 0;
    }

    public boolean isCategoryType() {
        return this.type == TYPE_CATEGORY;
    }

    public boolean isGoingState() {
        return this.type == TYPE_GOING;
    }

    /**
     * feedback_state 1 means pending and 2 means replied; other values match neither check.
     */
    public boolean isPendingStateFeedback() {
        return 1 == feedback_state;
    }

    public boolean isRepliedStateFeedback() {
        return 2 == feedback_state;
    }

    public TaskBean transform() {
        TaskBean bean = new TaskBean();
        bean.task_id = this.task_id;
        bean.task_type = 2;
        bean.app_name = this.name;
        bean.app_logo = this.app_logo;
        bean.subtitle = this.period;
        bean.reward = this.reward;
        bean.easy = easy;
        return bean;
    }

    /**
     * The have checks are true only when the string is non-empty according to
     * AppUtils2.isStringEmpty.
     */
    public boolean haveHighBack() {
        return !AppUtils2.isStringEmpty(this.high_back_info);
    }

    public boolean haveTopUpTask() {
        return !AppUtils2.isStringEmpty(this.reward_top_up);
    }

    public boolean havePlayTask() {
        return !AppUtils2.isStringEmpty(this.reward_play);
    }

    public CplTaskBean() {
    }
}
