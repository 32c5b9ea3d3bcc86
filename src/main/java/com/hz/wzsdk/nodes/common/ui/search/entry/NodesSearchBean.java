package com.hz.wzsdk.nodes.common.ui.search.entry;

import java.io.Serializable;
import java.util.List;

/**
 * Search results of the nodes search (recommended products and functions matching a keyword).
 */
public class NodesSearchBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One result. Product type 0 is an app opened by its detail page (appId); any other type is a
     * function opened by funcOpt. funcName and funcIcon are what a row shows.
     */
    public static class ListBean implements Serializable {
        private int productType;
        private int appId;
        private String funcOpt;
        private String funcName;
        private String funcIcon;

        public int getProductType() {
            return productType;
        }

        public int getAppId() {
            return appId;
        }

        public String getFuncOpt() {
            return funcOpt;
        }

        public String getFuncName() {
            return funcName;
        }

        public String getFuncIcon() {
            return funcIcon;
        }
    }
}
