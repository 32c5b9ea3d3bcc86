package com.hz.wzsdk.wzactivities.look.entity;

import java.io.Serializable;

/**
 * Look-look reward, handed to the view as is.
 */
public class LookRewardBean implements Serializable {
}
