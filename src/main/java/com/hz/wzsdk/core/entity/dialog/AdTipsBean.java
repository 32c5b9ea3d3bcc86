package com.hz.wzsdk.core.entity.dialog;

import java.io.Serializable;
import java.util.List;

public class AdTipsBean implements Serializable {
    private long brushRelieveTime;
    private String brushTipReason;
    private int brushTipType;
    private List<EnterConfigBean> list;
    private String tipWord;

    public long getBrushRelieveTime() {
        return brushRelieveTime;
    }

    public String getBrushTipReason() {
        return brushTipReason;
    }

    public int getBrushTipType() {
        return brushTipType;
    }

    public List<EnterConfigBean> getList() {
        return list;
    }

    public String getTipWord() {
        return tipWord;
    }

    public void setTipWord(String tipWord) {
        this.tipWord = tipWord;
    }

    public static class EnterConfigBean implements Serializable {
        private String appId;
        private String appPackageName;
        private String funcOpt;
        private String funcParam;
        private String iconPath;
        private String title;

        public String getAppId() {
            return appId;
        }

        public String getAppPackageName() {
            return appPackageName;
        }

        public String getFuncOpt() {
            return funcOpt;
        }

        public String getFuncParam() {
            return funcParam;
        }

        public String getIconPath() {
            return iconPath;
        }

        public String getTitle() {
            return title;
        }
    }
}
