package com.hz.wzsdk.core.db;

import androidx.room.Dao;
import androidx.room.Query;

import com.hz.wzsdk.core.entity.ThirdAppInfo;

import java.util.List;

/**
 * 已记录的第三方应用列表。
 */
@Dao
public interface AppListDao {

    @Query("SELECT * FROM app_list")
    List<ThirdAppInfo> queryAll();

    @Query("SELECT * FROM app_list WHERE packageName = :packageName")
    List<ThirdAppInfo> queryByPackageName(String packageName);
}
