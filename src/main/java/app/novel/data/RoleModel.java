package app.novel.data;

import java.io.Serializable;

/**
 * 一章的多角色听书配置：由章节内容接口的 tts_multiroles_info 解析而来，按章节 id 存放；
 * 不支持多角色的章节存 null。
 */
public class RoleModel implements Serializable {
    public boolean supportMultiRoles;
    // 看激励视频或开会员的弹窗
    public String rewardPopupTitle;
    public String rewardPopupDesc;
    public String rewardPopupRewardBtn;
    public String rewardPopupVipBtn;
    // 只能开会员的弹窗
    public String vipPopupTitle;
    public String vipPopupDesc;
    public String vipPopupVipBtn;
    // 免费时长与看激励视频奖励的时长
    public long freeNum;
    public long rewardNum;
    // 可再看激励视频的次数
    public int retryNum;
    // 多角色听书是否已付费解锁
    public boolean paid;
    // 这份配置取到的时间（毫秒）
    public long timestamp;
}
