package com.hz.wzsdk.wzactivities.clockin.entity;

import java.io.Serializable;

/**
 * Daily video sign-in check result, handed to the view as is.
 */
public class ClockinCheckBean implements Serializable {
}
