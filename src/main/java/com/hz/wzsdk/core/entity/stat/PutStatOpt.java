package com.hz.wzsdk.core.entity.stat;

/**
 * 应用投放统计操作，上报值为 index
 */
public enum PutStatOpt {
    ENTER_DETAIL(1, "进入详情"),
    START_DOWNLOAD(2, "开始下载"),
    DOWNLOAD_SUCCESS(3, "下载完成"),
    INSTALL_SUCCESS(4, "安装完成"),
    DOWNLOAD_FAIL(5, "下载失败");

    public int index;
    public String opt;

    PutStatOpt(int index, String opt) {
        this.index = index;
        this.opt = opt;
    }
}
