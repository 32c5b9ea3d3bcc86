package com.obrevel.sdk.download;

import androidx.annotation.Keep;

import java.util.List;

/**
 * A multiple choice question of an answer task.
 */
@Keep
public class QuestionBean {

    public static final String[] ANSWER_NO = {"A", "B", "C", "D", "E", "F", "G", "H"};

    public int qid;
    public String question;
    public String img;
    public List<AnswerBean> answers;
}
