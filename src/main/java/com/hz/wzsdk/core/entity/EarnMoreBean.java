package com.hz.wzsdk.core.entity;

import java.io.Serializable;
import java.util.List;

public class EarnMoreBean implements Serializable {
    public List<EarnMoreBeanItem> funcList;

    public List<EarnMoreBeanItem> getFuncList() {
        return funcList;
    }

    public static class EarnMoreBeanItem implements Serializable {
        private String funcOpt;
        private String funcParam;
        private int funcType;
        private String title;
        private String desc;
        private String iconPath;
        private String btnText;

        public String getFuncOpt() {
            return funcOpt;
        }

        public String getFuncParam() {
            return funcParam;
        }

        public int getFuncType() {
            return funcType;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getIconPath() {
            return iconPath;
        }

        public String getBtnText() {
            return btnText;
        }
    }
}
