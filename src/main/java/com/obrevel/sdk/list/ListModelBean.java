package com.obrevel.sdk.list;

import androidx.annotation.Keep;

import com.obrevel.sdk.home_page.TaskBean;

import java.util.List;

/**
 * Answer of the CPL/CPA list requests: the tasks and the SDK id the server assigned.
 */
@Keep
public class ListModelBean {

    public String obrevel_id;
    public List<TaskBean> list;
}
