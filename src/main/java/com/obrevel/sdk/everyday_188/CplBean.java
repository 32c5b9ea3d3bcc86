package com.obrevel.sdk.everyday_188;

import app.task.ui.AppUtils2;

import androidx.annotation.Keep;

@Keep
public class CplBean {
    /**
     * 唯一id
     */
    public String id;
    /**
     * 类型，"0" 表示 CPL 任务
     */
    public String type;
    /**
     * CPL 标题
     */
    public String title;
    /**
     * 副标题
     */
    public String subtitle;
    /**
     * 标签
     */
    public String tag;
    /**
     * 图标
     */
    public String icon;
    /**
     * 奖励
     */
    public String reward;
    /**
     * 失败原因
     */
    public String fail_reason;

    /**
     * True when reward has text, as judged by AppUtils2.isEmpty.
     */
    public boolean haveReward() {
        return !AppUtils2.isEmpty(reward);
    }

    public boolean haveTag() {
        return !AppUtils2.isEmpty(tag);
    }

    /**
     * The constant goes first, so a null type yields false instead of throwing.
     */
    public boolean isCplTask() {
        return "0".equals(type);
    }

}
