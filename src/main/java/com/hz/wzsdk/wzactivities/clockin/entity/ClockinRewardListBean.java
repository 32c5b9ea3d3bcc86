package com.hz.wzsdk.wzactivities.clockin.entity;

import java.io.Serializable;

/**
 * Daily video sign-in reward list, handed to the view as is.
 */
public class ClockinRewardListBean implements Serializable {
}
