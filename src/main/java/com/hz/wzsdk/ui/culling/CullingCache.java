/*
 * Keeps the latest culling-screen data (function inlets, recommendation lists, topics, hot games
 * and apps, guess-like items, profit rank, play list and mine info) in one lazily created shared
 * instance, both in fields and as JSON in preferences through SPUtils. Getters return the field
 * when set, and otherwise read the JSON stored under the matching key from mBaseFinalBean's SP
 * constants, parse it with GsonUtils and keep the result in the field. Setters assign the field
 * first and then write the JSON, or null when given null. A value set in one run can therefore be
 * read back by the getter after the process restarts.
 */
package com.hz.wzsdk.ui.culling;

import static com.hz.wzsdk.common.hzfinal.ContentConfig.mBaseFinalBean;

import android.text.TextUtils;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.mobile.game.sdk.entity.mission.DiscoverDynamicRankBean;
import com.hz.wzsdk.core.entity.quick.FuncInletListBean.FuncInletBeanList;
import com.hz.wzsdk.core.entity.ranks.CommonBaseRankListBean;
import com.hz.wzsdk.ui.entity.home.HomeRecLikeBean;
import com.hz.wzsdk.ui.entity.home.culling.HotListBean;
import com.hz.wzsdk.ui.entity.play.PlayListBean;
import com.hz.wzsdk.ui.entity.recommend.RecListBean;
import com.hz.wzsdk.ui.entity.topic.TopicListBean;

public class CullingCache {

    /**
     * Each field is the in-memory copy of one preference key, and null means nothing has been
     * loaded yet. While the stored value is missing or empty, every getter call repeats the
     * preference read and still returns null.
     */
    private FuncInletBeanList funcInletList;//功能列表
    private RecListBean recommend;
    private RecListBean recommendApp;
    private RecListBean recommendGame;
    private MineInfo mineInfo;
    private TopicListBean topicList;
    private HotListBean hotGame;
    private HotListBean hotApp;
    private HomeRecLikeBean guessLike;

    private CommonBaseRankListBean profitRank;

    private DiscoverDynamicRankBean discoverDynamicRank;
    private PlayListBean playList;

    /**
     * The field is volatile so that the unlocked null check in getInstance cannot see a reference
     * to an instance whose construction another thread has not finished.
     */
    private static volatile CullingCache instance;

    private CullingCache() {
    }

    /**
     * Uses double-checked locking. The outer check skips the lock once the instance exists. The
     * inner check, run under the class lock, makes two threads that both saw null create only one
     * instance.
     */
    public static CullingCache getInstance() {
        if (instance == null) {
            synchronized (CullingCache.class) {
                if (instance== null) {
                    instance= new CullingCache();
                }
            }
        }
        return instance;
    }
    /**
     * The first call with a stored JSON value parses it and caches the object, so later calls
     * return that same object without touching preferences. A missing key yields the default "",
     * which TextUtils.isEmpty treats as empty, so the method returns null.
     */
    public FuncInletBeanList getFuncInletList() {
        if (funcInletList == null) {
            // Once funcInletList is non-null, this read is skipped. A preference changed by
            // anything other than setFuncInletList is not picked up until the process restarts.
            String json = SPUtils.getString(mBaseFinalBean.getSpConstants().getSp_culling_func_inlet(), "");
            if (!TextUtils.isEmpty(json)) {
                funcInletList = GsonUtils.fromJson(json, FuncInletBeanList.class);
            }
        }
        return funcInletList;
    }

    /**
     * The field is set before the write, so getRecommendApp returns the exact object passed in
     * rather than a copy re-parsed from JSON.
     */
    public void setRecommendApp(RecListBean recommendApp) {
        this.recommendApp = recommendApp;
        if (recommendApp != null) {
            SPUtils.putString(mBaseFinalBean.getSpConstants().getSp_culling_recommend_app(), GsonUtils.toJson(recommendApp));
        } else {
            // Writing null under the key means a later getRecommendApp, with the field null, finds
            // nothing usable; TextUtils.isEmpty(null) is true, so it returns null.
            SPUtils.putString(mBaseFinalBean.getSpConstants().getSp_culling_recommend_app(), null);

        }
    }

    /**
     * Follows the same lazy read as getFuncInletList, using the profit-rank key that setProfitRank
     * writes.
     */
    public CommonBaseRankListBean getProfitRank() {
        if (profitRank == null) {
            String json = SPUtils.getString(mBaseFinalBean.getSpConstants().getSp_culling_profit_rank(), "");
            if (!TextUtils.isEmpty(json)) {
                profitRank = GsonUtils.fromJson(json, CommonBaseRankListBean.class);
            }
        }
        return profitRank;
    }

    public HotListBean getHotGame() {
        if (hotGame == null) {
            String json = SPUtils.getString(mBaseFinalBean.getSpConstants().getSp_culling_hot_game(), "");
            if (!TextUtils.isEmpty(json)) {
                hotGame = GsonUtils.fromJson(json, HotListBean.class);
            }
        }
        return hotGame;
    }

    /**
     * Writes under the same hot-app key that getHotApp reads. Hot games use a separate key, so the
     * two HotListBean values never overwrite each other.
     */
    public void setHotApp(HotListBean hotApp) {
        this.hotApp = hotApp;
        if (hotApp != null) {
            SPUtils.putString(mBaseFinalBean.getSpConstants().getSp_culling_hot_app(), GsonUtils.toJson(hotApp));
        } else {
            SPUtils.putString(mBaseFinalBean.getSpConstants().getSp_culling_hot_app(), null);
        }
    }

    public void setGuessLike(HomeRecLikeBean guessLike) {
        this.guessLike = guessLike;
        if (guessLike != null) {
            SPUtils.putString(mBaseFinalBean.getSpConstants().getSp_culling_guess_like(), GsonUtils.toJson(guessLike));
        } else {
            SPUtils.putString(mBaseFinalBean.getSpConstants().getSp_culling_guess_like(), null);
        }
    }

    /**
     * The JSON is parsed as HotListBean, matching the type setHotApp serialises. Parsing it as
     * another class would depend on GsonUtils' field mapping.
     */
    public HotListBean getHotApp() {
        if (hotApp == null) {
            String appJson = SPUtils.getString(mBaseFinalBean.getSpConstants().getSp_culling_hot_app(), "");
            if (!TextUtils.isEmpty(appJson)) {
                hotApp = GsonUtils.fromJson(appJson, HotListBean.class);
            }
        }
        return hotApp;
    }

    public TopicListBean getTopicList() {
        if (topicList == null) {
            String json = SPUtils.getString(mBaseFinalBean.getSpConstants().getSp_culling_topic_list(), "");
            if (!TextUtils.isEmpty(json)) {
                topicList = GsonUtils.fromJson(json, TopicListBean.class);
            }
        }
        return topicList;
    }

    /**
     * Reads the key written by setGuessLike, so a value set there survives a restart through this
     * getter.
     */
    public HomeRecLikeBean getGuessLike() {
        if (guessLike == null) {
            String json = SPUtils.getString(mBaseFinalBean.getSpConstants().getSp_culling_guess_like(), "");
            if (!TextUtils.isEmpty(json)) {
                guessLike = GsonUtils.fromJson(json, HomeRecLikeBean.class);
            }
        }
        return guessLike;
    }

    public PlayListBean getPlayList() {
        if (playList == null) {
            String json = SPUtils.getString(mBaseFinalBean.getSpConstants().getSp_culling_play_list(), "");
            if (!TextUtils.isEmpty(json)) {
                playList = GsonUtils.fromJson(json, PlayListBean.class);
            }
        }
        return playList;
    }

    /**
     * After setPlayList(null), both the field and the stored value are cleared, and getPlayList
     * returns null until a non-null list is set again.
     */
    public void setPlayList(PlayListBean playList) {
        this.playList = playList;
        if (playList != null) {
            SPUtils.putString(mBaseFinalBean.getSpConstants().getSp_culling_play_list(), GsonUtils.toJson(playList));
        }else {
            SPUtils.putString(mBaseFinalBean.getSpConstants().getSp_culling_play_list(),null);
        }

    }

    /**
     * Serialises the whole rank list with GsonUtils.toJson. getProfitRank later rebuilds it from
     * that JSON only when the field is null, for example after a restart.
     */
    public void setProfitRank(CommonBaseRankListBean profitRank) {
        this.profitRank = profitRank;
        if (profitRank != null) {
            SPUtils.putString(mBaseFinalBean.getSpConstants().getSp_culling_profit_rank(), GsonUtils.toJson(profitRank));
        } else {
            SPUtils.putString(mBaseFinalBean.getSpConstants().getSp_culling_profit_rank(), null);
        }
    }

    /**
     * recommend, recommendApp and recommendGame share the RecListBean type but use three distinct
     * preference keys. This getter reads only the recommend-app key.
     */
    public RecListBean getRecommendApp() {
        if (recommendApp == null) {
            String json = SPUtils.getString(mBaseFinalBean.getSpConstants().getSp_culling_recommend_app(), "");
            if (!TextUtils.isEmpty(json)) {
                recommendApp = GsonUtils.fromJson(json, RecListBean.class);
            }
        }
        return recommendApp;
    }

    public void setHotGame(HotListBean hotGame) {
        this.hotGame = hotGame;
        if (hotGame != null) {
            SPUtils.putString(mBaseFinalBean.getSpConstants().getSp_culling_hot_game(), GsonUtils.toJson(hotGame));
        } else {
            SPUtils.putString(mBaseFinalBean.getSpConstants().getSp_culling_hot_game(), null);
        }
    }

    public void setTopicList(TopicListBean topicList) {
        this.topicList = topicList;
        if (topicList != null) {
            SPUtils.putString(mBaseFinalBean.getSpConstants().getSp_culling_topic_list(), GsonUtils.toJson(topicList));
        } else {
            SPUtils.putString(mBaseFinalBean.getSpConstants().getSp_culling_topic_list(), null);
        }
    }

    /**
     * Persists mineInfo under its own key, which getMineInfo reads back as MineInfo.
     */
    public void setMineInfo(MineInfo mineInfo) {
        this.mineInfo = mineInfo;
        if (mineInfo != null) {
            SPUtils.putString(mBaseFinalBean.getSpConstants().getSp_culling_mine_info(), GsonUtils.toJson(mineInfo));
        } else {
            SPUtils.putString(mBaseFinalBean.getSpConstants().getSp_culling_mine_info(), null);
        }
    }

    /**
     * Stores under the recommend-game key, keeping it apart from the general and app
     * recommendation lists.
     */
    public void setRecommendGame(RecListBean recommendGame) {

        this.recommendGame = recommendGame;
        if (recommendGame != null) {
            SPUtils.putString(mBaseFinalBean.getSpConstants().getSp_culling_recommend_game(), GsonUtils.toJson(recommendGame));
        } else {
            SPUtils.putString(mBaseFinalBean.getSpConstants().getSp_culling_recommend_game(), null);
        }
    }

    /**
     * Writing the function-inlet list here is what lets getFuncInletList return it without a
     * network result on the next start.
     */
    public void setFuncInletList(FuncInletBeanList funcInletList) {
        this.funcInletList = funcInletList;
        if (funcInletList != null) {
            SPUtils.putString(mBaseFinalBean.getSpConstants().getSp_culling_func_inlet(), GsonUtils.toJson(funcInletList));
        } else {
            SPUtils.putString(mBaseFinalBean.getSpConstants().getSp_culling_func_inlet(), null);
        }
    }

    /**
     * Loads the general recommendation list from the recommend key set by setRecommend, caching it
     * like the other getters.
     */
    public RecListBean getRecommend() {
        if (recommend == null) {
            String json = SPUtils.getString(mBaseFinalBean.getSpConstants().getSp_culling_recommend(), "");
            if (!TextUtils.isEmpty(json)) {
                recommend = GsonUtils.fromJson(json, RecListBean.class);
            }
        }
        return recommend;
    }

    public void setRecommend(RecListBean recommend) {
        this.recommend = recommend;
        if (recommend != null) {
            SPUtils.putString(mBaseFinalBean.getSpConstants().getSp_culling_recommend(), GsonUtils.toJson(recommend));
        } else {
            SPUtils.putString(mBaseFinalBean.getSpConstants().getSp_culling_recommend(), null);
        }
    }

    /**
     * Returns the cached MineInfo, or parses it from the mine-info key when the field is null. The
     * result is null if nothing was stored.
     */
    public MineInfo getMineInfo() {
        if (mineInfo == null) {
            String json = SPUtils.getString(mBaseFinalBean.getSpConstants().getSp_culling_mine_info(), "");
            if (!TextUtils.isEmpty(json)) {
                mineInfo = GsonUtils.fromJson(json, MineInfo.class);
            }
        }
        return mineInfo;
    }

    /**
     * Reads the recommend-game key that setRecommendGame writes, parsing it into RecListBean and
     * caching it in recommendGame.
     */
    public RecListBean getRecommendGame() {
        if (recommendGame == null) {
            String json = SPUtils.getString(mBaseFinalBean.getSpConstants().getSp_culling_recommend_game(), "");
            if (!TextUtils.isEmpty(json)) {
                recommendGame = GsonUtils.fromJson(json, RecListBean.class);
            }
        }
        return recommendGame;
    }
}
