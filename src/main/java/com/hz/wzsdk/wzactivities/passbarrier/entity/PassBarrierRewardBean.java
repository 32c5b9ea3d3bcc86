package com.hz.wzsdk.wzactivities.passbarrier.entity;

import java.io.Serializable;

/**
 * Checkpoint reward list, handed to the view as is.
 */
public class PassBarrierRewardBean implements Serializable {
}
