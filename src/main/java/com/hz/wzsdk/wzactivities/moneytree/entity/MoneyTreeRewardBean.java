package com.hz.wzsdk.wzactivities.moneytree.entity;

import java.io.Serializable;

/**
 * Money-tree reward, handed to the view as is.
 */
public class MoneyTreeRewardBean implements Serializable {
}
