/*
 * Caches the game and app product lists process-wide. Each list is held in memory and mirrored as
 * JSON in shared preferences under keys from ContentConfig. The getters load a list from
 * preferences the first time it is needed, the setters replace both copies, and the add methods
 * append and then rewrite the stored JSON.
 */
package com.hz.wzsdk.core.cache;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.core.entity.assets.ProductBean;

import java.util.List;

/**
 * <p>Desc:应用游戏缓存</p>
 */
public class ProductCache {
    private volatile static ProductCache instance;

    private List<ProductBean> gameList;
    private List<ProductBean> appList;

    private ProductCache(){}

    /**
     * Double-checked locking on a volatile field creates the single instance once, even across
     * threads.
     */
    public static ProductCache getInstance(){
        if(instance==null){
            synchronized (ProductCache.class){
                if(instance==null){
                    instance = new ProductCache();
                }
            }
        }
        return instance;
    }

    public void addGames(List<ProductBean> games){
        // Appends only when the list is already in memory, so games passed before getGameList or
        // setGameList has filled it are dropped and nothing is stored.
        if(gameList!=null){
            this.gameList.addAll(games);
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_product_all_game_list(), GsonUtils.toJson(gameList));
        }
    }
    /**
     * Same rule as addGames: with no app list in memory, the apps are ignored.
     */
    public void addApps(List<ProductBean> apps){
        if(appList!=null){
            this.appList.addAll(apps);
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_product_all_app_list(), GsonUtils.toJson(appList));
        }
    }
    public List<ProductBean> getGameList(){
        // When nothing is stored, this returns null and the field stays null, so the next call
        // reads preferences again.
        if(gameList==null){
            String json= SPUtils.getString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_product_all_game_list(),"");
            if(!TextUtils.isEmpty(json)){
                gameList= GsonUtils.fromJson(json, new TypeToken<List<ProductBean>>(){}.getType());
            }
        }
        return gameList;
    }
    public List<ProductBean> getAppList(){
        if(appList==null){
            String json=SPUtils.getString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_product_all_app_list(),"");
            if(!TextUtils.isEmpty(json)){
                appList=GsonUtils.fromJson(json, new TypeToken<List<ProductBean>>(){}.getType());
            }
        }
        return appList;
    }
    public void setAppList(List<ProductBean> appList){
        this.appList=appList;
        // Passing null clears the memory copy and writes a null value under the stored key.
        if(appList!=null){
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_product_all_app_list(), GsonUtils.toJson(appList));
        }else{
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_product_all_app_list(), null);
        }
    }

    public void setGameList(List<ProductBean> gameList){
        this.gameList=gameList;
        if(gameList!=null){
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_product_all_game_list(), GsonUtils.toJson(gameList));
        }else{
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_product_all_game_list(), null);
        }
    }
}
