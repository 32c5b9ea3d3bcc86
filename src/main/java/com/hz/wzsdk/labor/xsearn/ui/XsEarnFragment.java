package com.hz.wzsdk.labor.xsearn.ui;

import com.hz.task.sdk.ui.home.TaskHomeFragment;

/**
 * 悬赏赚 (OPEN_EARN_SDK): the earn SDK's task hall home page, opened as a page of this module.
 */
public class XsEarnFragment extends TaskHomeFragment {

    public static XsEarnFragment newInstance() {
        return new XsEarnFragment();
    }
}
