package com.obrevel.sdk.home_page;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * One task in the home, search and my-task lists. task_type tells the kind of task (1 question,
 * 2 CPL, 3 screenshot); status is the user's state on it.
 */
@Keep
public class TaskBean implements Serializable {

    public static final int TYPE_QUESTION = 1;
    public static final int TYPE_CPL = 2;
    public static final int TYPE_SCREENSHOT = 3;

    public String task_id;
    public int task_type;
    public String app_name;
    public String app_logo;
    public String apkname;
    public String subtitle;
    public String reward;
    public String rewardGained;
    public String signReward;
    public String checkTime;
    public String failReason;
    public String date;
    public String category;
    public boolean easy;
    /** 1 when the task's app is the host's own app. */
    public int mine;
    /** Seconds left to finish the task. */
    public int remainTime;
    /** 1 going, 2 waiting for review, 3 passed, 4 failed, 5 sign-in day, 7 upload again. */
    public int status;

    public boolean isQuestionTask() {
        return task_type == TYPE_QUESTION;
    }

    public boolean isCplTask() {
        return task_type == TYPE_CPL;
    }

    public boolean isScreenshotTask() {
        return task_type == TYPE_SCREENSHOT;
    }

    public boolean isOngoingState() {
        return status == 1;
    }

    public boolean isCheckingState() {
        return status == 2;
    }

    public boolean isSuccessState() {
        return status == 3;
    }

    public boolean isFailState() {
        return status == 4;
    }

    public boolean isSignState() {
        return status == 5;
    }

    public boolean isReUploadState() {
        return status == 7;
    }
}
