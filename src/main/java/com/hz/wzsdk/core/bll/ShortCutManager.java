/*
 * Builds the app's dynamic launcher shortcuts from live server data. Construction creates four
 * shortcut beans with a fixed order, icon, action and stat key. It adds only the earn one to the
 * shared list, then starts loadShortcutData, which submits a background task that sends three
 * requests: sign config, user info and the hot rank list. Each successful response calls one
 * update method. That method removes its bean from the list, re-adds it with a new short title
 * only when there is something to show, and pushes the whole list to DynamicShortCutsHelper on API
 * 25 and above. The list is the state all three callbacks share, and the order of insertion
 * depends on which response arrives first.
 */
package com.hz.wzsdk.core.bll;

import android.os.Build;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.ProductBean;
import com.hz.wzsdk.core.entity.assets.SignListBean;
import com.hz.wzsdk.core.entity.ranks.CommonBaseRankListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求接口获得相应页面的短标题并更新
 */
public class ShortCutManager {

    /**
     * volatile so that the double-checked getInstance publishes a fully built instance to other
     * threads.
     */
    private volatile static ShortCutManager instance;

    private DynamicShortCutsHelper.ShortCutBean signShortcut;//签到

    private DynamicShortCutsHelper.ShortCutBean withdrawShortcut;//钱包

    private DynamicShortCutsHelper.ShortCutBean appShortcut;//App

    private DynamicShortCutsHelper.ShortCutBean moneyShortcut;//红包

    /**
     * Holds only the shortcuts currently shown. The earn shortcut is added at setup; the other
     * three are added and removed by their update methods.
     */
    private List<DynamicShortCutsHelper.ShortCutBean> shortcuts = new ArrayList<>();

    private ShortCutManager() {
        // The constructor starts network loading, so the first getInstance call sends the three
        // requests.
        initShortcuts();
    }

    public static ShortCutManager getInstance() {
        if (instance == null) {
            synchronized (DynamicShortCutsHelper.class) {
                if (instance == null) {
                    instance = new ShortCutManager();
                }
            }
        }
        return instance;
    }

    private void loadShortcutData() {
        TaskRunner.AppExecutors.getInstance().submitTask(new TaskRunner.Task() {
            @Override
            public void work(Object... args) {

                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApiService.class).getSignConfig(
                        HttpParamUtils.buildEncryptedParams()
                ), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        // A server-level error leaves the sign shortcut untouched: it is neither
                        // removed nor pushed.
                        if (resultBean.getError()) {
                            return;
                        }
                        SignListBean data = resultBean.getJavaBean(SignListBean.class);
                        if (data != null) {
                            if (data.getRewards() != null && data.getRewards().size() > 0) {
                                int signCfgId = data.getSignCfgId();
                                for (SignListBean.SignReward reward : data.getRewards()) {
                                    // Only a reward whose id equals the configured sign config id
                                    // is used. With no match nothing is updated; with several
                                    // matches each one pushes and the last one decides the title.
                                    if (signCfgId == reward.getId()) {
                                        // Status 3 is treated as signed today, which hides the
                                        // sign shortcut.
                                        updateSignShortcut(data.getTodaySignStatus() == 3, reward.getRewardAmount());
                                    }
                                }
                            }
                        }
                    }
                });

                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApiService.class).getUserInfo(
                        HttpParamUtils.buildEncryptedParams()
                ), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (resultBean.getError()) {
                            return;
                        }
                        MineInfo data = resultBean.getJavaBean(MineInfo.class);
                        if (data != null) {
                            updateWithdrawShortcut(data.getAmount(), data.getGold());
                            // The fetched user info is also passed to
                            // UserInfoManager.saveMineInfo, which caches it and posts it on
                            // EventBus.
                            UserInfoManager.getInstance().saveMineInfo(data);
                        }
                    }
                });

                // First page of ten entries; only the first item is used, cast to ProductBean.
                Map<String, Object> params = new HashMap<>();
                params.put("pageSize", 10);
                params.put("pageNum", 1);
                params.put("appType", 0);
                params.put("groupType", 0);
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApiService.class).listHotRank(
                        HttpParamUtils.buildEncryptedParams(params)
                ), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (resultBean.getError()) {
                            return;
                        }
                        CommonBaseRankListBean data = resultBean.getJavaBean(CommonBaseRankListBean.class);
                        if (data != null) {
                            if (data.getList() != null && data.getList().size() > 0) {
                                updateProductShortcut((ProductBean) data.getList().get(0));
                            }
                        }
                    }
                });
            }
        });
    }

    private void pushShortcuts() {
        // Dynamic shortcuts need API 25 (N_MR1). Below that the list is still kept up to date but
        // never pushed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            DynamicShortCutsHelper.getInstance().updateShortcuts(shortcuts);
        }
    }

    /**
     * Order values 1 to 4 rank earn, hot app, wallet and sign. The earn title is fixed text; the
     * others get their titles from server data.
     */
    public void initShortcuts() {
        signShortcut = new DynamicShortCutsHelper.ShortCutBean();
        signShortcut
                .setOrder(4)
                .setIconResId(R.drawable.ic_icon_punch)
                .setOpt("TO_EARN")
                .setParam(DelayPutStatHelper.DelayPutStatMnum.APP_ICON_SIGN.key);

        withdrawShortcut = new DynamicShortCutsHelper.ShortCutBean();
        withdrawShortcut
                .setOrder(3)
                .setIconResId(R.drawable.ic_icon_pocket)
                .setOpt("WITHDRAWAL")
                .setParam(DelayPutStatHelper.DelayPutStatMnum.APP_ICON_CREDIT.key);

        appShortcut = new DynamicShortCutsHelper.ShortCutBean();
        appShortcut
                .setOrder(2)
                .setIconResId(R.drawable.ic_icon_fire)
                .setOpt("PRODUCT_DETAIL")
                .setParam(DelayPutStatHelper.DelayPutStatMnum.APP_ICON_APP.key);

        moneyShortcut = new DynamicShortCutsHelper.ShortCutBean();
        moneyShortcut
                .setOrder(1)
                .setIconResId(R.drawable.ic_icon_gift)
                .setShortTitle(ResUtils.getString(R.string.hzwz_text_wait_you_earn))
                .setOpt("TO_EARN")
                .setParam(DelayPutStatHelper.DelayPutStatMnum.APP_ICON_MONEY.key);


        // Only the earn shortcut is listed up front because its title needs no server data; the
        // others join when their responses arrive.
        shortcuts.add(moneyShortcut);

        loadShortcutData();
    }

    public void updateProductShortcut(ProductBean product) {
        // Removing first keeps the bean in the list at most once, however often this runs. If the
        // product lacks an id or a name, the shortcut stays removed.
        shortcuts.remove(appShortcut);
        if (product != null && product.getAppId() != 0 && product.getAppName() != null) {
            appShortcut.setShortTitle(product.getAppName())
                    .setParam(DelayPutStatHelper.DelayPutStatMnum.APP_ICON_APP.key + product.getAppId());

            shortcuts.add(appShortcut);
        }
        pushShortcuts();
    }

    public void updateWithdrawShortcut(float amount, int gold) {
        shortcuts.remove(withdrawShortcut);
        // Gold converts at 10000 per unit of amount: amount 1.5 with gold 5000 gives 2.0. A sum of
        // zero or less hides the shortcut.
        float sum = amount + (gold / 10000f);
        if (sum > 0) {
            String content = ResUtils.getString(R.string.hzwz_text_shortcut_two);
            withdrawShortcut.setShortTitle(String.format(content, sum));

            shortcuts.add(withdrawShortcut);
        }
        pushShortcuts();
    }

    public void updateSignShortcut(boolean todaySigned, float rewardAmount) {
        shortcuts.remove(signShortcut);
        // Shown only while today's sign-in is not done, with the reward amount formatted into the
        // title.
        if (!todaySigned) {
            String content = ResUtils.getString(R.string.hzwz_text_shortcut_one);
            signShortcut.setShortTitle(String.format(content, rewardAmount));

            shortcuts.add(signShortcut);
        }
        pushShortcuts();
    }

}
