package com.hz.wzsdk.nodes.common.ui.my.entry;

import java.io.Serializable;

/**
 * Unread message count of the user (no-read-count reply).
 */
public class MessagePointBean implements Serializable {
    private int noReadCount;

    public int getNoReadCount() {
        return noReadCount;
    }
}
