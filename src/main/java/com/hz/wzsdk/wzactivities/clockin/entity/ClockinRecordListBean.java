package com.hz.wzsdk.wzactivities.clockin.entity;

import java.io.Serializable;

/**
 * Daily video sign-in records, handed to the view as is.
 */
public class ClockinRecordListBean implements Serializable {
}
