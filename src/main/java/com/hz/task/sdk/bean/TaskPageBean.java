package com.hz.task.sdk.bean;

import com.hz.mobile.game.sdk.entity.common.GamePageBean;

/**
 * One page of a task module list, as handed to TaskBaseRcvPagingFragment.getDataCallBack (the
 * same page shape as the game module's lists, whose collect bean the task module shares).
 */
public interface TaskPageBean<T> extends GamePageBean<T> {
}
