/*
 * Room database that holds only the AdBizInfo table at schema version 4; each helper method
 * forwards straight to the DAO, whose write methods each run in their own transaction.
 */
package com.hz.ad.sdk.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.hz.ad.sdk.net.model.AdBizInfo;

import java.util.List;

/**
 * exportSchema = false means no schema file is written at build time.
 */
@Database(entities = {AdBizInfo.class}, version = 4, exportSchema = false)
public abstract class AdStatDb extends RoomDatabase {

    public abstract AdStatDao adStatDao();

    public void delete(AdBizInfo adBizInfo) {
        adStatDao().delete(adBizInfo);
    }

    public void deleteList(List<AdBizInfo> adBizList) {
        adStatDao().deleteList(adBizList);
    }

    public void put(AdBizInfo adBizInfo) {
        adStatDao().insert(adBizInfo);
    }

    public void putList(List<AdBizInfo> adBizList) {
        adStatDao().putList(adBizList);
    }

    public List<AdBizInfo> queryAll() {
        return adStatDao().queryAll();
    }

}
