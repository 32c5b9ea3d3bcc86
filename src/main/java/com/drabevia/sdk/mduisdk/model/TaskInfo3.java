package com.drabevia.sdk.mduisdk.model;

import java.io.Serializable;

/** One outside-link reading task as the task page hands it over (openYyzOutsideTask). */
public class TaskInfo3 implements Serializable {

    public String url;
    public String taskId;
    public String title;
    /** How many pages to read. */
    public int pageNum;
    public boolean needScroll;
    /** Seconds to stay on each page. */
    public int stayTime;
    public String price;
    public int urlMonitor;
    public String taskType;
    public int dialogSwitch;
    public String dialogMsg;
    public int bottomTipSwitch;
    public String bottomTipMsg;
    public boolean isCheckDomain;
    public int domainNumber;
    public String domainToast;
    public String domainBottomTip;
    public int domainDuration;
    public String filterDomain;
    /** The task's how-to text and its state (0 to do) in the task list. */
    public String guide;
    public int status;
    public String adSence;
    public String adSource;
    /** Reading progress reported to the monitor. */
    public int pageCount;
    public long pageTime;
}
