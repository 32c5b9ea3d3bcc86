package plugin.novel.core.api.js;

/**
 * 小说插件对页面 JS 桥（Bdbox_android_novel）提供的实现：桥上的每个 JS 方法都转给它；插件没有加载时桥上没有委托。
 */
public interface NovelJsDelegate {
    boolean isNightMode();
    void showBottomButton(String params);
    String readInfo(String params);
    void updateEnterDetailPageTime(String params);
    void closeWindow();
    String getFollowStatusList(String params);
    void setNativeTabSwipe(String params);
    boolean updatePurchaseStatus(String params);
    void deleteAccessRecord(String params);
    String getLastReadBookStatus(String params);
    void toastWithTypes(String params);
    void closeCurrentAndInvoke(String params);
    String getRecentAccessRecords(String params);
    void purchaseNovel(String params);
    void readPurchasedNovel(String params);
    void callNativeShare(String params);
    void showNewUserBonus(String params);
    void onUserReceiveNewCoupon(String params);
    void showShelfPositionGuide();
    void ubcTimeReport(String params);
    void onTabSwitch(String param);
    void pageVisibility(String param);
    void refreshBottomButton(String param);
    String readPurchaseStatus(String param);
    void novelPageLoadComplete(String param);
    boolean openReader(String param);
    boolean openCatalog(String param);
    boolean openSubPage(String param);
    boolean follow(String param);
    boolean invokeTiebaPlugin(String param);
    void openBeanRechargePage(String param);
    void closeBeanRechargePage(String param);
    void closeBuyChapterPage(String param);
    boolean shelfContainsOLNovel();
    void novelSubIAP(String param);
    void pullToRefresh(String params);
    void pullToRefreshFinished(String params);
}
