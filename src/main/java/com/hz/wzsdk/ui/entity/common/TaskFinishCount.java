package com.hz.wzsdk.ui.entity.common;

import java.io.Serializable;

/**
 * The user's finished-task reminder ("/app/api/wz/task/remindNew"), handed to the page as is.
 */
public class TaskFinishCount implements Serializable {

}
