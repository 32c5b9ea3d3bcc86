package com.hz.wzsdk.wzactivities.redpocket.entity;

import java.io.Serializable;

/**
 * Red-bag code of the Alipay red-pocket page: the code to copy and the picture to show.
 */
public class RedPocketCodeBean implements Serializable {
    private String redBagCode;
    private String img;

    public String getRedBagCode() {
        return redBagCode;
    }

    public String getImg() {
        return img;
    }
}
