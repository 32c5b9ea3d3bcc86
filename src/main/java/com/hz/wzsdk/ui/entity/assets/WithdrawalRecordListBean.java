package com.hz.wzsdk.ui.entity.assets;

import com.hz.wzsdk.ui.entity.PagingBean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of withdrawal records ("/user/api/wz/user/withdraw/list"): amount, time, status (0 under review,
 * 1 paid, 2 failed), its text and, for a failed one, the reason.
 */
public class WithdrawalRecordListBean implements Serializable, PagingBean<WithdrawalRecordListBean.WithdrawalRecordBean> {

    private List<WithdrawalRecordBean> list;

    @Override
    public List<WithdrawalRecordBean> getList() {
        return list;
    }

    /**
     * One withdrawal.
     */
    public static class WithdrawalRecordBean implements Serializable {

        private String amount;
        private String createTime;
        private int status;
        private String statusDesc;
        private String reason;

        public String getAmount() {
            return amount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public String getReason() {
            return reason;
        }
    }
}
