package com.hz.wzsdk.wzactivities.clockin.entity;

import java.io.Serializable;

/**
 * Daily video sign-in reward, handed to the view as is.
 */
public class ClockinRewardBean implements Serializable {
}
