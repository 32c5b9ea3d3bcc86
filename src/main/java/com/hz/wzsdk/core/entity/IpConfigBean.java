package com.hz.wzsdk.core.entity;

import java.io.Serializable;
import java.util.List;

public class IpConfigBean implements Serializable {
    private List<IpConfig> list;

    public List<IpConfig> getList() {
        return list;
    }

    public void setList(List<IpConfig> list) {
        this.list = list;
    }

    public static class IpConfig implements Serializable {
        private String str;

        public String getStr() {
            return str;
        }

        public void setStr(String str) {
            this.str = str;
        }
    }
}
