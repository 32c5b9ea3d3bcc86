package com.hz.wzsdk.core.entity;

import java.io.Serializable;
import java.util.List;

public class EarnMoreListBean implements Serializable {
    private List<EarnMoreBean> list;

    public List<EarnMoreBean> getList() {
        return list;
    }
}
