package com.hz.wzsdk.ui.entity.search;

import java.io.Serializable;
import java.util.List;

/**
 * The search hot words config: the words offered in the search box, hottest first.
 */
public class HotSearchBean implements Serializable {

    private List<HotBean> hotKeys;

    public List<HotBean> getHotKeys() {
        return hotKeys;
    }

    /**
     * One hot word and its heat.
     */
    public static class HotBean implements Serializable {
        private String name;
        private int hot;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getHot() {
            return hot;
        }

        public void setHot(int hot) {
            this.hot = hot;
        }
    }
}
