package com.hz.wzsdk.common.fragmentation;

/**
 * An activity hosting the pages of this fragmentation (SupportFragment); SwipeBackActivityHelper
 * takes only such an activity.
 */
public interface ISupportActivity {
}
