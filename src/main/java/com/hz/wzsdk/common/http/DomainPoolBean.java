package com.hz.wzsdk.common.http;

import java.util.List;

/**
 * One entry of the server's domain pool: the domains of one use type (4 = api, 3 = activity h5,
 * 2 = admin h5).
 */
public class DomainPoolBean {

    private int useType;
    private List<DomainNameBean> domainNameList;

    public int getUseType() {
        return useType;
    }

    public void setUseType(int useType) {
        this.useType = useType;
    }

    public List<DomainNameBean> getDomainNameList() {
        return domainNameList;
    }

    public void setDomainNameList(List<DomainNameBean> domainNameList) {
        this.domainNameList = domainNameList;
    }

    public static class DomainNameBean {
        private String domainName;

        public String getDomainName() {
            return domainName;
        }

        public void setDomainName(String domainName) {
            this.domainName = domainName;
        }
    }
}
