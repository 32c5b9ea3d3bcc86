package com.hz.wzsdk.core.entity.home;

import java.util.List;

/**
 * 防骗提醒配置（/app/api/wz/antiFraudCfg）：标题和逐条提醒文字。
 */
public class AntiFraudBean {

    private String title;
    private List<String> contents;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getContents() {
        return contents;
    }

    public void setContents(List<String> contents) {
        this.contents = contents;
    }
}
