package com.hz.task.sdk.bean;

import java.io.Serializable;

/**
 * One step's proof sent with finishYad: the step id and the uploaded screenshot's path.
 */
public class FinishYadBean implements Serializable {
    private int stepId;
    private String imagePath;

    public FinishYadBean(int stepId, String imagePath) {
        this.stepId = stepId;
        this.imagePath = imagePath;
    }

    public int getStepId() {
        return stepId;
    }

    public String getImagePath() {
        return imagePath;
    }
}
