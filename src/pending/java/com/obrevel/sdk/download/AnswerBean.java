package com.obrevel.sdk.download;

import app.task.ui.util.DisplayUtils;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Reports whether a right answer is present, as judged by DisplayUtils.isEmpty.
 */
@Keep
public class AnswerBean implements Serializable {
    public int aid;
    public String answer;
    public String rightAnswer;

    public boolean haveRightAnswer() {
        return !DisplayUtils.isEmpty(rightAnswer);
    }
}
