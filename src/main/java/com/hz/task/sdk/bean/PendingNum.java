package com.hz.task.sdk.bean;

import java.io.Serializable;

/**
 * Number of the user's tasks waiting to be submitted.
 */
public class PendingNum implements Serializable {

    private int num;

    public int getNum() {
        return num;
    }
}
