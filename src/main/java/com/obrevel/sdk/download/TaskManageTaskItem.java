package com.obrevel.sdk.download;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;

import app.countdown.CountDownListener;

import java.util.List;

/**
 * An answer or sign-in task as shown on its detail page: the app to install, the questions,
 * the reward timeline and the user's state. status 0 means the task still has to be taken (rob),
 * 1 that the user is doing it; startCountDown counts expire_time down and reports every second
 * to callBack.
 */
@Keep
public class TaskManageTaskItem {

    public static final int TYPE_QUESTION = 1;
    public static final int TYPE_QUESTION_SIGN = 2;

    public String id;
    public String name;
    public String title;
    public String apkname;
    public String app_url;
    public String app_logo;
    public int need_run_time;
    /** Task source sent with the download reports, e.g. "question_task". */
    public String type;
    public int task_type;
    public int status;
    /** Seconds left to finish the taken task. */
    public int expire_time;
    public String got_reward;
    public String total_reward;
    public String today_reward;
    public String today_operation_request;
    public String image_thumb;
    public List<Stage> timeline;
    public List<QuestionBean> questions;
    public List<FillingQuestionBean> filling_questions;
    public int currentQuestion;
    public boolean isFillingTask;
    /** Seconds the app must have been open before a fill-in answer may be submitted. */
    public int submitDelayTime;
    public transient boolean submitDelayStarted;
    /** Copies left in the current period and overall. */
    public int remain;
    public int total_remain;
    public int today_finished;
    /** Day of the sign-in task, 1 = first day. */
    public int day;
    public boolean launched_app;

    public transient CountDownListener callBack;
    private transient Handler handler;
    private transient Runnable ticker;

    public boolean isQuestionSignTask() {
        return task_type == TYPE_QUESTION_SIGN;
    }

    public boolean needRob() {
        return status == 0;
    }

    public boolean isDoing() {
        return status == 1;
    }

    public void setIsDoing() {
        status = 1;
    }

    public boolean isNoRemain() {
        return remain <= 0;
    }

    public boolean isNoRemainForever() {
        return total_remain <= 0;
    }

    public boolean isSignTaskNoRemain() {
        return isNoRemain();
    }

    public boolean isSignTaskNoRemainForever() {
        return isNoRemainForever();
    }

    public boolean isFinishedToday() {
        return today_finished == 1;
    }

    public boolean isDayOne() {
        return day == 1;
    }

    public boolean isDayTwo() {
        return day == 2;
    }

    public boolean haveLaunchedApp() {
        return launched_app;
    }

    public void setHaveLaunchedApp(boolean launched) {
        this.launched_app = launched;
    }

    public DownloadTaskBean getDownloadTaskBean() {
        DownloadTaskBean bean = new DownloadTaskBean(id, name, apkname, app_url);
        bean.app_logo = app_logo;
        bean.need_run_time = need_run_time;
        return bean;
    }

    /** Counts expire_time down once a second, telling callBack each tick and the end. */
    public void startCountDown() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        if (ticker != null) {
            handler.removeCallbacks(ticker);
        }
        ticker = new Runnable() {
            @Override
            public void run() {
                if (expire_time <= 0) {
                    ticker = null;
                    if (callBack != null) {
                        callBack.onFinish();
                    }
                    return;
                }
                if (callBack != null) {
                    callBack.onTick(expire_time);
                }
                expire_time--;
                handler.postDelayed(this, 1000L);
            }
        };
        ticker.run();
    }

    /** Stops the countdown started by startCountDown; calling startCountDown again resumes it. */
    public void cancelCountDown() {
        if (handler != null && ticker != null) {
            handler.removeCallbacks(ticker);
        }
        ticker = null;
    }
}
