package com.hz.wzsdk.ui.entity.tag;

import java.io.Serializable;
import java.util.List;

/**
 * The interest tags a user can choose ("/user/api/wz/user/tag/list"), with the chosen ones marked.
 */
public class TagListBean implements Serializable {

    private List<TagBean> list;

    public List<TagBean> getList() {
        return list;
    }

    public static class TagBean implements Serializable {
        private int tagId;
        private String tagName;
        private boolean selected;

        public int getTagId() {
            return tagId;
        }

        public String getTagName() {
            return tagName;
        }

        public boolean isSelected() {
            return selected;
        }
    }
}
