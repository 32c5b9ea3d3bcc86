package app.novel.data;

import java.io.Serializable;

/**
 * 书架开通会员弹窗的配置：由书架接口 shelfget 的 payPopUp / payPopUpConf 解析而来，
 * 经 Bundle（"bookshelfEconomicData"）交给弹窗。
 */
public class PayPopupConfig implements Serializable {
    // 是否已是会员
    public boolean isVip;
    // 为 true 时清除本地的弹窗状态
    public boolean isCleanY;
    public String title;
    public String content;
    public String btnText;
    // 书架书籍数
    public int count;
    // 购买指令
    public String vipCmd;
    // 前三本书的封面
    public String coverUrl1;
    public String coverUrl2;
    public String coverUrl3;
}
