package com.obrevel.sdk.cpl_task;

import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * A CPL task's feedback (reward complaint): what was sent and the state of the answer.
 */
@Keep
public class CplFeedbackBean {

    public String id;
    public String title;
    public String app_logo;
    public String yellow_hint;
    public String feedback;
    public String game_account;
    public int reason;
    public String more_info;
    public ArrayList<UploadScreenshotBean> screenshot_samples;
    /** 0 none, 1 pending, 2 replied, 3 invalid. */
    public int feedback_state;

    public boolean isNormalStateFeedback() {
        return feedback_state == 0;
    }

    public boolean isPendingStateFeedback() {
        return feedback_state == 1;
    }

    public boolean isRepliedStateFeedback() {
        return feedback_state == 2;
    }

    public boolean isInvalidStateFeedback() {
        return feedback_state == 3;
    }

    /** Lets the user send a new feedback. */
    public void changeToNormalState() {
        feedback_state = 0;
    }
}
