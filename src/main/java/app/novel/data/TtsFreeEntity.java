package app.novel.data;

import java.io.Serializable;

/**
 * 一章的听书激励视频配置：由章节内容接口的 tts_reward_info 解析而来，按章节 id 存放。
 */
public class TtsFreeEntity implements Serializable {
    public String title;
    // 免费时长用完时的标题；useAlternateTitle 为 true 时弹窗用它
    public String noTimeTitle;
    public boolean useAlternateTitle;
    public String content;
    public String noVipBtn;
    public String vipBtn;
    // 再次弹出时的提示音文案
    public String repopupSoundTip;
    // 看一次激励视频奖励的听书时长
    public long rewardNum;
    // 可再看的次数
    public int retryNum;
    // 奖励视频的广告位 id；为空时不安排看完后的续播
    public String rewardId;
    // 弹窗时是否正在听书
    public boolean isTtsPlaying;
}
