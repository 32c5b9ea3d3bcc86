package com.hz.ad.sdk.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.hz.ad.sdk.net.model.AdBizInfo;

import java.util.List;

/**
 * Access to the cached ad stat records (table AdBizInfo); AdStatDao_Impl implements it.
 */
@Dao
public interface AdStatDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AdBizInfo bean);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void putList(List<AdBizInfo> adBizList);

    @Delete
    void delete(AdBizInfo bean);

    @Delete
    void deleteList(List<AdBizInfo> beans);

    @Query("SELECT * FROM AdBizInfo")
    List<AdBizInfo> queryAll();
}
