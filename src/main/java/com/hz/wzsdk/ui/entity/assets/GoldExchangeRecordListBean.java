package com.hz.wzsdk.ui.entity.assets;

import com.hz.wzsdk.core.entity.AdAdapterBean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's gold exchange records.
 */
public class GoldExchangeRecordListBean implements Serializable {
    private List<GoldExchangeRecordBean> list;

    public List<GoldExchangeRecordBean> getList() {
        return list;
    }

    /**
     * One exchange: the gold spent and the amount got.
     */
    public static class GoldExchangeRecordBean extends AdAdapterBean {
        private int gold;
        private String amount;
        private String createTime;

        public int getGold() {
            return gold;
        }

        public String getAmount() {
            return amount;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
