package com.hz.wzsdk.core.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.hz.wzsdk.core.entity.ThirdAppInfo;

/**
 * Room 数据库 AppInfoDB：保存扫描到的第三方应用。
 */
@Database(entities = {ThirdAppInfo.class}, version = 1, exportSchema = false)
public abstract class AppListDb extends RoomDatabase {

    public abstract AppListDao appListDao();
}
