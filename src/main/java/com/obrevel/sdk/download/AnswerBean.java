package com.obrevel.sdk.download;

import app.task.ui.AppUtils2;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Reports whether a right answer is present, as judged by AppUtils2.isEmpty.
 */
@Keep
public class AnswerBean implements Serializable {
    public int aid;
    public String answer;
    public String rightAnswer;

    public boolean haveRightAnswer() {
        return !AppUtils2.isEmpty(rightAnswer);
    }
}
