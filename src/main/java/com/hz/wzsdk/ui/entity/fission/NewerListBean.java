package com.hz.wzsdk.ui.entity.fission;

import com.hz.wzsdk.ui.entity.PagingBean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of apprentices ("/app/api/wz/fission/prenticeList").
 */
public class NewerListBean implements Serializable, PagingBean<NewerListBean.NewerBean> {

    private List<NewerBean> list;

    @Override
    public List<NewerBean> getList() {
        return list;
    }

    /**
     * One apprentice: name, when they joined, what they brought in.
     */
    public static class NewerBean implements Serializable {

        private String nickName;
        private String createTime;
        private String contribution;

        public String getNickName() {
            return nickName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getContribution() {
            return contribution;
        }
    }
}
