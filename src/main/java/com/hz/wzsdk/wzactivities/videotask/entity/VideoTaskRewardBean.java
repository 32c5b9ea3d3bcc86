package com.hz.wzsdk.wzactivities.videotask.entity;

import java.io.Serializable;

/**
 * Reward of one video task, handed to the view as is.
 */
public class VideoTaskRewardBean implements Serializable {
}
