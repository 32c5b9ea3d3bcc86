package com.hz.task.sdk.bean;

import java.io.Serializable;

/**
 * An uploaded screenshot: its path on the server.
 */
public class TaskDetailImage implements Serializable {
    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }
}
