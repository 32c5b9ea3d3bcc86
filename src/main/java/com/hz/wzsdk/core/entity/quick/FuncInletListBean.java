package com.hz.wzsdk.core.entity.quick;

import java.io.Serializable;
import java.util.List;

/**
 * Function entries of one category (the enter-list reply): groups of entries, each entry naming
 * the function it opens (funcType, funcOpt, funcParam) and how it is shown (title, iconPath).
 * Callers use the first group.
 */
public class FuncInletListBean implements Serializable {
    private List<FuncInletBeanList> list;

    public List<FuncInletBeanList> getList() {
        return list;
    }

    public static class FuncInletBeanList implements Serializable {
        private List<FuncInletBean> funcList;

        public List<FuncInletBean> getFuncList() {
            return funcList;
        }
    }

    public static class FuncInletBean implements Serializable {
        private int funcType;
        private String funcOpt;
        private String funcParam;
        private String title;
        private String iconPath;

        public int getFuncType() {
            return funcType;
        }

        public String getFuncOpt() {
            return funcOpt;
        }

        public String getFuncParam() {
            return funcParam;
        }

        public String getTitle() {
            return title;
        }

        public String getIconPath() {
            return iconPath;
        }
    }
}
