/*
 * Serializable holder for a list of contact-service entries, each a plain data item with display
 * fields (icon, name, label), a contact value, a type, position and sort numbers, and group-join
 * settings. The list and most item fields are read and written only through plain getters and
 * setters, with no checks or defaults.
 */
package com.hz.wzsdk.nodes.common.ui.kefu.entry;

import java.io.Serializable;
import java.util.List;

public class KTZContactServiceBean implements Serializable {

    /**
     * Stays null until setList is called, so callers must handle a null list as well as an empty
     * one.
     */
    private List<ContactServiceItem> list;

    public List<ContactServiceItem> getList() {
        return list;
    }

    public void setList(List<ContactServiceItem> list) {
        this.list = list;
    }

    public static class ContactServiceItem {
        private int id;
        private String icon;
        private String name;
        private String contact;
        private int type;
        private int position;
        private int sort;
        private String label;
        /**
         * How a group entry (type 1) is joined: 1 through the WeChat group dialog showing
         * groupCode, anything else by opening the contact as a QQ group.
         */
        private int joinMode;
        private String groupCode;

        /**
         * joinMode and groupCode have getters but no setters in this class, so none of its methods
         * can assign them.
         */
        public int getJoinMode() {
            return joinMode;
        }

        public String getGroupCode() {
            return groupCode;
        }

        public String getName() {
            return name;
        }

        public int getPosition() {
            return position;
        }

        /**
         * The read accessor for id is named getIdValue, not getId, even though the setter is
         * setId, so code that reads the id has to call this name.
         */
        public int getIdValue() {
            return id;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getIcon() {
            return icon;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getSort() {
            return sort;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getType() {
            return type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getContact() {
            return contact;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
