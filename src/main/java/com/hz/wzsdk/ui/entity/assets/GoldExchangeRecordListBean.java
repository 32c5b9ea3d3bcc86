package com.hz.wzsdk.ui.entity.assets;

import com.hz.wzsdk.core.entity.AdAdapterBean;

import com.hz.wzsdk.ui.entity.PagingBean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's gold exchange records.
 */
public class GoldExchangeRecordListBean implements Serializable, PagingBean<GoldExchangeRecordListBean.GoldExchangeRecordBean> {
    private List<GoldExchangeRecordBean> list;

    @Override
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
