// Stand-in for the Kankanzhuan news SDK (com.hztz.kankanzhuan), which can't be had here.
// A finished reading task's reward as the SDK reports it.
package com.hztz.kankanzhuan.entity.entry;

public class TaskProgress {
    private String coin;

    public TaskProgress() {
    }

    public TaskProgress(String coin) {
        this.coin = coin;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }
}
