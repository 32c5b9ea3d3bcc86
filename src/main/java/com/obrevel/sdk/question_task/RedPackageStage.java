package com.obrevel.sdk.question_task;

/**
 * One spot of the question progress bar; bottom is the label under it, e.g. "第2题".
 */
public class RedPackageStage {

    public String bottom;
}
