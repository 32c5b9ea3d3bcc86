package com.obrevel.sdk.cpl_task;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * A reward popup of a CPL task (e.g. a newly reached high reward).
 */
@Keep
public class CplRewardBean implements Serializable {

    public String title;
    public String reward;
}
