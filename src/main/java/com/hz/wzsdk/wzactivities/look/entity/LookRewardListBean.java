package com.hz.wzsdk.wzactivities.look.entity;

import java.io.Serializable;

/**
 * Look-look reward list, handed to the view as is.
 */
public class LookRewardListBean implements Serializable {
}
