package com.hz.wzsdk.core.entity.assets;

import java.io.Serializable;
import java.util.List;

/**
 * The steps a withdrawal goes through ("/app/api/wz/app/node-list").
 */
public class WithdrawalNodeListBean implements Serializable {

    private List<WithdrawalNodeBean> list;

    public List<WithdrawalNodeBean> getList() {
        return list;
    }

    /**
     * One step.
     */
    public static class WithdrawalNodeBean implements Serializable {

        private String desc;

        public String getDesc() {
            return desc;
        }
    }
}
