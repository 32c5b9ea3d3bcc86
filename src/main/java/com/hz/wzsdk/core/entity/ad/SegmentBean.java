package com.hz.wzsdk.core.entity.ad;

import java.io.Serializable;

public class SegmentBean implements Serializable {
    private int limitCfgId;
    private String segmentName;
    private int frontEndRec;

    public int getLimitCfgId() {
        return limitCfgId;
    }

    public String getSegmentName() {
        return segmentName;
    }

    public int isFrontEndRec() {
        return frontEndRec;
    }
}
