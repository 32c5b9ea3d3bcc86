package com.hz.wzsdk.ui.entity.assets;

import com.hz.wzsdk.ui.entity.PagingBean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of fund details ("/user/api/wz/user/fund/list"): what each change was, its signed amount and
 * time.
 */
public class AmountDetailListBean implements Serializable, PagingBean<AmountDetailListBean.AmountDetailBean> {

    private List<AmountDetailBean> list;

    @Override
    public List<AmountDetailBean> getList() {
        return list;
    }

    /**
     * One change of the balance.
     */
    public static class AmountDetailBean implements Serializable {

        private String title;
        private String amount;
        private String createTime;

        public String getTitle() {
            return title;
        }

        public String getAmount() {
            return amount;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
