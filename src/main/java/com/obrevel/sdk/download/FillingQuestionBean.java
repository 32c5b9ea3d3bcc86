package com.obrevel.sdk.download;

import androidx.annotation.Keep;

/**
 * A fill-in question of an answer task.
 */
@Keep
public class FillingQuestionBean {

    public String id;
    public String fillingTaskHint;
    public String fillingTaskRightAnswer;
    public String img;
}
