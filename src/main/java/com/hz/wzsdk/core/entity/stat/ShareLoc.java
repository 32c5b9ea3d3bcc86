package com.hz.wzsdk.core.entity.stat;

/**
 * 分享位置，indexOf 的值作为 loc 参数上报和拼在分享链接上
 */
public enum ShareLoc {
    UNKNOWN(0),
    // 功能入口
    FUNC(1),
    GAME(2),
    MGAME(3),
    H5(4),
    // 应用详情
    APP_DETAIL(5),
    // 邀请
    Invitation(6),
    // 裂变
    Fission(7);

    private int loc;

    ShareLoc(int loc) {
        this.loc = loc;
    }

    public int indexOf() {
        return loc;
    }
}
