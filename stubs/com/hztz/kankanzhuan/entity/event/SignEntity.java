// Stand-in for the Kankanzhuan news SDK (com.hztz.kankanzhuan), which can't be had here.
// One day of the SDK's sign-in calendar: its date label, its coin reward and whether it is signed.
package com.hztz.kankanzhuan.entity.event;

public class SignEntity {
    private String dateStr;
    private String coin;
    private int flag;

    public SignEntity() {
    }

    public SignEntity(String dateStr, String coin, int flag) {
        this.dateStr = dateStr;
        this.coin = coin;
        this.flag = flag;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    /** 0 while the day is not signed. */
    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
