package app.novel.storage.kv.sp;

import android.content.SharedPreferences;

import app.novel.common.prefs.NovelPreferences;
import app.storage.KVStorageFactory;

/**
 * 基于 SharedPreferences 的键值存储：可直接给出 SharedPreferences，或按空间名打开应用私有的文件。
 */
public class SharedPrefsStorage extends NovelPreferences {

    public SharedPrefsStorage(SharedPreferences sp) {
        super(sp);
    }

    public SharedPrefsStorage(String spaceName) {
        this(KVStorageFactory.getSharedPreferences2(spaceName));
    }
}
