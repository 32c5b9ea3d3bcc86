/*
 * Reports usage statistics for promoted apps and games: entering a detail page, starting a
 * download, download success or failure, and installation. A single shared instance keeps a list
 * of tracked items; startDownloadStat or addItem puts an item there, and the later
 * reportDownloadSuccess, reportDownloadFail and onAppInstalled look it up by id or package name,
 * so they report nothing for an item never added. Each item's statType picks one of three paths:
 * app, full game or simple game. Every report is a one-element stats list, converted to a map
 * through JSON and sent from an executor task, while the helper also holds the last location,
 * entry location and ad id, whose getters fill in a default while still zero.
 */
package com.hz.wzsdk.core.bll.putStat;

import android.text.TextUtils;
import android.util.Log;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.stat.AppPutStat;
import com.hz.wzsdk.core.entity.stat.GamePutStatOpt;
import com.hz.wzsdk.core.entity.stat.GameStats;
import com.hz.wzsdk.core.entity.stat.GsonStatsBean;
import com.hz.wzsdk.core.entity.stat.PutStatOpt;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PutStatHelper {
    private static PutStatHelper instance;
    /**
     * Tracked items, at most one per itemId, because startDownloadStat and addItem skip ids
     * already present; entries leave the list only through onAppInstalled.
     */
    private List<PutStatItem> items = new ArrayList<>();
    /**
     * Written by setCurrentLoc and reportEnterAt; zero means never set, which getCurrentLoc
     * replaces with a default.
     */
    private int currentLoc;
    /**
     * Written only by setEntryLoc, before its adId is parsed.
     */
    private int entryLoc;
    /**
     * Keeps its previous value when setAdId gets a string that does not parse as an int.
     */
    private int adId;
    private static final String TAG = "JChan";

    /**
     * The int index is the location code sent as loc, not the ordinal; declaration order does not
     * follow the codes (150105 is declared before 150104), so never derive a code from ordinal().
     */
    public enum PutStatLocationEnumNew {
        // 通用位置
            LOC_HOME_SELECTED_CHOICEREC(110101, "首页-精选-精选推荐"),
            LOC_HOME_SELECTED_RECAPP(110102, "首页-精选-推荐应用"),
            LOC_HOME_SELECTED_RECGAME(110103, "首页-精选-推荐游戏"),
            LOC_HOME_SELECTED_SPECIALGO(110104, "首页-精选-专题进入"),
            LOC_HOME_SELECTED_PREVALENT(110105, "首页-精选-流行软件"),
            LOC_HOME_SELECTED_HOTGAME(110106, "首页-精选-火热好游") ,
            LOC_HOME_SELECTED_GUESSYOULICK(110107, "首页-精选-猜你喜欢"),
            LOC_HOME_SELECTED_REVENUELIST(110108, "首页-精选-收益榜"),
            LOC_HOME_SELECTED_IPLAY(110109, "首页-精选-我在玩"),
            LOC_HOME_IPLAY_ALL(110201, "首页-我在玩-全部"),
            LOC_HOME_IPLAY_GAME(110202, "首页-我在玩-游戏"),
            LOC_HOME_IPLAY_APP(110203, "首页-我在玩-应用"),
            LOC_HOME_FIND_USERDYNAMIC(110301, "首页-发现-用户动态"),
            LOC_HOME_EARM_UP(110401, "首页-必赚-上"),
            LOC_HOME_EARM_DOWN(110402, "首页-必赚-下"),
            LOC_HOME_EARM_STRATEGY(110403, "首页-赚钱攻略"),
            LOC_PRODUCTLIB_APP_PROFIT(120101, "玩赚大厅-应用-收益"),
            LOC_PRODUCTLIB_APP_HOT(120102, "玩赚大厅-应用-热度"),
            LOC_PRODUCTLIB_APP_NEW(120103, "玩赚大厅-应用-新品"),
            LOC_PRODUCTLIB_GAME_PROFIT(120201, "玩赚大厅-游戏-收益"),
            LOC_PRODUCTLIB_GAME_HOT(120202, "玩赚大厅-游戏-热度"),
            LOC_PRODUCTLIB_GAME_NEW(120203, "玩赚大厅-游戏-新品"),
            LOC_CLOCKIN_GUESSYOULICK(180101,"打卡-猜你喜欢"),
            LOC_RANKINGLIST_REVENUELIST_ALL(130101, "排行榜-收益榜-全部"),
            LOC_RANKINGLIST_REVENUELIST_APP(130102, "排行榜-收益榜-应用"),
            LOC_RANKINGLIST_REVENUELIST_GAME(130103, "排行榜-收益榜-游戏"),
            LOC_RANKINGLIST_HOTLIST_ALL(130201, "排行榜-热度榜-全部"),
            LOC_RANKINGLIST_HOTLIST_APP(130202, "排行榜-热度榜-应用"),
            LOC_RANKINGLIST_HOTLIST_GAME(130203, "排行榜-热度榜-游戏"),
            LOC_RANKINGLIST_NEWLIST_ALL(130301, "排行榜-新品榜-全部"),
            LOC_RANKINGLIST_NEWLIST_APP(130302, "排行榜-新品榜-应用"),
            LOC_RANKINGLIST_NEWLIST_GAME(130303, "排行榜-新品榜-游戏"),
            LOC_EARN_OTHER_SIGN(150101, "去赚钱-其他签到"),
            LOC_EARN_SIGN_TASK(150102, "去赚钱-签到任务"),
            LOC_EARN_DAILY_TASK(150103, "去赚钱-每日任务"),
            LOC_EARN_DAILY_TASK_ONE_MONEY(150105, "去赚钱-每日任务-一元提现"),
            LOC_EARN_ACHIEVED_TASK(150104, "去赚钱-成就任务"),
            LOC_MINE_MYCOLLECT(140101, "我的-我的收藏"),
            LOC_SEARCH_SEARCHRESULT(160101, "搜索-搜索结果"),
            LOC_SEARCH_SEARCHHOT(160102, "搜索-搜索热词"),
            LOC_DETAILS_SIMILARPRODUCT(170101, "产品详情页-相似产品"),
            LOC_NEW_REDENVELOPES(190101, "新人活动"),
            LOC_LAUNCHER_ICON(200101, "桌面ICON长按进入产品详情页"),
            LOC_MAX_VIDEO_NUM_BTN(200102, "观看视频达到日限-试试新产品"),
            LOC_TOP_NOTICE_WINDOW(200103, "进入详情位置（顶部通知栏）");
        public int index;
        public String loc;

        PutStatLocationEnumNew(int index, String loc) {
            this.index = index;
            this.loc = loc;
        }
    }

    //上报数据项
    public static class PutStatItem {
        /**
         * startDownloadStat, reportEnter, reportDownloadSuccess and reportDownloadFail ignore
         * values other than 0, 1 and 2, but onAppInstalled treats any nonzero value as a game.
         */
        public int statType;//0应用1游戏2游戏(简化上报)
        public int itemId;
        /**
         * Compared with TextUtils.equals in onAppInstalled, so an item with a null package matches
         * a null argument.
         */
        public String packageName;
        /**
         * Reused as the loc of every later report for this item, so download and install reports
         * carry the location where the download began.
         */
        public int loc;

        public PutStatItem(int type, int id, String pack, int loc) {
            this.statType = type;
            this.itemId = id;
            this.packageName = pack;
            this.loc = loc;
        }
    }

    private PutStatHelper() {
    }

    /**
     * Matches on itemId alone, so an app and a game with the same id count as the same item.
     */
    private boolean containsItem(int id) {
        for (int i = 0; i < items.size(); i++) {
            PutStatItem item = items.get(i);
            if (item.itemId == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Always takes the app path (statType 0) and, unlike reportEnterAt, leaves currentLoc
     * unchanged.
     */
    public void reportEntry(int ad_id, int loc) {
        reportEnter(0, ad_id, loc);
    }

    //获取单例
    public static PutStatHelper getInstance() {
        // Double-checked lazy creation: the unsynchronized test skips the lock once the instance
        // exists, and the second test inside the lock stops two threads from each creating one.
        if (instance == null) {
            synchronized (PutStatHelper.class) {
                if (instance == null) {
                    instance = new PutStatHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the first entry with this id, or null, which the report methods treat as "not
     * tracked, send nothing".
     */
    private PutStatItem findItem(int id) {
        for (int i = 0; i < items.size(); i++) {
            PutStatItem item = items.get(i);
            if (item.itemId == id) {
                return item;
            }
        }
        return null;
    }

    /**
     * Sends the start report once per id: the item is added after reporting, so a second call with
     * the same id returns early. An unknown statType reports nothing but is still added.
     */
    public void startDownloadStat(PutStatItem putStatItem) {
        if (containsItem(putStatItem.itemId)) {//已走过上报逻辑
            return;
        }

        // App opts come from PutStatOpt.index while game opts use GamePutStatOpt.ordinal(), so
        // reordering the GamePutStatOpt constants changes the codes sent.
        if(putStatItem.statType == 0){
            reportAppStat(putStatItem.itemId, PutStatOpt.START_DOWNLOAD.index, putStatItem.loc);
        }else if(putStatItem.statType == 1){
            reportGameStat(putStatItem.itemId, GamePutStatOpt.DOWNLOAD_START.ordinal(), putStatItem.loc);
        }else if(putStatItem.statType == 2){
            reportGameStatSimple(putStatItem.itemId, GamePutStatOpt.DOWNLOAD_START.ordinal(), putStatItem.loc);
        }

        //添加到列表
        items.add(putStatItem);
    }


    /**
     * Tracks an item without sending a start report; for a duplicate id the first entry, with its
     * statType and loc, is kept.
     */
    public void addItem(PutStatItem putStatItem) {
        if (putStatItem == null) {
            return;
        }

        if (!containsItem(putStatItem.itemId)) {
            items.add(putStatItem);
        }
    }

    /**
     * 进入详情页统计
     *
     * @param statType
     * @param adId
     * @param loc
     */
    public void reportEnter(int statType, int adId, int loc) {
        // statType 0 goes to the app path, 1 to the full game path, 2 to the simple game path; any
        // other value sends nothing.
        if (statType == 0) {
            reportAppStat(adId, PutStatOpt.ENTER_DETAIL.index, loc);
        } else if(statType == 1){
            reportGameStat(adId, GamePutStatOpt.ENTER.ordinal(), loc);
        }else if(statType == 2){
            reportGameStatSimple(adId, GamePutStatOpt.ENTER.ordinal(), loc);
        }
    }

    //获取入口
    public int getEntryLoc() {
        // A missing entry location is logged and then stored as 1, so later calls return 1 without
        // logging again.
        if (entryLoc == 0) {
            Log.e(TAG, "数据异常，没有传入从哪里界面跳转进来的。");
            entryLoc = 1;
        }
        return entryLoc;
    }

    /**
     * 获取一个网络请求服务
     * @param service
     * @param <T>
     * @return
     */
    public <T> T getService(Class<T> service) {
        return HttpClient.INSTANCE.getService(service);
    }

    /**
     * 游戏上报（带错误信息）
     *
     * @param ad_id
     * @param opt
     */
    public void reportGameStatWithError(int ad_id, int opt, int loc, String errorMsg) {
        // Builds and sends the whole report inside the executor task. It posts to the
        // reportAppPutStat endpoint, the same one the app reports use, while reportGameStatSimple
        // posts to reportYadPutStat.
        AppExecutors.getInstance().executeTask(new Task() {
            @Override
            public void work(Object... params) {
                GameStats stat = new GameStats();
                stat.setOpt(String.valueOf(opt));
                stat.setAdId(String.valueOf(ad_id));
                stat.setLoc(String.valueOf(loc));
                stat.setErrorMsg(errorMsg);
                List<GameStats> stats = new ArrayList<GameStats>();
                stats.add(stat);
                GsonStatsBean<GameStats> gsonStatsBean = new GsonStatsBean<GameStats>();
                gsonStatsBean.setStats(stats);
                // The JSON round trip turns the bean into a field-to-value map, the form that
                // buildRequestParams takes.
                Map<String, Object> map = GsonUtils.fromJson(GsonUtils.toJson(gsonStatsBean), Map.class);
                HzLog.error4(TAG, "stats " + GsonUtils.toJson(map));
                HttpClient client = HttpClient.INSTANCE;
                // The observer overrides nothing, so the response is handled only by
                // CommonObserver's own methods.
                client.execute(client.getService(WzApiService.class).reportAppPutStat(HttpParamUtils.buildRequestParams(map)), new CommonObserver<ResultBean>() {

                });
            }
        });
    }

    //完成下载
    public void reportDownloadSuccess(int itemId) {
        // Untracked ids are ignored, so reportDownloadSuccess needs an earlier startDownloadStat
        // or addItem.
        PutStatItem item = findItem(itemId);
        if (item == null) {
            return;
        }

        // The item stays in the list after success so onAppInstalled can still match it by package
        // name.
        if(item.statType == 0){
            reportAppStat(item.itemId, PutStatOpt.DOWNLOAD_SUCCESS.index, item.loc);
        }else if(item.statType == 1){
            reportGameStat(item.itemId, GamePutStatOpt.DOWNLOADED.ordinal(), item.loc);
        }else if(item.statType == 2){
            reportGameStatSimple(item.itemId, GamePutStatOpt.DOWNLOADED.ordinal(), item.loc);
        }
    }

    /**
     * 记录广告id
     * @param adId
     * @param loc
     */
    public void setAdId(String adId, int loc) {
        // On a parse failure the error is logged and adId keeps its previous value.
        try {
            this.adId = Integer.parseInt(adId);
        } catch (Exception e) {
            Log.e(TAG, "数据异常，adid:" + adId);
            e.printStackTrace();
        }
    }

    /**
     * 上报数据
     * @param ad_id
     * @param opt
     */
    public void reportAppStatWithError(int ad_id, int opt, int loc, String errorMsg) {
        // The stat is built inside this runnable, and executeRequest then posts a second task that
        // sends the request.
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<AppPutStat> stats = new ArrayList<AppPutStat>();
                AppPutStat stat = new AppPutStat();
                // count is fixed at 1, so each call reports a single event.
                stat.setCount(1);
                stat.setLoc(String.valueOf(loc));
                stat.setTargetAppId(String.valueOf(ad_id));
                stat.setOpt(String.valueOf(opt));
                stat.setErrorMsg(errorMsg);
                stats.add(stat);
                GsonStatsBean<AppPutStat> gsonStatsBean = new GsonStatsBean<AppPutStat>();
                gsonStatsBean.setStats(stats);
                Map<String, Object> map = GsonUtils.fromJson(GsonUtils.toJson(gsonStatsBean), Map.class);
                HzLog.error4(TAG, "stats " + GsonUtils.toJson(map));

                // All three overrides are empty, so neither the result nor a failure leads to any
                // action here.
                executeRequest(getService(WzApiService.class).reportAppPutStat(HttpParamUtils.buildRequestParams(map)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(ResultBean response) {

                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });
            }
        });
    }

    /**
     * 安装完成
     * @param packageName
     */
    public void onAppInstalled(String packageName) {
        // Every item with a matching package is removed, but only the first app match is reported;
        // each game match is reported. Example: two app items, ids 5 and 7, share a package, so
        // one install report goes out for id 5 and both entries are removed.
        boolean reported = false;
        // Removal goes through the iterator because removing from the list inside this loop would
        // make the iterator throw ConcurrentModificationException.
        Iterator<PutStatItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            PutStatItem item = iterator.next();
            if (TextUtils.equals(item.packageName, packageName)) {
                // Items with statType 2 also take this game branch and are reported through
                // reportGameStat, the full game path.
                if (item.statType == 0) {
                    //应用
                    if (!reported) {
                        reportAppStat(item.itemId, PutStatOpt.INSTALL_SUCCESS.index, item.loc);
                        reported = true;
                    }
                } else {
                    //游戏
                    reportGameStat(item.itemId, GamePutStatOpt.INSTALLED.ordinal(), item.loc);
                }
                //去掉item
                iterator.remove();
            }
        }
    }

    /**
     * Stores loc before reporting so getCurrentLoc returns this page's location for later use; the
     * report always takes the app path.
     */
    public void reportEnterAt(int adId, int loc) {
        //记录loc
        setCurrentLoc(loc);
        //进入详情
        reportEnter(0, adId, loc);
    }

    /**
     * A tap on an app row that opens its detail page: records loc and reports entering the detail
     * (there is no separate click opt).
     */
    public void reportClick(int adId, int loc) {
        // Behaves exactly like reportEnterAt: currentLoc is updated and an app enter-detail report
        // is sent.
        reportEnterAt(adId, loc);
    }

    /**
     * Same as {@link #reportClick(int, int)}, under the name the collect list uses.
     */
    public void reportAppClick(int adId, int loc) {
        // Behaves exactly like reportEnterAt, so both click methods send the same report.
        reportEnterAt(adId, loc);
    }

    //下载失败
    public void reportDownloadFail(int itemId, String errorMsg) {
        // Untracked ids are ignored, and the item stays in the list after a failure.
        PutStatItem item = findItem(itemId);
        if (item == null) {
            return;
        }

        // The app and full game paths send errorMsg with the report; the simple game path takes no
        // message, so errorMsg is not sent.
        if(item.statType == 0){
            reportAppStatWithError(item.itemId, PutStatOpt.DOWNLOAD_FAIL.index, item.loc, errorMsg);
        }else if(item.statType == 1) {
            reportGameStatWithError(itemId, GamePutStatOpt.DOWNLOAD_FAILED.ordinal(), item.loc, errorMsg);
        }else if(item.statType == 2){
            reportGameStatSimple(itemId, GamePutStatOpt.DOWNLOAD_FAILED.ordinal(), item.loc);
        }
    }

    /**
     * 任务菜单位置
     */
    public enum PutStatTaskMenu {
        /**
         * Task menu positions, each with an int code from 1 to 8 in index and a label in loc.
         */
        WZTASK_PLAYLIST(1, "任务-推荐试玩"), WZTASK_SEARCH(2, "任务-搜索"), WZTASK_CHANGETASK_VERIFICATION(3, "任务-校验换个任务"),
        WZTASK_MINE(4, "任务-我的接单"), WZTASK_CHANGETASK_GIVEUP(5, "任务-放弃换个任务"), WZTASK_COLLECTIONLIST(6, "手游-收藏列表"),
        WZTASK_TASKHALL(7, "任务-任务大厅"),WZTASK_ONE_MONTY(8, "任务-一元提现");
        public int index;
        public String loc;

        PutStatTaskMenu(int index, String loc) {
            this.index = index;
            this.loc = loc;
        }
    }

    public int getCurrentLoc() {
        // An unset location is logged and replaced with 110101, the index of
        // LOC_HOME_SELECTED_CHOICEREC, and that value stays stored.
        if (currentLoc == 0) {
            Log.e(TAG, "数据异常，没有传入从哪里界面跳转进来的。");
            currentLoc = 110101;
        }
        return currentLoc;
    }

    /**
     * 上报应用统计
     * @param adId
     * @param statOpt
     * @param loc
     */
    public void reportAppStat(int adId, int statOpt, int loc) {
        // An empty errorMsg marks a report that carries no error.
        reportAppStatWithError(adId, statOpt, loc, "");
    }

    public int getAdId() {
        // An unset ad id is logged and stored as 1, so later calls return 1 silently.
        if (adId == 0) {
            Log.e(TAG, "数据异常，没有传入从哪里界面跳转进来的。");
            adId = 1;
        }
        return adId;
    }

    /**
     * 简化游戏上报
     *
     * @param ad_id
     * @param opt
     */
    public void reportGameStatSimple(int ad_id, int opt, int loc) {
        // Unlike reportGameStatWithError, the stat and map are built on the calling thread and
        // only the request runs in the task; it uses submitTask and sends no error message.
        GameStats stat = new GameStats();
        stat.setOpt(String.valueOf(opt));
        stat.setAdId(String.valueOf(ad_id));
        stat.setLoc(String.valueOf(loc));
        List<GameStats> stats = new ArrayList<GameStats>();
        stats.add(stat);
        GsonStatsBean<GameStats> gsonStatsBean = new GsonStatsBean<GameStats>();
        gsonStatsBean.setStats(stats);
        // final so the anonymous Task can capture the map.
        final Map<String, Object> map = GsonUtils.fromJson(GsonUtils.toJson(gsonStatsBean), Map.class);
        HzLog.error4(TAG, "stats " + GsonUtils.toJson(map));
        AppExecutors.getInstance().submitTask(new Task() {
            @Override
            public void work(Object... params) {
                HttpClient client = HttpClient.INSTANCE;
                client.execute(client.getService(WzApiService.class).reportYadPutStat(HttpParamUtils.buildRequestParams(map)), new CommonObserver<ResultBean>() {

                });
            }
        });

    }

    /**
     * 异步执行一个请求
     * @param observable
     * @param observer
     * @param <T>
     */
    public <T> void executeRequest(final Observable<T> observable, final Observer observer) {
        // Posts the request to the executor, so the caller returns before the request is made; the
        // observer is a raw Observer, so its type is not checked against T.
        AppExecutors.getInstance().executeTask(new Task() {
            @Override
            public void work(Object... params) {
                HttpClient.INSTANCE.execute(observable, observer);
            }
        });
    }

    public void setCurrentLoc(int loc) {
        this.currentLoc = loc;
    }

    /**
     * 记录入口并上报进入详情
     * @param adId
     * @param loc
     */
    public void setEntryLoc(String adId, int loc) {
        // entryLoc is set before the parse, so a non-numeric adId still records the entry location
        // but sends no report. The report goes through the full game path (statType 1).
        try {
            this.entryLoc = loc;
            reportEnter(1, Integer.parseInt(adId), loc);
        } catch (Exception e) {
            Log.e(TAG, "数据异常，adid:" + adId);
            e.printStackTrace();
        }
    }

    /**
     * 游戏菜单位置
     */
    public enum PutStatGameMenu {
        /**
         * Game menu positions, each with an int code from 1 to 7 in index and a label in loc.
         */
        WZGAME_SEARCH(1, "手游-搜索"), WZGAME_PLAYLIST(2, "手游-在玩列表"),
        WZGAME_GAMEHALL(3, "手游-手游大厅"), WZGAME_CHANGEGAME(4, "手游-校验换个游戏"),
        WZGAME_COLLECTIONLIST(5, "手游-收藏列表"), WZGAME_RANKINGLIST(6, "手游-排行榜"),WZGAME_ONEMONEY(7, "手游-一元提现");
        public int index;
        public String loc;

        PutStatGameMenu(int index, String loc) {
            this.index = index;
            this.loc = loc;
        }
    }

    /**
     * The parameter named installed carries any game opt; startDownloadStat, for example, passes
     * DOWNLOAD_START's ordinal through it.
     */
    public void reportGameStat(int ad_id, int installed, int loc) {
        reportGameStatWithError(ad_id, installed, loc, "");
    }
}
