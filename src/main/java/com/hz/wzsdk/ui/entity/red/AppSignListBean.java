package com.hz.wzsdk.ui.entity.red;

/**
 * The app sign-in list as EarnCache keeps it: the same rows as the sign task list the sign pages
 * load.
 */
public class AppSignListBean extends AppSignTaskListBean {
}
