package com.obrevel.sdk.question_task;

import com.obrevel.sdk.download.Stage;

import java.util.List;

/**
 * The reward part of an answer report's reply: the pending reward text and the reward timeline.
 */
public class QTaskRespBean {

    public int status;
    public String pending_reward;
    public List<Stage> stages;

    public QTaskRespBean(int status, String pending_reward, List<Stage> stages) {
        this.status = status;
        this.pending_reward = pending_reward;
        this.stages = stages;
    }
}
